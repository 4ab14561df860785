/*
 * Supplies a zone's delete-confirmation text as an object usable wherever a @Composable () -> Unit
 * slot is expected.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import com.syrafen.admin.data.DeliveryZone
import com.syrafen.admin.ui.theme.adminMuted

internal class ZoneCardDeleteMessage(
    private val zone: DeliveryZone
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Uses name, else zone_name, else an empty string, so null never prints.
        Text(
            "هل تريد حذف منطقة \"${zone.name ?: zone.zone_name ?: ""}\" نهائياً؟",
            color = adminMuted
        )
    }
}
