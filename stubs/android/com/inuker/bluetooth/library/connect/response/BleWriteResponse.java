package com.inuker.bluetooth.library.connect.response;

/** Part of the BluetoothKit stand-in (not served). */
public interface BleWriteResponse {
    void onResponse(int code);
}
