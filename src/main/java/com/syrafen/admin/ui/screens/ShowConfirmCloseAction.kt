/*
 * Sets the shared confirm-close flag to true when invoked as a no-argument callback.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState

internal class ShowConfirmCloseAction(
    private val showConfirmClose: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        showConfirmClose.value = true
    }
}
