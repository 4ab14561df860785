/*
 * Fills the save button's row with a small white spinner while savingZone is true, otherwise a
 * bold save label. The button thus follows the same state that the save action sets around its
 * save call.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal class DeliveryZoneSaveButtonContent(private val savingZone: androidx.compose.runtime.MutableState<Boolean>) {
    @Composable
    fun RowScope.Content() {
        if (isSavingZone(savingZone)) {
            CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            Text("حفظ", fontWeight = FontWeight.Black)
        }
    }
}
