// Stand-in for the mediation SDK (a plain host): the callback of a load request.
package com.anythink.core.common.c;

public interface b {
    void onAdLoaded();

    void onAdLoadFail(String code, String message);
}
