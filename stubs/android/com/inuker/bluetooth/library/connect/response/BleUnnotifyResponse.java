package com.inuker.bluetooth.library.connect.response;

/** Part of the BluetoothKit stand-in (not served). */
public interface BleUnnotifyResponse {
    void onResponse(int code);
}
