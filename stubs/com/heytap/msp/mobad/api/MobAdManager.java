// Stand-in for the Oppo (heytap) ad SDK: the SDK's entry: init (answering later on the main thread, failing as the host set
// it), and what the host sets the next loads to answer: an eCPM, native data, template renders, or a
// failure. It keeps every ad made, so that the host can act as the user on one.
package com.heytap.msp.mobad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    public final List<Object> ads = new CopyOnWriteArrayList<>();
    public int initCount;
    public String initFailure;
    public int ecpm;
    public List<INativeAdvanceData> nativeData = new ArrayList<>();
    /** One template view per entry, whose render succeeds or fails as the entry says. */
    public boolean[] templetRenders = {true};
    public int loadFailureCode;
    public String loadFailure;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public String getSdkVersion() {
        return "5.6.1";
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        initCount++;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initFailure != null) {
                listener.onFailed(initFailure);
            } else {
                listener.onSuccess();
            }
        });
    }
}
