/*
 * Click handler that calls onAssign with its driver only when isAssigned is false; otherwise a tap
 * does nothing.
 */
package com.syrafen.admin.ui.screens

import com.syrafen.admin.data.DriverSummary

// run assign
internal class DriverAssignAction(
    private val isAssigned: Boolean,
    private val onAssign: (DriverSummary) -> Unit,
    private val drv: DriverSummary
) : () -> Unit {

    override fun invoke() {
        if (!isAssigned) {
            onAssign(drv)
        }
    }
}
