// Stand-in for the Oppo (heytap) ad SDK: an interstitial: showing it shows; the host clicks and closes it as the user.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.IInterstitialAdListener;

public class InterstitialAd extends MobAdBase {
    private IInterstitialAdListener listener;

    public InterstitialAd(Activity activity, String posId) {
        super(activity, posId);
    }

    public void setAdListener(IInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        load(listener::onAdFailed, listener::onAdReady);
    }

    public void showAd() {
        listener.onAdShow();
    }

    /** Host side: the user clicks the ad. */
    public void click() {
        listener.onAdClick();
    }

    /** Host side: the user closes the ad. */
    public void close() {
        listener.onAdClose();
    }
}
