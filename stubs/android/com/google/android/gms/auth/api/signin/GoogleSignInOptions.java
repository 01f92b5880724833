package com.google.android.gms.auth.api.signin;

/** Part of the Google Sign-In stand-in: what a sign-in asks for. */
public class GoogleSignInOptions {
    /**
     * The library's default asks for the user's ID and basic profile, while this default requests
     * nothing.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, null);

    final boolean requestEmail;
    final String serverClientId;

    private GoogleSignInOptions(boolean requestEmail, String serverClientId) {
        this.requestEmail = requestEmail;
        this.serverClientId = serverClientId;
    }

    public static final class Builder {
        private boolean requestEmail;
        private String serverClientId;

        public Builder(GoogleSignInOptions options) {
            requestEmail = options.requestEmail;
            serverClientId = options.serverClientId;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestEmail, serverClientId);
        }
    }
}
