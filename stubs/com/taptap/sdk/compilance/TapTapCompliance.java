// Stand-in for TapTap compliance (play-time checks): lets in (500) only the signed-in account's
// union id; any other user fails (1200).
package com.taptap.sdk.compilance;

import android.app.Activity;

import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.Collections;

public class TapTapCompliance {
    public static final int LOGIN_SUCCESS = 500;
    public static final int FAILED = 1200;
    private static TapTapComplianceCallback callback;

    public static void registerComplianceCallback(TapTapComplianceCallback complianceCallback) {
        callback = complianceCallback;
    }

    public static void startup(Activity activity, String userId) {
        TapTapAccount account = TapTapLogin.getCurrentTapAccount();
        boolean signedIn = account != null && userId != null && userId.equals(account.getUnionId());
        if (callback != null) {
            callback.onComplianceResult(signedIn ? LOGIN_SUCCESS : FAILED, Collections.emptyMap());
        }
    }
}
