/*
 * A process-wide singleton holding Bluetooth device state that any screen can reach through
 * obtain(). It keeps three kinds of state: a set of device addresses that have been connected,
 * mirrored to preferences under "deviceName"; a single connected flag; and two ScanBluetoothBean
 * references for the selected device. initConnectDevice reloads the saved addresses into the set,
 * so it must run before isContainDevice can report devices from earlier sessions. Each
 * addConnectDevice rewrites the whole stored list from the current set.
 */
package com.pelbero.obsbot.start.biz.devicestate;

import com.pelbero.obsbot.start.entity.ScanBluetoothBean;

import app.config.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceStateManager {

    /**
     * Volatile so that a thread passing the unlocked null check sees a fully constructed instance.
     */
    private static volatile DeviceStateManager mDeviceStateManager;


    private DeviceStateManager() {
    }

    public static DeviceStateManager obtain() {
        if (mDeviceStateManager == null) {
            synchronized (DeviceStateManager.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (mDeviceStateManager == null) {
                    mDeviceStateManager = new DeviceStateManager();
                }
            }
        }
        return mDeviceStateManager;
    }


    /**
     * Used as a concurrent set, with each address stored as both key and value, so adding a
     * duplicate still leaves one entry.
     */
    private final ConcurrentHashMap<String, String> connectDevices = new ConcurrentHashMap<>();

    public void addConnectDevice(String addr) {
        connectDevices.put(addr, addr);
        // The snapshot follows the map's iteration order, not the order in which devices were
        // added.
        List<String> cacheDevice = new ArrayList<>(connectDevices.keySet());
        PreferenceStore.getInstance().putList("deviceName", cacheDevice);
    }

    //仅代表是否连接过，具体需要结合其他条件进行判定
    public boolean isContainDevice(String deviceName) {
        return connectDevices.containsKey(deviceName);
    }

    private final AtomicBoolean isConnectDevice = new AtomicBoolean();

    public void modifyDeviceConnectState(boolean isConnect) {
        // The previous value returned by getAndSet is ignored, so this acts as a plain set.
        isConnectDevice.getAndSet(isConnect);
    }

    public boolean isConnectDevice() {
        return isConnectDevice.get();
    }


    public void initConnectDevice() {
        List<String> deviceName = PreferenceStore.getInstance().getList("deviceName", String.class);
        // A null or empty stored list leaves the set unchanged.
        if (deviceName != null && !deviceName.isEmpty()) {
            for (String tempName : deviceName) {
                // Merges into the existing entries rather than replacing them.
                connectDevices.put(tempName, tempName);
            }
        }
    }

    /**
     * 选中设备之后设置对象
     */
    private ScanBluetoothBean targetDeviceBean;

    private ScanBluetoothBean modifyConnectShowBean;

    public void setTargetDeviceBean(ScanBluetoothBean targetDeviceBean) {
        this.targetDeviceBean = targetDeviceBean;
    }

    public ScanBluetoothBean getTargetDeviceBean() {
        return targetDeviceBean;
    }

    public ScanBluetoothBean getModifyConnectShowBean() {
        return modifyConnectShowBean;
    }

    public void setModifyConnectShowBean(ScanBluetoothBean modifyConnectShowBean) {
        this.modifyConnectShowBean = modifyConnectShowBean;
    }


}
