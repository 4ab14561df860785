/*
 * Builds the driver settlement screen's list as a lambda over LazyListScope. The list has a header
 * with the platform total and commission percentage, a button that reloads the rate, an optional
 * success card, the driver rows and a footer note. All state arrives as MutableState owned by the
 * caller, so writes here reach every reader of that state in the screen. Network calls run in the
 * caller's scope. A settle tap marks the driver in settlingDriver, requests the settlement, stores
 * the returned balance, and shows a message for three seconds when it is settled.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.syrafen.admin.data.DriverBalance
import com.syrafen.admin.data.DriverSummary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

/**
 * List body of [SettlementScreen], meant to be passed as the content
 * of its `LazyColumn`.
 */
@Composable
internal fun SettlementScreenContent(
    scope: CoroutineScope,
    totalPlatformDue: Double,
    commissionRate: MutableState<Double>,
    isLoading: MutableState<Boolean>,
    drivers: MutableState<List<DriverSummary>>,
    driverBalances: MutableState<Map<String, DriverBalance>>,
    settlingDriver: MutableState<String>,
    successMsg: MutableState<String>,
    adminId: String,
    token: String,
): LazyListScope.() -> Unit = {
    // ── Header ────────────────────────────────────────────────────────
    item {
        // SpaceBetween pushes the title column to the start and the commission chip to the end of
        // the row.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            Column {
                Text(
                    "Driver settlements",
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 22.sp,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    "Platform due: ${ItemLabelFmt.formatCurrency(totalPlatformDue)}",
                    fontSize = 14.sp,
                    color = Color.Gray,
                )
            }
            // The rate is a fraction shown as a whole percent: 0.14 gives 14.0 and "14%", and
            // 0.125 gives 12.5, which roundToInt turns into "13%".
            MetricChip(
                title = "Commission",
                value = "${(commissionRate.value * 100).roundToInt()}%",
                modifier = Modifier.width(140.dp),
            )
        }
    }

    // ── Actions ───────────────────────────────────────────────────────
    item {
        // The single button has weight 1f, so it takes the whole row width left after padding.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Button(
                onClick = {
                    scope.launch {
                        // A failed request is caught and dropped, so the chip keeps the previous
                        // rate and no error is shown.
                        runCatching { ApiClient.getCommissionRate(token) }
                            .onSuccess { commissionRate.value = it }
                    }
                },
                modifier = Modifier.weight(1f),
            ) {
                Icon(Icons.Default.Refresh, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Reload commission rate")
            }
        }
    }

    // ── Success message ───────────────────────────────────────────────
    if (successMsg.value.isNotEmpty()) {
        // The card is added only when the lambda runs while successMsg is non-empty. Clearing the
        // message removes the item from the list.
        item {
            Card(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 4.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFFEDF7ED)),
            ) {
                Text(
                    successMsg.value,
                    Modifier.padding(16.dp),
                    color = Color(0xFF2E7D32),
                )
            }
        }
    }

    // ── Driver list ───────────────────────────────────────────────────
    item {
        // This heading is added in every state, whether loading, empty or filled.
        Text(
            "Driver balances",
            Modifier.padding(20.dp, 16.dp, 20.dp, 8.dp),
            fontWeight = FontWeight.SemiBold,
            fontSize = 16.sp,
        )
    }

    when {
        // Loading is checked first, so a spinner replaces the rows even when drivers already holds
        // entries.
        isLoading.value -> item {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(32.dp),
                contentAlignment = Alignment.Center,
            ) { CircularProgressIndicator(strokeWidth = 2.dp) }
        }
        // This is reached only when not loading, so an empty list here means the load found no
        // drivers.
        drivers.value.isEmpty() -> item {
            Card(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
            ) {
                Text(
                    "No driver earnings or payments yet.",
                    Modifier.padding(16.dp),
                    color = Color.Gray,
                )
            }
        }
        else -> {
            // Balances are looked up by uid. A driver with no entry in driverBalances gets a null
            // balance, and its settle tap does nothing, because safeTotal is then 0.0.
            items(drivers.value) { summary ->
                val balance = driverBalances.value[summary.uid]
                // onSettle acts only when totalDue is above zero. A zero or negative due, or a
                // missing balance, leaves all state untouched.
                DriverSettlementCard(
                    driver = summary,
                    balance = balance,
                    commissionRate = commissionRate.value,
                    isSettling = settlingDriver.value == summary.uid,
                    onSettle = {
                        val safeTotal = balance?.totalDue ?: 0.0
                        if (safeTotal > 0) {
                            // The driver is marked before the coroutine starts, so its card shows
                            // the settling state at once. isSettling is true only for the row
                            // whose uid matches.
                            settlingDriver.value = summary.uid
                            scope.launch {
                                runCatching {
                                    // The commission rate is read when the request is built, so a
                                    // reload that finished after the tap still applies.
                                    val newBalance =
                                        ApiClient.settleDriver(
                                            driverId = summary.uid,
                                            adminId = adminId,
                                            commissionRate = commissionRate.value,
                                            bearerToken = token,
                                        )
                                    // Adding the pair makes a new map in which this uid's entry is
                                    // replaced. For example, {a: x} + (a to y) gives {a: y}. The
                                    // new map is assigned to the state.
                                    driverBalances.value = driverBalances.value + (summary.uid to newBalance)
                                    if (newBalance.isSettled) {
                                        // The amounts come from the returned balance, but the item
                                        // count comes from the driver summary the row was built
                                        // with.
                                        successMsg.value = buildString {
                                            append("Settled ")
                                            append(ItemLabelFmt.formatCurrency(newBalance.totalDue))
                                            append(" for ")
                                            append(summary.itemCount)
                                            append(" items. ")
                                            append("Net earnings: ")
                                            append(ItemLabelFmt.formatCurrency(newBalance.netEarnings))
                                        }
                                        // The three-second wait runs inside runCatching, so the
                                        // settling mark below is not cleared until the message has
                                        // been removed.
                                        kotlinx.coroutines.delay(3000)
                                        successMsg.value = ""
                                    }
                                    // Also reached when the returned balance is not settled, in
                                    // which case no message is shown. A driver tapped since then
                                    // keeps its settling state.
                                    if (settlingDriver.value == summary.uid) settlingDriver.value = ""
                                }.onFailure {
                                    // Any failure clears this driver's settling state so the card
                                    // can be tapped again; successMsg is left as it was.
                                    if (settlingDriver.value == summary.uid) settlingDriver.value = ""
                                }
                            }
                        }
                    },
                )
            }
        }
    }

    // Footer note.
    item {
        // This text is fixed and does not follow commissionRate, unlike the header chip, which
        // shows the loaded rate.
        Text(
            "Driver payouts deduct 14% platform commission — " +
                "driver keeps 86% of goods price.",
            Modifier.padding(20.dp, 12.dp, 20.dp, 24.dp),
            fontSize = 12.sp,
            color = Color.Gray,
            lineHeight = 18.sp,
        )
    }
}
