// Stand-in for the mediation SDK (a plain host): the base of a rewarded-video network adapter.
package com.anythink.rewardvideo.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomRewardVideoAdapter extends ATBaseAdAdapter {
    protected CustomRewardedVideoEventListener mImpressionListener;
    /** How the ad was dismissed; 2 for skipped. */
    protected int mDismissType;

    public abstract void show(Activity activity);

    public abstract boolean isAdReady();

    /** Host side. */
    public final void internalShow(Activity activity, CustomRewardedVideoEventListener listener) {
        mImpressionListener = listener;
        show(activity);
    }

    public int getDismissType() {
        return mDismissType;
    }
}
