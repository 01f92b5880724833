/*
 * Keeps the application Context and its cache directory path in static fields. init must run
 * before getContext, which throws while context is still null.
 */
package com.solvevio.core.base;

import android.content.Context;

public class AppContext {

    public static Context context;
    public static String cachePath;

    public static Context getContext() {
        if (context == null) {
            throw new RuntimeException("applicationContext not init");
        }
        return context;
    }

    public static void init(Context applicationContext) {
        context = applicationContext;
        cachePath = applicationContext.getCacheDir().getAbsolutePath();
    }

}
