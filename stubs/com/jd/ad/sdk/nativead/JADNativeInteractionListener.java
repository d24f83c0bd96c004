// Stand-in for the JD ad SDK: a registered self-rendered ad's events.
package com.jd.ad.sdk.nativead;

public interface JADNativeInteractionListener {
    void onExposure();

    void onClick();
}
