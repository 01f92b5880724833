package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** Part of the Google Sign-In stand-in: the account the Google services app handed back. */
public class GoogleSignInAccount {
    private final String id, email, displayName, photoUrl, idToken;

    GoogleSignInAccount(String id, String email, String displayName, String photoUrl, String idToken) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }

    public String getIdToken() {
        return idToken;
    }
}
