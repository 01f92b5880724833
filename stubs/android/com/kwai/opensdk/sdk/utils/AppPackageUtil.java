package com.kwai.opensdk.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** Part of the Kwai SDK stand-in (not served). */
public class AppPackageUtil {

    public static boolean isAppPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
