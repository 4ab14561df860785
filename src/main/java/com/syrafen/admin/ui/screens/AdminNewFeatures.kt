/*
 * Two admin screens built with Compose: an order-creation form with a driver picker sheet, and a
 * delivery-zone list with an add dialog and per-zone cards that edit or delete a zone. Each screen
 * keeps its state in remembered MutableState objects and passes those objects, not their values,
 * to its item composables and handler objects, so every piece reads and writes the same state. The
 * driver list is fetched once when the order tab first composes. The zone list loads through
 * reloadDeliveryZones, which raises the loading flag, fetches, stores the result and lowers the
 * flag. The plain accessor functions at the bottom wrap reads and writes of these states.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrafen.admin.data.AdminDriver
import com.syrafen.admin.data.DeliveryZone
import com.syrafen.admin.data.fetchAllDrivers
import com.syrafen.admin.data.fetchDeliveryZones
import com.syrafen.admin.ui.theme.AdminBg
import com.syrafen.admin.ui.theme.AdminGreen
import com.syrafen.admin.ui.theme.AdminMuted
import com.syrafen.admin.ui.theme.AdminNavy
import com.syrafen.admin.ui.theme.AdminOrange
import com.syrafen.admin.ui.theme.AdminRed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because ModalBottomSheet is an experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateOrderTab(token: String) {
    // This scope is cancelled when the tab leaves composition, so any coroutine launched on it by
    // the create button stops then too.
    val scope = rememberCoroutineScope()
    val customerName = remember { mutableStateOf("") }
    val customerPhone = remember { mutableStateOf("") }
    val customerAddress = remember { mutableStateOf("") }
    val orderNotes = remember { mutableStateOf("") }
    val storeName = remember { mutableStateOf("") }
    // Amount fields hold raw text exactly as typed; the delivery fee starts prefilled with 15 and
    // the total starts blank.
    val deliveryFee = remember { mutableStateOf("15") }
    val orderTotal = remember { mutableStateOf("") }
    val errorMsg = remember { mutableStateOf("") }
    // The success flag and errorMsg are handed together to the status item at the top of the list.
    val success = remember { mutableStateOf(false) }

    // Driver picker
    val showDriverPicker = remember { mutableStateOf(false) }
    // Unlike the other states this one uses delegation, because it is only read as a list and
    // assigned in the effect below, never handed to a helper as a MutableState.
    var drivers by remember { mutableStateOf<List<AdminDriver>>(emptyList()) }
    // Null means no driver is picked; getSelectedDriverUid turns null into an empty uid for
    // callers that need a String.
    val selectedDriverUid = remember { mutableStateOf<String?>(null) }
    val loading = remember { mutableStateOf(false) }

    // Keyed on Unit, so the fetch runs once when the tab enters composition and does not rerun if
    // token changes; until it returns, the picker has an empty list.
    LaunchedEffect(Unit) {
        drivers = fetchAllDrivers(token)
    }

    // Computed on each recomposition and shared by every text field in the form so they all match.
    val fieldColors = OutlinedTextFieldDefaults.colors(
        focusedBorderColor = AdminOrange, unfocusedBorderColor = Color(0xFFE0E0E0),
        focusedLabelColor = AdminOrange,
    )

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(AdminBg),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Text("")
        }
        item { CreateOrderTabStatusItem(success, errorMsg) }
        item { CustomerNameItem(fieldColors, customerName) }
        item { CustomerPhoneItem(fieldColors, customerPhone) }
        item { CustomerAddressItem(fieldColors, customerAddress) }
        item { CreateOrderStoreNameField(fieldColors, storeName) }
        item { CreateOrderNotesField(fieldColors, orderNotes) }
        item { CreateOrderAmountRow(fieldColors, orderTotal, deliveryFee) }
        // Driver selector
        item { DriverPickerItem(drivers, selectedDriverUid.value, DriverPickerOpenHandler(showDriverPicker), DriverClearHandler(selectedDriverUid)) }
        // CreateOrderButtonItem takes every piece of form state plus the scope and token and
        // returns a function, which is then invoked with this lazy item scope.
        item {
            CreateOrderButtonItem(loading, scope, customerName, errorMsg, customerAddress, orderNotes, token, orderTotal, deliveryFee,
                customerPhone, storeName, success, selectedDriverUid)(this)
        }
    }

    // Driver picker sheet
    if (showDriverPicker.value) {
        // The sheet exists only while showDriverPicker is true, so dismissing it by swipe or
        // outside tap must clear the flag or it would reappear on the next recomposition.
        ModalBottomSheet(onDismissRequest = { showDriverPicker.value = false }) {
            LazyColumn(contentPadding = PaddingValues(bottom = 32.dp)) {
                // One row per index into drivers; DriverItemContent gets the list, the selection
                // state and the sheet's visibility state, and its result is applied to this item
                // scope and the index.
                items(drivers.size) { DriverItemContent(drivers, selectedDriverUid, showDriverPicker)(this, it) }
            }
        }
    }
}

/**
 * A row counts as selected only when driver.bestId equals selectedUid exactly. For example, with
 * bestId "d7" and selectedUid "d7" the row gets the faint orange background and the check icon.
 * Any other driver gets a transparent background and no icon.
 */
