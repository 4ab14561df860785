/*
 * Shows the admin's drivers and, once one is chosen, a collection note editor in place of the
 * list. DriversTab loads the drivers once, splits them into online and other drivers, and keeps
 * the chosen one in selectedDriver. While that is non-null, the editor is drawn instead, and its
 * onClose clears it to return to the list. The editor keeps its items, notes, saving flag and
 * calculator display in MutableState objects, read and written through the one-line accessors at
 * the end. Saving hands those states to collectionNoteSubmit inside a coroutine.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrafen.admin.data.AdminDriver
import com.syrafen.admin.data.DriverBalance
import com.syrafen.admin.data.fetchAllDrivers
import com.syrafen.admin.data.fetchDriverBalance
import com.syrafen.admin.ui.theme.adminBg
import com.syrafen.admin.ui.theme.adminGreen
import com.syrafen.admin.ui.theme.adminMuted
import com.syrafen.admin.ui.theme.adminNavy
import com.syrafen.admin.ui.theme.adminOrange
import com.syrafen.admin.ui.theme.adminRed
import kotlinx.coroutines.launch
import java.io.IOException

/** Drivers tab: online drivers first, then the rest; selecting one opens his collection note editor. */
@Composable
fun DriversTab(token: String, adminId: String) {
    val drivers = remember { mutableStateOf<List<AdminDriver>>(emptyList()) }
    val loading = remember { mutableStateOf(true) }
    val selectedDriver = remember { mutableStateOf<AdminDriver?>(null) }
    // Runs once when DriversTab enters the composition. loading turns false only after
    // fetchAllDrivers returns, so the spinner stays up while it suspends.
    LaunchedEffect(Unit) { drivers.value = fetchAllDrivers(token); loading.value = false }

    // Checked before loading, so an open editor replaces both the list and the spinner. The return
    // skips the rest of this composable for this pass.
    selectedDriver.value?.let {
        CollectionNoteEditor(it, token, adminId, onClose = { selectedDriver.value = null })
        return
    }
    if (loading.value) {
        Box(Modifier.fillMaxSize().background(adminBg), Alignment.Center) { CircularProgressIndicator(color = adminOrange) }
        return
    }
    // Both groups keep the order in which fetchAllDrivers returned the drivers.
    val online = drivers.value.filter { it.isOnline() }
    val others = drivers.value.filterNot { it.isOnline() }
    LazyColumn(
        modifier = Modifier.fillMaxSize().background(adminBg),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item { Text("متصلون الآن (${online.size})", color = adminMuted, fontSize = 13.sp) }
        // Each row calls the factory with the group, token and selection state, then invokes its
        // result with this LazyItemScope and the row index.
        items(online.size) { DriverCardItemFirst(online, token, selectedDriver)(this, it) }
        item { Text("باقي المناديب (${others.size})", color = adminMuted, fontSize = 13.sp) }
        items(others.size) { DriverCardItemSecond(others, token, selectedDriver)(this, it) }
    }
}

/** One driver with his contact, vehicle, record and what he owes now; a tap selects him. */
@Composable
fun DriverInfoCard(driver: AdminDriver, token: String, onSelect: (AdminDriver) -> Unit) {
    // Keyed on bestId, so a card reused for another driver resets to null and shows no amount
    // until that driver's balance arrives.
    var balance by remember(driver.bestId) { mutableStateOf<DriverBalance?>(null) }
    LaunchedEffect(driver.bestId) { balance = fetchDriverBalance(driver.bestId, token) }

    Card(
        modifier = Modifier.fillMaxWidth().clickable { onSelect(driver) },
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(10.dp).clip(CircleShape).background(if (driver.isOnline()) adminGreen else Color(0xFFBBBBBB)))
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(driver.name.ifEmpty { "مندوب" }, color = adminNavy, fontSize = 14.sp, fontWeight = FontWeight.Black)
                Text("${driver.phone}  •  ${driver.vehicle_plate}", color = adminMuted, fontSize = 12.sp)
                // A missing rating shows as 5.0 and missing deliveries as 0.
                Text("⭐ ${driver.rating ?: 5.0}  •  ${driver.total_deliveries ?: 0} توصيلة", color = adminMuted, fontSize = 11.sp)
            }
            // toInt() truncates toward zero, so a due of 149.9 shows as 149; while the balance is
            // null, no amount is shown.
            balance?.let { Text("${it.balance_due.toInt()} ج.م", color = adminOrange, fontSize = 13.sp, fontWeight = FontWeight.Bold) }
        }
    }
}

