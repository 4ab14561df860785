/*
 * Flips isEditing between editing and viewing on each call.
 */
package com.syrafen.admin.ui.screens

internal class ZoneCardToggleEditing(private val isEditing: androidx.compose.runtime.MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        isEditing.value = !isEditing.value
    }
}
