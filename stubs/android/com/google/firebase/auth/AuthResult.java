package com.google.firebase.auth;

/** Part of the firebase-auth stand-in (not served): the outcome of a sign-in. */
public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
