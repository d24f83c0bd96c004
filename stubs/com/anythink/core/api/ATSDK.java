// Stand-in for the mediation SDK (a plain host): the app's SDK settings, set by the host.
package com.anythink.core.api;

public class ATSDK {
    private static boolean networkLogDebug;
    private static int personalizedAdStatus;

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    /** 0 unknown, 1 personalised ads allowed, 2 refused. */
    public static void setPersonalizedAdStatus(int status) {
        personalizedAdStatus = status;
    }

    public static int getPersionalizedAdStatus() {
        return personalizedAdStatus;
    }
}
