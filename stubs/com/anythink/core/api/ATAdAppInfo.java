// Stand-in for the mediation SDK (a plain host): the download app's info that the host shows beside a native ad.
package com.anythink.core.api;

public abstract class ATAdAppInfo {
    public abstract String getAppName();

    public abstract String getPublisher();

    public abstract String getAppVersion();

    public abstract String getAppPrivacyUrl();

    public abstract String getAppPermissonUrl();

    public abstract String getFunctionUrl();
}
