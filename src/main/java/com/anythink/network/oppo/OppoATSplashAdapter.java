/*
 * Adapts the SDK's hot splash ad to the framework's splash adapter. loadCustomNetworkAd reads
 * pos_id and optional display settings, initializes the SDK through OppoATInitManager, then builds
 * a HotSplashAd with a clamped fetch timeout and one listener. adReady is set when the SDK reports
 * the ad ready, which also sends the result to handleAdCacheLoadedCallback, and cleared when the
 * ad shows. Dismiss, show and click events go to mImpressionListener when set, and
 * startBiddingRequest only sets bidding before the same load path.
 */
package com.anythink.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import java.util.Map;

public class OppoATSplashAdapter extends CustomSplashAdapter {
    public static final String TAG = OppoATSplashAdapter.class.getSimpleName();

    private String placementId;
    /**
     * adReady is true from onAdReady until onAdShow; bidding is set only by startBiddingRequest.
     */
    private boolean adReady, bidding;
    private HotSplashAd splashAd;
    private View bottomArea = null;
    /**
     * These defaults hold only until readParams, which overwrites all three from localExtras
     * whether or not the keys are present.
     */
    private Boolean showPreLoadPage = true;
    private String title = "";
    private String desc = "";
    private IHotSplashListener splashListener = new IHotSplashListener() {
        @Override
        public void onAdReady() {
            adReady = true;
            // Passes bidding, the ready ad and its ECPM so the result reaches the bidding or load
            // listener.
            OppoATInitManager.getInstance().handleAdCacheLoadedCallback(bidding, splashAd, splashAd.getECPM(), mBiddingListener, mLoadListener);

        }

        @Override
        public void onAdDismissed() {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdDismiss();
            }
        }

        @Override
        public void onAdShow(String id) {
            // Clearing readiness on show makes isAdReady false once the splash has been displayed.
            adReady = false;
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdShow();
            }
        }

        @Override
        public void onAdFailed(int i, String s) {
            // The integer error code is turned into a string for the load-failure report.
            notifyATLoadFail(String.valueOf(i), s);

        }

        @Override
        public void onAdClick() {
            if (mImpressionListener != null) {
                mImpressionListener.onSplashAdClicked();
            }
        }
    };

    private void readParams(Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        placementId = ATInitMediation.getStringFromMap(serverExtras, "pos_id");
        showPreLoadPage = ATInitMediation.getBooleanFromMap(localExtras, "splash_isShowPreLoadPage");
        title = ATInitMediation.getStringFromMap(localExtras, "splash_title");
        desc = ATInitMediation.getStringFromMap(localExtras, "splash_desc");

        try {
            // bottom_area is used only when it holds a View; any other value leaves it null, and
            // an exception here is only printed, so loading continues.
            if (localExtras.containsKey("bottom_area")) {
                Object tempObject = localExtras.get("bottom_area");
                if (tempObject instanceof View) {
                    bottomArea = (View) tempObject;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverExtras, final Map<String, Object> localExtras) {
        readParams(serverExtras, localExtras);
        // A missing pos_id fails at once with an empty code, before any SDK init.
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "Oppo: pos_id is empty.");
            return;
        }
        OppoATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadSplashAd(context);
            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });

    }

    private void loadSplashAd(Context context) {
        // keep the fetch timeout within 3000..5000 ms
        int fetchTimeout;
        // Examples: a timeout of 1000 becomes 3000, 4000 stays 4000, and 8000 becomes 5000.
        if (mFetchAdTimeout < 3000) {
            fetchTimeout = 3000;
        } else if(mFetchAdTimeout > 5000){
            fetchTimeout = 5000;
        } else {
            fetchTimeout = mFetchAdTimeout;
        }

        SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(fetchTimeout)
                .setShowPreLoadPage(showPreLoadPage).setBottomArea(bottomArea).setTitle(title).setDesc(desc).build();
        // Building the HotSplashAd with its listener and params is the last step here; no separate
        // load call follows in this adapter.
        splashAd = new HotSplashAd(context, placementId, splashListener, splashAdParams);

    }

    @Override
    public void destory() {
        if (splashAd != null) {
            splashAd.destroyAd();
        }
        splashListener = null;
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
    public void show(Activity activity, ViewGroup viewGroup) {
        // Only the activity is passed to showAd; the ViewGroup argument is unused.
        if (splashAd != null) {
            splashAd.showAd(activity);
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The flag must be set before loading so onAdReady passes it on; true is returned at once,
        // and the outcome arrives later through the callbacks.
        bidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }
}
