/*
 * Declares the device connection screen. The view lists scanned Bluetooth devices, connects to
 * one, changes tabs and opens the camera or Wi-Fi pages. The presenter builds the device list
 * adapter, joins the phone to a Wi-Fi network and connects to a device by IP. It also switches to
 * AP mode and dispatches AP notify events.
 */
package com.pelbero.obsbot.start.contract;

import android.content.Context;

import com.pelbero.obsbot.base.adapter.BaseAdapter;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.smart.remocontract.entity.ApNotifyEventBean;
import com.pelbero.obsbot.start.biz.type.DeviceType;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;

import java.util.List;

public interface IDeviceConnectContract {


    interface View extends LoadingView {
        void allowGoCameraView(boolean blueToothConnect);

        void syncDecorateView(List<ScanBluetoothBean> aliveBluetoothDataList);

        void goCameraActivity();

        /**
         * Has the same signature as IDeviceTabContract.connect.
         */
        void connect(int vH, ScanBluetoothBean bean);

        void modifyConnectType(ScanBluetoothBean bean);

        void updateCardInfo(ScanBluetoothBean bean);

        void goWiFiPage(ScanBluetoothBean bean);

        void modifyStaGoWiFiPage();

        void showGoWifiSettingPage();

        void showBatteryProtectHint(ScanBluetoothBean scanBluetoothBean);

        /**
         * The tab value is limited by the DeviceType.DeviceTab annotation.
         */
        void changeTab(@DeviceType.DeviceTab int mainTab);

        boolean isShowBleDisPage();
    }

    interface Presenter {

        BaseAdapter<ScanBluetoothBean> initAdapter(List<ScanBluetoothBean> aliveBluetoothDataList);

        /**
         * The isBle flag comes after the network name, password, BSSID and device IP.
         */
        void phoneConnectWiFi(Context context, String wifiName, String password, String bssid, String deviceIp, boolean isBle);

        /**
         * Takes two separate long durations in milliseconds, timeOut and interval, and the order
         * matters since both are long.
         */
        void connectDevice(String deviceIp, boolean isStaMode, long timeOut, long interval);

        void switch2ApMode(ScanBluetoothBean scanResult);

        void removeListener();

        void dispatchConnectState(ApNotifyEventBean apNotifyEventBean);

        void setConnectScanBluetoothBean(ScanBluetoothBean currentBluetoothBean);
    }
}
