/*
 * Runs the app's activity under Robolectric and drives each outside party in turn from one test.
 * First comes a local SDK server on shipped data. Then the script side: a handed-in account, a
 * share call whose started intent is read back, and the player and init calls. Then one ad load
 * per adapter, all feeding a shared Recorder. Each ad step loads through internalLoad, waits until
 * the Recorder has an event, prints and clears the events, then shows the ad and triggers a click,
 * finish or close on the network's side. The last part loads a native ad through NativeAdManager
 * and shows it from its cache.
 */
package com.cocos.game

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.core.api.ATBaseAdAdapter
import com.anythink.core.api.ATShowConfig
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.nativead.cache.NativeAdManager
import com.anythink.nativead.unitgroup.api.CustomNativeAd
import com.anythink.network.Recorder
import com.anythink.network.jingdong.JADATAdapter
import com.anythink.network.jingdong.JADATSplashAdapter
import com.anythink.network.oppo.OppoATBannerAdapter
import com.anythink.network.oppo.OppoATRewardedVideoAdapter
import com.anythink.network.qumeng.QMATAdapter
import com.anythink.network.qumeng.QMATInterstitialAdapter
import com.cocos.lib.JsbBridge
import com.cocos.service.TapTapShareClass
import com.heytap.msp.mobad.api.MobAdManager
import com.heytap.msp.mobad.api.ad.RewardVideoAd
import com.jd.ad.sdk.bl.initsdk.JADYunSdk
import com.jd.ad.sdk.nativead.JADMaterialData
import com.m3839.sdk.single.UnionFcmSDK
import com.m3839.sdk.single.UnionFcmUser
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.QMAdObject
import com.taptap.sdk.core.TapTapSdkTest.Companion.waitFor
import com.taptap.sdk.kit.internal.TapTapKit
import com.taptap.sdk.login.TapTapAccount
import com.taptap.sdk.login.TapTapLogin
import com.taptap.sdk.server.TapSdkServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app (AppActivity under Robolectric) and plays the hosts' parts: the game's scripts, the
 * SDK's server, the mediation host and the ad networks' users. Prints what comes back.
 */
@RunWith(RobolectricTestRunner::class)
class AppExample {
    /**
     * setup() runs the activity through onCreate, so SDKWrapper already holds it before the script
     * calls below, and every adapter receives this same activity.
     */
    private val activity = Robolectric.buildActivity(AppActivity::class.java).setup().get()

    /**
     * Clears after printing, so each step's line holds only its own events and the waitFor in the
     * next load starts from an empty list.
     */
    private fun show(step: String, recorder: Recorder) {
        println("$step -> ${recorder.events}")
        recorder.events.clear()
    }

    /**
     * The fixed 720 by 400 size goes in as local extras under key_width and key_height; loading
     * reports asynchronously, so the step prints only once the recorder holds at least one event,
     * success or failure.
     */
    private fun load(adapter: ATBaseAdAdapter, server: Map<String, Any>, recorder: Recorder) {
        adapter.internalLoad(activity, server, mapOf("key_width" to 720, "key_height" to 400), recorder)
        waitFor { recorder.events.isNotEmpty() }
        show("${adapter.networkName} load", recorder)
    }

