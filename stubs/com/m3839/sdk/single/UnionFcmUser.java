// Stand-in for the play-time SDK: a signed-in player.
package com.m3839.sdk.single;

public class UnionFcmUser {
    private final String nick;
    private final String type;
    private final String userId;

    public UnionFcmUser(String nick, String type, String userId) {
        this.nick = nick;
        this.type = type;
        this.userId = userId;
    }

    public String getNick() {
        return nick;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }
}
