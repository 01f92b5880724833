/*
 * Runs a Wi-Fi setup screen for a Bluetooth-linked camera. WifiConnectCameraManager commands read
 * the camera's saved networks, run and page its Wi-Fi scan, and push a station SSID and password.
 * The phone then joins that network and pings the camera's host until a control connection can
 * start. judgeIsSameNetwork, modifyDeviceWiFiConfig and queryBluetoothConfig first make sure the
 * Bluetooth link is up, through IModifyModeListener callbacks if needed. They then either move
 * straight to joining the phone (connectPhoneWifi, connectDeviceDirect, createResourceTimer) or
 * switch the device to STA first (sendWiFiConfig, dispatchConnectState). The flows share
 * targetSsid, targetPassword, targetWifiBean, mTargetDeviceBean and the ignoreEventTag gate, and
 * every stage is bounded by timers posted on MainThreadHandler or counted down by timer objects.
 */
package com.pelbero.obsbot.start.presenter;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import app.util2.AppContext;
import app.util2.AsyncCountDownTimer;
import app.util2.ByteUtils;
import app.util2.AppConfig2;
import app.util2.DeviceInfo;
import app.util2.StringUtils;

import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.mvp.view.LoadingView;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.DeviceEventManager;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BluetoothConnectManager;
import com.pelbero.obsbot.smart.remocontract.bluetooth.IModifyModeListener;
import com.pelbero.obsbot.smart.remocontract.connect.BindWiFiBandHelper;
import com.pelbero.obsbot.smart.remocontract.connect.ConnectManager;
import com.pelbero.obsbot.smart.remocontract.entity.StaNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.entity.wifi.WiFiScanResult;
import com.pelbero.obsbot.smart.remocontract.entity.wifi.WifiBean;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.WiFiConfig;
import com.pelbero.obsbot.start.biz.wifi.ConnectListener;
import com.pelbero.obsbot.start.biz.wifi.WiFiConnect;
import com.pelbero.obsbot.start.biz.wifi.WiFiConnectErrorCode;
import com.pelbero.obsbot.start.contract.IWifiConnect;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.ui.WiFiActivity;
import com.pelbero.obsbot.start.viewMode.WiFiViewMode;
import com.pelbero.obsbot.start.widget.IgnoreNetworkDialogFragment;

import logging.Logger;

import toast.ToastUtils;

import presenter.BasePresenter;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.customer.PingIpTask;

import handler.MainThreadHandler;

public class WifiConnectPresenter extends BasePresenter<IWifiConnect.View> implements IWifiConnect.Presenter, DefaultLifecycleObserver {
    private static final String TAG = "WifiConnectPresenter";
    /**
     * Cleared each time a mode-switch deadline is armed and set when that deadline fires or the
     * user cancels the phone join; while set, the WiFiConnect failure listener ignores every error
     * code.
     */
    private final AtomicBoolean isOutTime = new AtomicBoolean();
    /**
     * Starts true, so dispatchConnectState drops camera STA notifications until
     * connectWiFiStationBssConfig succeeds or queryStaInfoConnect reopens it; errors, timeouts and
     * a handled state-5 event close it again, so each switch result is acted on once.
     */
    private final AtomicBoolean ignoreEventTag = new AtomicBoolean(true);
    /**
     * Ping loop built by createResourceTimer; it is cancelled before a new one is built and in
     * every timeout and teardown path, so at most one loop keeps probing the host.
     */
    private AsyncCountDownTimer loadResourceTimer;
    private WifiBean targetWifiBean;
    /**
     * Non-null while a scan-status poll job is queued on CycleWorker; only the synchronized start
     * and stop methods write it.
     */
    private CycleTask queryWiFiScanStatusJob;
    /**
     * Cleared in onDestroy so getWifiList stops requesting further scan pages after the screen is
     * gone.
     */
    private boolean validScanTag = true;
    /**
     * Written only by setOnStop and onResume and read inside asynchronous callbacks, hence
     * volatile; while true the connect steps stop instead of continuing.
     */
    private volatile boolean isOnStop;
    /**
     * 13-second response timer armed by sendWiFiConfig; dispatchConnectState stops it when the
     * camera reports state 4, 5 or 6 for the target network.
     */
    private CountDownTimer outTimeResponse;
    /**
     * One-shot follow-up check queued after a START_ERROR from WiFiConnect; cleared before any new
     * one is queued and on destroy.
     */
    private CycleTask connectErrorJob;
    /**
     * Posted 50 seconds after a configuration query starts; if no step removes it first, it runs
     * queryWifiConfigFailed to close the popup and drop the Bluetooth listeners.
     */
    private final Runnable outTimeQueryRunnable = this::queryWifiConfigFailed;
    /**
     * switch wifi mode timeout runnable
     */
    private final Runnable switchWiFiModeRunnable = () -> {
        Logger.debug("WifiConnectPresenter wifi presenter out time  switch mode time out");
        clearConnectErrorJob();
        /// release wifi connect
        WiFiConnect.obtain().release();
        if (loadResourceTimer != null) {
            loadResourceTimer.cancel();
        }
        // 已超时，忽略后续相关的事件
        ignoreEventTag.set(true);
        // The settings page needs targetSsid, so it is read here before modifyConfigError below
        // clears it through resetCacheValue; reversing these steps would skip the page.
        if (getMvpView() != null && this.targetSsid != null) {
            getMvpView().showWiFiGoSettingPage(this.targetSsid);
            Logger.debug("WifiConnectPresenter  wifi presenter showWiFiGoSettingPage targetSsid=" + this.targetSsid);
        }
        modifyConfigError(false);
        queryStaConfig(false);
        // Set after the cleanup so any failure the WiFiConnect listener still delivers is ignored,
        // and the listener is then detached outright.
        isOutTime.getAndSet(true);
        releaseWifiConnect();
    };
    private volatile ScanBluetoothBean mTargetDeviceBean;
    private IgnoreNetworkDialogFragment mIgnoreNetworkDialogFragment;
    private volatile String targetSsid;
    private volatile String targetPassword;

    public WifiConnectPresenter() {
    }

    /**
     * Runs when a ping loop longer than 3 seconds ends without reaching the host: it hides the
     * popup, drops the Bluetooth listeners, the mode deadline and the 13-second timer, and, only
     * if a target SSID is still known, opens the settings page and refreshes the camera's STA
     * state.
     */
    private void bindWifiTimeOut() {
        if (getMvpView() != null) {
            getMvpView().hideQueryPopWindow();
        }
        removeModifyWiFiListener();
        removeOutTimeTask();
        stopOutTimeResponse();
        if (getMvpView() != null && targetSsid != null) {
            getMvpView().showWiFiGoSettingPage(targetSsid);
            queryStaConfig(false);
        }
    }

    /**
     * Drops the Bluetooth modify listeners first so connect-state events from the link that was
     * just opened cannot trigger this flow a second time, then pushes the configuration.
     */
    private void changeDeviceMode(ScanBluetoothBean deviceBean, WifiBean wifibean, String wifiPassword) {
        removeModifyWiFiListener();
        sendWiFiConfig(deviceBean, wifibean, wifiPassword);
    }

    /**
     * Removes the pending START_ERROR check from the worker and nulls the field so a later
     * handleConnectError starts from a clean state.
     */
    private void clearConnectErrorJob() {
        if (connectErrorJob != null) {
            CycleWorker.getInstance().removeTask(connectErrorJob);
            connectErrorJob = null;
        }
    }


