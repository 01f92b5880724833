/*
 * Keeps the device-sharing list and merges each scan result into the entry already stored. A
 * pop-up device is pinned at the index given by syncCurrentPosition, and hideChangeConnect is then
 * signalled. List changes run on the main thread and edit one list instance in place. The phone's
 * IP and SSID are cached and refreshed at most every two seconds for router matching. With sort
 * true, addDevice does not publish, so callers can batch updates and then call updateCurrentList.
 */
package com.pelbero.obsbot.start.viewMode;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.pelbero.obsbot.base.SimplePeekLiveData;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import handler.MainThreadHandler;

import app.util2.AppContext;
import app.util2.StringUtils;
import app.util2.DeviceInfo;

public class DeviceShareViewModel extends ViewModel {

    private final SimplePeekLiveData<List<ScanBluetoothBean>> deviceList = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<Boolean> refreshDevice = new SimplePeekLiveData<>();
    private final SimplePeekLiveData<Boolean> hideChangeConnect = new SimplePeekLiveData<>();
    /**
     * Filled by queryPhoneIp and null before its first call. saveLastQueryTime starts at 0, so the
     * first query always refreshes, because the current epoch millis exceed 2000.
     */
    private String currentWifiSsid;
    private String currentPhoneIp;
    private long saveLastQueryTime;
    /**
     * Atomic because syncCurrentPosition may be called from a thread other than the list mutators.
     * Starts at 0.
     */
    private final AtomicInteger position = new AtomicInteger();


    public DeviceShareViewModel() {
        deviceList.setValue(new ArrayList<>());
        refreshDevice.setValue(false);
    }


