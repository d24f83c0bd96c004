// Stand-in for the JD ad SDK: what the app lets the SDK read; each may be overridden.
package com.jd.ad.sdk.bl.initsdk;

import java.util.List;

public abstract class JADPrivateController {
    public boolean isCanReadAndroidId() {
        return true;
    }

    public boolean isCanReadApplicationList() {
        return true;
    }

    public List<String> getApplicationList() {
        return null;
    }
}
