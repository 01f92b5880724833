package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.pelbero.obsbot.start.biz.wifi.WifiUtils;

/**
 * The transport numbers 0 to 8 match those of android.net.NetworkCapabilities.
 */
public class NetworkUtils {

    /**
     * Indicates this network uses a cellular transport.
     */
    public static final int TRANSPORT_CELLULAR = 0;

    /**
     * Indicates this network uses a Wi-Fi transport.
     */
    public static final int TRANSPORT_WIFI = 1;

    /**
     * Indicates this network uses a Bluetooth transport.
     */
    public static final int TRANSPORT_BLUETOOTH = 2;

    /**
     * Indicates this network uses an Ethernet transport.
     */
    public static final int TRANSPORT_ETHERNET = 3;

    /**
     * Indicates this network uses a VPN transport.
     */
    public static final int TRANSPORT_VPN = 4;

    /**
     * Indicates this network uses a Wi-Fi Aware transport.
     */
    public static final int TRANSPORT_WIFI_AWARE = 5;

    /**
     * Indicates this network uses a LoWPAN transport.
     */
    public static final int TRANSPORT_LOWPAN = 6;

    /**
     * Indicates this network uses a Test-only virtual interface as a transport.
     */
    public static final int TRANSPORT_TEST = 7;

    /**
     * Indicates this network uses a USB transport.
     */
    public static final int TRANSPORT_USB = 8;


    /**
     * 判断GPRS是否打开
     */
    public static boolean isMobileDataConnected(Context context) {
        // Only DATA_CONNECTED counts; connecting or suspended states give false. This reflects the
        // cellular data state, not whether some other network is in use.
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        int state = telephonyManager.getDataState();
        return state == TelephonyManager.DATA_CONNECTED;
    }


    /**
     * This method just tells you whether or not you are actively connected to a network in your
     * foreground
     */
    @SuppressLint("WrongConstant")
    public static boolean hasNetworkConnection(Context context) {
        return isNetworkConnected(context);
    }


    public static boolean isNetworkConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        //wifi已打开且连接信息有效时视为已联网，否则再检测当前网络
        boolean mWifiConnected = wifiManager.isWifiEnabled();
        // Wi-Fi that is enabled, with connection info that WifiUtils.isInvalid does not reject,
        // counts at once, whether or not that network reaches the internet. Otherwise the active
        // network from ConnectivityManager decides, and no active network gives false.
        if (mWifiConnected && !WifiUtils.isInvalid(wifiManager.getConnectionInfo())) return true;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        //noinspection deprecation
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        //noinspection RedundantIfStatement
        return networkInfo != null && networkInfo.isConnected(); // 当前网络是连接的
    }


}
