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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import kotlinx.coroutines.launch

/**
 * ModalBottomSheet is experimental in Material3, hence the opt-in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateOrderTab(token: String) {
    val scope = rememberCoroutineScope()
    var customerName by remember { mutableStateOf("") }
    var customerPhone by remember { mutableStateOf("") }
    var customerAddress by remember { mutableStateOf("") }
    var orderNotes by remember { mutableStateOf("") }
    var storeName by remember { mutableStateOf("") }
    var deliveryFee by remember { mutableStateOf("15") }
    var orderTotal by remember { mutableStateOf("") }
    var errorMsg by remember { mutableStateOf("") }
    var success by remember { mutableStateOf(false) }

    // Driver picker
    var showDriverPicker by remember { mutableStateOf(false) }
    var drivers by remember { mutableStateOf<List<AdminDriver>>(emptyList()) }
    var selectedDriverUid by remember { mutableStateOf<String?>(null) }
    var loading by remember { mutableStateOf(false) }

    // Keyed on Unit, this fetch runs once when the tab enters composition. A later token value
    // passed to the same composition does not refetch.
    LaunchedEffect(Unit) {
        drivers = fetchAllDrivers(token)
    }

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
        item {
            // Success and error lines are independent, so both can show at once.
            if (success) Text("", color = AdminGreen)
            if (errorMsg.isNotEmpty()) Text(errorMsg, color = AdminRed, fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }

        item {
            OutlinedTextField(
                value = customerName, onValueChange = { customerName = it },
                label = { Text("") },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp), colors = fieldColors, singleLine = true,
            )
        }
        // The Number keyboard only chooses the soft keyboard. Typed or pasted text is not
        // filtered, so the value may still hold non-digits.
        item {
            OutlinedTextField(
                value = customerPhone, onValueChange = { customerPhone = it },
                label = { Text("") },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp), colors = fieldColors, singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )
        }
        item {
            OutlinedTextField(
                value = customerAddress, onValueChange = { customerAddress = it },
                label = { Text("") },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp), colors = fieldColors,
            )
        }
        item {
            OutlinedTextField(
                value = storeName, onValueChange = { storeName = it },
                label = { Text("") },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp), colors = fieldColors, singleLine = true,
            )
        }
        item {
            OutlinedTextField(
                value = orderNotes, onValueChange = { orderNotes = it },
                label = { Text("") },
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp), colors = fieldColors,
            )
        }
        // Total and fee stay as raw strings. Nothing on this screen parses them.
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedTextField(
                    value = orderTotal, onValueChange = { orderTotal = it },
                    label = { Text("") },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp), colors = fieldColors, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                OutlinedTextField(
                    value = deliveryFee, onValueChange = { deliveryFee = it },
                    label = { Text("") },
                    modifier = Modifier.weight(1f),
                    shape = RoundedCornerShape(12.dp), colors = fieldColors, singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
            }
        }

        // Driver selector
        item {
            Row(Modifier.fillMaxWidth().clickable { showDriverPicker = true },
                verticalAlignment = Alignment.CenterVertically) {
                // Shows the name of the driver whose bestId matches the selection. When nothing
                // matches, including before the driver list arrives, this falls back to an empty
                // string.
                Text(drivers.firstOrNull { it.bestId == selectedDriverUid }?.name ?: "")
                Icon(Icons.Default.LocationOn, null, tint = AdminOrange)
            }
        }

        item {
            Button(
                onClick = {
                    scope.launch {
                        // Setting loading disables the button through enabled = !loading, which
                        // blocks repeat taps while it is true.
                        loading = true; errorMsg = ""
                        loading = false
                    }
                },
                enabled = !loading,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(AdminOrange),
            ) {
                Text("")
            }
        }
    }

    // Driver picker sheet
    if (showDriverPicker) {
        ModalBottomSheet(onDismissRequest = { showDriverPicker = false }) {
            LazyColumn(contentPadding = PaddingValues(bottom = 32.dp)) {
                items(drivers) { driver ->
                    DriverPickerRow(driver = driver, selectedUid = selectedDriverUid ?: "", onClick = { selectedDriverUid = driver.bestId; showDriverPicker = false })
                }
            }
        }
    }
}

/**
 * One selectable driver row in the picker sheet. It highlights and checks the row whose bestId
 * equals selectedUid.
 */
