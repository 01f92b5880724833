package com.google.firebase.auth;

/** Part of the firebase-auth stand-in (not served): a provider's sign-in token. */
public class AuthCredential {
    private final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }
}
