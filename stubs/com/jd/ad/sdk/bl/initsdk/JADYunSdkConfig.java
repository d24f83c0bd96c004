// Stand-in for the JD ad SDK: init settings.
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {
    public final String appId;
    public final boolean enableLog;
    public final JADPrivateController privateController;
    public final boolean supportMultiProcess;

    JADYunSdkConfig(Builder builder) {
        appId = builder.appId;
        enableLog = builder.enableLog;
        privateController = builder.privateController;
        supportMultiProcess = builder.supportMultiProcess;
    }

    public static class Builder {
        private String appId;
        private boolean enableLog;
        private JADPrivateController privateController;
        private boolean supportMultiProcess;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(JADPrivateController privateController) {
            this.privateController = privateController;
            return this;
        }

        public Builder setSupportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public JADYunSdkConfig build() {
            return new JADYunSdkConfig(this);
        }
    }
}
