// Stand-in for the TapTap SDK kit's HTTP client: JSON posts to the SDK's server, whose base URL is
// the system property taptap.server.url (default http://localhost:8080/), with the kit's client id.
package com.taptap.sdk.kit.internal.http

import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpBackoff
import com.taptap.sdk.kit.internal.json.TapJson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.serializer
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class TapHttp private constructor(val sdkName: String, val version: String) {
    class Builder(private val sdkName: String, private val version: String) {
        fun build() = TapHttp(sdkName, version)
    }

    companion object {
        fun newBuilder(sdkName: String, version: String) = Builder(sdkName, version)
    }

    fun postJson(path: String) = Request(this, path)

    class Request(val http: TapHttp, val path: String) {
        var body = JSONObject()
        var backoff: TapHttpBackoff? = null

        fun addBody(body: JSONObject) = apply { this.body = body }

        fun retryBackoff(backoff: TapHttpBackoff) = apply { this.backoff = backoff }

        @Suppress("FunctionName")
        inline fun <reified T> SdkDefaultCall(): Call<T> = Call(this, serializer<T>())
    }

    class Call<T>(private val request: Request, private val deserializer: KSerializer<T>) {
        /** Posts on an IO thread, retrying failed connections; [timeout] is in seconds. */
        suspend fun enqueueResult(timeout: Int): Result<T> = withContext(Dispatchers.IO) {
            var attempt = 0
            var result = runCatching { post(timeout * 1000) }
            while (result.exceptionOrNull() is IOException) {
                delay(request.backoff?.delayMillis(attempt++) ?: break)
                result = runCatching { post(timeout * 1000) }
            }
            result
        }

        private fun post(timeoutMillis: Int): T {
            val base = System.getProperty("taptap.server.url", "http://localhost:8080/")
            val url = URL(base + request.path + "?client_id=" + URLEncoder.encode(TapTapKit.clientId, "UTF-8"))
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = timeoutMillis
                connection.readTimeout = timeoutMillis
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("User-Agent", "${request.http.sdkName}/${request.http.version}")
                connection.outputStream.use { it.write(request.body.toString().toByteArray()) }
                val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
                val answer = TapJson.json.parseToJsonElement(stream.bufferedReader().use { it.readText() }).jsonObject
                val data = answer["data"] ?: JsonObject(emptyMap())
                if (answer["success"]?.jsonPrimitive?.boolean == true) {
                    return TapJson.json.decodeFromJsonElement(deserializer, data)
                }
                throw TapHttpException.ServerError(TapJson.json.decodeFromJsonElement(TapHttpError.serializer(), data))
            } finally {
                connection.disconnect()
            }
        }
    }
}
