// Stand-in for the mediation SDK (a plain host): the base of a splash network adapter.
package com.anythink.splashad.unitgroup.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomSplashAdapter extends ATBaseAdAdapter {
    protected CustomSplashEventListener mImpressionListener;
    /** How long the host waits for the ad, in ms. */
    protected int mFetchAdTimeout;
    /** How the ad was dismissed; 99 when it could not show. */
    protected int mDismissType;

    public abstract void show(Activity activity, ViewGroup container);

    public abstract boolean isAdReady();

    /** Host side. */
    public final void setFetchAdTimeout(int fetchAdTimeout) {
        mFetchAdTimeout = fetchAdTimeout;
    }

    /** Host side. */
    public final void internalShow(Activity activity, ViewGroup container, CustomSplashEventListener listener) {
        mImpressionListener = listener;
        show(activity, container);
    }

    public int getDismissType() {
        return mDismissType;
    }
}
