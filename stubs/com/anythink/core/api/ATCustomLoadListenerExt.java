// Stand-in for the mediation SDK (a plain host): a load listener that also takes ads whose data loaded before they rendered.
package com.anythink.core.api;

public interface ATCustomLoadListenerExt extends ATCustomLoadListener {
    void onAdDataLoadedWithAds(BaseAd... ads);
}
