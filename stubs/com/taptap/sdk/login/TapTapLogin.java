// Stand-in for TapTap sign-in: signs in only the account that the host handed it, once the SDK has a
// client id; otherwise the sign-in fails, or is cancelled where the host says so.
package com.taptap.sdk.login;

import android.app.Activity;
import android.text.TextUtils;

import com.taptap.sdk.kit.internal.TapTapKit;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

public class TapTapLogin {
    private static TapTapAccount signingIn;
    private static boolean cancelling;
    private static TapTapAccount current;

    /** Host side: the account that the user signs in with next (null: the user fails to). */
    public static void handAccount(TapTapAccount account, boolean cancel) {
        signingIn = account;
        cancelling = cancel;
    }

    /** Host side: signs the current account out. */
    public static void logout() {
        current = null;
    }

    public static TapTapAccount getCurrentTapAccount() {
        return current;
    }

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        if (cancelling) {
            callback.onCancel();
        } else if (TextUtils.isEmpty(TapTapKit.INSTANCE.getClientId()) || signingIn == null) {
            callback.onFail(new TapTapException(-1, "sign-in failed"));
        } else {
            current = signingIn;
            callback.onSuccess(current);
        }
    }
}
