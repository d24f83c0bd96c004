// Stand-in for the Qumeng ad SDK: a loaded ad.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.Map;

public interface IMultiAdObject {
    int getECPM();

    String getTitle();

    String getDesc();

    String getIconUrl();

    List<String> getImageUrls();

    View getVideoView(Context context);

    void bindEvent(View root, List<View> clickViews, AdRequestParam.ADEventListener listener);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    void winNotice(int price);

    void lossNotice(int price, String lossReason, String winnerBidder);

    Map<String, Object> getExtraInfo();

    void destroy();
}
