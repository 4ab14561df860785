/*
 * Shows the most recent orders, lets the admin act on each one and opens a per-order chat.
 * DashboardScreen loads up to 20 orders into a list state through reload. Each row is rendered
 * through OrderItemContent, which receives that state and the showChat state that decides whether
 * OrderChatSheet is open. OrderMiniCard keeps its own copies of an order's status, driver and
 * closed flag and hands them, with onUpdated, to separate action and content pieces.
 * OrderChatSheet fetches the messages once per order and again after each sent message.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrafen.admin.data.AdminOrder
import com.syrafen.admin.data.ChatMessage
import com.syrafen.admin.data.DriverSummary
import com.syrafen.admin.data.fetchAllOrders
import com.syrafen.admin.data.fetchAvailableDrivers
import com.syrafen.admin.data.fetchChatMessages
import com.syrafen.admin.data.sendChatMessage
import com.syrafen.admin.ui.theme.adminBg
import com.syrafen.admin.ui.theme.adminGreen
import com.syrafen.admin.ui.theme.adminMuted
import com.syrafen.admin.ui.theme.adminNavy
import com.syrafen.admin.ui.theme.adminOrange
import com.syrafen.admin.ui.theme.adminRed
import com.syrafen.admin.ui.theme.adminYellow
import kotlinx.coroutines.launch

/** Home tab: the 20 most recent orders as mini cards, a refresh, and the chat sheet of one order. */
@Composable
fun DashboardScreen(token: String, adminId: String) {
    // Owned by this screen, so a load still running when the tab is left is cancelled with it.
    val scope = rememberCoroutineScope()
    val orders = remember { mutableStateOf<List<AdminOrder>>(emptyList()) }
    val showChat = remember { mutableStateOf<AdminOrder?>(null) }
    val loading = remember { mutableStateOf(true) }
    // Used both by the first load and by the refresh button; each call launches a new load in
    // scope.
    val reload = {
        scope.launch {
            loading.value = true
            // fetchAllOrders turns a failed request into an empty list, so a failed refresh
            // empties the screen rather than keeping the old orders.
            setOrders(orders, fetchAllOrders(token, 20))
            loading.value = false
        }
    }
    // Keyed on Unit, so it runs once each time the screen enters composition, for example each
    // time the dashboard tab is chosen again.
    LaunchedEffect(Unit) { reload() }

    Column(Modifier.fillMaxSize().background(adminBg)) {
        Row(
            Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 4.dp),
            Arrangement.SpaceBetween, Alignment.CenterVertically
        ) {
            // The count is of the loaded list, so it never exceeds the limit of 20 passed to
            // fetchAllOrders.
            Text("أحدث الطلبات (${orders.value.size})", color = adminNavy, fontSize = 15.sp, fontWeight = FontWeight.Black)
            IconButton(onClick = { reload() }, content = RefreshIconLambda as @Composable () -> Unit)
        }
        // The spinner needs both conditions. It shows on the first load, while a refresh with 20
        // orders already listed keeps the list visible, and a finished load with no orders shows
        // an empty list.
        if (loading.value && orders.value.isEmpty()) {
            Box(Modifier.fillMaxSize(), Alignment.Center) { CircularProgressIndicator(color = adminOrange) }
        } else {
            LazyColumn(contentPadding = PaddingValues(16.dp)) {
                // Items are addressed by index; OrderItemContent gets the whole list plus the
                // orders and showChat states, and its result is invoked with this item scope and
                // the index.
                items(orders.value.size) { OrderItemContent(orders.value, token, scope, orders, showChat)(this, it) }
            }
        }
    }

    // A non-null showChat opens the sheet for that order; dismissing sets it back to null, which
    // removes the sheet.
    showChat.value?.let { OrderChatSheet(it, token, adminId, onDismiss = { showChat.value = null }) }
}

