package com.syrafen.admin.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class ZoneCardDeleteButton(
    private val confirmDelete: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        var confirmDelete = confirmDelete
        // Writing false to the shared state closes the confirmation, and whatever reads this
        // MutableState recomposes.
        TextButton(onClick = { confirmDelete.value = false }) { Text("إلغاء") }
    }
}
