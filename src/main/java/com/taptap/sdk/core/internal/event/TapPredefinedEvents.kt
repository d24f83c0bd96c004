/*
 * Turns SDK-defined events into JSON posts to the core event endpoint. trackPaymentPurchase maps a
 * purchase to named properties, and track nests them under "properties" beside the event name. The
 * body is sent off the calling thread in the application scope, with exponential backoff between
 * retries. A final failure is only logged, and the caller gets no result.
 */
package com.taptap.sdk.core.internal.event

import com.taptap.sdk.core.TapTapPurchasedEvent
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpBackoff
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

/**
 * Events the SDK defines itself, each sent to the SDK's server as one event with its properties.
 */
internal object TapPredefinedEvents {
    private const val URL_EVENT = "sdk-core/v1/event"
    private const val EVENT_PAYMENT_PURCHASE = "tap_payment_purchase"

    /**
     * Built on the first send, not when the object is loaded.
     */
    private val tapHttp by lazy {
        TapHttp.newBuilder(sdkName = "TapSDKCore", "4.4.0").build()
    }

    fun trackPaymentPurchase(event: TapTapPurchasedEvent) {
        val properties = JSONObject().apply {
            putProperty("order_id", event.orderId)
            putProperty("product_id", event.productId)
            // Put as a JSON number, not a string.
            putProperty("amount", event.amount)
            putProperty("currency_type", event.currencyType)
        }
        track(EVENT_PAYMENT_PURCHASE, properties)
    }

    private fun track(name: String, properties: JSONObject) {
        val body = JSONObject().apply {
            putProperty("event", name)
            putProperty("properties", properties)
        }
        // Launched so the caller never waits on the network; the body is fully built before the
        // launch.
        TapTapKit.tapApplicationScope.launch {
            tapHttp.postJson(URL_EVENT)
                .addBody(body)
                .retryBackoff(TapHttpBackoff.Exponential())
                .SdkDefaultCall<JsonObject>()
                .enqueueResult(600)
                .onFailure { TapLogger.loge("TapEvents", "event $name not sent", it) }
        }
    }
}
