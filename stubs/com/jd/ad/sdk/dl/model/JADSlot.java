// Stand-in for the JD ad SDK: an ad slot's request settings; sizes in dp, tolerate time in seconds.
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    public final String slotID;
    public final float width;
    public final float height;
    public final float imageWidth;
    public final float imageHeight;
    public final boolean closeButtonHidden;
    public final int adType;
    public final int skipTime;
    public final int splashClickAreaType;
    public final boolean skipButtonHidden;
    public final float tolerateTime;

    JADSlot(Builder builder) {
        slotID = builder.slotID;
        width = builder.width;
        height = builder.height;
        imageWidth = builder.imageWidth;
        imageHeight = builder.imageHeight;
        closeButtonHidden = builder.closeButtonHidden;
        adType = builder.adType;
        skipTime = builder.skipTime;
        splashClickAreaType = builder.splashClickAreaType;
        skipButtonHidden = builder.skipButtonHidden;
        tolerateTime = builder.tolerateTime;
    }

    public static class Builder {
        private String slotID;
        private float width;
        private float height;
        private float imageWidth;
        private float imageHeight;
        private boolean closeButtonHidden;
        private int adType;
        private int skipTime;
        private int splashClickAreaType;
        private boolean skipButtonHidden;
        private float tolerateTime = 3.5f;

        public Builder setSlotID(String slotID) {
            this.slotID = slotID;
            return this;
        }

        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setImageSize(float width, float height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            closeButtonHidden = hidden;
            return this;
        }

        public Builder setAdType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setSkipTime(int skipTime) {
            this.skipTime = skipTime;
            return this;
        }

        public Builder setSplashClickAreaType(int type) {
            splashClickAreaType = type;
            return this;
        }

        public Builder setSkipButtonHidden(boolean hidden) {
            skipButtonHidden = hidden;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            tolerateTime = seconds;
            return this;
        }

        public JADSlot build() {
            return new JADSlot(this);
        }
    }
}
