/*
 * Fills a lazy row with one chip per order status and highlights the chip whose status equals the
 * shared statusState. Tapping any other chip launches updateOrderStatus in the given scope. Only
 * when that call returns true does statusState change and onUpdated run, so a failed request
 * leaves the previous selection highlighted.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrafen.admin.data.AdminOrder
import com.syrafen.admin.data.updateOrderStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StatusRowContent(
    private val statusState: MutableState<String>,
    private val scope: CoroutineScope,
    private val order: AdminOrder,
    private val token: String,
    private val onUpdated: () -> Unit
) : (LazyListScope) -> Unit {

    override fun invoke(lazyRow: LazyListScope) {
        // Fixed display order of the chips; a statusState value not in this list leaves every chip
        // unselected and clickable.
        val statuses = listOf("pending", "accepted", "on_the_way", "delivered", "cancelled")
        lazyRow.items(statuses) { status ->
            val selected = status == statusState.value
            // The selected chip gets its full status colour as background with white text; the
            // others get a 10% tint with full-colour text, and every chip has a 30% border.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .background(
                        if (selected) statusColor(status) else statusColor(status).copy(alpha = 0.1f)
                    )
                    .border(1.dp, statusColor(status).copy(alpha = 0.3f), RoundedCornerShape(20.dp))
                    // The currently selected status chip is not clickable
                    .clickable(enabled = !selected) {
                        scope.launch {
                            // statusState changes only after the call returns true; e.g. tapping
                            // "delivered" while "pending" is selected keeps "pending" highlighted
                            // until the update succeeds.
                            if (updateOrderStatus(order.id, status, token)) {
                                statusState.value = status
                                onUpdated()
                            }
                        }
                    }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = statusLabel(status),
                    color = if (selected) Color.White else statusColor(status),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
