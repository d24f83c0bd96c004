/*
 * A process-wide singleton that starts JD SDK initialisation once and passes the result to every
 * caller waiting on it. initSDK reads app_id and runs doInitSdk through runOnMainThread. doInitSdk
 * answers at once if the SDK already reports success; otherwise it queues the callback under a
 * lock, and only a caller that finds initializing false starts an attempt. Async init reports back
 * through SdkInitCallback, which calls notifyCallbacks and, on failure, switches useSyncInit on so
 * the next attempt blocks. notifyCallbacks answers and clears the queue, then resets initializing.
 * The class also converts pixels to dp and turns load results into bidding or cache-loaded
 * callbacks.
 */
package com.anythink.network.jingdong;

import android.content.Context;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.model.IJADExtra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class JADATInitManager extends ATInitMediation {

    private static final String TAG = "JADATInitManager";

    /**
     * Volatile so that the double-checked getInstance never hands out a partly built instance.
     */
    private static volatile JADATInitManager instance;

    /**
     * Guards pendingCallbacks and the check-then-set of initializing in doInitSdk.
     */
    private final Object lock = new Object();
    /**
     * Read into the config on each init attempt, so the setter must be called before initSDK to
     * have an effect.
     */
    private boolean supportMultiProcess;      //是否开启多进程模式,默认关闭
    /**
     * A controller given through setJADPrivateController before the first attempt is used;
     * otherwise a default is created lazily.
     */
    private JADPrivateController privateController;
    /**
     * Turned on by a failed async init. After a blocking init it stays on only if the SDK still
     * reports not initialised.
     */
    volatile boolean useSyncInit;
    /**
     * True from the start of an attempt until notifyCallbacks finishes, so callers arriving
     * meanwhile only queue.
     */
    private AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Created lazily under the lock and emptied after each notify.
     */
    private List<MediationInitCallback> pendingCallbacks;

    private static final String APP_ID_KEY = "app_id";
    public static final String SLOT_ID_KEY = "slot_id";
    public static final String UNIT_TYPE_KEY = "unit_type";  //1:信息流模板 2:信息流自渲染 3:开屏自渲染

    public static final String SHOW_CLOSE_KEY = "show_close";
    public static final String CLICK_AREA_KEY = "click_area";
    public static final String SKIP_TIME_KEY = "skip_time";
    public static final String SKIP_BUTTON_KEY = "skip_button";

    public static final int EXPRESS_FEED_TYPE = 1;       //信息流模板
    public static final int SELF_RENDER_FEED_TYPE = 2;   //信息流自渲染
    public static final int SELF_RENDER_SPLASH_TYPE = 3; //开屏自渲染

    private JADATInitManager() {
    }

    public static JADATInitManager getInstance() {
        if (instance == null) {
            synchronized (JADATInitManager.class) {
                if (instance == null) {
                    instance = new JADATInitManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds 0.5 before truncating to round to the nearest integer: 100 px at density 2.75 gives
     * 36.36 + 0.5 = 36.86, which becomes 36.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void initSDK(final Context context, final Map<String, Object> serverMap) {
        initSDK(context, serverMap, null);
    }

    /**
     * Map: 内容需要包含{@link JADATInitManager#APP_ID_KEY}
     **/
    @Override
    public void initSDK(final Context context, final Map<String, Object> serverMap, final MediationInitCallback callback) {
        // The app id is read on the calling thread, and the SDK work is deferred to
        // runOnMainThread.
        final String appId = getStringFromMap(serverMap, APP_ID_KEY);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                doInitSdk(context, appId, ATSDK.isNetworkLogDebug(), callback);
            }
        });

    }

    private void doInitSdk(Context context, String appId, boolean enableLog, MediationInitCallback callback) {

        // When already initialised, the callback succeeds at once without touching the queue or
        // the initializing flag.
        if (JADYunSdk.isInitSuccess()) {
            if (callback != null) callback.onSuccess();
        } else {
            synchronized (lock) {
                if (pendingCallbacks == null) {
                    pendingCallbacks = new ArrayList<>();
                }
                // An attempt is already running, so this callback waits for that attempt's
                // notifyCallbacks.
                if (initializing.get()) {
                    if (callback != null) {
                        pendingCallbacks.add(callback);
                    }
                    return;
                }
                // Set inside the lock, so exactly one caller per attempt goes on to build the
                // config.
                initializing.set(true);
                if (callback != null) {
                    pendingCallbacks.add(callback);
                }
            }
            try {
                if (privateController == null) {
                    privateController = createPrivateController();
                }
                JADYunSdkConfig config = new JADYunSdkConfig.Builder()
                        .setAppId(appId)
                        .setEnableLog(enableLog)
                        .setPrivateController(privateController)
                        .setSupportMultiProcess(supportMultiProcess)
                        .build();
                // The blocking path notifies straight away; the async path notifies later from
                // SdkInitCallback, and initializing stays true until then.
                if (useSyncInit) {
                    JADYunSdk.init(context, config);
                    useSyncInit = !JADYunSdk.isInitSuccess();
                    notifyCallbacks(true, "", "");
                } else {
                    JADYunSdk.asyncInit(context, config, new SdkInitCallback(this));
                }
            } catch (Throwable e) {
                // Any Throwable from building the config or starting init fails every queued
                // callback with an empty code and the exception message.
                notifyCallbacks(false, "", e.getMessage());
            }

        }
    }

    /**
     * Callbacks run while the lock is held and are removed afterwards, so each queued callback is
     * answered once per attempt.
     */
    final void notifyCallbacks(boolean isSuccess, String code, String msg) {

        synchronized (lock) {
            if (pendingCallbacks != null && pendingCallbacks.size() > 0) {
                for (int i = 0; i < pendingCallbacks.size(); i++) {
                    MediationInitCallback callbackInner = pendingCallbacks.get(i);
                    if (callbackInner != null) {
                        if (isSuccess) {
                            callbackInner.onSuccess();
                        } else {
                            // Failure text is the code and message joined by " | ", for example
                            // code "3" and message "timeout" give "3 | timeout".
                            callbackInner.onFail(code + " | " + msg);
                        }
                    }
                }
                pendingCallbacks.clear();
            }
        }
        // Cleared outside the lock, after the queue is emptied, so the next doInitSdk can start a
        // fresh attempt.
        initializing.set(false);
    }

    /**
     * 多进程调用，默认关闭 {@link JADYunSdkConfig.Builder#setSupportMultiProcess(boolean)}
     *
     * @param supportMultiProcess: 多进程参数
     */
    public void setSupportMultiProcess(boolean supportMultiProcess) {
        this.supportMultiProcess = supportMultiProcess;
    }

    /**
     * 获取SDK版本号
     */
    @Override
    public String getNetworkVersion() {
        return JADYunSdk.getSDKVersion();
    }

    /**
     * The map lists only missing classes, each mapped to false; when both classes load, it is
     * empty.
     */
    @Override
    public Map<String, Boolean> getPluginClassStatus() {
        HashMap<String, Boolean> supportInfoMap = new HashMap<String, Boolean>();
        try {
            Class.forName("androidx.core.content.ContextCompat");
        } catch (Throwable e) {
            supportInfoMap.put("androidx.core:core", false);
        }

        try {
            Class.forName("androidx.appcompat.app.AppCompatActivity");
        } catch (Throwable e) {
            supportInfoMap.put("androidx.appcompat:appcompat", false);
        }
        return supportInfoMap;
    }

    public void setJADPrivateController(JADPrivateController privateController) {
        this.privateController = privateController;
    }

    /**
     * Every override delegates to super, so this default behaves like a plain
     * JADPrivateController.
     */
    private JADPrivateController createPrivateController() {
        return new JADPrivateController() {

            //是否开启sdk对获取android_id的权限
            @Override
            public boolean isCanReadAndroidId() {
                return super.isCanReadAndroidId();
            }

            @Override
            public boolean isCanReadApplicationList() {
                return super.isCanReadApplicationList();
            }

            //是否开启sdk对获取后台应用列表权限
            @Override
            public List<String> getApplicationList() {
                return super.getApplicationList();
            }
        };
    }

    /**
     * While bidding, only the first ad is used. A price above 0 yields a success in RMB cents with
     * that ad; a price of 0 or a missing extra yields a fail and no ad. For example, getPrice 150
     * gives success(150) with baseAds[0]. When not bidding, every ad goes to onAdCacheLoaded and
     * the price is ignored.
     */
    public void handleAdLoadedCallback(boolean isBidding, IJADExtra ijadExtra, ATBiddingListener mBiddingListener, ATCustomLoadListener mLoadListener, BaseAd... baseAds) {

        if (isBidding) {
            int priceCent = 0;
            BaseAd baseAd = null;
            if (baseAds != null && baseAds.length > 0) {
                baseAd = baseAds[0];
            }

            if (mBiddingListener != null) {
                if (ijadExtra != null) {
                    priceCent = ijadExtra.getPrice();
                }

                if (priceCent > 0) {
                    // The current time in milliseconds, as a string, serves as the result's token.
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.success(priceCent, System.currentTimeMillis() + "", null, ATAdConst.CURRENCY.RMB_CENT), baseAd);
                } else {
                    mBiddingListener.onC2SBiddingResultWithCache(ATBiddingResult.fail("JAD " + "bid with price:" + priceCent), null);
                }
            }
        } else {
            if (mLoadListener != null) {
                mLoadListener.onAdCacheLoaded(baseAds);
            }
        }
    }

    @Override
    public String getAdapterVersion() {
        return "UA_6.3.76.1";
    }

    @Override
    public String getNetworkName() {
        return "JingDong";
    }

    /**
     * 获取广告平台的SDK类名
     */
    @Override
    public String getNetworkSDKClass() {
        return "com.jd.ad.sdk.bl.initsdk.JADYunSdk";
    }
}
