/*
 * Forwards each edited fee string into newZoneFee via setNewZoneFee, without parsing it.
 */
package com.syrafen.admin.ui.screens

internal class DeliveryZoneFeeInput(private val newZoneFee: androidx.compose.runtime.MutableState<String>) : (String) -> Unit {
    override fun invoke(value: String) {
        setNewZoneFee(newZoneFee, value)
    }
}
