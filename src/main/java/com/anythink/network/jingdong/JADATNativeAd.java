/*
 * Wraps a loaded JADNative as a mediation CustomNativeAd. The constructor copies the first
 * material's title, description and image list into the common fields, with the first image as the
 * main image. prepare later registers the root and click views with JADNative and relays its
 * exposure and click callbacks as impression and click notifications. After destroy the field is
 * null, isValid is false and prepare does nothing.
 */
package com.anythink.network.jingdong;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.jd.ad.sdk.nativead.JADMaterialData;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-rendered native ad built from a loaded JADNative; fills the common fields once in the
 * constructor, and registers the views with the network in prepare.
 */
public class JADATNativeAd extends CustomNativeAd {
    JADNative nativeAd;

    public JADATNativeAd(Context context, JADNative nativeAd) {
        this.nativeAd = nativeAd;
        List<JADMaterialData> dataList = nativeAd.getDataList();
        // Only the first material is read, so with two materials the fields come from the first
        // alone. A null or empty list, or a null first entry, leaves every field unset.
        if (dataList != null && !dataList.isEmpty() && dataList.get(0) != null) {
            JADMaterialData data = dataList.get(0);
            setTitle(data.getTitle());
            setDescriptionText(data.getDescription());
            List<String> imageUrls = data.getImageUrls();
            // An empty image list leaves both image fields unset rather than picking a main image
            // that does not exist.
            if (imageUrls != null && !imageUrls.isEmpty()) {
                setImageUrlList(imageUrls);
                setMainImageUrl(imageUrls.get(0));
            }
        }
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // registerNativeView needs a ViewGroup, so a plain View root is ignored and no impression
        // or click is reported for it.
        if (nativeAd == null || !(view instanceof ViewGroup)) return;
        // Without given click views the whole root is clickable.
        List<View> clickViews = nativePrepareInfo.getClickViewList();
        if (clickViews == null || clickViews.isEmpty()) {
            clickViews = new ArrayList<>();
            clickViews.add(view);
        }
        nativeAd.registerNativeView((ViewGroup) view, clickViews, new JADNativeInteractionListener() {
            @Override
            public void onExposure() {
                notifyAdImpression();
            }

            @Override
            public void onClick() {
                notifyAdClicked();
            }
        });
    }

    @Override
    public boolean isValid() {
        return nativeAd != null;
    }

    @Override
    public void destroy() {
        // The null check makes a second destroy do nothing.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }
}
