// Stand-in for TapTap sign-in: a signed-in account.
package com.taptap.sdk.login;

public class TapTapAccount {
    private final String name;
    private final String avatar;
    private final String openId;
    private final String unionId;
    private final String accessToken;

    public TapTapAccount(String name, String avatar, String openId, String unionId, String accessToken) {
        this.name = name;
        this.avatar = avatar;
        this.openId = openId;
        this.unionId = unionId;
        this.accessToken = accessToken;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
