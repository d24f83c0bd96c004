// Stand-in for the mediation SDK (a plain host): a placement's loader: loads each network adapter that its config names through the
// host-side load, caches what loads, tells the request's callback, and hands back the best cached ad.
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.g.aj;
import com.anythink.core.common.g.c;
import com.anythink.core.common.g.w;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class f_2 {
    static final Map<String, f_2> LOADERS = new ConcurrentHashMap<>();
    final List<c> cache = new CopyOnWriteArrayList<>();
    private final String placementId;
    private final AtomicInteger loading = new AtomicInteger();

    private f_2(String placementId) {
        this.placementId = placementId;
    }

    public static f_2 a(Context context, String placementId, String format) {
        return LOADERS.computeIfAbsent(placementId, f_2::new);
    }

    /** The cached ad with the highest eCPM, or null. */
    public c b(Context context, boolean b1, boolean b2, w params) {
        c best = null;
        for (c item : cache) {
            if (best == null || item.ecpm > best.ecpm) {
                best = item;
            }
        }
        return best;
    }

    public void b(Context context, String format, String placementId, aj request, com.anythink.core.common.c.a config) {
        loading.addAndGet(config.units.size());
        for (com.anythink.core.common.c.a.Unit unit : config.units) {
            final ATBaseAdAdapter adapter;
            try {
                adapter = (ATBaseAdAdapter) Class.forName(unit.adapterClassName).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                finish(request, false, "", "no adapter " + unit.adapterClassName);
                continue;
            }
            adapter.internalLoad(context, unit.serverExtra, request.f, new ATCustomLoadListener() {
                @Override
                public void onAdCacheLoaded(BaseAd... ads) {
                    for (BaseAd ad : ads) {
                        cache.add(new c(f_2.this.placementId, adapter, ad, unit.ecpm));
                    }
                    finish(request, true, null, null);
                }

                @Override
                public void onAdLoadError(String code, String message) {
                    finish(request, false, code, message);
                }
            });
        }
    }

    private void finish(aj request, boolean loaded, String code, String message) {
        loading.decrementAndGet();
        if (request.c != null) {
            if (loaded) {
                request.c.onAdLoaded();
            } else {
                request.c.onAdLoadFail(code, message);
            }
        }
        if (loaded && request.e != null) {
            request.e.onAdMultipleLoaded(a(request.a));
        }
    }

    public List<ATAdInfo> a(Context context) {
        List<ATAdInfo> infos = new ArrayList<>();
        for (c item : cache) {
            infos.add(info(item));
        }
        return infos;
    }

    public ATAdStatusInfo a(Context context, Map<String, Object> localExtra) {
        c best = b(context, false, false, null);
        return new ATAdStatusInfo(loading.get() > 0, best != null, best == null ? null : info(best));
    }

    private static ATAdInfo info(c item) {
        return new ATAdInfo(item.e().getNetworkName(), item.e().getNetworkPlacementId(), item.ecpm);
    }
}
