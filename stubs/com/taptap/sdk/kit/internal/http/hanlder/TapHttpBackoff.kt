// Stand-in for the TapTap SDK kit: how a failed request is retried.
package com.taptap.sdk.kit.internal.http.hanlder

sealed class TapHttpBackoff {
    abstract fun delayMillis(attempt: Int): Long?

    /** Retries after 200 ms, then 400 ms, then gives up. */
    class Exponential(private val retries: Int = 2, private val initialMillis: Long = 200) : TapHttpBackoff() {
        override fun delayMillis(attempt: Int): Long? = if (attempt < retries) initialMillis shl attempt else null
    }
}