@Composable
internal fun DriverPickerRow(driver: AdminDriver, selectedUid: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)
            .background(if (driver.bestId == selectedUid) AdminOrange.copy(alpha = 0.08f) else Color.Transparent)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Status dot: green when isOnline() is true, grey otherwise.
        Box(Modifier.size(10.dp).clip(CircleShape).background(if (driver.isOnline()) AdminGreen else Color(0xFFBBBBBB)))
        Column(Modifier.weight(1f)) {
            // Falls back to a generic driver label when name is null.
            Text(driver.name ?: "مندوب", color = AdminNavy, fontWeight = FontWeight.Bold)
            // The subtitle prefers the vehicle plate, then the phone, and shows blank text when
            // both are null.
            Text(driver.vehicle_plate ?: driver.phone ?: "", color = AdminMuted, fontSize = 12.sp)
        }
        if (driver.bestId == selectedUid) Icon(Icons.Default.Check, null, Modifier.size(20.dp), tint = AdminOrange)
    }
}

/**
 * Lists delivery zones, shows a spinner while they load, and adds new zones through a dialog
 * opened by the floating button.
 */
@Composable
fun DeliveryZonesTab(token: String) {
    val scope = rememberCoroutineScope()
    // Loading starts true so the spinner shows before the first fetch has even launched.
    val zones = remember { mutableStateOf<List<DeliveryZone>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val showAddDialog = remember { mutableStateOf(false) }
    val newZoneName = remember { mutableStateOf("") }
    val newZoneFee = remember { mutableStateOf("") }
    val newZoneRadius = remember { mutableStateOf("") }
    val zoneError = remember { mutableStateOf("") }
    val savingZone = remember { mutableStateOf(false) }

    // Delegates to reloadDeliveryZones on the remembered scope; the effect's own coroutine only
    // launches the reload and returns.
    LaunchedEffect(Unit) { reloadDeliveryZones(scope, token, loading, zones) }

    Box(modifier = Modifier.fillMaxSize().background(AdminBg)) {
        // The spinner replaces the whole list during every reload, not just the first load.
        if (loading.value) {
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = AdminOrange)
        } else {
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                item {
                    // Header item showing how many zones are loaded.
                    Text("${zones.value.size}")
                }
                // The placeholder item appears only when the list is empty; the header and footer
                // items are always present.
                if (zones.value.isEmpty()) item { Text("") }
                // Keys come from each zone's id, so a ZoneCard keeps its own remembered edit state
                // attached to its zone across reloads. LazyColumn rejects duplicate keys, so ids
                // must be unique within the list.
                items(zones.value.size, key = DeliveryZoneKeyLookup<DeliveryZone>({ it.id }, zones.value)) {
                    // DeliveryZoneItemContent gets the current list and the reload dependencies;
                    // Content(it) draws the zone at index it.
                    DeliveryZoneItemContent(zones.value, token, scope, loading, zones).run { Content(it) }
                }
                item { Text("") }
            }
        }

        // FAB
        FloatingActionButton(
            onClick = { showAddDialog.value = true; newZoneName.value = ""; newZoneFee.value = ""; newZoneRadius.value = ""; zoneError.value = "" },
            modifier = Modifier.align(Alignment.BottomEnd).padding(20.dp).testTag("add-zone"),
            containerColor = AdminOrange, contentColor = Color.White,
        ) {
            Icon(Icons.Default.Add, null)
        }
    }

    // Add zone dialog
    if (showAddDialog.value) {
        // The floating button clears name, fee, radius and the error before setting showAddDialog,
        // so each opening starts blank. Outside taps and back presses are ignored while savingZone
        // is true, so the dialog cannot close mid-save.
        AlertDialog(
            onDismissRequest = { if (!savingZone.value) showAddDialog.value = false },
            confirmButton = {
                Button(
                    onClick = DeliveryZoneSaveAction(scope, newZoneName, zoneError, newZoneFee, token, savingZone, newZoneRadius, showAddDialog, loading, zones),
                    enabled = !savingZone.value,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(AdminOrange),
                ) {
                    // The button's content is chosen from savingZone, and the button itself is
                    // disabled for as long as that flag is true.
                    DeliveryZoneSaveButtonContent(savingZone).run { Content() }
                }
            },
            dismissButton = { TextButton(onClick = DeliveryZoneDismissAction(showAddDialog)) { Text("") } },
            title = { Text("") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The error line appears above the fields only when zoneError holds text.
                    if (zoneError.value.isNotEmpty()) Text(zoneError.value, color = AdminRed, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    val fieldColors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = AdminOrange, unfocusedBorderColor = Color(0xFFE0E0E0),
                        focusedLabelColor = AdminOrange,
                    )
                    OutlinedTextField(value = newZoneName.value, onValueChange = DeliveryZoneNameInput(newZoneName), label = { Text("") },
                        placeholder = { Text("") },
                        modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = fieldColors)
                    // KeyboardType.Number only changes the soft keyboard, so newZoneFee receives
                    // whatever text DeliveryZoneFeeInput stores; the same applies to the radius
                    // field below.
                    OutlinedTextField(value = newZoneFee.value, onValueChange = DeliveryZoneFeeInput(newZoneFee), label = { Text("") },
                        modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = fieldColors,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                    OutlinedTextField(value = newZoneRadius.value, onValueChange = DeliveryZoneRadiusInput(newZoneRadius), label = { Text("") },
                        modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = fieldColors,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                }
            },
            shape = RoundedCornerShape(20.dp),
            containerColor = Color.White,
        )
    }
}

