package com.kwai.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;

import java.util.UUID;

/**
 * Stand-in for the Kwai auth SDK (not served): an authorization request always completes on the
 * main thread with a fresh authorization code and the request's state, so the app goes on to
 * exchange the code for a token.
 */
public class KwaiAuthAPI {
    private static KwaiAuthAPI instance;

    private final Context context;

    private KwaiAuthAPI(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        instance = new KwaiAuthAPI(context);
    }

    public static KwaiAuthAPI getInstance() {
        if (instance == null) {
            throw new IllegalStateException("KwaiAuthAPI.init was not called");
        }
        return instance;
    }

    public void sendRequest(Activity activity, KwaiAuthRequest request, ILoginListener listener) {
        String code = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(new InternalResponse(code, request.getState())));
    }
}
