/*
 * Holds three optional URL entries that are decoded from JSON under snake_case keys.
 */
package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key that is missing from the input decodes without error.
 */
@Serializable
internal data class TapGateKeeperUrl(
    @SerialName("achievement_my_list_url")
    val achievementUrl: Url? = null,
    @SerialName("rep_share_url")
    val shareUrl: Url? = null,
    @SerialName("add_review_url")
    val reviewUrl: Url? = null,
)
