package com.anythink.network.jingdong;

import com.jd.ad.sdk.dl.model.IJADExtra;

/**
 * The answer to a JADATNativeExpressAd load: the ad's extra (its price), or the failure.
 */
public interface JADExpressLoadListener {
    /**
     * Called only after the view has rendered.
     */
    void onLoadSuccess(IJADExtra ijadExtra);

    void onLoadFail(int code, String message);
}
