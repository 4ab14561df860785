/*
 * Posts a new collection note built from the editor's shared state and marked "open", then clears
 * the saving flag and closes the editor.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState
import com.syrafen.admin.data.adminApiPost

/** Posts a new open collection note, then clears the saving flag and closes the editor. */
internal suspend fun collectionNoteSubmit(
    adminId: String,
    total: Double,
    token: String,
    onClose: () -> Unit,
    items: MutableState<List<Pair<String, Double>>>,
    selectedDriverId: MutableState<String>,
    selectedDriverName: MutableState<String>,
    noteText: MutableState<String>,
    saving: MutableState<Boolean>
) {
    // Each (name, price) pair becomes a map, so ("Tea", 5.0) gives name Tea and price 5.0.
    val itemsList = collectionNoteItems(items).map { (name,p) -> mapOf("name" to name, "price" to p) }
    // The total is sent as passed in and is not recomputed from the items.
    adminApiPost("collection_notes", mapOf("driver_id" to collectionNoteDriverId(selectedDriverId), "driver_name" to collectionNoteDriverName(selectedDriverName),
        "admin_id" to adminId, "items" to itemsList,
        "total" to total, "notes" to collectionNoteNotes(noteText), "status" to "open"), token)
    collectionNoteSetSaving(saving, false)
    onClose()
}
