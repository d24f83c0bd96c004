// Stand-in for the mediation SDK (a plain host): the base of a network's native ad: its common fields, views and events.
package com.anythink.nativead.unitgroup.api;

import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdAppInfo;
import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativePrepareInfo;

import java.util.List;

/**
 * Keeps the fields an adapter fills and passes each notify call to the listener the host set,
 * dropping the call while none is set. Its other defaults are fixed: isValid always gives true,
 * isNativeExpress false and getVideoDuration 0, getCustomAdContainer and getAdMediaView give null,
 * and prepare, clear and destroy do nothing.
 */
public abstract class CustomNativeAd extends BaseAd {
    protected String mAdSourceType;
    private String title;
    private String descriptionText;
    private String callToActionText;
    private String iconImageUrl;
    private String mainImageUrl;
    private String adChoiceIconUrl;
    private List<String> imageUrlList;
    private ATAdAppInfo adAppInfo;
    private CustomNativeEventListener eventListener;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setCallToActionText(String callToActionText) {
        this.callToActionText = callToActionText;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public void setIconImageUrl(String iconImageUrl) {
        this.iconImageUrl = iconImageUrl;
    }

    public String getIconImageUrl() {
        return iconImageUrl;
    }

    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public void setAdChoiceIconUrl(String adChoiceIconUrl) {
        this.adChoiceIconUrl = adChoiceIconUrl;
    }

    public String getAdChoiceIconUrl() {
        return adChoiceIconUrl;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setAdAppInfo(ATAdAppInfo adAppInfo) {
        this.adAppInfo = adAppInfo;
    }

    public ATAdAppInfo getAdAppInfo() {
        return adAppInfo;
    }

    public String getAdType() {
        return mAdSourceType;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public double getVideoDuration() {
        return 0;
    }

    public View getAdMediaView(Object... object) {
        return null;
    }

    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
    }

    public boolean isValid() {
        return true;
    }

    public void clear(View view) {
    }

    public void destroy() {
    }

    /** Host side. */
    public void setNativeEventListener(CustomNativeEventListener listener) {
        eventListener = listener;
    }

    public final void notifyAdImpression() {
        if (eventListener != null) eventListener.onAdImpressed();
    }

    public final void notifyAdClicked() {
        if (eventListener != null) eventListener.onAdClicked();
    }

    public final void notifyAdDislikeClick() {
        if (eventListener != null) eventListener.onAdDislikeButtonClick();
    }

    public final void notifyAdVideoStart() {
        if (eventListener != null) eventListener.onAdVideoStart();
    }

    public final void notifyAdVideoEnd() {
        if (eventListener != null) eventListener.onAdVideoEnd();
    }

    public final void notifyAdVideoVideoPlayFail(String code, String message) {
        if (eventListener != null) eventListener.onAdVideoPlayFail(code, message);
    }
}
