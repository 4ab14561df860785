/*
 * Models a customer record; every field has a default value.
 */
package com.syrafen.admin.data

data class AdminCustomer(
    val id:           String  = "",
    val name:         String? = null,
    val phone:        String? = null,
    val lat:          Double? = null,
    val lng:          Double? = null,
    val last_seen:    String? = null,
    val email:        String? = null,
    val created_at:   String? = null,
    val totalSpent:   Double  = 0.0,
    val orderCount:   Int     = 0,
) {
    /**
     * Uses name, else phone, else an empty string; a null name with a phone set gives the phone.
     */
    val displayName: String get() = name ?: phone ?: ""
}
