/*
 * Adapts a native ad's compliance info to the mediation app-info type. Each getter forwards to one
 * compliance field: the publisher comes from the developer name, the function URL from the
 * function-description URL. Nothing is cached, so each call reads the compliance info afresh.
 */
package com.anythink.network.oppo;

import com.anythink.core.api.ATAdAppInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;

/**
 * The download app's info shown beside a native ad, read from the ad's compliance info.
 */
public class OppoATDownloadAppInfo extends ATAdAppInfo {
    /**
     * Given once at construction and read directly by every getter.
     */
    private final INativeAdvanceComplianceInfo complianceInfo;

    public OppoATDownloadAppInfo(INativeAdvanceComplianceInfo complianceInfo) {
        this.complianceInfo = complianceInfo;
    }

    @Override
    public String getAppName() {
        return complianceInfo.getAppName();
    }

    @Override
    public String getPublisher() {
        return complianceInfo.getDeveloperName();
    }

    @Override
    public String getAppVersion() {
        return complianceInfo.getAppVersion();
    }

    @Override
    public String getAppPrivacyUrl() {
        return complianceInfo.getPrivacyUrl();
    }

    @Override
    public String getAppPermissonUrl() {
        return complianceInfo.getPermissionUrl();
    }

    @Override
    public String getFunctionUrl() {
        return complianceInfo.getFunctionDescUrl();
    }
}
