/*
 * Adapts OPPO native ads into the mediation layer's CustomNativeAd objects in one of two modes,
 * chosen by unit_type from the server extras. After a non-empty pos_id check and SDK
 * initialization, unit type 0 loads template ads through OppoATNativeExpressHandler and renders
 * them. Any other value loads self-rendered data with NativeAdvanceAd and wraps each item in
 * OppoATNativeAd. Results go through init manager callbacks, which receive the bidding flag, the
 * first ad with its ECPM, and both listeners. startBiddingRequest sets the flag and reuses the
 * normal load.
 */
package com.anythink.network.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Oppo广告的载体信息用NativeAdvanceAd来表示（即可以是图片或者视频等等），Anythink广告的载体信息用CustomNativeAd来表示，由于两者不一致，因此在代码实现中添加多个 用于适配两者的方法
 */
public class OppoATAdapter extends CustomNativeAdapter {
    static final String TAG = OppoATAdapter.class.getSimpleName();
    NativeAdvanceAd nativeAd;
    String posId;
    boolean bidding;
    private final int type = 0;
    private int unitType;

    @Override
    public void destory() {

    }

    /**
     * Both values are read again on every load; posId also serves getNetworkPlacementId
     * afterwards.
     */
    private void readConfig(Map<String, Object> serverExtras) {
        posId = ATInitMediation.getStringFromMap(serverExtras, "pos_id");
        unitType = ATInitMediation.getIntFromMap(serverExtras, "unit_type");
    }

