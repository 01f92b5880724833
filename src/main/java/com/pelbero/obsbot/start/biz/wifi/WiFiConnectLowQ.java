/*
 * Joins a Wi-Fi network through the pre-Q WifiManager calls: startConnectWiFi adds a
 * configuration, registers a receiver and a timeout, then switches the phone to the new network.
 * The receiver, the timeout and a refused add each end the attempt through notifyFailed or
 * notifySuccess. Both of these clear the listener before calling it, so it hears one result at
 * most. The receiver stays registered after a result and is removed only by release, which also
 * clears the pending timeout.
 */
package com.pelbero.obsbot.start.biz.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import logging.Logger;

/**
 * Android P 及以下的WiFi连接: adds a network configuration through WifiManager, enables it and
 * watches the Wi-Fi broadcasts. Reports success once the phone is connected to the ssid,
 * failure 1 on an authentication error, 5 when the configuration is refused and 6 when nothing
 * happens within initErrorTime (50 s when 0).
 */
@SuppressWarnings("deprecation")
public class WiFiConnectLowQ extends WiFiBaseConnect {

    private static final String TAG = "WiFiConnectLowQ";
    private int networkId = -1;
    private BroadcastReceiver wifiReceiver;
    /**
     * Kept as one instance so that removeCallbacks in notifyFailed, notifySuccess and release can
     * cancel exactly the posted timeout.
     */
    private final Runnable startErrorRunnable = () -> notifyFailed(WiFiConnectErrorCode.START_ERROR);

    public WiFiConnectLowQ(Context context) {
        super(context);
    }

    private void notifyFailed(int code) {
        // The listener is taken into a local and the field is nulled before the call, so a later
        // event, such as the timeout firing after an authentication error, finds null and reports
        // nothing.
        ConnectListener listener = mConnectListener;
        handler.removeCallbacks(startErrorRunnable);
        if (listener != null) {
            mConnectListener = null;
            listener.failed(code);
        }
    }

    private void notifySuccess() {
        ConnectListener listener = mConnectListener;
        handler.removeCallbacks(startErrorRunnable);
        if (listener != null) {
            mConnectListener = null;
            listener.success();
        }
    }

    /**
     * Unregisters the receiver and the timeout. With removeNetwork the added configuration is
     * removed from the system too; a restart keeps it.
     */
    public void release(boolean removeNetwork) {
        Logger.d(TAG + " release ssid =" + ssid + " removeNetwork=" + removeNetwork);
        // compareAndSet makes the check and the reset one step, so a second release skips the
        // unregister instead of unregistering a receiver that is no longer registered.
        if (registerState.compareAndSet(true, false)) {
            mConnectListener = null;
            handler.removeCallbacks(startErrorRunnable);
            if (wifiReceiver != null) {
                context.getApplicationContext().unregisterReceiver(wifiReceiver);
                wifiReceiver = null;
            }
        }
        // This runs outside the registered check, so release(true) still removes a network that
        // was added, even after an earlier release(false).
        if (removeNetwork && networkId != -1) {
            wifiManager.removeNetwork(networkId);
            networkId = -1;
        }
    }

    public void startConnectWiFi() {
        // A start while an attempt is registered is ignored, so release(false) must run first.
        if (!registerState.compareAndSet(false, true)) {
            return;
        }
        // WifiManager expects the SSID and passphrase as quoted strings; the plain ssid is kept
        // for the comparison in the receiver.
        final String quotedSsid = "\"" + ssid + "\"";
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quotedSsid;
        config.hiddenSSID = isHide;
        // An empty or null password configures an open network (KeyMgmt.NONE); otherwise the
        // passphrase is set as a pre-shared key.
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        networkId = wifiManager.addNetwork(config);
        Logger.d(TAG + " startConnectWiFi ssid=" + ssid + " networkId=" + networkId);
        if (networkId == -1) {
            notifyFailed(WiFiConnectErrorCode.COULD_NOT_CONNECT);
            return;
        }
        wifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    // The default 0 means an intent without the error extra never counts as an
                    // authentication failure.
                    if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING) {
                        notifyFailed(WiFiConnectErrorCode.AUTHENTICATION_ERROR_OCCURRED);
                    }
                } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // The connection info may report the name with or without quotes, so both
                    // forms match: for ssid Cam, either "\"Cam\"" or "Cam".
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (networkInfo != null && networkInfo.isConnected() && wifiInfo != null
                            && (quotedSsid.equals(wifiInfo.getSSID()) || ssid.equals(wifiInfo.getSSID()))) {
                        notifySuccess();
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        // Passing the handler makes onReceive run on the same thread as the timeout runnable, so
        // both notify methods are called from one thread.
        context.getApplicationContext().registerReceiver(wifiReceiver, filter, null, handler);
        // initErrorTime is in milliseconds; 0 falls back to 50 000 ms.
        handler.postDelayed(startErrorRunnable, initErrorTime == 0 ? 50 * 1000 : initErrorTime);
        // The receiver and timeout are set up before the switch so that broadcasts it causes are
        // not missed. enableNetwork with true also disables the other saved networks.
        wifiManager.disconnect();
        wifiManager.enableNetwork(networkId, true);
        wifiManager.reconnect();
    }
}
