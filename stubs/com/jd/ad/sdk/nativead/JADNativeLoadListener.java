// Stand-in for the JD ad SDK: the answer to a self-rendered load.
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String message);
}
