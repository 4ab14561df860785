package com.syrafen.admin.data

// ═══════════════════════════════════════════════════════════════════════════
// Product model used by the Admin panel.
// All fields except id are nullable.
// ═══════════════════════════════════════════════════════════════════════════
data class AdminProduct(
    val id: String           = "",
    val store_id: String?    = null,
    val name: String?        = null,
    val description: String? = null,
    val price: Double?       = 0.0,
    val image_emoji: String? = "🍔",
    val emoji: String?       = null,
    val image_url: String?   = null,
    val is_available: Boolean? = true,
    val category: String?    = null,
    val prep_time: Int?      = 10,
    val sort_order: Int?     = 0
)
