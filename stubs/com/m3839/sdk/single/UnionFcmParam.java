// Stand-in for the play-time SDK: init parameters.
package com.m3839.sdk.single;

public class UnionFcmParam {
    final String gameId;

    private UnionFcmParam(String gameId) {
        this.gameId = gameId;
    }

    public static class Builder {
        private String gameId;

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public UnionFcmParam build() {
            return new UnionFcmParam(gameId);
        }
    }
}
