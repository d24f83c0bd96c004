/*
 * Starts the ad network SDK once per process and passes ad load and bid results from the adapters
 * to the mediation layer. The first initSDK call claims the init under a lock, builds InitParams
 * and calls MobAdManager.init. Callers that arrive meanwhile only join the callback queue.
 * notifyInitCallbacks answers the whole queue once and clears it. After a success, later calls
 * return at once. The two handle methods send a loaded ad either to the bidding listener, with
 * price and notice, or to the load listener.
 */
package com.anythink.network.oppo;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingListenerExt;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATCustomLoadListenerExt;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.heytap.msp.mobad.api.ClassifyByAgeProvider;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.MobCustomController;
import com.heytap.msp.mobad.api.ad.IBidding;
import com.heytap.msp.mobad.api.listener.IInitListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class OppoATInitManager extends ATInitMediation {
    private static final String TAG = "OppoATInitManager";
    private final Object lock = new Object(); // 用于加锁
    private ClassifyByAgeProvider classifyByAgeProvider;
    private MobCustomController customController;
    private List<MediationInitCallback> callbacks; // 留着初始化回调
    private AtomicBoolean initializing = new AtomicBoolean(false); // 回调开始 true 回调结束false
    private boolean initialized; // 是否初始化成功
    /**
     * Stays 0 if reading the status throws. Only the value 1 makes setAppOUIDStatus receive true.
     */
    private int personalizedAdStatus = 0;
    private static volatile OppoATInitManager instance;

    private OppoATInitManager(){}

    /**
     * Lazy singleton with double-checked locking. Because the field is volatile, the unlocked
     * first check sees only a fully built instance.
     */
    public static OppoATInitManager getInstance() {
        if (instance == null) {
            synchronized (OppoATInitManager.class) {
                if (instance == null) {
                    instance = new OppoATInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initSDK(final Context context, Map<String, Object> map, MediationInitCallback callback) {
        // Once an init has succeeded, the callback is answered at once with no SDK call. A
        // controller or age provider set after that point never reaches the SDK.
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        synchronized (lock) {
            // While an init is in flight, later callers only queue their callback. They are
            // answered when that init ends, so MobAdManager.init runs once per attempt.
            if (initializing.get()) {
                if (callback != null) {
                    callbacks.add(callback);
                }
                return;
            } else {
                if (callbacks == null) callbacks = new ArrayList<>();
                // notifyInitCallbacks clears this flag again, so after a failure the next initSDK
                // starts a fresh attempt.
                initializing.set(true);
                // The starting caller's own callback is queued under the same lock.
                if (callback != null) {
                    callbacks.add(callback);
                }
            }

        }
        String appId = getStringFromMap(map, "app_id");
        // A missing or empty app_id fails every queued callback, including any that joined while
        // this call was running.
        if (TextUtils.isEmpty(appId)) {
            notifyInitCallbacks(false, "", "oppo init failed: app_id is empty");
            return;
        }
        try {
            personalizedAdStatus = ATSDK.getPersionalizedAdStatus();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        InitParams.Builder builder = new InitParams.Builder();
        builder.setDebug(ATSDK.isNetworkLogDebug());
        if (customController != null) {
            builder.setMobCustomController(customController);
        }
        if (classifyByAgeProvider != null) {
            builder.setClassifyByAgeProvider(classifyByAgeProvider);
        }
        builder.setAppOUIDStatus(personalizedAdStatus == 1);
        InitParams params = builder.build();

        try {
            MobAdManager.getInstance().init(context.getApplicationContext(), appId, params, new IInitListener() {
                @Override
                public void onSuccess() {
                    // Success is handled on the thread pool. initialized is set before the queue
                    // is drained, so code run from a success callback already sees it.
                    runOnThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            initialized = true;
                            notifyInitCallbacks(true, null, null);
                        }
                    });
                }

                @Override
                public void onFailed(String s) {
                    notifyInitCallbacks(false, "", s);
                }
            });
        } catch (NullPointerException e) {
            e.printStackTrace();
            // An NPE from init becomes a failure so that queued callbacks are still answered.
            notifyInitCallbacks(false, "oppo init failed:", e.getMessage());

        }
    }

    /**
     * The error text is errCode + " | " + errMsg, so an empty code with message "timeout" gives "
     * | timeout". Null entries are skipped.
     */
    private void notifyInitCallbacks(boolean succ, String errCode, String errMsg) {
        synchronized (lock) {
            int size = callbacks.size();
            for (int i = 0; i < size; i++) {
                MediationInitCallback callback = callbacks.get(i);
                if (callback != null) {
                    if (succ) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(errCode + " | " + errMsg);
                    }
                }
            }
            callbacks.clear();
            initializing.set(false);
        }
    }

    public void setCustomController(MobCustomController customController) {
        this.customController = customController;
    }

    public void setClassifyByAgeProvider(ClassifyByAgeProvider classifyByAgeProvider) {
        this.classifyByAgeProvider = classifyByAgeProvider;
    }

    @Override
    public String getNetworkName() {
        return "Oppo";
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.heytap.msp.mobad.api.MobAdManager";
    }

    @Override
    public String getNetworkVersion() {
        return OppoATConst.getNetworkVersion();
    }

    @Override
    public String getAdapterVersion() {
        return "UA_6.3.76";
    }

    /**
     * When bidding, the listener receives the current time in milliseconds as a string token, a
     * notice wrapping the IBidding and RMB_CENT as currency. The ad passed is the first one, or
     * null when ads is empty, as when a caller passes no ads.
     */
    public void handleAdCacheLoadedCallback(boolean isBidding, IBidding bidding, double price, ATBiddingListener biddingListener, ATCustomLoadListener loadListener, BaseAd... ads) {
        if (isBidding) {
            if (biddingListener != null) {
                biddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(price, System.currentTimeMillis() + "", new OppoATBiddingNotice(bidding), ATAdConst.CURRENCY.RMB_CENT), ads != null && ads.length > 0 ? ads[0] : null);
            }
        } else {
            if (loadListener != null) {
                loadListener.onAdCacheLoaded(ads);
            }
        }
    }

    /**
     * Same split as handleAdCacheLoadedCallback, but only listeners of the Ext subtypes are
     * called. A plain listener gets nothing here.
     */
    public void handleAdDataLoadedCallback(boolean isBidding, IBidding bidding, double price, ATBiddingListener biddingListener, ATCustomLoadListener loadListener, BaseAd... ads) {
        if (isBidding) {
            if (biddingListener instanceof ATBiddingListenerExt) {
                ((ATBiddingListenerExt) biddingListener).onC2SBiddingResultWithData(ATBiddingResult.success(price, System.currentTimeMillis() + "", new OppoATBiddingNotice(bidding), ATAdConst.CURRENCY.RMB_CENT), ads != null && ads.length > 0 ? ads[0] : null);
            }
        } else {
            if (loadListener instanceof ATCustomLoadListenerExt) {
                ((ATCustomLoadListenerExt) loadListener).onAdDataLoadedWithAds(ads);
            }
        }
    }
}
