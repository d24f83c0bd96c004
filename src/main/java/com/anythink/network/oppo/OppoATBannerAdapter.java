/*
 * Loads an OPPO banner into a FrameLayout that the mediation layer receives from getBannerView. A
 * load needs an Activity and a non-empty pos_id and waits for SDK initialization. On the main
 * thread it then creates the BannerAd, attaches adListener, prepares the container and starts the
 * load. When the ad is ready, adListener moves the SDK's view into the container and reports
 * success with the ad's ECPM. The same listener forwards show, click and close events.
 * startBiddingRequest sets the bidding flag before running the same load.
 */
package com.anythink.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDKUtils;
import com.anythink.core.api.MediationInitCallback;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;

import java.util.Map;

public class OppoATBannerAdapter extends CustomBannerAdapter {
    private static final String TAG = OppoATBannerAdapter.class.getSimpleName();
    FrameLayout bannerContainer;
    BannerAd bannerAd;
    String posId;
    int width = 0, height = 0;
    private boolean bidding;
    /**
     * This listener instance is created with the adapter and attached to the BannerAd in
     * loadBannerOnMainThread.
     */
    IBannerAdListener adListener = new IBannerAdListener() {
        @Override
        public void onAdShow() {
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdShow();
            }
        }

        @Override
        public void onAdFailed(String errorMsg) {
        }

        @Override
        public void onAdFailed(int code, String errorMsg) {
            // Only this overload, which carries a code, reports a load failure; the code is
            // converted to a string.
            notifyATLoadFail(String.valueOf(code), errorMsg);
        }

        @Override
        public void onAdClick() {
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdClicked();
            }
        }

        @Override
        public void onAdReady() {
            // The SDK view is detached from any earlier parent first, because Android refuses to
            // add a view that already has one.
            View adView = bannerAd.getAdView();
            if (adView != null) {
                ViewParent parent = adView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(adView);
                }
                bannerContainer.addView(adView);
            }
            if (adView == null) {
                notifyATLoadFail("", "Oppo Banner AdView is null");
            } else {
                // Success is reported only after the view is inside the container, so
                // getBannerView already holds the ad. The price comes from bannerAd.getECPM().
                OppoATInitManager.getInstance().handleAdCacheLoadedCallback(bidding, bannerAd, bannerAd.getECPM(), mBiddingListener, mLoadListener);
            }
        }

        @Override
        public void onAdClose() {
            if (mImpressionEventListener != null) {
                mImpressionEventListener.onBannerAdClose();
            }
        }
    };

    @Override
    public View getBannerView() {
        return bannerContainer;
    }

    @Override
    public void destory() {
        if (bannerAd != null) {
            bannerAd.destroyAd();
        }
        adListener = null;
    }

    private void readConfig(Map<String, Object> serverConfig, Map<String, Object> localExtra) {
        posId = ATInitMediation.getStringFromMap(serverConfig, "pos_id");
        width = ATInitMediation.getIntFromMap(localExtra, "key_width", 0);
        height = ATInitMediation.getIntFromMap(localExtra, "key_height", 0);
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverConfig, Map<String, Object> localExtra) {
        // BannerAd is built with an Activity, so any other context fails before the config is
        // read.
        if (!(context instanceof Activity)) {
            notifyATLoadFail("", "oppo: context must be activity");
            return;
        }
        readConfig(serverConfig, localExtra);
        if (TextUtils.isEmpty(posId)) {
            notifyATLoadFail("", "oppo: pos_id is empty.");
            return;
        }
        OppoATInitManager.getInstance().initSDK(context, serverConfig, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadBannerOnMainThread((Activity) context);
            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });
    }

    /**
     * The SDK object, the listener link and the container are all set up in one main-thread task.
     * loadAd comes last, so bannerContainer exists before onAdReady can add to it.
     */
    private void loadBannerOnMainThread(final Activity activity) {
        postOnMainThread(new Runnable() {
            @Override
            public void run() {
                bannerAd = new BannerAd(activity, posId);
                bannerAd.setAdListener(adListener);
                prepareBannerView(activity);
                bannerAd.loadAd();
            }
        });

    }

    private void prepareBannerView(Context context) {
        // Both dp values come from the original pixel sizes, before any adjustment. A width of 0
        // becomes the full screen width. A width below 300 dp is raised to 300 dp, and a height
        // below 57 dp, including 0, is raised to 57 dp. For example, if px2dip gives 200 for the
        // width, the width becomes dip2px(300).
        int px2dipWidth = ATSDKUtils.px2dip(context, width);
        int px2dipHeight = ATSDKUtils.px2dip(context, height);
        if (width == 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        } else {
            if (px2dipWidth < 300) {
                width = ATSDKUtils.dip2px(context, 300);
            }
        }
        if (px2dipHeight < 57) {
            height = ATSDKUtils.dip2px(context, 57);
        }
        // The container is created only once; its layout params are fixed at creation and later
        // loads do not resize it.
        if (bannerContainer == null) {
            bannerContainer = new FrameLayout(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, height);
            bannerContainer.setLayoutParams(lp);
        }
    }

    @Override
    public String getNetworkPlacementId() {
        return posId;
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
        // The flag is set before loading, so onAdReady passes it to the init manager and the
        // result goes to the bidding listener.
        bidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }
}
