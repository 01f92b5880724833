package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

/** Part of the BluetoothKit stand-in (not served): notify set-up result, then each value. */
public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
