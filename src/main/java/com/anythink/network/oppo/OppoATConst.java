package com.anythink.network.oppo;

import com.heytap.msp.mobad.api.MobAdManager;

/**
 * Values the Oppo adapters share.
 */
public class OppoATConst {
    /**
     * Read from the SDK on every call, not kept here.
     */
    public static String getNetworkVersion() {
        return MobAdManager.getInstance().getSdkVersion();
    }
}
