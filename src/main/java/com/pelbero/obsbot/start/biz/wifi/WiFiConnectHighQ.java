/*
 * Connects on Android Q and later by asking ConnectivityManager for a Wi‑Fi network that matches a
 * WifiNetworkSpecifier built from the inherited fields. startConnectWiFi registers the request and
 * release undoes it; registerState makes each act only once until the other runs. Results reach
 * the listener through CustomerNetworkCallBack, which is called on the base class's handler
 * thread.
 */
package com.pelbero.obsbot.start.biz.wifi;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import logging.Logger;

/**
 * Android Q 及以上的WiFi连接
 */
public class WiFiConnectHighQ extends WiFiBaseConnect {

    private static final String TAG = "WiFiConnect";

    public WiFiConnectHighQ(Context context) {
        super(context);
    }

    public void release() {
        Logger.d(TAG + " release start ssid =" + ssid);
        // Acts only while a request is registered, so a second call or a call before any start
        // does nothing. It unbinds the process from the requested network, unregisters the
        // callback and drops it, so the next start builds a fresh callback.
        if (registerState.compareAndSet(true, false)) {
            mConnectListener = null;
            connectivityManager.bindProcessToNetwork(null);
            if (customerNetworkCallBack != null) {
                Logger.d(TAG + " release unregisterNetworkCallback ssid =" + ssid);
                connectivityManager.unregisterNetworkCallback(customerNetworkCallBack);
                customerNetworkCallBack.quitLoop();
                customerNetworkCallBack = null;
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public void startConnectWiFi() {
        if (registerState.compareAndSet(false, true)) {
            WifiNetworkSpecifier.Builder specify = new WifiNetworkSpecifier.Builder();
            specify.setSsid(ssid);
            specify.setIsHiddenSsid(isHide);
            // A null or empty password leaves the specifier with no WPA2 passphrase set.
            if(!TextUtils.isEmpty(password)) {
                specify.setWpa2Passphrase(password);
            }
            // Removing NET_CAPABILITY_INTERNET means a network with no internet access can still
            // satisfy the request.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(specify.build())
                    .build();
            // The callback captures mConnectListener, ssid and initErrorTime when it is created,
            // so those must be set before it is built.
            if (customerNetworkCallBack == null) {
                customerNetworkCallBack = new CustomerNetworkCallBack(connectivityManager, mConnectListener, ssid,initErrorTime);
            }
            Logger.d(TAG + "startConnectWiFi ssid=" + ssid + " security =" + security + " isHide =" + isHide);
            customerNetworkCallBack.startResetCount();
            connectivityManager.requestNetwork(request, customerNetworkCallBack, handler);
        }
    }

}
