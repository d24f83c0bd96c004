// Stand-in for the JD ad SDK: an ad that the SDK renders itself: loads and renders (later on the main thread) the
// content the host set into a real view, which shows when attached to a window and clicks when
// clicked; closing it is a user's act, a call that the host makes.
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADSplash {
    public final JADSlot slot;
    private final Context context;
    private JADSplashListener listener;
    private int price;
    public boolean destroyed;

    public JADSplash(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(JADSplashListener splashListener) {
        listener = splashListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slot.slotID)) {
                listener.onLoadFailure(-1, "slot id is empty");
                return;
            } else if (JADYunSdk.loadFailure() != null) {
                listener.onLoadFailure(JADYunSdk.loadFailureCode(), JADYunSdk.loadFailure());
                return;
            }
            price = JADYunSdk.price();
            listener.onLoadSuccess();
            TextView view = new TextView(context);
            view.setText(JADYunSdk.content() == null ? "" : JADYunSdk.content().getTitle());
            view.setOnClickListener(v -> listener.onClick());
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            listener.onRenderSuccess(view);
        });
    }

    public IJADExtra getJADExtra() {
        return () -> price;
    }

    /** Host side: the user closes the ad. */
    public void close() {
        listener.onClose();
    }

    public void destroy() {
        destroyed = true;
    }
}
