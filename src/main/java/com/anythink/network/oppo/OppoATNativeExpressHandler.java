/*
 * Loads native template ads for one placement, wraps each returned view in an
 * OppoATNativeExpressAd and reports back through OppoATNativeLoadListener in two stages.
 * notifyLoaded fires when views arrive, and notifyRenderSuccess fires once every view has reported
 * a render success or failure. The constructor fixes the requested size, and load builds the SDK
 * ad with one listener. buildAds, matchAds and findAd tie SDK view callbacks back to wrappers
 * through the shared ads list. pendingCount and renderedViews carry state between buildAds and the
 * render callbacks.
 */
package com.anythink.network.oppo;

import android.content.Context;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDKUtils;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeTempletAdListener;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.NativeAdSize;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OppoATNativeExpressHandler {
    private static final String TAG = OppoATNativeExpressHandler.class.getSimpleName();

    private Context context;
    private String posId;
    /**
     * Count of views still awaiting a render callback, set by buildAds and nulled after a render
     * success is reported, so later render callbacks are skipped.
     */
    int[] pendingCount;
    private INativeTempletAdListener listener;
    private NativeTempletAd nativeAd;
    private List<INativeTempletAdView> renderedViews;
    private List<OppoATNativeExpressAd> ads;
    private int width;
    private int height;

    public OppoATNativeExpressHandler(Context context, Map<String, Object> localExtras, String posId) {
        this.context = context;
        this.posId = posId;

        // Each dimension defaults to the screen size in pixels, and a positive key_width or
        // key_height overrides it independently; e.g. key_width 600 on a 1080-pixel-wide screen
        // gives width 600 while height stays the screen height.
        width = context.getResources().getDisplayMetrics().widthPixels;
        int tempwidth = ATInitMediation.getIntFromMap(localExtras, "key_width");
        if (tempwidth > 0) {
            width = tempwidth;
        }

        height = context.getResources().getDisplayMetrics().heightPixels;
        int tempHeight = ATInitMediation.getIntFromMap(localExtras, "key_height");
        if (tempHeight > 0) {
            height = tempHeight;
        }
    }

    public interface OppoATNativeLoadListener {
        void notifyLoaded(List<INativeTempletAdView> list, CustomNativeAd[] customNativeAds, NativeTempletAd nativeAd);

        void notifyError(String code, String message);

        void notifyRenderSuccess(List<INativeTempletAdView> list, CustomNativeAd[] customNativeAds, NativeTempletAd nativeAd);
    }

    public void load(OppoATNativeLoadListener loadListener) {
        // Width and height are held in pixels and converted to dp only here for NativeAdSize.
        NativeAdSize nativeAdSize = new NativeAdSize.Builder()
                .setWidthInDp(ATSDKUtils.px2dip(context, width))
                .setHeightInDp(ATSDKUtils.px2dip(context, height)).build();

        renderedViews = new ArrayList<>();
        listener = new INativeTempletAdListener() {
            @Override
            public void onAdSuccess(List<INativeTempletAdView> list) {
                // A null or empty success list counts as a load failure with an empty error code.
                if (list == null || list.isEmpty()) {
                    if (loadListener != null) {
                        loadListener.notifyError("", "INativeTempletAdView list is empty");
                    }
                } else {
                    if (loadListener != null) {
                        // buildAds runs first so pendingCount and ads are in place for the render
                        // and event callbacks that read them.
                        loadListener.notifyLoaded(list, buildAds(list), nativeAd);
                    }
                }
            }

            @Override
            public void onAdFailed(NativeAdError error) {
                if (loadListener != null) {
                    loadListener.notifyError(String.valueOf(error.getCode()), error.getMsg());
                }
            }

            @Override
            public void onAdClick(INativeTempletAdView adView) {
                // Click, show and close events go to the wrapper holding the same view instance;
                // events for views with no wrapper are dropped.
                OppoATNativeExpressAd oppoATNativeExpressAd = findAd(adView);
                if (oppoATNativeExpressAd != null) {
                    oppoATNativeExpressAd.notifyAdClicked();
                }
            }

            @Override
            public void onAdShow(INativeTempletAdView adView) {
                OppoATNativeExpressAd oppoATNativeExpressAd = findAd(adView);
                if (oppoATNativeExpressAd != null) {
                    oppoATNativeExpressAd.notifyAdImpression();
                }
            }

            @Override
            public void onAdClose(INativeTempletAdView adView) {
                OppoATNativeExpressAd oppoATNativeExpressAd = findAd(adView);
                if (oppoATNativeExpressAd != null) {
                    oppoATNativeExpressAd.notifyAdDislikeClick();
                }
            }

            @Override
            public void onRenderSuccess(INativeTempletAdView adView) {
                renderedViews.add(adView);
                // The report waits until every view has answered; e.g. with 3 views the count goes
                // 3, 2, 1, 0 and only at 0 are the collected views and their matched wrappers
                // sent.
                if (pendingCount != null && pendingCount.length > 0) {
                    pendingCount[0] -= 1;
                    if (pendingCount[0] == 0) {
                        if (loadListener != null) {
                            loadListener.notifyRenderSuccess(renderedViews, matchAds(renderedViews), nativeAd);
                        }
                        // Clearing the list and nulling the count makes any later render callback
                        // a no-op.
                        renderedViews.clear();
                        pendingCount = null;
                    }
                }
            }

            @Override
            public void onRenderFailed(NativeAdError error, INativeTempletAdView adView) {
                if (pendingCount != null && pendingCount.length > 0) {
                    pendingCount[0] -= 1;
                    if (pendingCount[0] == 0) {
                        // Failures count down like successes; at zero, if no view rendered the
                        // load fails, otherwise only the rendered views are reported, e.g. 3 views
                        // with 1 failure report 2.
                        if (renderedViews.isEmpty()) {
                            if (loadListener != null) {
                                loadListener.notifyError("", "INativeTempletAdView is Render Failed");
                            }
                        } else {
                            if (loadListener != null) {
                                loadListener.notifyRenderSuccess(renderedViews, matchAds(renderedViews), nativeAd);
                            }
                            renderedViews.clear();
                            pendingCount = null;
                        }

                    }
                }
            }
        };
        // nativeAd is assigned before loadAd, so callbacks pass this instance to the load
        // listener.
        nativeAd = new NativeTempletAd(context, posId, nativeAdSize, listener);
        nativeAd.loadAd();
    }

    private CustomNativeAd[] buildAds(List<INativeTempletAdView> list) {
        // Both counts start at the view count but live in separate arrays: pendingCount tracks
        // render callbacks here, while refCount is shared by the wrappers to decide when the
        // template ad is destroyed.
        pendingCount = new int[]{list.size()};
        int[] refCount = new int[]{list.size()};
        List<OppoATNativeExpressAd> tempAds = new ArrayList<>();
        for (INativeTempletAdView adView : list) {
            OppoATNativeExpressAd oppoATNativeExpressAd = new OppoATNativeExpressAd(nativeAd, adView, refCount);
            tempAds.add(oppoATNativeExpressAd);
        }
        ads = tempAds;
        return tempAds.toArray(new CustomNativeAd[tempAds.size()]);
    }

    /**
     * Pairs views with wrappers by reference, keeping the order of list; views with no wrapper are
     * skipped, so the result can be shorter than list.
     */
    private CustomNativeAd[] matchAds(List<INativeTempletAdView> list) {
        List<CustomNativeAd> matchedAds = new ArrayList<>();
        for (INativeTempletAdView adView : list) {
            for (OppoATNativeExpressAd oppoATNativeExpressAd : ads) {
                if (adView == oppoATNativeExpressAd.getINativeTempletAdView()) {
                    matchedAds.add(oppoATNativeExpressAd);
                    break;
                }
            }
        }
        return matchedAds.toArray(new CustomNativeAd[matchedAds.size()]);
    }

    /**
     * Reference-equality lookup that returns null when no wrapper holds the view.
     */
    private OppoATNativeExpressAd findAd(INativeTempletAdView adView) {
        for (OppoATNativeExpressAd oppoATNativeExpressAd : ads) {
            if (oppoATNativeExpressAd.getINativeTempletAdView() == adView) {
                return oppoATNativeExpressAd;
            }
        }
        return null;
    }
}
