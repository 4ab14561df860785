/*
 * Checks the edited fee and name, then saves them in a coroutine. saving is raised while
 * updateDeliveryZone runs. Afterwards the card leaves edit mode, and onUpdate lets the caller
 * refresh.
 */
package com.syrafen.admin.ui.screens

import com.syrafen.admin.data.updateDeliveryZone
import kotlinx.coroutines.launch

internal class ZoneCardSaveAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val editFee: androidx.compose.runtime.MutableState<String>,
    private val editName: androidx.compose.runtime.MutableState<String>,
    private val zone: com.syrafen.admin.data.DeliveryZone,
    private val token: String,
    private val onUpdate: () -> Unit,
    private val saving: androidx.compose.runtime.MutableState<Boolean>,
    private val isEditing: androidx.compose.runtime.MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // Nothing is saved unless the fee parses as a number and the name is non-blank
        val fee = editFee.value.toDoubleOrNull() ?: return
        if (editName.value.isBlank()) return

        scope.launch {
            saving.value = true
            // The name is trimmed only here. The fee sent is the value parsed before the launch,
            // so later edits to editFee are not sent.
            updateDeliveryZone(zone.id, fee, editName.value.trim(), token)
            saving.value = false
            isEditing.value = false
            onUpdate()
        }
    }
}
