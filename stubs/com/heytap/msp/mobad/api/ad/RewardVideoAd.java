// Stand-in for the Oppo (heytap) ad SDK: a rewarded video: ready once loaded until shown; showing starts the video; the host
// clicks, plays it through (rewarding), fails and closes it as the user.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

public class RewardVideoAd extends MobAdBase {
    private final IRewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(context, posId);
        this.listener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        load(listener::onAdFailed, () -> {
            ready = true;
            listener.onAdSuccess();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        listener.onVideoPlayStart();
    }

    /** Host side: the user clicks the ad. */
    public void click() {
        listener.onAdClick(System.currentTimeMillis());
    }

    /** Host side: the video plays to its end and the user is rewarded. */
    public void finishVideo() {
        listener.onVideoPlayComplete();
        listener.onReward();
    }

    /** Host side: the video fails to play. */
    public void failVideo(String message) {
        listener.onVideoPlayError(message);
    }

    /** Host side: the user closes the ad. */
    public void close() {
        listener.onVideoPlayClose(System.currentTimeMillis());
    }
}
