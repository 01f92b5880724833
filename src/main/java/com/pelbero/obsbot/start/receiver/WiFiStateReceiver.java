/*
 * Forwards Wi-Fi enable-state broadcasts to listeners that are held through weak references.
 * registerWiFiStateReceiver builds a receiver with one listener and registers it for
 * WIFI_STATE_CHANGED_ACTION. The returned instance accepts further listeners and must be handed to
 * unRegisterWiFiStateReceiver, which clears the set and then unregisters. onReceive passes the new
 * state to every listener that is still reachable.
 */
package com.pelbero.obsbot.start.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.util.ArraySet;

import java.lang.ref.WeakReference;

public class WiFiStateReceiver extends BroadcastReceiver {

    /**
     * Because each add wraps the listener in a new WeakReference, duplicates are kept as separate
     * entries, and collected listeners stay in the set as cleared references.
     */
    private final ArraySet<WeakReference<IWiFiContract>> wifiSet = new ArraySet<>();

    private void clearAllListener() {
        wifiSet.clear();
    }

    public static WiFiStateReceiver registerWiFiStateReceiver(Context context, IWiFiContract iWiFiContract) {
        IntentFilter intentFilter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        WiFiStateReceiver wiFiStateReceiver = new WiFiStateReceiver();
        wiFiStateReceiver.addWifiListener(iWiFiContract);
        context.registerReceiver(wiFiStateReceiver, intentFilter);
        return wiFiStateReceiver;
    }

    public static void unRegisterWiFiStateReceiver(Context context, WiFiStateReceiver receiver) {
        if (receiver != null) {
            receiver.clearAllListener();
            context.unregisterReceiver(receiver);
        }
    }

    public void addWifiListener(IWiFiContract iWiFiContract) {
        wifiSet.add(new WeakReference<>(iWiFiContract));
    }

    public void removeWifiListener(IWiFiContract iWiFiContract) {
        // Iterating from the end keeps indexes valid after removeAt. All entries matching the
        // listener by identity are dropped.
        for (int i = wifiSet.size() - 1; i >= 0; i--) {
            if (wifiSet.valueAt(i).get() == iWiFiContract) {
                wifiSet.removeAt(i);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra is reported as WIFI_STATE_UNKNOWN instead of a real state.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                    WifiManager.WIFI_STATE_UNKNOWN);
            for (WeakReference<IWiFiContract> iWiFiContractWeakReference : wifiSet) {
                IWiFiContract iWiFiContract = iWiFiContractWeakReference.get();
                if (iWiFiContract != null) {
                    iWiFiContract.currentWifiState(wifiState);
                }
            }
        }


    }


}
