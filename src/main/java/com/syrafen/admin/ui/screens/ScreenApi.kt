/*
 * Shared helpers for the admin screens. They map order status strings to labels and colors and
 * wrap admin API calls so that a refused call throws. ApiClient groups the commission and
 * settlement calls, and a formatter and a small titled card round it out.
 */
package com.syrafen.admin.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrafen.admin.data.DriverBalance
import com.syrafen.admin.data.adminApiPatch
import com.syrafen.admin.data.adminApiPost
import com.syrafen.admin.data.fetchDriverBalance
import com.syrafen.admin.data.fetchSetting
import com.syrafen.admin.data.updateDriverBalance
import com.syrafen.admin.ui.theme.adminBlue
import com.syrafen.admin.ui.theme.adminGreen
import com.syrafen.admin.ui.theme.adminMuted
import com.syrafen.admin.ui.theme.adminNavy
import com.syrafen.admin.ui.theme.adminOrange
import com.syrafen.admin.ui.theme.adminRed
import com.syrafen.admin.ui.theme.adminYellow

/**
 * An unknown status is shown as its raw string.
 */
fun statusLabel(status: String): String = when (status) {
    "pending"    -> "قيد الانتظار"
    "accepted"   -> "مقبول"
    "on_the_way" -> "في الطريق"
    "delivered"  -> "تم التسليم"
    "cancelled"  -> "ملغي"
    else         -> status
}

/**
 * Covers the same five statuses as statusLabel; any other status gets the muted color.
 */
fun statusColor(status: String): Color = when (status) {
    "pending"    -> adminYellow
    "accepted"   -> adminBlue
    "on_the_way" -> adminOrange
    "delivered"  -> adminGreen
    "cancelled"  -> adminRed
    else         -> adminMuted
}

/** Changes the given fields of one order; throws when the backend refuses or holds no such order. */
suspend fun adminPatchOrder(token: String, orderId: String, fields: Map<String, Any?>) {
    // check turns a false result into an IllegalStateException naming the order id.
    check(adminApiPatch("orders", "id", orderId, fields, token)) { "order $orderId not changed" }
}

/** Sends a notification to one user of the given app (target); throws when the backend refuses it. */
suspend fun adminNotify(token: String, userId: String?, target: String, title: String, body: String) {
    adminApiPost("notifications", mapOf("user_id" to userId, "target" to target, "title" to title, "body" to body), token)
}

/**
 * getCommissionRate: a stored "15" gives 0.15. A missing setting throws through !!, and text that
 * is not a number throws NumberFormatException.
 */
internal object ApiClient {
    /** The office commission as a fraction (the setting holds a percentage). */
    suspend fun getCommissionRate(token: String): Double =
        fetchSetting("office_commission_rate", token)!!.toDouble() / 100

    /** Records the driver's whole due as paid by this admin, and returns the balance the backend then holds. */
    suspend fun settleDriver(driverId: String, adminId: String, commissionRate: Double, bearerToken: String): DriverBalance {
        // !! makes a missing balance throw before anything is written.
        val balance = fetchDriverBalance(driverId, bearerToken)!!
        // check throws IllegalStateException when the update reports no success, so the second
        // fetch runs only after a successful write.
        check(updateDriverBalance(driverId, balance.total_earned, balance.total_earned, adminId, bearerToken).success)
        // Read again so the caller gets what the backend holds after the update.
        return fetchDriverBalance(driverId, bearerToken)!!
    }
}

internal object ItemLabelFmt {
    /**
     * Uses the default locale, so 12.5 gives "12.50", or "12,50" where the decimal separator is a
     * comma.
     */
    fun formatCurrency(amount: Double): String = "%.2f".format(amount)
}

@Composable
fun MetricChip(title: String, value: String, modifier: Modifier = Modifier) {
    // The card is filled with adminNavy at 5% alpha, with the small muted title above the larger
    // bold value.
    Card(modifier, shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = adminNavy.copy(alpha = 0.05f))) {
        Column(Modifier.padding(10.dp)) {
            Text(title, color = adminMuted, fontSize = 11.sp)
            Text(value, color = adminNavy, fontSize = 16.sp, fontWeight = FontWeight.Black)
        }
    }
}
