/*
 * The activity lets the user choose a WiFi network for a device found over Bluetooth, then opens
 * the camera screen once the device reports it is bound to a router. On first window focus, or on
 * a refresh tap, it reads the target device from the intent and asks the presenter to query the
 * device's WiFi config over Bluetooth. The presenter then drives this screen through the
 * IWifiConnect.View methods: progress popups, password dialogs, the scan list or a redirect to
 * settings. The phone joins a network either through the system WiFi settings or, on Android 13
 * and above, the add-networks screen, and each reports back to a launcher registered in initData.
 * Device results arrive as EventBus events and end either in CameraActivity or in a refuse-connect
 * popup.
 */
package com.pelbero.obsbot.start.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.LanguageBaseActivity;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.smart.remocontract.DeviceEventManager;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BluetoothConnectManager;
import com.pelbero.obsbot.smart.remocontract.entity.BleDisConnectBean;
import com.pelbero.obsbot.smart.remocontract.entity.wifi.WifiBean;
import com.pelbero.obsbot.smart.remocontract.events.BindRouterEvent;
import com.pelbero.obsbot.smart.remocontract.events.WiFiStaModeNotifyEvent;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.biz.wifi.HandleWifiAdapter;
import com.pelbero.obsbot.start.contract.IWifiConnect;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.presenter.WifiConnectPresenter;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;
import com.pelbero.obsbot.start.widget.WiFiConnectErrorPw;
import com.pelbero.obsbot.start.widget.dialolg.WifiPasswordDialog;
import com.pelbero.obsbot.start2.databinding.ActivityWifiConnectMainBinding;

import bus.EventBusHelper;

import subscribe.EventSubscribe;

import java.util.ArrayList;
import java.util.List;

import handler.MainThreadHandler;

import annotation.BindPresenter;

import org.greenrobot.eventbus.ThreadMode;

import app.config.PreferenceStore;

import toast.ToastUtils;

import app.util2.DeviceInfo;
import app.util2.StringUtils;
import app.util2.TypefaceUtils;

/**
 * Implements the presenter's view contract, and every presenter call in this class goes through
 * getMvpPresenter().
 */
