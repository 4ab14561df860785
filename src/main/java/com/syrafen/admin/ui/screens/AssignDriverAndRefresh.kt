/*
 * Assigns a driver to an order through the data layer, marking that driver as in progress during
 * the call. On success it copies the driver id and "accepted" status into local state, then calls
 * onUpdated.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState
import com.syrafen.admin.data.AdminOrder
import com.syrafen.admin.data.DriverSummary
import com.syrafen.admin.data.assignDriverToOrder

// assign driver, then notify
internal suspend fun assignDriverAndRefresh(
    drv: DriverSummary,
    order: AdminOrder,
    token: String,
    onUpdated: () -> Unit,
    assigningState: MutableState<String?>,
    driverIdState: MutableState<String>,
    statusState: MutableState<String>,
    showAssignState: MutableState<Boolean>
) {
    setAssigning(assigningState, drv.uid)
    val ok = assignDriverToOrder(order.id, drv.uid, token)
    if (ok) {
        setDriverId(driverIdState, drv.uid)
        setStatus(statusState, "accepted")
        onUpdated()
    }
    // Both run even when the call fails, so the progress marker and dialog never stay open.
    setAssigning(assigningState, null)
    setShowAssign(showAssignState, false)
}
