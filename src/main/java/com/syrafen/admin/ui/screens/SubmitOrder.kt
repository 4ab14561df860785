/*
 * Sends the order form to adminCreateOrder and writes the outcome back into the MutableState
 * holders it was given. loading is raised for the duration of the call. Success clears the form,
 * and failure sets errorMsg.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState

import com.syrafen.admin.data.adminCreateOrder

suspend fun submitOrder(token: String, loading: MutableState<Boolean>, orderTotal: MutableState<String>, deliveryFee: MutableState<String>, customerName: MutableState<String>, customerPhone: MutableState<String>, customerAddress: MutableState<String>, orderNotes: MutableState<String>, storeName: MutableState<String>, success: MutableState<Boolean>, selectedDriverUid: MutableState<String?>, errorMsg: MutableState<String>) {
    loading.value = true
    // Unparsable input falls back to 0.0 for the total and 15.0 for the fee. For example, "100"
    // and "abc" send 115.0.
    val total = orderTotal.value.toDoubleOrNull() ?: 0.0
    val fee = deliveryFee.value.toDoubleOrNull() ?: 15.0
    // Text fields are trimmed, and a blank store name is replaced by a fixed label.
    val ok = adminCreateOrder(customerName.value.trim(), customerPhone.value.trim(), customerAddress.value.trim(), orderNotes.value.trim(), total + fee, storeName.value.ifBlank { "طلب هاتفي" }, token, selectedDriverUid.value)
    // loading is cleared before branching, so it resets on both success and failure.
    loading.value = false
    if (ok) {
        success.value = true
        // Reset the form for the next order
        customerName.value = ""
        customerPhone.value = ""
        customerAddress.value = ""
        orderNotes.value = ""
        storeName.value = ""
        orderTotal.value = ""
        // The fee returns to "15", which matches the parse fallback used above.
        deliveryFee.value = "15"
        selectedDriverUid.value = null
    } else errorMsg.value = "فشل إنشاء الطلب، تحقق من الاتصال"
}
