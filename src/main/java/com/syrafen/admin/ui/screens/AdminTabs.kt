/*
 * Renders three admin screens: orders, stores and customers. Each takes an auth token and passes
 * it to every fetch and update call. Each screen keeps its list in Compose state and loads it
 * inside a LaunchedEffect, showing a spinner until the fetch returns, then draws the list in a
 * LazyColumn headed by a count. Order edits run the network call first and, on success, replace
 * the list with a copy in which only the item with the matching id changes, so the screen
 * recomposes without refetching. The store card works the other way round: it shows the new switch
 * state before its call and hands the result up through a callback.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrafen.admin.data.AdminCustomer
import com.syrafen.admin.data.AdminOrder
import com.syrafen.admin.data.AdminStore
import com.syrafen.admin.data.fetchAllCustomers
import com.syrafen.admin.data.fetchAllOrders
import com.syrafen.admin.data.fetchAllStores
import com.syrafen.admin.data.fetchOrdersByStatus
import com.syrafen.admin.data.updateOrderStatus
import com.syrafen.admin.data.updateStoreOpen
import com.syrafen.admin.ui.theme.adminBg
import com.syrafen.admin.ui.theme.adminBlue
import com.syrafen.admin.ui.theme.adminGreen
import com.syrafen.admin.ui.theme.adminMuted
import com.syrafen.admin.ui.theme.adminNavy
import com.syrafen.admin.ui.theme.adminOrange
import com.syrafen.admin.ui.theme.adminRed
import com.syrafen.admin.ui.theme.adminYellow

import kotlinx.coroutines.launch

/**
 * Shows either every order or only the orders of one status. Each order card has controls to
 * change its status and to attach an admin note.
 */
