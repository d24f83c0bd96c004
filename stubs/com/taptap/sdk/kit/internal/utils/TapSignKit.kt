// Stand-in for the TapTap SDK kit: the app's signature, the MD5 of its first signing certificate.
package com.taptap.sdk.kit.internal.utils

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

object TapSignKit {
    @Suppress("DEPRECATION")
    fun getSign(context: Context): String {
        val signatures = context.packageManager
            .getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
        val first = signatures?.firstOrNull() ?: return ""
        return MessageDigest.getInstance("MD5").digest(first.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