    @Override
    public void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, final Map<String, Object> localExtras) {
        readConfig(serverExtras);
        // An empty pos_id fails here, before the SDK is initialized for a request that has no
        // placement.
        if (TextUtils.isEmpty(posId)) {
            notifyATLoadFail("", "oppo: pos_id is empty.");
            return;
        }
        OppoATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadNativeAd(context, localExtras);
            }

            @Override
            public void onFail(String msg) {
                notifyATLoadFail("", msg);
            }
        });

    }

    private void loadNativeAd(Context context, Map<String, Object> localExtras) {
        // 0 selects template rendering; every other value, negatives included, goes to the
        // self-render branch.
        if (unitType == 0) {
            //模板渲染
            OppoATNativeExpressHandler expressHandler = new OppoATNativeExpressHandler(context, localExtras, posId);
            expressHandler.load(new OppoATNativeExpressHandler.OppoATNativeLoadListener() {
                @Override
                public void notifyLoaded(List<INativeTempletAdView> list, CustomNativeAd[] nativeAdArray, NativeTempletAd nativeTempletAd) {
                    if (list != null && !list.isEmpty()) {
                        final INativeTempletAdView templetAdView = list.get(0);
                        // The first view stands for the batch: its ECPM is the price reported,
                        // while the handler's nativeAdArray is passed along as the result set.
                        OppoATInitManager.getInstance().handleAdDataLoadedCallback(bidding, templetAdView, templetAdView.getECPM(), mBiddingListener, mLoadListener, nativeAdArray);

                        // Every returned view is rendered, not only the first one whose price was
                        // reported.
                        for (INativeTempletAdView nativeTempletAdView : list) {
                            nativeTempletAdView.render();
                        }
                    } else {
                        notifyATLoadFail("", "oppo: INativeTempletAdView list is empty");
                    }

                }

                @Override
                public void notifyRenderSuccess(List<INativeTempletAdView> list, CustomNativeAd[] nativeAdArray, NativeTempletAd nativeTempletAd) {
                    if (list != null && !list.isEmpty()) {
                        INativeTempletAdView templetAdView = list.get(0);
                        // The template path reports in two stages: the data-loaded report in
                        // notifyLoaded, then this cache-loaded report from the render callback,
                        // again priced by the first view.
                        OppoATInitManager.getInstance().handleAdCacheLoadedCallback(bidding, templetAdView, templetAdView.getECPM(), mBiddingListener, mLoadListener, nativeAdArray);
                    } else {
                        notifyATLoadFail("", "oppo: INativeTempletAdView list is empty");
                    }
                }

                @Override
                public void notifyError(String code, String msg) {
                    // Handler errors pass their string code straight through.
                    notifyATLoadFail(code, msg);
                }

            });

        } else {
            //自渲染-自定义
            INativeAdvanceLoadListener listener = new INativeAdvanceLoadListener() {
                @Override
                public void onAdSuccess(List<INativeAdvanceData> list) {
                    if (list != null && !list.isEmpty()) {
                        // One wrapper is built per returned item in the SDK's order, so index 0 of
                        // the array matches the item whose ECPM is reported.
                        List<CustomNativeAd> customNativeAdList = new ArrayList<>();
                        for (INativeAdvanceData nativeAdvanceData : list) {
                            // Each wrapper keeps a reference to the shared nativeAd field. That
                            // field is set below, before the load starts.
                            OppoATNativeAd oppoNativeAd = new OppoATNativeAd(context, posId, nativeAdvanceData, nativeAd, localExtras);
                            customNativeAdList.add(oppoNativeAd);
                        }
                        final CustomNativeAd[] nativeAdArray = customNativeAdList.toArray(new CustomNativeAd[customNativeAdList.size()]);

                        INativeAdvanceData adapterdata = list.get(0);
                        // Self-rendered data goes straight to the cache-loaded report with no
                        // separate data-loaded stage, using the first item's ECPM.
                        OppoATInitManager.getInstance().handleAdCacheLoadedCallback(bidding, adapterdata, adapterdata.getECPM(), mBiddingListener, mLoadListener, nativeAdArray);
                    } else {
                        notifyATLoadFail("", "oppo: INativeAdvanceData list is empty");
                    }
                }

                @Override
                public void onAdFailed(int code, String reason) {
                    // The integer code is converted to its decimal string for the failure report.
                    notifyATLoadFail(String.valueOf(code), reason);
                }
            };

            // Each self-render load replaces nativeAd, and wrappers built in a later callback
            // receive whatever object the field holds at that moment.
            nativeAd = new NativeAdvanceAd(context, posId, listener);
            nativeAd.loadAd();
        }

    }

    /**
     * Performs the same self-render load as the non-template branch of loadNativeAd. It wraps
     * every item, reports the cache-loaded stage with the first item's ECPM, and fails on an empty
     * list or an SDK error.
     */
    private void loadNativeAdvance(Context context, Map<String, Object> localExtras) {
        INativeAdvanceLoadListener listener = new INativeAdvanceLoadListener() {
            @Override
            public void onAdSuccess(List<INativeAdvanceData> list) {
                if (list != null && !list.isEmpty()) {
                    List<CustomNativeAd> customNativeAdList = new ArrayList<>();
                    for (INativeAdvanceData nativeAdvanceData : list) {
                        OppoATNativeAd oppoNativeAd = new OppoATNativeAd(context, posId, nativeAdvanceData, nativeAd, localExtras);
                        customNativeAdList.add(oppoNativeAd);
                    }
                    final CustomNativeAd[] nativeAdArray = customNativeAdList.toArray(new CustomNativeAd[customNativeAdList.size()]);

                    INativeAdvanceData adapterdata = list.get(0);
                    OppoATInitManager.getInstance().handleAdCacheLoadedCallback(bidding, adapterdata, adapterdata.getECPM(), mBiddingListener, mLoadListener, nativeAdArray);
                } else {
                    notifyATLoadFail("", "oppo: INativeAdvanceData list is empty");
                }
            }

            @Override
            public void onAdFailed(int code, String reason) {
                notifyATLoadFail(String.valueOf(code), reason);
            }
        };

        // nativeAd is assigned before loadAd, so the wrappers built in onAdSuccess receive this
        // instance.
        nativeAd = new NativeAdvanceAd(context, posId, listener);
        nativeAd.loadAd();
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
        // The flag is set before loading, so the init manager callbacks route the result to the
        // bidding listener.
        bidding = true;
        loadCustomNetworkAd(context, serverExtras, localExtras);
        return true;
    }


}
