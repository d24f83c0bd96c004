/*
 * Implements the load, bidding and init listener interfaces together with the show-time listeners
 * of native, interstitial, rewarded video, splash and banner ads, turning each callback into a
 * short text line in events and keeping delivered ads and bid results in their own lists. Tests
 * hand one instance to an adapter as both load listener and event listener, let the looper run
 * with idle, then compare events with an expected list. Callbacks from different formats that mean
 * the same thing (show, click, close) write the same text, so expectations read alike across
 * formats.
 */
package com.anythink.network

import android.os.Looper
import com.anythink.banner.unitgroup.api.CustomBannerEventListener
import com.anythink.core.api.ATBiddingListenerExt
import com.anythink.core.api.ATBiddingResult
import com.anythink.core.api.ATCustomLoadListenerExt
import com.anythink.core.api.AdError
import com.anythink.core.api.BaseAd
import com.anythink.core.api.MediationInitCallback
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener
import com.anythink.nativead.unitgroup.api.CustomNativeEventListener
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener
import org.robolectric.Shadows.shadowOf

/** Plays the mediation host's listeners in tests and writes down what each receives. */
class Recorder : ATCustomLoadListenerExt, ATBiddingListenerExt, MediationInitCallback, CustomNativeEventListener,
    CustomInterstitialEventListener, CustomRewardedVideoEventListener, CustomSplashEventListener, CustomBannerEventListener {
    /**
     * Ordered text log of the callbacks. A null code or message prints as "null", and an empty
     * code leaves two spaces, which is why expectations elsewhere read "error  message".
     */
    val events = mutableListOf<String>()
    /**
     * Ads from cache-loaded callbacks, plus any non-null ad that comes with a cache bid result,
     * whether that bid succeeded or not, in arrival order.
     */
    val ads = mutableListOf<BaseAd>()
    /**
     * Ads delivered at the data stage, filled only through onAdDataLoadedWithAds.
     */
    val dataAds = mutableListOf<BaseAd>()
    /**
     * Every result passed to onC2SBidResult or onC2SBiddingResultWithCache. The on-data variant is
     * not kept here.
     */
    val bids = mutableListOf<ATBiddingResult>()

    /**
     * The vararg array is appended element by element. The logged count lets tests tell an empty
     * load ("loaded 0", as full-screen formats report) from a native fill.
     */
    override fun onAdCacheLoaded(vararg ads: BaseAd) { this.ads += ads; events += "loaded ${ads.size}" }
    override fun onAdDataLoadedWithAds(vararg ads: BaseAd) { dataAds += ads; events += "data loaded ${ads.size}" }
    override fun onAdLoadError(code: String?, message: String?) { events += "error $code $message" }
    override fun onC2SBidResult(result: ATBiddingResult) { bids += result; events += "bid failed ${result.errorMsg}" }
    override fun onC2SBiddingResultWithCache(result: ATBiddingResult, ad: BaseAd?) {
        bids += result
        ad?.let { ads += it }
        // A success logs price and currency as they print. For example, price 150 with RMB_CENT
        // gives "bid 150.0 RMB_CENT".
        events += if (result.isSuccess) "bid ${result.price} ${result.currency}" else "bid failed ${result.errorMsg}"
    }
    /**
     * Only logs the price and stores neither the result nor the ad, so bids and ads reflect the
     * cache callback alone.
     */
    override fun onC2SBiddingResultWithData(result: ATBiddingResult, ad: BaseAd?) { events += "bid on data ${result.price}" }
    override fun onSuccess() { events += "init ok" }
    override fun onFail(message: String?) { events += "init failed $message" }
    override fun onAdImpressed() { events += "impression" }
    override fun onAdClicked() { events += "click" }
    override fun onAdDislikeButtonClick() { events += "dislike" }
    override fun onAdVideoStart() { events += "video start" }
    override fun onAdVideoEnd() { events += "video end" }
    override fun onAdVideoPlayFail(code: String?, message: String?) { events += "video failed $code $message" }
    override fun onInterstitialAdShow() { events += "show" }
    override fun onInterstitialAdClicked() { events += "click" }
    override fun onInterstitialAdClose() { events += "close" }
    override fun onInterstitialAdVideoError(code: String?, message: String?) { events += "video error $message" }
    override fun onRewardedVideoAdPlayStart() { events += "play start" }
    override fun onRewardedVideoAdPlayEnd() { events += "play end" }
    override fun onRewardedVideoAdPlayFailed(code: String?, message: String?) { events += "play failed $code $message" }
    override fun onRewardedVideoAdClosed() { events += "close" }
    override fun onRewardedVideoAdPlayClicked() { events += "click" }
    override fun onReward() { events += "reward" }
    override fun onSplashAdShow() { events += "show" }
    override fun onSplashAdClicked() { events += "click" }
    override fun onSplashAdDismiss() { events += "dismiss" }
    override fun onSplashAdShowFail(error: AdError) { events += "show failed ${error.code} ${error.platformMSG}" }
    override fun onBannerAdShow() { events += "show" }
    override fun onBannerAdClicked() { events += "click" }
    override fun onBannerAdClose() { events += "close" }

    companion object {
        /** Runs what waits on the main thread, as the network SDKs answer there. */
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        /** Sets a process-wide field (by default, empties a singleton) so that a test starts afresh. */
        fun reset(type: Class<*>, field: String = "instance", value: Any? = null) =
            type.getDeclaredField(field).apply { isAccessible = true }.set(null, value)
    }
}
