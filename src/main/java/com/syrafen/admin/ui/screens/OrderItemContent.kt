/*
 * Draws one row of an order list as an OrderMiniCard followed by an 8dp gap, and connects the
 * card's callbacks to shared screen state. An update launches a coroutine on the given scope that
 * refetches orders and replaces ordersState. A chat tap stores this order in showChatState.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.syrafen.admin.data.AdminOrder
import com.syrafen.admin.data.fetchAllOrders
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// mini card row
internal class OrderItemContent(
    private val items: List<AdminOrder>,
    private val token: String,
    private val scope: CoroutineScope,
    private val ordersState: MutableState<List<AdminOrder>>,
    private val showChatState: MutableState<AdminOrder?>
) {

    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // The index must fall within items, otherwise the list lookup throws.
        val order = items[index]
        OrderMiniCard(
            order = order,
            token = token,
            onUpdated = {
                scope.launch {
                    // Reloads the whole list instead of patching one order, so every card shows
                    // server state; 20 goes straight to fetchAllOrders.
                    val refreshed = fetchAllOrders(token, 20)
                    setOrders(ordersState, refreshed)
                }
            },
            onChat = { setShowChat(showChatState, order) }
        )
        // Spacing sits after each card, including the last.
        Spacer(modifier = Modifier.height(8.dp))
    }
}
