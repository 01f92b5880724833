package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

/** Part of the BluetoothKit stand-in (not served): 0 and the profile on success. */
public interface BleConnectResponse {
    void onResponse(int code, BleGattProfile profile);
}
