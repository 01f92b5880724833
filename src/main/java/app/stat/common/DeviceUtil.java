package app.stat.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device and app facts the statistics events carry.
 */
public class DeviceUtil {

    public static boolean isValid(String value) {
        return value != null && value.trim().length() != 0;
    }

    /**
     * versionName of the app, or "" when the package cannot be read.
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * ConnectivityManager type of the active network (TYPE_WIFI, TYPE_MOBILE, ...), -1 when offline.
     */
    public static Integer getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info.getType();
            }
        } catch (Exception e) {
            // no permission or no service
        }
        return -1;
    }

    /**
     * 1 while the app still runs the version it was installed with, else 0.
     */
    public static int getInstallFlag(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Device time in seconds, or in milliseconds when inMillis is set.
     */
    public static long getDts(Context context, boolean inMillis) {
        long now = System.currentTimeMillis();
        return inMillis ? now : now / 1000;
    }

    public static String getCarrierName(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getNetworkOperatorName();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether the device takes its clock from the network (Settings.Global.AUTO_TIME).
     */
    public static boolean isNctsEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }
}
