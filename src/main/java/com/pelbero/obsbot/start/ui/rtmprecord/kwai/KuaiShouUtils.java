package com.pelbero.obsbot.start.ui.rtmprecord.kwai;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppContext;

/**
 * Which Kwai apps the login request may hand over to.
 */
public class KuaiShouUtils {
    private static final String[][] PLATFORM_APPS = {
            {"kwai_app", "com.smile.gifmaker"},
            {"nebula_app", "com.kuaishou.nebula"},
    };

    /**
     * The platform names of the installed Kwai apps, the main app first.
     */
    public static String[] queryPlatformApp() {
        PackageManager packageManager = AppContext.getContext().getPackageManager();
        List<String> platforms = new ArrayList<>();
        for (String[] app : PLATFORM_APPS) {
            try {
                packageManager.getPackageInfo(app[1], 0);
                platforms.add(app[0]);
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return platforms.toArray(new String[0]);
    }
}
