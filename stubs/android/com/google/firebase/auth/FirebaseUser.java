package com.google.firebase.auth;

import android.net.Uri;

/** Part of the firebase-auth stand-in (not served): the signed-in user and its token. */
public class FirebaseUser {
    private final String uid;
    private final String providerId;
    private final String idToken;

    FirebaseUser(String uid, String providerId, String idToken) {
        this.uid = uid;
        this.providerId = providerId;
        this.idToken = idToken;
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getDisplayName() {
        return null;
    }

    public String getEmail() {
        return null;
    }

    public String getPhoneNumber() {
        return null;
    }

    public Uri getPhotoUrl() {
        return null;
    }

    /** The token the provider handed in, which this stand-in keeps as the user's id token. */
    public String getIdToken() {
        return idToken;
    }
}
