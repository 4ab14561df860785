/*
 * Copies each new name text into editName exactly as typed.
 */
package com.syrafen.admin.ui.screens

internal class ZoneCardNameChanged(private val editName: androidx.compose.runtime.MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        editName.value = it
    }
}
