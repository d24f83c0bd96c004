package com.taptap.sdk.core

import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The core's options: the game's client id and token, and its region.
 */
@Serializable
class TapTapSdkOptions(
    @SerialName("client_id")
    val clientId: String = "",
    @SerialName("client_token")
    val clientToken: String = "",
    val region: Int = 0,
) : TapTapSdkBaseOptions, ITapTapOptionsInternal {
    /**
     * A body property, yet still serialised under enable_log; it is not a constructor parameter.
     */
    @SerialName("enable_log")
    var enableLog: Boolean = false
}
