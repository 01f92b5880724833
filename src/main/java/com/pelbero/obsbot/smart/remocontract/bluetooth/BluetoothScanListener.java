/*
 * Receives scan callbacks that BluetoothConnectManager.scanBluetooth relays one-to-one from the
 * library's SearchResponse.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import com.inuker.bluetooth.library.search.SearchResult;

public interface BluetoothScanListener {
    void onDeviceFounded(SearchResult device);

    void onScanFailed(int code);

    void onSearchCanceled();

    void onSearchStarted();

    void onSearchStopped();
}
