/*
 * A callback object that stores each new notes text in the shared notes state.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.runtime.MutableState

internal class CreateOrderNotesChangeHandler(
    private val orderNotes: MutableState<String>
) : Function1<String, Unit> {
    override fun invoke(value: String) {
        orderNotes.value = value
    }
}