@BindPresenter(WifiConnectPresenter.class)
public class WiFiActivity extends LanguageBaseActivity<IWifiConnect.View, WifiConnectPresenter>
        implements IWifiConnect.View {

    private static final String TAG = "WiFiActivity";
    //附近可用wifi的适配器
    private HandleWifiAdapter handleWifiAdapter;
    /**
     * Intent extra key under which the caller passes the target device's ScanBluetoothBean, read
     * again on every startQueryBluetoothWiFiConfig call.
     */
    public static final String SCALE_TARGET_BEAN = "ScaleTargetBean";
    private ActivityWifiConnectMainBinding activityWifiConnectMainBinding;
    private DefaultPopWindow connectApWiFiPopWindow;
    private ModifyDeviceModePopupWindow modifyDeviceModePopupWindow;
    /**
     * Set by saveAndConnectWifi together with saveConnectSsidName, so the add-networks result
     * callback can retry connectPhoneWifi with the same credentials when a result code is not
     * success.
     */
    private String saveConnectPassword;
    private String saveConnectSsidName;
    private WifiPasswordDialog wifiPasswordDialog;
    /**
     * SSID the user was sent to the system settings to join; the settings result callback compares
     * it with the phone's current network.
     */
    private String targetSsid;
    private ActivityResultLauncher<Intent> activityResultLauncher;
    private WiFiConnectErrorPw wiFiConnectErrorPw;
    private ActivityResultLauncher<Intent> connectWifiResultLauncher;
    /**
     * currentBssid and currentSecurity are recorded from the chosen WifiBean before
     * judgeIsSameNetwork runs, and are read back through getCurrentBssid and getCurrentSecurity.
     */
    private String currentBssid;
    private String currentSecurity;
    private ScanBluetoothBean deviceBean;
    /**
     * Becomes true after the first focus-triggered query, so later focus changes do not start
     * another query.
     */
    private boolean isFirstQuery;

    @Override
    public View contentView() {
        // Kept in a field because initView, eventListener and startScanWiFiList read the views
        // through it.
        activityWifiConnectMainBinding = ActivityWifiConnectMainBinding.inflate(getLayoutInflater());
        return activityWifiConnectMainBinding.getRoot();
    }

    /**
     * Opens the system WiFi settings so the user can join the given network manually.
     */
    private void goWifiSettingPage(String currentSsid) {
        // Stored in a field because the result callback reads targetSsid, not the launched intent.
        this.targetSsid = currentSsid;
        Intent panelIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        activityResultLauncher.launch(panelIntent);
    }

    @Override
    public void initData() {
        // The presenter observes this lifecycle until onDestroy removes it.
        getLifecycle().addObserver(getMvpPresenter());
        // Both launchers are registered here because AndroidX requires registration before the
        // activity is started. This callback ignores the result code: it only checks whether the
        // phone's current network prefix-matches targetSsid. On a match it clears the presenter's
        // stop flag and connects directly; otherwise it shows connect_failed.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            String currentSsid = DeviceInfo.getNetworkName(getApplicationContext());
            boolean isSameNetwork = StringUtils.isPrefixMatch(targetSsid, currentSsid, true);
            if (isSameNetwork) {
                getMvpPresenter().setOnStop(false);
                getMvpPresenter().connectDirectWifi(targetSsid);
            } else {
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.connect_failed);
                Logger.d(TAG + " wifi setting back check failed ");
            }
        });
        // result of the system "add networks" screen used on Android 13+
        connectWifiResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    // The success constant and the result-list extra need API 30, but this
                    // launcher is only launched from the Android 13 and above branch of
                    // saveAndConnectWifi.
                    @RequiresApi(api = Build.VERSION_CODES.R)
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // A cancelled result, or one without the result list, does nothing at all.
                        if (result.getResultCode() == RESULT_OK && result.getData() != null
                                && result.getData().hasExtra(Settings.EXTRA_WIFI_NETWORK_RESULT_LIST)) {
                            ArrayList<Integer> resultCodes = result.getData()
                                    .getIntegerArrayListExtra(Settings.EXTRA_WIFI_NETWORK_RESULT_LIST);
                            if (resultCodes != null) {
                                // saveAndConnectWifi sends a single suggestion, so one code is
                                // expected, but each code in the list is handled in turn.
                                for (Integer resultCode : resultCodes) {
                                    // 0: network added successfully
                                    if (resultCode.intValue() == Settings.ADD_WIFI_RESULT_SUCCESS) {
                                        hideQueryPopWindow();
                                        DeviceEventManager.INSTANCE.adapterNet(WiFiActivity.class.getSimpleName()
                                                + "#onActivityResult  connectDeviceDirect()");
                                        // The network was added, so the query popup is closed and
                                        // the presenter connects to the device directly with the
                                        // stored device bean.
                                        getMvpPresenter().connectDeviceDirect(deviceBean, 20000L, 1500L);
                                    } else {
                                        // Any other code waits 1500 ms, closes the popup and has
                                        // the presenter try the saved SSID and password through
                                        // connectPhoneWifi instead.
                                        MainThreadHandler.getInstance().postDelayed(() -> {
                                            hideQueryPopWindow();
                                            getMvpPresenter().connectPhoneWifi(saveConnectSsidName, saveConnectPassword,
                                                    deviceBean);
                                        }, 1500L);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void initView() {
        TypefaceUtils.applyMediumFont(this, activityWifiConnectMainBinding.titleTv);
        activityWifiConnectMainBinding.wifiRyc.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        activityWifiConnectMainBinding.wifiRyc.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void eventListener() {
        // Refresh checks Bluetooth through the context-based check first;
        // startQueryBluetoothWiFiConfig checks again with isBluetoothEnable before querying.
        activityWifiConnectMainBinding.refreshIv.setOnClickListener(view -> {
            if (!BluetoothConnectManager.obtain().isOpenBluetooth(getApplicationContext())) {
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.open_blue);
                return;
            }
            startQueryBluetoothWiFiConfig();
        });
        activityWifiConnectMainBinding.backIv.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscribers below receive events once the activity starts; unregistration happens
        // only in onDestroy.
        EventBusHelper.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the password dialog whenever the activity leaves the foreground, for example
        // while the system settings screen is open.
        if (wifiPasswordDialog != null) {
            wifiPasswordDialog.dismiss();
        }
    }

    /**
     * Passes a null password to judgeIsSameNetwork, unlike addOtherWifi, which passes the password
     * the user typed.
     */
    private void handleConnect(WifiBean wifiBean) {
        Logger.d("WiFiActivity handleConnect-------" + wifiBean);
        currentBssid = wifiBean.getBSSID();
        currentSecurity = wifiBean.getSecurity();
        getMvpPresenter().setConnectScanBluetoothBean(deviceBean);
        getMvpPresenter().judgeIsSameNetwork(deviceBean, wifiBean, null);
    }

    /**
     * add other wifi
     */
    @Override
    public void addOtherWifi() {
        // The device bean is handed to the presenter before the dialog opens, so it is already set
        // when the callback runs.
        getMvpPresenter().setConnectScanBluetoothBean(deviceBean);
        AddWiFiFragment addWiFiFragment = new AddWiFiFragment();
        addWiFiFragment.setCallBackWifiInfo(new AddWiFiFragment.CallBackWifiInfo() {
            @SuppressLint("MissingPermission")
            @RequiresApi(api = Build.VERSION_CODES.R)
            @Override
            public void handleAddWifi(String ssidName, String wifiPassword, String security) {
                // The bean is built from the typed values only, so its BSSID is whatever WifiBean
                // holds by default. The preference key is "key_" plus the SSID, for example
                // "key_Office" for the SSID "Office".
                WifiBean wifiBean = new WifiBean();
                wifiBean.setSSID(ssidName);
                wifiBean.setPassword(wifiPassword);
                wifiBean.setSecurity(security);
                currentBssid = wifiBean.getBSSID();
                currentSecurity = wifiBean.getSecurity();
                PreferenceStore.getInstance().putBoolean("key_" + ssidName, true);
                getMvpPresenter().judgeIsSameNetwork(deviceBean, wifiBean, wifiPassword);
            }
        });
        addWiFiFragment.show(getSupportFragmentManager(), "addWifi");
    }

    /**
     * Reads the target device from the intent and queries its WiFi config over Bluetooth.
     */
    private void startQueryBluetoothWiFiConfig() {
        // Re-reads the bean from the intent on each call. If the bean or its BluetoothDevice is
        // missing, the method does nothing, and no toast is shown.
        deviceBean = getIntent().getParcelableExtra(SCALE_TARGET_BEAN);
        if (deviceBean != null && deviceBean.getBluetoothDevice() != null) {
            if (!BluetoothConnectManager.obtain().isBluetoothEnable()) {
                ToastUtils.showToast(com.pelbero.obsbot.res.R.string.open_blue);
                return;
            }
            getMvpPresenter().queryBluetoothConfig(deviceBean.getBluetoothDevice());
        }
    }


    @Override
    public void saveAndConnectWifi(String ssidName, String password, ScanBluetoothBean scanBluetoothBean) {
        // Below Android 13 the method does nothing. At 13 and above it saves the credentials and
        // opens the system add-networks screen with one suggestion, whose outcome returns to
        // connectWifiResultLauncher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.saveConnectSsidName = ssidName;
            this.saveConnectPassword = password;
            ArrayList<WifiNetworkSuggestion> wifiProposal = new ArrayList<>();
            WifiNetworkSuggestion.Builder networkSuggestion = new WifiNetworkSuggestion.Builder();
            networkSuggestion.setSsid(ssidName);
            // An empty password leaves the suggestion without a passphrase, so it describes an
            // open network; otherwise WPA2 is used.
            if (!TextUtils.isEmpty(password))
                networkSuggestion.setWpa2Passphrase(password);
            // Marked hidden so the system can join the network even if the SSID is not broadcast.
            networkSuggestion.setIsHiddenSsid(true);
            WifiNetworkSuggestion build = networkSuggestion.build();
            wifiProposal.add(build);
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(Settings.EXTRA_WIFI_NETWORK_LIST, wifiProposal);

            Intent intent = new Intent(Settings.ACTION_WIFI_ADD_NETWORKS);
            intent.putExtras(bundle);
            connectWifiResultLauncher.launch(intent);

        }
    }

    @Override
    public void showConnectView(WifiBean wifiBean) {
        Logger.d("-showConnectView-------" + wifiBean);
        // A 2.4 GHz network first needs the user to confirm in a popup, and cancelling drops the
        // connection attempt. Every other band goes straight to handleConnect.
        if (WifiBean.is24GHz(wifiBean.getFrequency())) {
            showConnect24WiFiTip(wifiBean);
        } else {
            handleConnect(wifiBean);
        }
    }

    @Override
    public void showQueryPopWindow() {
        // Run through runOnUiThread so it can be called from a background thread. The popup is
        // created once and reused, and it is only shown, anchored to the back button, when it is
        // not already shown and the activity is not finishing.
        runOnUiThread(() -> {
            if (modifyDeviceModePopupWindow == null) {
                modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(this);
            }
            if (!modifyDeviceModePopupWindow.isShown() && !isFinishing()) {
                modifyDeviceModePopupWindow.showPopupWindow(findViewById(com.pelbero.obsbot.start2.R.id.back_iv));
            }
        });

    }

    /**
     * Whether the refuse-connect popup is currently shown.
     */
    @Override
    public boolean isShowBleDisPage() {
        // Reports whether the refuse-connect popup from showRefuseConnect is visible, and false if
        // it was never created.
        DefaultPopWindow dialog = this.connectApWiFiPopWindow;
        return dialog != null && dialog.isShowing();
    }

    @Override
    public void modifyPopWindowContent(final String tips) {
        runOnUiThread(() -> {
            if (modifyDeviceModePopupWindow != null) {
                // If the query popup was never created, the new step text is dropped.
                modifyDeviceModePopupWindow.changeShowStepContent(tips);
            }
        });

    }

    @Override
    public void notifyStatus() {
        // Does nothing until startScanWiFiList has created the adapter.
        if (handleWifiAdapter != null) {
            handleWifiAdapter.syncItemStatus();
        }
    }

    private void showConnect24WiFiTip(WifiBean wifiBean) {
        // A new popup is created on each call, and only confirm continues, into handleConnect.
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(this);
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                handleConnect(wifiBean);
            }
        });
        defaultPopWindow.showWithButtons(0, com.pelbero.obsbot.res.R.string.connect_2_4g_wifi_hint,
                com.pelbero.obsbot.res.R.string.common_confirm, com.pelbero.obsbot.res.R.string.common_cancel, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // start the WiFi config query only once, on first focus
        if (hasFocus && !isFirstQuery) {
            isFirstQuery = true;
            startQueryBluetoothWiFiConfig();
        }
    }

    @Override
    public void showWiFiGoSettingPage(String currentSsid) {
        // Returns early when the activity is destroyed or finishing. Otherwise the error popup is
        // created once and retargeted on later calls, and its listener is replaced each time so
        // the settings button uses the latest SSID.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (wiFiConnectErrorPw == null) {
            wiFiConnectErrorPw = new WiFiConnectErrorPw(this, currentSsid);
        } else {
            wiFiConnectErrorPw.setTargetSsid(currentSsid);
        }
        wiFiConnectErrorPw.setItemClickListener(new WiFiConnectErrorPw.ItemClickListener() {
            @Override
            public void goWiFiSettingPage() {
                goWifiSettingPage(currentSsid);
            }

            @Override
            public void cancel() {

            }
        });
        wiFiConnectErrorPw.show(null);
    }

    //                eventBus                                 //

    /**
     * 接收绑定路由器结果
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveBindRouter(BindRouterEvent event) {
        // A timeout shows connect_failed. A successful bind queries the camera direction and opens
        // the camera screen whatever status comes back. A refused bind shows the refuse popup.
        if (event.isOutTime()) {
            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.connect_failed);
            Logger.d(TAG + " 注册理由失败，请检查手机和设备wifi连接情况");
            Logger.d(TAG + " receiveBindRouter failed ");
        } else {
            if (event.isBindState()) {
                VerticalManager.INSTANCE.queryDirection(status -> {
                    UnitTest.logTemp(UnitTest.VERTICAL_TAG, "相机方向查询4444 事件状态 =" + status + "  设备方向 =" + VerticalManager.INSTANCE.deviceDirection());
                    goCameraActivity();
                });
            } else {
                showRefuseConnect(com.pelbero.obsbot.res.R.string.udp_refuse_connect);
            }
        }
    }

    @Override
    public void goCameraActivity() {
        // Publishes the device to DeviceStateManager and its BLE MAC to VerticalManager before the
        // camera screen opens. finish then removes this screen from the back stack.
        DeviceStateManager.obtain().setTargetDeviceBean(deviceBean);
        if (deviceBean != null) {
            VerticalManager.INSTANCE.setcurrentDeviceBleMac(deviceBean.getBleMac());
        }

        Logger.d("goCameraActivity wifiActivity");
        jumpActivity(CameraActivity.class, null);
        finish();
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveBleDisConnectBean(BleDisConnectBean bleDisConnectBean) {
        // Only reason code 2 is handled: it shows the refuse message, reports the failed query to
        // the presenter and disconnects the device's Bluetooth when a device is known.
        if (bleDisConnectBean.getReason() == 2) {
            showRefuseConnect(com.pelbero.obsbot.res.R.string.ble_had_connected);
            getMvpPresenter().queryWifiConfigFailed();
            if (deviceBean != null) {
                BluetoothConnectManager.obtain().disConnectBluetooth(deviceBean.getBluetoothDevice());
            }
        }

    }

    @Override
    public String getCurrentBssid() {
        return currentBssid;
    }

    @Override
    public String getCurrentSecurity() {
        return currentSecurity;
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveWiFiStaModeNotifyEvent(WiFiStaModeNotifyEvent wiFiStaModeNotifyEvent) {
        // Passes the STA-mode notification payload unchanged to the presenter.
        getMvpPresenter().dispatchConnectState(wiFiStaModeNotifyEvent.staNotifyEventBean);
    }


    private void showRefuseConnect(int connectFailed) {
        // Created once and reused with different messages. Confirm closes the activity and cancel
        // does nothing.
        if (connectApWiFiPopWindow == null) {
            connectApWiFiPopWindow = new DefaultPopWindow(this);
            connectApWiFiPopWindow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void confirm() {
                    finish();
                }
            });
        }
        connectApWiFiPopWindow.showWithContent(connectFailed, com.pelbero.obsbot.res.R.string.common_confirm, null);
    }


    @Override
    public void showPasswordDialog(WifiBean wifiBean, boolean isNeedModifyDeviceMode) {
        // The dialog is reused, but its contract is replaced on each call so it captures the
        // current wifiBean and mode. Cancel reports a failed query. Confirm either connects the
        // phone to the network or writes the new WiFi config to the device, depending on
        // isNeedModifyDeviceMode.
        if (wifiPasswordDialog == null) {
            wifiPasswordDialog = new WifiPasswordDialog(this, com.pelbero.obsbot.start2.R.style.default_dialog);
        }
        wifiPasswordDialog.setWifiContract(new WifiPasswordDialog.WifiContract() {
            @Override
            public void cancel() {
                getMvpPresenter().queryWifiConfigFailed();
            }

            @Override
            public void confirm(String ssidPassword) {
                if (!isNeedModifyDeviceMode) {
                    getMvpPresenter().phoneConnectTargetWiFi(wifiBean.getSSID(), ssidPassword, deviceBean);
                } else {
                    getMvpPresenter().modifyDeviceWiFiConfig(deviceBean, wifiBean, ssidPassword);
                }

            }
        });
        wifiPasswordDialog.setTargetSsid(wifiBean.getSSID());
        wifiPasswordDialog.show();
    }

    @Override
    public void hideQueryPopWindow() {
        // Posted to the UI thread like showQueryPopWindow, and it does nothing if the popup was
        // never created.
        runOnUiThread(() -> {
            if (modifyDeviceModePopupWindow != null) {
                modifyDeviceModePopupWindow.onDismiss();
            }
        });

    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        // Finds the first app task whose top activity belongs to this package. All BLE devices are
        // disconnected only when that activity is MainActivity; any other top activity, or none
        // found, leaves the connections open.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTaskList = am.getAppTasks();
        String packageName;
        String currentClassName = null;
        for (ActivityManager.AppTask appTask : appTaskList) {
            ComponentName currentActivity = appTask.getTaskInfo().topActivity;
            if (currentActivity == null) {
                continue;
            }
            packageName = currentActivity.getPackageName();
            if (getPackageName().equals(packageName)) {
                currentClassName = currentActivity.getClassName();
                break;
            }
        }
        if (currentClassName != null && currentClassName.equals(MainActivity.class.getName())) {
            BluetoothConnectManager.obtain().disConnectAllBleDevice();
        }
        // The query popup is closed and the presenter observer removed before super.onDestroy,
        // pairing with initData.
        hideQueryPopWindow();
        getLifecycle().removeObserver(getMvpPresenter());
        super.onDestroy();
    }


    @Override
    public void startScanWiFiList() {
        // The adapter is created once, on the first scan request, with the binding and the device
        // bean current at that time. The presenter then starts the scan for the same device.
        if (handleWifiAdapter == null) {
            handleWifiAdapter = new HandleWifiAdapter(this, activityWifiConnectMainBinding, deviceBean);
        }
        getMvpPresenter().startScanWiFiList(deviceBean);

    }


}
