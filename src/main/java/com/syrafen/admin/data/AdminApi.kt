package com.syrafen.admin.data

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Instant

// Nulls are sent too, so a field can be cleared (an unassigned driver_id).
val gson: Gson = GsonBuilder().serializeNulls().create()

/** The backend's base address; MainActivity sets it from the backend_url string resource. */
var backendUrl = "http://127.0.0.1:8787/"

/**
 * One call to the backend with the admin's token. Tables live under rest/<table>, filtered by
 * column=eq.value. A refusal or an unreachable backend throws IOException with the backend's error.
 * It returns on the main thread whatever dispatcher the caller runs on (a test's runs unconfined).
 */
internal suspend fun api(method: String, path: String, token: String?, body: Any? = null): String =
    withContext(Dispatchers.Main) { withContext(Dispatchers.IO) { request(method, path, token, body) } }

private fun request(method: String, path: String, token: String?, body: Any?): String {
    val conn = URL(backendUrl + path).openConnection() as HttpURLConnection
    // HttpURLConnection has no PATCH; the backend takes it as an override of POST.
    conn.requestMethod = if (method == "PATCH") "POST" else method
    conn.setRequestProperty("X-HTTP-Method-Override", method)
    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8")
    if (token != null) conn.setRequestProperty("Authorization", "Bearer $token")
    if (body != null) {
        conn.doOutput = true
        conn.outputStream.use { it.write(gson.toJson(body).toByteArray()) }
    }
    val ok = conn.responseCode in 200..299
    val text = (if (ok) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() } ?: ""
    if (!ok) throw IOException(runCatching { JsonParser.parseString(text).asJsonObject["error"].asString }.getOrNull() ?: "HTTP ${conn.responseCode}")
    // Every reply is JSON, so an empty one is a call cut short.
    if (text.isEmpty()) throw IOException("empty reply")
    return text
}

private fun eq(column: String, value: String) = "$column=eq." + URLEncoder.encode(value, "UTF-8")

private suspend inline fun <reified T> fetchList(path: String, token: String): List<T> = try {
    gson.fromJson<List<T>>(api("GET", path, token), TypeToken.getParameterized(List::class.java, T::class.java).type)
} catch (e: IOException) { emptyList() }

/** Updates the rows of table whose column equals value; true when at least one row changed. */
internal suspend fun adminApiPatch(table: String, column: String, value: String, fields: Map<String, Any?>, token: String): Boolean = try {
    JsonParser.parseString(api("PATCH", "rest/$table?" + eq(column, value), token, fields)).asJsonArray.size() > 0
} catch (e: IOException) { false }

/** Inserts one row; throws IOException when the backend refuses it. */
suspend fun adminApiPost(table: String, body: Map<String, Any?>, token: String): String = api("POST", "rest/$table", token, body)

private fun now() = Instant.now().toString()

// ── Sign-in and the kept login ─────────────────────────────────────────────────
suspend fun adminLogin(email: String, password: String): AdminAuthResult = try {
    val reply = JsonParser.parseString(api("POST", "auth/login", null, mapOf("email" to email, "password" to password))).asJsonObject
    AdminAuthResult(reply["token"].asString, null)
} catch (e: IOException) { AdminAuthResult(null, e.message) }

private fun prefs(context: Context) = context.getSharedPreferences("admin_prefs", Context.MODE_PRIVATE)

fun savePrefs(context: Context, token: String, email: String) =
    prefs(context).edit().putString("token", token).putString("email", email).apply()

/** The kept token and email, empty when nobody is logged in. */
fun loadPrefs(context: Context): Pair<String, String> =
    prefs(context).let { (it.getString("token", null) ?: "") to (it.getString("email", null) ?: "") }

fun clearPrefs(context: Context) = prefs(context).edit().clear().apply()

// ── Orders ─────────────────────────────────────────────────────────────────────
suspend fun fetchAllOrders(token: String, limit: Int = 100): List<AdminOrder> =
    fetchList("rest/orders?order=created_at.desc&limit=$limit", token)

suspend fun fetchOrdersByStatus(status: String, token: String): List<AdminOrder> =
    fetchList("rest/orders?order=created_at.desc&" + eq("status", status), token)

suspend fun updateOrderStatus(orderId: String, status: String, token: String): Boolean =
    adminApiPatch("orders", "id", orderId, mapOf("status" to status), token)

suspend fun assignDriverToOrder(orderId: String, driverUid: String, token: String): Boolean =
    adminApiPatch("orders", "id", orderId, mapOf("driver_id" to driverUid, "status" to "accepted"), token)

suspend fun unassignDriver(orderId: String, token: String): Boolean =
    adminApiPatch("orders", "id", orderId, mapOf("driver_id" to null, "status" to "pending"), token)

suspend fun closeOrder(orderId: String, token: String): Boolean =
    adminApiPatch("orders", "id", orderId, mapOf("is_closed" to true, "cash_collected" to true, "closed_at" to now()), token)

