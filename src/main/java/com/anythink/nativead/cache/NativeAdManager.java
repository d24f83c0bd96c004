/*
 * Keeps one manager per placement id in a static concurrent map, each holding that placement's
 * application context and a loader built by f_2.a with the placement id and "0". loadAd packs the
 * caller's callbacks, a copy of the local map and the bid-floor info into an aj request and hands
 * it to the loader. show asks the loader for an item, returns it only when it holds a BaseAd with
 * a CustomNativeAdapter, stamps the show config onto the ad's detail, raises the item's counter
 * and posts it to a_2. getAdInfoList and getAdStatus pass straight through to the loader.
 */
package com.anythink.nativead.cache;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.BaseAd;
import com.anythink.core.basead.adx.api.ATAdxBidFloorInfo;
import com.anythink.core.common.a_2;
import com.anythink.core.common.f_2;
import com.anythink.core.common.g.aj;
import com.anythink.core.common.g.c;
import com.anythink.core.common.g.j;
import com.anythink.core.common.g.w;
import com.anythink.core.common.s.ab;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 封装公共的加载和show方法
 */
public class NativeAdManager {

    public static final String TAG = "a";
    /**
     * Keyed by placement id; nothing here removes entries, so a manager lives as long as the
     * class.
     */
    private static Map<String, NativeAdManager> instances = new ConcurrentHashMap<>(3);
    private String placementId;
    private f_2 loader;
    private Context appContext;

    /**
     * The unlocked get serves the common case; the second get inside the lock stops two threads
     * racing on a new id from creating two managers for it.
     */
    public static NativeAdManager getInstance(Context ctx, String placementId) {
        NativeAdManager nativeAdManager = instances.get(placementId);
        if (nativeAdManager == null) {
            synchronized (NativeAdManager.class) {
                nativeAdManager = instances.get(placementId);
                if (nativeAdManager == null) {
                    nativeAdManager = new NativeAdManager(ctx, placementId);
                    instances.put(placementId, nativeAdManager);
                }
            }
        }
        return nativeAdManager;
    }

    private NativeAdManager(Context ctx, String placementId) {
        // Holding the application context rather than ctx keeps the static map from retaining an
        // Activity.
        this.appContext = ctx.getApplicationContext();
        this.placementId = placementId;
        loader = f_2.a(ctx, placementId, "0");
    }

    /**
     * Returns null when the loader yields nothing or the item fails the BaseAd and
     * CustomNativeAdapter checks below.
     */
    public final c show(ATShowConfig showConfig, Map<String, Object> localMap) {

        w requestParams = createRequestParams(localMap);

        final c adCacheItem = loader.b(appContext, false, true, requestParams);

        BaseAd nativeAd;
        if (adCacheItem != null && (adCacheItem.f() instanceof BaseAd)
                && (adCacheItem.e() instanceof CustomNativeAdapter)) {
            nativeAd = (BaseAd) adCacheItem.f();
        } else {
            return null;
        }

        j trackingInfo = nativeAd.getDetail();

        // Both fields are written even without a show config, so a null config clears them to ""
        // instead of leaving values from an earlier show.
        String scenarioId = "";
        String showCustomExt = "";
        if (showConfig != null) {
            scenarioId = showConfig.getScenarioId();
            showCustomExt = showConfig.getShowCustomExt();
        }

        trackingInfo.E = scenarioId;
        trackingInfo.x(showCustomExt);

        // Each successful show adds exactly one to the item's counter before the item is returned.
        adCacheItem.a(adCacheItem.c() + 1);

        com.anythink.core.common.s.b.b.a().a(new Runnable() {
            @Override
            public void run() {
                a_2.a().a(adCacheItem);
            }
        });

        // Runs after the scenario and custom-ext fields are set, so both ab.a calls see the
        // updated detail.
        ab.a(localMap, trackingInfo);
        ab.a(placementId, trackingInfo);
        return adCacheItem;
    }

    private static w createRequestParams(Map<String, Object> localMap) {
        w requestParams = new w();
        requestParams.a(localMap);
        return requestParams;
    }

    public final void loadAd(Context ctx, com.anythink.core.common.c.a config, com.anythink.core.common.c.b callback, ATAdMultipleLoadedListener multipleLoadedListener, final Map<String, Object> localMap, ATAdxBidFloorInfo atAdxBidFloorInfo) {
        aj loadAdRequest = new aj();
        loadAdRequest.a(ctx);
        loadAdRequest.c = callback;
        loadAdRequest.e = multipleLoadedListener;

        loadAdRequest.b = 0;
        try {

            // The request gets its own copy, so later changes to the caller's map do not reach it;
            // a null map or any Throwable while copying leaves f unset.
            if (localMap != null) {
                loadAdRequest.f = new HashMap<String, Object>(localMap);
            }
        } catch (Throwable e) {
        }
        loadAdRequest.k = atAdxBidFloorInfo;
        // Passes the same "0" that the constructor gave f_2.a.
        loader.b(appContext, "0", placementId, loadAdRequest, config);
    }

    public final List<ATAdInfo> getAdInfoList(final Context ctx) {
        return loader.a(ctx);
    }

    public final ATAdStatusInfo getAdStatus(Context ctx, Map<String, Object> localMap) {

        return loader.a(ctx, localMap);
    }


}
