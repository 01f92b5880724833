package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK (facebook-core and facebook-login), whose sign-in needs the
 * Facebook app or site. Sign-in goes to the Facebook app (LoginManager) and Graph requests go to
 * graphUrl, a setting the start command and tests point at the cloud stand-in.
 */
public final class FacebookSdk {
    /** Where Graph requests go. */
    public static String graphUrl = "https://graph.facebook.com";

    private FacebookSdk() {
    }

    /** Nothing to set up: the stand-in reads no app id or client token. */
    public static void sdkInitialize(Context context) {
    }
}
