/*
 * Singleton that drives the app's BLE link to the camera: it scans, connects through
 * BlueConnectHelper, subscribes to notifications through BluetoothNotify, then runs a status
 * handshake before telling its listener the link is usable. Control moves from connectBleDevice to
 * BlueConnectHelper and back into connectStatus, which reports the link state and subscribes; a
 * successful subscription calls onNotifySuccess, which queues repeated queryBlePrimaryStatus calls
 * on CycleWorker until one succeeds. Incoming bytes flow through BlueTransReceiveData into
 * BlueParser, which shares one SendAgainPackageHandle with a resend task that exists only while
 * connected. Each connection result restarts scanning with the last scan listener.
 */
package com.pelbero.obsbot.smart.remocontract.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.pelbero.obsbot.smart.remocontract.connect.SendAgainPackageHandle;
import com.pelbero.obsbot.smart.remocontract.packet.SendPacket;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import com.inuker.bluetooth.library.receiver.listener.BluetoothBondListener;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import com.inuker.bluetooth.library.search.response.SearchResponse;

import app.util2.AppContext;

import handler.MainThreadHandler;

import logging.Logger;

public class BluetoothConnectManager implements IConnectStatus, BluetoothNotify.BlueNotifyListener<String> {

    private static final String TAG = "BluetoothConnectManager";
    /**
     * volatile so the double-checked locking in obtain never hands out a reference to a half-built
     * instance.
     */
    private static volatile BluetoothConnectManager bluetoothConnectManager;
    private final BluetoothManager bluetoothManager;

    /**
     * 蓝牙状态改变监听
     */
    private final List<IModifyModeListener> iModifyModeListenerList = new CopyOnWriteArrayList<>();
    /**
     * 是否正在扫描
     */
    private final AtomicBoolean scanBlueTag = new AtomicBoolean();
    /**
     * Holds the SearchResponse of the newest search; written before mClient.search and read on
     * callback threads, hence volatile, so callbacks can tell by identity whether they belong to
     * the current search.
     */
    private volatile SearchResponse scanResponse;

    /**
     * 蓝牙管理器
     */
    private final BluetoothClient mClient = new BluetoothClient(AppContext.getContext());
    /**
     * Receives this as its IConnectStatus, so connection results come back through connectStatus
     * and notifyDisConnectDevice; it also owns the saveConnect map whose values are device
     * addresses.
     */
    private final BlueConnectHelper blueConnectHelper = new BlueConnectHelper(mClient, this);
    /**
     * Last listener that started a search; connectStatus and disConnectAllBleDevice reuse it to
     * restart scanning, and while it is null those restarts do nothing.
     */
    private BluetoothScanListener mBluetoothScanListener;
    private final BluetoothNotify bluetoothNotify = new BluetoothNotify();
    /**
     * Queued handshake task, or null; stopJob removes it from CycleWorker and clears it.
     */
    private CycleTask bluetoothHandShake;
    private BluetoothBondListener bluetoothBondListener;
    /**
     * Created once in the constructor and shared by the parser, addSendPacket and each
     * BlueSendPacketAgainTask.
     */
    private final SendAgainPackageHandle sendAgainPackageHandle;
    /**
     * Non-null only between a connected and a disconnected report in notifyConnectState.
     */
    private BlueSendPacketAgainTask blueSendPacketAgainTask;

