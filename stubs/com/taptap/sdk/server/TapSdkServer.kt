// Stand-in for the TapTap SDK's server, on the JDK's HTTP server: answers sdk-core/v1/gatekeeper
// from its data for the requesting client id (invalid_client for one it doesn't know) and keeps
// the events posted to sdk-core/v1/event.
package com.taptap.sdk.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/** [data] maps each known client id to its gatekeeper; the shipped data is stubs/sdk-server-data.json. */
class TapSdkServer(data: String) {
    private val gatekeepers = Json.parseToJsonElement(data).jsonObject
    val events = CopyOnWriteArrayList<JsonObject>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    init {
        server.createContext("/sdk-core/v1/gatekeeper") { exchange ->
            val gatekeeper = gatekeepers[clientId(exchange)]
            if (gatekeeper == null) {
                answer(exchange, 400, false, buildJsonObject {
                    put("code", 400)
                    put("error", "invalid_client")
                    put("error_description", "unknown client id")
                    put("msg", "Invalid client id")
                })
            } else {
                answer(exchange, 200, true, gatekeeper)
            }
        }
        server.createContext("/sdk-core/v1/event") { exchange ->
            val body = Json.parseToJsonElement(exchange.requestBody.bufferedReader().readText())
            events.add(buildJsonObject {
                put("client_id", clientId(exchange))
                put("body", body)
            })
            answer(exchange, 200, true, JsonObject(emptyMap()))
        }
    }

    /** Starts on a free loopback port and gives the base URL. */
    fun start(): String {
        server.start()
        return "http://127.0.0.1:${server.address.port}/"
    }

    fun stop() = server.stop(0)

    private fun clientId(exchange: HttpExchange): String =
        (exchange.requestURI.rawQuery ?: "").split("&").map { it.split("=", limit = 2) }
            .firstOrNull { it[0] == "client_id" }?.let { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") } ?: ""

    private fun answer(exchange: HttpExchange, status: Int, success: Boolean, data: JsonElement) {
        val bytes = buildJsonObject {
            put("success", success)
            put("data", data)
        }.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        fun withShippedData() = TapSdkServer(File("stubs/sdk-server-data.json").readText())
    }
}
