/*
 * Drives the main screen's device discovery and account display. Nearby devices arrive two ways: a
 * Bluetooth LE scan whose results go into one BlueScanParser, and IpScanner network discovery
 * whose found and lost services go through DnsBean2BlueBeanHelper into the same parser and the
 * shared DeviceShareViewModel. After each scan start, a repeating watchdog restarts the BLE scan
 * whenever no device has been reported for 10 seconds. The watchdog is disarmed by
 * stopScanBluetooth, by a missing or disabled adapter, and on ON_DESTROY. Permission checks gate
 * both scanning and the bonded-device query. The presenter also loads user info and toggles the
 * app-update badge. Several paths cast the view to MainActivity, so that is the view type they
 * expect.
 */
package com.pelbero.obsbot.start.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.inuker.bluetooth.library.search.SearchResult;
import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.remocontract.entity.scan.DnsBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BluetoothConnectManager;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BluetoothScanListener;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.biz.appUpgrade.AppUpgradeBean;
import com.pelbero.obsbot.start.biz.bluetooth.BlueScanParser;
import com.pelbero.obsbot.start.biz.devicedns.IpScanner;
import com.pelbero.obsbot.start.biz.dns.DnsBean2BlueBeanHelper;
import com.pelbero.obsbot.start.contract.IMainContract;
import com.pelbero.obsbot.start.ui.MainActivity;
import com.pelbero.obsbot.start.viewMode.DeviceShareViewModel;

