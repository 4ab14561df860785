/*
 * One chat message on an order; each field defaults to empty text or false.
 */
package com.syrafen.admin.data

data class ChatMessage(
    val id: String = "",
    val order_id: String = "",
    val sender_role: String = "",
    val sender_id: String = "",
    val sender_name: String = "",
    val message: String = "",
    val is_read: Boolean = false,
    val created_at: String = ""
)
