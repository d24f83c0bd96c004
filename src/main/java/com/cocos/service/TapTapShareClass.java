/*
 * Connects the script layer to the TapTap SDK for closing the app, SDK init with login and
 * compliance, and content sharing. tapInit moves to the UI thread, initializes the SDK, and then
 * takes one of two paths. When loginMode is "0" and an account is already logged in, it reuses
 * that account; otherwise it starts a scoped login. Both paths end in TapTapCompliance.startup
 * with the account's union id. Results reach the script as JsbBridge events, and a compliance
 * callback registered before startup turns code 500 into another "taptapLoginOk". Share turns a
 * semicolon-separated list of footer image URLs into Uris and returns the share builder's int
 * result.
 */
package com.cocos.service;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.cocos.lib.JsbBridge;
import com.taptap.sdk.compilance.TapTapCompliance;
import com.taptap.sdk.compilance.TapTapComplianceCallback;
import com.taptap.sdk.compilance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptapshare.TapTapShareBuilder;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class TapTapShareClass {
    /**
     * 关闭应用
     */
    public static void closeApp() {
        Activity activity = SDKWrapper.shared().getActivity();
        // With no activity nothing happens and the process keeps running.
        if (activity != null) {
            activity.finish();
            // finish alone would only close the activity; System.exit then ends the whole process.
            System.exit(0);
        }
    }


    /**
     * taptap sdk初始化，同时完成登录和实名认证
     * @param tapTapClientID TapTap 客户端 ID
     * @param tapTapClientToken TapTap 客户端 Token
     * @param loginMode 为 "0" 时若玩家已登录则不再登录
     */
    public static void tapInit(String tapTapClientID, String tapTapClientToken,String loginMode) {
        final Activity activity = SDKWrapper.shared().getActivity();
        // All SDK setup runs on the UI thread, and tapInit returns before login or compliance
        // completes.
        activity.runOnUiThread(() -> TapTapShareClass.tapInitInternal(tapTapClientID,tapTapClientToken,loginMode));
    }

    private static void tapInitInternal(String tapTapClientID, String tapTapClientToken,String loginMode) {
        Activity activity = SDKWrapper.shared().getActivity();
        TapTapSdkOptions tapTapSdkOptions = new TapTapSdkOptions(tapTapClientID,tapTapClientToken,0);
        tapTapSdkOptions.setEnableLog(true);
        TapTapComplianceOptions tapTapComplianceOptions = new TapTapComplianceOptions(true,true);
        TapTapSdk.init(activity,tapTapSdkOptions,tapTapComplianceOptions);

        TapTapAccount loggedInAccount = null;
        // The constant-first equals means a null loginMode does not throw; any value other than
        // "0" always goes to the interactive login below.
        if ("0".equals(loginMode)) {
            TapTapAccount tapTapAccount = TapTapLogin.getCurrentTapAccount();
            // 玩家已经登录
            if (tapTapAccount != null){
                // The token value is discarded; login is skipped, but compliance still starts
                // below for this account.
                tapTapAccount.getAccessToken();
                JsbBridge.sendToScript("taptapLoginOk", "玩家已经登录");
                // A non-null loggedInAccount selects the early compliance startup at the check
                // below and skips the login.
                loggedInAccount = tapTapAccount;
            }
        }

        // Registered before startup on both paths, so the compliance result of either path reaches
        // this callback.
        TapTapCompliance.registerComplianceCallback( new TapTapComplianceCallback() {
            @Override
            public void onComplianceResult(int code, Map<String, ? extends Object> extra) {
                // 500: 可以正常进入游戏
                if (code == 500){
                    // Only code 500 is forwarded; any other compliance code sends nothing to the
                    // script.
                    JsbBridge.sendToScript("taptapLoginOk", "可以正常进入游戏");
                }
            }
        });
        if (loggedInAccount != null) {
            TapTapCompliance.startup(activity, loggedInAccount.getUnionId());
            // This path sends no "taptapPlayerInfo", only the earlier "taptapLoginOk".
            return;
        }
        String[] scopes = new String[]{"public_profile", "basic_info"};
        //带scopes的登录
        TapTapLogin.loginWithScopes(activity,scopes,new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount tapTapAccount) {
                //昵称
                String nickname = tapTapAccount.getName();
                //头像 URL
                String avatar = tapTapAccount.getAvatar();
                //玩家唯一标识
                String openId = tapTapAccount.getOpenId();
                Log.d("TapTap", "Nickname: " + nickname);
                Log.d("TapTap", "Avatar URL: " + avatar);
                Log.d("TapTap", "OpenID: " + openId);
                // The nickname is quoted and escaped as a JSON string, so quotes in it still parse
                // on the script side.
                String jsonString = String.format("{\"nickname\":%s,\"avatar\":\"%s\",\"openId\":\"%s\"}", JSONObject.quote(nickname), avatar, openId);
                JsbBridge.sendToScript("taptapPlayerInfo", jsonString);
                JsbBridge.sendToScript("taptapLoginOk", "登录成功开启监听");

                String unionId = tapTapAccount.getUnionId();
                // Startup is posted to the UI thread, matching the already-logged-in path, which
                // runs there.
                activity.runOnUiThread(() -> TapTapCompliance.startup(activity, unionId));

            }
            @Override
            public void onFail(TapTapException e) {
                // The exception's details are not forwarded; the script only gets a fixed message.
                JsbBridge.sendToScript("taptapLoginShiBai", "玩家登陆失败");

            }
            @Override
            public void onCancel() {
                JsbBridge.sendToScript("taptapLoginQuXiao", "玩家取消登录");
            }
        });

    }

    /**
     * footer_image_urls must be non-null. For example, "u1;;u2;" splits into "u1", "" and "u2"
     * because split drops trailing empty strings, and the empty entry is skipped, giving two Uris.
     */
    public static int Share(String title,String contents,String app_id,String group_label_id,String hashtag_ids,String footer_image_urls) {
        String[]  footerImageUrls = footer_image_urls.split(";" );
        ArrayList<Uri> sourceUrls = new ArrayList<>();
        for (String footerImageUrl : footerImageUrls)
        {
            if(footerImageUrl!=null && !footerImageUrl.isEmpty())
            {
                sourceUrls.add(Uri.parse(footerImageUrl));
            }
        }
        Activity activity = SDKWrapper.shared().getActivity();
        // hashtag_ids is passed through as one unsplit string, and the share call's int result is
        // returned unchanged to the caller.
        return new TapTapShareBuilder()
                .addTitle(title)
                .addContents(contents)
                .addHashtagIds(hashtag_ids)
                .addAppId(app_id)
                .addGroupLabelId(group_label_id)
                .addFooterImageUrls(sourceUrls)
                .build()
                .share(activity);
    }
  
}
