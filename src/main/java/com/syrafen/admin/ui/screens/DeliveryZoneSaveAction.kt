/*
 * Checks the add-zone form and, if the name and fee pass, saves the new zone in a coroutine on
 * scope. savingZone is true for the length of the save call. On success the dialog closes and
 * zones reloads; on failure zoneError gets a message.
 */
package com.syrafen.admin.ui.screens

import com.syrafen.admin.data.DeliveryZone
import com.syrafen.admin.data.addDeliveryZone
import kotlinx.coroutines.launch

internal class DeliveryZoneSaveAction(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val newZoneName: androidx.compose.runtime.MutableState<String>,
    private val zoneError: androidx.compose.runtime.MutableState<String>,
    private val newZoneFee: androidx.compose.runtime.MutableState<String>,
    private val token: String,
    private val savingZone: androidx.compose.runtime.MutableState<Boolean>,
    private val newZoneRadius: androidx.compose.runtime.MutableState<String>,
    private val showAddDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val loading: androidx.compose.runtime.MutableState<Boolean>,
    private val zones: androidx.compose.runtime.MutableState<List<DeliveryZone>>,
) : () -> Unit {
    override fun invoke() {
        if (zoneNameValue(newZoneName).isBlank()) { setZoneError(zoneError, "أدخل اسم المنطقة"); return }
        // A fee such as "abc" parses to null and stops here; "-5" parses, so the next line is
        // needed to reject it.
        val fee = zoneFeeValue(newZoneFee).toDoubleOrNull() ?: run { setZoneError(zoneError, "أدخل سعراً صحيحاً"); return }
        if (fee < 0) { setZoneError(zoneError, "أدخل سعراً صحيحاً"); return }
        // Only input that passed every check above reaches this launch; each failed check returns
        // before a coroutine starts.
        scope.launch {
            setSavingZone(savingZone, true)
            setZoneError(zoneError, "")
            // Radius is optional: a blank or unparsable radius is sent as null rather than
            // rejected.
            val ok = addDeliveryZone(zoneNameValue(newZoneName).trim(), fee, zoneRadiusValue(newZoneRadius).toDoubleOrNull(), token)
            setSavingZone(savingZone, false)
            if (ok) { setShowAddDialog(showAddDialog, false); reloadDeliveryZones(scope, token, loading, zones) } else setZoneError(zoneError, "فشل الحفظ، حاول مجدداً")
        }
    }
}
