/*
 * Models a driver record with a default on every field; the two online flags and the two
 * identifiers are combined by the helper members below.
 */
package com.syrafen.admin.data

data class AdminDriver(
    val id: String = "",
    val uid: String? = null,
    val name: String = "",
    val phone: String = "",
    val username: String = "",
    val email: String? = null,
    val vehicle_plate: String = "",
    val vehicle_type: String? = null,
    val photo_base64: String? = null,
    val photo_url: String? = null,
    val is_online: Boolean = false,
    val online: Boolean = false,
    val status: String? = "offline",
    val lat: Double? = null,
    val lng: Double? = null,
    val is_verified: Boolean = true,
    val current_order_id: String? = null,
    val cash_balance: Double? = 0.0,
    val total_deliveries: Int? = 0,
    val orders_completed: Int? = 0,
    val rating: Double? = 5.0,
    val national_id: String? = null,
    val id_card_number: String? = null,
    val fcm_token: String? = null,
    val created_at: String? = null
) {
    /**
     * True when either flag is set; both default to false.
     */
    fun isOnline(): Boolean = is_online || online
    /**
     * Uses uid when it is non-null, otherwise id.
     */
    val bestId: String get() = uid ?: id
}
