/*
 * Wraps one loaded native ad from the ad network as a mediation native ad that the host renders
 * itself. The constructor copies text, image, icon, logo and compliance data into the base class.
 * It also uses the creative type to decide whether a MediaView is made. The host must call
 * getCustomAdContainer before prepare, because prepare binds the ad data to that container.
 * prepare also binds the click, creative, compliance and media views. SDK interaction and video
 * events become base class notifications, and clear and destroy undo the binding.
 */
package com.anythink.network.oppo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceComplianceInfo;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.INativeComplianceListener;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OppoATNativeAd extends CustomNativeAd {
    public static final String TAG = "OppoATNativeAd";
    /**
     * Every accessor below reads this field. destroy sets it to null.
     */
    INativeAdvanceData nativeData;
    NativeAdvanceAd nativeAd;
    /**
     * getCustomAdContainer creates this anew on each call, and prepare binds to the one created
     * last.
     */
    NativeAdvanceContainer adContainer;
    /**
     * Set only for creative types 13 and 16. Both view walkers treat it as one leaf and never go
     * into its children.
     */
    MediaView mediaView;
    String placementId;
    Context context;

    /**
     * nativeData must be non-null, because fillAdFields reads it at once.
     */
    public OppoATNativeAd(Context context, String placementId, INativeAdvanceData nativeData, NativeAdvanceAd nativeAd, Map<String, Object> localExtras) {
        this.context = context;
        this.placementId = placementId;
        this.nativeData = nativeData;
        this.nativeAd = nativeAd;
        fillAdFields();
    }

    private void fillAdFields() {
        setTitle(nativeData.getTitle());
        setDescriptionText(nativeData.getDesc());
        setCallToActionText(nativeData.getClickBnText());
        // Creative type 3 takes only the first icon file. Every other type collects image URLs
        // instead.
        if (nativeData.getCreativeType() == 3) {
            List<INativeAdFile> iconFiles = nativeData.getIconFiles();
            if (iconFiles != null && !iconFiles.isEmpty() && iconFiles.get(0) != null) {
                setIconImageUrl(iconFiles.get(0).getUrl());
            }
        } else {
            List<INativeAdFile> imgFiles = nativeData.getImgFiles();
            if (imgFiles != null && !imgFiles.isEmpty()) {
                List<String> urls = new ArrayList<>();
                // Null files and empty URLs are dropped. Files [a, null, ""] give the list [a],
                // and a also becomes the main image.
                for (INativeAdFile file : imgFiles) {
                    if (file != null && !TextUtils.isEmpty(file.getUrl())) {
                        urls.add(file.getUrl());
                    }
                }
                // If no file has a URL, neither the image list nor the main image is set.
                if (!urls.isEmpty()) {
                    setImageUrlList(urls);
                    setMainImageUrl(urls.get(0));
                }
            }
        }
        if (nativeData.getLogoFile() != null) {
            setAdChoiceIconUrl(nativeData.getLogoFile().getUrl());
        }

        INativeAdvanceComplianceInfo complianceInfo = nativeData.getComplianceInfo();
        if (complianceInfo != null) {
            setAdAppInfo(new OppoATDownloadAppInfo(complianceInfo));
        }

        // Types 13 and 16 get source type "1" and a MediaView, and 15 gets "2". Any other type
        // leaves mAdSourceType and mediaView unchanged.
        switch (nativeData.getCreativeType()) {
            case 13:
            case 16:
                mAdSourceType = "1";
                mediaView = new MediaView(context);
                break;
            case 15:
                mAdSourceType = "2";
                break;
        }
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public ViewGroup getCustomAdContainer() {
        adContainer = new NativeAdvanceContainer(context);
        return adContainer;
    }

    @Override
    public double getVideoDuration() {
        if (nativeData != null) {
            // Divides the SDK value by 1000, so 15000 gives 15.0. Returns 0 once destroy has
            // cleared nativeData.
            return nativeData.getVideoDuration() / 1000.00;
        }
        return 0;
    }

    @Override
    public View getAdMediaView(Object... object) {
        return mediaView;
    }

    @Override
    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
        // Returns at once after destroy, since nativeData is then null.
        if (nativeData == null) return;
        nativeData.setInteractListener(new INativeAdvanceInteractListener() {
            @Override
            public void onClick() {
                notifyAdClicked();
            }

            @Override
            public void onShow() {
                notifyAdImpression();
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        List<View> needClickViewList = nativePrepareInfo.getClickViewList();
        // If the host gives no click views, every leaf under the ad view is used. A layout holding
        // a TextView and the MediaView yields [TextView, MediaView], not the media view's
        // children.
        if (needClickViewList == null || needClickViewList.isEmpty()) {
            needClickViewList = new ArrayList<>();
            collectClickViews(view, needClickViewList);
        }
        List<View> creativeClickViewList;
        // Creative click views come only from the extended prepare info. A null list or a plain
        // info gives an empty list, so bindToView never gets null here.
        if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
            creativeClickViewList = ((ATNativePrepareExInfo) nativePrepareInfo).getCreativeClickViewList();
            if (creativeClickViewList == null) {
                creativeClickViewList = new ArrayList<>();
            }
        } else {
            creativeClickViewList = new ArrayList<>();
        }
        // adContainer is the one from the last getCustomAdContainer call, and it is null if that
        // was never called.
        nativeData.bindToView(context, adContainer, needClickViewList, creativeClickViewList);

        //合规信息
        if (nativeData.getComplianceInfo() != null) {
            List<View> privacyClickViewList = new ArrayList<>();
            List<View> permissionClickViewList = new ArrayList<>();
            List<View> appintroClickViewList = new ArrayList<>();

            // Privacy, permission and app intro views are copied only from the extended info.
            // Otherwise each list stays empty.
            if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
                List<View> selectedPrivacyClickViewList = ((ATNativePrepareExInfo) nativePrepareInfo).getPrivacyClickViewList();
                List<View> selectedPermissionClickViewList = ((ATNativePrepareExInfo) nativePrepareInfo).getPermissionClickViewList();
                List<View> selectedAppIntroViewList = ((ATNativePrepareExInfo) nativePrepareInfo).getAppInfoClickViewList();
                if (selectedPrivacyClickViewList != null && !selectedPrivacyClickViewList.isEmpty()) {
                    privacyClickViewList.addAll(selectedPrivacyClickViewList);
                }
                if (selectedPermissionClickViewList != null && !selectedPermissionClickViewList.isEmpty()) {
                    permissionClickViewList.addAll(selectedPermissionClickViewList);
                }
                if (selectedAppIntroViewList != null && !selectedAppIntroViewList.isEmpty()) {
                    appintroClickViewList.addAll(selectedAppIntroViewList);
                }
            }
            nativeData.bindToComplianceView(context, privacyClickViewList, new INativeComplianceListener() {

                @Override
                public void onClick(View v) {
                }

                @Override
                public void onClose() {
                }
            }, permissionClickViewList, new INativeComplianceListener() {

                @Override
                public void onClick(View v) {
                }

                @Override
                public void onClose() {
                }
            }, appintroClickViewList, new INativeComplianceListener() {

                @Override
                public void onClick(View v) {
                }

                @Override
                public void onClose() {
                }
            });
        }

        // Only types 13 and 16 have a MediaView, so only they report video start, end and errors.
        // The error code is passed on as a string.
        if (mediaView != null) {
            nativeData.bindMediaView(context, mediaView, new INativeAdvanceMediaListener() {
                @Override
                public void onVideoPlayStart() {
                    notifyAdVideoStart();
                }

                @Override
                public void onVideoPlayComplete() {
                    notifyAdVideoEnd();
                }

                @Override
                public void onVideoPlayError(int code, String msg) {
                    notifyAdVideoVideoPlayFail(String.valueOf(code), msg);
                }
            });
        }
    }

    /**
     * Does the same compliance binding as prepare, with lists from the prepare info or empty ones.
     * Unlike prepare, it does not check getComplianceInfo first.
     */
    private void bindComplianceViews(ATNativePrepareInfo nativePrepareInfo) {
        List<View> privacyClickViewList = new ArrayList<>();
        List<View> permissionClickViewList = new ArrayList<>();
        List<View> appintroClickViewList = new ArrayList<>();

        if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
            List<View> selectedPrivacyClickViewList = ((ATNativePrepareExInfo) nativePrepareInfo).getPrivacyClickViewList();
            List<View> selectedPermissionClickViewList = ((ATNativePrepareExInfo) nativePrepareInfo).getPermissionClickViewList();
            List<View> selectedAppIntroViewList = ((ATNativePrepareExInfo) nativePrepareInfo).getAppInfoClickViewList();
            if (selectedPrivacyClickViewList != null && !selectedPrivacyClickViewList.isEmpty()) {
                privacyClickViewList.addAll(selectedPrivacyClickViewList);
            }
            if (selectedPermissionClickViewList != null && !selectedPermissionClickViewList.isEmpty()) {
                permissionClickViewList.addAll(selectedPermissionClickViewList);
            }
            if (selectedAppIntroViewList != null && !selectedAppIntroViewList.isEmpty()) {
                appintroClickViewList.addAll(selectedAppIntroViewList);
            }
        }
        nativeData.bindToComplianceView(context, privacyClickViewList, new INativeComplianceListener() {

            @Override
            public void onClick(View v) {
            }

            @Override
            public void onClose() {
            }
        }, permissionClickViewList, new INativeComplianceListener() {

            @Override
            public void onClick(View v) {
            }

            @Override
            public void onClose() {
            }
        }, appintroClickViewList, new INativeComplianceListener() {

            @Override
            public void onClick(View v) {
            }

            @Override
            public void onClose() {
            }
        });
    }

    @Override
    public boolean isValid() {
        // False once destroy has cleared nativeData; otherwise the SDK's own validity check
        // decides.
        return nativeData != null && nativeData.isAdValid();
    }

    @Override
    public void clear(View view) {
        // Undoes the click setup on the same leaves that collectClickViews picks.
        clearClickListeners(view);
    }

    /**
     * Depth-first walk that adds leaf views in child order. The MediaView is added as one whole
     * view.
     */
    private void collectClickViews(View view, List<View> clickViews) {
        if (view instanceof ViewGroup && view != mediaView) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                collectClickViews(viewGroup.getChildAt(i), clickViews);
            }
        } else {
            clickViews.add(view);
        }
    }

    /**
     * A null view is ignored. Each leaf, and the MediaView itself, loses its click listener and
     * clickable state, while container groups are left as they are.
     */
    private void clearClickListeners(View view) {
        if (view == null) return;
        if (view instanceof ViewGroup && view != mediaView) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                clearClickListeners(viewGroup.getChildAt(i));
            }
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
    }

    @Override
    public void destroy() {
        // Context and container are dropped first, then the SDK ad is destroyed and its data
        // released. Afterwards isValid returns false and prepare returns at once.
        context = null;
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        adContainer = null;
        if (nativeAd != null) {
            nativeAd.destroyAd();
            nativeAd = null;
        }
        if (nativeData != null) {
            nativeData.release();
            nativeData = null;
        }
    }
}
