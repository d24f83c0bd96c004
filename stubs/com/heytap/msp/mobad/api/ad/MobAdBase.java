// Stand-in for the Oppo (heytap) ad SDK: what the ads share: loads that answer later on the main thread (an empty pos id or a
// failure the host set fails, else the host's eCPM fills), and a real view that shows when attached
// to a window and clicks when clicked.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;

public abstract class MobAdBase extends RecordedBidding {
    protected final Context context;
    protected final String posId;
    public boolean destroyed;

    MobAdBase(Context context, String posId) {
        this.context = context;
        this.posId = posId;
        MobAdManager.getInstance().ads.add(this);
    }

    interface Failure {
        void failed(int code, String message);
    }

    void load(Failure failure, Runnable filled) {
        MobAdManager manager = MobAdManager.getInstance();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                failure.failed(-1, "pos id is empty");
            } else if (manager.loadFailure != null) {
                failure.failed(manager.loadFailureCode, manager.loadFailure);
            } else {
                ecpm = manager.ecpm;
                filled.run();
            }
        });
    }

    static View adView(Context context, Runnable shown, Runnable clicked) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setOnClickListener(v -> clicked.run());
        onShown(view, shown);
        return view;
    }

    /** Runs shown each time the view is attached to a window. */
    public static void onShown(View view, Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroyAd() {
        destroyed = true;
    }
}
