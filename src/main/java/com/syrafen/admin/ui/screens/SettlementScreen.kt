package com.syrafen.admin.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrafen.admin.data.DriverBalance
import com.syrafen.admin.data.DriverSummary
import com.syrafen.admin.data.fetchAvailableDrivers
import com.syrafen.admin.data.fetchDriverBalance
import com.syrafen.admin.data.fetchSetting
import com.syrafen.admin.data.updateDriverBalance
import com.syrafen.admin.ui.theme.adminBg
import com.syrafen.admin.ui.theme.adminBlue
import com.syrafen.admin.ui.theme.adminGreen
import com.syrafen.admin.ui.theme.adminMuted
import com.syrafen.admin.ui.theme.adminNavy
import com.syrafen.admin.ui.theme.adminOrange
import kotlinx.coroutines.launch

/**
 * Lists each driver's balance, with this office's commission, and lets the admin record a driver's
 * full due as paid. adminId is sent as the office of each settlement.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettlementScreen(adminId: String, token: String, onBack: () -> Unit) {
    val scope          = rememberCoroutineScope()
    val drivers        = remember { mutableStateOf<List<DriverSummary>>(emptyList()) }
    val balances       = remember { mutableStateOf<Map<String, DriverBalance>>(emptyMap()) }
    val loading        = remember { mutableStateOf(true) }
    val commissionRate = remember { mutableStateOf(10.0) }
    val settlingDriver = remember { mutableStateOf<String?>(null) }
    val successMsg     = remember { mutableStateOf("") }

    // Runs once when the screen enters composition. Balances are fetched one driver at a time. A
    // driver whose fetch returns null is left out of the map and shows the no-data state. The
    // spinner only stops after every fetch has finished.
    LaunchedEffect(Unit) {
        // Falls back to 10.0 when the setting is missing or not a number.
        commissionRate.value = fetchSetting("office_commission_rate", token)
            ?.toDoubleOrNull() ?: 10.0
        drivers.value = fetchAvailableDrivers(token)
        val map = mutableMapOf<String, DriverBalance>()
        for (d in drivers.value) {
            fetchDriverBalance(d.uid, token)?.let { map[d.uid] = it }
        }
        balances.value = map
        loading.value = false
    }

    // Sums only the drivers whose balance was fetched. It is recomputed on every recomposition, so
    // it follows local settlements right away.
    val totalDue = balances.value.values.sumOf { it.balance_due }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("تسويات المناديب 💸", color = Color.White, fontWeight = FontWeight.Bold) },
                navigationIcon = { IconButton(onClick = onBack) { Text("→", color = Color.White, fontSize = 20.sp) } },
                actions = {
                    IconButton(onClick = {
                        scope.launch {
                            // Repeats the initial load for drivers and balances. The commission
                            // rate is not fetched again, so it keeps the value from the first
                            // load.
                            loading.value = true
                            drivers.value = fetchAvailableDrivers(token)
                            val map = mutableMapOf<String, DriverBalance>()
                            for (d in drivers.value) {
                                fetchDriverBalance(d.uid, token)?.let { map[d.uid] = it }
                            }
                            balances.value = map
                            loading.value = false
                        }
                    }) { Text("🔄") }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = adminNavy)
            )
        },
        containerColor = adminBg
    ) { pad ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(pad),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            // ── رسالة النجاح ──────────────────────────────────────────────────
            if (successMsg.value.isNotEmpty()) {
                // Shown only while a message is set. It stays until dismissed or replaced by the
                // next settlement.
                item {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape    = RoundedCornerShape(12.dp),
                        colors   = CardDefaults.cardColors(containerColor = adminGreen.copy(alpha = 0.1f))
                    ) {
                        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                            Text("✅", fontSize = 16.sp)
                            Spacer(Modifier.width(8.dp))
                            // The weight lets a long message wrap while the dismiss button stays
                            // visible.
                            Text(successMsg.value, color = adminGreen, fontSize = 13.sp, modifier = Modifier.weight(1f))
                            // Clearing the message removes the whole success item from the list.
                            TextButton(onClick = { successMsg.value = "" }) {
                                Text("✕", color = adminMuted, fontSize = 12.sp)
                            }
                        }
                    }
                }
            }

            // ── ملخص الإجمالي ─────────────────────────────────────────────────
            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape    = RoundedCornerShape(16.dp),
                    colors   = CardDefaults.cardColors(containerColor = adminNavy)
                ) {
                    Row(
                        modifier = Modifier.padding(16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            Text("إجمالي المستحق على المكاتب عموماً", color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
                            // toInt truncates toward zero, so 199.9 shows as 199. The amounts
                            // shown can therefore sum to less than the stored values.
                            Text("${totalDue.toInt()} ج.م", color = adminOrange, fontSize = 22.sp, fontWeight = FontWeight.Black)
                        }
                        Column(horizontalAlignment = Alignment.End) {
                            Text("عمولتك الكلية", color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp)
                            // The total commission uses the same rate as each card. For example, a
                            // total of 1250 at 10.0 gives 125.
                            Text("${(totalDue * commissionRate.value / 100).toInt()} ج.م", color = adminGreen, fontSize = 22.sp, fontWeight = FontWeight.Black)
                        }
                    }
                }
            }

            // ── قائمة المناديب ────────────────────────────────────────────────
            if (loading.value) {
                // The spinner replaces only the list. The summary card above stays visible, and
                // during a refresh it shows totals from the previous balances.
                item {
                    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = adminOrange)
                    }
                }
            } else if (drivers.value.isEmpty()) {
                item {
                    Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                        Text("لا يوجد مناديب", color = adminMuted, fontSize = 14.sp)
                    }
                }
            } else {
                // The uid key keeps each card tied to its driver across refreshes. Uids must be
                // unique, because LazyColumn rejects duplicate keys.
                items(drivers.value, key = { it.uid }) { driver ->
                    val balance = balances.value[driver.uid]
                    DriverSettlementCard(
                        driver         = driver,
                        balance        = balance,
                        commissionRate = commissionRate.value,
                        isSettling     = settlingDriver.value == driver.uid,
                        onSettle = {
                            val amount = balance?.balance_due ?: return@DriverSettlementCard
                            if (amount <= 0) return@DriverSettlementCard
                            settlingDriver.value = driver.uid
                            scope.launch {
                                // Marks the whole current due as paid by sending total_paid plus
                                // amount, with total_earned unchanged. For example, earned 500,
                                // paid 300, due 200 gives newPaid 500. The guards above skip
                                // drivers with no balance or a due of zero or less.
                                val result = updateDriverBalance(
                                    driverId    = driver.uid,
                                    totalEarned = balance.total_earned,
                                    newPaid     = balance.total_paid + amount,
                                    officeId    = adminId,
                                    token     = token
                                )
                                // Cleared whatever the result, unless another driver is being
                                // settled by now, so the button is enabled again after a failure.
                                // On failure no message is shown and balances stay as they were.
                                if (settlingDriver.value == driver.uid) settlingDriver.value = null
                                if (result.success) {
                                    successMsg.value = "✅ تمت تسوية ${driver.name}: ${amount.toInt()} ج.م"
                                    // تحديث البيانات
                                    balances.value = balances.value.toMutableMap().apply {
                                        // Replaces the map instead of mutating it, so the state
                                        // change triggers recomposition. The settled amount moves
                                        // from balance_due to total_paid, from the balance
                                        // captured when this card was composed.
                                        put(driver.uid, balance.copy(total_paid = balance.total_paid + amount, balance_due = balance.balance_due - amount))
                                    }
                                }
                            }
                        }
                    )
                }
            }
            // Bottom space so the last card is not flush with the end of the list.
            item { Spacer(Modifier.height(32.dp)) }
        }
    }
}

// ── بطاقة مندوب مع تسويته ─────────────────────────────────────────────────────
@Composable
fun DriverSettlementCard(
    driver: DriverSummary,
    balance: DriverBalance?,
    commissionRate: Double,
    isSettling: Boolean,
    onSettle: () -> Unit
) {
    // A missing balance counts as zero due, so the card gets the muted style and no settle button.
    val due        = balance?.balance_due ?: 0.0
    // For example, a due of 200 at a rate of 10.0 gives a commission of 20 and a net of 180.
    val commission = due * commissionRate / 100
    val net        = due - commission
    val hasBalance = due > 0

    Card(
        modifier = Modifier.fillMaxWidth(),
        shape    = RoundedCornerShape(16.dp),
        colors   = CardDefaults.cardColors(containerColor = if (hasBalance) Color.White else Color(0xFFF8F8F8)),
        elevation = CardDefaults.cardElevation(defaultElevation = if (hasBalance) 3.dp else 1.dp),
        border   = if (hasBalance) BorderStroke(1.dp, adminOrange.copy(alpha = 0.3f)) else null
    ) {
        Column(modifier = Modifier.padding(16.dp)) {

            // ── رأس البطاقة ───────────────────────────────────────────────────
            Row(verticalAlignment = Alignment.CenterVertically) {
                // أيقونة
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .clip(CircleShape)
                        .background(if (hasBalance) adminOrange.copy(alpha = 0.12f) else Color(0xFFEEEEEE)),
                    contentAlignment = Alignment.Center
                ) { Text("🏍️", fontSize = 22.sp) }

                Spacer(Modifier.width(10.dp))

                Column(modifier = Modifier.weight(1f)) {
                    // ifEmpty only catches an empty name. A name made of spaces is shown as it is.
                    Text(driver.name.ifEmpty { "مندوب" }, color = adminNavy, fontSize = 14.sp, fontWeight = FontWeight.Black)
                    Text(driver.phone, color = adminMuted, fontSize = 12.sp)
                }

                // حالة الأونلاين
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(if (driver.is_online) adminGreen else Color(0xFFCCCCCC))
                )
            }

            // With no balance data there are no figures and no button, so nothing can be settled
            // from this card.
            if (balance == null) {
                Spacer(Modifier.height(8.dp))
                Text("لا توجد بيانات", color = adminMuted, fontSize = 12.sp)
            } else {

                Spacer(Modifier.height(12.dp))
                Divider(thickness = 1.dp, color = Color(0xFFF0F0F0))
                Spacer(Modifier.height(12.dp))

                // ── الأرقام المالية ───────────────────────────────────────────
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    FinanceItem("إجمالي الرسوم",  "${balance.total_earned.toInt()} ج.م",  adminBlue)
                    FinanceItem("\u0645\u064f\u0633\u062f\u00c3\u0099\u00c5\u00bd\u0651\u062f \u0633\u0627\u0628\u0642\u0627\u0679",  "${balance.total_paid.toInt()} ج.م",    adminGreen)
                    FinanceItem(
                        "المستحق الآن",
                        "${due.toInt()} ج.م",
                        if (hasBalance) adminOrange else adminMuted
                    )
                }

                // ── زر التسوية ────────────────────────────────────────────────
                if (hasBalance) {
                    // ملخص العمولة
                    Spacer(Modifier.height(12.dp))
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape    = RoundedCornerShape(10.dp),
                        colors   = CardDefaults.cardColors(containerColor = adminNavy.copy(alpha = 0.05f))
                    ) {
                        Row(
                            modifier = Modifier.padding(10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // commissionRate is a Double, so a rate of 10 renders as "10.0%".
                            Text("عمولتك $commissionRate%:", color = adminMuted, fontSize = 12.sp)
                            Text("${commission.toInt()} ج.م", color = adminNavy, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                        }
                        Row(
                            modifier = Modifier.padding(start = 10.dp, end = 10.dp, bottom = 10.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("صافي يدفعه المندوب:", color = adminMuted, fontSize = 12.sp)
                            Text("${net.toInt()} ج.م", color = adminOrange, fontSize = 12.sp, fontWeight = FontWeight.Black)
                        }
                    }

                    Spacer(Modifier.height(12.dp))

                    // isSettling is true only for the driver whose uid is in settlingDriver. Other
                    // cards stay enabled, and starting a second settlement overwrites that uid.
                    Button(
                        onClick  = onSettle,
                        modifier = Modifier.fillMaxWidth().height(46.dp),
                        enabled  = !isSettling,
                        shape    = RoundedCornerShape(12.dp),
                        colors   = ButtonDefaults.buttonColors(containerColor = adminOrange)
                    ) {
                        if (isSettling) {
                            CircularProgressIndicator(modifier = Modifier.size(18.dp), color = Color.White, strokeWidth = 2.dp)
                        } else {
                            Icon(Icons.Default.CheckCircle, null, tint = Color.White, modifier = Modifier.size(16.dp))
                            Spacer(Modifier.width(6.dp))
                            Text("تسوية ✅ (${due.toInt()} ج.م)", color = Color.White, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                        }
                    }
                } else {
                    Spacer(Modifier.height(8.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(10.dp))
                            .background(adminGreen.copy(alpha = 0.08f))
                            .padding(10.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text("⏳ لا توجد مستحقات معلقة", color = adminGreen, fontSize = 12.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

// ── مساعدات المكونات ──────────────────────────────────────────────────────────
@Composable
private fun MiniStat(label: String, value: String, color: Color) {
    // The white-alpha label suits a dark background such as adminNavy.
    Column {
        Text(label, color = Color.White.copy(alpha = 0.6f), fontSize = 10.sp)
        Text(value, color = color, fontSize = 14.sp, fontWeight = FontWeight.Black)
    }
}

/**
 * Centred label and value used for the three figures on a driver card.
 */
@Composable
private fun FinanceItem(label: String, value: String, color: Color) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(label, color = adminMuted, fontSize = 10.sp, textAlign = TextAlign.Center)
        Text(value, color = color, fontSize = 13.sp, fontWeight = FontWeight.Black)
    }
}
