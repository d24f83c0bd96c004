/*
 * Adapts the SDK's reward video ad to the framework's rewarded-video adapter. loadCustomNetworkAd
 * reads pos_id, initializes the SDK through OppoATInitManager, then creates and loads a
 * RewardVideoAd bound to one listener. That listener sends the load result either to
 * handleAdCacheLoadedCallback, together with the bidding flag, or to notifyATLoadFail. Playback,
 * click, close and reward events go to mImpressionListener when it is set. startBiddingRequest
 * only sets bidding before taking the same load path, and show and isAdReady act on the ad created
 * during that load.
 */
package com.anythink.network.oppo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

import java.util.Map;

public class OppoATRewardedVideoAdapter extends CustomRewardVideoAdapter {
    private static final String TAG = OppoATRewardedVideoAdapter.class.getSimpleName();
    /**
     * Stays null until SDK init succeeds and loadRewardVideo runs.
     */
    private RewardVideoAd rewardVideoAd;
    private String placementId;
    /**
     * Set only by startBiddingRequest and passed to handleAdCacheLoadedCallback along with both
     * the bidding and load listeners.
     */
    private boolean bidding;

    private IRewardVideoAdListener adListener = new IRewardVideoAdListener() {
        @Override
        public void onReward(Object... objects) {
            if (mImpressionListener != null) {
                // 用户观看完整个视频，可给予奖励
                mImpressionListener.onReward();
            }
        }

        @Override
        public void onAdSuccess() {
            // Passes the loaded ad and the ECPM it reports when the load succeeds.
            OppoATInitManager.getInstance().handleAdCacheLoadedCallback(bidding, rewardVideoAd, rewardVideoAd.getECPM(), mBiddingListener, mLoadListener);
        }

        @Override
        public void onAdFailed(String id) {
        }

        // Only this overload reports load failure, with the integer code turned into a string; the
        // id-only overload above does nothing.
        @Override
        public void onAdFailed(int errorCode, String msg) {
            notifyATLoadFail(String.valueOf(errorCode), msg);

        }

        @Override
        public void onAdClick(long t) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayClicked();
            }
        }

        @Override
        public void onVideoPlayStart() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayStart();
            }
        }

        @Override
        public void onVideoPlayComplete() {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdPlayEnd();
            }
        }

        @Override
        public void onVideoPlayError(String errorMsg) {
            if (mImpressionListener != null) {
                // The SDK gives only a message, so it is used as both the error code and the
                // message.
                mImpressionListener.onRewardedVideoAdPlayFailed(errorMsg, errorMsg);
            }
        }

        @Override
        public void onVideoPlayClose(long t) {
            if (mImpressionListener != null) {
                mImpressionListener.onRewardedVideoAdClosed();
            }
        }

        @Override
        public void onLandingPageOpen() {
        }

        @Override
        public void onLandingPageClose() {
        }
    };

    private void setPlacementId(Map<String, Object> serverExtras) {
        placementId = ATInitMediation.getStringFromMap(serverExtras, "pos_id");
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras) {
        setPlacementId(serverExtras);
        // A missing pos_id fails at once with an empty code, before any SDK init.
        if (TextUtils.isEmpty(placementId)) {
            notifyATLoadFail("", "oppo: pos_id is empty.");
            return;
        }
        // Only the application context reaches SDK init and the ad object, not the context passed
        // in.
        Context appContext = context.getApplicationContext();

        OppoATInitManager.getInstance().initSDK(appContext, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadRewardVideo(appContext);
            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });

    }

    private void loadRewardVideo(Context context) {
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().build();

        rewardVideoAd = new RewardVideoAd(context, placementId, adListener);
        rewardVideoAd.loadAd(rewardVideoAdParams);
    }

    @Override
    public void destory() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroyAd();
        }
        adListener = null;
    }

    @Override
    public boolean isAdReady() {
        // Stays false before a load has created the ad, after init failure, and until the SDK
        // itself reports ready.
        return rewardVideoAd != null && rewardVideoAd.isReady();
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
    public void show(Activity activity) {
        // The activity argument is not used, since showAd takes none; without a loaded ad this
        // does nothing.
        if (rewardVideoAd != null) {
            rewardVideoAd.showAd();
        }
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The flag must be set before loading so the success callback passes it on; true is
        // returned at once, and the outcome arrives later through the callbacks.
        bidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }
}
