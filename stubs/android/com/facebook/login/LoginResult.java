package com.facebook.login;

import com.facebook.AccessToken;

/** Part of the Facebook SDK stand-in. */
public class LoginResult {
    private final AccessToken accessToken;

    /**
     * Holds only the token; the SDK's LoginResult also carries the recently granted and declined
     * permissions.
     */
    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
