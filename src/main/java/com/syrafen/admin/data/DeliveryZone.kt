/*
 * A delivery zone whose fee defaults to 15.0, while its names, radius and coordinates may be null.
 */
package com.syrafen.admin.data

data class DeliveryZone(
    val id: String = "",
    val name: String? = null,
    val zone_name: String? = null,
    val city: String? = null,
    val delivery_fee: Double = 15.0,
    val radius_km: Double? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    val is_active: Boolean? = true
)
