/*
 * Holds the state shared by the Wi‑Fi connect strategies: the target network's SSID, BSSID,
 * security, password and hidden flag, the listener to report to, and the system Wi‑Fi and
 * connectivity services. The constructor starts a dedicated "wifi connect" HandlerThread whose
 * looper backs handler, so subclasses can receive network callbacks off the main thread. Callers
 * fill the fields through the setters before a subclass starts connecting.
 */
package com.pelbero.obsbot.start.biz.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

public class WiFiBaseConnect {

    protected final Context context;
    /**
     * Tracks whether a network request is currently registered. Subclasses change it with
     * compareAndSet, so start and release each take effect at most once per cycle.
     */
    protected AtomicBoolean registerState = new AtomicBoolean();
    protected volatile CustomerNetworkCallBack customerNetworkCallBack;
    protected ConnectivityManager connectivityManager;
    protected WifiManager wifiManager;
    protected String ssid;
    protected String security;
    protected String bssid;
    protected boolean isHide;

    protected volatile String password;

    protected ConnectListener mConnectListener;
    protected int initErrorTime;
    protected Handler handler;

    public WiFiBaseConnect(Context context) {
        this.context = context;
        // Both services come from the application context, so they are not tied to the lifetime of
        // the context passed in.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        HandlerThread handlerThread = new HandlerThread("wifi connect");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }

    public void setConnectListener(ConnectListener connectListener) {
        this.mConnectListener = connectListener;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setInitErrorTime(int initErrorTime) {
        this.initErrorTime = initErrorTime;
    }
}
