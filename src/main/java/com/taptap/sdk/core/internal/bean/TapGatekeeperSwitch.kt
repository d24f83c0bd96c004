package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode as false, so an absent switch is off.
 */
@Serializable
internal data class TapGatekeeperSwitch(
    @SerialName("auto_event")
    val autoEvent: Boolean = false,
    @SerialName("heartbeat")
    val heartbeat: Boolean = false,
)
