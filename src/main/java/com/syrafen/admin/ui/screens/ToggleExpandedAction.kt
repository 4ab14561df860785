/*
 * Flips the shared expanded flag by reading its current value and writing back the opposite.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState

// single toggle
internal class ToggleExpandedAction(
    private val expanded: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        setExpanded(expanded, !isExpanded(expanded))
    }
}
