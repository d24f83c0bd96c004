// Stand-in for the Qumeng ad SDK: init settings.
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {
    public final Context context;
    public final QMCustomControl customControl;
    public final Boolean agreePrivacyStrategy;

    QMConfig(Context context, QMCustomControl customControl, Boolean agreePrivacyStrategy) {
        this.context = context;
        this.customControl = customControl;
        this.agreePrivacyStrategy = agreePrivacyStrategy;
    }

    public static class Builder {
        private QMCustomControl customControl;
        private Boolean agreePrivacyStrategy;

        public Builder customControl(QMCustomControl customControl) {
            this.customControl = customControl;
            return this;
        }

        public Builder agreePrivacyStrategy(boolean agree) {
            agreePrivacyStrategy = agree;
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig(context, customControl, agreePrivacyStrategy);
        }
    }
}
