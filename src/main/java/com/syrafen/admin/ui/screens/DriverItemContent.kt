/*
 * Draws the driver row at a given index, passing it the current selection and an action that picks
 * that driver and closes the picker.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.syrafen.admin.data.AdminDriver

class DriverItemContent(
    private val items: List<AdminDriver>,
    private val selectedDriverUidState: MutableState<String?>,
    private val showDriverPickerState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        // index must be within items, or this lookup throws.
        val driver = items[index]
        val selectedDriverUid = getSelectedDriverUid(selectedDriverUidState)
        // Keyed on driver, so the action is rebuilt only when this row's driver changes.
        val onSelect = remember(driver) { SelectDriverAction(driver, selectedDriverUidState, showDriverPickerState) }
        DriverPickerRow(driver, selectedDriverUid, onSelect)
    }
}
