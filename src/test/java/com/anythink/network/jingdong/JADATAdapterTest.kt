/*
 * Drives the JD adapters under Robolectric at xxhdpi against a scripted JADYunSdk, whose failInit,
 * fill and failLoads calls decide how the next init or load ends. Each test starts from an emptied
 * JADATInitManager singleton and an SDK marked uninitialised, set to init cleanly and to fill one
 * ad priced 150. Loads answer through the main looper, so every check of recorder output follows
 * idle(). In the server map, unit_type 1 leads to an express feed ad, and 2 and 3 lead to
 * self-rendered ads.
 */
package com.anythink.network.jingdong

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.network.Recorder
import com.anythink.network.Recorder.Companion.idle
import com.jd.ad.sdk.bl.initsdk.JADYunSdk
import com.jd.ad.sdk.nativead.JADMaterialData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xxhdpi")
class JADATAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val recorder = Recorder()
    /**
     * Width and height in pixels as the host passes them. The height is given as text, yet the
     * express test still expects 200 dp, so both number and string forms are read.
     */
    private val local = mapOf<String, Any>("key_width" to 1080, "key_height" to "600")

    @Before
    fun freshSdk() {
        // Emptying the singleton and the SDK's initSuccess flag makes each test go through a first
        // init instead of reusing an earlier test's state.
        Recorder.reset(JADATInitManager::class.java)
        Recorder.reset(JADYunSdk::class.java, "initSuccess", false)
        // Code 0 with no message is the clean-init setting, which the second half of the init test
        // relies on for "init ok".
        JADYunSdk.failInit(0, null)
        JADYunSdk.fill(JADMaterialData("title", "desc", listOf("https://img/1.png")), 150)
    }

    private fun server(unitType: Int) = mapOf<String, Any>("app_id" to "app", "slot_id" to "slot-1",
        "unit_type" to unitType.toString(), "show_close" to "1", "skip_time" to "5")

    @Test
    fun initAnswersQueuedCallbacksAndFallsBackToSyncAfterAnAsyncFailure() {
        val manager = JADATInitManager.getInstance()
        JADYunSdk.failInit(7, "no network")
        // Both calls wait on one pending async init, so nothing is delivered until the looper
        // runs, and then each gets the same failure line.
        manager.initSDK(activity, server(1), recorder)
        manager.initSDK(activity, server(1), recorder)
        assertEquals(emptyList<String>(), recorder.events)
        idle()
        assertEquals(listOf("init failed 7 | no network", "init failed 7 | no network"), recorder.events)

        recorder.events.clear()
        JADYunSdk.failInit(0, null)
        val syncInits = JADYunSdk.syncInits
        // After the async failure, this call runs one synchronous init (syncInits grows by one)
        // and answers inline, so no idle() is needed before the check. useSyncInit reads false
        // afterwards.
        manager.initSDK(activity, server(1), recorder)
        assertEquals(syncInits + 1, JADYunSdk.syncInits)
        assertFalse(manager.useSyncInit)
        // Already initialised, this call answers immediately with no further init.
        manager.initSDK(activity, server(1), recorder)
        assertEquals(listOf("init ok", "init ok"), recorder.events)
    }

    @Test
    fun expressFeedGetsItsSizeInDpAndTheRenderedView() {
        JADATAdapter().internalLoad(activity, server(1), local, recorder)
        idle()
        val ad = recorder.ads.single() as JADATNativeExpressAd
        // Pixels are divided by the xxhdpi density of 3, so 1080 becomes 360 dp and "600" becomes
        // 200 dp.
        assertEquals(360f, ad.slot.width)
        assertEquals(200f, ad.slot.height)
        // With show_close "1" in the server map, the slot ends with its close button hidden.
        assertTrue(ad.slot.closeButtonHidden)
        assertTrue(ad.isNativeExpress)

        ad.setNativeEventListener(recorder)
        val view = ad.getAdMediaView()
        // Attaching the view to the window fires the impression, and feed.close() below plays the
        // dislike.
        activity.setContentView(view)
        view.performClick()
        ad.feed.close()
        assertEquals(listOf("loaded 1", "impression", "click", "dislike"), recorder.events)
        ad.destroy()
    }

    @Test
    fun selfRenderedFeedAndSplashAreFilledAndRegistered() {
        for (unitType in listOf(2, 3)) {
            recorder.events.clear()
            recorder.ads.clear()
            JADATAdapter().internalLoad(activity, server(unitType), local, recorder)
            idle()
            val ad = recorder.ads.single() as JADATNativeAd
            assertEquals("title", ad.title)
            assertEquals("desc", ad.descriptionText)
            assertEquals("https://img/1.png", ad.mainImageUrl)
            // Unit type 2 maps to slot ad type 2 with no skip time. Unit type 3 maps to ad type 1
            // and takes skip_time "5" from the server map.
            assertEquals(if (unitType == 2) 2 else 1, ad.nativeAd.slot.adType)
            assertEquals(if (unitType == 2) 0 else 5, ad.nativeAd.slot.skipTime)

            val root = FrameLayout(activity)
            val button = TextView(activity)
            root.addView(button)
            ad.setNativeEventListener(recorder)
            // Only the listed button is registered for clicks, and its click after attachment
            // gives the "click" that follows "impression".
            ad.prepare(root, ATNativePrepareInfo().apply { clickViewList = listOf(button) })
            activity.setContentView(root)
            button.performClick()
            assertEquals(listOf("loaded 1", "impression", "click"), recorder.events)
            ad.destroy()
        }
    }

    @Test
    fun biddingWinsOnlyWithAPrice() {
        JADATAdapter().internalStartBiddingRequest(activity, server(2), local, recorder)
        idle()
        assertTrue(recorder.ads.single() is JADATNativeAd)
        JADATSplashAdapter().internalStartBiddingRequest(activity, server(3), local, recorder)
        idle()
        // With a price of 0, the express bid below is reported as failed even though the SDK
        // filled an ad.
        JADYunSdk.fill(JADMaterialData("t", "d", emptyList()), 0)
        JADATAdapter().internalStartBiddingRequest(activity, server(1), local, recorder)
        idle()
        // The expected list ends with the same price:0 failure line for this failing load too,
        // four lines in all.
        JADYunSdk.failLoads(3, "no fill")
        JADATAdapter().internalStartBiddingRequest(activity, server(2), local, recorder)
        idle()
        assertEquals(listOf("bid 150.0 RMB_CENT", "bid 150.0 RMB_CENT", "bid failed JAD bid with price:0",
            "bid failed JAD bid with price:0"),
            recorder.events)
    }

    @Test
    fun splashIsReadyAfterRenderAndShowsOnce() {
        val adapter = JADATSplashAdapter()
        // 5000 ms becomes a tolerateTime of 5.0 seconds on the slot.
        adapter.setFetchAdTimeout(5000)
        adapter.internalLoad(activity, server(3), local, recorder)
        // The splash is not ready until the looper runs the SDK's render callback.
        assertFalse(adapter.isAdReady)
        idle()
        assertTrue(adapter.isAdReady)
        assertEquals(5.0f, adapter.splash.slot.tolerateTime)

        val container = FrameLayout(activity)
        activity.setContentView(container)
        adapter.internalShow(activity, container, recorder)
        // A second show on the same container adds no second view but still logs "show".
        adapter.internalShow(activity, container, recorder)
        assertEquals(1, container.childCount)
        container.getChildAt(0).performClick()
        adapter.splash.close()
        // A null container fails with code 4006 and still dismisses, after which dismissType reads
        // 99.
        adapter.internalShow(activity, null, recorder)
        assertEquals(99, adapter.dismissType)
        adapter.destory()
        // After destory the splash view is gone, so show fails with the mSplashView message and
        // dismisses again.
        adapter.internalShow(activity, container, recorder)
        assertEquals(listOf("loaded 0", "show", "show", "click", "dismiss",
            "show failed 4006 container is null", "dismiss", "show failed 4006 mSplashView is null", "dismiss"), recorder.events)
    }
}
