/*
 * Renders an inline panel that asks an admin to confirm closing an order after collecting payment.
 * The caller owns the shared state: showConfirmClose, closingOrder and isClosed are MutableState
 * values it reads and passes in. Cancel just hides the panel. Confirm launches a coroutine on the
 * caller's scope that calls adminPatchOrder and then adminNotify. On success it sets isClosed,
 * calls onUpdated and hides the panel; on failure it shows local error text. While the coroutine
 * runs, closingOrder disables the confirm button and replaces its label with a spinner.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrafen.admin.data.AdminOrder
import com.syrafen.admin.ui.theme.adminMuted
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// OrderMiniCard: confirm-close inline panel
@Composable
internal fun ColumnScope.ConfirmCloseCardContent(order: AdminOrder, showConfirmClose: MutableState<Boolean>, closingOrder: MutableState<Boolean>, scope: CoroutineScope, token: String, onUpdated: () -> Unit, isClosed: MutableState<Boolean>) {
        // The failure text stays under the buttons until the panel hides.
        val closeError = remember { mutableStateOf("") }
        // The 14dp-padded column stacks, top to bottom, the title row, the two amount lines, the
        // button row and, only when present, the error line.
        Column(
                            modifier = Modifier.padding(14.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Title row holds an emoji and a bold heading, centred vertically
                            // against each other with an 8dp gap.
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text("✅", fontSize = 18.sp)
                                Spacer(Modifier.width(8.dp))
                                Text(
                                    "تأكيد إغلاق الطلب",
                                    color = Color(0xFF856404),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Black
                                )
                            }
                            Spacer(Modifier.height(6.dp))
                            // Interpolates order.displayTotal as given, asking whether that sum
                            // was collected from the customer.
                            Text(
                                "هل تأكدت من تحصيل مبلغ ${order.displayTotal} ج.م من العميل؟",
                                color = Color(0xFF856404),
                                fontSize = 12.sp
                            )
                            // delivery_fee is nullable, and the elvis turns a null fee into 0, so
                            // an order with no fee reads as a 0 fee rather than the text null.
                            Text(
                                "رسوم التوصيل: ${order.delivery_fee ?: 0} ج.م للمندوب",
                                color = Color(0xFF856404),
                                fontSize = 12.sp
                            )
                            Spacer(Modifier.height(10.dp))
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalAlignment = Alignment.Top
                            ) {
                                // Cancel only sets showConfirmClose to false. It stays enabled
                                // during a close and does not stop a coroutine already launched,
                                // which can still set isClosed and call onUpdated afterwards.
                                OutlinedButton(
                                    onClick = { showConfirmClose.value = false },
                                    modifier = Modifier.weight(1f),
                                    shape = RoundedCornerShape(10.dp),
                                    border = BorderStroke(1.dp, adminMuted)
                                ) { Text("إلغاء", fontSize = 13.sp) }
                                // Both buttons use weight 1f inside the row, so they split the
                                // width left after the 8dp spacing equally.
                                Button(
                                    onClick = {
                                        closingOrder.value = true
                                        scope.launch {
                                            try {
                                                // The status patch runs first, so the store is
                                                // notified only after the order is marked delivered.
                                                // Any exception in either call skips the rest of the
                                                // try block, leaving isClosed and onUpdated
                                                // untouched, and keeps the panel open with a message.
                                                adminPatchOrder(
                                                    token,
                                                    order.id,
                                                    mapOf("status" to "delivered")
                                                )
                                                // Receives order.created_by and the literal "store",
                                                // plus two fixed Arabic texts; the first text embeds
                                                // order.shortId.
                                                adminNotify(
                                                    token,
                                                    order.created_by,
                                                    "store",
                                                    "طلبك #${order.shortId} رجع البيت ✅",
                                                    "تم تسليم الطلب"
                                                )
                                                // isClosed is set before onUpdated runs, so code
                                                // inside onUpdated that reads the shared state
                                                // already sees the order as closed; hiding the panel
                                                // comes last.
                                                isClosed.value = true
                                                onUpdated()
                                                showConfirmClose.value = false
                                            } catch (e: Exception) {
                                                // The caught exception is not inspected, so the same
                                                // fixed message appears whether the patch or the
                                                // notification failed.
                                                closeError.value = "فشل إغلاق الطلب أو إبلاغ المتجر، تحقق من الاتصال"
                                            }
                                            // Runs after both success and failure, so the spinner
                                            // always stops once the coroutine ends.
                                            closingOrder.value = false
                                        }
                                    },
                                    enabled = !closingOrder.value,
                                    modifier = Modifier.weight(1f),
                                    shape = RoundedCornerShape(10.dp),
                                    colors = ButtonDefaults.buttonColors(Color(0xFF5C5C8A))
                                ) {
                                    // Swaps the label for a 16dp white spinner only while
                                    // closingOrder is true. The button keeps its weighted width,
                                    // so the row layout does not shift.
                                    if (closingOrder.value) CircularProgressIndicator(
                                        Modifier.size(16.dp),
                                        color = Color.White,
                                        strokeWidth = 2.dp
                                    )
                                    else Text(
                                        "⏳ قفل الطلب",
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.Black
                                    )
                                }
                            }
                            // An empty closeError means no error, so this red line appears only
                            // after a failed attempt has stored text in it.
                            if (closeError.value.isNotEmpty()) Text(closeError.value, color = Color(0xFFC62828), fontSize = 12.sp)
                        }
}
