package com.inuker.bluetooth.library.search;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

/** Part of the BluetoothKit stand-in (not served): one device seen in a scan. */
public class SearchResult {
    public BluetoothDevice device;
    public int rssi;
    public byte[] scanRecord;
    private final String name;

    public SearchResult(BluetoothDevice device, int rssi, byte[] scanRecord, String name) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @SuppressLint("MissingPermission")
    public String getAddress() {
        return device.getAddress();
    }
}
