// Stand-in for the Oppo (heytap) ad SDK: a self-rendered native ad's data and view binding.
package com.heytap.msp.mobad.api.params;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.ad.IBidding;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;

import java.util.List;

public interface INativeAdvanceData extends IBidding {
    String getTitle();

    String getDesc();

    String getClickBnText();

    int getCreativeType();

    List<INativeAdFile> getIconFiles();

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();

    INativeAdvanceComplianceInfo getComplianceInfo();

    long getVideoDuration();

    void setInteractListener(INativeAdvanceInteractListener listener);

    void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews, List<View> creativeViews);

    void bindToComplianceView(Context context, List<View> privacyViews, INativeComplianceListener privacyListener,
                              List<View> permissionViews, INativeComplianceListener permissionListener,
                              List<View> appInfoViews, INativeComplianceListener appInfoListener);

    void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener);

    boolean isAdValid();

    void release();
}
