package app.util2;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Surface;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;

import java.util.Locale;

/**
 * Device, screen, locale and Wi-Fi facts read from the system services. Sizes are in pixels.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    private static Display display(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? null : wm.getDefaultDisplay();
    }

    /**
     * Full height of the display, system bars included.
     */
    public static int getScreenHeight(Context context) {
        Display display = display(context);
        if (display == null) {
            return getMetricsHeight(context);
        }
        Point size = new Point();
        display.getRealSize(size);
        return size.y;
    }

    public static int getScreenWidth(Context context) {
        Display display = display(context);
        if (display == null) {
            return getMetricsWidth(context);
        }
        Point size = new Point();
        display.getRealSize(size);
        return size.x;
    }

    /**
     * Height of the area the app may draw in, from the resources' display metrics.
     */
    public static int getMetricsHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getMetricsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Compares dotted versions part by part as numbers ("1.2.10" > "1.2.9"); a missing part counts
     * as 0 and non-digits are ignored. Returns 1, 0 or -1.
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? versionPart(a[i]) : 0;
            long y = i < b.length ? versionPart(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static long versionPart(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Map key of a sent packet awaiting its answer: command set, command id and sequence number.
     */
    public static String formatKey(int cmdSet, int cmdId, int seq) {
        return (cmdSet & 0xff) + "_" + (cmdId & 0xffff) + "_" + (seq & 0xffff);
    }

    @SuppressLint("MissingPermission")
    private static int wifiIp(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return 0;
        }
        WifiInfo info = wm.getConnectionInfo();
        return info == null ? 0 : info.getIpAddress();
    }

    /**
     * The phone's Wi-Fi address, e.g. "192.168.1.20".
     */
    public static String getWifiIpString(Context context) {
        int ip = wifiIp(context);
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >>> 24) & 0xff);
    }

    /**
     * The Wi-Fi address in network order: 192.168.1.20 gives {192, 168, 1, 20}.
     */
    public static byte[] getWifiIpBigEndian(Context context) {
        int ip = wifiIp(context);
        return new byte[]{(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >>> 24)};
    }

    public static byte[] getWifiIpLittleEndian(Context context) {
        int ip = wifiIp(context);
        return new byte[]{(byte) (ip >>> 24), (byte) (ip >> 16), (byte) (ip >> 8), (byte) ip};
    }

    public static byte[] getWifiIpBytes() {
        return getWifiIpBigEndian(AppContext.getContext());
    }

    /**
     * SSID of the current Wi-Fi network without the quotes the system adds.
     */
    @SuppressLint("MissingPermission")
    public static String getNetworkName(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getSystemCountry() {
        return Locale.getDefault().getCountry();
    }

    private static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static boolean isChineseOrJapanese(Context context) {
        String language = locale(context).getLanguage();
        return "zh".equals(language) || "ja".equals(language);
    }

    public static boolean isEnglish(Context context) {
        return "en".equals(locale(context).getLanguage());
    }

    /**
     * Chinese in simplified script: the Hans script, or no script and a mainland or Singapore
     * region.
     */
    public static boolean isSimplifiedChinese(Context context) {
        Locale locale = locale(context);
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        if (!locale.getScript().isEmpty()) {
            return "Hans".equals(locale.getScript());
        }
        String country = locale.getCountry();
        return country.isEmpty() || "CN".equals(country) || "SG".equals(country);
    }

    /**
     * True for the international (non mainland China) region, where the phone-number sign-up is not
     * offered.
     */
    public static boolean isGenericChannel(Context context) {
        return !AppConfig2.LOCAL_REGION_CN.equalsIgnoreCase(AppConfig2.countryCode);
    }

    /**
     * A screen whose long side is less than 16/9 of its short side (tablets, older phones).
     */
    public static boolean isNarrowAspect(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        return shortSide > 0 && longSide * 9 < shortSide * 16;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * True when the real display is taller or wider than the app area by a navigation bar.
     */
    public static boolean hasNavigationBar(Context context) {
        return getScreenHeight(context) > getMetricsHeight(context) || getScreenWidth(context) > getMetricsWidth(context);
    }

    /**
     * Depth of the display cutout at the top of the window, 0 when there is none or the window is
     * not attached yet.
     */
    public static int getNotchHeight(Window window, Context context) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return 0;
        }
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }

    public static int getRotationDegrees(Context context) {
        Display display = display(context);
        int rotation = display == null ? Surface.ROTATION_0 : display.getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * "android.resource://package/id" for a drawable of this app.
     */
    public static String getResourceUri(Context context, @DrawableRes int resId) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName()).appendPath(String.valueOf(resId)).build().toString();
    }
}