    /**
     * connect target wifi by bluetooth
     */
    private void connectWiFiStationBssConfig(String ssid, String password) {
        // The camera takes fixed 32-byte SSID and password fields, so values are copied into
        // zeroed buffers and anything past 32 bytes is cut off; the encoding is the platform
        // default charset from getBytes.
        byte[] ssidBuffer = new byte[32];
        byte[] tempSsidBytes = ssid == null ? new byte[0] : ssid.getBytes();
        // ssidLength is the full encoded length of the SSID, taken before the copy, not the number
        // of bytes that fit in the buffer.
        byte ssidLength = (byte) tempSsidBytes.length;
        System.arraycopy(tempSsidBytes, 0, ssidBuffer, 0, Math.min(tempSsidBytes.length, 32));
        byte[] passwordBuffer = new byte[32];
        // A null password is replaced by 32 zero bytes, so the field sent is all zeros.
        byte[] passwordBytes = password == null ? new byte[32] : password.getBytes();
        System.arraycopy(passwordBytes, 0, passwordBuffer, 0, Math.min(passwordBytes.length, 32));
        AppLog.INSTANCE.logD(WifiConnectPresenter.class,"GROUP_WIFI","connectWiFiStationBssConfig()  获取配置信息 通过STA模式连接WIFI"
                + " ssid="+(new String(ssidBuffer))+"  "+"password=***");
        // On failure the whole attempt is reset with an error toast through
        // modifyConfigError(true); on success the event gate is opened so the camera's following
        // STA notifications reach dispatchConnectState.
        WifiConnectCameraManager.INSTANCE.connectWiFiStationBssConfig((byte) 100, ssidLength, ssidBuffer, passwordBuffer, successConnect -> {
            if (!successConnect) {
                Logger.debug("WifiConnectPresenter connectWiFiStationBssConfig failed");
                modifyConfigError(true);
            } else {
                //connect success
                ignoreEventTag.getAndSet(false);
            }
        });
    }

    /**
     * Deletes one saved network on the camera over Bluetooth and, only when the camera confirms,
     * removes it from both view-model lists; ssid must be non-null, an empty password leaves the
     * field zero, and toasts appear only when isNeedToast is set.
     */
    private void deleteErrorWiFiConfig(String ssid, String password, WiFiActivity wiFiActivity, boolean isNeedToast) {
        byte[] ssidBuffer = new byte[32];
        byte[] tempSsidBytes = ssid.getBytes();
        byte ssidLength = (byte) tempSsidBytes.length;
        System.arraycopy(tempSsidBytes, 0, ssidBuffer, 0, Math.min(tempSsidBytes.length, 32));
        byte[] passwordBuffer = new byte[32];
        if (!TextUtils.isEmpty(password)) {
            byte[] passwordBytes = password.getBytes();
            System.arraycopy(passwordBytes, 0, passwordBuffer, 0, Math.min(passwordBytes.length, 32));
        }

        WifiConnectCameraManager.INSTANCE.deleteStaWiFiBssConfigByBluetooth((byte) 5, ssidLength, ssidBuffer, passwordBuffer, aBoolean -> {
            if (aBoolean) {
                WiFiViewMode wiFiViewMode = new ViewModelProvider(wiFiActivity).get(WiFiViewMode.class);
                wiFiViewMode.removeWiFiConfig(ssid);
                wiFiViewMode.removePageDeviceConfig(ssid, wiFiActivity);
                if (isNeedToast) {
                    ToastUtils.show(R.string.activity_wifi_delete_config_success);
                }
            } else {
                if (isNeedToast) {
                    ToastUtils.show(R.string.activity_wifi_delete_config_failed);
                }
            }
        });
    }

    /**
     * 通过蓝牙获取相机扫描到的WIFI 列表
     */
    private void getWifiList(WiFiScanResult wiFiScanResult, ScanBluetoothBean scanBluetoothBean) {
        // Stops the paging chain once onDestroy has cleared the flag, so no further page requests
        // go out for a closed screen.
        if (!validScanTag) {
            return;
        }
        // Each reply adds a page to wiFiScanResult; while more pages remain, the cycle position is
        // moved to the item count received so far and the method calls itself. For example, if the
        // first page brings 10 items, the next request starts at position 10, and so on until
        // isHasNextPage is false.
        WifiConnectCameraManager.INSTANCE.getWifiResultByBluetooth(wiFiScanResult.getScanSeq(), wiFiScanResult.getCyclePosition(), succeed -> {
            if (succeed) {
                Logger.debug("WifiConnectPresenter get wifi scan getWifiList =" + wiFiScanResult.getWifiBeanList().size() + "--" + wiFiScanResult.getResultNum());
                Logger.debug("WifiConnectPresenter get wifi scan getWifiList =" + wiFiScanResult.isHasNextPage());
                if (wiFiScanResult.isHasNextPage()) {
                    wiFiScanResult.setCyclePosition((short) wiFiScanResult.getItemNum());
                    getWifiList(wiFiScanResult, scanBluetoothBean);
                } else {
                    Logger.debug("WifiConnectPresenter get wifi scan end =" + wiFiScanResult.getWifiBeanList().size() + "--" + wiFiScanResult.getResultNum());
                    // Only a WiFiActivity view receives the finished list; the view model is
                    // scoped to that activity, and any other view type gets nothing.
                    LoadingView view = getMvpView();
                    if (getMvpView() != null) {
                        if (view instanceof WiFiActivity) {
                            WiFiActivity wiFiActivity = (WiFiActivity) getMvpView();
                            WiFiViewMode wiFiViewMode = new ViewModelProvider(wiFiActivity).get(WiFiViewMode.class);
                            wiFiViewMode.scanWifiList(wiFiActivity, scanBluetoothBean, wiFiScanResult);
                        }
                    }
                }
            } else {
                // show failed ui
                showGetScanListFailed();
                Logger.debug("WifiConnectPresenter getWifiResultByBluetooth failed");
            }
        });
    }


    /**
     * handle connect error
     */
    private void handleConnectError(String targetSsid, ScanBluetoothBean targetBean) {
        // After a START_ERROR the phone may still reach the target network on its own, so one
        // check runs 4 seconds later. If the phone's current network name equals targetSsid,
        // direct connection starts on the main-thread handler with a 20-second ping window polled
        // every 1.5 seconds; otherwise nothing more happens and the mode deadline stays in charge.
        clearConnectErrorJob();
        connectErrorJob = new CycleTask() {
            @Override
            public void run() {
                String phoneNetWork = DeviceInfo.getNetworkName(AppContext.getContext());
                Logger.debug("WifiConnectPresenter WiFiConnect phoneSsid=" + phoneNetWork);
                Logger.debug("WifiConnectPresenter WiFiConnect ssidName=" + targetSsid);
                if (Objects.equals(phoneNetWork, targetSsid)) {
                    MainThreadHandler.getInstance().post(() -> {
                        DeviceEventManager.INSTANCE.adapterNet(WifiConnectPresenter.class.getSimpleName() + "#handleConnectError  connectDeviceDirect()");
                        connectDeviceDirect(targetBean, 20000, 1500);
                    });
                }
            }
        };
        // A send count of 1 with a 4000 ms delay makes this a single delayed check rather than a
        // repeating job.
        connectErrorJob.setSendCount(1);
        connectErrorJob.setDelayTime(4000);
        CycleWorker.getInstance().sendTask(connectErrorJob);
    }

    /**
     * Treats the SSID as hidden when it is absent from the camera's last cached scan list,
     * including when that list is empty; ssidName must be non-null.
     */
    private boolean handleConnectIsHide(String ssidName) {
        boolean targetHide = true;
        for (WifiBean it : CameraStatusManager.obtain().getWiFiScanResult().getWifiBeanList()) {
            if (ssidName.equals(it.getSSID())) {
                targetHide = false;
            }
        }
        return targetHide;
    }

    private void handlePhoneWiFiConnect(Context context, String ssidName, String password, ScanBluetoothBean scanBluetoothBean) {
        if (getMvpView() != null) {
            getMvpView().showQueryPopWindow();
            getMvpView().modifyPopWindowContent(context.getString(R.string.fragment_connect_device_loading));
        }
        removeOutTimeTask();
        // Hidden networks get the longer deadline: 85 seconds instead of 60, matched by a
        // 70-second rather than 40-second error time in startPhoneConnectWifi.
        boolean isHide = handleConnectIsHide(ssidName);
        sendModifyWifiConfigModeOutTime(isHide ? 85000 : 60000);
        startPhoneConnectWifi(ssidName, password, scanBluetoothBean, isHide);
    }

