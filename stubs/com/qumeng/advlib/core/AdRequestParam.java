// Stand-in for the Qumeng ad SDK: an ad request and the listeners of its ad.
package com.qumeng.advlib.core;

import android.os.Bundle;

public class AdRequestParam {
    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String message);
    }

    public interface ADInteractionListener {
        void onADExposed();

        void onAdClick();

        void onAdClose(Bundle extra);

        void onAdFailed(String message);
    }

    public interface ADRewardVideoListener {
        void onAdShow(Bundle extra);

        void onAdClick(Bundle extra);

        void onAdClose(Bundle extra);

        void onVideoComplete(Bundle extra);

        void onVideoError(Bundle extra);

        void onReward(Bundle extra);

        void onSkippedVideo(Bundle extra);
    }

    public interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);
    }

    public final String adslotID;
    public final int adType;
    public final Bundle extraBundle;
    private final ADLoadListener loadListener;

    AdRequestParam(Builder builder) {
        adslotID = builder.adslotID;
        adType = builder.adType;
        extraBundle = builder.extraBundle;
        loadListener = builder.loadListener;
    }

    public ADLoadListener loadListener() {
        return loadListener;
    }

    public static class Builder {
        private String adslotID;
        private int adType;
        private Bundle extraBundle;
        private ADLoadListener loadListener;

        public Builder adslotID(String adslotID) {
            this.adslotID = adslotID;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder extraBundle(Bundle extraBundle) {
            this.extraBundle = extraBundle;
            return this;
        }

        public Builder adLoadListener(ADLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }
}
