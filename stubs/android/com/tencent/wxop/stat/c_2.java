package com.tencent.wxop.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Stand-in for the WeChat MTA stats SDK's service (not served): the app key, channel, custom user
 * id and machine id that the app's stat events carry. Key and channel come from the manifest's
 * meta-data, the ids from the SDK's preferences.
 */
public class c_2 {
    static final String PREFS = "wxop_stat";

    /** Install channel: meta-data "stat_channel", null when the manifest names none. */
    public static String s(Context context) {
        return metaData(context, "stat_channel");
    }

    /** App key: meta-data "stat_app_key", null when the manifest names none. */
    public static String p(Context context) {
        return metaData(context, "stat_app_key");
    }

    /** The custom user id kept for this install, null when none was set. */
    public static String r(Context context) {
        return prefs(context).getString("custom_user_id", null);
    }

    /** Machine id: made once per install and kept. */
    public static synchronized String t(Context context) {
        SharedPreferences sp = prefs(context);
        String mid = sp.getString("mid", null);
        if (mid == null) {
            mid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("mid", mid).apply();
        }
        return mid;
    }

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String metaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
