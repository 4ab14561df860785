/*
 * Holds one admin-side order with nullable or defaulted fields and derives display values from
 * them: the total, a short id, and a status label and color from imported screen helpers. The
 * items field is normalized to JSON text, which orderLines parses into OrderLine values, and each
 * OrderLine multiplies its unit price by its quantity.
 */
package com.syrafen.admin.data

import com.syrafen.admin.ui.screens.statusLabel
import com.syrafen.admin.ui.screens.statusColor as colorOfStatus

data class AdminOrder(
    val id: String = "",
    val customer_name: String = "",
    val customer_phone: String = "",
    val customer_address: String = "",
    val lat: Double? = null,
    val lng: Double? = null,
    val store_id: String? = null,
    val store_name: String? = null,
    val store_status: String? = null,
    val driver_id: String? = null,
    val driver_name: String? = null,
    val driver_lat: Double? = null,
    val driver_lng: Double? = null,
    val items: Any? = null,
    val total: Double = 0.0,
    val total_price: Double? = null,
    val delivery_fee: Double? = null,
    val status: String = "pending",
    val order_type: String? = "store",
    val payment_method: String? = "cash",
    val payment_destination: String? = null,
    val order_source: String? = null,
    val is_closed: Boolean? = false,
    val cash_collected: Boolean? = false,
    val closed_at: String? = null,
    val collected_at: String? = null,
    val notes: String? = null,
    val rejection_reason: String? = null,
    val created_at: String = "",
    val delivered_at: String? = null,
    val picked_up_at: String? = null,
    val estimated_time: Int? = 30,
    val admin_note: String? = null,
    val created_by: String? = null
) {
    val address: String get() = customer_address
    /**
     * take(6) returns the whole id when it has fewer than six characters, and an empty string for
     * the default id.
     */
    val shortId: String get() = id.take(6)
    fun statusArabic(): String = statusLabel(status)
    fun statusColor() = colorOfStatus(status)
    /** The order lines that itemsText holds as a JSON array. */
    val orderLines: List<OrderLine> get() = gson.fromJson(itemsText, Array<OrderLine>::class.java).toList()

    /**
     * total_price wins when it is present; for example, with total_price null and total 12.5 this
     * gives 12.5.
     */
    val displayTotal: Double get() = total_price ?: total
    val itemsText: String
        get() = when (items) {
            is String -> items
            is List<*> -> gson.toJson(items)
            // A missing items value becomes an empty array, so orderLines yields an empty list.
            null -> "[]"
            else -> items.toString()
        }
}

/** One line of an order; price is the unit price. */
data class OrderLine(val item_name: String = "", val quantity: Int = 1, val price: Double? = null) {
    /**
     * This is null when price is null; for example, price 2.5 and quantity 3 give 7.5.
     */
    val totalPrice: Double? get() = price?.let { it * quantity }
}
