/*
 * Driver totals whose derived getters recompute from balance_due on each read.
 */
package com.syrafen.admin.data

data class DriverBalance(
    val driver_id: String = "",
    val total_orders: Int = 0,
    val total_earned: Double = 0.0,
    val total_paid: Double = 0.0,
    val balance_due: Double = 0.0
) {
    val totalDue: Double get() = balance_due
    /**
     * A zero or negative balance counts as settled.
     */
    val isSettled: Boolean get() = balance_due <= 0.0
    /**
     * For example, 100.0 earned with 30.0 still due gives 70.0.
     */
    val netEarnings: Double get() = total_earned - balance_due
}
