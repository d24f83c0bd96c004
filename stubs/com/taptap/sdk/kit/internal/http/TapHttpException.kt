// Stand-in for the TapTap SDK kit: a request that the SDK's server answered with an error.
package com.taptap.sdk.kit.internal.http

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class TapHttpException(message: String) : Exception(message) {
    class ServerError(val error: TapHttpError) : TapHttpException(error.error)
}

@Serializable
class TapHttpError(
    val code: Int = 0,
    val error: String = "",
    @SerialName("error_description") val description: String? = null,
    val msg: String = "",
)
