// Stand-in for the Oppo (heytap) ad SDK: a self-rendered native load, filled with the host's native data.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;

import java.util.ArrayList;

public class NativeAdvanceAd extends MobAdBase {
    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd() {
        load(listener::onAdFailed, () -> listener.onAdSuccess(new ArrayList<>(MobAdManager.getInstance().nativeData)));
    }
}
