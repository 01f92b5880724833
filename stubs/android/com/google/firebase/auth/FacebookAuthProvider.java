package com.google.firebase.auth;

/** Part of the firebase-auth stand-in (not served). */
public class FacebookAuthProvider {
    public static final String PROVIDER_ID = "facebook.com";

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential(PROVIDER_ID, accessToken);
    }
}
