// Stand-in for the TapTap SDK kit: JSON through kotlinx.serialization.
package com.taptap.sdk.kit.internal.json

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

object TapJson {
    val json = Json { ignoreUnknownKeys = true }

    /** Null for JSON `null`; malformed text throws. */
    inline fun <reified T : Any> fromJson(text: String): T? = json.decodeFromString(serializer<T>().nullable, text)

    inline fun <reified T> toJson(value: T): String = json.encodeToString(serializer<T>(), value)
}
