package com.taptap.sdk.core.internal

import android.content.Context

/**
 * State that the core's parts share once TapTapSdk.init has run.
 */
internal object TapTapSdkInner {
    /**
     * Reading this before TapTapSdk.init throws.
     */
    lateinit var applicationContext: Context
}