    /**
     * Rebuilds the view model's list of networks saved on the camera from the cached WiFiConfig.
     * Each name and password arrives as a zero-padded byte array, so it is decoded as UTF-8 and
     * every NUL character is stripped, and slots that decode to an empty name are skipped. When
     * isNeedScanList is set, the cached scan result is pushed through scanWifiList again so the
     * list is rebuilt against the new configs.
     */
    private void handleWiFiConfig(boolean isNeedScanList) {
        AppLog.INSTANCE.logD(WifiConnectPresenter.class,"GROUP_WIFI","handleWiFiConfig()   处理 WiFiConfig信息");
        CameraStatusManager cameraStatusManager = CameraStatusManager.obtain();
        WiFiConfig wiFiConfig = cameraStatusManager.getWiFiConfig();
        if (wiFiConfig == null) {
            return;
        }
        String emptyChar = new String(new byte[]{0}, StandardCharsets.UTF_8);
        // The view must be a WiFiActivity: the cast fails for any other view type, and a detached
        // view (null) ends the method.
        WiFiActivity wiFiActivity = (WiFiActivity) getMvpView();
        if (wiFiActivity == null) {
            return;
        }
        WiFiViewMode wiFiViewMode = new ViewModelProvider(wiFiActivity).get(WiFiViewMode.class);
        wiFiViewMode.clearAllWiFiConfig();
        List<WiFiConfig.BssConfig> bssConfigs = wiFiConfig.getBssConfigs();
        if (bssConfigs != null) {
            for (WiFiConfig.BssConfig config : bssConfigs) {
                String wiFiName = new String(config.getSsidName(), StandardCharsets.UTF_8).replace(emptyChar, "");
                String wiFiPsd = new String(config.getPassword(), StandardCharsets.UTF_8).replace(emptyChar, "");
                if (!wiFiName.startsWith(emptyChar) && !TextUtils.isEmpty(wiFiName)) {
                    Logger.debug("WifiConnectPresenterssidName" + wiFiName + "-password=***");
                    wiFiViewMode.addQueryWifiConfig(wiFiName, wiFiPsd);
                }
            }
        }
        if (isNeedScanList) {
            wiFiViewMode.scanWifiList(wiFiActivity.getApplicationContext(), mTargetDeviceBean, CameraStatusManager.obtain().getWiFiScanResult());
        }
    }

    /**
     * Common failure cleanup: closes the event gate, hides the popup, shows the failure toast only
     * when asked, drops listeners, cancels the mode deadline and the 13-second timer and forgets
     * the target SSID and password. It does not cancel the ping loop or the 50-second query
     * timeout.
     */
    private void modifyConfigError(boolean isShowError) {
        ignoreEventTag.getAndSet(true);
        if (getMvpView() != null) {
            getMvpView().hideQueryPopWindow();
        }
        if (isShowError) {
            showToast(R.string.fragment_connect_ap_failed);
        }
        removeModifyWiFiListener();
        removeOutTimeTask();
        stopOutTimeResponse();
        resetCacheValue();
    }

    /**
     * query device sta configure
     */
    private void queryCurrentDeviceConfigure(ScanBluetoothBean deviceBean, WifiBean wifibean, String password) {
        Logger.debug("WifiConnectPresenter start queryCurrentDeviceConfigure");
        WiFiActivity wiFiActivity = (WiFiActivity) getMvpView();
        if (wiFiActivity == null) {
            return;
        }
        WiFiViewMode wiFiViewMode = new ViewModelProvider(wiFiActivity).get(WiFiViewMode.class);
        // The 50-second query timeout is dropped here because this step replaces it with its own
        // success and failure handling.
        removeQueryWifiConfigOutTime();
        WifiConnectCameraManager.INSTANCE.getStaStateByBluetooth(success -> {
            if (success) {
                CameraStatusManager cameraStatusManager = CameraStatusManager.obtain();
                StaNotifyEventBean staNotifyEventBean = cameraStatusManager.getStaNotifyEventBean();
                Logger.debug("WifiConnectPresenter queryCurrentDeviceConfigure  origin deviceBean=" + deviceBean);
                Logger.debug("WifiConnectPresenter queryCurrentDeviceConfigure  staNotifyEventBean=" + staNotifyEventBean);
                boolean isInSameSsid = StringUtils.isPrefixMatch(wifibean.getSSID(), staNotifyEventBean.getSsidName(), true);
                // Despite the name, true means the camera has no usable address: the IP is null or
                // 0.0.0.0.
                boolean isNotSameIp = staNotifyEventBean.getDeviceIP() == null || "0.0.0.0".equals(staNotifyEventBean.getDeviceIP());
                if (isInSameSsid && !isNotSameIp) {
                    if (deviceBean.isStaMode()) {
                        // The bean keeps its own address unless StringUtils.isInSameRouter says
                        // the reported IP differs, in which case the camera's reported IP replaces
                        // it.
                        if (!StringUtils.isInSameRouter(staNotifyEventBean.getDeviceIP(), deviceBean.getDeviceIp())) {
                            deviceBean.setDeviceIp(staNotifyEventBean.getDeviceIP());
                        }
                        // Password precedence: the one passed in, then the one the view model has
                        // stored for this SSID, and otherwise the password dialog is opened with
                        // false, which differs from the true that realModifyCameraConfig passes.
                        if (!TextUtils.isEmpty(password)) {
                            phoneConnectTargetWiFi(wifibean.getSSID(), password, deviceBean);
                        } else if (wiFiViewMode.isKnownWiFiPassword(wifibean.getSSID())) {
                            String currentWiFiPassword = wiFiViewMode.queryPassword(wifibean.getSSID());
                            phoneConnectTargetWiFi(wifibean.getSSID(), currentWiFiPassword, deviceBean);
                        } else {
                            if (getMvpView() != null) {
                                if (getMvpView() != null) {
                                    getMvpView().showPasswordDialog(wifibean, false);
                                }
                            }
                        }
                    } else {
                        // device mode switch to sta
                        realModifyCameraConfig(deviceBean, wifibean, password, wiFiViewMode);
                    }
                } else {
                    // device mode switch to sta
                    realModifyCameraConfig(deviceBean, wifibean, password, wiFiViewMode);
                }
            } else {
                queryWifiConfigFailed();
                if (getMvpView() != null && !getMvpView().isShowBleDisPage()) {
                    ToastUtils.show(R.string.fragment_connect_ap_failed);
                }
            }
        });
    }

    /**
     * query device wifiConfig by bluetooth.
     */
    private void queryDeviceWifiConfig() {
        removeModifyModeListener();
        WifiConnectCameraManager.INSTANCE.getWiFiConfigByBluetooth(succeed -> {
            if (succeed) {
                if (isIgnoreHandle()) {
                    return;
                }
                removeQueryWifiConfigOutTime();
                handleWiFiConfig(false);
                if (getMvpView() != null) {
                    getMvpView().startScanWiFiList();
                }
            } else {
                Logger.debug("getWiFiConfigByBluetooth false");
                queryWifiConfigFailed();
                if (getMvpView() != null && !getMvpView().isShowBleDisPage()) {
                    ToastUtils.show(R.string.fragment_connect_ap_failed);
                }
            }
        });
    }

    /**
     * Refreshes which network the camera is on, records it on mTargetDeviceBean when set, and
     * re-syncs the saved configs and list. hasError is true only from the 13-second timer; it adds
     * a check of the STA snapshot so a switch that actually finished can still continue. A
     * Bluetooth failure hides the popup, shows a toast and cancels both timers.
     */
    private void queryStaConfig(boolean hasError) {
        Logger.debug("WifiConnectPresenterqueryStaConfig isNeedCheck=" + hasError);
        WifiConnectCameraManager.INSTANCE.getStaStateByBluetooth(success -> {
            if (success) {
                CameraStatusManager cameraStatusManager = CameraStatusManager.obtain();
                StaNotifyEventBean staNotifyEventBean = cameraStatusManager.getStaNotifyEventBean();
                if (mTargetDeviceBean != null) {
                    Logger.debug("WifiConnectPresenterqueryStaConfig mTargetDeviceBean=" + staNotifyEventBean.getSsidName());
                    mTargetDeviceBean.setDeviceConnectNetworkName(staNotifyEventBean.getSsidName());
                } else {
                    Logger.debug("WifiConnectPresenterqueryStaConfig isNeedCheck null mTargetDeviceBean=");
                }
                syncDeviceConfig();
                if (hasError) {
                    queryStaInfoConnect();
                }
            } else {
                if (getMvpView() != null) {
                    getMvpView().hideQueryPopWindow();
                }
                ToastUtils.show(R.string.fragment_connect_ap_failed);
                removeOutTimeTask();
                stopOutTimeResponse();
            }
        });
    }

