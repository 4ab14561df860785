/*
 * One driver's earning for an order; fields default to empty or zero.
 */
package com.syrafen.admin.data

data class DriverEarning(
    val id: String = "",
    val driver_id: String = "",
    val order_id: String = "",
    val amount: Double = 0.0,
    val area: String = "",
    val created_at: String = ""
)
