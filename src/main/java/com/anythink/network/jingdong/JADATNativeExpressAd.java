/*
 * Loads an express feed ad through JADFeed and answers a JADExpressLoadListener. Success is
 * reported from onRenderSuccess, after the rendered view is stored, so getAdMediaView already
 * returns that view when the listener hears of it. A load or render failure goes to onLoadFail.
 * Later show, click and close callbacks become impression, click and dislike notifications.
 */
package com.anythink.network.jingdong;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.splash.JADSplashListener;

/**
 * Express feed ad rendered by the JD SDK; the rendered view is the media view, and the load counts
 * as successful only once that view exists.
 */
public class JADATNativeExpressAd extends CustomNativeAd {
    Context context;
    JADSlot slot;
    JADFeed feed;
    View adView;

    public JADATNativeExpressAd(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAD(final JADExpressLoadListener loadListener) {
        feed = new JADFeed(context, slot);
        feed.loadAd(new JADSplashListener() {
            // Left empty: success is reported only once the ad has rendered, below.
            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onLoadFailure(int code, String message) {
                loadListener.onLoadFail(code, message);
            }

            @Override
            public void onRenderSuccess(View view) {
                // Stored before the listener is called, so the view is available as soon as
                // success is announced.
                adView = view;
                loadListener.onLoadSuccess(feed.getJADExtra());
            }

            @Override
            public void onRenderFailure(int code, String message) {
                loadListener.onLoadFail(code, message);
            }

            @Override
            public void onShow() {
                notifyAdImpression();
            }

            @Override
            public void onClick() {
                notifyAdClicked();
            }

            @Override
            public void onClose() {
                // Closing the feed ad is reported as a dislike.
                notifyAdDislikeClick();
            }
        });
    }

    @Override
    public View getAdMediaView(Object... object) {
        return adView;
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void destroy() {
        if (feed != null) {
            feed.destroy();
            feed = null;
        }
        // The view and context are dropped even when feed was already null.
        adView = null;
        context = null;
    }
}
