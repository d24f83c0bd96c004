/*
 * Loads QuMeng native ads for the mediation layer. A load reads the slot id and the optional
 * unit_type flag from the server extras and copies the extra bundle from the local extras. It then
 * asks the shared QMATInitManager to start the SDK and sends the request only once init succeeds.
 * Each loaded object is wrapped in a QMATNativeAd and handed to handleAdLoadedCallback, which
 * sends it to the bidding listener or the load listener. The choice depends on the bidding flag,
 * which only startBiddingRequest sets.
 */
package com.anythink.network.qumeng;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMATAdapter extends CustomNativeAdapter {
    /**
     * False until startBiddingRequest runs. handleAdLoadedCallback reads it to pick between
     * reporting a bid and reporting a cached load.
     */
    boolean bidding;
    private Bundle extraBundle;


    /**
     * Empty until a load stores the adslot_id value here. getNetworkPlacementId returns it.
     */
    String placementId = "";

    /**
     * Becomes true only when the server sends unit_type as the string "1". When the key is absent,
     * the previous value stays. The flag is passed to every QMATNativeAd this adapter creates.
     */
    boolean isVideoType = false;


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, ATBiddingListener biddingListener) {
        // The flag must be set before loading starts, because the SDK load callback reads it later
        // to report the result as a bid.
        bidding = true;
        loadCustomNetworkAd(context, serverExtra, localExtra);
        // Returns true at once. The bid itself arrives later, through mBiddingListener, in the
        // load callback.
        return true;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra) {
        // The assignment and the check happen together. A null or empty slot id fails the load
        // before the SDK is touched.
        if (TextUtils.isEmpty(placementId = ATInitMediation.getStringFromMap(serverExtra, "adslot_id"))) {
            notifyATLoadFail("", "slot_id is empty!");
            return;
        }


        if (serverExtra.containsKey("unit_type")) {
            String videoEnabler = (String) serverExtra.get("unit_type");
            this.isVideoType = ("1".equals(videoEnabler));
        }


        // Taken before init, so the request built in the success callback carries the caller's
        // bundle copy.
        extraBundle = QMATInitManager.getInstance().extractExtraBundle(localExtra);

        // Only the application context goes to QMATNativeAd. The original context is still what
        // initSDK receives.
        final Context appContext = context.getApplicationContext();

        QMATInitManager.getInstance().initSDK(context, serverExtra, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // The request waits for init. When the SDK is already initialized, this callback
                // runs synchronously inside initSDK.
                requestNativeAd(appContext);
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });


    }


    private void requestNativeAd(Context context) {
        AdRequestParam requestParam = new AdRequestParam.Builder()
                .adslotID(placementId)
                .adType(3)
                .extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject imulti) {
                        // A null imulti becomes a load error inside the manager. Otherwise the
                        // wrapped native ad is either bid with or reported as cached.
                        QMATInitManager.getInstance().handleAdLoadedCallback(bidding, imulti, mBiddingListener, mLoadListener, new QMATNativeAd(context, imulti, isVideoType));

                    }

                    @Override
                    public void onAdFailed(String message) {
                        notifyATLoadFail("", message);
                    }
                }).build();
        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
        // If the SDK returns no request object, nothing is sent and the load fails at once.
        if (adRequest != null) {
            adRequest.invokeADV(requestParam);
        } else {
            notifyATLoadFail("", "ad request is null");
        }
    }

    @Override
    public void destory() {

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
}
