/*
 * Holds the process-wide gatekeeper, which turns automatic events and heartbeats on or off and
 * supplies the share, review and achievement URLs plus the app id. initialize must run first: it
 * opens private preferences and loads the last saved gatekeeper, falling back to a default with
 * both switches on. queryGatekeeper then posts the package name and signature to the server with
 * exponential retry. It swaps in the response and saves it before running the caller's callback.
 * Readers such as TapCoreService see each new value through the volatile field.
 */
package com.taptap.sdk.core.internal

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.widget.Toast
import com.taptap.sdk.core.internal.bean.TapGatekeeper
import com.taptap.sdk.core.internal.bean.TapGatekeeperSwitch
import com.taptap.sdk.core.internal.event.putProperty
import com.taptap.sdk.kit.internal.TapLogger
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.kit.internal.exception.TapSdkNotInitializedException
import com.taptap.sdk.kit.internal.http.TapHttp
import com.taptap.sdk.kit.internal.http.TapHttpException
import com.taptap.sdk.kit.internal.http.hanlder.TapHttpBackoff
import com.taptap.sdk.kit.internal.json.TapJson
import com.taptap.sdk.kit.internal.utils.TapSignKit
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

internal object TapGatekeeperManager {

    private const val TAG = "TapGatekeeperManager"

    private const val GATEKEEPER_SP_NAME = "com.taptap.sdk.GATEKEEPER_SETTING"
    private const val KEY_GATEKEEPER = "key_gatekeeper"

    private lateinit var gatekeeperPref: SharedPreferences

    /**
     * initialize sets this once, and validateInitialized checks it. Cache reads and writes
     * therefore throw TapSdkNotInitializedException until initialize has assigned gatekeeperPref.
     */
    private val isInitialized = AtomicBoolean(false)

    private const val URL_GATEKEEPER = "sdk-core/v1/gatekeeper"

    /**
     * This is the fallback when no cache entry exists or the cached JSON parses to null. It turns
     * on both autoEvent and heartbeat.
     */
    private var defaultGatekeeper =
        TapGatekeeper(switch = TapGatekeeperSwitch(autoEvent = true, heartbeat = true))

    /**
     * The field is volatile because the network coroutine replaces it while other threads read its
     * switches and URLs.
     */
    @Volatile
    var tapGatekeeper = defaultGatekeeper

    private val tapHttp by lazy {
        TapHttp.newBuilder(sdkName = "TapSDKCore", "4.4.0").build()
    }

    /***
     * 初始化
     */
    internal fun initialize(context: Context) {
        // ensure this work only do once
        if (!isInitialized.compareAndSet(false, true)) return
        TapLogger.logi("TapTapSdk", "TapGatekeeper initialize start")

        // This must be assigned before readGatekeeperFromCache runs. That read passes
        // validateInitialized only because the flag was already set by compareAndSet.
        gatekeeperPref = context.getSharedPreferences(GATEKEEPER_SP_NAME, Context.MODE_PRIVATE)

        readGatekeeperFromCache()

        TapLogger.logi("TapTapSdk", "TapGatekeeper initialize end\nGatekeeperCache = $tapGatekeeper")
    }

    private fun validateInitialized() {
        if (!isInitialized.get()) {
            throw TapSdkNotInitializedException("The TapGatekeeperManager has not been initialized successfully")
        }
    }

    /**
     * 开关数据写入缓存
     */
    private fun writeGatekeeperToCache() {
        validateInitialized()

        try {
            gatekeeperPref.edit().putString(KEY_GATEKEEPER, TapJson.toJson(tapGatekeeper)).apply()
        } catch (exception: Exception) {
            TapLogger.loge(TAG, throwable = exception)
        }
    }

    /**
     * 从缓存中读取开关数据
     */
    private fun readGatekeeperFromCache() {
        validateInitialized()

        try {
            val str = gatekeeperPref.getString(KEY_GATEKEEPER, "") ?: ""
            // An absent or empty entry, and JSON that parses to null, both give defaultGatekeeper.
            // If parsing throws, the catch logs it and tapGatekeeper keeps its previous value.
            tapGatekeeper = if (str.isNotEmpty()) TapJson.fromJson<TapGatekeeper>(str) ?: defaultGatekeeper
            else defaultGatekeeper

        } catch (throwable: Throwable) {
            TapLogger.loge(TAG, throwable = throwable)
        }

    }

    /**
     * 获取开关数据
     */
    fun queryGatekeeper(runnable: () -> Unit) {
        val params = JSONObject().apply {
            putProperty("platform", "android")
            putProperty("package_name", TapTapSdkInner.applicationContext.packageName)
            putProperty("package_sign", TapSignKit.getSign(TapTapSdkInner.applicationContext))
        }

        TapTapKit.tapApplicationScope.launch {
            // The request body carries the platform, the package name and the package signature
            // built above. The call is retried with exponential backoff.
            val getCall = tapHttp.postJson(URL_GATEKEEPER)
                .addBody(params)
                .retryBackoff(TapHttpBackoff.Exponential())
                .SdkDefaultCall<TapGatekeeper>()

            getCall.enqueueResult(600)
                .onSuccess {
                    tapGatekeeper = it
                    // Saving here goes through validateInitialized, so a successful query made
                    // before initialize would throw TapSdkNotInitializedException inside the
                    // coroutine.
                    writeGatekeeperToCache()
                    TapLogger.logi(
                        "TapTapSdk",
                        "Refreshes the startup status of the module based on the server configuration\n" +
                                "${tapGatekeeper}"
                    )
                    runnable()
                }.onFailure {
                    // Only a server error coded invalid_client is handled here. The gatekeeper is
                    // reset to an argument-less TapGatekeeper, saved, logged and shown in a long
                    // toast, and runnable still runs. Any other failure keeps the current
                    // gatekeeper and does not call runnable.
                    if (it is TapHttpException.ServerError && it.error.error == "invalid_client") {
                        tapGatekeeper = TapGatekeeper()
                        writeGatekeeperToCache()
                        Log.e("TapTapSdk", it.error.description ?: "invalid_client")
                        Toast.makeText(
                            TapTapKit.getContext(), it.error.msg, Toast.LENGTH_LONG
                        ).show()
                        runnable()
                    }
                }
        }
    }

    /***
     * 自动属性事件发送开关
     */
    fun isAutoEventEnable(): Boolean {
        // A null switch object or null flag counts as disabled, so only an explicit true turns it
        // on.
        return tapGatekeeper.switch?.autoEvent == true
    }

    /***
     * 心跳事件发送开关
     */
    fun isHeartbeatEnable(): Boolean {
        // This uses the same null handling as isAutoEventEnable, applied to the heartbeat flag.
        return tapGatekeeper.switch?.heartbeat == true
    }
}
