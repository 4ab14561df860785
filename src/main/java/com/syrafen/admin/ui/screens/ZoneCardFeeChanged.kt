/*
 * Copies each new fee text into editFee, unparsed, as the user types.
 */
package com.syrafen.admin.ui.screens

internal class ZoneCardFeeChanged(private val editFee: androidx.compose.runtime.MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        editFee.value = it
    }
}
