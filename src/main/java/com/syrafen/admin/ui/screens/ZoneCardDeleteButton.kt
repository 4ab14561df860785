/*
 * Draws the two buttons of a zone delete confirmation. The function draws the red Delete button,
 * which hides the prompt and removes the zone through the server. The class with the same name
 * draws the cancel button. Both clear confirmDelete, the flag that ZoneCardRequestDelete sets.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrafen.admin.data.deleteDeliveryZone
import com.syrafen.admin.ui.theme.adminRed
import kotlinx.coroutines.launch

@Composable
internal fun ZoneCardDeleteButton(
    scope: kotlinx.coroutines.CoroutineScope,
    confirmDelete: androidx.compose.runtime.MutableState<Boolean>,
    zone: com.syrafen.admin.data.DeliveryZone,
    token: String,
    onDelete: () -> Unit
) {
    Button(
        onClick = {
            confirmDelete.value = false
            scope.launch {
                deleteDeliveryZone(zone.id, token)
                onDelete()
            }
        },
        shape  = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.buttonColors(containerColor = adminRed)
    ) { Text("Delete", color = Color.Unspecified, fontWeight = FontWeight.Bold) }
}

/**
 * Cancel action: it only clears the flag and leaves the zone untouched.
 */
internal class ZoneCardDeleteButton(
    private val confirmDelete: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TextButton(onClick = { confirmDelete.value = false }) { Text("إلغاء") }
    }
}
