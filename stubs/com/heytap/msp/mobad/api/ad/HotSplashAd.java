// Stand-in for the Oppo (heytap) ad SDK: a splash ad: it loads when made; showing it shows; the host clicks and closes it.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.content.Context;

import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class HotSplashAd extends MobAdBase {
    public final SplashAdParams params;
    private final IHotSplashListener listener;

    public HotSplashAd(Context context, String posId, IHotSplashListener listener, SplashAdParams params) {
        super(context, posId);
        this.listener = listener;
        this.params = params;
        load(listener::onAdFailed, listener::onAdReady);
    }

    public void showAd(Activity activity) {
        listener.onAdShow(posId);
    }

    /** Host side: the user clicks the ad. */
    public void click() {
        listener.onAdClick();
    }

    /** Host side: the user closes the ad. */
    public void close() {
        listener.onAdDismissed();
    }
}