/**
 * The edit fields are remembered without a key, so they take the zone's values when the card first
 * composes and are not refreshed if a later recomposition passes a changed zone.
 */
@Composable
internal fun ZoneCard(zone: DeliveryZone, token: String, onReload: () -> Unit, onDeleted: () -> Unit) {
    val scope = rememberCoroutineScope()
    val isEditing = remember { mutableStateOf(false) }
    // Seeded with the fee's toString while view mode shows toInt, so a fractional fee such as 15.5
    // edits as 15.5 but displays as 15.
    val editFee = remember { mutableStateOf(zone.delivery_fee.toString()) }
    // Falls back to zone_name and then to empty, whereas the title line below consults only name.
    val editName = remember { mutableStateOf(zone.name ?: zone.zone_name ?: "") }
    val saving = remember { mutableStateOf(false) }
    val confirmDelete = remember { mutableStateOf(false) }

    Card(
        modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(2.dp),
    ) {
        Column(Modifier.padding(14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start) {
                Box(Modifier.size(44.dp).clip(RoundedCornerShape(10.dp)).background(AdminOrange.copy(0.1f)),
                    contentAlignment = Alignment.Center) {
                    Icon(Icons.Default.LocationOn, null, Modifier.size(22.dp), tint = AdminOrange)
                }
                Spacer(Modifier.width(12.dp))
                Column(Modifier.weight(1f)) {
                    // When name is null this shows a generic zone label; zone_name is not used
                    // here.
                    Text(zone.name ?: "منطقة", color = AdminNavy, fontSize = 15.sp, fontWeight = FontWeight.Black)
                    // The range line appears only when radius_km is non-null.
                    if (zone.radius_km != null) {
                        Text("النطاق: ${zone.radius_km} كم", color = AdminMuted, fontSize = 12.sp)
                    }
                }
                // Test tags embed the zone id, so each card's buttons can be found separately in
                // tests.
                IconButton(onClick = ZoneCardToggleEditing(isEditing), modifier = Modifier.size(32.dp).testTag("edit-${zone.id}")) {
                    ZoneCardEditIcon(isEditing)
                }
                IconButton(onClick = ZoneCardRequestDelete(confirmDelete), modifier = Modifier.size(32.dp).testTag("delete-${zone.id}")) {
                    Icon(Icons.Default.Delete, null)
                }
            }
            Spacer(Modifier.height(10.dp))
            // Editing mode swaps the fee summary for editable name and fee fields with a save
            // button.
            if (isEditing.value) {
                val fieldColors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = AdminOrange, unfocusedBorderColor = Color(0xFFE0E0E0),
                    focusedLabelColor = AdminOrange,
                )
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(value = editName.value, onValueChange = ZoneCardNameChanged(editName), label = { Text("") },
                        modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), colors = fieldColors)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(value = editFee.value, onValueChange = ZoneCardFeeChanged(editFee), label = { Text("") },
                            modifier = Modifier.weight(1f), shape = RoundedCornerShape(10.dp), colors = fieldColors,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                        // The save action receives both edit fields, the zone, onReload and the
                        // saving and editing flags; the button is disabled while saving is true to
                        // block repeat taps.
                        Button(onClick = ZoneCardSaveAction(scope, editFee, editName, zone, token, onReload, saving, isEditing),
                            Modifier.testTag("save-${zone.id}"), enabled = !saving.value, shape = RoundedCornerShape(10.dp), colors = ButtonDefaults.buttonColors(AdminOrange)) {
                            ZoneCardSaveButtonContent(saving)
                        }
                    }
                }
            } else {
                Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(AdminOrange.copy(0.06f)).padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Text("رسوم التوصيل", color = AdminMuted, fontSize = 13.sp)
                    // toInt drops the fraction, so a fee of 15.9 shows as 15.
                    Text("${zone.delivery_fee.toInt()} ج.م", color = AdminOrange, fontSize = 18.sp, fontWeight = FontWeight.Black)
                }
            }
        }
    }

    // The confirm slot uses the five-argument ZoneCardDeleteButton, which is given onDeleted. The
    // dismiss slot uses the single-argument overload, whose returned composable is invoked right
    // away.
    if (confirmDelete.value) {
        AlertDialog(
            onDismissRequest = ZoneCardCancelDelete(confirmDelete),
            confirmButton = { ZoneCardDeleteButton(scope, confirmDelete, zone, token, onDeleted) },
            dismissButton = { ZoneCardDeleteButton(confirmDelete)() },
            title = { Text("") },
            text = { ZoneCardDeleteMessage(zone)() },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color.White,
        )
    }
}

