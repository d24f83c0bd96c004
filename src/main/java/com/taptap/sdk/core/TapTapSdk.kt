package com.taptap.sdk.core

import android.content.Context
import com.taptap.sdk.core.internal.TapCoreService
import com.taptap.sdk.core.internal.TapGatekeeperManager
import com.taptap.sdk.core.internal.TapTapSdkInner
import com.taptap.sdk.kit.TapTapSdkBaseOptions
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit

/**
 * The SDK's start: the core is set going here, before any other module is used.
 */
object TapTapSdk {
    /**
     * [moduleOptions] belong to the other modules (such as compliance), which read their own.
     */
    @JvmStatic
    fun init(context: Context, sdkOptions: TapTapSdkOptions, vararg moduleOptions: TapTapSdkBaseOptions) {
        // Only the application context is kept, so no activity is held.
        val applicationContext = context.applicationContext
        // Set first: TapTapSdkInner.applicationContext is lateinit, and reading it before this
        // line throws.
        TapTapSdkInner.applicationContext = applicationContext
        TapTapKit.init(applicationContext, sdkOptions.clientId)
        TapGatekeeperManager.initialize(applicationContext)
        val coreService = TapCoreService()
        coreService.init(applicationContext, sdkOptions, sdkOptions)
        // Registered only after its init has run.
        TapTapKit.registerService(coreService)
        // The switches are queried only after the core service is registered; the callback just
        // logs them.
        TapGatekeeperManager.queryGatekeeper {
            TapLogger.logi("TapTapSdk", "gatekeeper: auto event ${TapGatekeeperManager.isAutoEventEnable()}, heartbeat ${TapGatekeeperManager.isHeartbeatEnable()}")
        }
    }
}