/** A phone order; with a driver it starts accepted by him. */
suspend fun adminCreateOrder(customerName: String, customerPhone: String, address: String, notes: String, total: Double, storeName: String, token: String, driverId: String? = null): Boolean = try {
    adminApiPost("orders", mapOf("customer_name" to customerName, "customer_phone" to customerPhone, "customer_address" to address,
        "notes" to notes, "total" to total, "store_name" to storeName, "driver_id" to driverId, "order_source" to "phone",
        "status" to if (driverId == null) "pending" else "accepted", "items" to emptyList<Any>(), "created_at" to now()), token)
    true
} catch (e: IOException) { false }

suspend fun fetchChatMessages(orderId: String, token: String): List<ChatMessage> =
    fetchList("rest/chat_messages?order=created_at.asc&" + eq("order_id", orderId), token)

suspend fun sendChatMessage(orderId: String, senderId: String, message: String, token: String): Boolean = try {
    adminApiPost("chat_messages", mapOf("order_id" to orderId, "sender_role" to "admin", "sender_id" to senderId,
        "sender_name" to senderId, "message" to message, "created_at" to now()), token)
    true
} catch (e: IOException) { false }

// ── Stores and customers ───────────────────────────────────────────────────────
suspend fun fetchAllStores(token: String): List<AdminStore> = fetchList("rest/stores?order=name.asc", token)

/** The store as the backend now holds it, or null when the update failed. */
suspend fun updateStoreOpen(storeId: String, open: Boolean, token: String): AdminStore? = try {
    gson.fromJson(api("PATCH", "rest/stores?" + eq("id", storeId), token, mapOf("is_open" to open)), Array<AdminStore>::class.java).firstOrNull()
} catch (e: IOException) { null }

/** Customers with their total spent and order count, taken from their orders (matched by phone). */
suspend fun fetchAllCustomers(token: String): List<AdminCustomer> {
    val orders = fetchList<AdminOrder>("rest/orders", token).groupBy { it.customer_phone }
    return fetchList<AdminCustomer>("rest/customers?order=created_at.desc", token).map { c ->
        val own = orders[c.phone].orEmpty()
        c.copy(totalSpent = own.sumOf { it.displayTotal }, orderCount = own.size)
    }
}

// ── Drivers and their balances ─────────────────────────────────────────────────
suspend fun fetchAllDrivers(token: String): List<AdminDriver> = fetchList("rest/drivers?order=name.asc", token)

/** Verified drivers, with the orders each one is carrying now. */
suspend fun fetchAvailableDrivers(token: String): List<DriverSummary> {
    val active = fetchList<AdminOrder>("rest/orders", token).filter { it.status == "accepted" || it.status == "on_the_way" }
    return fetchList<AdminDriver>("rest/drivers?order=name.asc&" + eq("is_verified", "true"), token).map { d ->
        DriverSummary(d.bestId, d.name, d.phone, d.vehicle_plate, d.isOnline(), d.photo_base64, active.count { it.driver_id == d.bestId })
    }
}

suspend fun fetchDriverBalance(driverId: String, token: String): DriverBalance? =
    fetchList<DriverBalance>("rest/driver_balances?" + eq("driver_id", driverId), token).firstOrNull()

data class BalanceUpdateResult(val success: Boolean)

/** Records what the driver has earned and been paid so far; what stays due is the difference. */
suspend fun updateDriverBalance(driverId: String, totalEarned: Double, newPaid: Double, officeId: String, token: String) =
    BalanceUpdateResult(adminApiPatch("driver_balances", "driver_id", driverId,
        mapOf("total_earned" to totalEarned, "total_paid" to newPaid, "balance_due" to totalEarned - newPaid, "office_id" to officeId), token))

/** Marks everything the driver has earned as paid. */
suspend fun settleAllDriverEarnings(driverId: String, token: String): Boolean {
    val balance = fetchDriverBalance(driverId, token) ?: return false
    return adminApiPatch("driver_balances", "driver_id", driverId, mapOf("total_paid" to balance.total_earned, "balance_due" to 0.0), token)
}

suspend fun fetchSetting(key: String, token: String): String? = try {
    JsonParser.parseString(api("GET", "rest/settings?" + eq("key", key), token)).asJsonArray.firstOrNull()?.asJsonObject?.get("value")?.asString
} catch (e: IOException) { null }

// ── Delivery zones ─────────────────────────────────────────────────────────────
suspend fun fetchDeliveryZones(token: String): List<DeliveryZone> = fetchList("rest/delivery_zones?order=name.asc", token)

suspend fun addDeliveryZone(name: String, fee: Double, radiusKm: Double?, token: String): Boolean = try {
    adminApiPost("delivery_zones", mapOf("name" to name, "delivery_fee" to fee, "radius_km" to radiusKm, "is_active" to true), token)
    true
} catch (e: IOException) { false }

suspend fun updateDeliveryZone(zoneId: String, fee: Double, name: String, token: String): Boolean =
    adminApiPatch("delivery_zones", "id", zoneId, mapOf("delivery_fee" to fee, "name" to name), token)

suspend fun deleteDeliveryZone(zoneId: String, token: String): Boolean = try {
    JsonParser.parseString(api("DELETE", "rest/delivery_zones?" + eq("id", zoneId), token)).asJsonArray.size() > 0
} catch (e: IOException) { false }
