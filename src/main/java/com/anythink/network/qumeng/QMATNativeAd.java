package com.anythink.network.qumeng;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Self-rendered native ad built from a Qumeng ad object; fills the common fields once in the
 * constructor, and binds views in prepare. The adapter builds it before it knows whether the ad
 * object is null, so a null ad object leaves it empty.
 */
public class QMATNativeAd extends CustomNativeAd {
    IMultiAdObject adObject;
    View mediaView;

    /**
     * With a null ad object every field stays unset and isValid is false.
     */
    public QMATNativeAd(Context context, IMultiAdObject adObject, boolean isVideoType) {
        this.adObject = adObject;
        if (adObject == null) {
            return;
        }
        setTitle(adObject.getTitle());
        setDescriptionText(adObject.getDesc());
        setIconImageUrl(adObject.getIconUrl());
        List<String> imageUrls = adObject.getImageUrls();
        // The first image is also the main image.
        if (imageUrls != null && !imageUrls.isEmpty()) {
            setImageUrlList(imageUrls);
            setMainImageUrl(imageUrls.get(0));
        }
        // Only the video type gets the network's media view.
        if (isVideoType) {
            mAdSourceType = "1";
            mediaView = adObject.getVideoView(context);
        } else {
            mAdSourceType = "2";
        }
    }

    @Override
    public View getAdMediaView(Object... object) {
        return mediaView;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // Nothing is bound for an empty or destroyed ad, so no impression or click is reported.
        if (adObject == null) return;
        // Without given click views the whole root is clickable.
        List<View> clickViews = nativePrepareInfo.getClickViewList();
        if (clickViews == null || clickViews.isEmpty()) {
            clickViews = new ArrayList<>();
            clickViews.add(view);
        }
        adObject.bindEvent(view, clickViews, new AdRequestParam.ADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdImpression();
            }

            @Override
            public void onAdClick() {
                notifyAdClicked();
            }

            // Failures are not passed on.
            @Override
            public void onAdFailed(String message) {
            }
        });
    }

    @Override
    public boolean isValid() {
        return adObject != null;
    }

    @Override
    public void destroy() {
        // A second destroy does nothing.
        if (adObject != null) {
            adObject.destroy();
            adObject = null;
        }
        // Cleared on every destroy, including a null ad object.
        mediaView = null;
    }
}