@Composable
fun OrdersTab(token: String) {
    // The list on screen. It is replaced wholesale after each fetch or successful edit and is
    // never mutated in place, because only a new list assignment triggers recomposition.
    var orders      by remember { mutableStateOf<List<AdminOrder>>(emptyList()) }
    // Starts true so the spinner shows before the first fetch finishes, instead of the empty-list
    // message flashing first.
    var loading     by remember { mutableStateOf(true) }
    // Null means no filter; otherwise it holds one of the status strings offered by the chips
    // below. Changing it is what triggers a reload.
    var filterStatus by remember { mutableStateOf<String?>(null) }
    // Tied to this composable's lifetime, so status and note updates still in flight are cancelled
    // when the tab leaves composition.
    val scope       = rememberCoroutineScope()

    // Keyed on filterStatus, so it runs on first composition and again on every chip change. A run
    // still suspended on an earlier fetch is cancelled when the key changes, so only the latest
    // filter's result is assigned.
    LaunchedEffect(filterStatus) {
        loading = true
        // filterStatus is a delegated var, so Kotlin cannot smart-cast it after the null check;
        // the !! restates what this branch already guarantees.
        orders  = if (filterStatus == null) fetchAllOrders(token)
                  else fetchOrdersByStatus(filterStatus!!, token)
        loading = false
    }

    Column(Modifier.fillMaxSize().background(adminBg)) {
        // Status filter chips
        Row(
            modifier = Modifier.fillMaxWidth().background(Color.White).padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Pairs of status value and chip label; the null entry clears the filter. filterStatus
            // is only ever set from this list, so exactly one chip is highlighted at a time.
            listOf(
                null        to "الكل",
                "pending"   to "انتظار",
                "accepted"  to "قبول",
                "on_the_way" to "في الطريق",
                "delivered" to "تسليم"
            ).forEach { (status, label) ->
                val sel = filterStatus == status
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(20.dp))
                        .background(if (sel) adminOrange else Color(0xFFF5F5F5))
                        .clickable { filterStatus = status }
                        .padding(horizontal = 12.dp, vertical = 7.dp)
                ) {
                    Text(label, color = if (sel) Color.White else adminMuted,
                        fontSize = 12.sp, fontWeight = if (sel) FontWeight.Bold else FontWeight.Normal)
                }
            }
        }

        // Three states, checked in order: spinner while loading, an empty message when the fetch
        // returned nothing for the current filter, otherwise the list.
        if (loading) {
            Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator(color = adminOrange) }
        } else if (orders.isEmpty()) {
            Box(Modifier.fillMaxSize(), Alignment.Center) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("🕐", fontSize = 64.sp)
                    Spacer(Modifier.height(12.dp))
                    Text("لا توجد طلبات", color = adminMuted, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                }
            }
        } else {
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // The count reflects the current filter, not all orders.
                item { Text("${orders.size} طلب", color = adminMuted, fontSize = 13.sp) }
                items(orders) { order ->
                    var showNoteDialog by remember { mutableStateOf(false) }
                    // Starts from the saved note, or empty when there is none. Dismissing the
                    // dialog does not reset it, so text typed and then dismissed reappears the
                    // next time the dialog opens.
                    var noteText       by remember { mutableStateOf(order.admin_note ?: "") }
                    // Collapsed by default; it only controls the address and line-item panel
                    // below.
                    var expanded       by remember { mutableStateOf(false) }

                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape     = RoundedCornerShape(16.dp),
                        colors    = CardDefaults.cardColors(containerColor = Color.White),
                        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                    ) {
                        Column(Modifier.padding(14.dp)) {
                            // Header
                            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween, Alignment.CenterVertically) {
                                Column {
                                    Text(order.store_name ?: "", color = adminNavy, fontSize = 14.sp, fontWeight = FontWeight.Black)
                                    Text(order.customer_name ?: "", color = adminMuted, fontSize = 12.sp)
                                }
                                // Both the label and its color come from AdminOrder's own helpers
                                // rather than from the chip table above.
                                Text(order.statusArabic(), color = order.statusColor(),
                                    fontSize = 12.sp, fontWeight = FontWeight.Black)
                            }

                            Spacer(Modifier.height(8.dp))
                            Row(Modifier.fillMaxWidth(), Arrangement.SpaceBetween) {
                                // A null total shows 0. toInt truncates rather than rounds, so
                                // 149.9 displays as 149.
                                Text("${order.total?.toInt() ?: 0} ج.م", color = adminOrange, fontSize = 14.sp, fontWeight = FontWeight.Black)
                                // Keeps the first 16 characters and swaps T for a space, so a
                                // timestamp shaped yyyy-MM-ddTHH:mm:ss shows as yyyy-MM-dd HH:mm.
                                // A shorter string is kept whole, and null shows nothing.
                                Text(order.created_at?.take(16)?.replace("T"," ") ?: "", color = adminMuted, fontSize = 11.sp)
                            }

                            // Expand items
                            TextButton(onClick = { expanded = !expanded }, contentPadding = PaddingValues(0.dp)) {
                                Text(if (expanded) "▲ إخفاء التفاصيل" else "▼ عرض التفاصيل", color = adminNavy, fontSize = 12.sp)
                            }
                            if (expanded) {
                                Column(
                                    modifier = Modifier.fillMaxWidth().background(adminBg, RoundedCornerShape(10.dp)).padding(10.dp),
                                    verticalArrangement = Arrangement.spacedBy(4.dp)
                                ) {
                                    Text("📍 ${order.address ?: ""}", color = adminMuted, fontSize = 11.sp)
                                    // One text line per order line: name, quantity and line total.
                                    // The line total is truncated the same way as the order total,
                                    // and a null line total shows 0.
                                    order.orderLines.forEach {
                                        Text("• ${it.item_name}  x${it.quantity}  —  ${it.totalPrice?.toInt() ?: 0} ج.م",
                                            color = adminNavy, fontSize = 12.sp)
                                    }
                                }
                            }

                            Spacer(Modifier.height(10.dp))
                            HorizontalDivider(color = Color(0xFFF0EDE6))
                            Spacer(Modifier.height(10.dp))

                            // Status update buttons
                            if (order.status !in listOf("delivered", "cancelled")) {
                                // Shown only while the order is neither delivered nor cancelled,
                                // so finished orders are read-only here. A status outside the five
                                // below still gets the row, just with no button highlighted.
                                Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp)) {
                                    // Five equal-width buttons via weight(1f). Pending is
                                    // included, so an order can be moved back as well as forward.
                                    listOf(
                                        "pending"    to "انتظار",
                                        "accepted"   to "✅ قبول",
                                        "on_the_way" to "🛵 طريق",
                                        "delivered"  to "📦 سلّم",
                                        "cancelled"  to "❌ إلغاء"
                                    ).forEach { (status, label) ->
                                        val isCurrent = order.status == status
                                        // The current status is filled navy and not clickable.
                                        // Cancel gets a faint red fill, and every other button
                                        // stays light grey.
                                        Box(
                                            modifier = Modifier
                                                .weight(1f)
                                                .clip(RoundedCornerShape(8.dp))
                                                .background(if (isCurrent) adminNavy
                                                            else if (status == "cancelled") adminRed.copy(alpha=0.08f)
                                                            else Color(0xFFF9F9F7))
                                                .clickable(enabled = !isCurrent) {
                                                    // Once the backend has taken the status, builds a
                                                    // new list with this order's status
                                                    // replaced by matching id, then assigns it to
                                                    // `orders`. Assigning a new list instead of mutating
                                                    // it is what triggers recomposition. The button for
                                                    // the current status is disabled, so a tap always
                                                    // changes the status.
                                                    scope.launch {
                                                        // A false result leaves the list untouched, and
                                                        // nothing is shown to the admin. If the new status
                                                        // is delivered or cancelled, the resulting
                                                        // recomposition hides this whole button row.
                                                        if (!updateOrderStatus(order.id, status, token)) return@launch
                                                        orders = orders.map {
                                                            if (it.id == order.id) it.copy(status = status) else it
                                                        }
                                                    }
                                                }
                                                .padding(vertical = 7.dp),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Text(
                                                label,
                                                color = when {
                                                    // The text color follows the same three cases as the
                                                    // fill, so the white label only ever sits on the
                                                    // navy current button.
                                                    isCurrent             -> Color.White
                                                    status == "cancelled" -> adminRed
                                                    else                  -> adminNavy
                                                },
                                                fontSize = 9.sp, fontWeight = FontWeight.Bold
                                            )
                                        }
                                    }
                                }
                            }

                            // Admin note
                            Spacer(Modifier.height(8.dp))
                            // The banner appears only when the order carries a note. The button
                            // below switches between its edit and add labels on the same
                            // condition.
                            if (order.admin_note != null) {
                                Row(
                                    modifier = Modifier.fillMaxWidth().background(adminYellow.copy(alpha=0.1f), RoundedCornerShape(8.dp)).padding(8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text("📝", fontSize = 14.sp)
                                    Spacer(Modifier.width(6.dp))
                                    Text(order.admin_note, color = adminNavy, fontSize = 12.sp, modifier = Modifier.weight(1f))
                                }
                                Spacer(Modifier.height(4.dp))
                            }
                            // Opens the dialog without touching noteText, so the field shows
                            // whatever was last typed or saved.
                            TextButton(onClick = { showNoteDialog = true }, contentPadding = PaddingValues(horizontal = 0.dp)) {
                                Text(if (order.admin_note != null) "✏️ تعديل الملاحظة" else "💬 إضافة ملاحظة", color = adminOrange, fontSize = 12.sp)
                            }

                            // The dialog belongs to this card. Save sends only the admin_note
                            // field for this order's id.
                            if (showNoteDialog) {
                                AlertDialog(
                                    onDismissRequest = { showNoteDialog = false },
                                    title = { Text("ملاحظة على الطلب", fontWeight = FontWeight.Bold) },
                                    text  = {
                                        OutlinedTextField(value = noteText, onValueChange = { noteText = it },
                                            placeholder = { Text("اكتب ملاحظتك هنا...") },
                                            shape = RoundedCornerShape(10.dp), minLines = 3, modifier = Modifier.fillMaxWidth())
                                    },
                                    confirmButton = {
                                        Button(onClick = {
                                            scope.launch {
                                                // Once the backend has taken the note, replaces it
                                                // on the matching order by id. The dialog closes
                                                // only after the list has been updated, inside the
                                                // same launched block.
                                                if (runCatching { adminPatchOrder(token, order.id, mapOf("admin_note" to noteText)) }.isFailure) return@launch
                                                // Uses the same id-matched replacement as status
                                                // changes, so after recomposition the card shows the
                                                // banner with the saved text. If the patch threw,
                                                // the block has already returned, and the dialog
                                                // stays open with the typed text kept.
                                                orders = orders.map { if (it.id==order.id) it.copy(admin_note=noteText) else it }
                                                showNoteDialog = false
                                            }
                                        }, colors = ButtonDefaults.buttonColors(containerColor = adminNavy)) { Text("حفظ") }
                                    },
                                    dismissButton = { TextButton(onClick = { showNoteDialog = false }) { Text("إلغاء") } }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

// ══════════════════════════════════════════════════════════════
//  TAB 2 — المتاجر
// ══════════════════════════════════════════════════════════════
@Composable
fun StoresTab(token: String) {
    // Loaded once; after that, only the toggle callback below changes it.
    var stores  by remember { mutableStateOf<List<AdminStore>>(emptyList()) }
    var loading by remember { mutableStateOf(true) }
    val scope   = rememberCoroutineScope()

    // The Unit key runs the fetch only on first composition, so toggling a store never refetches
    // the list.
    LaunchedEffect(Unit) { loading = true; stores = fetchAllStores(token); loading = false }

    // The early return skips the list until loading ends. An empty result then shows the list with
    // a zero count rather than a placeholder message.
    if (loading) {
        Box(Modifier.fillMaxSize().background(adminBg), Alignment.Center) { CircularProgressIndicator(color = adminOrange) }
        return
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(adminBg),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item { Text("${stores.size} متجر", color = adminMuted, fontSize = 13.sp, modifier = Modifier.padding(bottom = 4.dp)) }
        // Each card reports a store value, and the list swaps it in by id, keeping the position
        // and the count unchanged.
        items(stores) { store -> AdminStoreCard(store = store, token = token) { updated -> stores = stores.map { if (it.id==updated.id) updated else it } } }
    }
}

/**
 * Card for one store with an open/closed switch. The switch reads local isOpen rather than
 * store.is_open, so it moves at once and reports upward through onToggle only after the update
 * call returns.
 */
@Composable
fun AdminStoreCard(store: AdminStore, token: String, onToggle: (AdminStore) -> Unit) {
    val scope  = rememberCoroutineScope()
    // A missing is_open counts as open. Because remember has no key, this initial value is read
    // only when the card first composes.
    var isOpen by remember { mutableStateOf(store.is_open ?: true) }

    Card(
        modifier  = Modifier.fillMaxWidth(),
        shape     = RoundedCornerShape(16.dp),
        colors    = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Row(Modifier.padding(14.dp), Arrangement.Start, Alignment.CenterVertically) {
            // The emoji falls back to a plate icon when the store has none.
            Box(
                modifier = Modifier.size(52.dp).clip(RoundedCornerShape(12.dp)).background(adminOrange.copy(alpha=0.08f)),
                contentAlignment = Alignment.Center
            ) { Text(store.logo_emoji ?: "🍽️", fontSize = 26.sp) }

            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                // The name falls back to a fixed label, and a missing category shows as empty
                // text.
                Text(store.name ?: "متجر", color = adminNavy, fontSize = 15.sp, fontWeight = FontWeight.Black)
                Text(store.category ?: "", color = adminMuted, fontSize = 12.sp)
                // Rating defaults to 5.0 and delivery time to 30 when absent, so a new store reads
                // as top-rated with a 30-minute delivery.
                Text("⭐ ${store.rating ?: 5.0}  •  ${store.delivery_time ?: "30"} دقيقة", color = adminMuted, fontSize = 11.sp)
            }

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Switch(
                    checked = isOpen,
                    onCheckedChange = { newVal ->
                        scope.launch {
                            // Set before the network call, so the switch and its label respond
                            // immediately, whatever the call returns.
                            isOpen = newVal
                            // This result may be null. In that case the fallback reports the
                            // original store with only is_open changed, so the parent list
                            // receives the value the switch shows.
                            val updated = updateStoreOpen(store.id, newVal, token)
                            onToggle(updated ?: store.copy(is_open = newVal))
                        }
                    },
                    colors = SwitchDefaults.colors(checkedThumbColor = Color.White, checkedTrackColor = adminGreen, uncheckedThumbColor = Color.White, uncheckedTrackColor = Color(0xFFDDDDDD))
                )
                // Follows the local isOpen, so the label changes together with the switch.
                Text(if (isOpen) "مفتوح" else "مغلق", color = if (isOpen) adminGreen else adminRed, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

// ══════════════════════════════════════════════════════════════
//  TAB 3 — العملاء
// ══════════════════════════════════════════════════════════════
@Composable
fun CustomersTab(token: String) {
    // Fetched once and never edited; this tab only displays customers.
    var customers by remember { mutableStateOf<List<AdminCustomer>>(emptyList()) }
    var loading   by remember { mutableStateOf(true) }

    // Same one-time load as the stores tab: the Unit key means no refetch while the tab stays
    // composed.
    LaunchedEffect(Unit) { loading = true; customers = fetchAllCustomers(token); loading = false }

    // As in the stores tab, an empty result still reaches the list and shows a zero count.
    if (loading) {
        Box(Modifier.fillMaxSize().background(adminBg), Alignment.Center) { CircularProgressIndicator(color = adminOrange) }
        return
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().background(adminBg),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item { Text("${customers.size} عميل", color = adminMuted, fontSize = 13.sp, modifier = Modifier.padding(bottom = 4.dp)) }
        // One read-only card per customer, with no click handling.
        items(customers) { customer ->
            Card(
                modifier  = Modifier.fillMaxWidth(),
                shape     = RoundedCornerShape(14.dp),
                colors    = CardDefaults.cardColors(containerColor = Color.White),
                elevation = CardDefaults.cardElevation(defaultElevation = 1.dp)
            ) {
                Row(Modifier.padding(14.dp), Arrangement.Start, Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier.size(44.dp).clip(RoundedCornerShape(10.dp)).background(adminBlue.copy(alpha=0.1f)),
                        contentAlignment = Alignment.Center
                    ) { Text("👤", fontSize = 22.sp) }

                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        // displayName is read from AdminCustomer as is; no fallback is applied
                        // here.
                        Text(customer.displayName, color = adminNavy, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        // Email wins when present, phone is used only when email is null, and
                        // nothing shows when both are missing, so at most one contact line
                        // appears.
                        Text(customer.email ?: customer.phone ?: "", color = adminMuted, fontSize = 11.sp)
                        // The first ten characters, which is the date part of a yyyy-MM-dd
                        // timestamp; null shows nothing.
                        Text(customer.created_at?.take(10) ?: "", color = adminMuted, fontSize = 10.sp)
                    }

                    Column(horizontalAlignment = Alignment.End) {
                        // totalSpent is printed through its own string form, without the toInt
                        // truncation used for order totals.
                        Text("${customer.totalSpent} ج.م", color = adminOrange, fontWeight = FontWeight.Black, fontSize = 13.sp)
                        // orderCount is shown next to the total, so each card pairs spending with
                        // the number of orders.
                        Text("${customer.orderCount} طلب", color = adminMuted, fontSize = 11.sp)
                    }
                }
            }
        }
    }
}
