/*
 * Tests the Qumeng init manager and its native, interstitial and rewarded video adapters against a
 * scripted AiClkAdManager singleton that hands out the one QMAdObject held in ad. Before each
 * test, the init manager singleton is emptied, the SDK's init count zeroed, the fill restored and
 * the personalised-ad status set to 0. Loads answer on the main looper and are read after idle().
 * The tests then drive ad directly (click, finishVideo, skip, close) and compare the recorder's
 * text log and the notices the ad received.
 */
package com.anythink.network.qumeng

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.core.api.ATAdConst
import com.anythink.core.api.ATSDK
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.network.Recorder
import com.anythink.network.Recorder.Companion.idle
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.QMAdObject
import com.qumeng.advlib.core.QMCustomControl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QMATAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val manager = AiClkAdManager.getInstance()
    private val ad = QMAdObject(250, "title", "desc", listOf("https://img/1.png", "https://img/2.png"))
    private val recorder = Recorder()
    private val server = mapOf<String, Any>("adslot_id" to "slot-1", "unit_type" to "1")

    @Before
    fun freshSdk() {
        Recorder.reset(QMATInitManager::class.java)
        manager.initCount = 0
        manager.setFill(ad)
        ATSDK.setPersonalizedAdStatus(0)
    }

    @Test
    fun initRunsOnceWithTheCustomControlSetFirstAndFollowsThePersonalStatus() {
        val control = object : QMCustomControl() {}
        // The control is registered before the first init and is the one that ends up in the SDK
        // config.
        QMATInitManager.getInstance().setQMCustomControl(control)
        ATSDK.setPersonalizedAdStatus(2)
        QMATInitManager.getInstance().initSDK(activity, server, recorder)
        // Status 2 turns personal recommendation off. Status 1 later turns it on without a second
        // SDK init.
        assertFalse(manager.personalRecommend)
        QMATInitManager.getInstance().setQMCustomControl(object : QMCustomControl() {})
        ATSDK.setPersonalizedAdStatus(1)
        QMATInitManager.getInstance().initSDK(activity, server, recorder)
        assertTrue(manager.personalRecommend)
        // Two init calls make one SDK init. The control set between them is not applied, since
        // customControl is still the first one.
        assertEquals(1, manager.initCount)
        assertSame(control, manager.config.customControl)
        assertEquals(listOf("init ok", "init ok"), recorder.events)
    }

    @Test
    fun nativeLoadFillsTheAdAndBindsItsViews() {
        QMATAdapter().internalLoad(activity, server, emptyMap(), recorder)
        idle()
        val nativeAd = recorder.ads.single() as QMATNativeAd
        assertEquals("title", nativeAd.title)
        assertEquals("desc", nativeAd.descriptionText)
        assertEquals("https://img/1.png", nativeAd.mainImageUrl)
        assertEquals(2, nativeAd.imageUrlList.size)
        assertTrue(nativeAd.getAdMediaView() != null)

        val root = FrameLayout(activity)
        val button = TextView(activity)
        root.addView(button)
        nativeAd.setNativeEventListener(recorder)
        // Only the button is registered for clicks, and attaching root triggers the impression.
        nativeAd.prepare(root, ATNativePrepareInfo().apply { clickViewList = listOf(button) })
        activity.setContentView(root)
        button.performClick()
        assertEquals(listOf("loaded 1", "impression", "click"), recorder.events)
        nativeAd.destroy()
        // Destroying the native ad destroys the SDK object it wraps.
        assertTrue(ad.destroyed)
    }

    @Test
    fun nativeBidAndItsFailures() {
        QMATAdapter().internalStartBiddingRequest(activity, server, emptyMap(), recorder)
        idle()
        // The bid result carries the fill's price of 250 in RMB cents, and the bid also delivers a
        // native ad.
        assertEquals(listOf("bid 250.0 RMB_CENT"), recorder.events)
        assertTrue(recorder.ads.single() is QMATNativeAd)

        recorder.events.clear()
        QMATAdapter().internalLoad(activity, mapOf("adslot_id" to ""), emptyMap(), recorder)
        // An empty slot id fails at once with an empty code, with no idle() needed.
        assertEquals(listOf("error  slot_id is empty!"), recorder.events)

        recorder.events.clear()
        // With no fill, both a normal load and a bid fail with the same message once the looper
        // runs.
        manager.setFill(null)
        QMATAdapter().internalLoad(activity, server, emptyMap(), recorder)
        QMATAdapter().internalStartBiddingRequest(activity, server, emptyMap(), recorder)
        idle()
        assertEquals(listOf("error  Qumeng adModel is empty", "bid failed Qumeng adModel is empty"), recorder.events)
    }

    @Test
    fun interstitialShowsAndIsGoneAfterDestroy() {
        val adapter = QMATInterstitialAdapter()
        adapter.internalLoad(activity, server, emptyMap(), recorder)
        idle()
        assertTrue(adapter.isAdReady)
        adapter.internalShow(activity, recorder)
        ad.click()
        ad.close()
        assertEquals(listOf("loaded 0", "show", "click", "close"), recorder.events)
        // destory drops the ad: the adapter is no longer ready, and the SDK object is destroyed.
        adapter.destory()
        assertFalse(adapter.isAdReady)
        assertTrue(ad.destroyed)
    }

    @Test
    fun rewardedVideoRewardsAndRecordsTheSkip() {
        val adapter = QMATRewardedVideoAdapter()
        adapter.internalLoad(activity, server, emptyMap(), recorder)
        idle()
        adapter.internalShow(activity, recorder)
        ad.finishVideo()
        // The skip adds no event line, but dismissType reads 2 after close.
        ad.skip()
        ad.close()
        assertEquals(listOf("loaded 0", "play start", "play end", "reward", "close"), recorder.events)
        // Reward details are exposed under at_reward_info, with the SDK's Bundle under qm_bundle
        // holding reward_amount 1.
        val rewardInfo = adapter.networkInfoMap["at_reward_info"] as Map<*, *>
        assertEquals(1, (rewardInfo["qm_bundle"] as Bundle).getInt("reward_amount"))
        assertEquals(2, adapter.dismissType)
    }

    @Test
    fun bidNoticesReachTheAdOnce() {
        QMATAdapter().internalStartBiddingRequest(activity, server, emptyMap(), recorder)
        idle()
        val notice = recorder.bids.single().biddingNotice
        // Prices are noticed in RMB cents, matching the bid.
        assertEquals(ATAdConst.CURRENCY.RMB_CENT, notice.noticePriceCurrency)
        // Only the first notice reaches the ad: the second argument 12.6 is sent rounded as 13,
        // and the later loss is dropped.
        notice.notifyBidWin(300.0, 12.6, emptyMap())
        notice.notifyBidLoss("5", 12.0, emptyMap())
        assertEquals(listOf("win 13"), ad.notices)

        // Each row holds a loss code, the winner's adn_id or none, and the one expected notice.
        // 12.4 is sent as 12, and a missing adn_id ends as "other".
        val losses = listOf(
            Triple("5", "1", "loss 12 1001 qumeng"), Triple("2", "2", "loss 12 104 qumeng"),
            Triple("7", "3", "loss 12 101 zs"), Triple("3", null, "loss 12 101 other"))
        for ((code, adnId, expected) in losses) {
            val lost = QMAdObject(1, "t", "d", emptyList())
            val lossNotice = QMATBiddingNotice(lost)
            lossNotice.notifyBidLoss(code, 12.4, if (adnId == null) emptyMap() else mapOf("adn_id" to adnId))
            // A win after a loss is ignored.
            lossNotice.notifyBidWin(20.0, 20.0, emptyMap())
            assertEquals(listOf(expected), lost.notices)
        }
    }
}
