/*
 * Turns the shared confirmDelete flag back off when invoked.
 */
package com.syrafen.admin.ui.screens

internal class ZoneCardCancelDelete(private val confirmDelete: androidx.compose.runtime.MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        confirmDelete.value = false
    }
}
