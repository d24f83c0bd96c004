/*
 * Loads a splash ad from the JD ad SDK for the mediation layer and shows it in a container the
 * caller supplies. A load first waits for SDK initialization through the shared init manager. It
 * then builds a slot from the server and local settings and starts the load with an inline
 * listener. The rendered view is kept in splashView, which drives isAdReady and show, while splash
 * holds the SDK object until destory releases both. startBiddingRequest sets the bidding flag, so
 * the same load path reports through the bidding listener instead of the plain load listener.
 */
package com.anythink.network.jingdong;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;

import java.util.Map;

public class JADATSplashAdapter extends CustomSplashAdapter {

    JADSplash  splash;
    View splashView;
    boolean bidding = false;
    private String slotId;

    /**
     * Full display width in pixels, used when local extras give no positive width.
     */
    private static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serverExtras, final Map<String, Object> localExtras) {
        // The ad is loaded only after initialization succeeds; an init failure is reported as a
        // load failure with an empty code.
        JADATInitManager.getInstance().initSDK(context, serverExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // The splash is built with the application context rather than the context passed
                // in.
                Context applicationContext = context.getApplicationContext();
                loadSplashAd(applicationContext, serverExtras,localExtras);
            }

            @Override
            public void onFail(String message) {
                notifyATLoadFail("", message);
            }
        });


    }

    @Override
    public void destory() {
        // Releasing the SDK object and clearing splashView makes isAdReady return false
        // afterwards; a second call does nothing because of the null check.
        if (splash != null){
            splash.destroy();
            splash = null;
        }
        splashView = null;
    }

    @Override
    public String getNetworkPlacementId() {
        return slotId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return JADATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return JADATInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean isAdReady() {
        return splashView != null;
    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        if (splashView != null) {
            if (container != null ){
                // A view cannot be added while it already has a parent, so a previous attachment
                // to this same container is removed before the view is added again.
                if(container.indexOfChild(splashView)>=0){
                    container.removeView(splashView);
                }
                container.addView(splashView);
            }else {
                notifyShowFailed("container is null");
            }
        }else {
            notifyShowFailed("mSplashView is null");
        }
    }


    @Override
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        // The flag is set before loading starts, so onRenderSuccess reports to the bidding
        // listener; otherwise this follows the same path as a normal load.
        bidding = true;
        loadCustomNetworkAd(context,serverExtras,localExtras);
        return true;
    }

    private void loadSplashAd(Context context,Map<String, Object> serverExtras,Map<String, Object> localExtras){

        // The slot id is kept in a field so getNetworkPlacementId can return it after the load.
        slotId = ATInitMediation.getStringFromMap(serverExtras, JADATInitManager.SLOT_ID_KEY);
        int width = ATInitMediation.getIntFromMap(localExtras, "key_width");
        int height = ATInitMediation.getIntFromMap(localExtras, "key_height");

        // A missing or non-positive size falls back to the screen size in pixels; both values are
        // then converted with px2dip before they are set on the slot.
        if (width <= 0) {
            width = getScreenWidth(context);
        }

        if (height <= 0) {
            height = getScreenHeight(context);
        }
        int skipTime = ATInitMediation.getIntFromMap(serverExtras, JADATInitManager.SKIP_TIME_KEY);
        // Click area defaults to 0 when absent; the skip button is hidden only when the skip
        // button value is exactly 1, and any other value keeps it shown.
        int clickArea = ATInitMediation.getIntFromMap(serverExtras, JADATInitManager.CLICK_AREA_KEY, 0);
        int skipBtn = ATInitMediation.getIntFromMap(serverExtras, JADATInitManager.SKIP_BUTTON_KEY);


        JADSlot.Builder builder = new JADSlot.Builder()
                .setSlotID(slotId)
                .setSize(JADATInitManager.px2dip(context, width), JADATInitManager.px2dip(context, height))
                .setSkipTime(skipTime)
                .setSplashClickAreaType(clickArea)
                .setSkipButtonHidden(skipBtn == 1);

        // The mediation fetch timeout is divided by 1000 for the SDK, so 3000 becomes a tolerate
        // time of 3.0; a zero or negative timeout leaves the tolerate time unset.
        if (mFetchAdTimeout > 0) {
            builder.setTolerateTime(mFetchAdTimeout / 1000.0f);
        }

        // splash must be assigned before loadAd, because onRenderSuccess reads
        // splash.getJADExtra() when it reports the result.
        splash = new JADSplash(context,builder.build());
        splash.loadAd(new JADSplashListener(){

            @Override
            public void onLoadSuccess() {
                // success is reported once the splash view has been rendered
            }

            @Override
            public void onLoadFailure(int code, String error) {
                // Load and render failures both report the numeric SDK code as a string.
                notifyATLoadFail(""+code,error);
            }

            @Override
            public void onRenderSuccess(View view) {
                // The cache-loaded or bid callback is sent here rather than in onLoadSuccess, so it
                // fires only once a view exists.
                splashView = view;
                if (splashView !=null){
                    JADATInitManager.getInstance().handleAdLoadedCallback(bidding, splash.getJADExtra(), mBiddingListener, mLoadListener);
                }else{
                    notifyATLoadFail("","splash view is null");
                }
            }

            @Override
            public void onRenderFailure(int code, String error) {
                notifyATLoadFail(""+code,error);
            }

            @Override
            public void onShow() {
                // Impression events are forwarded only when a listener is attached; otherwise they
                // are dropped.
                if (mImpressionListener != null){
                    mImpressionListener.onSplashAdShow();
                }
            }

            @Override
            public void onClick() {
                if (mImpressionListener != null){
                    mImpressionListener.onSplashAdClicked();
                }
            }

            @Override
            public void onClose() {
                if (mImpressionListener != null){
                    mImpressionListener.onSplashAdDismiss();
                }
            }
        });
    }

    /**
     * Sets the dismiss type to 99, reports error 4006 with the given message, and then reports a
     * dismiss so the splash flow can end; nothing is reported when no impression listener is set.
     */
    private void notifyShowFailed(String error){
        mDismissType = 99;
        if (mImpressionListener != null){
            mImpressionListener.onSplashAdShowFail(ErrorCode.getErrorCode("4006", "", error));
            mImpressionListener.onSplashAdDismiss();
        }
    }
}
