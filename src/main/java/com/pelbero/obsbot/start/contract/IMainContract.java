/*
 * Declares the calls between the main screen and its presenter: Bluetooth scanning and
 * bonded-device lookup against a BluetoothAdapter the caller passes in, a separate DNS scan, and
 * queries for the app version and user info. Results come back through the View's
 * notifyBondedDevices and updateUserInfo, and the View also inherits LoadingView.
 */
package com.pelbero.obsbot.start.contract;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.widget.ImageView;

import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.start.ui.MainActivity;

import java.util.Set;

public interface IMainContract {

    interface Presenter {

        void scanBluetooth(Context context, BluetoothAdapter bluetoothAdapter);

        void stopScanBluetooth(Context context, BluetoothAdapter bluetoothAdapter);

        void queryBondedDevices(Context context, BluetoothAdapter bluetoothAdapter);

        void syncAppVersionState(ImageView imageView);

        void queryUserInfo(MainActivity activity);

        boolean queryBlueScanState();

        void startDnsScan(Context context);

        void stopDnsScan();

        void clearScanDevices();
    }

    interface View extends LoadingView {
        /**
         * Receives a Set, so the devices arrive in no set order.
         */
        void notifyBondedDevices(Set<BluetoothDevice> devices);

        void updateUserInfo(UserInfoBean infoBean);

    }
}