    /**
     * Inspects the STA snapshot after the 13-second timer expires. If the camera has an IP, the
     * event gate is reopened; state 3 shows the mode-switch error toast, and any other state is
     * fed through dispatchConnectState as if it had just been notified. Without an IP, the network
     * name is recorded and configs re-synced; that branch needs mTargetDeviceBean to have been
     * set.
     */
    private void queryStaInfoConnect() {
        CameraStatusManager cameraStatusManager = CameraStatusManager.obtain();
        StaNotifyEventBean staNotifyEventBean = cameraStatusManager.getStaNotifyEventBean();
        String ssidName = staNotifyEventBean.getSsidName();
        String ip = staNotifyEventBean.getDeviceIP();
        Logger.debug("WifiConnectPresenter-sta 切换超时-ssidName =" + ssidName);
        Logger.debug("WifiConnectPresenter-sta 切换超时-deviceIP =" + ip);
        Logger.debug("WifiConnectPresenter-sta 切换超时-getState =" + staNotifyEventBean.getState());
        if (!TextUtils.isEmpty(ip)) {
            ignoreEventTag.set(false);
            if (staNotifyEventBean.getState() == 3) {
                ToastUtils.show(R.string.activity_switch_device_wifi_mode_error_title);
            } else {
                dispatchConnectState(staNotifyEventBean);
            }
        } else {
            mTargetDeviceBean.setDeviceConnectNetworkName(staNotifyEventBean.getSsidName());
            syncDeviceConfig();
        }
    }

    /**
     * send command query scan status
     */
    private void queryWifiScanStatus() {
        if (isIgnoreHandle()) {
            return;
        }
        Logger.debug("WifiConnectPresenter start queryWifiScanStatus =");
        WiFiScanResult wiFiScanResult = CameraStatusManager.obtain().getWiFiScanResult();
        WifiConnectCameraManager.INSTANCE.queryWiFiScanStatusByBluetooth(wiFiScanResult.getScanSeq(), success -> {
            // Checked again inside the callback because the Bluetooth-disconnect page can appear
            // while the request is in flight.
            if (isIgnoreHandle()) {
                return;
            }
            if (success) {
                CameraStatusManager cameraStatusManager = CameraStatusManager.obtain();
                WiFiScanResult state = cameraStatusManager.getWiFiScanResult();
                boolean isScanEnd = (state.getResultNum() & 0xFFFF) != 0xFFFF;
                Logger.debug("WifiConnectPresenter start wiFiScanResult =" + state.getResultNum());
                Logger.debug("WifiConnectPresenter start wiFiScanResult isValid=" + isScanEnd);
                if (isScanEnd) {
                    stopQueryWiFiScanStatusJob();
                    state.resetData();
                    getWifiList(state, mTargetDeviceBean);
                }
            } else {
                if (queryWiFiScanStatusJob != null) {
                    // A failed poll is only reported once the job's send count is above 8; earlier
                    // failures are left for the next poll.
                    if (queryWiFiScanStatusJob.getSendCount() > 8) {
                        showGetScanListFailed();
                        Logger.debug("WifiConnectPresenter queryWifiScanStatus failed");
                    }
                }
            }
        });
    }

    /**
     * Chooses the password before switching the camera: the one passed in, then the stored one,
     * then null for an "OPEN" network, and otherwise the password dialog opened with true. If
     * setOnStop has marked the screen stopped, it only runs the query cleanup.
     */
    private void realModifyCameraConfig(ScanBluetoothBean deviceBean, WifiBean wifibean, String password, WiFiViewMode wiFiViewMode) {
        if (isOnStop) {
            queryWifiConfigFailed();
            return;
        }
        Logger.debug("WifiConnectPresenter start realModifyCameraConfig=");
        if (!TextUtils.isEmpty(password)) {
            modifyDeviceWiFiConfig(deviceBean, wifibean, password);
        } else if (wiFiViewMode.isKnownWiFiPassword(wifibean.getSSID())) {
            modifyDeviceWiFiConfig(deviceBean, wifibean, wiFiViewMode.queryPassword(wifibean.getSSID()));
        } else {
            if (getMvpView() != null) {
                if ("OPEN".equals(wifibean.getSecurity())) {
                    modifyDeviceWiFiConfig(deviceBean, wifibean, null);
                } else {
                    if (getMvpView() != null) {
                        getMvpView().showPasswordDialog(wifibean, true);
                    }
                }
            }
        }
    }

    /**
     * Detaches this presenter's listener from the WiFiConnect singleton so late connect results no
     * longer act on this screen.
     */
    private void releaseWifiConnect() {
        WiFiConnect.obtain().setConnectListener(null);
    }

    /**
     * Both this and removeModifyWiFiListener make the same BluetoothConnectManager call, so the
     * two names do the same thing here.
     */
    private void removeModifyModeListener() {
        BluetoothConnectManager.obtain().remoAllIModifyListener();
    }

    private void removeModifyWiFiListener() {
        BluetoothConnectManager.obtain().remoAllIModifyListener();
    }

    /**
     * Only cancels a pending switchWiFiModeRunnable; a run that is already in progress is not
     * affected.
     */
    private void removeOutTimeTask() {
        MainThreadHandler.getInstance().removeCallbacks(switchWiFiModeRunnable);
        Logger.debug("WifiConnectPresenter remove wifi activity removeOutTimeTask ----");
    }


    private void removeQueryWifiConfigOutTime() {
        MainThreadHandler.getInstance().removeCallbacks(outTimeQueryRunnable);
    }

    /**
     * Clears the target pair; code that still needs targetSsid, such as the settings page in the
     * timeout, must read it before this runs.
     */
    private void resetCacheValue() {
        targetPassword = null;
        targetSsid = null;
    }

    /**
     * Re-arms the mode deadline. Clearing isOutTime re-enables failure handling in the WiFiConnect
     * listener, and removing the old post first keeps at most one deadline pending.
     */
    private void sendModifyWifiConfigModeOutTime(int outTime) {
        isOutTime.getAndSet(false);
        removeOutTimeTask();
        MainThreadHandler.getInstance().postDelayed(switchWiFiModeRunnable, outTime);
        Logger.debug("WifiConnectPresenter sendModifyWifiConfigModeOutTime wifi activity removeOutTimeTask ---- outTime" + outTime);
    }