    private BluetoothConnectManager() {
        // Wires the receive path once: notification bytes go to this receiver, whose parser shares
        // sendAgainPackageHandle, and notify results come back to this manager as
        // BlueNotifyListener.
        BlueTransReceiveData bluetoothTransReceiveData = new BlueTransReceiveData();
        sendAgainPackageHandle = new SendAgainPackageHandle();
        bluetoothTransReceiveData.transHandlePackage(sendAgainPackageHandle);
        bluetoothNotify.setReceiveData(mClient, bluetoothTransReceiveData, this);
        bluetoothManager = (BluetoothManager) AppContext.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onNotifyCanceled(String macAddress) {
        // Only logs the failure and the client's current connect state; no retry or disconnect
        // follows, and the handshake is not started.
        Logger.i(TAG + " miio-bluetooth onNotifyCanceled" + macAddress);
        Logger.i(TAG + " miio-bluetooth onNotifyCanceled connectState =" + mClient.getConnectStatus(macAddress));
    }

    @Override
    public void onNotifySuccess(String macAddress) {
        Logger.i(TAG + TAG + " miio-bluetooth onNotifySuccess==  " + macAddress);
        // A successful subscription is the only place in this class that starts the handshake.
        registerBleNotify(true);
    }

    /**
     * 验证是否需要进行断开连接
     */
    private synchronized void checkAndDisConnect(BluetoothDevice device) {
        // Values, not keys, are compared with the device address; every matching saved link is
        // disconnected before a new connect so the same device is not left linked twice.
        ConcurrentHashMap<String, String> saveConnect = blueConnectHelper.getSaveConnect();
        if (saveConnect.size() > 0) {
            Set<String> removes = new HashSet<>();
            for (Map.Entry<String, String> item : saveConnect.entrySet()) {
                String address = item.getValue();
                if (Objects.equals(address, device.getAddress())) {
                    mClient.disconnect(address);
                    removes.add(address);
                }
            }

            for (String removeAddress : removes) {
                saveConnect.remove(removeAddress);
            }
        }
    }

    /**
     * 进行解绑操作
     */
    private void deleteBlueBind(BluetoothDevice device) {
        try {
            // removeBond is not public Android API, so it is reached by reflection; any exception,
            // such as a missing method, is caught and only logged.
            Method removeBondMethod = BluetoothDevice.class.getMethod("removeBond");
            removeBondMethod.setAccessible(true);
            Object result = removeBondMethod.invoke(device);
            if (result != null) {
                Logger.i("deleteBlueBind result =" + result);
            } else {
                Logger.i("deleteBlueBind result null  removeBondMethod= result");
            }
        } catch (Exception e) {
            Logger.d("deleteBlueBind error=" + e);
        }
    }

    private void notifyConnectState(boolean isConnect) {
        // Listeners hear the new state before the resend task is started or stopped.
        for (IModifyModeListener item : iModifyModeListenerList) {
            if (item != null) {
                item.connectState(isConnect);
            }
        }

        if (isConnect) {
            // The null check keeps one resend task per connection even when several connected
            // codes arrive in a row.
            if (blueSendPacketAgainTask == null) {
                blueSendPacketAgainTask = new BlueSendPacketAgainTask(sendAgainPackageHandle);
                MainThreadHandler.getInstance().execute(blueSendPacketAgainTask);
            }
        } else {
            if (blueSendPacketAgainTask != null) {
                // Stops the running task and drops it, so the next connected report creates a
                // fresh one.
                blueSendPacketAgainTask.stopThread();
                blueSendPacketAgainTask = null;
            }
        }
    }

    /**
     * Lazily creates the single instance with double-checked locking on the class.
     */
    public static BluetoothConnectManager obtain() {
        if (bluetoothConnectManager == null) {
            synchronized (BluetoothConnectManager.class) {
                if (bluetoothConnectManager == null) {
                    bluetoothConnectManager = new BluetoothConnectManager();
                }
            }
        }
        return bluetoothConnectManager;
    }

    private void registerBleNotify(boolean isConnect) {
        if (isConnect) {
            // stopJob removes any pending handshake and nulls the field, so the check below passes
            // and each successful subscription starts a fresh handshake instead of stacking a
            // second one.
            stopJob();
            if (bluetoothHandShake == null) {
                (bluetoothHandShake = new CycleTask() {
                    @Override
                    public void run() {
                        Logger.i("BluetoothConnectManager queryBluetoothVersion");
                        SendCommandManager.obtain().getCameraSender()
                                .queryBlePrimaryStatus(new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean isSuccess) {
                                // The first successful reply calls stopJob, removing the task from
                                // CycleWorker so no more status queries are sent; a failed reply
                                // only logs and leaves the task queued for its next run.
                                if (isSuccess) {
                                    BluetoothConnectManager.this.stopJob();
                                    BlueStatusBean blueStatusBean = CameraStatusManager.obtain().getmBlueStatusBean();
                                    Logger.i("BluetoothConnectManager queryBluetoothVersion blueStatusBean =" + blueStatusBean);
                                    // The bean is read from CameraStatusManager once the query
                                    // succeeds; for example app = 2 means another app is connected
                                    // too, so listeners are not told to register and the handshake
                                    // stays stopped.
                                    if (blueStatusBean.getApp() > 1) {
                                        Logger.d("BluetoothConnectManager queryBluetoothVersion other app connect");
                                        return;
                                    }
                                    Logger.i("BluetoothConnectManager iModifyModeListenerList =" + iModifyModeListenerList.size());
                                    for (IModifyModeListener item : iModifyModeListenerList) {
                                        if (item != null) {
                                            item.registerBleNotify(true);
                                        }
                                    }
                                } else {
                                    Logger.i("BluetoothConnectManager queryBluetoothVersion failed");
                                }
                            }
                        });
                    }
                }).setDelayTime(150L);
                // The 150 delay and the send count of 20 are handed to CycleWorker, which decides
                // how often and how many times the query repeats.
                bluetoothHandShake.setSendCount(20);
                CycleWorker.getInstance().sendTask(bluetoothHandShake);
            }
        } else {
            // The false path tells listeners directly, with no handshake.
            for (IModifyModeListener item : iModifyModeListenerList) {
                if (item != null) {
                    item.registerBleNotify(false);
                }
            }
        }
    }

    /**
     * synchronized because both the subscription path and the handshake callback call it.
     */
    private synchronized void stopJob() {
        if (bluetoothHandShake != null) {
            CycleWorker.getInstance().removeTask(bluetoothHandShake);
            bluetoothHandShake = null;
        }
    }

    private void unRegisterBond() {
        if (bluetoothBondListener != null) {
            mClient.unregisterBluetoothBondListener(bluetoothBondListener);
            bluetoothBondListener = null;
        }
    }

    /**
     * Replaces any earlier listener; a null argument is stored but skipped by every notify loop in
     * this class.
     */
    public void addIModifyModeListener(IModifyModeListener modifyModeListener) {
        //只保留一个监听
        iModifyModeListenerList.clear();
        iModifyModeListenerList.add(modifyModeListener);
        Logger.d(TAG + " addIModifyModeListener=");
    }

    public void addSendPacket(SendPacket sendPacket) {
        // Hands the packet to the same handle the parser and the resend task use.
        if (sendAgainPackageHandle != null) {
            sendAgainPackageHandle.addPacket(sendPacket);
        }
    }

    public void clearSendBlePacket() {
        // Does nothing while no resend task exists, that is, before a connected report or after a
        // disconnected one.
        if (blueSendPacketAgainTask != null) {
            blueSendPacketAgainTask.releaseAllSend();
        }
    }

    @SuppressLint("MissingPermission")
    public void connectBleDevice(BluetoothDevice bluetoothDevice) {
        Logger.d(TAG + " connectBleDevice address = " + bluetoothDevice.getAddress());
        Logger.d(TAG + " connectBleDevice name = " + bluetoothDevice.getName());
        checkAndDisConnect(bluetoothDevice);
        String macAddress = bluetoothDevice.getAddress();
        if (TextUtils.isEmpty(macAddress)) {
            notifyConnectState(false);
            return;
        }

        if (isBlueConnect(bluetoothDevice)) {
            Logger.d(TAG + " is device connect =" + bluetoothDevice.getAddress());
            for (IModifyModeListener item : iModifyModeListenerList) {
                if (item != null) {
                    item.registerBleNotify(true);
                }
            }
        } else {
            // Scanning is stopped before connecting; connectStatus restarts it afterwards.
            stopScanBluetooth();
            blueConnectHelper.connectDevice(bluetoothDevice);
        }
    }

    @Override
    public void connectStatus(String macAddress, int code, BleGattProfile bleGattProfile) {
        Logger.i(TAG + " connectStatus code = " + code + "--" + macAddress + "--BleGattProfile-" + (bleGattProfile == null));
        switch (code) {
            case 0:
            case 1:
            case 16: {
                notifyConnectState(true);
                bluetoothNotify.startBlueNotify(macAddress);
                break;
            }
            default: {
                notifyConnectState(false);
                bluetoothNotify.stopBlueNotify(macAddress);
                mClient.refreshCache(macAddress);
            }
        }
        scanBluetooth(mBluetoothScanListener);
    }

    public void disConnectAllBleDevice() {
        // Disconnects every saved address, clears the helper's records, then restarts scanning
        // with the last scan listener.
        Logger.i("BluetoothConnectManagerdisConnectAllBleDevice");
        if (mClient != null) {
            ConcurrentHashMap<String, String> saveConnect = blueConnectHelper.getSaveConnect();
            if (saveConnect.size() > 0) {
                for (Map.Entry<String, String> item : saveConnect.entrySet()) {
                    String address = item.getValue();
                    if (address != null) {
                        mClient.disconnect(address);
                        Logger.i("BluetoothConnectManagerdisconnect + " + address);
                    }
                }
            }
            blueConnectHelper.clearAllConnectDevice();
            scanBluetooth(mBluetoothScanListener);
        }
    }


    @SuppressLint("MissingPermission")
    public void disConnectBluetooth(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        blueConnectHelper.disConnectBluetooth(device);
    }

    public String getCacheBluetoothDevice() {
        // Returns the first non-null saved address, or null when there is none; with several saved
        // links, which one comes first depends on ConcurrentHashMap iteration order.
        ConcurrentHashMap<String, String> saveConnect = blueConnectHelper.getSaveConnect();
        if (saveConnect.size() > 0) {
            for (Map.Entry<String, String> item : saveConnect.entrySet()) {
                String address = item.getValue();
                if (address != null) {
                    return address;
                }
            }
        }
        return null;
    }

    public BluetoothClient getClient() {
        return mClient;
    }

    /**
     * 是否已连接该设备
     */
    public boolean isBlueConnect(BluetoothDevice bluetoothDevice) {
        return blueConnectHelper.isConnectDevice(bluetoothDevice);
    }

    public boolean isBluetoothEnable() {
        // Uses the BluetoothManager fetched at construction; false when the device has no adapter.
        if (bluetoothManager.getAdapter() != null) {
            return bluetoothManager.getAdapter().isEnabled();
        } else {
            return false;
        }
    }

    /**
     * 检测蓝牙是否打开
     */
    public boolean isOpenBluetooth(Context context) {
        // Same check as isBluetoothEnable, but through the application context of the given
        // context.
        BluetoothManager bluetoothManager = (BluetoothManager) context.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager.getAdapter() != null) {
            return bluetoothManager.getAdapter().isEnabled();
        } else {
            return false;
        }
    }

    @Override
    public void notifyDisConnectDevice(String macAddress) {
        // Called when a link drops; only the notification subscription is cancelled here, and
        // listeners are not told.
        bluetoothNotify.stopBlueNotify(macAddress);
    }

    public void remoAllIModifyListener() {
        iModifyModeListenerList.clear();
        Logger.d("BluetoothConnectManager remoAllIModifyListener=");
    }

    public void removeIModifyModeListener(IModifyModeListener modifyModeListener) {
        iModifyModeListenerList.remove(modifyModeListener);
        Logger.d("BluetoothConnectManager removeIModifyModeListener=" + modifyModeListener);
    }

    /**
     * Starts one search at a time: compareAndSet lets only the first caller through. A call made
     * while a search runs is ignored together with its listener, so the stored listener stays the
     * old one. A null listener is rejected before the flag is touched.
     */
    public void scanBluetooth(BluetoothScanListener mBluetoothScanListener) {
        if (mBluetoothScanListener == null) {
            return;
        }
        if (scanBlueTag.compareAndSet(false, true)) {
            this.mBluetoothScanListener = mBluetoothScanListener;
            // A BLE-only search with Integer.MAX_VALUE as its duration, so it keeps running until
            // stopSearch, a failure or a cancel ends it.
            SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(Integer.MAX_VALUE, 1).build();
            // scanResponse is set before the search is handed over, so every callback can compare
            // itself with it.
            mClient.search(request, scanResponse = new SearchResponse() {
                @Override
                public void onDeviceFounded(SearchResult searchResult) {
                    // Callbacks relay to the listener captured for this search, not to the field,
                    // so a later change of listener does not redirect them.
                    mBluetoothScanListener.onDeviceFounded(searchResult);
                }

                @Override
                public void onScanFailed(int errorCode) {
                    // A late callback of a scan already stopped and replaced leaves the new one's flag.
                    if (scanResponse == this) {
                        scanBlueTag.set(false);
                    }
                    mBluetoothScanListener.onScanFailed(errorCode);
                }

                @Override
                public void onSearchCanceled() {
                    if (scanResponse == this) {
                        scanBlueTag.set(false);
                    }
                    mBluetoothScanListener.onSearchCanceled();
                }

                @Override
                public void onSearchStarted() {
                    // Starting does not touch scanBlueTag; the flag was already set when the
                    // search was requested.
                    mBluetoothScanListener.onSearchStarted();
                }

                @Override
                public void onSearchStopped() {
                    if (scanResponse == this) {
                        scanBlueTag.set(false);
                    }
                    mBluetoothScanListener.onSearchStopped();
                }
            });
        }
    }

    public void stopScanBluetooth() {
        // compareAndSet makes a stop while idle a no-op, and clearing the flag here rather than in
        // onSearchStopped lets scanBluetooth start a new search right away.
        if (scanBlueTag.compareAndSet(true, false)) {
            mClient.stopSearch();
        }
    }


}
