/*
 * Removes the order's driver through the data layer. On success it clears the local driver id,
 * sets status to "pending" and calls onUpdated.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState
import com.syrafen.admin.data.AdminOrder
import com.syrafen.admin.data.unassignDriver

// unassign driver, then notify
internal suspend fun unassignDriverAndRefresh(
    order: AdminOrder,
    token: String,
    onUpdated: () -> Unit,
    driverIdState: MutableState<String>,
    statusState: MutableState<String>,
    showAssignState: MutableState<Boolean>
) {
    val ok = unassignDriver(order.id, token)
    if (ok) {
        setDriverId(driverIdState, "")
        setStatus(statusState, "pending")
        onUpdated()
    }
    // The dialog closes even when the call fails.
    setShowAssign(showAssignState, false)
}
