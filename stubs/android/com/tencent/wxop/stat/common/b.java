package com.tencent.wxop.stat.common;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Stand-in for the WeChat MTA stats SDK's environment collector (not served): writes the device,
 * system, language and screen, and the given thread, into a report.
 */
public class b {
    private final Context context;

    public b(Context context) {
        this.context = context.getApplicationContext();
    }

    public void b(JSONObject json, Thread thread) throws JSONException {
        json.put("md", Build.MODEL);
        json.put("mf", Build.MANUFACTURER);
        json.put("ov", Build.VERSION.RELEASE);
        json.put("sv", Build.VERSION.SDK_INT);
        json.put("lg", Locale.getDefault().toString());
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        json.put("sr", dm.widthPixels + "*" + dm.heightPixels);
        if (thread != null) {
            json.put("tn", thread.getName());
        }
    }
}
