// Stand-in for the TapTap SDK kit: a module service that the kit starts and calls by method name.
package com.taptap.sdk.kit.internal.service

import android.content.Context
import com.taptap.sdk.kit.ITapTapOptionsInternal
import com.taptap.sdk.kit.TapTapSdkBaseOptions

interface ITapAutoService {
    val moduleName: String

    fun init(context: Context, options: TapTapSdkBaseOptions, internalOptions: ITapTapOptionsInternal): Boolean = true

    fun execute(context: Context, methodName: String, parameters: Map<String, Any?>): Any? = null

    fun parseOptionFromString(optionString: String): ITapTapOptionsInternal? = null
}
