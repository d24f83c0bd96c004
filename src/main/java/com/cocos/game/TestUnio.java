/*
 * Initializes the UnionFcm SDK with a game id on the activity's UI thread and reports the result
 * to the script layer through JsbBridge. On success with a non-null user, it reads nickname, type
 * and user id from the SDK's current user and logs them. It then sends them as a JSON string under
 * "taptapPlayerInfo", followed by "taptapLoginOk". On failure, it sends the code and message under
 * "taptapLoginShiBai".
 */
package com.cocos.game;

import android.app.Activity;
import android.util.Log;

import com.cocos.lib.JsbBridge;
import com.cocos.service.SDKWrapper;
import com.m3839.sdk.single.UnionFcmParam;
import com.m3839.sdk.single.UnionFcmSDK;
import com.m3839.sdk.single.UnionFcmUser;
import com.m3839.sdk.single.UnionV2FcmListener;

import org.json.JSONObject;

public class TestUnio {
    public static void tapInit(String clientID, String clientToken,String playerMode) {
        final Activity activity = SDKWrapper.shared().getActivity();
        // The SDK work is posted to the UI thread, so tapInit returns before either callback
        // fires.
        activity.runOnUiThread(() -> {

            UnionFcmParam param =
                    // 初始化UnionFcm SDK
                    new UnionFcmParam.Builder()
                            .setGameId(clientID) // 游戏id
                            .build();
            UnionFcmSDK.init(activity, param, new UnionV2FcmListener() {
                //init接口的监听结果回调
                @Override
                public void onSucceed(UnionFcmUser user) {
                    //登录成功之后会有user对象
                    if (user!=null){
                        //获取玩家信息
                        UnionFcmUser userSdk = UnionFcmSDK.getUser();
                        //昵称
                        String nickname = userSdk.getNick();
                        //账号类型
                        String type = userSdk.getType();
                        //用户标识
                        String userId = userSdk.getUserId();
                        Log.d("Union", "nickname: " + nickname);
                        Log.d("Union", "type: " + type);
                        Log.d("Union", "userId: " + userId);
                        // The nickname is quoted and escaped as a JSON string, so a quote or
                        // backslash in it still parses on the script side.
                        String jsonString = String.format("{\"nickname\":%s,\"type\":\"%s\",\"userId\":\"%s\"}", JSONObject.quote(nickname), type, userId);
                        // Player info is sent before the login-ok event, so the script side gets
                        // the player details first.
                        JsbBridge.sendToScript("taptapPlayerInfo", jsonString);
                        JsbBridge.sendToScript("taptapLoginOk", "可以正常进入游戏");
                    }

                }
                //init接口的监听结果回调
                @Override
                public void onFailed(int i, String s) {
                    // The numeric code and the SDK's message are joined into one string; no JSON
                    // is built on this path.
                    JsbBridge.sendToScript("taptapLoginShiBai", "失败原因code = " + i + ",message = " + s);
                }
            });
        });
    }
}
