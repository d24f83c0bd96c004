// Stand-in for TapTap compliance: the answer to startup.
package com.taptap.sdk.compilance;

import java.util.Map;

public interface TapTapComplianceCallback {
    void onComplianceResult(int code, Map<String, ? extends Object> extra);
}