/** A note of what the driver collects: items, a total, notes; saved as an open note by this admin. */
@Composable
fun CollectionNoteEditor(driver: AdminDriver, token: String, adminId: String, onClose: () -> Unit) {
    val scope = rememberCoroutineScope()
    // These states are remembered without a key, so they last only while this editor is composed.
    // Closing it removes it from DriversTab, so reopening starts with no items.
    val items = remember { mutableStateOf<List<Pair<String, Double>>>(emptyList()) }
    val selectedDriverId = remember { mutableStateOf(driver.bestId) }
    val selectedDriverName = remember { mutableStateOf(driver.name) }
    val noteText = remember { mutableStateOf("") }
    val saving = remember { mutableStateOf(false) }
    val calcDisplay = remember { mutableStateOf("0") }
    var itemName by remember { mutableStateOf("") }
    var itemPrice by remember { mutableStateOf("") }
    // Recomputed from the current items on every recomposition; items priced 12.5 and 30.0 give
    // 42.5.
    val total = collectionNoteItems(items).sumOf { it.second }

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(adminBg),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onClose) { Text("→", color = adminNavy, fontSize = 20.sp) }
                Text("مذكرة تحصيل: ${collectionNoteDriverName(selectedDriverName)}", color = adminNavy, fontSize = 16.sp, fontWeight = FontWeight.Black)
            }
        }
        itemsIndexed(collectionNoteItems(items)) { idx, (name, price) ->
            Row(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(10.dp)).padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically) {
                Text(name, color = adminNavy, modifier = Modifier.weight(1f))
                Text("$price ج.م", color = adminOrange, fontWeight = FontWeight.Bold)
                // The remover is built from the state and this row's index at composition time.
                IconButton(onClick = CollectionNoteItemRemover(items, idx)) { Icon(Icons.Default.Delete, "حذف $name", tint = adminRed) }
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(itemName, { itemName = it }, Modifier.weight(1.4f), label = { Text("الصنف") }, singleLine = true)
                OutlinedTextField(itemPrice, { itemPrice = it }, Modifier.weight(1f), label = { Text("السعر") }, singleLine = true)
                // Adds only when the name is not blank and the price parses as a Double. "12.5"
                // adds 12.5, while "12,5" or an empty price does nothing and keeps both fields as
                // typed.
                Button(onClick = {
                    val price = itemPrice.toDoubleOrNull()
                    if (itemName.isNotBlank() && price != null) {
                        // A new list is assigned instead of changing the old one, which is what
                        // makes the state notify its readers. The name is stored trimmed.
                        collectionNoteSetItems(items, collectionNoteItems(items) + (itemName.trim() to price))
                        itemName = ""; itemPrice = ""
                    }
                }, colors = ButtonDefaults.buttonColors(containerColor = adminNavy)) { Text("إضافة") }
            }
        }
        item {
            CollectionNoteCalculator(calcDisplay)
            // Copies the calculator's display text into the price field; the item is still added
            // only by the add button, which then parses that text.
            Button(onClick = { itemPrice = collectionNoteCalcDisplay(calcDisplay) }, Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = adminOrange)) { CollectionNoteEditorPriceLabel(calcDisplay) }
        }
        item {
            OutlinedTextField(noteText.value, { noteText.value = it }, Modifier.fillMaxWidth(), label = { Text("ملاحظات") }, minLines = 2)
        }
        item { Text("الإجمالي: $total ج.م", color = adminNavy, fontSize = 16.sp, fontWeight = FontWeight.Black) }
        item {
            // saving is set before the coroutine starts, so the button is disabled on the same
            // click and cannot start a second submit. The button is enabled only while not saving
            // and with at least one item.
            Button(
                onClick = {
                    collectionNoteSetSaving(saving, true)
                    scope.launch {
                        try {
                            // The states themselves are passed, not their values, so the submit
                            // sees whatever they hold when it reads them.
                            collectionNoteSubmit(adminId, total, token, onClose, items, selectedDriverId, selectedDriverName, noteText, saving)
                        } catch (e: IOException) {
                            // Only an IOException turns saving back off here, which enables the
                            // button again for another try.
                            collectionNoteSetSaving(saving, false)
                        }
                    }
                },
                enabled = !saving.value && collectionNoteItems(items).isNotEmpty(),
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = adminGreen)
            ) { Text("حفظ المذكرة", fontWeight = FontWeight.Bold) }
        }
    }
}