/** One recent order with its actions; every action that succeeds calls onUpdated, which reloads the list. */
@Composable
fun OrderMiniCard(order: AdminOrder, token: String, onUpdated: () -> Unit, onChat: () -> Unit) {
    // Each card has its own scope for its assign and unassign requests.
    val scope = rememberCoroutineScope()
    // States taken from the order start again when the reloaded list hands in a new order.
    val status = remember(order) { mutableStateOf(order.status) }
    // An empty string stands for no driver, so a null driver_id and an unassigned order look the
    // same to the checks below.
    val driverId = remember(order) { mutableStateOf(order.driver_id ?: "") }
    // Only an explicit true counts as closed; a null is_closed leaves the order open.
    val isClosed = remember(order) { mutableStateOf(order.is_closed == true) }
    // Not keyed, so it survives a reload; it holds the uid of the driver being assigned, which
    // puts a spinner on that driver's row.
    val assigning = remember { mutableStateOf<String?>(null) }
    // These are keyed on order.id, so unlike status, driverId and isClosed, the open panels stay
    // open when a reload hands in a changed copy of the same order.
    val showAssign = remember(order.id) { mutableStateOf(false) }
    val expanded = remember(order.id) { mutableStateOf(false) }
    val showConfirmClose = remember(order.id) { mutableStateOf(false) }
    val closingOrder = remember { mutableStateOf(false) }
    val payingDriver = remember { mutableStateOf(false) }
    // Also keyed on the id, so once set, the settle button stays hidden across reloads of this
    // order.
    val driverPaid = remember(order.id) { mutableStateOf(false) }
    val drivers = remember { mutableStateOf<List<DriverSummary>>(emptyList()) }
    // The available drivers are fetched each time the list opens; closing it leaves the old list
    // in place, and that list shows on reopening until the new fetch returns.
    LaunchedEffect(showAssign.value) { if (showAssign.value) drivers.value = fetchAvailableDrivers(token) }

    // The order-, expand- and close- test tags carry the order id, so a UI test can find one
    // card's controls.
    Card(
        modifier = Modifier.fillMaxWidth().testTag("order-${order.id}"),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    // A missing store name shows as nothing after the short id.
                    Text("#${order.shortId}  ${order.store_name ?: ""}", color = adminNavy, fontSize = 14.sp, fontWeight = FontWeight.Black)
                    Text(order.customer_name, color = adminMuted, fontSize = 12.sp)
                    Text("${order.displayTotal} ج.م", color = adminOrange, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
                Box(Modifier.size(36.dp).clip(CircleShape).background(adminGreen), contentAlignment = Alignment.Center) {
                    // ChatButtonContent(onChat) is invoked with this BoxScope to fill the green
                    // circle.
                    ChatButtonContent(onChat)(this)
                }
                // The same expanded state goes to the click action and to the icon content, so
                // both follow one flag.
                IconButton(onClick = ToggleExpandedAction(expanded), Modifier.testTag("expand-${order.id}")) { ExpandIconLambda(expanded)() }
            }

            if (isExpanded(expanded)) {
                Column(Modifier.fillMaxWidth().background(adminBg, RoundedCornerShape(10.dp)).padding(10.dp)) {
                    Text("📍 ${order.address}", color = adminMuted, fontSize = 11.sp)
                    Text("📞 ${order.customer_phone}", color = adminMuted, fontSize = 11.sp)
                    // One line per entry of orderLines, with its name and quantity.
                    order.orderLines.forEach { Text("• ${it.item_name}  x${it.quantity}", color = adminNavy, fontSize = 12.sp) }
                    order.notes?.let { Text("📝 $it", color = adminNavy, fontSize = 12.sp) }
                }
            }

            // StatusRowContent receives the local status state along with the order, token and
            // onUpdated.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp), content = StatusRowContent(status, scope, order, token, onUpdated))

            // Driver: assign from the available drivers, or unassign.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Whether a driver is set follows the local driverId, but the name comes from the
                // loaded order and falls back to the raw id.
                Text(if (driverId.value.isEmpty()) "بدون مندوب" else "المندوب: ${order.driver_name ?: driverId.value}",
                    color = adminNavy, fontSize = 12.sp, modifier = Modifier.weight(1f))
                TextButton(onClick = { setShowAssign(showAssign, !showAssign.value) }) { Text("تعيين مندوب", color = adminOrange, fontSize = 12.sp) }
            }
            if (showAssign.value) {
                drivers.value.forEach { drv ->
                    val isAssigned = drv.uid == driverId.value
                    // DriverAssignAction gets whether this row is the assigned driver, a callback
                    // that launches assignDriverAndRefresh in the card's scope, and the driver.
                    Row(
                        Modifier.fillMaxWidth().clickable(onClick = DriverAssignAction(isAssigned, { d ->
                            scope.launch { assignDriverAndRefresh(d, order, token, onUpdated, assigning, driverId, status, showAssign) }
                        }, drv)).padding(vertical = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("🏍️ ${drv.name}", color = adminNavy, fontSize = 13.sp, modifier = Modifier.weight(1f))
                        if (assigning.value == drv.uid) CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                        // The check mark goes on the row whose uid matches the current driverId.
                        if (isAssigned) androidx.compose.material3.Icon(Icons.Default.Check, null, tint = adminGreen)
                    }
                }
                // Unassigning is offered only while a driver is set.
                if (driverId.value.isNotEmpty()) {
                    TextButton(onClick = { scope.launch { unassignDriverAndRefresh(order, token, onUpdated, driverId, status, showAssign) } }) {
                        Text("إلغاء تعيين المندوب", color = adminRed, fontSize = 12.sp)
                    }
                }
            }

            // Confirm the cash and close the order.
            if (!isClosed.value && status.value !in listOf("delivered", "cancelled")) {
                // Close controls appear only for open orders: status on_the_way with a null
                // is_closed shows them, while delivered or cancelled hides them. Closing takes two
                // steps: the first button only reveals the confirm card and a cancel button.
                if (showConfirmClose.value) {
                    Card(colors = CardDefaults.cardColors(containerColor = adminYellow.copy(alpha = 0.12f))) {
                        // The confirm content receives isClosed, which hides this whole block once
                        // it is true, along with closingOrder.
                        ConfirmCloseCardContent(order, showConfirmClose, closingOrder, scope, token, onUpdated, isClosed)
                    }
                    OutlinedButton(onClick = HideConfirmCloseAction(showConfirmClose), content = CancelCloseLabelLambda as @Composable RowScope.() -> Unit)
                } else {
                    Button(
                        onClick = ShowConfirmCloseAction(showConfirmClose),
                        modifier = Modifier.testTag("close-${order.id}"),
                        colors = ButtonDefaults.buttonColors(containerColor = adminNavy),
                        content = CloseOrderLabelLambda as @Composable RowScope.() -> Unit
                    )
                }
            }

            // Settle the driver's fee once the order is delivered.
            if (status.value == "delivered" && driverId.value.isNotEmpty() && !driverPaid.value) {
                // Shown only for a delivered order with a driver, until driverPaid is set. It is
                // disabled while payingDriver is true, so a second tap cannot start another
                // payment, and a null delivery_fee is passed to the label as 0.0.
                Button(
                    onClick = SettleDriverAction(scope, token, onUpdated, payingDriver, driverId, driverPaid),
                    enabled = !readPayingDriver(payingDriver),
                    colors = ButtonDefaults.buttonColors(containerColor = adminGreen)
                ) { SettleButtonContent(order.delivery_fee ?: 0.0, payingDriver).run { invoke() } }
            }
        }
    }
}

