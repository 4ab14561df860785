/*
 * Holds one driver's summary, with every field defaulted so an instance can be built without
 * arguments.
 */
package com.syrafen.admin.data

data class DriverSummary(
    val uid:           String = "",
    val name:          String = "",
    val phone:         String = "",
    val vehicle_plate: String = "",
    val is_online:     Boolean = false,
    val photo_base64:  String?  = null,
    val active_orders: Int      = 0
) {
    /**
     * Mirrors active_orders and is recomputed on each read.
     */
    val itemCount: Int get() = active_orders
}