// One-line accessors of CreateOrderTab's states, for the pieces that take them.
internal fun setErrorMsg(errorMsg: MutableState<String>, value: String) { errorMsg.value = value }
internal fun getLoading(loading: MutableState<Boolean>): Boolean = loading.value
internal fun getCustomerName(customerName: MutableState<String>): String = customerName.value
internal fun getCustomerAddress(customerAddress: MutableState<String>): String = customerAddress.value
internal fun getOrderNotes(orderNotes: MutableState<String>): String = orderNotes.value
/** The picked driver's uid, empty when none is picked. */
internal fun getSelectedDriverUid(selectedDriverUid: MutableState<String?>): String = selectedDriverUid.value ?: ""
/**
 * Passing null clears the pick, after which getSelectedDriverUid yields an empty uid.
 */
internal fun setSelectedDriverUid(selectedDriverUid: MutableState<String?>, value: String?) { selectedDriverUid.value = value }
internal fun setShowDriverPicker(showDriverPicker: MutableState<Boolean>, value: Boolean) { showDriverPicker.value = value }

// One-line accessors of DeliveryZonesTab's states.
internal fun setZoneError(zoneError: MutableState<String>, value: String) { zoneError.value = value }
/**
 * These three return the dialog's raw text unparsed; converting the fee and radius is left to the
 * caller.
 */
internal fun zoneNameValue(newZoneName: MutableState<String>): String = newZoneName.value
internal fun zoneFeeValue(newZoneFee: MutableState<String>): String = newZoneFee.value
internal fun zoneRadiusValue(newZoneRadius: MutableState<String>): String = newZoneRadius.value
internal fun setSavingZone(savingZone: MutableState<Boolean>, value: Boolean) { savingZone.value = value }
/**
 * Read by the dialog's handlers to tell whether a save is already in progress.
 */
internal fun isSavingZone(savingZone: MutableState<Boolean>): Boolean = savingZone.value
internal fun setShowAddDialog(showAddDialog: MutableState<Boolean>, value: Boolean) { showAddDialog.value = value }
internal fun setNewZoneName(newZoneName: MutableState<String>, value: String) { newZoneName.value = value }
internal fun setNewZoneFee(newZoneFee: MutableState<String>, value: String) { newZoneFee.value = value }
internal fun setNewZoneRadius(newZoneRadius: MutableState<String>, value: String) { newZoneRadius.value = value }

/**
 * Reloads the zone list. Reloads are not serialized: each call launches its own coroutine, and
 * overlapping calls each assign zones when their fetch returns, so the last fetch to finish wins.
 */
internal fun reloadDeliveryZones(scope: CoroutineScope, token: String, loading: MutableState<Boolean>, zones: MutableState<List<DeliveryZone>>) {
    scope.launch {
        // Raised before the fetch so the spinner shows again on reloads after an add or delete,
        // not only on first load.
        loading.value = true
        zones.value = fetchDeliveryZones(token)
        // With overlapping reloads, the first to finish lowers the flag while another may still be
        // fetching. For example, if reload A ends before reload B, A's list shows until B's
        // replaces it.
        loading.value = false
    }
}
