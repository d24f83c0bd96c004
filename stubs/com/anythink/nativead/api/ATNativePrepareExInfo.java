// Stand-in for the mediation SDK (a plain host): the views the app gives for a native ad, with its creative and compliance views.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

/**
 * Stores four extra view lists beside the inherited click views; each setter only keeps the list
 * for its getter.
 */
public class ATNativePrepareExInfo extends ATNativePrepareInfo {
    private List<View> creativeClickViewList;
    private List<View> privacyClickViewList;
    private List<View> permissionClickViewList;
    private List<View> appInfoClickViewList;

    public List<View> getCreativeClickViewList() {
        return creativeClickViewList;
    }

    public void setCreativeClickViewList(List<View> views) {
        creativeClickViewList = views;
    }

    public List<View> getPrivacyClickViewList() {
        return privacyClickViewList;
    }

    public void setPrivacyClickViewList(List<View> views) {
        privacyClickViewList = views;
    }

    public List<View> getPermissionClickViewList() {
        return permissionClickViewList;
    }

    public void setPermissionClickViewList(List<View> views) {
        permissionClickViewList = views;
    }

    public List<View> getAppInfoClickViewList() {
        return appInfoClickViewList;
    }

    public void setAppInfoClickViewList(List<View> views) {
        appInfoClickViewList = views;
    }
}
