/*
 * Draws the inside of a settle button as a RowScope extension, so it goes into a Row-based content
 * slot such as a Material button's. While the payingDriver state reads true it shows only a small
 * white spinner. Otherwise it shows a payments icon, an 8dp gap and a bold label that carries the
 * fee.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class SettleButtonContent(
    private val fee: Double,
    private val payingDriver: androidx.compose.runtime.MutableState<Boolean>,
) {
    @Composable
    operator fun RowScope.invoke() {
        if (readPayingDriver(payingDriver)) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
        } else {
            Icon(Icons.Default.Payments, null)
            Spacer(Modifier.width(8.dp))
            // The Double fee is put into the text as Kotlin prints it, so a fee of 150 shows as
            // 150.0 in the label.
            Text("تأكيد تسليم ${fee} ج.م للمندوب", fontSize = 13.sp, fontWeight = FontWeight.Black)
        }
    }
}
