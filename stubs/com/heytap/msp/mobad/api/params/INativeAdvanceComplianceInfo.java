// Stand-in for the Oppo (heytap) ad SDK: the download app's compliance info.
package com.heytap.msp.mobad.api.params;

public interface INativeAdvanceComplianceInfo {
    String getAppName();

    String getDeveloperName();

    String getAppVersion();

    String getPrivacyUrl();

    String getPermissionUrl();

    String getFunctionDescUrl();
}