    /**
     * Gives the camera 13 seconds to report a switch result. If the time runs out, the overall
     * deadline is cancelled, a toast is shown and queryStaConfig(true) checks what the camera
     * actually did; ticks are unused.
     */
    private void sendOutTimeResponse() {
        stopOutTimeResponse();
        outTimeResponse = new CountDownTimer(13000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Logger.debug("WifiConnectPresenter switch mode out time finish  ----");
                removeOutTimeTask();
                ToastUtils.show(R.string.connect_failed);
                if (getMvpView() != null) {
                    queryStaConfig(true);
                }
            }
        }.start();
    }

    /**
     * Removes any earlier post first so repeated queries keep a single 50-second timeout measured
     * from the latest call.
     */
    private void sendQueryWifiConfigOutTime() {
        MainThreadHandler.getInstance().removeCallbacks(outTimeQueryRunnable);
        MainThreadHandler.getInstance().postDelayed(outTimeQueryRunnable, 50000);
    }

    /**
     * query current device status.
     * then send scan cmd.
     */
    private void sendScanCommand(ScanBluetoothBean bluetoothBean) {
        Logger.debug("WifiConnectPresenter query current Devices sta configure");
        if (isIgnoreHandle()) {
            return;
        }
        WifiConnectCameraManager.INSTANCE.getStaStateByBluetooth(success -> {
            if (isIgnoreHandle()) {
                return;
            }
            if (success) {
                CameraStatusManager cameraStatusManager = CameraStatusManager.obtain();
                StaNotifyEventBean staNotifyEventBean = cameraStatusManager.getStaNotifyEventBean();
                bluetoothBean.setDeviceConnectNetworkName(staNotifyEventBean.getSsidName());
                Logger.debug("WifiConnectPresenterstart device scan wifi ");
                WifiConnectCameraManager.INSTANCE.scanWifiAsyncByBluetooth(succeed -> {
                    if (isIgnoreHandle()) {
                        return;
                    }
                    if (succeed) {
                        stopQueryWiFiScanStatusJob();
                        startQueryWiFiScanStatusJob();
                    } else {
                        showGetScanListFailed();
                        Logger.debug("WifiConnectPresenter scanWifiAsyncByBluetooth failed");
                    }
                });
            } else {
                showGetScanListFailed();
                Logger.debug("WifiConnectPresenter getStaStateByBluetooth failed");
            }
        });
    }

    /**
     * Shows progress, then arms the 60-second mode deadline and the 13-second response timer
     * before any Bluetooth command, so both timers cover the whole exchange. The camera is then
     * kept in STA mode, and only after that is accepted are the SSID and password sent. It returns
     * early when the screen is marked stopped or no view is attached.
     */
    private void sendWiFiConfig(ScanBluetoothBean deviceBean, WifiBean wifibean, String wifiPassword) {
        if (isOnStop) {
            Logger.debug("WifiConnectPresentersendWiFiConfig isOnStop=");
            return;
        }
        Logger.debug("WifiConnectPresenter start sendWiFiConfig");
        WiFiActivity wiFiActivity = (WiFiActivity) getMvpView();
        if (wiFiActivity == null) {
            return;
        }
        if (getMvpView() != null) {
            String connectText = String.format(Locale.getDefault(), wiFiActivity.getString(R.string.activity_wifi_connect_device_1), wifibean.getSSID());
            getMvpView().showQueryPopWindow();
            getMvpView().modifyPopWindowContent(connectText);
        }
        sendModifyWifiConfigModeOutTime(60000);
        sendOutTimeResponse();
        WifiConnectCameraManager.INSTANCE.keepWiFiModeToSTA(success -> {
            if (success) {
                connectWiFiStationBssConfig(wifibean.getSSID(), wifiPassword);
            } else {
                Logger.debug("WifiConnectPresenter getWiFiModeByBluetooth failed");
                modifyConfigError(true);
            }
        });
    }

    /**
     * Sends the phone's Wi-Fi address, in little-endian byte order, to the camera; the result is
     * ignored and a failure does not stop the connect flow.
     */
    private void setRap2Device(byte[] phoneIPLittleEndian) {
        WifiConnectCameraManager.INSTANCE.setRapByBluetooth(phoneIPLittleEndian, success -> {

        });
    }

    private void showGetScanListFailed() {
        if (getMvpView() != null) {
            getMvpView().hideQueryPopWindow();
        }
        ToastUtils.show(R.string.activity_album_query_failed);
        Logger.debug("WifiConnectPresenter showGetScanListFailed");
    }

    private void showToast(int id) {
        ToastUtils.show(id);
    }

    /**
     * Configures the shared WiFiConnect instance for the target network and starts the phone join.
     * The parameters shadow the fields of the same names, so the listener below uses the values
     * passed in. targetWifiBean must already be set by judgeIsSameNetwork or
     * modifyDeviceWiFiConfig, since its security type is read here.
     */
    private void startPhoneConnectWifi(String targetSsid, String targetPassword, ScanBluetoothBean targetBean, boolean isHideWiFi) {
        if (isOnStop) {
            stopHandleAction();
            Logger.debug("WifiConnectPresenterstartPhoneConnectWifi isOnStop=");
            return;
        }
        Logger.debug("WifiConnectPresenter wifi preset isHide =" + isHideWiFi);
        WiFiConnect instance = WiFiConnect.obtain();
        instance.setSsid(targetSsid);
        instance.setPassword(targetPassword);
        instance.setBssid(null);
        instance.setSecurity(targetWifiBean.getSecurity());
        instance.setHide(handleConnectIsHide(targetSsid));
        instance.setInitErrorTime(isHideWiFi ? 70000 : 40000);
        instance.setConnectListener(new ConnectListener() {

            public void success() {
                Logger.debug("WifiConnectPresenterconnect success");
                //connect success. do other action
                DeviceEventManager.INSTANCE.adapterNet(WifiConnectPresenter.class.getSimpleName() + "#ConnectListener  connectDeviceDirect()");
                connectDeviceDirect(targetBean, 20000, 1500);
            }

            // Failures are acted on only before the mode deadline has fired. USER_CANCELLED resets
            // everything without the settings page, COULD_NOT_CONNECT cancels the pending deadline
            // and runs it at once, and START_ERROR schedules the 4-second check in
            // handleConnectError. Other codes are ignored.
            public void failed(int errorCode) {
                if (!isOutTime.get()) {
                    if (errorCode == WiFiConnectErrorCode.USER_CANCELLED) {
                        queryStaConfig(false);
                        if (loadResourceTimer != null) {
                            loadResourceTimer.cancel();
                        }
                        modifyConfigError(false);
                        queryStaConfig(false);
                        isOutTime.getAndSet(true);
                    } else if (errorCode == WiFiConnectErrorCode.COULD_NOT_CONNECT) {
                        instance.release();
                        WifiConnectPresenter.this.removeOutTimeTask();
                        switchWiFiModeRunnable.run();
                        Logger.debug("WifiConnectPresenter WiFiConnect COULD_NOT_CONNECT");
                    } else if (errorCode == WiFiConnectErrorCode.START_ERROR) {
                        instance.release();
                        Logger.debug("WifiConnectPresenter WiFiConnect start error try again");
                        handleConnectError(targetSsid, targetBean);
                    }
                }
            }
        });
        instance.startConnect(AppContext.getContext());
    }

    /**
     * Queues a poll that runs 2 seconds later with a send count of 8 and setCycle(false), unless
     * one is already queued; synchronized with the stop method so both see the same job field.
     */
    synchronized private void startQueryWiFiScanStatusJob() {
        if (queryWiFiScanStatusJob == null) {
            queryWiFiScanStatusJob = new CycleTask() {
                @Override
                public void run() {
                    queryWifiScanStatus();
                }
            };
            queryWiFiScanStatusJob.setDelayTime(2000);
            queryWiFiScanStatusJob.setCycle(false);
            queryWiFiScanStatusJob.setSendCount(8);
            CycleWorker.getInstance().sendTask(queryWiFiScanStatusJob);
        }
    }

    /**
     * Only acts when the screen is marked stopped: it cancels the ping loop and the mode deadline,
     * hides the popup and detaches the WiFiConnect listener.
     */
    private void stopHandleAction() {
        if (isOnStop) {
            if (loadResourceTimer != null) {
                loadResourceTimer.cancel();
            }
            removeOutTimeTask();
            if (getMvpView() != null) {
                getMvpView().hideQueryPopWindow();
            }
            releaseWifiConnect();
        }
    }

    /**
     * Safe to call when no timer was ever created; a cancelled timer stays in the field and is
     * replaced by the next sendOutTimeResponse.
     */
    private void stopOutTimeResponse() {
        if (outTimeResponse != null) {
            outTimeResponse.cancel();
        }
        Logger.debug("wifi activity stopOutTimeResponse");
    }

    /**
     * Zeroes the job's send count, removes it from the worker and nulls the field so the next
     * start builds a new job.
     */
    synchronized private void stopQueryWiFiScanStatusJob() {
        if (queryWiFiScanStatusJob != null) {
            Logger.debug("WifiConnectPresenter start wiFiScanResult stopQueryWiFiScanStatusJob=");
            queryWiFiScanStatusJob.setSendCount(0);
            CycleWorker.getInstance().removeTask(queryWiFiScanStatusJob);
            queryWiFiScanStatusJob = null;
        }
    }

    /**
     * Re-reads the camera's saved configs and rebuilds the list with the cached scan; a failed
     * read is ignored.
     */
    private void syncDeviceConfig() {
        WifiConnectCameraManager.INSTANCE.getWiFiConfigByBluetooth(success -> {
            if (success) {
                handleWiFiConfig(true);
            }
        });
    }


    public void connectDeviceDirect(ScanBluetoothBean bean, long timeOut, long interval) {
        //don't connect device if activity stop.
        if (isOnStop) {
            stopHandleAction();
            return;
        }
        boolean isNoAvailableHost = (TextUtils.isEmpty(bean.getDeviceIp()) || "0.0.0.0".equals(bean.getDeviceIp()));
        boolean connectByWireIp = TextUtils.isEmpty(bean.getWireWiFiIp()) || "0.0.0.0".equals(bean.getWireWiFiIp());
        if (isNoAvailableHost && connectByWireIp) {
            ToastUtils.show(R.string.connect_failed);
            AppLog.INSTANCE.logE(WifiConnectPresenter.class,"GROUP_WIFI","connectDeviceDirect()  准备连接的WirelessIp与WiredIp网络为null");
            removeOutTimeTask();
            return;
        }
        if (mTargetDeviceBean != null) {
            mTargetDeviceBean.setInSameRouter(true);
            mTargetDeviceBean.setStaMode(true);
        }
        String phoneIp = DeviceInfo.getWifiIpString(AppContext.getContext());
        WiFiActivity wiFiActivity = (WiFiActivity) getMvpView();
        if (wiFiActivity != null) {
            AppLog.INSTANCE.logE(WifiConnectPresenter.class,"GROUP_WIFI","connectDeviceDirect()  正在加载资源");
            getMvpView().showQueryPopWindow();
            getMvpView().modifyPopWindowContent(wiFiActivity.getString(R.string.fragment_connect_load_video));
        }
        // send the phone ip to the device
        byte[] phoneIpLittleEndian = DeviceInfo.getWifiIpLittleEndian(AppContext.getContext());
        if (phoneIpLittleEndian != null) {
            setRap2Device(phoneIpLittleEndian);
            Logger.debug("WifiConnectPresenter rap phone ip =" + ByteUtils.toHexSpaced(phoneIpLittleEndian));
        }

        if (loadResourceTimer != null) {
            loadResourceTimer.cancel();
        }

        Logger.debug("WifiConnectPresenter ping ssid =" + DeviceInfo.getNetworkName(AppContext.getContext()) + "-device network name-" + bean.getDeviceConnectNetworkName());
        Logger.debug("WifiConnectPresenter device host  getDeviceIp ||||||e=" + bean.getDeviceIp());
        Logger.debug("WifiConnectPresenter device host  ip wired e=" + bean.getWireWiFiIp());
        Logger.debug("WifiConnectPresenter device phone  currentPhoneIp ||||||e=" + phoneIp);
        Logger.debug("WifiConnectPresenter device phone  millisInFuture=" + timeOut);
        Logger.debug("WifiConnectPresenter device phone  countDownInterval=" + interval);
        // update device host
        boolean isInSameRouterButNotSameName = StringUtils.isInSameRouter(bean.getDeviceIp(), bean.getWireWiFiIp());
        if (isInSameRouterButNotSameName) {
            AppConfig2.updateHost(bean.getWireWiFiIp());
        } else {
            AppConfig2.updateHost(bean.getDeviceIp());
        }
        Logger.debug("WifiConnectPresenter device phone  Constants.BASE_HTTP=" + AppConfig2.BASE_HTTP);
        // The mode deadline is cancelled here; from now on, the ping loop's own onFinish decides
        // what happens on timeout.
        removeOutTimeTask();
        DeviceEventManager.INSTANCE.adapterNet(WifiConnectPresenter.class.getSimpleName() + "#BindWiFiBandHelper.bindWifi()  请求绑定绑定网络");
        BindWiFiBandHelper.bindWifi(AppContext.getContext(), null, 3000, true);
        DeviceEventManager.INSTANCE.adapterNet(WifiConnectPresenter.class.getSimpleName() + "#createResourceTimer()  请求绑定绑定网络  millisInFuture=" + timeOut + "   countDownInterval=" + interval);
        createResourceTimer(bean, timeOut, interval);
    }

    /**
     * connect the target device directly.
     */
    @Override
    public void connectDirectWifi(String targetSsid) {
        if (mTargetDeviceBean != null) {
            DeviceEventManager.INSTANCE.adapterNet(WifiConnectPresenter.class.getSimpleName() + "#connectDirectWifi()   connectDeviceDirect()");
            connectDeviceDirect(mTargetDeviceBean, 20000, 1500);
        } else {
            ToastUtils.show(R.string.connect_failed);
            Logger.debug("WifiConnectPresenter connectDirectWifi null mTargetDeviceBean");
        }
    }

    /**
     * If the phone already shares a router with the camera, only a short 3-second ping window is
     * tried; otherwise the phone is moved to the target network first.
     */
    public void connectPhoneWifi(String targetSsid, String targetPassword, ScanBluetoothBean targetBean) {
        WiFiActivity wiFiActivity = (WiFiActivity) getMvpView();
        if (wiFiActivity == null) {
            return;
        }
        String currentPhoneIP = DeviceInfo.getWifiIpString(AppContext.getContext());
        Logger.debug("WifiConnectPresenter connectPhoneWifi deviceBean=" + targetBean + "-phoneIPString=" + currentPhoneIP);
        boolean isInSameRouter = StringUtils.isInSameRouter(targetBean.getDeviceIp(), currentPhoneIP);
        if (isInSameRouter) {
            removeOutTimeTask();
            DeviceEventManager.INSTANCE.adapterNet(WifiConnectPresenter.class.getSimpleName() + "#connectPhoneWifi()  connectDeviceDirect");
            // The 3000 ms window matters: when it runs out, createResourceTimer's onFinish sees
            // millisInFuture not above 3000 and falls back to joining the phone through
            // handlePhoneWiFiConnect, instead of the settings-page path that longer windows take.
            connectDeviceDirect(targetBean, 3000, 1500);
        } else {
            handlePhoneWiFiConnect(wiFiActivity, targetSsid, targetPassword, targetBean);
        }
    }


    /**
     * Each tick pings AppConfig2.host with the tick interval as its timeout and, on the first
     * success, moves to the main-thread handler to stop the loop and the mode deadline, hide the
     * popup, clear the target pair and start the connection thread on port 9999. A null bean does
     * nothing.
     */
    public void createResourceTimer(final ScanBluetoothBean deviceBean, long millisInFuture, long countDownInterval) {
        if (deviceBean == null) {
            return;
        }
        (loadResourceTimer = new AsyncCountDownTimer(millisInFuture, countDownInterval) {

            public void onTick(long millisUntilFinished) {
                Logger.debug("WifiConnectPresenter start query sd getDeviceIp =" + deviceBean.getDeviceIp());
                Logger.debug("WifiConnectPresenter start query sd getWireWiFiIp =" + deviceBean.getWireWiFiIp());
                DeviceEventManager.INSTANCE.adapterNet(WifiConnectPresenter.class.getSimpleName() + "  Constants.host=" + AppConfig2.host + "  millisInFuture=" + millisInFuture + "  countDownInterval=" + countDownInterval);
                DeviceEventManager.INSTANCE.adapterNet(WifiConnectPresenter.class.getSimpleName() + "  getDeviceIp=" + deviceBean.getDeviceIp() + "  getWireWiFiIp=" + deviceBean.getWireWiFiIp());
                boolean pingSuccess = new PingIpTask().pingHostState(AppConfig2.host, (int) countDownInterval);
                if (pingSuccess) {
                    MainThreadHandler.getInstance().post(() -> {
                        DeviceEventManager.INSTANCE.adapterNet(WifiConnectPresenter.class.getSimpleName() + "#onTick()  pingSuccess=" + pingSuccess + "  millisUntilFinished=" + millisUntilFinished);
                        loadResourceTimer.cancel();
                        removeOutTimeTask();
                        if (getMvpView() != null) {
                            getMvpView().hideQueryPopWindow();
                        }
                        resetCacheValue();
                        Logger.debug("chanHost wifiConnectPresenter connectDeviceDirect loadResourceTimer=");
                        ConnectManager.obtain().initConnectThread(9999, AppConfig2.host);
                    });
                }
            }

            // Windows longer than 3 seconds (such as 20000 ms) end in bindWifiTimeOut. Shorter
            // ones end by retrying the phone join with the stored targetSsid and targetPassword,
            // but only while a WiFiActivity and mTargetDeviceBean are present.
            public void onFinish() {
                MainThreadHandler.getInstance().post(() -> {
                    if (millisInFuture > 3000) {
                        AppLog.INSTANCE.logE(WifiConnectPresenter.class, "GROUP_WIFI","createResourceTimer()|onFinish()  网络连接超时");
                        bindWifiTimeOut();
                    } else {
                        AppLog.INSTANCE.logE(WifiConnectPresenter.class, "GROUP_WIFI","createResourceTimer()|onFinish()  未超时");
                        WiFiActivity wiFiActivity = (WiFiActivity) getMvpView();
                        if (wiFiActivity != null && mTargetDeviceBean != null) {
                            AppLog.INSTANCE.logE(WifiConnectPresenter.class,
                                    "GROUP_WIFI",
                                    "createResourceTimer()|onFinish()"
                                            + "  未超时 targetSsid " + (targetSsid)
                                            + " -targetPassword= ***" + " scanBluetoothBean " + (mTargetDeviceBean));
                            handlePhoneWiFiConnect(wiFiActivity, targetSsid, targetPassword, mTargetDeviceBean);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Handles the camera's STA notifications only while the event gate is open, and acts only when
     * the reported SSID equals targetSsid (except for states 6 and -1). State 4 only stops the
     * 13-second timer. State 5 also closes the gate, so repeated 5 events are dropped; it then
     * updates the target bean's IP when it is on a different router and starts the phone join.
     * State 6 refreshes, hides the popup and shows the error-password toast. State -1 on another
     * SSID ends in modifyConfigError.
     */
    @Override
    public void dispatchConnectState(StaNotifyEventBean eventBean) {
        if (ignoreEventTag.get()) {
            return;
        }
        Logger.debug("WifiConnectPresenter dispatchConnectState=" + eventBean);
        if (eventBean.getState() == 4) {
            if (!TextUtils.isEmpty(targetSsid)) {
                if (!TextUtils.isEmpty(eventBean.getSsidName())) {
                    if (targetSsid.equals(eventBean.getSsidName())) {
                        stopOutTimeResponse();
                    }
                }
            }
        } else if (eventBean.getState() == 5) {
            if (!TextUtils.isEmpty(targetSsid)) {
                if (!TextUtils.isEmpty(eventBean.getSsidName())) {
                    if (targetSsid.equals(eventBean.getSsidName())) {
                        stopOutTimeResponse();
                        // save currentWiFi config.
                        if (mTargetDeviceBean != null) {
                            ignoreEventTag.set(true);
                            mTargetDeviceBean.setTargetSsid(eventBean.getSsidName());
                            boolean isSameHost = StringUtils.isInSameRouter(eventBean.getDeviceIP(), mTargetDeviceBean.getDeviceIp());
                            Logger.debug("WifiConnectPresenter-- dispatchConnectState getDeviceIP=" + eventBean.getDeviceIP());
                            Logger.debug("WifiConnectPresenter-- dispatchConnectState mTargetDeviceBean getDeviceIp=" + mTargetDeviceBean.getDeviceIp());
                            Logger.debug("WifiConnectPresenter-- dispatchConnectState mTargetDeviceBean getWireWiFiIp=" + mTargetDeviceBean.getWireWiFiIp());
                            if (!isSameHost) {
                                mTargetDeviceBean.setDeviceIp(eventBean.getDeviceIP());
                            }
                            Logger.debug("dispatchConnectState=" + eventBean.getDeviceIP());
                            mTargetDeviceBean.setInSameRouter(true);
                            mTargetDeviceBean.setTargetSsid(eventBean.getSsidName());
                            mTargetDeviceBean.setDeviceIp(mTargetDeviceBean.getDeviceIp());
                            mTargetDeviceBean.setStaMode(true);
                            // sync target device wifi.
                            mTargetDeviceBean.setDeviceConnectNetworkName(eventBean.getSsidName());
                            Logger.debug("WifiConnectPresenter-- dispatchConnectState mTargetDeviceBean =" + mTargetDeviceBean);
                            phoneConnectTargetWiFi(targetSsid, targetPassword, mTargetDeviceBean);
                        }
                    }
                }
            }
        } else if (eventBean.getState() == 6) {
            queryStaConfig(false);
            if (getMvpView() != null) {
                getMvpView().hideQueryPopWindow();
            }
            if (!TextUtils.isEmpty(targetSsid)) {
                ToastUtils.show(R.string.fragment_connect_error_password);
            }
            removeOutTimeTask();
            stopOutTimeResponse();
        } else if (eventBean.getState() == -1) {
            if (!TextUtils.isEmpty(targetSsid)) {
                if (!targetSsid.equals(eventBean.getSsidName())) {
                    modifyConfigError(true);
                }
            }
        }
    }


    @Override
    public void handleOnclickItem(WifiBean wifiBean, BaseHolder<WifiBean> holder, int position) {
        if (wifiBean.getItemType() == 8) {
            if (getMvpView() != null) {
                // add other wifi.
                getMvpView().addOtherWifi();
            }
        } else {
            getMvpView().showConnectView(wifiBean);
        }

    }

    /**
     * Whether events should be ignored while the bluetooth disconnect page is shown.
     */
    public boolean isIgnoreHandle() {
        boolean isDisBleEvent = false;
        if (getMvpView() != null && getMvpView().isShowBleDisPage()) {
            isDisBleEvent = true;
            Logger.debug("WifiConnectPresenterisIgnoreHandle isIgnoreHandle =");
        }
        return isDisBleEvent;
    }

    /**
     * 连接蓝牙，保证手机和相机是同一个网络
     */
    @Override
    public void judgeIsSameNetwork(ScanBluetoothBean connectedDeviceBean, WifiBean wifiBean, String password) {
        targetSsid = wifiBean.getSSID();
        targetPassword = password;
        targetWifiBean = wifiBean;
        Logger.debug("WifiConnectPresenter judgeIsSameNetwork targetSsid=" + targetSsid);
        Logger.debug("WifiConnectPresenter judgeIsSameNetwork targetPassword=***");
        if (!BluetoothConnectManager.obtain().isBluetoothEnable()) {
            ToastUtils.show(R.string.open_blue);
            return;
        }
        sendQueryWifiConfigOutTime();
        WiFiActivity wiFiActivity = (WiFiActivity) getMvpView();
        if (wiFiActivity == null) {
            return;
        }
        boolean isConnect = BluetoothConnectManager.obtain().isBlueConnect(connectedDeviceBean.getBluetoothDevice());
        Logger.debug("WifiConnectPresenter judgeIsSameNetwork blue connectState=" + isConnect);
        if (isConnect) {
            queryCurrentDeviceConfigure(connectedDeviceBean, wifiBean, password);
        } else {
            getMvpView().showQueryPopWindow();
            getMvpView().modifyPopWindowContent(wiFiActivity.getString(R.string.fragment_ble_connect_loading));
            IModifyModeListener modifyWiFiListener = new IModifyModeListener() {
                @Override
                public void connectState(boolean isConnect) {
                    if (!isConnect) {
                        ToastUtils.show(R.string.fragment_connect_ap_failed);
                        queryWifiConfigFailed();
                        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) wiFiActivity.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                        boolean openBlueTooth = bluetoothAdapter.isEnabled();
                        if (!openBlueTooth) {
                            ToastUtils.show(R.string.open_blue);
                        }
                    }
                }

                @Override
                public void registerBleNotify(boolean isRegister) {
                    if (isRegister) {
                        queryCurrentDeviceConfigure(connectedDeviceBean, wifiBean, password);
                    } else {
                        Logger.debug("WifiConnectPresenter judgeIsSameNetwork blue notify failed");
                        ToastUtils.show(R.string.fragment_connect_ap_failed);
                        queryWifiConfigFailed();
                    }
                }
            };
            BluetoothConnectManager.obtain().addIModifyModeListener(modifyWiFiListener);
            BluetoothConnectManager.obtain().connectBleDevice(connectedDeviceBean.getBluetoothDevice());
        }
    }

    /**
     * 蓝牙配置WIFI配置信息到盒子上
     * 1、先获取相机刚Mode状态
     * 2、监听相机返回的相机状态
     * 3.更新mode 为Sta
     * 4、连接相机发送的WiFi信息
     */
    @Override
    public void modifyDeviceWiFiConfig(ScanBluetoothBean connectedDeviceBean, WifiBean wifiBean, String password) {
        Logger.debug("WifiConnectPresenter start modifyDeviceWiFiConfig=");
        targetWifiBean = wifiBean;
        targetSsid = wifiBean.getSSID();
        targetPassword = password;
        WiFiActivity wiFiActivity = (WiFiActivity) getMvpView();
        if (wiFiActivity == null) {
            Logger.debug("WifiConnectPresenter start modifyDeviceWiFiConfig null wiFiActivity");
            return;
        }
        if (!BluetoothConnectManager.obtain().isBluetoothEnable()) {
            ToastUtils.show(R.string.open_blue);
            return;
        }
        boolean isConnect = BluetoothConnectManager.obtain().isBlueConnect(connectedDeviceBean.getBluetoothDevice());
        if (isConnect) {
            changeDeviceMode(connectedDeviceBean, wifiBean, password);
        } else {
            if (getMvpView() != null) {
                String content = wiFiActivity.getString(R.string.fragment_ble_connect_loading);
                getMvpView().showQueryPopWindow();
                getMvpView().modifyPopWindowContent(content);
            }
            IModifyModeListener modifyWiFiListener = new IModifyModeListener() {
                @Override
                public void connectState(boolean isConnect) {
                    if (!isConnect) {
                        modifyConfigError(true);
                    }
                }

                @Override
                public void registerBleNotify(boolean isRegister) {
                    if (isRegister) {
                        changeDeviceMode(connectedDeviceBean, wifiBean, password);
                    } else {
                        modifyConfigError(true);
                        Logger.debug("WifiConnectPresenter modifyDeviceWiFiConfig blue notify error =");
                    }
                }
            };
            BluetoothConnectManager.obtain().addIModifyModeListener(modifyWiFiListener);
            BluetoothConnectManager.obtain().connectBleDevice(connectedDeviceBean.getBluetoothDevice());
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Logger.debug("wifiactivity onDestroy------------------------------");
        clearConnectErrorJob();
        validScanTag = false;
        stopOutTimeResponse();
        removeQueryWifiConfigOutTime();
        removeOutTimeTask();
        BluetoothConnectManager.obtain().remoAllIModifyListener();
        if (loadResourceTimer != null) {
            loadResourceTimer.cancel();
        }
        releaseWifiConnect();
        DefaultLifecycleObserver.super.onDestroy(owner);
        stopQueryWiFiScanStatusJob();
        Logger.debug("wifiactivity onDestroy----------------------------------------------------------------");
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        if (isOnStop) {
            if (mTargetDeviceBean != null && mTargetDeviceBean.getBluetoothDevice() != null) {
                Logger.debug("WifiConnectPresenter-queryBluetoothConfig onResume-");
                queryBluetoothConfig(mTargetDeviceBean.getBluetoothDevice());
            }
        }
        isOnStop = false;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void phoneConnectTargetWiFi(String targetSsid, String targetPassword, ScanBluetoothBean targetBean) {
        //过程中突然退出页面时，停止操作
        this.targetPassword = targetPassword;
        this.targetSsid = targetSsid;
        if (isOnStop) {
            stopHandleAction();
            return;
        }
        connectPhoneWifi(targetSsid, targetPassword, targetBean);
    }

    /**
     * query device wifiConfig by bluetooth
     */
    @Override
    public void queryBluetoothConfig(BluetoothDevice connectedDeviceBean) {
        if (!BluetoothConnectManager.obtain().isBluetoothEnable()) {
            ToastUtils.show(R.string.open_blue);
            return;
        }
        sendQueryWifiConfigOutTime();
        WiFiActivity wiFiActivity = (WiFiActivity) getMvpView();
        if (wiFiActivity == null) {
            return;
        }
        boolean isConnect = BluetoothConnectManager.obtain().isBlueConnect(connectedDeviceBean);
        Logger.debug("BluetoothConnectManager queryBluetoothConfig =" + isConnect);
        if (isConnect) {
            if (getMvpView() != null) {
                getMvpView().showQueryPopWindow();
                getMvpView().modifyPopWindowContent(wiFiActivity.getString(R.string.activity_wifi_query_wifi_configs));
            }
            queryDeviceWifiConfig();
        } else {
            getMvpView().showQueryPopWindow();
            getMvpView().modifyPopWindowContent(wiFiActivity.getString(R.string.fragment_ble_connect_loading));
            IModifyModeListener modifyWiFiListener = new IModifyModeListener() {
                @Override
                public void connectState(boolean isConnect) {
                    if (isConnect) {
                        if (getMvpView() != null) {
                            getMvpView().modifyPopWindowContent(wiFiActivity.getString(R.string.activity_wifi_query_wifi_configs));
                        }
                    } else {
                        ToastUtils.show(R.string.fragment_connect_ap_failed);
                        queryWifiConfigFailed();
                        BluetoothAdapter bluetoothAdapter = ((BluetoothManager) wiFiActivity.getApplicationContext().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
                        boolean openBlueTooth = bluetoothAdapter.isEnabled();
                        if (!openBlueTooth) {
                            ToastUtils.show(R.string.open_blue);
                        }
                    }
                }

                @Override
                public void registerBleNotify(boolean isRegister) {
                    if (isRegister) {
                        queryDeviceWifiConfig();
                    } else {
                        Logger.debug("notify error");
                        ToastUtils.show(R.string.fragment_connect_ap_failed);
                        queryWifiConfigFailed();
                    }
                }
            };
            BluetoothConnectManager.obtain().addIModifyModeListener(modifyWiFiListener);
            BluetoothConnectManager.obtain().connectBleDevice(connectedDeviceBean);
        }
    }

    /**
     * Shared end of the query path and body of the 50-second timeout: it hides the popup and
     * removes both the Bluetooth listeners and the timeout post.
     */
    public void queryWifiConfigFailed() {
        if (getMvpView() != null) {
            getMvpView().hideQueryPopWindow();
        }
        removeModifyModeListener();
        removeQueryWifiConfigOutTime();
    }

    @Override
    public void removeOnclickItem(WifiBean wifiBean, BaseHolder<WifiBean> holder, int position) {
        //reset camera wifi config.delete target config
        WiFiActivity wiFiActivity = (WiFiActivity) getMvpView();
        if (wiFiActivity != null) {
            if (mIgnoreNetworkDialogFragment == null) {
                mIgnoreNetworkDialogFragment = new IgnoreNetworkDialogFragment();
            }
            if (!mIgnoreNetworkDialogFragment.isVisible()) {
                mIgnoreNetworkDialogFragment.setItemClickListener(new IgnoreNetworkDialogFragment.ItemClickListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        WiFiViewMode wiFiViewMode = new ViewModelProvider(wiFiActivity).get(WiFiViewMode.class);
                        String password = wiFiViewMode.queryPassword(wifiBean.getSSID());
                        deleteErrorWiFiConfig(wifiBean.getSSID(), password, wiFiActivity, true);
                    }
                });
                mIgnoreNetworkDialogFragment.show(wiFiActivity.getSupportFragmentManager(), "ignore_network");
            }
        }
    }

    @Override
    public void setConnectScanBluetoothBean(ScanBluetoothBean connectedDeviceBean) {
        mTargetDeviceBean = connectedDeviceBean;
    }

    /**
     * The only way the stopped flag is set; the connect steps check it and stop instead of
     * continuing.
     */
    public void setOnStop(boolean onStop) {
        isOnStop = onStop;
    }

    @Override
    public void startScanWiFiList(ScanBluetoothBean connectedDeviceBeans) {
        Logger.debug("WifiConnectPresenterstartScanWiFiList start");
        if (isIgnoreHandle()) {
            return;
        }
        // keep the device wifi mode in STA before scanning.
        WifiConnectCameraManager.INSTANCE.keepWiFiModeToSTA(success -> {
            if (isIgnoreHandle()) {
                return;
            }
            if (success) {
                // to send scan command
                sendScanCommand(connectedDeviceBeans);
            } else {
                showGetScanListFailed();
                Logger.debug("WifiConnectPresenter getWiFiModeByBluetooth failed");
            }
        });
    }
}
