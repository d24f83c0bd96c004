// Stand-in for the JD ad SDK: init (sync, or async answering later on the main thread; it fails as the host set it),
// and the content, price or failure with which the host sets the next loads to answer.
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jd.ad.sdk.nativead.JADMaterialData;

public class JADYunSdk {
    private static boolean initSuccess;
    private static int initFailureCode;
    private static String initFailure;
    public static int syncInits;
    private static JADMaterialData fill;
    private static int fillPrice;
    private static int loadFailureCode;
    private static String loadFailure;

    /** Host side: the next inits fail with this (null: they succeed). */
    public static void failInit(int code, String message) {
        initFailureCode = code;
        initFailure = message;
    }

    /** Host side: the content and price (in RMB cents) that fill the next loads. */
    public static void fill(JADMaterialData content, int price) {
        fill = content;
        fillPrice = price;
        loadFailure = null;
    }

    /** Host side: the next loads fail with this. */
    public static void failLoads(int code, String message) {
        loadFailureCode = code;
        loadFailure = message;
    }

    /** For the ads: the failure that the host set, or null. */
    public static String loadFailure() {
        return loadFailure;
    }

    public static int loadFailureCode() {
        return loadFailureCode;
    }

    public static JADMaterialData content() {
        return fill;
    }

    public static int price() {
        return fillPrice;
    }

    public static void init(Context context, JADYunSdkConfig config) {
        syncInits++;
        initSuccess = initFailure == null;
    }

    public static void asyncInit(Context context, JADYunSdkConfig config, JADInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initFailure != null) {
                callback.onInitFailure(initFailureCode, initFailure);
            } else {
                initSuccess = true;
                callback.onInitSuccess();
            }
        });
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static String getSDKVersion() {
        return "2.6.8";
    }
}
