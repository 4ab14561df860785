/*
 * A callback that clears the driver selection by setting the shared uid state to null.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState

internal class DriverClearHandler(
    private val selectedDriverUid: MutableState<String?>
) : Function0<Unit> {
    override fun invoke() {
        selectedDriverUid.value = null
    }
}
