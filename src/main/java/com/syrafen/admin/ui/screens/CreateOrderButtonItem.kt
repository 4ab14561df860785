/*
 * Renders the full-width order submit button as a lazy-list item, using Compose state holders that
 * the caller owns and shares with the form. On click it checks customer name, address and order
 * notes, in that order, and shows the message of the first check that fails. When all three pass,
 * it clears the message and launches submitOrder in the given scope with every form state. Phone,
 * total, delivery fee, store name and driver are not checked here. While loading is true, the
 * button is disabled and shows a spinner instead of its icon and label.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrafen.admin.ui.theme.adminOrange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CreateOrderButtonItem(
    private val loadingState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val customerNameState: MutableState<String>,
    private val errorMsgState: MutableState<String>,
    private val customerAddressState: MutableState<String>,
    private val orderNotesState: MutableState<String>,
    private val token: String,
    private val orderTotalState: MutableState<String>,
    private val deliveryFeeState: MutableState<String>,
    private val customerPhoneState: MutableState<String>,
    private val storeNameState: MutableState<String>,
    private val successState: MutableState<Boolean>,
    private val selectedDriverUidState: MutableState<String?>
) {
    /**
     * Declared as operator invoke so an instance can be called like a composable function inside a
     * lazy list item.
     */
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        val modifier = Modifier.fillMaxWidth().height(54.dp)
        val shape = RoundedCornerShape(16.dp)
        val colors = ButtonDefaults.buttonColors(containerColor = adminOrange)
        // The button is disabled whenever getLoading reports true, so clicks are ignored for that
        // time.
        val enabled = !getLoading(loadingState)
        // Checks the required fields before the order is submitted
        val onClick: () -> Unit = {
            if (getCustomerName(customerNameState).isBlank()) {
                // Only the first failing check sets a message: with both name and address blank,
                // only the name message shows. isBlank also rejects input that is only whitespace.
                setErrorMsg(errorMsgState, "أدخل اسم العميل")
            } else if (getCustomerAddress(customerAddressState).isBlank()) {
                setErrorMsg(errorMsgState, "أدخل عنوان التوصيل")
            } else if (getOrderNotes(orderNotesState).isBlank()) {
                setErrorMsg(errorMsgState, "أدخل تفاصيل الطلب")
            } else {
                // Clears any earlier validation message before submitting.
                setErrorMsg(errorMsgState, "")
                scope.launch {
                    // The click handler returns once this is launched and does not wait for
                    // submitOrder to finish. Many arguments share the type MutableState<String>,
                    // so a swapped order still compiles.
                    submitOrder(token, loadingState, orderTotalState, deliveryFeeState, customerNameState, customerPhoneState, customerAddressState, orderNotesState, storeNameState, successState, selectedDriverUidState, errorMsgState)
                }
            }
        }
        Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = colors
        ) {
            // Uses the same loading check as enabled, so the spinner and the disabled state always
            // appear together.
            if (getLoading(loadingState)) {
                CircularProgressIndicator(modifier = Modifier.size(22.dp), color = Color.White, strokeWidth = 2.dp)
            } else {
                Icon(Icons.Default.Send, null)
                Spacer(Modifier.width(8.dp))
                Text("إنشاء الطلب الآن", fontSize = 16.sp, fontWeight = FontWeight.Black)
            }
        }
    }
}