    @Test
    fun run() {
        // The SDK's server, on its shipped data.
        val server = TapSdkServer.withShippedData()
        // start() returns the server's URL; it is put in the system property before any script
        // call below runs.
        System.setProperty("taptap.server.url", server.start())

        // The game's scripts.
        JsbBridge.setCallback { name, value -> println("script <- $name: $value") }
        TapTapLogin.handAccount(TapTapAccount("Ann", "https://example.com/ann.png", "open-ann", "union-ann", "token"), false)
        TapTapShareClass.tapInit("demo_client_id", "demo_token", "1")
        // Share runs only once TapTapKit answers getShareUrl with a non-null value.
        waitFor { TapTapKit.execute("TapTapCore", "getShareUrl", mapOf("type" to "uri")) != null }
        // The two image addresses travel in one string, separated by ";;".
        val code = TapTapShareClass.Share("Level 3", "Cleared it", "100001", "group-1", "tag-1", "https://example.com/1.png;;https://example.com/2.png")
        // Share starts an activity; the shadow's nextStartedActivity reads that intent back and
        // takes it off the shadow's queue.
        val intent = shadowOf(activity).nextStartedActivity
        println("Share -> $code, opened ${intent.data} with ${intent.extras?.keySet()?.sorted()}")
        UnionFcmSDK.handPlayer(UnionFcmUser("Ann", "1", "u-ann"))
        TestUnio.tapInit("demo_game", "token", "0")
        server.stop()

        // The mediation host: one ad of each format through one network each.
        val recorder = Recorder()
        JADYunSdk.fill(JADMaterialData("JD native", "A self-rendered ad", listOf("https://example.com/jd.png")), 150)
        load(JADATAdapter(), mapOf("app_id" to "jd-app", "slot_id" to "jd-slot", "unit_type" to "2"), recorder)
        // removeAt(0) takes the loaded ad out, so the list is empty again for the steps that
        // follow.
        val native = recorder.ads.removeAt(0) as CustomNativeAd
        val root = FrameLayout(activity).apply { addView(TextView(activity).apply { text = native.title }) }
        native.setNativeEventListener(recorder)
        // A fresh ATNativePrepareInfo is given; where it carries no click views,
        // JADATNativeAd.prepare makes the whole root clickable, so the root click below is what
        // gets reported.
        native.prepare(root, ATNativePrepareInfo())
        // The root is placed in the activity's layout before it is clicked.
        activity.setContentView(root)
        root.performClick()
        show("JD native \"${native.title}\" shown and clicked", recorder)

        val splash = JADATSplashAdapter()
        load(splash, mapOf("app_id" to "jd-app", "slot_id" to "jd-splash"), recorder)
        val container = FrameLayout(activity)
        activity.setContentView(container)
        splash.internalShow(activity, container, recorder)
        // The click goes to the container's first child, the view the show step put there.
        container.getChildAt(0).performClick()
        show("JD splash shown and clicked", recorder)

        // Set on the shared MobAdManager before either Oppo load, so both ads below load with this
        // value.
        MobAdManager.getInstance().ecpm = 80
        val oppo = mapOf<String, Any>("app_id" to "oppo-app", "pos_id" to "oppo-pos")
        val banner = OppoATBannerAdapter()
        // The listener is attached before loading, so load and click events both reach the
        // recorder.
        banner.setAdEventListener(recorder)
        load(banner, oppo, recorder)
        activity.setContentView(banner.bannerView)
        (banner.bannerView as FrameLayout).getChildAt(0).performClick()
        show("Oppo banner shown and clicked", recorder)

        val rewarded = OppoATRewardedVideoAdapter()
        load(rewarded, oppo, recorder)
        rewarded.internalShow(activity, recorder)
        // The finish and close are driven on the last RewardVideoAd the manager holds, the one
        // just shown.
        MobAdManager.getInstance().ads.filterIsInstance<RewardVideoAd>().last().apply { finishVideo(); close() }
        show("Oppo rewarded video watched and closed", recorder)

        val qumengAd = QMAdObject(120, "Qumeng ad", "An interstitial", listOf("https://example.com/qm.png"))
        AiClkAdManager.getInstance().setFill(qumengAd)
        val interstitial = QMATInterstitialAdapter()
        load(interstitial, mapOf("adslot_id" to "qm-slot"), recorder)
        interstitial.internalShow(activity, recorder)
        // Closing the ad object itself stands in for the user closing the interstitial.
        qumengAd.close()
        show("Qumeng interstitial shown and closed", recorder)

        // A native ad through NativeAdManager.
        val manager = NativeAdManager.getInstance(activity, "example-placement")
        val config = com.anythink.core.common.c.a().addUnit(QMATAdapter::class.java.name, mapOf("adslot_id" to "qm-native"), 120.0)
        manager.loadAd(activity, config, null, { println("NativeAdManager loaded $it") }, emptyMap(), null)
        // Polled because loadAd returns before the load completes.
        waitFor { manager.getAdStatus(activity, emptyMap()).isReady }
        val status = manager.getAdStatus(activity, emptyMap())
        println("NativeAdManager status -> loading ${status.isLoading}, top ad ${status.atTopAdInfo}")
        // Shown with scenario-1 and the custom ext "custom"; the ad leaves the manager's cache, as
        // the manager test checks.
        val item = manager.show(ATShowConfig("scenario-1", "custom"), emptyMap())
        println("NativeAdManager show -> ${item.e().networkName} ad \"${(item.f() as CustomNativeAd).title}\", " +
            "scenario ${item.f().detail.E}, shows ${item.c()}")
    }
}
