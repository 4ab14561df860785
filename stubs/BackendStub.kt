// A stand-in for the admin app's backend, written for this project: the real backend and its sign-in
// service cannot be had here. An HTTP server on 127.0.0.1 with in-memory tables seeded from
// stubs/seed.json, doing only the calls the app makes: rest/<table> with column=eq.value filters,
// order=column.asc|desc and limit (GET), inserts (POST), updates (PATCH, also as POST with
// X-HTTP-Method-Override) and deletes (DELETE); auth/login takes a seeded account's email and
// password and issues a token, which every other call must bring as "Authorization: Bearer <token>".
package com.syrafen.admin.stubs

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID

/**
 * Each request is handled under a lock on the instance, the same lock rows() takes to hand tests
 * deep copies, and any exception while handling becomes a 400 reply with an error object. Sorting
 * compares values as text, with missing or null counting as empty; desc reverses it, and limit
 * applies afterwards. Inserts gain a random id and the current time when absent. PATCH and DELETE
 * reply with the rows they matched. Nothing is served until start() is called.
 */
class BackendStub(port: Int, seed: File = File("stubs/seed.json")) {
    private val data = JsonParser.parseString(seed.readText()).asJsonObject
    private val accounts = data["accounts"].asJsonArray.map { it.asJsonObject }
    private val tokens = mutableSetOf<String>()
    /** The tables, each a list of rows; tests read them to see what the backend holds. */
    val tables: Map<String, MutableList<JsonObject>> =
        data.entrySet().filter { it.key != "accounts" }.associate { (name, rows) -> name to rows.asJsonArray.map { it.asJsonObject }.toMutableList() }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { ex ->
            val (code, reply) = try { synchronized(this) { handle(ex) } } catch (e: Exception) { 400 to error(e.toString()) }
            val bytes = Gson().toJson(reply).toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
    }

    fun start() = apply { server.start() }
    fun stop() = server.stop(0)

    fun rows(table: String): List<JsonObject> = synchronized(this) { tables.getValue(table).map { it.deepCopy() } }

    private fun error(message: String) = JsonObject().apply { addProperty("error", message) }

    private fun handle(ex: HttpExchange): Pair<Int, Any> {
        val path = ex.requestURI.path.trim('/').split('/')
        val method = ex.requestHeaders.getFirst("X-HTTP-Method-Override") ?: ex.requestMethod
        val body = ex.requestBody.readBytes().decodeToString()
        if (path == listOf("auth", "login")) {
            val login = JsonParser.parseString(body).asJsonObject
            val known = accounts.any { it["email"].asString == login["email"]?.asString && it["password"].asString == login["password"]?.asString }
            if (!known) return 401 to error("البريد الإلكتروني أو كلمة المرور غير صحيحة")
            val token = UUID.randomUUID().toString().also { tokens += it }
            return 200 to JsonObject().apply { addProperty("token", token) }
        }
        if (ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") !in tokens) return 401 to error("unauthorized")
        val table = tables[path.getOrNull(1)]
        if (path.size != 2 || path[0] != "rest" || table == null) return 404 to error("no such table")

        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val filters = query.filterKeys { it != "order" && it != "limit" }.mapValues { it.value.removePrefix("eq.") }
        fun JsonObject.matches() = filters.all { (column, value) -> get(column)?.takeUnless { it.isJsonNull }?.asString == value }

        return when (method) {
            "GET" -> {
                var found = table.filter { it.matches() }
                query["order"]?.let { order ->
                    val column = order.substringBefore('.')
                    found = found.sortedBy { it[column]?.takeUnless { v -> v.isJsonNull }?.asString ?: "" }
                    if (order.endsWith(".desc")) found = found.reversed()
                }
                query["limit"]?.let { found = found.take(it.toInt()) }
                200 to found.toJsonArray()
            }
            "POST" -> {
                val row = JsonParser.parseString(body).asJsonObject
                if (row["id"] == null) row.addProperty("id", UUID.randomUUID().toString())
                if (row["created_at"] == null) row.addProperty("created_at", Instant.now().toString())
                table += row
                201 to row
            }
            "PATCH" -> {
                val fields = JsonParser.parseString(body).asJsonObject
                val changed = table.filter { it.matches() }
                changed.forEach { row -> fields.entrySet().forEach { (k, v) -> row.add(k, v) } }
                200 to changed.toJsonArray()
            }
            "DELETE" -> {
                val gone = table.filter { it.matches() }
                table.removeAll(gone)
                200 to gone.toJsonArray()
            }
            else -> 405 to error("method not allowed")
        }
    }

    private fun List<JsonObject>.toJsonArray() = JsonArray().also { a -> forEach { a.add(it) } }
}
