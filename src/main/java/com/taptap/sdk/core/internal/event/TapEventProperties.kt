package com.taptap.sdk.core.internal.event

import com.taptap.sdk.kit.internal.TapLogger
import org.json.JSONException
import org.json.JSONObject

/**
 * Puts a property without letting a bad value (such as NaN) throw; a null value removes the key.
 */
internal fun JSONObject.putProperty(key: String, value: Any?) {
    try {
        put(key, value)
    } catch (e: JSONException) {
        // Only this key is lost; the rest of the event is still sent.
        TapLogger.loge("TapEvents", "property $key dropped", e)
    }
}
