// Stand-in for the Oppo (heytap) ad SDK: rewarded video request settings.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
    public static class Builder {
        public RewardVideoAdParams build() {
            return new RewardVideoAdParams();
        }
    }
}
