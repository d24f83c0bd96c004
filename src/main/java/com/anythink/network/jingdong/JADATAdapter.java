/*
 * Native adapter for the JD ad SDK. Each load first runs JADATInitManager.initSDK, and only on
 * success reads the slot id, unit type, pixel size and close/skip settings from the maps and
 * builds a JADSlot. Unit type 1 loads through JADATNativeExpressAd; every other type loads through
 * JADNative and wraps the result in JADATNativeAd. Successes go to handleAdLoadedCallback.
 * Failures also go there while bidding and to notifyATLoadFail otherwise. startBiddingRequest sets
 * isBidding and then reuses the same load path.
 */
package com.anythink.network.jingdong;

import android.content.Context;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;

import java.util.Map;

public class JADATAdapter extends CustomNativeAdapter {

    /**
     * Set only once SDK init succeeds, so getNetworkPlacementId returns null before then.
     */
    private String slotId;
    /**
     * Read from the server map in loadNativeAd and reused by buildSlot.
     */
    int unitType;
    /**
     * Only startBiddingRequest sets this and nothing resets it, so once set every later result on
     * this adapter goes down the bidding path.
     */
    boolean isBidding;

    @Override
    public void destory() {

    }

    @Override
    public void loadCustomNetworkAd(final Context context, final Map<String, Object> serverMap, final Map<String, Object> localMap) {

        // Loading waits for init; an init failure is reported as a load failure with an empty code
        // and the init message.
        JADATInitManager.getInstance().initSDK(context, serverMap, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadNativeAd(context, serverMap, localMap);
            }

            @Override
            public void onFail(String s) {
                notifyATLoadFail("", s);
            }
        });
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return JADATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return JADATInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverMap, Map<String, Object> localMap, ATBiddingListener bidListener) {
        // Set before loading so that the async listeners pick the bidding branch. True is returned
        // at once, and the price arrives later through mBiddingListener.
        this.isBidding = true;
        loadCustomNetworkAd(context, serverMap, localMap);
        return true;
    }

    /**
     * A field so that the anonymous load listener can reach the JADNative after loadAd returns;
     * each load replaces it.
     */
    JADNative nativeAd;

    private void  loadNativeAd(final Context context, Map<String, Object> serverExtras, Map<String, Object> local) {

        slotId = ATInitMediation.getStringFromMap(serverExtras, JADATInitManager.SLOT_ID_KEY);

        unitType = ATInitMediation.getIntFromMap(serverExtras, JADATInitManager.UNIT_TYPE_KEY);

        // Sizes arrive in pixels in the local map and are converted to dp below.
        int parentWidth = ATInitMediation.getIntFromMap(local, "key_width");
        int parentHeight = ATInitMediation.getIntFromMap(local, "key_height");

        int showClose = ATInitMediation.getIntFromMap(serverExtras, JADATInitManager.SHOW_CLOSE_KEY);
        int skipTime = ATInitMediation.getIntFromMap(serverExtras, JADATInitManager.SKIP_TIME_KEY);

        // Rounds to the nearest dp: 1080 px at density 3.0 gives 1080 / 3 + 0.5 = 360.5, which
        // truncates to 360.
        final int dpWidth = JADATInitManager.px2dip(context, parentWidth);
        final int dpHeight = JADATInitManager.px2dip(context, parentHeight);

        final JADSlot jadSlot;
        // Type 1 sets the full size and the close button. Type 2 sets the image size and ad type
        // 2. Type 3 and any unmatched value set the image size, skip time and ad type 1.
        switch (unitType) {
            case JADATInitManager.EXPRESS_FEED_TYPE:
                jadSlot = new JADSlot.Builder()
                        .setSlotID(slotId)
                        .setSize(dpWidth, dpHeight)
                        .setCloseButtonHidden(showClose == 1)
                        .build();
                break;
            case JADATInitManager.SELF_RENDER_FEED_TYPE:
                jadSlot = new JADSlot.Builder()
                        .setSlotID(slotId)
                        .setImageSize(dpWidth, dpHeight)
                        .setAdType(2)
                        .build();
                break;
            case JADATInitManager.SELF_RENDER_SPLASH_TYPE:
                jadSlot = new JADSlot.Builder()
                        .setSlotID(slotId)
                        .setImageSize(dpWidth, dpHeight)
                          .setSkipTime(skipTime)
                        .setAdType(1)
                        .build();
                break;
            // Unknown unit types get the same slot as type 3.
            default:
                jadSlot = new JADSlot.Builder()
                        .setSlotID(slotId)
                        .setImageSize(dpWidth, dpHeight)
                          .setSkipTime(skipTime)
                        .setAdType(1)
                        .build();
                break;
        }

        // Only type 1 takes the express path; types 2, 3 and any other value use JADNative.
        if (unitType == JADATInitManager.EXPRESS_FEED_TYPE) {
            final JADATNativeExpressAd jadatNativeExpressAd = new JADATNativeExpressAd(context, jadSlot);
            jadatNativeExpressAd.loadAD(new JADExpressLoadListener() {
                @Override
                public void onLoadSuccess(IJADExtra ijadExtra) {
                    // The express wrapper is the single ad passed on, and its price comes from the
                    // extra given to this callback.
                    JADATInitManager.getInstance().handleAdLoadedCallback(isBidding, ijadExtra, mBiddingListener, mLoadListener, jadatNativeExpressAd);
                }

                @Override
                public void onLoadFail(int i, String s) {
                    if (isBidding) {
                        // A null extra makes the price 0, so the bidder receives a fail result
                        // ("JAD bid with price:0") and no ad.
                        JADATInitManager.getInstance().handleAdLoadedCallback(isBidding, null, mBiddingListener, null);
                    } else {
                        notifyATLoadFail("", s);
                    }
                }
            });
        } else {
            // Assigned before loadAd so that the success listener reads this instance.
            nativeAd = new JADNative(jadSlot);
            nativeAd.loadAd(new JADNativeLoadListener() {
                @Override
                public void onLoadSuccess() {
                    JADATNativeAd jadatNativeAd = new JADATNativeAd(context, nativeAd);
                    // The price comes from the JADNative's own extra, and the wrapper is the ad
                    // passed on.
                    JADATInitManager.getInstance().handleAdLoadedCallback(isBidding, nativeAd.getJADExtra(), mBiddingListener, mLoadListener, jadatNativeAd);
                }

                @Override
                public void onLoadFailure(int i, String s) {
                    if (isBidding) {
                        JADATInitManager.getInstance().handleAdLoadedCallback(isBidding, null, mBiddingListener, null);
                    } else {
                        notifyATLoadFail("", s);
                    }
                }
            });
        }
    }

    /**
     * Builds the same slot as loadNativeAd, but takes slotId and unitType from the fields, so it
     * matches only after loadNativeAd has set them.
     */
    private JADSlot buildSlot(final Context context, Map<String, Object> serverMap, Map<String, Object> local) {

        int parentWidth = ATInitMediation.getIntFromMap(local, "key_width");
        int parentHeight = ATInitMediation.getIntFromMap(local, "key_height");

        int showClose = ATInitMediation.getIntFromMap(serverMap, JADATInitManager.SHOW_CLOSE_KEY);
        int skipTime = ATInitMediation.getIntFromMap(serverMap, JADATInitManager.SKIP_TIME_KEY);

        final int dpWidth = JADATInitManager.px2dip(context, parentWidth);
        final int dpHeight = JADATInitManager.px2dip(context, parentHeight);

        final JADSlot jadSlot;
        switch (unitType) {
            case JADATInitManager.EXPRESS_FEED_TYPE:
                jadSlot = new JADSlot.Builder()
                        .setSlotID(slotId)
                        .setSize(dpWidth, dpHeight)
                        .setCloseButtonHidden(showClose == 1)
                        .build();
                break;
            case JADATInitManager.SELF_RENDER_FEED_TYPE:
                jadSlot = new JADSlot.Builder()
                        .setSlotID(slotId)
                        .setImageSize(dpWidth, dpHeight)
                        .setAdType(2)
                        .build();
                break;
            case JADATInitManager.SELF_RENDER_SPLASH_TYPE:

                jadSlot = new JADSlot.Builder()
                        .setSlotID(slotId)
                        .setImageSize(dpWidth, dpHeight)
                          .setSkipTime(skipTime)
                        .setAdType(1)
                        .build();
                break;

            default:
                jadSlot = new JADSlot.Builder()
                        .setSlotID(slotId)
                        .setImageSize(dpWidth, dpHeight)
                          .setSkipTime(skipTime)
                        .setAdType(1)
                        .build();
                break;

        }
        return jadSlot;
    }
}
