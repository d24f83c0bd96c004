/*
 * Answers string-named method calls for the core module by reading URLs and the app id from
 * TapGatekeeperManager's current gatekeeper, and hands purchase tracking to TapPredefinedEvents.
 * Results depend on whichever gatekeeper is loaded at call time, so they show the cached or
 * default value until a server refresh replaces it. Option strings that are not blank are parsed
 * as JSON into TapTapSdkOptions.
 */
package com.taptap.sdk.core.internal

import android.content.Context
import com.taptap.sdk.core.TapTapPurchasedEvent
import com.taptap.sdk.core.TapTapSdkOptions
import com.taptap.sdk.core.internal.event.TapPredefinedEvents
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.service.ITapAutoService

internal class TapCoreService : ITapAutoService {

    companion object {
        private const val METHOD_GET_SHARE_URL: String = "getShareUrl"
        private const val METHOD_GET_ACHIEVEMENT_LIST_URL: String = "getAchievementUrl"
        private const val METHOD_GET_REVIEW_URL: String = "getReviewUrl"
        private const val METHOD_GET_APP_ID: String = "getAppId"
        private const val METHOD_TRACK_PAYMENT_PURCHASE: String = "trackPaymentPurchase"
    }

    override val moduleName: String = "TapTapCore"

    override fun init(
        context: Context, options: TapTapSdkBaseOptions, internalOptions: ITapTapOptionsInternal
    ): Boolean {
        return super.init(context, options, internalOptions)
    }

    override fun execute(
        context: Context, methodName: String, parameters: Map<String, Any?>
    ): Any? {
        // The base call's result is discarded, so only the when below decides what is returned.
        super.execute(context, methodName, parameters)
        when (methodName) {
            METHOD_GET_ACHIEVEMENT_LIST_URL -> {
                // The parameters["type"] value picks the variant: "webview" and "uri" select those
                // fields, and any other value, including a missing key, falls back to browserUrl.
                // For example, type = "uri" returns achievementUrl.tapUri. A null urls or
                // achievementUrl anywhere in the chain yields null.
                val type = parameters["type"]
                if (type == "webview") {
                    return TapGatekeeperManager.tapGatekeeper.urls?.achievementUrl?.webViewUrl
                }
                if (type == "uri") {
                    return TapGatekeeperManager.tapGatekeeper.urls?.achievementUrl?.tapUri
                }
                return TapGatekeeperManager.tapGatekeeper.urls?.achievementUrl?.browserUrl
            }

            // This follows the same type rules as the achievement branch, applied to reviewUrl.
            METHOD_GET_REVIEW_URL -> {
                val type = parameters["type"]
                if (type == "webview") {
                    return TapGatekeeperManager.tapGatekeeper.urls?.reviewUrl?.webViewUrl
                }
                if (type == "uri") {
                    return TapGatekeeperManager.tapGatekeeper.urls?.reviewUrl?.tapUri
                }
                return TapGatekeeperManager.tapGatekeeper.urls?.reviewUrl?.browserUrl
            }

            // This follows the same type rules as the achievement branch, applied to shareUrl.
            METHOD_GET_SHARE_URL -> {
                val type = parameters["type"]
                if (type == "webview") {
                    return TapGatekeeperManager.tapGatekeeper.urls?.shareUrl?.webViewUrl
                }
                if (type == "uri") {
                    return TapGatekeeperManager.tapGatekeeper.urls?.shareUrl?.tapUri
                }
                return TapGatekeeperManager.tapGatekeeper.urls?.shareUrl?.browserUrl
            }

            METHOD_GET_APP_ID -> {
                return TapGatekeeperManager.tapGatekeeper.appId
            }

            // A missing "purchase" entry, or one that is not a TapTapPurchasedEvent, is skipped
            // without error. This branch and any unknown method name both fall through to return
            // null.
            METHOD_TRACK_PAYMENT_PURCHASE -> {
                (parameters["purchase"] as? TapTapPurchasedEvent)?.let {
                    TapPredefinedEvents.trackPaymentPurchase(it)
                }
            }

            else -> {}
        }
        return null
    }

    override fun parseOptionFromString(optionString: String): ITapTapOptionsInternal? {
        // Blank input, such as a string of spaces, returns null without calling the JSON parser.
        if (optionString.isBlank()) {
            return null
        }
        return TapJson.fromJson<TapTapSdkOptions>(optionString)
    }
}
