package com.tencent.wxop.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

import app.stat.common.UserInfo;

/**
 * Stand-in for the WeChat MTA stats SDK's store (not served): the stats user of this install. The
 * user id is made on first use (user type 0, a new user) and kept; later runs read it back (type 1).
 */
public class t_2 {
    private static t_2 instance;
    private UserInfo userInfo;

    public static synchronized t_2 b(Context context) {
        if (instance == null) {
            instance = new t_2();
        }
        return instance;
    }

    public synchronized UserInfo v(Context context) {
        if (userInfo == null) {
            SharedPreferences sp = c_2.prefs(context);
            String userId = sp.getString("user_id", null);
            int userType = 1;
            if (userId == null) {
                userId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("user_id", userId).apply();
                userType = 0;
            }
            String machineCode = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            userInfo = new UserInfo(userId, machineCode, userType);
        }
        return userInfo;
    }
}
