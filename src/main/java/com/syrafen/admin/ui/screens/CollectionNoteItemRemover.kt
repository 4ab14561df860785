package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState

/** Removes the item at [idx] from the note's item list. */
internal class CollectionNoteItemRemover(
    private val items: MutableState<List<Pair<String, Double>>>,
    private val idx: Int
) : () -> Unit {
    override fun invoke() {
        // Removes from a copy and leaves the old list untouched; an idx outside the list makes
        // removeAt throw.
        collectionNoteSetItems(items, collectionNoteItems(items).toMutableList().apply { removeAt(idx) })
    }
}
