// Stand-in for the Oppo (heytap) ad SDK: init settings.
package com.heytap.msp.mobad.api;

/**
 * Copies the builder's four settings into final fields; build checks nothing, so an unset setting
 * stays false or null.
 */
public class InitParams {
    public final boolean debug;
    public final MobCustomController customController;
    public final ClassifyByAgeProvider classifyByAgeProvider;
    public final boolean appOUIDStatus;

    InitParams(Builder builder) {
        debug = builder.debug;
        customController = builder.customController;
        classifyByAgeProvider = builder.classifyByAgeProvider;
        appOUIDStatus = builder.appOUIDStatus;
    }

    public static class Builder {
        private boolean debug;
        private MobCustomController customController;
        private ClassifyByAgeProvider classifyByAgeProvider;
        private boolean appOUIDStatus;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setMobCustomController(MobCustomController customController) {
            this.customController = customController;
            return this;
        }

        public Builder setClassifyByAgeProvider(ClassifyByAgeProvider provider) {
            classifyByAgeProvider = provider;
            return this;
        }

        public Builder setAppOUIDStatus(boolean status) {
            appOUIDStatus = status;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
