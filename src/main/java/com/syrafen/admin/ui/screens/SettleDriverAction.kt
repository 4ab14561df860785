/*
 * Click handler, usable as a plain () -> Unit, that settles all of a driver's earnings in a
 * coroutine and reports progress and outcome through the states it holds.
 */
package com.syrafen.admin.ui.screens

import com.syrafen.admin.data.settleAllDriverEarnings
import kotlinx.coroutines.launch

internal class SettleDriverAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val token: String,
    private val onUpdated: () -> Unit,
    private val payingDriver: androidx.compose.runtime.MutableState<Boolean>,
    private val driverId: androidx.compose.runtime.MutableState<String>,
    private val driverPaid: androidx.compose.runtime.MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // Set before the settle call so the UI can show progress while it runs.
            writePayingDriver(payingDriver, true)
            val driverIdValue = readDriverId(driverId)
            // The driver id is read when clicked, not when built; on a false result driverPaid
            // stays unchanged and onUpdated is skipped.
            if (settleAllDriverEarnings(driverIdValue, token)) {
                writeDriverPaid(driverPaid, true)
                onUpdated()
            }
            // Cleared after either outcome of the settle call.
            writePayingDriver(payingDriver, false)
        }
    }
}
