/*
 * Closes the add dialog by passing false to setShowAddDialog for showAddDialog.
 */
package com.syrafen.admin.ui.screens

internal class DeliveryZoneDismissAction(private val showAddDialog: androidx.compose.runtime.MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setShowAddDialog(showAddDialog, false)
    }
}
