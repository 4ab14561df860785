/*
 * Dashboard totals; each count defaults to zero and revenue to 0.0.
 */
package com.syrafen.admin.data

data class DashboardStats(
    val totalOrders: Int = 0,
    val pendingOrders: Int = 0,
    val activeOrders: Int = 0,
    val deliveredToday: Int = 0,
    val totalRevenue: Double = 0.0,
    val totalStores: Int = 0,
    val totalCustomers: Int = 0
)
