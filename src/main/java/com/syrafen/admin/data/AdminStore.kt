package com.syrafen.admin.data

// ═══════════════════════════════════════════════════════════════════════════
// Store model used across the Admin panel.
// All fields except id are nullable.
// ═══════════════════════════════════════════════════════════════════════════
data class AdminStore(
    val id: String              = "",
    val name: String?           = null,
    val category: String?       = null,
    val store_type: String?     = null,
    val logo_emoji: String?     = "🍽️",
    val image_emoji: String?    = "🍽️",
    val delivery_time: String?  = "30",
    val rating: Double?         = 5.0,
    val is_open: Boolean?       = true,
    val is_active: Boolean?     = true,
    val address: String?        = null,
    val description: String?    = null,
    val lat: Double?            = null,
    val lng: Double?            = null,
    val phone: String?          = null,
    val owner_uid: String?      = null,
    val cover_url: String?      = null,
    val min_order: Double?      = 0.0,
    val delivery_radius: Double?= 10.0
)
