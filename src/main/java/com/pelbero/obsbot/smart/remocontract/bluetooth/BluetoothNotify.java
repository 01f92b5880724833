/*
 * Subscribes to and unsubscribes from notifications of the camera's communication characteristic
 * through the shared BluetoothClient. Each notification's bytes go whole to the IReceiveData
 * receiver, and the subscribe result goes to the BlueNotifyListener: code 0 as success, anything
 * else as cancelled. setReceiveData has to run before startBlueNotify or stopBlueNotify, since
 * mClient is used without a null check.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import android.annotation.SuppressLint;

import logging.Logger;

import com.inuker.bluetooth.library.BluetoothClient;
import com.pelbero.obsbot.smart.remocontract.connect.IReceiveData;

import java.util.UUID;

import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;

public class BluetoothNotify {


    private IReceiveData iReceiveData;
    private BlueNotifyListener<String> blueNotifyListener;
    private BluetoothClient mClient;

    public BluetoothNotify() {
    }

    /**
     * BluetoothConnectManager calls this once from its constructor with its client, a
     * BlueTransReceiveData and itself.
     */
    public void setReceiveData(BluetoothClient mClient, IReceiveData iReceiveData, BlueNotifyListener<String> blueNotifyListener) {
        this.iReceiveData = iReceiveData;
        this.blueNotifyListener = blueNotifyListener;
        this.mClient = mClient;
    }

    @SuppressLint("MissingPermission")
    public void startBlueNotify(final String macAddress) {
        Logger.i("BluetoothNotify== startBlueNotify" + macAddress);
        mClient.notify(macAddress, IBluetoothConfig.bleCommServiceUUId, IBluetoothConfig.bleCommNotifyUUId, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                if (iReceiveData != null) {
                    // The whole array is passed, so its length is the data length.
                    iReceiveData.receiveData(value, value.length);
                }
            }

            @Override
            public void onResponse(int code) {
                Logger.i("BluetoothConnectManager onResponse=" + code);
                // Only 0 counts as a successful subscription; any other code goes to
                // onNotifyCanceled.
                if (code == 0) {
                    if (blueNotifyListener != null) {
                        blueNotifyListener.onNotifySuccess(macAddress);
                    }
                } else {
                    if (blueNotifyListener != null) {
                        blueNotifyListener.onNotifyCanceled(macAddress);
                    }
                }
            }
        });
    }

    @SuppressLint("MissingPermission")
    public void stopBlueNotify(final String macAddress) {
        Logger.i("BluetoothNotify== stopBlueNotify" + macAddress);
        // The unsubscribe result is only logged; callers get no success or failure report.
        mClient.unnotify(macAddress, IBluetoothConfig.bleCommServiceUUId, IBluetoothConfig.bleCommNotifyUUId, code -> {
            Logger.i("stopBlueNotify== onResponse" + code);
        });
    }

    public interface BlueNotifyListener<T> {
        void onNotifyCanceled(T t);

        void onNotifySuccess(T t);
    }
}
