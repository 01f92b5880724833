package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In (play-services-auth, which needs Google Play services). The sign-in
 * intent goes to the Google services app (GoogleSignInClient); the account it hands back comes as
 * extras of the result: "id", "email", "display_name", "photo_url" and, when an ID token was
 * requested, "id_token". The last account signed in is kept until signOut.
 */
public final class GoogleSignIn {
    static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
        }
        lastAccount = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                data.getStringExtra("display_name"), data.getStringExtra("photo_url"), data.getStringExtra("id_token"));
        return Tasks.forResult(lastAccount);
    }
}
