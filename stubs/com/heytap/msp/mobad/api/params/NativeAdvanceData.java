// Stand-in for the Oppo (heytap) ad SDK: the self-rendered ad data that the host sets to fill the next loads. It keeps the
// views bound to it; bound click and creative views click, the container shows when attached to a
// window, compliance views click through to their listeners, and the video plays when the host says.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.ad.MobAdBase;
import com.heytap.msp.mobad.api.ad.RecordedBidding;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

import java.util.ArrayList;
import java.util.List;

public class NativeAdvanceData extends RecordedBidding implements INativeAdvanceData {
    private final int creativeType;
    public String title;
    public String desc;
    public String clickBnText;
    public List<INativeAdFile> iconFiles;
    public List<INativeAdFile> imgFiles;
    public INativeAdFile logoFile;
    public INativeAdvanceComplianceInfo complianceInfo;
    public long videoDuration;
    public List<View> clickViews;
    public List<View> creativeViews;
    public final List<View> complianceViews = new ArrayList<>();
    public MediaView mediaView;
    public boolean released;
    private INativeAdvanceInteractListener interactListener;
    private INativeAdvanceMediaListener mediaListener;

    public NativeAdvanceData(int ecpm, int creativeType) {
        this.ecpm = ecpm;
        this.creativeType = creativeType;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return desc;
    }

    @Override
    public String getClickBnText() {
        return clickBnText;
    }

    @Override
    public int getCreativeType() {
        return creativeType;
    }

    @Override
    public List<INativeAdFile> getIconFiles() {
        return iconFiles;
    }

    @Override
    public List<INativeAdFile> getImgFiles() {
        return imgFiles;
    }

    @Override
    public INativeAdFile getLogoFile() {
        return logoFile;
    }

    @Override
    public INativeAdvanceComplianceInfo getComplianceInfo() {
        return complianceInfo;
    }

    @Override
    public long getVideoDuration() {
        return videoDuration;
    }

    @Override
    public void setInteractListener(INativeAdvanceInteractListener listener) {
        interactListener = listener;
    }

    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews, List<View> creativeViews) {
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
        List<View> all = new ArrayList<>(clickViews);
        all.addAll(creativeViews);
        for (View view : all) {
            view.setOnClickListener(v -> interactListener.onClick());
        }
        MobAdBase.onShown(container, () -> interactListener.onShow());
    }

    @Override
    public void bindToComplianceView(Context context, List<View> privacyViews, INativeComplianceListener privacyListener,
                                     List<View> permissionViews, INativeComplianceListener permissionListener,
                                     List<View> appInfoViews, INativeComplianceListener appInfoListener) {
        bindCompliance(privacyViews, privacyListener);
        bindCompliance(permissionViews, permissionListener);
        bindCompliance(appInfoViews, appInfoListener);
    }

    private void bindCompliance(List<View> views, INativeComplianceListener listener) {
        for (View view : views) {
            complianceViews.add(view);
            view.setOnClickListener(listener::onClick);
        }
    }

    @Override
    public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener) {
        this.mediaView = mediaView;
        mediaListener = listener;
    }

    /** Host side: the video plays through, or fails with a code. */
    public void playVideo(int errorCode) {
        mediaListener.onVideoPlayStart();
        if (errorCode == 0) {
            mediaListener.onVideoPlayComplete();
        } else {
            mediaListener.onVideoPlayError(errorCode, "video failed");
        }
    }

    @Override
    public boolean isAdValid() {
        return !released;
    }

    @Override
    public void release() {
        released = true;
    }
}
