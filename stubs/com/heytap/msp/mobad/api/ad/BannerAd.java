// Stand-in for the Oppo (heytap) ad SDK: a banner: its view shows when attached and clicks when clicked; the host closes it.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd extends MobAdBase {
    private IBannerAdListener listener;
    private View view;

    public BannerAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(listener::onAdFailed, () -> {
            view = adView(context, listener::onAdShow, listener::onAdClick);
            listener.onAdReady();
        });
    }

    public View getAdView() {
        return view;
    }

    /** Host side: the user closes the banner. */
    public void close() {
        listener.onAdClose();
    }
}