    /**
     * With sort true, the list is still changed in place, but observers see it only at the next
     * publish, such as updateCurrentList.
     */
    public synchronized void addDevice(ScanBluetoothBean bean, boolean sort) {
        if (!MainThreadHandler.getInstance().isMainThread()) {
            MainThreadHandler.getInstance().post(() -> addDevice(bean, sort));
            return;
        }
        List<ScanBluetoothBean> currentList = this.deviceList.getValue();
        if (currentList != null) {
            // Example: list [A,B,C], position 1, pop-up C. C is found at index 2, its connect type
            // is saved and it is removed, leaving [A,B]. It is inserted at 1, giving [A,C,B]. When
            // no stored match exists, the connect type becomes 0.
            if (bean.isPop_up()) {
                int tempPosition = getCurrentPosition();
                // The bounds check comes before get so that a position at or past the end counts
                // as not in place instead of throwing.
                boolean isIn = tempPosition < currentList.size() && currentList.get(tempPosition).equals(bean);
                if (!isIn) {
                    int connectType = 0;
                    int index = currentList.indexOf(bean);
                    if (index >= 0 && index < currentList.size()) {
                        ScanBluetoothBean connectBean = currentList.get(index);
                        connectType = connectBean.getDeviceConnectType();
                        // remove(int) takes the matched index. The else branch removes by equals
                        // for a bean that is not in the list.
                        currentList.remove(index);
                    } else {
                        currentList.remove(bean);
                    }
                    bean.setDeviceConnectType(connectType);
                    // Example: with size 3 and position 5, min(3, 0) is 0, so the bean goes to the
                    // head. A position equal to size appends it at the end.
                    if (tempPosition > currentList.size()) {
                        currentList.add(Math.min(currentList.size(), 0), bean);
                    } else {
                        currentList.add(getCurrentPosition(), bean);
                    }
                    // Sent each time a pop-up bean is moved or inserted, never when it is already
                    // at the target index.
                    modifyHideChangeConnectState(true);
                }
            }

            // After a pop-up insert, the entry found is the bean itself. The copying below then
            // mostly writes fields onto themselves, but computed fields such as mode value and
            // router flags can still change.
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
                // Refreshes the throttled phone IP and SSID before the router comparisons below.
                queryPhoneIp();
                // No Bluetooth device means a network-side status update. Fields are copied as
                // sent, including the router flags. modeValue is 1 for STA and 2 otherwise, and is
                // written only when it differs.
                if (bean.getBluetoothDevice() == null) {    // 更新状态和IP
                    boolean isSta = existing.getModeValue() == (bean.isStaMode() ? 1 : 2);
                    if (!isSta) {
                        existing.setModeValue(bean.isStaMode() ? 1 : 2);
                    }
                    existing.setBleMac(bean.getBleMac());
                    existing.setWifi_mac(bean.getWifi_mac());
                    existing.setDeviceIp(bean.getDeviceIp());
                    existing.setWireWiFiIp(bean.getWireWiFiIp());
                    existing.setInSameRouter(bean.isInSameRouter());
                    existing.setInSameWiredByIp(bean.isInSameWiredByIp());
                    existing.setStaMode(bean.isStaMode());
                    existing.setAppConnectState(bean.isAppConnectState());
                    existing.setPop_up(bean.isPop_up());
                    existing.setPx30ConnectState(bean.isPx30ConnectState());
                    existing.setAdapterPlugged(bean.getAdapterPlugged());
                    existing.setCharging(bean.isCharging());
                    existing.setBatteryElectricity(bean.getBatteryElectricity());
                    existing.setChargeProtect(bean.isChargeProtect());
                    existing.setProduceType(bean.getProduceType());
                    existing.setSwivel(bean.isSwivel());
                    existing.setPcConnectState(bean.getPcConnectState());
                } else {           // 更新 BluetoothDevice 及设备信息
                    existing.setBleMac(bean.getBleMac());
                    existing.setDeviceIp(bean.getDeviceIp());
                    existing.setWireWiFiIp(bean.getWireWiFiIp());
                    existing.setModeValue(bean.getModeValue());
                    existing.setSleep(bean.isSleep());
                    existing.setDeviceName(bean.getDeviceName());
                    existing.setPushLiveState(bean.isPushLiveState());
                    existing.setStaMode(bean.isStaMode());
                    existing.setDeviceConnectNetworkName(bean.getDeviceConnectNetworkName());
                    existing.setBluetoothDevice(bean.getBluetoothDevice());
                    if (bean.isStaMode()) {
                        boolean inSameRouter = StringUtils.isInSameRouter(currentPhoneIp, bean.getDeviceIp());
                        boolean isInSameWiredByIp = StringUtils.isInSameRouter(currentPhoneIp, bean.getWireWiFiIp());
                        existing.setInSameRouter(inSameRouter || isInSameWiredByIp);
                        existing.setInSameWiredByIp(isInSameWiredByIp);

                    } else {
                        String wifiSsid = existing.getDeviceOriginName();
                        existing.setInSameRouter(StringUtils.isEqualNonEmpty(currentWifiSsid, wifiSsid));
                        existing.setInSameWiredByIp(StringUtils.isInSameRouter(currentPhoneIp, bean.getWireWiFiIp()));
                    }
                }
                // Power, connection states, pop-up flag, product type and PC state always follow
                // the latest bean in both branches.
                existing.setCharging(bean.isCharging());
                existing.setBatteryElectricity(bean.getBatteryElectricity());
                existing.setAdapterPlugged(bean.getAdapterPlugged());
                existing.setChargeProtect(bean.isChargeProtect());
                existing.setAppConnectState(bean.isAppConnectState());
                existing.setRemoteConnectState(bean.isRemoteConnectState());
                existing.setPx30ConnectState(bean.isPx30ConnectState());
                existing.setSwivel(bean.isSwivel());
                existing.setPop_up(bean.isPop_up());
                existing.setProduceType(bean.getProduceType());
                existing.setPcConnectState(bean.getPcConnectState());
            } else {            // 直接存储列表
                // A new device is appended. A pop-up bean inserted above never reaches here,
                // because contains is then true.
                currentList.add(bean);
            }
            if (!sort) {
                if (MainThreadHandler.getInstance().isMainThread()) {
                    deviceList.setValue(currentList);
                } else {
                    deviceList.postValue(currentList);
                }
            }
        }
    }

    /**
     * Replaces the list reference without moving to the main thread. Later in-place edits change
     * the caller's list.
     */
    public synchronized void addDevices(List<ScanBluetoothBean> bleBeans) {
        deviceList.setValue(bleBeans);
    }

    public int getCurrentPosition() {
        return position.get();
    }


    /**
     * A null owner registers the observer forever.
     */
    public void addModifyChangeConnectObserver(LifecycleOwner lifecycle,@NonNull Observer<Boolean> notify) {
        if (lifecycle != null) {
            hideChangeConnect.observe(lifecycle, notify);
        } else {
            hideChangeConnect.observeForever(notify);
        }
    }

    public SimplePeekLiveData<List<ScanBluetoothBean>> getDeviceList() {
        return deviceList;
    }

    public SimplePeekLiveData<Boolean> getRefreshDevice() {
        return refreshDevice;
    }

    public synchronized void removeDevice(ScanBluetoothBean bean) {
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


    public void setRefreshDeviceState(boolean refreshDevice) {
        if (MainThreadHandler.getInstance().isMainThread()) {
            this.refreshDevice.setValue(refreshDevice);
        } else {
            this.refreshDevice.postValue(refreshDevice);
        }
    }

    /**
     * 重新分发当前列表
     */
    public synchronized void updateCurrentList() {
        // Publishes the same list again so observers run after a batch of addDevice calls made
        // with sort true.
        List<ScanBluetoothBean> currentList = this.deviceList.getValue();
        if (currentList != null) {
            this.deviceList.setValue(currentList);
        }
    }

    public void syncCurrentPosition(int position) {
        // Not range-checked here. addDevice puts a pop-up bean at the head when this index is past
        // the list size.
        this.position.getAndSet(position);
    }


    /**
     * Sets the value on the main thread and posts it otherwise. Posted values are delivered later,
     * and only the last one is kept.
     */
    public void modifyHideChangeConnectState(boolean hide) {
        if (MainThreadHandler.getInstance().isMainThread()) {
            hideChangeConnect.setValue(hide);
        } else {
            hideChangeConnect.postValue(hide);
        }

    }

    /**
     * A null owner registers the observer forever. unRegisterScanBeanObserver removes it.
     */
    public void registerScanBeanObserver(LifecycleOwner lifecycle, @NonNull Observer<List<ScanBluetoothBean>> observer) {
        if (lifecycle == null) {
            deviceList.observeForever(observer);
        } else {
            deviceList.observe(lifecycle, observer);
        }
    }

    public void unRegisterScanBeanObserver(@NonNull Observer<List<ScanBluetoothBean>> observer) {
        deviceList.removeObserver(observer);
    }

    /**
     * Refreshes only when more than 2000 ms have passed. Example: with the last refresh at 10000,
     * a call at 11500 (diff 1500) keeps the cached values, and a call at 12001 refreshes them.
     */
    public void queryPhoneIp() {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - saveLastQueryTime;
        if (diff > 2000) {
            saveLastQueryTime = currentTime;
            currentPhoneIp = DeviceInfo.getWifiIpString(AppContext.getContext());
            currentWifiSsid = DeviceInfo.getNetworkName(AppContext.getContext());
        }
    }
}
