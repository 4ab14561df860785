/*
 * A callback that sets the shared driver-picker flag to true each time it is called.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState

internal class DriverPickerOpenHandler(
    private val showDriverPicker: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        showDriverPicker.value = true
    }
}
