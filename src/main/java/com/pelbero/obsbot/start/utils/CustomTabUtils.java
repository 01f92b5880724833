/*
 * Picks a browser package that can open Custom Tabs. isSupportCustomTab gathers every installed
 * package name, appends the four Chrome channel names, and lets CustomTabsClient choose among
 * them. The result is a package name, or null when no candidate supports Custom Tabs.
 */
package com.pelbero.obsbot.start.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.browser.customtabs.CustomTabsClient;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class CustomTabUtils {
    private static final String TAG = "CustomTabUtils";


    /**
     * Chrome channel packages are appended after the installed list, so they are offered as
     * candidates even when the installed-app query returns none of them.
     */
    static final String STABLE_PACKAGE = "com.android.chrome";
    static final String BETA_PACKAGE = "com.chrome.beta";
    static final String DEV_PACKAGE = "com.chrome.dev";
    static final String LOCAL_PACKAGE = "com.google.android.apps.chrome";

    @SuppressLint("QueryPermissionsNeeded")
    public static String isSupportCustomTab(Context context) {
        ArrayList<String> relatedPackage = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> installedApplications;
        // API 33 and above use the ApplicationInfoFlags overload; older releases take the plain
        // int flags.
        if (Build.VERSION.SDK_INT >= 33) {
            installedApplications = packageManager.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA));
        } else {
            installedApplications = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        }
        String result;
        if (installedApplications != null) {
            for (ApplicationInfo installedApplication : installedApplications) {
                relatedPackage.add(installedApplication.packageName);
            }
        }
        relatedPackage.add(STABLE_PACKAGE);
        relatedPackage.add(BETA_PACKAGE);
        relatedPackage.add(DEV_PACKAGE);
        relatedPackage.add(LOCAL_PACKAGE);
        // With ignoreDefault false, the user's default browser is tried before the list. Otherwise
        // the first package in list order that supports Custom Tabs wins, so duplicate Chrome
        // names do not change the outcome.
        result = CustomTabsClient.getPackageName(context, relatedPackage, false);

        Logger.d("CustomTabUtilsisSupportCustomTab =" + result);
        return result;
    }

}
