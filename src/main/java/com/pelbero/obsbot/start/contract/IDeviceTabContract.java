/*
 * Declares device tab callbacks that each act on a ScanBluetoothBean: connect, change connection
 * type, switch tabs, show a battery hint, and sleep or wake the device.
 */
package com.pelbero.obsbot.start.contract;

import com.pelbero.obsbot.start.entity.ScanBluetoothBean;

public interface IDeviceTabContract {


    void connect(int vH, ScanBluetoothBean bean);

    void modifyConnectType(ScanBluetoothBean bean);


    void tabChange(int mainTab, ScanBluetoothBean connectBluetoothBean);

    void showBatteryProtectHint(ScanBluetoothBean scanBluetoothBean);

    void sleepDevice(ScanBluetoothBean scanBluetoothBean);

    void wakeupDevice(ScanBluetoothBean scanBluetoothBean);

}
