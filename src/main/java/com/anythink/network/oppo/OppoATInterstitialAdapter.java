/*
 * Loads and shows an interstitial from the ad network for the mediation layer, either as a normal
 * load or as a client-side bid. The load first checks for an Activity and a pos_id, then waits for
 * the shared init manager. After that it creates an InterstitialAd with adListener attached. On
 * the ready event, adReady is set and the result goes through the init manager, which takes the
 * bidding or load path from biddingRequested. Show, click and close events go to the impression
 * listener.
 */
package com.anythink.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.heytap.msp.mobad.api.ad.InterstitialAd;
import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

import java.util.Map;

public class OppoATInterstitialAdapter extends CustomInterstitialAdapter {
    private static final String TAG = "OppoATInterstitialAdapter";
    private String placementId;
    private InterstitialAd interstitialAd;
    private boolean biddingRequested; // 是否bidding调用
    private boolean adReady;
    private IInterstitialAdListener adListener = new IInterstitialAdListener() {
        @Override
        public void onAdReady() {
            // Stays true until show clears it, so isAdReady reports only a loaded ad that has not
            // been shown.
            adReady = true;
            // 在ready后回传RTB信息
            OppoATInitManager.getInstance().handleAdCacheLoadedCallback(biddingRequested, interstitialAd, interstitialAd.getECPM(), mBiddingListener, mLoadListener);
        }

        @Override
        public void onAdShow() {
            if (mImpressListener != null) mImpressListener.onInterstitialAdShow();
        }

        @Override
        public void onAdClick() {
            if (mImpressListener != null) mImpressListener.onInterstitialAdClicked();
        }

        @Override
        public void onAdClose() {
            if (mImpressListener != null) mImpressListener.onInterstitialAdClose();
        }

        @Override
        public void onAdFailed(String s) {
        }

        @Override
        public void onAdFailed(int i, String s) {
            // The numeric SDK code is passed on as the error code string.
            notifyATLoadFail(String.valueOf(i), s);
        }

    };

    private void readPlacementId(Map<String, Object> serverExtras) {
        placementId = ATInitMediation.getStringFromMap(serverExtras, "pos_id");
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, final Map<String, Object> localExtras) {
        // createAndLoadAd builds the ad from an Activity, so any other context fails here before
        // init is touched.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "oppo: context must be activity");
            return;
        }
        readPlacementId(serverExtras);
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "oppo: pos_id is empty.");
            return;
        }
        // On failure, the load ends with the init manager's message. On success, the ad may be
        // created on a pool thread, because a fresh init answers success from the thread pool.
        OppoATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // context passed the Activity check above, so this cast cannot fail.
                createAndLoadAd((Activity) context);
            }

            @Override
            public void onFail(String s) {
                notifyATLoadFail("", s);
            }
        });
    }

    /**
     * Each load builds a new InterstitialAd for the stored placementId and attaches adListener
     * before calling loadAd.
     */
    private void createAndLoadAd(Activity activity) {
        interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.setAdListener(adListener);
        interstitialAd.loadAd();
    }

    @Override
    public void show(Activity activity) {
        // adReady is cleared before the null check, so once show is called the adapter no longer
        // reports ready.
        adReady = false;
        if (interstitialAd != null) {
            interstitialAd.showAd();
        }
    }

    @Override
    public void destory() {
        if (interstitialAd != null) {
            interstitialAd.destroyAd();
        }
        adListener = null;
    }

    @Override
    public boolean isAdReady() {
        return adReady;
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return OppoATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return OppoATInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // Setting the flag before the normal load makes onAdReady report through the bidding path,
        // with the ad's eCPM as price. The bid result arrives later through that callback, not
        // through the return value.
        biddingRequested = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }
}
