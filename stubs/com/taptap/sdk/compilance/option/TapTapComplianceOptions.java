// Stand-in for TapTap compliance: its module options.
package com.taptap.sdk.compilance.option;

import com.taptap.sdk.kit.TapTapSdkBaseOptions;

public class TapTapComplianceOptions implements TapTapSdkBaseOptions {
    public final boolean showSwitchAccount;
    public final boolean useAgeRange;

    public TapTapComplianceOptions(boolean showSwitchAccount, boolean useAgeRange) {
        this.showSwitchAccount = showSwitchAccount;
        this.useAgeRange = useAgeRange;
    }
}
