package com.tencent.wxop.stat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stand-in for the WeChat MTA stats SDK's network probe (not served): names the active network.
 */
public class g_2 {
    private final Context context;

    private g_2(Context context) {
        this.context = context;
    }

    public static g_2 a(Context context) {
        return new g_2(context.getApplicationContext());
    }

    /** Type name of the connected network ("WIFI", "MOBILE"...), null when offline. */
    public String e() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getTypeName() : null;
    }
}