import presenter.BasePresenter;
import app.network.BaseCallback;
import app.config.PreferenceStore;
import handler.MainThreadHandler;
import logging.Logger;
import app.login.ApiUrls;
import com.hjq.permissions.OnPermissionCallback;
import app.remote.api.RemoteApi;
import errors.ErrorHandler;
import toast.ToastUtils;
import app.util2.AppContext;
import app.util2.DeviceInfo;
import app.util2.EmptyUtils;
import app.util2.PermissionUtils;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainPresenter extends BasePresenter<IMainContract.View> implements IMainContract.Presenter, LifecycleEventObserver, IpScanner.ScanDeviceListener {
    private static final String TAG = "MainPresenter";
    /**
     * Non-null while the watchdog is armed. stopCycleRefreshBlue resets it to null so that
     * cycleRefreshBlue can arm it again.
     */
    private ScheduledFuture<?> scanBlueScheduledFuture;
    private BluetoothScanListener mBluetoothScanListener;
    /**
     * True from onSearchStarted until onSearchStopped or onSearchCanceled; queryBlueScanState
     * reports it.
     */
    private final AtomicBoolean scanStateTag = new AtomicBoolean();
    private DeviceShareViewModel deviceShareViewModel;
    private BlueScanParser blueScanParser;

    /**
     * Creates the single parser that both BLE results and network-discovered devices feed.
     */
    public MainPresenter() {
        if (blueScanParser == null) {
            blueScanParser = new BlueScanParser();
        }
    }

    /**
     * Stamped each time a BLE device is found. It starts at 0, so the first watchdog check always
     * sees a gap far over 10 s unless a device has arrived before it.
     */
    private long lastNotifyScanDataTime;

    /**
     * Arms the watchdog only if it is not already armed. It runs first after 1000 ms and then
     * every 10000 ms. On a run with the last device seen at t=0, a check at t=10.5 s finds 10500 >
     * 10000, stops the scan and restarts it, while a check at t=9 s does nothing. A null or
     * disabled adapter disarms the watchdog instead.
     */
    private void cycleRefreshBlue() {
        if (scanBlueScheduledFuture == null) {
            scanBlueScheduledFuture = MainThreadHandler.getInstance().scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    try {
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - lastNotifyScanDataTime > 10 * 1000) {
                            BluetoothConnectManager.obtain().stopScanBluetooth();
                            // A view that is null or not a MainActivity throws here. The catch
                            // below only logs it, and the watchdog stays armed for the next run.
                            BluetoothAdapter adapter = ((MainActivity) getMvpView()).getBluetoothAdapter();
                            if (adapter != null) {
                                boolean enabled = adapter.isEnabled();
                                if (enabled) {
                                    realScanBluetooth(adapter);
                                } else {
                                    stopCycleRefreshBlue();
                                }
                            } else {
                                stopCycleRefreshBlue();
                            }
                        }
                    } catch (Exception e) {
                        Logger.d(TAG + "cycleRefreshBlue error =" + e);
                    }
                }
            }, 1000, 10 * 1000, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Obtains the view model lazily from a ViewModelProvider scoped to the MainActivity, then
     * keeps it. It returns null while no view is attached and none has been created yet. The
     * method is synchronized so that creation happens once.
     */
    private synchronized DeviceShareViewModel getDeviceShareViewModel() {
        if (deviceShareViewModel == null && getMvpView() != null) {
            MainActivity mvpView = (MainActivity) getMvpView();
            deviceShareViewModel = new ViewModelProvider(mvpView).get(DeviceShareViewModel.class);
        }
        return deviceShareViewModel;
    }

    /**
     * Does nothing when the adapter has no LE scanner. The listener is built once and reused. Any
     * running scan is stopped before the new one starts, so each call is effectively a restart.
     */
    @SuppressLint("MissingPermission")
    private void realScanBluetooth(BluetoothAdapter adapter) {
        BluetoothLeScanner bluetoothLeScanner = adapter.getBluetoothLeScanner();
        if (bluetoothLeScanner != null) {
            if (mBluetoothScanListener == null) {
                mBluetoothScanListener = new BluetoothScanListener() {
                    @Override
                    public void onDeviceFounded(SearchResult result) {
                        // This timestamp is what the watchdog in cycleRefreshBlue compares
                        // against.
                        lastNotifyScanDataTime = System.currentTimeMillis();
                        blueScanParser.parserBluetoothScanData(result);
                    }

                    @Override
                    public void onScanFailed(int errorCode) {
                        Logger.d(TAG + "blue onScanFailed errorCode =" + errorCode);
                    }

                    @Override
                    public void onSearchCanceled() {
                        scanStateTag.getAndSet(false);
                        Logger.d(TAG + "blue onSearchCanceled =");
                    }

                    // Each scan start attaches the view model when one is available, clears the
                    // parser's saved scan cache and pending delayed updates, and arms the
                    // watchdog. Arming is a no-op when the watchdog is already armed, as happens
                    // after a watchdog-driven restart.
                    @Override
                    public void onSearchStarted() {
                        Logger.d(TAG + " blue onSearchStarted =");
                        scanStateTag.getAndSet(true);
                        DeviceShareViewModel deviceShareViewModel = getDeviceShareViewModel();
                        if (deviceShareViewModel != null) {
                            blueScanParser.setDeviceShareViewModel(deviceShareViewModel);
                        }
                        blueScanParser.clearCacheSaveScan();
                        blueScanParser.clearDelayUpdate();
                        cycleRefreshBlue();
                    }

                    @Override
                    public void onSearchStopped() {
                        scanStateTag.getAndSet(false);
                        Logger.d(TAG + " blue onSearchStopped =");
                    }
                };
            }
            BluetoothConnectManager.obtain().stopScanBluetooth();
            BluetoothConnectManager.obtain().scanBluetooth(mBluetoothScanListener);
        }
    }

    /**
     * cancel(true) also requests interruption of a run in progress. Clearing the field lets a
     * later onSearchStarted re-arm the watchdog.
     */
    private void stopCycleRefreshBlue() {
        if (scanBlueScheduledFuture != null) {
            scanBlueScheduledFuture.cancel(true);
            scanBlueScheduledFuture = null;
        }
    }

    /**
     * A device found on the network is added through the same parser as BLE results. The view
     * model is attached first when available, so both sources update the same device list.
     */
    @Override
    public void callBackDevice(DnsBean bean) {
        DeviceShareViewModel deviceShareViewModel = getDeviceShareViewModel();
        if (deviceShareViewModel != null) {
            blueScanParser.setDeviceShareViewModel(deviceShareViewModel);
        }
        DnsBean2BlueBeanHelper.addDevice(bean, blueScanParser);
    }

    /**
     * Does nothing when no view model can be obtained yet.
     */
    @Override
    public void clearScanDevices() {
        DeviceShareViewModel deviceShareViewModel = getDeviceShareViewModel();
        if (deviceShareViewModel != null) {
            deviceShareViewModel.removeAllDevices();
        }
    }

    /**
     * A lost service is removed only when a view model exists; otherwise it is dropped silently.
     */
    @Override
    public void lostService(DnsBean bean) {
        DeviceShareViewModel deviceShareViewModel = getDeviceShareViewModel();
        if (deviceShareViewModel != null) {
            DnsBean2BlueBeanHelper.removeDevice(bean, deviceShareViewModel);
        }
    }

    /**
     * Only ON_DESTROY acts, and it disarms the watchdog without stopping a scan that is still
     * running. ON_STOP and ON_RESUME are only logged.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_STOP) {
            Logger.d(TAG + " ON_STOP ");
        } else if (event == Lifecycle.Event.ON_RESUME) {
            Logger.d(TAG + " ON_RESUME ");
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            Logger.d(TAG + " ON_DESTROY");
            stopCycleRefreshBlue();
        }
    }

    @Override
    public boolean queryBlueScanState() {
        return scanStateTag.get();
    }

    /**
     * Above API 30 this needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT, and otherwise fine location
     * plus external-storage write. With everything granted, the bonded devices go straight to the
     * view. Otherwise permission is requested: a full grant delivers the devices, a partial grant
     * shows a toast, and a denial with don't-ask-again triggers revokePermissions. getMvpView is
     * not null-checked, so an attached view is required.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void queryBondedDevices(Context context, BluetoothAdapter bluetoothAdapter) {
        if (Build.VERSION.SDK_INT > 30) {
            String[] bluetoothPermission = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            boolean permissionState = PermissionUtils.checkPermissions(context, bluetoothPermission);
            if (permissionState) {
                getMvpView().notifyBondedDevices(bluetoothAdapter.getBondedDevices());
            } else {
                PermissionUtils.requestPermissions(context, null, true, new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            getMvpView().notifyBondedDevices(bluetoothAdapter.getBondedDevices());
                        } else {
                            ToastUtils.show(R.string.activity_request_permission_failed);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNoAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNoAskAgain);
                        if (doNoAskAgain) {
                            PermissionUtils.revokePermissions(context, bluetoothPermission);
                        }
                    }
                }, bluetoothPermission);
            }
            // Returning here keeps the older-platform permission path below from also running.
            return;
        }

        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean permissionFlag = PermissionUtils.checkPermissions(context, permissions);
        if (permissionFlag) {
            getMvpView().notifyBondedDevices(bluetoothAdapter.getBondedDevices());
        } else {
            PermissionUtils.requestPermissions(context, null, true, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    if (allGranted) {
                        getMvpView().notifyBondedDevices(bluetoothAdapter.getBondedDevices());
                    } else {
                        ToastUtils.show(R.string.activity_request_permission_failed);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean doNoAskAgain) {
                    OnPermissionCallback.super.onDenied(permissions, doNoAskAgain);
                    if (doNoAskAgain) {
                        // In this older-platform path, only fine location is passed to
                        // revokePermissions, not the storage permission.
                        PermissionUtils.revokePermissions(context, Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                }
            }, permissions);
        }


    }

    /**
     * Runs only when a login token is stored. A reply containing user_id is stored in
     * AccountManager and in preferences under currentUserInfo, then shown on the view. An
     * error_code reply goes to ErrorHandler, and any other reply is ignored. Parse failures are
     * caught and logged.
     */
    @Override
    public void queryUserInfo(MainActivity activity) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean != null) {
            RemoteApi.queryUserInfo(ApiUrls.userInfosUrl()
                    , userLoginTokenBean.getToken(), new BaseCallback<JsonObject>() {
                        @Override
                        public void onNext(JsonObject jsonObject) {
                            try {
                                if (jsonObject.has(ApiUrls.user_id)) {
                                    UserInfoBean userInfoBean = new Gson().fromJson(jsonObject.toString(), UserInfoBean.class);
                                    AccountManager.obtain().setUserInfoBean(userInfoBean);
                                    PreferenceStore.getInstance().putObject("currentUserInfo", userInfoBean);
                                    // Posted to the main thread, and only fills in a missing saved
                                    // account: the email is used, or the phone when the email is
                                    // empty. The token bean is then stored under that same value.
                                    // For example, an empty email with phone P saves account P and
                                    // the token under key P.
                                    MainThreadHandler.getInstance().execute(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (EmptyUtils.isEmptyText(PreferenceStore.getInstance().getString("account"))) {
                                                String email = userInfoBean.getEmail();
                                                if (EmptyUtils.isEmptyText(email)) {
                                                    email = userInfoBean.getPhone();
                                                }
                                                PreferenceStore.getInstance().putStringAndCommit("account", email);
                                                PreferenceStore.getInstance().putObject(email, userLoginTokenBean);
                                            }

                                        }
                                    });

                                    MainActivity mvpView = (MainActivity) getMvpView();
                                    if (mvpView != null) {
                                        mvpView.updateUserInfo(userInfoBean);
                                    }
                                    Logger.d("queryUserInfo userInfoBean =" + userInfoBean);
                                } else if (jsonObject.has(ApiUrls.errorCode)) {
                                    ErrorCodeBack errorCodeBack = new Gson().fromJson(jsonObject.toString(), ErrorCodeBack.class);
                                    ErrorHandler.handleErrorCode(errorCodeBack.getError_code());
                                }
                            } catch (Exception e) {
                                Logger.d("queryUserInfo error =" + e);
                            }
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.d("queryUserInfo error =" + e);
                        }
                    }, activity.getLifecycle());
        }
    }

    /**
     * Uses the same version split and permission handling as queryBondedDevices, but every granted
     * path starts the BLE scan.
     */
    @Override
    public void scanBluetooth(Context context, BluetoothAdapter bluetoothAdapter) {
        if (Build.VERSION.SDK_INT > 30) {
            String[] bluetoothPermission = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            boolean permissionState = PermissionUtils.checkPermissions(context, bluetoothPermission);
            if (permissionState) {
                realScanBluetooth(bluetoothAdapter);
            } else {
                PermissionUtils.requestPermissions(context, null, true, new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        if (allGranted) {
                            realScanBluetooth(bluetoothAdapter);
                        } else {
                            ToastUtils.show(R.string.activity_request_permission_failed);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNoAskAgain) {
                        OnPermissionCallback.super.onDenied(permissions, doNoAskAgain);
                        if (doNoAskAgain) {
                            PermissionUtils.revokePermissions(context, bluetoothPermission);
                        }
                    }
                }, bluetoothPermission);
            }
            return;
        }

        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean permissionFlag = PermissionUtils.checkPermissions(context, permissions);
        if (permissionFlag) {
            realScanBluetooth(bluetoothAdapter);
        } else {
            PermissionUtils.requestPermissions(context, null, true, new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    if (allGranted) {
                        realScanBluetooth(bluetoothAdapter);
                    } else {
                        ToastUtils.show(R.string.activity_request_permission_failed);
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean doNoAskAgain) {
                    OnPermissionCallback.super.onDenied(permissions, doNoAskAgain);
                    if (doNoAskAgain) {
                        PermissionUtils.revokePermissions(context, Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                }
            }, permissions);
        }

    }

    /**
     * Created on the first startDnsScan with that call's context and with this presenter as
     * listener. Later calls reuse the same scanner and ignore their context.
     */
    private IpScanner ipScanner;

    @Override
    public void startDnsScan(Context context) {
        if (ipScanner == null) {
            ipScanner = new IpScanner(context);
            ipScanner.setScanDeviceListener(this);
        }
        ipScanner.startScanDevice();
    }

    @Override
    public void stopDnsScan() {
        // Calling this before any startDnsScan does nothing.
        if (ipScanner != null) {
            ipScanner.stopScanDevice();
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void stopScanBluetooth(Context context, BluetoothAdapter adapter) {
        Logger.d("stopScanBluetooth" + (mBluetoothScanListener == null));
        // This stops the watchdog, the scan and the parser's pending delayed updates. The next
        // onSearchStarted arms the watchdog again.
        stopCycleRefreshBlue();
        BluetoothConnectManager.obtain().stopScanBluetooth();
        if (blueScanParser != null) {
            blueScanParser.clearDelayUpdate();
        }
    }

    /**
     * The update badge shows only when stored version info has a non-empty version, the local
     * version name is known, and compareVersion of the stored version against the local one is
     * positive. Every other case hides it.
     */
    @Override
    public void syncAppVersionState(ImageView newAppTag) {
        AppUpgradeBean newAppVersion = PreferenceStore.getInstance().getObject("App_Version_Info", AppUpgradeBean.class);
        if (newAppVersion != null && !TextUtils.isEmpty(newAppVersion.getVersion())) {
            String versionName = DeviceInfo.getVersionName(AppContext.getContext());
            if (versionName != null) {
                int compareLocalVersion = DeviceInfo.compareVersion(newAppVersion.getVersion(), versionName);
                if (compareLocalVersion > 0) {
                    newAppTag.setVisibility(View.VISIBLE);
                } else {
                    newAppTag.setVisibility(View.GONE);
                }
            } else {
                newAppTag.setVisibility(View.GONE);
            }
        } else {
            newAppTag.setVisibility(View.GONE);
        }
    }
}
