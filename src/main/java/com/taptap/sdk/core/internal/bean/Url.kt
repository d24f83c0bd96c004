/*
 * Holds three link strings that kotlinx.serialization maps to the keys webview, browser and uri.
 */
package com.taptap.sdk.core.internal.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to an empty string, so input missing any of these keys still decodes.
 */
@Serializable
internal data class Url(
    @SerialName("webview")
    val webViewUrl: String = "",
    @SerialName("browser")
    val browserUrl: String = "",
    @SerialName("uri")
    val tapUri: String = ""
)
