/*
 * Keeps the scanned device list and a refresh flag for the connection-change screen. Add and
 * remove calls made off the main thread re-post themselves to it through MainThreadHandler. They
 * then change the one list instance in place and publish it again. The list starts empty and the
 * flag starts false.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;

import java.util.ArrayList;
import java.util.List;

import handler.MainThreadHandler;

import app.util2.AppContext;
import app.util2.StringUtils;
import app.util2.DeviceInfo;

public class ChangeConnectViewModel extends ViewModel {

    /**
     * The same list instance is changed and set again, so observers receive the same reference
     * each time. They cannot detect a change by comparing references.
     */
    private final SimplePeekLiveData<List<ScanBluetoothBean>> deviceList = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<Boolean> refreshDevice = new SimplePeekLiveData<>();


    public ChangeConnectViewModel() {
        // Seeding makes getValue non-null for the mutators. addDevices can replace the list with
        // any reference, including null, after which adding and removing do nothing.
        deviceList.setValue(new ArrayList<>());
        refreshDevice.setValue(false);
    }


    /**
     * An off-thread call returns at once and runs later on the main thread, so the device may not
     * be in the list yet when this returns.
     */
    public synchronized void addDevice(ScanBluetoothBean bean) {
        if (!MainThreadHandler.getInstance().isMainThread()) {
            MainThreadHandler.getInstance().post(() -> addDevice(bean));
            return;
        }
        List<ScanBluetoothBean> currentList = this.deviceList.getValue();
        if (currentList != null) {
            // contains calls bean.equals(item), while the loop calls item.equals(bean). If those
            // disagree, existing stays null and nothing happens. The loop finds the stored
            // instance so that updates reach the object observers already hold.
            if (currentList.contains(bean)) {
                ScanBluetoothBean existing = null;
                for (ScanBluetoothBean item : currentList) {
                    if (item.equals(bean)) {
                        existing = item;
                        break;
                    }
                }
                if (existing == null) {
                    return;
                }

                // When the incoming bean has no Bluetooth device but the stored one has, only the
                // router match is recomputed. STA mode compares the phone's Wi-Fi IP with the
                // stored device IP. Otherwise it compares the phone's network name with the stored
                // device name. An incoming Bluetooth device is copied only when the stored entry
                // lacks one. All other incoming fields are dropped.
                if (bean.getBluetoothDevice() == null && existing.getBluetoothDevice() != null) {
                    if (bean.isStaMode()) {
                        existing.setInSameRouter(StringUtils.isInSameRouter(DeviceInfo.getWifiIpString(AppContext.getContext()), existing.getDeviceIp()));
                    } else {
                        existing.setInSameRouter(StringUtils.isEqualNonEmpty(DeviceInfo.getNetworkName(AppContext.getContext()), existing.getDeviceName()));
                    }
                } else if (bean.getBluetoothDevice() != null && existing.getBluetoothDevice() == null) {
                    existing.setBluetoothDevice(bean.getBluetoothDevice());
                }

                if (MainThreadHandler.getInstance().isMainThread()) {
                    this.deviceList.setValue(currentList);
                } else {
                    this.deviceList.postValue(currentList);
                }
            } else {
                // New devices are appended, so the list keeps arrival order.
                currentList.add(bean);
                if (MainThreadHandler.getInstance().isMainThread()) {
                    this.deviceList.setValue(currentList);
                } else {
                    this.deviceList.postValue(currentList);
                }
            }
        }
    }

    /**
     * Replaces the list reference without moving to the main thread. Later in-place edits change
     * the caller's list.
     */
    public void addDevices(List<ScanBluetoothBean> bleBeans) {
        deviceList.setValue(bleBeans);
    }

    public SimplePeekLiveData<List<ScanBluetoothBean>> getDeviceList() {
        return deviceList;
    }

    public SimplePeekLiveData<Boolean> getRefreshDevice() {
        return refreshDevice;
    }

    public synchronized void removeDevice(ScanBluetoothBean bean) {
        if (!MainThreadHandler.getInstance().isMainThread()) {
            MainThreadHandler.getInstance().post(() -> removeDevice(bean));
            return;
        }
        List<ScanBluetoothBean> currentList = this.deviceList.getValue();
        if (currentList != null) {
            // Removal matches by equals. A missing bean leaves the list unchanged, but it is still
            // published.
            currentList.remove(bean);
            if (MainThreadHandler.getInstance().isMainThread()) {
                this.deviceList.setValue(currentList);
            } else {
                this.deviceList.postValue(currentList);

            }
        }
    }

    public synchronized void removeAllDevices() {
        if (!MainThreadHandler.getInstance().isMainThread()) {
            MainThreadHandler.getInstance().post(this::removeAllDevices);
            return;
        }
        List<ScanBluetoothBean> currentList = this.deviceList.getValue();
        if (currentList != null) {
            currentList.clear();
            if (MainThreadHandler.getInstance().isMainThread()) {
                this.deviceList.setValue(currentList);
            } else {
                this.deviceList.postValue(currentList);
            }
        }
    }


    /**
     * Sets the value directly on the main thread and posts it otherwise. If several posts happen
     * before dispatch, LiveData delivers only the last one.
     */
    public void setRefreshDeviceState(boolean refreshDevice) {
        if (MainThreadHandler.getInstance().isMainThread()) {
            this.refreshDevice.setValue(refreshDevice);
        } else {
            this.refreshDevice.postValue(refreshDevice);
        }
    }
}
