/*
 * Callback that behaves like DeliveryZoneReloadFirst: each invoke calls reloadDeliveryZones with
 * the captured scope, token, loading and zones state.
 */
package com.syrafen.admin.ui.screens

import com.syrafen.admin.data.DeliveryZone

internal class DeliveryZoneReloadSecond(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val token: String,
    private val loading: androidx.compose.runtime.MutableState<Boolean>,
    private val zones: androidx.compose.runtime.MutableState<List<DeliveryZone>>,
) : () -> Unit {
    override fun invoke() { reloadDeliveryZones(scope, token, loading, zones) }
}
