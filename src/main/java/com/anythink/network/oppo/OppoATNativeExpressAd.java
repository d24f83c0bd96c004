/*
 * Wraps one rendered template ad view as a framework native ad that always reports itself as
 * express, hands that view out for display and destroys it on destroy. Wrappers built from one
 * template ad load share a single one-slot counter, and the underlying template ad is destroyed
 * when a destroy call brings that shared count to zero.
 */
package com.anythink.network.oppo;

import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.heytap.msp.mobad.api.ad.NativeTempletAd;
import com.heytap.msp.mobad.api.params.INativeTempletAdView;

public class OppoATNativeExpressAd extends CustomNativeAd {
    private static final String TAG = OppoATNativeExpressAd.class.getSimpleName();

    private NativeTempletAd nativeAd;
    private INativeTempletAdView adView;
    /**
     * One-element array shared by sibling wrappers, so each wrapper's decrement is seen by all of
     * them.
     */
    private int[] refCount;

    public OppoATNativeExpressAd(NativeTempletAd nativeAd, INativeTempletAdView adView, int[] refCount) {
        this.nativeAd = nativeAd;
        this.adView = adView;
        this.refCount = refCount;
    }

    public INativeTempletAdView getINativeTempletAdView() {
        return adView;
    }

    @Override
    public View getAdMediaView(Object... object) {
        if (adView == null) {
            return null;
        }
        return adView.getAdView();
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.destroy();
        }

        // the shared template ad is destroyed once every ad built from it is gone
        refCount[0] = refCount[0] - 1;
        // Example: with three wrappers the count goes 3, 2, 1, 0, and only the third destroy
        // reaches destroyAd.
        if (refCount[0] == 0) {
            if (nativeAd != null) {
                nativeAd.destroyAd();
            }
        }
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }
}
