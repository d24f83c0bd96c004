// Stand-in for the Oppo (heytap) ad SDK: a banner's events.
package com.heytap.msp.mobad.api.listener;

public interface IBannerAdListener {
    void onAdShow();

    void onAdFailed(String message);

    void onAdFailed(int code, String message);

    void onAdClick();

    void onAdReady();

    void onAdClose();
}
