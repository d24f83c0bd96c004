/*
 * A process-wide singleton that starts the QuMeng SDK once and shares helpers with every adapter.
 * initSDK reapplies the personalization setting on every call, then initializes under a
 * double-checked lock. It uses the privacy flag and custom control only if they were set before
 * that first init. extractExtraBundle gives adapters their own copy of the caller's bundle.
 * handleAdLoadedCallback turns a loaded ad object into either a bid result or a cache-loaded
 * event.
 */
package com.anythink.network.qumeng;

import android.content.Context;
import android.os.Bundle;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATDeviceUtils;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationInitCallback;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;

import java.util.Map;

public class QMATInitManager extends ATInitMediation {

    /**
     * Created lazily by the synchronized getInstance.
     */
    private static QMATInitManager instance;
    /**
     * Becomes true only after the SDK init call returns. After that, initSDK goes straight to
     * onSuccess.
     */
    private boolean initialized;
    /**
     * Null means the app never set the flag, and in that case the builder is not given one.
     */
    private Boolean agreePrivacyStrategy;
    /**
     * Read only during the first successful init, so setting it after that has no effect.
     */
    private QMCustomControl customControl;
    private int personalizedAdStatus;
    private String tag = "QMATInitManager";

    private QMATInitManager() {
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback mediationCallback) {
        try {
            // If reading the status throws, the previous value is kept (0 the first time).
            personalizedAdStatus = ATSDK.getPersionalizedAdStatus();
        } catch (Throwable e) {

        }
        // Runs on every call, even when already initialized, so a status change takes effect on
        // the next load. Any status other than 2 turns personal recommendation on.
        AiClkAdManager.getInstance().setPersonalRecommend(personalizedAdStatus != 2);

        // A lock-free fast path. The second check inside the lock covers two threads that both saw
        // false.
        if (initialized) {
            if (mediationCallback != null) {
                mediationCallback.onSuccess();
            }
            return;
        }
        synchronized (this) {
            if (initialized) {
                if (mediationCallback != null) {
                    mediationCallback.onSuccess();
                }
                return;
            }
            QMConfig.Builder builder = new QMConfig.Builder();
            if (customControl != null) {
                builder.customControl(customControl);
            } else {
                // Without an app-supplied control, a default one supplies the OAID from
                // ATDeviceUtils.
                builder.customControl(new QMCustomControl() {
                    @Override
                    public String getOaid() {
                        return ATDeviceUtils.getOaid();
                    }
                });
            }

            if (agreePrivacyStrategy != null) {
                builder.agreePrivacyStrategy(agreePrivacyStrategy.booleanValue());
            }
            // Built with the context of whichever adapter loads first.
            QMConfig config = builder.build(context);
            AiClkAdManager.getInstance().init(config);
            // If init throws, the flag stays false and onSuccess is never reached. This method
            // never calls onFail.
            initialized = true;
        }

        if (mediationCallback != null) {
            mediationCallback.onSuccess();
        }

    }


    /**
     * Takes effect only when called before the first initSDK.
     */
    public void setAgreePrivacyStrategy(boolean agree) {
        agreePrivacyStrategy = agree;
    }


    /**
     * Also takes effect only before the first initSDK, because the config is built once.
     */
    public void setQMCustomControl(QMCustomControl customControl) {
        this.customControl = customControl;
    }


    public static synchronized QMATInitManager getInstance() {
        if (instance == null) {
            instance = new QMATInitManager();
        }
        return instance;
    }

    /**
     * Never returns null. It returns a copy of the Bundle stored under qm_extra_bundle, or an
     * empty Bundle when the entry is missing or not a Bundle. It also returns an empty Bundle when
     * reading fails, for example when localExtra is null and the caught exception is printed.
     */
    protected static Bundle extractExtraBundle(Map<String, Object> localExtra) {
        Bundle extraBundles = null;
        try {
            Object extraObj = localExtra.get("qm_extra_bundle");

            Bundle bundle = null;
            if (extraObj instanceof Bundle) {
                bundle = (Bundle) extraObj;
                bundle.toString();
            }

            if (bundle != null) {
                // The Bundle copy constructor gives the SDK its own top-level mapping rather than
                // the caller's instance.
                extraBundles = new Bundle(bundle);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (extraBundles == null) {
            extraBundles = new Bundle();
        }
        return extraBundles;
    }


    @Override
    public String getNetworkVersion() {
        return AiClkAdManager.getSdkVersion();
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.qumeng.advlib.api.AiClkAdManager";
    }

    @Override
    public String getNetworkName() {
        return "QuMeng";
    }

    @Override
    public String getAdapterVersion() {
        return "UA_6.3.76";
    }

    /**
     * A null adModel fails both listeners that are present. In bidding mode, the eCPM becomes the
     * bid in RMB cents, with a QMATBiddingNotice tied to the same object, and the first ad is
     * cached alongside it. Otherwise every ad goes to onAdCacheLoaded. When callers pass no ads,
     * that array is empty and the cached bid ad is null.
     */
    public void handleAdLoadedCallback(boolean isBidding, IMultiAdObject adModel, ATBiddingListener biddingListener, ATCustomLoadListener loadListener, BaseAd... ads) {

        if (adModel == null) {
            if (loadListener != null) {
                loadListener.onAdLoadError("", "Qumeng adModel is empty");
            }
            if (biddingListener != null) {
                biddingListener.onC2SBidResult(ATBiddingResult.fail("Qumeng adModel is empty"));
            }
            return;
        }


        if (isBidding) {
            BaseAd baseAd = null;
            if (ads != null && ads.length > 0) {
                baseAd = ads[0];
            }

            if (biddingListener == null) {
                return;
            }
            biddingListener.onC2SBiddingResultWithCache(
                    ATBiddingResult.success(adModel.getECPM(),
                            System.currentTimeMillis() + "",
                            new QMATBiddingNotice(adModel),
                            ATAdConst.CURRENCY.RMB_CENT), baseAd);
        } else {
            if (loadListener != null) {
                loadListener.onAdCacheLoaded(ads);
            }
        }
    }
}
