/*
 * Declares the Wi-Fi setup flow between a screen and its presenter: read a device's Bluetooth
 * config, scan Wi-Fi networks, and connect the phone or the device to a chosen network with a
 * password. The View shows lists, password dialogs and pop-up windows, and is also asked for state
 * such as the current security and BSSID. Connection state arrives at the presenter through
 * dispatchConnectState as a StaNotifyEventBean.
 */
package com.pelbero.obsbot.start.contract;

import android.bluetooth.BluetoothDevice;

import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.smart.remocontract.entity.StaNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.wifi.WifiBean;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;

public interface IWifiConnect {

    interface Presenter {

        void queryBluetoothConfig(BluetoothDevice device);

        void startScanWiFiList(ScanBluetoothBean bean);

        void connectDirectWifi(String ssid);

        /**
         * Takes a ScanBluetoothBean on its own, while startScanWiFiList, phoneConnectTargetWiFi,
         * judgeIsSameNetwork and modifyDeviceWiFiConfig each take one as an argument.
         */
        void setConnectScanBluetoothBean(ScanBluetoothBean bean);

        void phoneConnectTargetWiFi(String ssid, String password,ScanBluetoothBean scanBluetoothBean);

        void handleOnclickItem(WifiBean wifiBean, BaseHolder<WifiBean> baseHolder,int position);

        void removeOnclickItem(WifiBean wifiBean, BaseHolder<WifiBean> baseHolder, int position);

        void judgeIsSameNetwork(ScanBluetoothBean device, WifiBean bean,String password);

        void modifyDeviceWiFiConfig(ScanBluetoothBean scanBluetoothBean, WifiBean bean,String password);

        void dispatchConnectState(StaNotifyEventBean staNotifyEventBean);

    }

    interface View extends LoadingView {

        void startScanWiFiList();

        void showConnectView(WifiBean wifiBean);

        void showWiFiGoSettingPage(String wifiName);

        void saveAndConnectWifi(String ssid, String password, ScanBluetoothBean bluetoothBean);

        String getCurrentSecurity();

        String getCurrentBssid();

        void showPasswordDialog(WifiBean wifiBean,boolean hasDevice);

        void addOtherWifi();

        boolean isShowBleDisPage();

        void showQueryPopWindow();

        void hideQueryPopWindow();

        void modifyPopWindowContent(String content);

        void notifyStatus();

        void goCameraActivity();

    }
}
