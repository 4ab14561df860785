/*
 * Sets confirmDelete so the card shows its delete confirmation.
 */
package com.syrafen.admin.ui.screens

internal class ZoneCardRequestDelete(private val confirmDelete: androidx.compose.runtime.MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        confirmDelete.value = true
    }
}