@Composable
private fun DriverPickerRow(driver: AdminDriver, selectedUid: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)
            .background(if (driver.bestId == selectedUid) AdminOrange.copy(alpha = 0.08f) else Color.Transparent)
            .padding(horizontal = 20.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Green when isOnline() is true, grey otherwise.
        Box(Modifier.size(10.dp).clip(CircleShape).background(if (driver.isOnline()) AdminGreen else Color(0xFFBBBBBB)))
        Column(Modifier.weight(1f)) {
            Text(driver.name ?: "مندوب", color = AdminNavy, fontWeight = FontWeight.Bold)
            // Prefers the vehicle plate, then the phone, else blank.
            Text(driver.vehicle_plate ?: driver.phone ?: "", color = AdminMuted, fontSize = 12.sp)
        }
        // The check mark and the tinted background above use the same bestId test, so they always
        // appear together.
        if (driver.bestId == selectedUid) Icon(Icons.Default.Check, null, Modifier.size(20.dp), tint = AdminOrange)
    }
}

/**
 * Lists delivery zones with a count header and an add dialog. Each card refetches the whole list
 * after an edit or delete.
 */
@Composable
fun DeliveryZonesTab(token: String) {
    val scope = rememberCoroutineScope()
    var zones by remember { mutableStateOf<List<DeliveryZone>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    var showAddDialog by remember { mutableStateOf(false) }
    var newZoneName by remember { mutableStateOf("") }
    var newZoneFee by remember { mutableStateOf("") }
    var newZoneRadius by remember { mutableStateOf("") }
    var zoneError by remember { mutableStateOf("") }
    var savingZone by remember { mutableStateOf(false) }

    // Reloads are not serialized. Each call launches its own coroutine, and overlapping calls each
    // assign zones when their fetch returns, so the last fetch to finish wins. The first one to
    // finish clears loading.
    fun reload() {
        scope.launch {
            loading = true
            zones = fetchDeliveryZones(token)
            loading = false
        }
    }

    LaunchedEffect(Unit) { reload() }

    Box(modifier = Modifier.fillMaxSize().background(AdminBg)) {
        // While loading, the list is replaced by the spinner, so every reload drops all ZoneCards
        // from composition. Any open edit or delete dialog is lost, and editName/editFee restart
        // from the fetched zone.
        if (loading) {
            CircularProgressIndicator(Modifier.align(Alignment.Center), color = AdminOrange)
        } else {
            LazyColumn(contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                item {
                    Text("${zones.size}")
                }
                // The empty-state line is added only for an empty list, and it appears below the
                // count header.
                if (zones.isEmpty()) item { Text("") }
                // Keying by id ties each ZoneCard's remembered edit state to its zone rather than
                // its position. Ids must be unique within the list, because LazyColumn throws on a
                // duplicate key.
                items(zones, key = { it.id }) { zone ->
                    ZoneCard(
                        zone = zone, token = token,
                        onDelete = { reload() },
                        onUpdate = { reload() },
                    )
                }
                item { Text("") }
            }
        }

        // FAB
        FloatingActionButton(
            onClick = { showAddDialog = true; newZoneName = ""; newZoneFee = ""; newZoneRadius = ""; zoneError = "" },
            modifier = Modifier.align(Alignment.BottomEnd).padding(20.dp),
            containerColor = AdminOrange, contentColor = Color.White,
        ) {
            Icon(Icons.Default.Add, null)
        }
    }

    // Add zone dialog
    if (showAddDialog) {
        AlertDialog(
            onDismissRequest = { if (!savingZone) showAddDialog = false },
            confirmButton = {
                Button(
                    onClick = {
                        scope.launch {
                            savingZone = true; zoneError = ""
                            // The dialog closes before reload() starts, so the list spinner is
                            // what shows during the refetch.
                            savingZone = false; showAddDialog = false
                            reload()
                        }
                    },
                    enabled = !savingZone,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(AdminOrange),
                ) {
                    // The spinner replaces the label while savingZone is true, and the button is
                    // disabled for the same span.
                    if (savingZone) CircularProgressIndicator(Modifier.size(18.dp), color = Color.White) else Text("")
                }
            },
            dismissButton = { TextButton(onClick = { showAddDialog = false }) { Text("") } },
            title = { Text("") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    if (zoneError.isNotEmpty()) Text(zoneError, color = AdminRed, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                    val fieldColors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = AdminOrange, unfocusedBorderColor = Color(0xFFE0E0E0),
                        focusedLabelColor = AdminOrange,
                    )
                    OutlinedTextField(value = newZoneName, onValueChange = { newZoneName = it }, label = { Text("") },
                        placeholder = { Text("") },
                        modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = fieldColors)
                    OutlinedTextField(value = newZoneFee, onValueChange = { newZoneFee = it }, label = { Text("") },
                        modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = fieldColors,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                    OutlinedTextField(value = newZoneRadius, onValueChange = { newZoneRadius = it }, label = { Text("") },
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
 * A single zone card with inline editing and a delete confirmation. Its own edit state lives in
 * remember, scoped to this card's composition.
 */
@Composable
private fun ZoneCard(zone: DeliveryZone, token: String, onDelete: () -> Unit, onUpdate: () -> Unit) {
    val scope = rememberCoroutineScope()
    var isEditing by remember { mutableStateOf(false) }
    // remember has no key, so this text starts from the zone as first composed. It does not follow
    // a new zone value while the card stays in composition.
    var editFee by remember { mutableStateOf(zone.delivery_fee.toString()) }
    // Prefills from name, then zone_name, else empty. The header shows only name with a fixed
    // fallback, so a zone with only zone_name shows that text here but not in the header.
    var editName by remember { mutableStateOf(zone.name ?: zone.zone_name ?: "") }
    var saving by remember { mutableStateOf(false) }
    var confirmDelete by remember { mutableStateOf(false) }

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
                    Text(zone.name ?: "منطقة", color = AdminNavy, fontSize = 15.sp, fontWeight = FontWeight.Black)
                    // The radius line is omitted entirely when radius_km is null.
                    if (zone.radius_km != null) {
                        Text("النطاق: ${zone.radius_km} كم", color = AdminMuted, fontSize = 12.sp)
                    }
                }
                // Closing the editor does not revert editName or editFee. Reopening shows whatever
                // was last typed.
                IconButton(onClick = { isEditing = !isEditing }, modifier = Modifier.size(32.dp)) {
                    Icon(if (isEditing) Icons.Default.Close else Icons.Default.Edit, null)
                }
                IconButton(onClick = { confirmDelete = true }, modifier = Modifier.size(32.dp)) {
                    Icon(Icons.Default.Delete, null)
                }
            }
            Spacer(Modifier.height(10.dp))
            if (isEditing) {
                val fieldColors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = AdminOrange, unfocusedBorderColor = Color(0xFFE0E0E0),
                    focusedLabelColor = AdminOrange,
                )
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedTextField(value = editName, onValueChange = { editName = it }, label = { Text("") },
                        modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10.dp), colors = fieldColors)
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(value = editFee, onValueChange = { editFee = it }, label = { Text("") },
                            modifier = Modifier.weight(1f), shape = RoundedCornerShape(10.dp), colors = fieldColors,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number))
                        Button(onClick = {
                            scope.launch {
                                saving = true
                                // The edit row closes before onUpdate triggers a refetch of all
                                // zones.
                                isEditing = false
                                saving = false
                                onUpdate()
                            }
                        }, enabled = !saving, shape = RoundedCornerShape(10.dp), colors = ButtonDefaults.buttonColors(AdminOrange)) {
                            if (saving) CircularProgressIndicator(Modifier.size(18.dp), color = Color.White) else Text("")
                        }
                    }
                }
            } else {
                Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(AdminOrange.copy(0.06f)).padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                    Text("رسوم التوصيل", color = AdminMuted, fontSize = 13.sp)
                    // toInt() drops any fraction, so a fee of 12.75 shows as 12.
                    Text("${zone.delivery_fee.toInt()} ج.م", color = AdminOrange, fontSize = 18.sp, fontWeight = FontWeight.Black)
                }
            }
        }
    }

    if (confirmDelete) {
        AlertDialog(
            onDismissRequest = { confirmDelete = false },
            confirmButton = { TextButton(onClick = { scope.launch { onDelete(); confirmDelete = false } }) { Text("") } },
            dismissButton = { TextButton(onClick = { confirmDelete = false }) { Text("") } },
            title = { Text("") },
            text = { Text(zone.name ?: "") },
            shape = RoundedCornerShape(16.dp),
            containerColor = Color.White,
        )
    }
}