/** A plain calculator: numbers, + − × ÷ taken left to right, = and C; its display is calcDisplay. */
@Composable
private fun CollectionNoteCalculator(calcDisplay: MutableState<String>) {
    // acc holds the running result and op the pending operator, both local to this composable; the
    // number being typed lives only in calcDisplay.
    var acc by remember { mutableStateOf<Double?>(null) }
    var op by remember { mutableStateOf<Char?>(null) }
    // True when the next digit starts a new number.
    var fresh by remember { mutableStateOf(true) }
    // Integer-valued results drop the fraction: 6.0 shows as 6, while 2.5 shows as 2.5.
    fun show(x: Double) { calcDisplay.value = if (x % 1.0 == 0.0) x.toLong().toString() else x.toString() }
    // With no acc, the displayed number is the result; otherwise op is applied to acc and that
    // number. Division is Double division, so dividing by 0 gives Infinity, which show prints as
    // "Infinity".
    fun result(): Double {
        val x = calcDisplay.value.toDouble()
        val a = acc ?: return x
        return when (op) { '+' -> a + x; '-' -> a - x; '×' -> a * x; '÷' -> a / x; else -> x }
    }
    // Keys work left to right with no precedence: 7 + 3 × 2 = shows 7 after +, 10 after × and 20
    // after =.
    fun press(key: Char) {
        // An operator folds the displayed number into acc only if a number was typed since the
        // last operator or no operator is pending. So pressing + then × just replaces the
        // operator, and after = the next operator continues from the shown result.
        when (key) {
            in '0'..'9', '.' -> if (fresh) {
                // The first key of a number replaces the display, with a leading dot becoming
                // "0."; later keys append, and a second dot in the same number is ignored.
                calcDisplay.value = if (key == '.') "0." else key.toString(); fresh = false
            } else if (key != '.' || '.' !in calcDisplay.value) calcDisplay.value += key
            'C' -> { calcDisplay.value = "0"; acc = null; op = null; fresh = true }
            '=' -> { show(result()); acc = null; op = null; fresh = true }
            else -> { if (!fresh || op == null) { acc = result(); show(acc!!) }; op = key; fresh = true }
        }
    }

    Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(12.dp)).padding(10.dp)) {
        Text(calcDisplay.value, Modifier.fillMaxWidth().testTag("calc-display"), color = adminNavy, fontSize = 22.sp, fontWeight = FontWeight.Black)
        // Each string is one row of keys; the last row holds only =, so that button takes the full
        // width.
        listOf("789÷", "456×", "123-", "C0.+", "=").forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                row.forEach { key ->
                    Button(onClick = { press(key) }, Modifier.weight(1f).testTag("calc-$key"),
                        colors = ButtonDefaults.buttonColors(containerColor = if (key.isDigit() || key == '.') adminNavy else adminMuted)) {
                        Text(key.toString())
                    }
                }
            }
        }
    }
}

// One-line accessors of the collection note editor's states.
internal fun collectionNoteItems(items: MutableState<List<Pair<String, Double>>>): List<Pair<String, Double>> = items.value
internal fun collectionNoteSetItems(items: MutableState<List<Pair<String, Double>>>, value: List<Pair<String, Double>>) { items.value = value }
internal fun collectionNoteSetSaving(saving: MutableState<Boolean>, value: Boolean) { saving.value = value }
internal fun collectionNoteNotes(noteText: MutableState<String>): String = noteText.value
internal fun collectionNoteDriverId(selectedDriverId: MutableState<String>): String = selectedDriverId.value
internal fun collectionNoteDriverName(selectedDriverName: MutableState<String>): String = selectedDriverName.value
internal fun collectionNoteCalcDisplay(calcDisplay: MutableState<String>): String = calcDisplay.value
