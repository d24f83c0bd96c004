// Stand-in for the JD ad SDK: the events of a rendered ad (splash, and express feed).
package com.jd.ad.sdk.splash;

import android.view.View;

public interface JADSplashListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String message);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String message);

    void onShow();

    void onClick();

    void onClose();
}
