/*
 * Forwards each edited zone name into newZoneName via setNewZoneName, without trimming it.
 */
package com.syrafen.admin.ui.screens

internal class DeliveryZoneNameInput(private val newZoneName: androidx.compose.runtime.MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        setNewZoneName(newZoneName, value)
    }
}
