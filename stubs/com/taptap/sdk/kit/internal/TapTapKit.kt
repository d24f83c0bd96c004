// Stand-in for the TapTap SDK kit: the app context, client id, registered module services and the
// SDK's coroutine scope (on the main thread).
package com.taptap.sdk.kit.internal

import android.content.Context
import com.taptap.sdk.kit.internal.service.ITapAutoService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.ConcurrentHashMap

object TapTapKit {
    private lateinit var context: Context
    var clientId: String = ""
        private set
    private val services = ConcurrentHashMap<String, ITapAutoService>()

    val tapApplicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun init(context: Context, clientId: String) {
        this.context = context
        this.clientId = clientId
    }

    @JvmStatic
    fun getContext(): Context = context

    fun registerService(service: ITapAutoService) {
        services[service.moduleName] = service
    }

    /** Runs a method of the module registered under [moduleName]; null when there is none. */
    @JvmStatic
    fun execute(moduleName: String, methodName: String, parameters: Map<String, Any?>): Any? =
        services[moduleName]?.execute(context, methodName, parameters)
}
