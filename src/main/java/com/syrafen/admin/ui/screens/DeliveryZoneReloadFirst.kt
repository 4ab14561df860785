/*
 * Zero-argument callback that refreshes the zones list by calling reloadDeliveryZones with its
 * captured scope, token, loading and zones state.
 */
package com.syrafen.admin.ui.screens

import com.syrafen.admin.data.DeliveryZone

internal class DeliveryZoneReloadFirst(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val token: String,
    private val loading: androidx.compose.runtime.MutableState<Boolean>,
    private val zones: androidx.compose.runtime.MutableState<List<DeliveryZone>>,
) : () -> Unit {
    override fun invoke() { reloadDeliveryZones(scope, token, loading, zones) }
}
