/*
 * Connects to BLE devices through a BluetoothClient and keeps track of which addresses are
 * connected. connectDevice registers this object as the status listener for the address, then
 * starts a connection using retry and timeout settings from IBluetoothConfig and passes the result
 * to the IConnectStatus callback. onConnectStatusChanged adds or removes addresses in a concurrent
 * map on status 16 or 32. isConnectDevice answers from that map and only logs the client's live
 * GATT state.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;

import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;

public class BlueConnectHelper extends BleConnectStatusListener {

    private final BluetoothClient mClient;
    private final IConnectStatus iConnectStatus;
    /**
     * Both key and value are the MAC address, so the map works as a set of connected devices;
     * getSaveConnect shares it and clearAllConnectDevice empties it.
     */
    private final ConcurrentHashMap<String, String> saveConnectDevice =
            new ConcurrentHashMap<>();

    public BlueConnectHelper(BluetoothClient client, IConnectStatus iConnectStatus) {
        this.mClient = client;
        this.iConnectStatus = iConnectStatus;
    }

    /**
     * Fresh options are built on every connect, taking the connect retry count and timeout and the
     * service-discovery retry count and timeout from IBluetoothConfig constants.
     */
    private BleConnectOptions createOptions() {
        return new BleConnectOptions.Builder().setConnectRetry(IBluetoothConfig.CONNECT_RETRY_COUNT).setConnectTimeout(IBluetoothConfig.CONNECT_TIMEOUT).setServiceDiscoverRetry(IBluetoothConfig.SERVICE_DISCOVER_RETRY_COUNT).setServiceDiscoverTimeout(IBluetoothConfig.SERVICE_DISCOVER_TIMEOUT).build();
    }

    public void clearAllConnectDevice() {
        saveConnectDevice.clear();
    }

    @SuppressLint("MissingPermission")
    public void connectDevice(BluetoothDevice bluetoothDevice) {
        Logger.i("Bluetooth&&==  miio-bluetooth start connectDevice =" + bluetoothDevice.getAddress());
        // Registering before connect lets status events from this attempt reach
        // onConnectStatusChanged, which is the only place the connected map gets filled.
        mClient.registerConnectStatusListener(bluetoothDevice.getAddress(), BlueConnectHelper.this);
        mClient.connect(
                bluetoothDevice.getAddress(),
                createOptions(),
                new BleConnectResponse() {
                    @Override
                    public void onResponse(int code, BleGattProfile profile) {
                        Logger.i("Bluetooth&&== BluetoothConnectManager connectDevice code=" + code);
                        Logger.i(
                                " BluetoothConnectManager deviceConnect GATT State=" + mClient.getConnectStatus(bluetoothDevice.getAddress()) + "--mac = " + bluetoothDevice.getAddress());
                        // The callback may be null because the constructor accepts any value, so
                        // each use is guarded.
                        if (iConnectStatus != null) {
                            iConnectStatus.connectStatus(bluetoothDevice.getAddress(), code, profile);
                        }
                    }
                });
    }

    /**
     * This only asks the client to disconnect; the map entry is removed later, when the listener
     * receives status 32.
     */
    public void disConnectBluetooth(BluetoothDevice mBluetoothDevice) {
        if (mClient != null) {
            mClient.disconnect(mBluetoothDevice.getAddress());
        }
    }

    /**
     * The live map is returned, not a copy, so removals by the caller directly change what
     * isConnectDevice reports.
     */
    public ConcurrentHashMap<String, String> getSaveConnect() {
        return saveConnectDevice;
    }

    public boolean isConnectDevice(BluetoothDevice btDevice) {
        if (mClient != null) {
            Logger.i(
                    " BluetoothConnectManager deviceConnect GATT State=" + mClient.getConnectStatus(
                            btDevice.getAddress()) + "--mac = " + btDevice.getAddress());
        }
        // The result comes only from the cache, so a device counts as connected only after a
        // status 16 reached this listener and until a status 32 arrives.
        boolean cached = saveConnectDevice.containsKey(btDevice.getAddress());
        Logger.i(
                " BluetoothConnectManager cacheState=" + cached + "--mac = " + btDevice.getAddress());
        return cached;
    }

    @Override
    public void onConnectStatusChanged(String mac, int status) {
        Logger.i(
                "Bluetooth&&== BluetoothConnectManager onConnectStatusChanged mac=" + mac + " status=" + status);
        // 32: disconnected, 16: connected
        if (status == 32) {
            saveConnectDevice.remove(mac);
            if (iConnectStatus != null) {
                iConnectStatus.notifyDisConnectDevice(mac);
            }
        } else if (status == 16) {
            // put is idempotent, so repeated connected events for one MAC keep a single entry.
            saveConnectDevice.put(mac, mac);
        }
    }
}
