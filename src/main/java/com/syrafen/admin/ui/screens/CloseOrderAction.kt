package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState
import com.syrafen.admin.data.AdminOrder
import com.syrafen.admin.data.closeOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class CloseOrderAction(
    private val scope: CoroutineScope,
    private val order: AdminOrder,
    private val token: String,
    private val onUpdated: () -> Unit,
    private val closingOrder: MutableState<Boolean>,
    private val isClosed: MutableState<Boolean>,
    private val showConfirmClose: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        scope.launch {
            // closingOrder stays true for the whole request, on both success and failure.
            closingOrder.value = true
            if (closeOrder(order.id, token)) {
                isClosed.value = true
                onUpdated()
                showConfirmClose.value = false
            }
            // Runs whether or not closeOrder succeeded; after a failure the confirm dialog stays
            // open, so the close can be tried again.
            closingOrder.value = false
        }
    }
}
