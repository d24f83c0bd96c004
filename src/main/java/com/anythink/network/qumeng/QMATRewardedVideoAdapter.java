/*
 * Loads and shows QuMeng rewarded videos, following the same load path as the interstitial
 * adapter. show maps the SDK's playback callbacks onto mImpressionListener. A reward stores the
 * SDK's bundle in rewardInfo, which getNetworkInfoMap exposes. A skip sets mDismissType to 2.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.HashMap;
import java.util.Map;

public class QMATRewardedVideoAdapter extends CustomRewardVideoAdapter {

    boolean bidding;
    private Bundle extraBundle;
    /**
     * Set when the SDK delivers an ad and cleared by destory. isAdReady and show depend on it.
     */
    IMultiAdObject adObject;
    String placementId = "";

    /**
     * Null until the first reward, so getNetworkInfoMap returns null before then. destory does not
     * clear it.
     */
    Map<String, Object> rewardInfo;

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        bidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void show(Activity activity) {
        // When there is no activity or no loaded ad, show does nothing.
        if (activity == null || adObject == null) {
            return;
        }
        adObject.showRewardVideo(activity, new AdRequestParam.ADRewardVideoListener() {
            @Override
            public void onAdShow(Bundle extra) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayStart();
                }
            }

            @Override
            public void onAdClick(Bundle extra) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayClicked();
                }
            }

            @Override
            public void onAdClose(Bundle extra) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdClosed();
                }
            }

            @Override
            public void onVideoComplete(Bundle extra) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoAdPlayEnd();
                }
            }

            @Override
            public void onVideoError(Bundle extra) {
                if (mImpressionListener != null) {
                    // The SDK's error bundle is dropped and a fixed message is reported.
                    mImpressionListener.onRewardedVideoAdPlayFailed("", "Callback onVideoError");
                }
            }

            @Override
            public void onReward(Bundle extra) {

                try {
                    // Created on the first reward and reused afterward. Its shape is
                    // {"at_reward_info": {"qm_bundle": extra}}, and each reward replaces the
                    // previous entry.
                    if (rewardInfo == null) {
                        rewardInfo = new HashMap<>();
                    }
                    // A null bundle leaves the map empty, but onReward still fires.
                    if (extra != null) {
                        Map<String, Object> rewardMap = new HashMap<>();
                        rewardMap.put("qm_bundle", extra);
                        rewardInfo.put("at_reward_info", rewardMap);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // Runs even if storing the bundle threw, so the reward is never lost over a
                // bookkeeping error.
                if (mImpressionListener != null) {
                    mImpressionListener.onReward();
                }

            }

            @Override
            public void onSkippedVideo(Bundle extra) {
                // marks the dismissal as skipped
                mDismissType = 2;
            }
        });
    }


    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        if (TextUtils.isEmpty(placementId = ATInitMediation.getStringFromMap(serverExtra, "adslot_id"))) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }


        extraBundle = QMATInitManager.getInstance().extractExtraBundle(localExtra);

        QMATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // The request is sent only after the shared init succeeds.
                requestRewardedAd();
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });
    }


    private void requestRewardedAd() {
        AdRequestParam requestParam = new AdRequestParam.Builder()
                .adslotID(placementId)
                .adType(4)
                .extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject imulti) {
                        // Stored before routing, so the ad counts as ready when the listeners are
                        // told.
                        adObject = imulti;
                        // No BaseAd is passed, so a bid carries a null ad and a normal load
                        // reports an empty array.
                        QMATInitManager.getInstance().handleAdLoadedCallback(bidding, imulti, mBiddingListener, mLoadListener);
                    }

                    @Override
                    public void onAdFailed(String message) {
                        notifyATLoadFail("", message);
                    }
                }).build();
        // If createAdRequest returns null, the load fails at once.
        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
        if (adRequest != null) {
            adRequest.invokeADV(requestParam);
        } else {
            notifyATLoadFail("", "ad request is null");
        }
    }


    @Override
    public void destory() {
        if (adObject != null) {
            // Releases the SDK object. rewardInfo stays intact.
            adObject.destroy();
        }
        adObject = null;
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return QMATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return QMATInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean isAdReady() {
        return adObject != null;
    }

    @Override
    public Map<String, Object> getNetworkInfoMap() {
        // Holds the last reward data, or null if no reward has happened yet.
        return rewardInfo;
    }
}
