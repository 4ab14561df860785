/*
 * Click action for a driver row: it stores the driver's bestId as the selected uid, then closes
 * the picker by setting its flag to false.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState
import com.syrafen.admin.data.AdminDriver

class SelectDriverAction(
    private val driver: AdminDriver,
    private val selectedDriverUidState: MutableState<String?>,
    private val showDriverPickerState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setSelectedDriverUid(selectedDriverUidState, driver.bestId)
        setShowDriverPicker(showDriverPickerState, false)
    }
}
