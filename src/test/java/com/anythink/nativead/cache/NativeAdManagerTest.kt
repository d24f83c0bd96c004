/*
 * Checks NativeAdManager end to end on one placement with QMATAdapter. getInstance returns one
 * manager per placement, and two loads fill the cache with two ads and call back once each. Each
 * show hands out a cached ad carrying the show config and local extras, which then leaves the
 * cache. Once the cache is empty, show returns null and the status is no longer ready.
 */
package com.anythink.nativead.cache

import android.app.Activity
import com.anythink.core.api.ATShowConfig
import com.anythink.core.common.c.a
import com.anythink.core.common.c.b
import com.anythink.core.common.s.ab
import com.anythink.network.Recorder.Companion.idle
import com.anythink.network.qumeng.QMATAdapter
import com.anythink.network.qumeng.QMATNativeAd
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.QMAdObject
import com.taptap.sdk.core.TapTapSdkTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeAdManagerTest {
    /**
     * A plain Activity, so the app's own activity setup plays no part.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The shown ad leaves the cache off the calling thread. */
    private fun cachedUntil(count: Int) =
        waitFor { NativeAdManager.getInstance(activity, "placement-1").getAdInfoList(activity).size == count }

    @Test
    fun loadsThroughTheConfiguredAdapterAndShowsFromTheCache() {
        val manager = NativeAdManager.getInstance(activity, "placement-1")
        assertSame(manager, NativeAdManager.getInstance(activity, "placement-1"))
        // Before any load the cache is empty and show returns null instead of throwing.
        assertNull(manager.show(null, emptyMap()))

        AiClkAdManager.getInstance().setFill(QMAdObject(90, "qm", "d", emptyList()))
        val config = a().addUnit(QMATAdapter::class.java.name, mapOf("adslot_id" to "slot-9"), 90.0)
        val callbacks = mutableListOf<String>()
        val callback = object : b {
            override fun onAdLoaded() { callbacks += "loaded" }
            override fun onAdLoadFail(code: String?, message: String?) { callbacks += "failed $message" }
        }
        // Two loads on the same config give two cached ads and two "loaded" callbacks; idle() is
        // called first because loads report asynchronously.
        repeat(2) { manager.loadAd(activity, config, callback, null, mapOf("k" to "v"), null) }
        idle()
        assertEquals(listOf("loaded", "loaded"), callbacks)
        assertTrue(manager.getAdStatus(activity, emptyMap()).isReady)
        assertEquals(listOf("QuMeng", "QuMeng"), manager.getAdInfoList(activity).map { it.networkName })

        val local = mapOf<String, Any>("user" to "u1")
        // The local map is expected back on the detail by reference, not as a copy.
        val item = manager.show(ATShowConfig("scenario-1", "ext-1"), local)
        val detail = item.f().detail
        assertTrue(item.f() is QMATNativeAd)
        assertEquals("scenario-1", detail.E)
        assertEquals("ext-1", detail.showCustomExt)
        assertEquals(1, item.c())
        assertSame(local, detail.localExtra)
        assertTrue(ab.shows("placement-1").contains(detail))
        // After the first show, one of the two ads remains.
        cachedUntil(1)
        // A null config is accepted; the test expects empty strings, not null, for the show
        // values.
        val second = manager.show(null, local).f().detail
        assertEquals("", second.E)
        assertEquals("", second.showCustomExt)

        // After the second show the cache is empty, so a third show returns null and the status is
        // no longer ready.
        cachedUntil(0)
        assertNull(manager.show(null, local))
        assertTrue(!manager.getAdStatus(activity, emptyMap()).isReady)
    }
}
