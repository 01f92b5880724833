package com.kwai.auth.login.kwailogin;

/** Part of the Kwai auth SDK stand-in (not served): what an authorization asks for. */
public class KwaiAuthRequest {
    private final String state;
    private final String authMode;
    private final int loginType;
    private final String[] platformArray;

    private KwaiAuthRequest(Builder b) {
        state = b.state;
        authMode = b.authMode;
        loginType = b.loginType;
        platformArray = b.platformArray;
    }

    public String getState() {
        return state;
    }

    public String getAuthMode() {
        return authMode;
    }

    public int getLoginType() {
        return loginType;
    }

    public String[] getPlatformArray() {
        return platformArray;
    }

    public static class Builder {
        private String state;
        private String authMode;
        private int loginType;
        private String[] platformArray;

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setAuthMode(String authMode) {
            this.authMode = authMode;
            return this;
        }

        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder setPlatformArray(String[] platformArray) {
            this.platformArray = platformArray;
            return this;
        }

        public KwaiAuthRequest build() {
            return new KwaiAuthRequest(this);
        }
    }
}
