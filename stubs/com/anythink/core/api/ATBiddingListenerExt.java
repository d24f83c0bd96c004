// Stand-in for the mediation SDK (a plain host): a bid listener that also takes a bid made on the ad's data, before it is rendered.
package com.anythink.core.api;

public interface ATBiddingListenerExt extends ATBiddingListener {
    void onC2SBiddingResultWithData(ATBiddingResult result, BaseAd ad);
}
