/*
 * Implemented by BluetoothConnectManager, which passes itself to BlueConnectHelper to get
 * connection results.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface IConnectStatus {

     void connectStatus(String announceToTarget, int code, BleGattProfile data);

     void  notifyDisConnectDevice(String macAddress);

}
