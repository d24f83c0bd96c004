/*
 * Groups a switch object, the URL set and an app id decoded from JSON, each null when absent.
 */
package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * switch and urls stay reassignable after decoding; appId does not.
 */
@Serializable
internal data class TapGatekeeper(
    var switch: TapGatekeeperSwitch? = null,
    var urls: TapGateKeeperUrl? = null,
    @SerialName("taptap_app_id")
    val appId: Int? = null,
)
