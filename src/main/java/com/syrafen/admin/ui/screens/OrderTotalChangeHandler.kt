/*
 * A callback object that writes every new order-total text into the shared state unchanged.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState

internal class OrderTotalChangeHandler(
    private val orderTotal: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        orderTotal.value = value
    }
}
