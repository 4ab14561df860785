/*
 * Renders an optional driver-assignment field for a lazy list: a label, then a tappable card that
 * shows either the chosen driver or a placeholder. All of the card's styling depends only on
 * whether selectedDriverUid is non-null, while the displayed name comes from looking that id up in
 * drivers. Tapping the card calls onPickerOpen. When a driver is set, a trailing close button
 * calls onClearDriver in place of the chevron.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DeliveryDining
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrafen.admin.data.AdminDriver
import com.syrafen.admin.ui.theme.adminMuted
import com.syrafen.admin.ui.theme.adminNavy
import com.syrafen.admin.ui.theme.adminOrange

@Composable
fun LazyItemScope.DriverPickerItem(drivers: List<AdminDriver>, selectedDriverUid: String?, onPickerOpen: () -> Unit, onClearDriver: () -> Unit) {
        Text("تعيين مندوب (اختياري)", fontSize = 14.sp, fontWeight = FontWeight.Black, color = adminNavy)
        Spacer(Modifier.height(4.dp))
        // The lookup matches on bestId. If the uid is set but no driver in the list matches,
        // selectedDriver is null, so the placeholder text shows while the card is still styled as
        // selected.
        val selectedDriver = drivers.find { it.bestId == selectedDriverUid }
        // The whole card is clickable, so any tap outside the close button opens the picker.
        Card(
            Modifier.fillMaxWidth().clickable { onPickerOpen() },
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = if (selectedDriverUid != null) adminOrange.copy(0.08f) else Color.White),
            border = BorderStroke(1.dp, if (selectedDriverUid != null) adminOrange else Color(0xFFE0E0E0))
        ) {
            Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                Icon(Icons.Default.DeliveryDining, null, tint = if (selectedDriverUid != null) adminOrange else adminMuted)
                Text(selectedDriver?.name ?: "اختر مندوباً (اختياري)",
                    color = if (selectedDriverUid != null) adminNavy else adminMuted,
                    fontWeight = if (selectedDriverUid != null) FontWeight.Bold else FontWeight.Normal)
                // The weighted spacer takes up the remaining width, which pushes the trailing icon
                // to the row's end.
                Spacer(Modifier.weight(1f))
                if (selectedDriverUid != null) {
                    // The button handles its own click, so tapping it clears the selection instead
                    // of reaching the card's picker click.
                    IconButton(onClearDriver, Modifier.size(24.dp)) {
                        Icon(Icons.Default.Close, null, tint = adminMuted)
                    }
                } else {
                    Icon(Icons.Default.ChevronRight, null, tint = adminMuted)
                }
            }
        }
}