/** The messages about one order, oldest first, and a box to send one as the admin. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun OrderChatSheet(order: AdminOrder, token: String, adminId: String, onDismiss: () -> Unit) {
    // Sends run in the sheet's scope and stop if the sheet is closed first.
    val scope = rememberCoroutineScope()
    val messages = remember { mutableStateOf<List<ChatMessage>>(emptyList()) }
    var text by remember { mutableStateOf("") }
    // Keyed on order.id, so messages load once per order; a failed fetch leaves the list empty.
    LaunchedEffect(order.id) { messages.value = fetchChatMessages(order.id, token) }

    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // ChatBadgeLambda fills the badge slot and ChatIconLambda is invoked as the badged
                // content.
                BadgedBox(badge = ChatBadgeLambda as @Composable BoxScope.() -> Unit) {
                    (ChatIconLambda as @Composable () -> Unit)()
                }
                Spacer(Modifier.width(8.dp))
                Text("محادثة الطلب #${order.shortId}", color = adminNavy, fontWeight = FontWeight.Black)
            }
            // The 360 dp cap keeps a long chat scrolling inside the sheet, with the send row below
            // it.
            LazyColumn(Modifier.heightIn(max = 360.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Messages from the admin role get a light orange background; all others use
                // adminBg.
                items(messages.value) { m ->
                    Column(Modifier.fillMaxWidth().background(if (m.sender_role == "admin") adminOrange.copy(alpha = 0.08f) else adminBg,
                        RoundedCornerShape(10.dp)).padding(8.dp)) {
                        Text(m.sender_name, color = adminMuted, fontSize = 11.sp)
                        Text(m.message, color = adminNavy, fontSize = 13.sp)
                    }
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(text, { text = it }, Modifier.weight(1f), placeholder = { Text("اكتب رسالة...") })
                IconButton(onClick = {
                    scope.launch {
                        // Blank text is never sent, and sent text is trimmed, so "  hi " goes out
                        // as "hi". adminId is used as both sender_id and sender_name, so the name
                        // line shows the admin email passed in from SonicAdminApp. Only a success
                        // clears the box and refetches the whole list; a failure keeps the text
                        // for another try.
                        if (text.isNotBlank() && sendChatMessage(order.id, adminId, text.trim(), token)) {
                            text = ""
                            messages.value = fetchChatMessages(order.id, token)
                        }
                    }
                }) { androidx.compose.material3.Icon(Icons.AutoMirrored.Filled.Send, "إرسال", tint = adminOrange) }
            }
        }
    }
}

// One-line accessors of the home screen's states, for the pieces that take them.
internal fun setStatus(status: MutableState<String>, value: String) { status.value = value }
internal fun setDriverId(driverId: MutableState<String>, value: String) { driverId.value = value }
internal fun setAssigning(assigning: MutableState<String?>, value: String?) { assigning.value = value }
internal fun setShowAssign(showAssign: MutableState<Boolean>, value: Boolean) { showAssign.value = value }
internal fun setExpanded(expanded: MutableState<Boolean>, value: Boolean) { expanded.value = value }
/**
 * isExpanded and readExpanded read the same value.
 */
internal fun isExpanded(expanded: MutableState<Boolean>): Boolean = expanded.value
internal fun readExpanded(expanded: MutableState<Boolean>): Boolean = expanded.value
internal fun readPayingDriver(payingDriver: MutableState<Boolean>): Boolean = payingDriver.value
internal fun writePayingDriver(payingDriver: MutableState<Boolean>, value: Boolean) { payingDriver.value = value }
internal fun readDriverId(driverId: MutableState<String>): String = driverId.value
internal fun writeDriverPaid(driverPaid: MutableState<Boolean>, value: Boolean) { driverPaid.value = value }
/**
 * reload writes the fetched list through this.
 */
internal fun setOrders(orders: MutableState<List<AdminOrder>>, value: List<AdminOrder>) { orders.value = value }
/**
 * Takes a non-null order; closing the sheet assigns null directly instead.
 */
internal fun setShowChat(showChat: MutableState<AdminOrder?>, order: AdminOrder) { showChat.value = order }
