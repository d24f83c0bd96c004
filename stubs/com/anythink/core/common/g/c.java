// Stand-in for the mediation SDK (a plain host): a cached ad: its adapter, the ad, its eCPM and how often it was shown.
package com.anythink.core.common.g;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;

public class c {
    public final String placementId;
    public final double ecpm;
    private final ATBaseAdAdapter adapter;
    private final BaseAd ad;
    private int showCount;

    public c(String placementId, ATBaseAdAdapter adapter, BaseAd ad, double ecpm) {
        this.placementId = placementId;
        this.adapter = adapter;
        this.ad = ad;
        this.ecpm = ecpm;
    }

    public ATBaseAdAdapter e() {
        return adapter;
    }

    public BaseAd f() {
        return ad;
    }

    public int c() {
        return showCount;
    }

    public void a(int showCount) {
        this.showCount = showCount;
    }
}
