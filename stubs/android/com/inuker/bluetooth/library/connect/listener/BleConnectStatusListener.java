package com.inuker.bluetooth.library.connect.listener;

/** Part of the BluetoothKit stand-in (not served): 16 connected, 32 disconnected. */
public abstract class BleConnectStatusListener {
    public abstract void onConnectStatusChanged(String mac, int status);
}
