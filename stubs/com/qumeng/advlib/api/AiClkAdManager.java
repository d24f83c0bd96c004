// Stand-in for the Qumeng ad SDK: the SDK's entry: init, and requests that answer later on the main thread with the ad
// (or the failure) that the host set beforehand; an empty slot id fails.
package com.qumeng.advlib.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    public QMConfig config;
    public int initCount;
    public boolean personalRecommend = true;
    private IMultiAdObject fill;
    private String failure;

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    public static String getSdkVersion() {
        return "3.440";
    }

    public void init(QMConfig config) {
        this.config = config;
        initCount++;
    }

    public void setPersonalRecommend(boolean personalRecommend) {
        this.personalRecommend = personalRecommend;
    }

    /** Host side: the ad (null: no ad object) that fills the next requests. */
    public void setFill(IMultiAdObject ad) {
        fill = ad;
        failure = null;
    }

    /** Host side: the next requests fail with this message. */
    public void setFailure(String message) {
        failure = message;
    }

    public IMultiAdRequest createAdRequest() {
        return param -> new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(param.adslotID)) {
                param.loadListener().onAdFailed("adslot id is empty");
            } else if (failure != null) {
                param.loadListener().onAdFailed(failure);
            } else {
                param.loadListener().onADLoaded(fill);
            }
        });
    }
}
