/*
 * Draws one lazy-list row by taking the zone at index from items and passing it to ZoneCard with
 * the token.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.syrafen.admin.data.DeliveryZone

internal class DeliveryZoneItemContent(
    private val items: List<DeliveryZone>,
    private val token: String,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val loading: androidx.compose.runtime.MutableState<Boolean>,
    private val zones: androidx.compose.runtime.MutableState<List<DeliveryZone>>,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val zone = items[index]
        ZoneCard(
            zone = zone,
            token = token,
            onReload = DeliveryZoneReloadFirst(scope, token, loading, zones),
            onDeleted = DeliveryZoneReloadSecond(scope, token, loading, zones),
        )
    }
}
