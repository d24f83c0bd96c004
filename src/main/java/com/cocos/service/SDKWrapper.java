package com.cocos.service;

import android.app.Activity;

/**
 * Holds the app's activity for the static calls that scripts make.
 */
public final class SDKWrapper {
    /**
     * Created eagerly; every caller shares one holder.
     */
    private static final SDKWrapper INSTANCE = new SDKWrapper();
    private Activity activity;

    private SDKWrapper() {
    }

    public static SDKWrapper shared() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        // A later call replaces the held activity.
        this.activity = activity;
    }

    /**
     * Null before the app's activity was created and after it was destroyed.
     */
    public Activity getActivity() {
        return activity;
    }

    public void onDestroy() {
        activity = null;
    }
}
