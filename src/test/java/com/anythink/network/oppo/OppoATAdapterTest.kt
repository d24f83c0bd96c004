/*
 * Tests the Oppo adapters for native (template and self-rendered), banner, interstitial, rewarded
 * video and splash against a scripted MobAdManager singleton. Its fields set the next eCPM, load
 * failure, template render outcomes and native data, and it keeps every ad object it creates in
 * ads. The fill hook restores one successful ad priced 120 before each test. The load helper
 * starts a normal or bidding request and then waits with waitFor until the recorder holds enough
 * events, instead of running idle(). The screen is 360 by 640 dp at xxhdpi, so 360 dp is 1080 px
 * in the banner test.
 */
package com.anythink.network.oppo

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.banner.unitgroup.api.CustomBannerAdapter
import com.anythink.core.api.ATBaseAdAdapter
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.unitgroup.api.CustomNativeAd
import com.anythink.network.Recorder
import com.anythink.network.Recorder.Companion.idle
import com.heytap.msp.mobad.api.MobAdManager
import com.heytap.msp.mobad.api.ad.BannerAd
import com.heytap.msp.mobad.api.ad.HotSplashAd
import com.heytap.msp.mobad.api.ad.InterstitialAd
import com.heytap.msp.mobad.api.ad.NativeTempletAd
import com.heytap.msp.mobad.api.ad.RecordedBidding
import com.heytap.msp.mobad.api.ad.RewardVideoAd
import com.heytap.msp.mobad.api.params.INativeAdFile
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo
import com.heytap.msp.mobad.api.params.NativeAdvanceData
import com.taptap.sdk.core.TapTapSdkTest.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
class OppoATAdapterTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val sdk = MobAdManager.getInstance()
    private val recorder = Recorder()
    /**
     * unit_type defaults to 1. The native template tests pass 0 to get express ads.
     */
    private fun server(unitType: Int = 1) = mapOf<String, Any>("app_id" to "app-1", "pos_id" to "pos-1", "unit_type" to unitType)

    @Before
    fun fill() {
        sdk.ecpm = 120
        sdk.loadFailure = null
        // One render outcome per template ad created: true renders and false fails.
        sdk.templetRenders = booleanArrayOf(true)
        sdk.nativeData = listOf(NativeAdvanceData(120, 13))
    }

    /**
     * events is the total recorder size to wait for, counting lines already present. bid switches
     * to internalStartBiddingRequest.
     */
    private fun load(adapter: ATBaseAdAdapter, events: Int = 1, local: Map<String, Any> = emptyMap(), bid: Boolean = false) {
        if (bid) adapter.internalStartBiddingRequest(activity, server(), local, recorder)
        else adapter.internalLoad(activity, server(), local, recorder)
        waitFor { recorder.events.size >= events }
    }

    /**
     * Newest SDK ad object of type T, which is the one created by the most recent load.
     */
    private inline fun <reified T> lastAd() = sdk.ads.filterIsInstance<T>().last()

    @Test
    fun initRunsOnceForManyLoadsAndRetriesAfterAnEmptyAppId() {
        // Clearing the singleton makes the calls below the manager's first init.
        Recorder.reset(OppoATInitManager::class.java)
        val manager = OppoATInitManager.getInstance()
        // An empty app_id fails at once with an empty code, hence the two spaces after "failed".
        manager.initSDK(activity, mapOf("app_id" to ""), recorder)
        assertEquals(listOf("init failed  | oppo init failed: app_id is empty"), recorder.events)
        val inits = sdk.initCount
        manager.initSDK(activity, server(), recorder)
        manager.initSDK(activity, server(), recorder)
        // Two calls made during one pending init both get "init ok", yet initCount grows by one
        // only.
        waitFor { recorder.events.size == 3 }
        assertEquals(inits + 1, sdk.initCount)
        // Once initialised, a further call answers synchronously, so its line is already in events
        // on the next check.
        manager.initSDK(activity, server(), recorder)
        assertEquals(listOf("init ok", "init ok", "init ok"), recorder.events.drop(1))
        assertEquals(sdk.sdkVersion, OppoATAdapter().networkSDKVersion)
    }

    @Test
    fun templateAdsComeBackWhenRenderedAndShareOneDestroy() {
        sdk.templetRenders = booleanArrayOf(true, false, true)
        // All three templates come back as data ads first. Only the two that render, the first and
        // the third, are then delivered as loaded.
        OppoATAdapter().internalLoad(activity, server(0), emptyMap(), recorder)
        waitFor { recorder.events.size == 2 }
        assertEquals(listOf("data loaded 3", "loaded 2"), recorder.events)
        val rendered = recorder.ads.map { it as OppoATNativeExpressAd }
        assertEquals(listOf(recorder.dataAds[0], recorder.dataAds[2]), rendered)

        val second = Recorder()
        // A separate recorder shows that each express ad reports to its own listener.
        rendered[1].setNativeEventListener(second)
        val view = rendered[1].getAdMediaView()
        activity.setContentView(view)
        view.performClick()
        (rendered[1].iNativeTempletAdView as NativeTempletAd.TempletView).close()
        assertEquals(listOf("impression", "click", "dislike"), second.events)

        // The three ads share one NativeTempletAd, which is destroyed once however many of its ads
        // are destroyed.
        val shared = lastAd<NativeTempletAd>()
        recorder.dataAds.forEach { it.let { ad -> (ad as CustomNativeAd).destroy() } }
        assertEquals(1, shared.destroyCount)

        recorder.events.clear()
        sdk.templetRenders = booleanArrayOf(false, false)
        OppoATAdapter().internalLoad(activity, server(0), emptyMap(), recorder)
        waitFor { recorder.events.size == 2 }
        // When no template renders, the second event is a load error with an empty code.
        assertEquals("error  INativeTempletAdView is Render Failed", recorder.events[1])
    }

    @Test
    fun selfRenderedAdIsFilledBoundAndReleased() {
        val info = object : INativeAdvanceComplianceInfo {
            override fun getAppName() = "Game"
            override fun getDeveloperName() = "Studio"
            override fun getAppVersion() = "1.0"
            override fun getPrivacyUrl() = "https://privacy"
            override fun getPermissionUrl() = "https://permission"
            override fun getFunctionDescUrl() = "https://function"
        }
        val data = NativeAdvanceData(120, 13).apply {
            // videoDuration is in milliseconds, so 15000 comes out below as 15.0 seconds.
            title = "title"; desc = "desc"; clickBnText = "Get"; videoDuration = 15000
            // The blank middle image URL is dropped from imageUrlList, and mainImageUrl is the
            // first entry.
            imgFiles = listOf(INativeAdFile { "https://img/1" }, INativeAdFile { "" }, INativeAdFile { "https://img/2" })
            logoFile = INativeAdFile { "https://logo" }
            complianceInfo = info
        }
        val iconData = NativeAdvanceData(90, 3).apply { iconFiles = listOf(INativeAdFile { "https://icon" }) }
        sdk.nativeData = listOf(data, iconData)
        load(OppoATAdapter())
        val ad = recorder.ads[0] as OppoATNativeAd
        // adChoiceIconUrl comes from the logo file, and adType is compared as the text "1".
        assertEquals(listOf("title", "desc", "Get", "https://img/1", "https://logo", "1"),
            listOf(ad.title, ad.descriptionText, ad.callToActionText, ad.mainImageUrl, ad.adChoiceIconUrl, ad.adType))
        assertEquals(listOf("https://img/1", "https://img/2"), ad.imageUrlList)
        assertEquals(15.0, ad.videoDuration, 0.0)
        // The compliance info maps the developer name to publisher and the function description
        // URL to functionUrl.
        assertEquals("Studio", ad.adAppInfo.publisher)
        assertEquals("https://function", ad.adAppInfo.functionUrl)
        // The second data item, holding only icon files, becomes its own ad whose iconImageUrl is
        // its first icon.
        assertEquals("https://icon", (recorder.ads[1] as OppoATNativeAd).iconImageUrl)

        val container = ad.customAdContainer
        val root = FrameLayout(activity)
        val text = TextView(activity)
        val cta = TextView(activity)
        val privacy = TextView(activity)
        val media = ad.getAdMediaView() as FrameLayout
        media.addView(TextView(activity))
        root.addView(text)
        root.addView(media)
        // The ad's own container wraps the rendered root and is the view later attached to the
        // window.
        container.addView(root)
        ad.setNativeEventListener(recorder)
        ad.prepare(root, ATNativePrepareExInfo().apply {
            creativeClickViewList = listOf(cta); privacyClickViewList = listOf(privacy)
        })
        // With no click list given, the root's direct children become click views. The creative
        // and privacy lists go to their own bindings, and the media view is passed through as is.
        assertEquals(listOf(text, media), data.clickViews)
        assertEquals(listOf(cta), data.creativeViews)
        assertEquals(listOf(privacy), data.complianceViews)
        assertSame(media, data.mediaView)

        recorder.events.clear()
        activity.setContentView(container)
        text.performClick()
        // Code 0 plays the video to its end. A non-zero code reports a video failure with that
        // code as the expected lines show.
        data.playVideo(0)
        data.playVideo(5)
        assertEquals(listOf("impression", "click", "video start", "video end", "video start", "video failed 5 video failed"),
            recorder.events)
        ad.destroy()
        // destroy releases the SDK data, and the ad reports itself invalid afterwards.
        assertTrue(data.released)
        assertFalse(ad.isValid)
    }

    @Test
    fun bannerNeedsAnActivityAndIsSizedAndBid() {
        // An application context is refused at once with an error whose code is empty.
        OppoATBannerAdapter().internalLoad(activity.applicationContext, server(), emptyMap(), recorder)
        assertEquals(listOf("error  oppo: context must be activity"), recorder.events)
        recorder.events.clear()
        val adapter = OppoATBannerAdapter()
        adapter.setAdEventListener(recorder)
        // Bids with a 90 px height request. The result carries an OppoATBiddingNotice for later
        // win and loss reports.
        load(adapter, local = mapOf("key_height" to 90), bid = true)
        assertEquals("bid 120.0 RMB_CENT", recorder.events.single())
        assertTrue(recorder.bids.single().biddingNotice is OppoATBiddingNotice)
        val view = (adapter as CustomBannerAdapter).bannerView as FrameLayout
        // The expected banner frame is the full 1080 px screen width by 171 px, with the SDK view
        // as its only child.
        assertEquals(1080, view.layoutParams.width)
        assertEquals(171, view.layoutParams.height)
        assertEquals(1, view.childCount)

        activity.setContentView(view)
        view.getChildAt(0).performClick()
        lastAd<BannerAd>().close()
        // The first event is the bid line, so only the show-time events are compared.
        assertEquals(listOf("show", "click", "close"), recorder.events.drop(1))
    }

    @Test
    fun interstitialIsReadyUntilShown() {
        val adapter = OppoATInterstitialAdapter()
        load(adapter)
        // isAdReady turns false as soon as the ad is shown.
        assertTrue(adapter.isAdReady)
        adapter.internalShow(activity, recorder)
        assertFalse(adapter.isAdReady)
        lastAd<InterstitialAd>().click()
        lastAd<InterstitialAd>().close()
        assertEquals(listOf("loaded 0", "show", "click", "close"), recorder.events)
    }

    @Test
    fun rewardedVideoPlaysRewardsAndFails() {
        val adapter = OppoATRewardedVideoAdapter()
        load(adapter)
        assertTrue(adapter.isAdReady)
        adapter.internalShow(activity, recorder)
        assertFalse(adapter.isAdReady)
        val ad = lastAd<RewardVideoAd>()
        ad.click()
        ad.finishVideo()
        ad.close()
        ad.failVideo("broken")
        // finishVideo yields both play end and reward. A failure after close is still forwarded,
        // with "broken" as both code and message.
        assertEquals(listOf("loaded 0", "play start", "click", "play end", "reward", "close", "play failed broken broken"),
            recorder.events)
    }

    @Test
    fun splashKeepsTheTimeoutInRangeAndTakesDisplayOptions() {
        val bottom = TextView(activity)
        val local = mapOf("splash_isShowPreLoadPage" to true, "splash_title" to "Game", "splash_desc" to "Fun", "bottom_area" to bottom)
        // Fetch timeouts are kept within 3000 to 5000 ms: 2000 is raised to 3000, 8000 is lowered
        // to 5000, and 4000 is kept.
        for ((given, kept) in listOf(2000 to 3000L, 8000 to 5000L, 4000 to 4000L)) {
            val adapter = OppoATSplashAdapter()
            adapter.setFetchAdTimeout(given)
            recorder.events.clear()
            load(adapter, local = local)
            assertEquals(kept, lastAd<HotSplashAd>().params.fetchTimeout)
        }
        // The last loop load passed the local display options, so its params carry the pre-load
        // page flag, title, description and bottom view unchanged.
        val params = lastAd<HotSplashAd>().params
        assertTrue(params.showPreLoadPage)
        assertEquals(listOf<Any>("Game", "Fun", bottom), listOf(params.title, params.desc, params.bottomArea))

        val adapter = OppoATSplashAdapter()
        recorder.events.clear()
        load(adapter)
        assertTrue(adapter.isAdReady)
        adapter.internalShow(activity, FrameLayout(activity), recorder)
        assertFalse(adapter.isAdReady)
        lastAd<HotSplashAd>().click()
        lastAd<HotSplashAd>().close()
        // The splash close reaches the recorder as dismiss.
        assertEquals(listOf("loaded 0", "show", "click", "dismiss"), recorder.events)
    }

    @Test
    fun bidNoticesAreSentOnce() {
        val won = RecordedBidding()
        val winNotice = OppoATBiddingNotice(won)
        // Only the first win is sent: 10.4 goes out as win price 10 and 12.6 as bid eCPM 13. The
        // second win and the later loss are dropped.
        winNotice.notifyBidWin(12.6, 10.4, emptyMap())
        winNotice.notifyBidWin(20.0, 20.0, emptyMap())
        winNotice.notifyBidLoss("2", 1.0, emptyMap())
        assertEquals(listOf("win 10", "bid ecpm 13"), won.notices)

        // Each row holds a loss reason, the winner's adn_id or none, and the single notice
        // expected, with 12.4 sent as 12. Reason 101 and an unlisted reason with no adn_id both
        // end as "loss 4 other 12".
        val losses = listOf(Triple("102", 1, "loss 1 mob 12"), Triple("2", 2, "loss 2 mob 12"),
            Triple("101", 3, "loss 4 other 12"), Triple("9", null, "loss 4 other 12"))
        for ((reason, adnId, expected) in losses) {
            val lost = RecordedBidding()
            val notice = OppoATBiddingNotice(lost)
            notice.notifyBidLoss(reason, 12.4, if (adnId == null) emptyMap() else mapOf("adn_id" to adnId.toString()))
            // The repeated loss must not produce a second notice.
            notice.notifyBidLoss(reason, 12.4, emptyMap())
            assertEquals(listOf(expected), lost.notices)
        }
    }

    @Test
    fun eachFormatFailsWithoutPosIdAndBidsInRmbCents() {
        val adapters = listOf({ OppoATAdapter() }, { OppoATBannerAdapter() }, { OppoATInterstitialAdapter() },
            { OppoATRewardedVideoAdapter() }, { OppoATSplashAdapter() })
        for (adapter in adapters) {
            recorder.events.clear()
            // Each adapter rejects an empty pos_id with an empty code. The regex accepts either
            // capitalisation of the network name.
            adapter().internalLoad(activity, mapOf("app_id" to "app-1", "pos_id" to ""), emptyMap(), recorder)
            assertTrue(recorder.events.single().matches(Regex("error  (oppo|Oppo): pos_id is empty.")))
            recorder.events.clear()
            recorder.bids.clear()
            load(adapter(), bid = true)
            assertEquals("bid 120.0 RMB_CENT", recorder.events.single())
            // Every format's bid carries the same notice type.
            assertNotNull(recorder.bids.single().biddingNotice as OppoATBiddingNotice)
        }
        recorder.events.clear()
        // Template native bidding reports the data-stage bid first, then the bid with cache.
        OppoATAdapter().internalStartBiddingRequest(activity, server(0), emptyMap(), recorder)
        waitFor { recorder.events.size == 2 }
        assertEquals(listOf("bid on data 120.0", "bid 120.0 RMB_CENT"), recorder.events)
    }
}
