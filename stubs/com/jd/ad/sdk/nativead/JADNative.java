// Stand-in for the JD ad SDK: a self-rendered ad: loads (answering later on the main thread) the content the host set;
// registered views expose when attached to a window and click when clicked.
package com.jd.ad.sdk.nativead;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

import java.util.Collections;
import java.util.List;

public class JADNative {
    public final JADSlot slot;
    private JADMaterialData data;
    private int price;
    public boolean destroyed;

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(JADNativeLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slot.slotID)) {
                listener.onLoadFailure(-1, "slot id is empty");
            } else if (JADYunSdk.loadFailure() != null) {
                listener.onLoadFailure(JADYunSdk.loadFailureCode(), JADYunSdk.loadFailure());
            } else {
                data = JADYunSdk.content();
                price = JADYunSdk.price();
                listener.onLoadSuccess();
            }
        });
    }

    public List<JADMaterialData> getDataList() {
        return data == null ? Collections.emptyList() : Collections.singletonList(data);
    }

    public IJADExtra getJADExtra() {
        return () -> price;
    }

    public void registerNativeView(ViewGroup container, List<View> clickViews, JADNativeInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onClick());
        }
        if (container.isAttachedToWindow()) {
            listener.onExposure();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    view.removeOnAttachStateChangeListener(this);
                    listener.onExposure();
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
