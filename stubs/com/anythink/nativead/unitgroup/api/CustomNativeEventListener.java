// Stand-in for the mediation SDK (a plain host): receives a native ad's events.
package com.anythink.nativead.unitgroup.api;

public interface CustomNativeEventListener {
    void onAdImpressed();

    void onAdClicked();

    void onAdDislikeButtonClick();

    void onAdVideoStart();

    void onAdVideoEnd();

    void onAdVideoPlayFail(String code, String message);
}
