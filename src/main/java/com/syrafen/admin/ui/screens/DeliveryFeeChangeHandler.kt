/*
 * A callback object that writes every new delivery-fee text into the shared state unchanged.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState

internal class DeliveryFeeChangeHandler(
    private val deliveryFee: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        deliveryFee.value = value
    }
}
