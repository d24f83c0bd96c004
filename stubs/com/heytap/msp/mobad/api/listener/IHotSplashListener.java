// Stand-in for the Oppo (heytap) ad SDK: a splash ad's events.
package com.heytap.msp.mobad.api.listener;

public interface IHotSplashListener {
    void onAdReady();

    void onAdDismissed();

    void onAdShow(String id);

    void onAdFailed(int code, String message);

    void onAdClick();
}
