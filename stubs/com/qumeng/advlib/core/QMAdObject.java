// Stand-in for the Qumeng ad SDK: the ad that the host set to fill the next request. Exposure comes when a bound view
// is attached to a window, a click on a bound view clicks; what only a user does on a full-screen ad
// (click, close, finishing or skipping the video) is a call that the host makes.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class QMAdObject implements IMultiAdObject {
    private final int ecpm;
    private final String title;
    private final String desc;
    private final List<String> imageUrls;
    /** Each win and loss notice received, as text. */
    public final List<String> notices = new ArrayList<>();
    public boolean destroyed;
    private AdRequestParam.ADInteractionListener interactionListener;
    private AdRequestParam.ADRewardVideoListener rewardListener;

    public QMAdObject(int ecpm, String title, String desc, List<String> imageUrls) {
        this.ecpm = ecpm;
        this.title = title;
        this.desc = desc;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getECPM() {
        return ecpm;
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
    public String getIconUrl() {
        return imageUrls.isEmpty() ? null : imageUrls.get(0);
    }

    @Override
    public List<String> getImageUrls() {
        return imageUrls;
    }

    @Override
    public View getVideoView(Context context) {
        return new FrameLayout(context);
    }

    @Override
    public void bindEvent(View root, List<View> clickViews, AdRequestParam.ADEventListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        if (root.isAttachedToWindow()) {
            listener.onADExposed();
            return;
        }
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                listener.onADExposed();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    @Override
    public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener) {
        interactionListener = listener;
        listener.onADExposed();
    }

    @Override
    public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener) {
        rewardListener = listener;
        listener.onAdShow(new Bundle());
    }

    /** Host side: the user clicks the full-screen ad. */
    public void click() {
        if (interactionListener != null) interactionListener.onAdClick();
        if (rewardListener != null) rewardListener.onAdClick(new Bundle());
    }

    /** Host side: the user watches the video to its end and is rewarded. */
    public void finishVideo() {
        Bundle reward = new Bundle();
        reward.putInt("reward_amount", 1);
        rewardListener.onVideoComplete(new Bundle());
        rewardListener.onReward(reward);
    }

    /** Host side: the user skips the video. */
    public void skip() {
        rewardListener.onSkippedVideo(new Bundle());
    }

    /** Host side: the user closes the full-screen ad. */
    public void close() {
        if (interactionListener != null) interactionListener.onAdClose(new Bundle());
        if (rewardListener != null) rewardListener.onAdClose(new Bundle());
    }

    @Override
    public void winNotice(int price) {
        notices.add("win " + price);
    }

    @Override
    public void lossNotice(int price, String lossReason, String winnerBidder) {
        notices.add("loss " + price + " " + lossReason + " " + winnerBidder);
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return Collections.singletonMap("ecpm", ecpm);
    }

    @Override
    public void destroy() {
        destroyed = true;
    }
}
