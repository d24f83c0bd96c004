/*
 * Loads and shows QuMeng interstitial ads. Loading follows the same path as the other adapters:
 * slot id, then bundle copy, then shared SDK init, then the request. The loaded object is kept in
 * adObject, which drives isAdReady, show, getNetworkInfoMap and destory. show forwards the SDK's
 * interaction callbacks to mImpressListener.
 */
package com.anythink.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMATInterstitialAdapter extends CustomInterstitialAdapter {

    boolean bidding;
    private Bundle extraBundle;
    /**
     * Set when the SDK delivers an ad and cleared by destory. A null value means not ready.
     */
    IMultiAdObject adObject;
    String placementId = "";


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        bidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        return true;
    }

    @Override
    public void show(Activity activity) {
        // When there is no activity or no loaded ad, show does nothing and fires no callback.
        if (activity == null || adObject == null) {
            return;
        }

        // Close, click, exposure and failure are each mapped to the matching listener event. A
        // listener that is absent is skipped.
        adObject.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
            @Override
            public void onAdClose(Bundle extra) {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onAdClick() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onADExposed() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                if (mImpressListener != null) {
                    // The SDK's message is dropped and a fixed text is reported instead.
                    mImpressListener.onInterstitialAdVideoError("", "Callback VideoError");
                }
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
                // The request is sent only after init succeeds.
                requestInterstitialAd();
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });
    }


    private void requestInterstitialAd() {
        AdRequestParam requestParam = new AdRequestParam.Builder()
                .adslotID(placementId)
                .adType(2)
                .extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject imulti) {
                        // Stored before routing, so isAdReady is already true when the listeners
                        // hear of the load, including in bidding mode.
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
        // A null request object fails the load at once, and nothing is sent.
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
            // Releases the SDK object. Nulling the field then makes isAdReady false and turns show
            // into a no-op.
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
        // Returns the SDK's extra info while an ad is held, and null otherwise.
        if (adObject != null) {
            return adObject.getExtraInfo();
        }

        return null;
    }
}
