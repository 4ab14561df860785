/*
 * Works like DriverCardItemFirst: it looks up the driver at the given index and renders it through
 * DriverInfoCard with the token and a callback that updates the shared selected-driver state.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.syrafen.admin.data.AdminDriver

internal class DriverCardItemSecond(
    private val items: List<AdminDriver>,
    private val token: String,
    private val selectedDriverState: MutableState<AdminDriver?>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        with(scope) {
            // An index outside items throws IndexOutOfBoundsException.
            val driver = items[index]
            // The remembered callback keeps its identity across recompositions of this row.
            DriverInfoCard(
                driver,
                token,
                // Selecting a card stores its driver as the selected one
                remember { { selected: AdminDriver -> selectedDriverState.value = selected } }
            )
        }
    }

}
