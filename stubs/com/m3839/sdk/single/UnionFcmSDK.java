// Stand-in for the play-time SDK: init signs in only the player that the host handed it.
package com.m3839.sdk.single;

import android.app.Activity;
import android.text.TextUtils;

public class UnionFcmSDK {
    public static final int CODE_EMPTY_GAME_ID = 1001;
    public static final int CODE_NOT_SIGNED_IN = 1002;
    private static UnionFcmUser player;
    private static UnionFcmUser user;

    /** Host side: the player who signs in at the next init (null: nobody does). */
    public static void handPlayer(UnionFcmUser signingIn) {
        player = signingIn;
    }

    public static void init(Activity activity, UnionFcmParam param, UnionV2FcmListener listener) {
        if (TextUtils.isEmpty(param.gameId)) {
            listener.onFailed(CODE_EMPTY_GAME_ID, "game id is empty");
        } else if (player == null) {
            listener.onFailed(CODE_NOT_SIGNED_IN, "player did not sign in");
        } else {
            user = player;
            listener.onSucceed(user);
        }
    }

    public static UnionFcmUser getUser() {
        return user;
    }
}
