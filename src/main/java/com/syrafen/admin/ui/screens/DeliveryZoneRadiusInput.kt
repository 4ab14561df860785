/*
 * Forwards each edited radius string into newZoneRadius via setNewZoneRadius, without parsing it.
 */
package com.syrafen.admin.ui.screens

internal class DeliveryZoneRadiusInput(private val newZoneRadius: androidx.compose.runtime.MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        setNewZoneRadius(newZoneRadius, value)
    }
}
