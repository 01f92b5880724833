/*
 * Runs the device-card screen: it switches a camera into its own access-point mode, joins the
 * phone to that hotspot, and puts cameras to sleep or wakes them over Bluetooth LE, while
 * rendering each scanned device as a card. A connect request goes straight to the device IP when
 * the phone already shares the camera's network. Otherwise it connects over BLE, reads the
 * camera's Wi-Fi mode, asks it to switch, joins the phone to the reported hotspot through
 * WiFiConnect, and then binds the network and starts the resource timer. Each stage reposts one
 * shared main-thread timeout, and its length, kept in currentOutTime, decides whether the user is
 * sent to Wi-Fi settings when it fires. One lazily created ModifyDeviceModePopupWindow shows
 * progress for every stage, and the lifecycle callbacks remove pending timeouts, the retry job and
 * the Wi-Fi callback.
 */
package com.pelbero.obsbot.start.presenter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;

import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.base.adapter.BaseAdapter;
import com.pelbero.obsbot.base.adapter.BaseHolder;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BluetoothConnectManager;
import com.pelbero.obsbot.smart.remocontract.bluetooth.IModifyModeListener;
import com.pelbero.obsbot.smart.remocontract.connect.BindWiFiBandHelper;
import com.pelbero.obsbot.smart.remocontract.entity.ApNotifyEventBean;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.biz.location.LocationWork;
import com.pelbero.obsbot.start.biz.wifi.ConnectListener;
import com.pelbero.obsbot.start.biz.wifi.WiFiConnect;
import com.pelbero.obsbot.start.biz.wifi.WiFiConnectErrorCode;
import com.pelbero.obsbot.start.contract.IDeviceConnectContract;
import com.pelbero.obsbot.start.contract.IDeviceTabContract;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.ui.deviceconnect.DeviceConnectFragment;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;
import com.pelbero.obsbot.start2.databinding.FragmentDeviceViewpagerMainBinding;

import toast.ToastUtils;

import logging.Logger;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import handler.MainThreadHandler;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;
import app.util2.StringUtils;
import app.util2.TypefaceUtils;

/**
 * Serves three roles at once: the screen's presenter, the IDeviceTabContract that each card's view
 * holder calls back into, and a lifecycle observer whose onStop and onDestroy tear down pending
 * work. Every timeout in the class is posted to MainThreadHandler and removed through the same
 * handler.
 */
public class DeviceConnectPresenter extends BaseConnectPresenter implements IDeviceConnectContract.Presenter, IDeviceTabContract, DefaultLifecycleObserver {
    private static final String TAG = "DeviceConnectPresenter";

    /**
     * 休眠或唤醒超时处理
     */
    private final Runnable sleepOrWakeupRunnable = () -> sleepOrWakeupFailed(true);


    /**
     * Pending one-shot retry from handleConnectError. It is kept so clearConnectErrorJob can
     * remove it from CycleWorker before a new one is queued or when the screen is destroyed. Null
     * when none is pending.
     */
    private CycleTask connectErrorJob;
    /**
     * 连接wifi的超时
     */
    private final Runnable registerRouterOutCheck = new Runnable() {
        @Override
        public void run() {
            // Fires 15 seconds after sendRegisterRouterOutTimeCheck unless
            // removeRegisterRouterOutTimeCheck runs first. It ends the attempt through the same
            // path as the query timeout, so whether the Wi-Fi settings page appears depends on the
            // currentOutTime left by the last sendOutTimeTask.
            hideShowLoading();
            outTimeQueryRunnable.run();
        }
    };
    /**
     * 查询超时
     */
    private final Runnable outTimeQueryRunnable = () -> {
        // Runs when the delay posted by sendOutTimeTask expires, and is also called directly from
        // registerRouterOutCheck and from the COULD_NOT_CONNECT failure. Either way it ends the
        // whole attempt: it hides progress, stops the resource timer and releases BLE.
        Logger.d("DeviceConnectPresenter outTimeQueryRunnable outTimeQueryRunnable deviceConnectPresenter");
        hideShowLoading();
        if (loadResourceTimer!=null){
            loadResourceTimer.cancel();
        }
        // Passing false means no toast here. switchModeFailed still dismisses the popup, drops the
        // BLE mode listener, removes this runnable's own pending post and disconnects every BLE
        // device.
        switchModeFailed(false);
        // Marks the attempt as timed out, so a late WiFiConnect failure callback returns early
        // instead of acting on an attempt that has already ended. sendOutTimeTask resets the flag.
        this.isOutTime.getAndSet(true);
        // The settings page is skipped only when the expired timeout was the 50-second Bluetooth
        // stage. Example: after realConnect posts 72000 ms, currentOutTime is 72000, the test is
        // true and the user is offered Wi-Fi settings. After connectBluetoothSendCommand posts
        // 50000 ms, the popup just closes.
        if (getMvpView() != null && this.currentOutTime != 50 * 1000) {
            getMvpView().showGoWifiSettingPage();
        }
        // Detaches the WiFiConnect listener so a connection that completes after the timeout does
        // not start connectDevice. It then cancels any pending retry.
        clearWifiConnectCallBack();
        clearConnectErrorJob();
    };
    /**
     * Single progress popup shared by every flow in this class. It is created lazily from the
     * fragment's activity and then reused, with changeShowStepContent swapping its message for
     * each stage.
     */
    private ModifyDeviceModePopupWindow modifyDeviceModePopupWindow;
    /**
     * Registered only when sleep or wake-up must first open a BLE connection, and reassigned on
     * each such request. sleepOrWakeupFailed unregisters it.
     */
    private IModifyModeListener sleepOrWakeUpListener;
    /**
     * Length in ms of the most recent sendOutTimeTask. outTimeQueryRunnable reads it to tell the
     * 50-second Bluetooth stage from the later Wi-Fi stages.
     */
    private int currentOutTime;
    /**
     * True from the moment outTimeQueryRunnable runs until the next sendOutTimeTask. The
     * WiFiConnect failure callback reads it.
     */
    private final AtomicBoolean isOutTime = new AtomicBoolean();

    /**
     * BLE listener for the switch-to-AP flow. removeModifyModeListener unregisters it before the
     * Wi-Fi mode query and on failure or cancel.
     */
    private IModifyModeListener mModifyModeListener;

    /**
     * Replaces the left compound drawable of tv while keeping the previous drawable's bounds,
     * because setCompoundDrawables draws with whatever bounds a drawable already carries. Nothing
     * changes if the resource fails to load or tv has no left drawable yet. The view holder
     * constructor installs a 17 dp default, so each card starts with one.
     */
    private void changeDrawable(TextView tv, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(tv.getContext(), drawableId);
        Drawable[] compoundDrawables = tv.getCompoundDrawables();
        if (compoundDrawables != null && compoundDrawables.length > 0) {
            if (drawable != null) {
                Drawable compoundDrawable = compoundDrawables[0];
                if (compoundDrawable != null) {
                    drawable.setBounds(compoundDrawable.getBounds());
                    tv.setCompoundDrawables(drawable, null, null, null);
                }
            }
        }
    }

    /**
     * Removes a queued retry from CycleWorker and forgets it. Does nothing when no retry is
     * queued.
     */
    private void clearConnectErrorJob() {
        if (connectErrorJob != null) {
            CycleWorker.getInstance().removeTask(connectErrorJob);
            connectErrorJob = null;
        }
    }

    /**
     * Detaches this presenter's listener from the WiFiConnect instance returned by obtain(), so
     * results of an attempt still in progress no longer reach it.
     */
    private void clearWifiConnectCallBack() {
        WiFiConnect wiFiConnect = WiFiConnect.obtain();
        wiFiConnect.setConnectListener(null);
    }


    /**
     * Puts a camera to sleep after the user confirms. It needs an attached fragment and Bluetooth
     * turned on. If the bean has no BLE device, it does nothing, not even a toast.
     */
    private void executeSleepAction(ScanBluetoothBean deviceBean) {
        DeviceConnectFragment fragment = (DeviceConnectFragment) getMvpView();
        if (fragment == null) {
            showToast(R.string.fragment_connect_ap_failed);
            return;
        }
        // When Bluetooth is off, the user gets its own toast and no popup is shown.
        if (!BluetoothConnectManager.obtain().isBluetoothEnable()) {
            ToastUtils.show(R.string.open_blue);
            return;
        }
        BluetoothDevice bluetoothDevice = deviceBean.getBluetoothDevice();
        if (bluetoothDevice != null) {
            if (modifyDeviceModePopupWindow == null) {
                modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(fragment.requireActivity());
            }
            modifyDeviceModePopupWindow.changeShowStepContent(fragment.getString(R.string.camera_turn_off_doing));
            modifyDeviceModePopupWindow.showPopupWindow(fragment.getView());
            // The 50-second sleep/wake timeout starts before the command is sent, so a BLE connect
            // that never reports back still ends in sleepOrWakeupFailed(true).
            sendSleepOrWakeupOutTime(50 * 1000);

            // With a live link, the command goes out at once. Otherwise the listener waits for
            // notification registration. registerBleNotify sends the command whatever its success
            // flag, and only a reported disconnect fails early.
            if (BluetoothConnectManager.obtain().isBlueConnect(bluetoothDevice)) {
                sendSleepCommand();
            } else {
                sleepOrWakeUpListener = new IModifyModeListener() {
                    @Override
                    public void connectState(boolean bleConnect) {
                        if (!bleConnect) {
                            sleepOrWakeupFailed(true);
                        }
                    }

                    @Override
                    public void registerBleNotify(boolean success) {
                        sendSleepCommand();
                    }
                };
                BluetoothConnectManager.obtain().addIModifyModeListener(sleepOrWakeUpListener);
                BluetoothConnectManager.obtain().connectBleDevice(bluetoothDevice);
            }

        }
    }

    /**
     * 手机连接wifi出现异常,再尝试一次
     */
    private void handleConnectError(String ssidName, String deviceIP) {
        // Queues a single delayed retry after WiFiConnect reports START_ERROR. Any earlier retry
        // is removed first, so only one is pending at a time.
        clearConnectErrorJob();
        (connectErrorJob = new CycleTask() {
            @Override
            public void run() {
                // Compares the phone's current network name with the target SSID when the task
                // runs. Only an exact match sends connectDevice, posted to the main thread. On a
                // mismatch nothing happens, and the 72-second timeout from realConnect, still
                // pending, ends the attempt.
                String currentSsidName = DeviceInfo.getNetworkName(AppContext.getContext());
                Logger.d(TAG + " WiFiConnect phoneSsid=" + currentSsidName);
                Logger.d(TAG + " WiFiConnect ssidName=" + ssidName);
                if (Objects.equals(currentSsidName, ssidName)) {
                    MainThreadHandler.getInstance().post(() -> {
                        //发送连接指令
                        connectDevice(deviceIP, false, 20 * 1000L, 1500L);
                    });
                }
            }
        }).setSendCount(1);
        // With setSendCount(1) and a 4000 ms delay, the task runs once, four seconds after it is
        // queued.
        connectErrorJob.setDelayTime(4 * 1000L);
        CycleWorker.getInstance().sendTask(connectErrorJob);
    }

    /**
     * Arms the 72-second timeout for the Wi-Fi stage, then joins the phone to the camera's
     * network.
     */
    private void realConnect(Context context, String ssid, String password, String bssId, String deviceIP) {
        Logger.d("showConnectWiFiWindow " + ssid + "--" + bssId);
        sendOutTimeTask(72 * 1000);
        if (!TextUtils.isEmpty(ssid) && !TextUtils.isEmpty(password)) {
            startPhoneConnectWifi(context, ssid, password, bssId, deviceIP);
        } else {
            // An empty SSID or password fails at once. switchModeFailed removes the timeout posted
            // just above, dismisses the popup, and shows the failure toast when a view is present
            // and the BLE page is not showing.
            switchModeFailed(true);
            Logger.d("null  ssid or null password" + ssid + "--" + bssId);
        }
    }

    /**
     * Unregisters the switch-mode BLE listener. The field keeps its reference, so a later call
     * unregisters the same object again.
     */
    private void removeModifyModeListener() {
        if (mModifyModeListener != null) {
            BluetoothConnectManager.obtain().removeIModifyModeListener(mModifyModeListener);
        }
    }

    private void removeSleepOrWakeupOutTime() {
        MainThreadHandler.getInstance().removeCallbacks(sleepOrWakeupRunnable);
    }


    /**
     * Asks the camera over BLE for its current Wi-Fi mode and branches on the answer. The mode
     * listener is removed first, so BLE connect events no longer reach switchModeFailed while the
     * commands run. A failed query ends the attempt with a toast.
     */
    private void sendModifyApCommand(DeviceConnectFragment fragment) {
        removeModifyModeListener();
        SendCommandManager.obtain().getCameraSender().getWiFiModeByBluetooth(new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean b) {
                if (b) {
                    int wifiMode = CameraStatusManager.obtain().getDeviceWifiMode();
                    // Mode 1: the camera is asked to switch, receiving the country code and then
                    // mode 2. Any other mode: the AP state is read and, if the AP is open, the
                    // phone joins the hotspot cached in CameraStatusManager.
                    if (wifiMode == 1) {
                        // getString needs an attached fragment. When the fragment is not added,
                        // the popup text is left as it is, but the commands still go out.
                        if (fragment.isAdded()) {
                            modifyDeviceModePopupWindow.changeShowStepContent(fragment.getString(R.string.fragment_switch_ap_mode_loading));
                            modifyDeviceModePopupWindow.showPopupWindow(fragment.getView());
                        }
                        String country = AppConfig2.countryCode;
                        Logger.d("localeList size system country=" + country);
                        // The country code is sent as exactly four bytes: its UTF-8 bytes are
                        // copied, cut off at four, and the remaining bytes stay zero. Example: a
                        // two-character ASCII code fills bytes 0 and 1 and leaves bytes 2 and 3 as
                        // 0, while a five-byte string loses its last byte.
                        byte[] dataCountryByte = new byte[4];
                        byte[] countryByte = country.getBytes(StandardCharsets.UTF_8);
                        System.arraycopy(countryByte, 0, dataCountryByte, 0, Math.min(countryByte.length, 4));

                        SendCommandManager.obtain().getCameraSender().setCountryByBluetooth(dataCountryByte, new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean b) {
                                // The country command's result is not checked, so mode 2 is
                                // requested either way. Success needs no action in this method;
                                // within this class, the next step comes when dispatchConnectState
                                // sees state 3.
                                SendCommandManager.obtain().getCameraSender().setWiFiModeByBluetooth((byte) 2, new IDefaultCommandContract() {
                                    @Override
                                    public void commandStatus(boolean b) {
                                        if (!b) {
                                            switchModeFailed(true);
                                            Logger.d("setcountry error  errod");
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        if (fragment.isAdded()) {
                            modifyDeviceModePopupWindow.changeShowStepContent(fragment.getString(R.string.fragment_connect_device_loading));
                            modifyDeviceModePopupWindow.showPopupWindow(fragment.getView());
                        }
                        // If the AP state is open but CameraStatusManager holds no bean, nothing
                        // happens here, and the 50-second timeout ends the attempt.
                        WifiConnectCameraManager.INSTANCE.getApStateByBluetooth(isOpen -> {
                            if (isOpen) {
                                ApNotifyEventBean bean = CameraStatusManager.obtain().getApNotifyEventBean();
                                if (bean != null) {
                                    phoneConnectWiFi(AppContext.getContext(), bean.getSsidName(), bean.getPassword(), bean.getbSsid(), bean.getDeviceIP(), true);
                                }
                            } else {
                                switchModeFailed(true);
                                Logger.d("getApStateByBluetooth error  errod");
                            }
                        });

                    }
                } else {
                    switchModeFailed(true);
                    Logger.d("getwifimode  errod");
                }
            }
        });
    }

    /**
     * Arms the single query timeout. Any pending post is removed first, so only the latest stage's
     * deadline exists, and isOutTime is reset for the new stage. The stages use 50 s over BLE, 72
     * s for joining Wi-Fi and 35 s for the device connection.
     */
    private void sendOutTimeTask(int outTime) {
        currentOutTime = outTime;
        MainThreadHandler.getInstance().removeCallbacks(outTimeQueryRunnable);
        MainThreadHandler.getInstance().postDelayed(outTimeQueryRunnable, outTime);
        Logger.d("device fragment sendOutTimeTask =" + outTime);
        isOutTime.getAndSet(false);
    }

    /**
     * On a successful command, sleepOrWakeupFailed(false) ends the flow quietly and leaves the
     * popup up for five more seconds. A failed command shows the toast and closes the popup at
     * once.
     */
    private void sendSleepCommand() {
        SendCommandManager.obtain().getCameraSender().sleepCameraByBlue(1, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean b) {
                sleepOrWakeupFailed(!b);
            }
        });
    }

    /**
     * Reposting replaces any pending sleep/wake timeout, so only the latest request can fire it.
     * This timeout is separate from the query timeout and never touches isOutTime.
     */
    private void sendSleepOrWakeupOutTime(int outTime) {
        MainThreadHandler.getInstance().removeCallbacks(sleepOrWakeupRunnable);
        MainThreadHandler.getInstance().postDelayed(sleepOrWakeupRunnable, outTime);
    }

    /**
     * Same result handling as sendSleepCommand: success closes the flow without a toast, failure
     * closes it with one.
     */
    private void sendWakeUpCommand() {
        SendCommandManager.obtain().getCameraSender().wakeUpCameraByBlue(new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean b) {
                sleepOrWakeupFailed(!b);
            }
        });
    }

    /**
     * Asks for confirmation before sleep; only confirm goes on to executeSleepAction. No dialog
     * appears when the view is gone.
     */
    private void showSleepConfirm(ScanBluetoothBean deviceBean) {
        DeviceConnectFragment fragment = (DeviceConnectFragment) getMvpView();
        if (fragment != null) {
            DefaultPopWindow defaultPopWindow = new DefaultPopWindow(fragment.requireActivity());
            defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {

                @Override
                public void cancel() {

                }

                @Override
                public void confirm() {
                    executeSleepAction(deviceBean);
                }
            });

            defaultPopWindow.showWithButtons(0, R.string.device_sleep_confirm, R.string.common_confirm, R.string.common_cancel, null);
        }

    }

    private void showToast(int resId) {
        ToastUtils.show(resId);
    }

    /**
     * Ends a sleep or wake-up request on success and failure alike. The flag chooses between the
     * failure toast with an immediate dismiss and a silent dismiss five seconds later. The timeout
     * and BLE listener are removed first so neither fires again.
     */
    private void sleepOrWakeupFailed(boolean isShowToast) {
        removeSleepOrWakeupOutTime();
        if (sleepOrWakeUpListener != null) {
            BluetoothConnectManager.obtain().removeIModifyModeListener(sleepOrWakeUpListener);
        }
        if (isShowToast) {
            showToast(R.string.fragment_connect_ap_failed);
            if (modifyDeviceModePopupWindow != null && modifyDeviceModePopupWindow.isShown()) {
                modifyDeviceModePopupWindow.onDismiss();
            }
        } else {
            // The delayed dismiss checks isShown when it runs, not now, so it closes whatever the
            // shared popup is showing at that moment.
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (modifyDeviceModePopupWindow != null && modifyDeviceModePopupWindow.isShown()) {
                        modifyDeviceModePopupWindow.onDismiss();
                    }
                }
            }, 5 * 1000L);
        }
        // Every BLE link is dropped at the end, after a successful command as well as a failed
        // one.
        BluetoothConnectManager.obtain().disConnectAllBleDevice();
    }

    /**
     * Configures the WiFiConnect instance for the camera's network and starts it; the listener
     * decides what follows. setInitErrorTime is 35000 ms, below the 72-second stage timeout armed
     * by realConnect.
     */
    private void startPhoneConnectWifi(Context context, String ssid, String password, String bssId, String deviceIP) {
        Logger.d(TAG + " wifi preset isHide =" + "--");
        WiFiConnect wiFiConnect = WiFiConnect.obtain();
        wiFiConnect.setSsid(ssid);
        wiFiConnect.setPassword(password);
        wiFiConnect.setBssid(bssId);
        wiFiConnect.setSecurity(null);
        wiFiConnect.setHide(false);
        wiFiConnect.setInitErrorTime(35 * 1000);
        wiFiConnect.setConnectListener(new ConnectListener() {
            // On success the 20000 ms break time and 1500 ms delay are passed through
            // connectDeviceDirect to createResourceTimer.
            @Override
            public void success() {
                //连接wifi成功,现在开始发送连接指令
                Logger.d(TAG + "connect success");
                //发送连接指令
                connectDevice(deviceIP, false, 20 * 1000L, 1500L);
            }

            @Override
            public void failed(int failCode) {
                // Once the timeout has fired, failures are ignored, because that path has already
                // dismissed the popup and released BLE.
                if (isOutTime.get()) {
                    return;
                }
                // A user cancel ends the attempt without a toast or the settings page.
                if (failCode == WiFiConnectErrorCode.USER_CANCELLED) {
                    if (modifyDeviceModePopupWindow != null && modifyDeviceModePopupWindow.isShown()) {
                        modifyDeviceModePopupWindow.onDismiss();
                    }
                    removeModifyModeListener();
                    removeOutTimeTask();
                    BluetoothConnectManager.obtain().disConnectAllBleDevice();
                } else if (failCode == WiFiConnectErrorCode.COULD_NOT_CONNECT) {
                    // Cannot connect: the pending timeout is removed and its runnable runs at
                    // once. currentOutTime is still 72000 from realConnect, so the user is offered
                    // Wi-Fi settings.
                    wiFiConnect.release();
                    removeOutTimeTask();
                    outTimeQueryRunnable.run();
                } else if (failCode == WiFiConnectErrorCode.START_ERROR) {
                    // Start error: one retry is queued through handleConnectError, and the
                    // 72-second timeout stays pending as the fallback. Failure codes other than
                    // these three are ignored here and left to that timeout.
                    wiFiConnect.release();
                    Logger.d(TAG + " WiFiConnect start error try again");
                    handleConnectError(ssid, deviceIP);
                }
            }
        });
        wiFiConnect.startConnect(AppContext.getContext());
    }

    /**
     * Forwards a card's connect button to the view. The view holder passes a tab type of -1 when
     * the card is on the same router and not in modify mode.
     */
    @Override
    public void connect(int currentTabType, ScanBluetoothBean deviceBean) {
        getMvpView().connect(currentTabType, deviceBean);
    }

    /**
     * Starts the Bluetooth route to AP mode. After the fragment and Bluetooth checks, location
     * work starts even if the bean has no BLE device. With a device, the 50-second timeout is
     * armed and the BLE link is reused or opened. A successful notification registration then
     * leads to sendModifyApCommand.
     */
    @Override
    public void connectBluetoothSendCommand(ScanBluetoothBean scanBluetoothBean) {
        DeviceConnectFragment fragment = (DeviceConnectFragment) getMvpView();
        if (fragment == null) {
            showToast(R.string.fragment_connect_ap_failed);
            return;
        }
        if (!BluetoothConnectManager.obtain().isBluetoothEnable()) {
            ToastUtils.show(R.string.open_blue);
            return;
        }
        LocationWork.startLocation(AppContext.getContext());
        BluetoothDevice bluetoothDevice = scanBluetoothBean.getBluetoothDevice();
        if (bluetoothDevice != null) {
            sendOutTimeTask(50 * 1000);
            if (modifyDeviceModePopupWindow == null) {
                modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(fragment.requireActivity());
            }
            // With a live link, no popup is shown here. sendModifyApCommand shows its own step
            // text once the mode is read.
            if (BluetoothConnectManager.obtain().isBlueConnect(bluetoothDevice)) {
                sendModifyApCommand(fragment);
            } else {
                if (modifyDeviceModePopupWindow == null) {
                    modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(fragment.requireActivity());
                }
                modifyDeviceModePopupWindow.changeShowStepContent(fragment.getString(R.string.fragment_ble_connect_loading));
                modifyDeviceModePopupWindow.showPopupWindow(fragment.getView());
                // A reported disconnect or a failed notification registration ends the attempt
                // with a toast.
                mModifyModeListener = new IModifyModeListener() {
                    @Override
                    public void connectState(boolean bleConnect) {
                        if (!bleConnect) {
                            switchModeFailed(true);
                            Logger.d("connectState errod");
                        }
                    }

                    @Override
                    public void registerBleNotify(boolean isRegister) {
                        if (isRegister) {
                            sendModifyApCommand(fragment);
                        } else {
                            switchModeFailed(true);
                            Logger.d("registerBleNotify errod");
                        }
                    }
                };
                BluetoothConnectManager.obtain().addIModifyModeListener(mModifyModeListener);
                BluetoothConnectManager.obtain().connectBleDevice(bluetoothDevice);
                Logger.d("device fragment Connect presenter blue connect");
            }
        }
    }

    /**
     * isStaMode is not used; every call goes to connectDeviceDirect.
     */
    @Override
    public void connectDevice(String deviceIP, boolean isStaMode, long breakTime, long delayTime) {
        /**
         * 尝试连接设备
         */
        connectDeviceDirect(deviceIP, breakTime, delayTime);
    }

    /**
     * Last stage of a connection, with the phone on the camera's network. It arms a 35-second
     * timeout, points the app's host at deviceIP, binds to Wi-Fi, and starts the inherited
     * resource timer with breakTime and delayTime. The method is synchronized on this presenter.
     */
    public synchronized void connectDeviceDirect(String deviceIP, long breakTime, long delayTime) {
        DeviceConnectFragment fragment = (DeviceConnectFragment) getMvpView();
        // Without a view nothing happens, and the timeout from the earlier stage stays armed.
        if (fragment == null) {
            return;
        }
        removeOutTimeTask();
        sendOutTimeTask(35 * 1000);
        if (modifyDeviceModePopupWindow == null) {
            modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(fragment.requireActivity());
        }
        modifyDeviceModePopupWindow.changeShowStepContent(fragment.getString(R.string.fragment_connect_load_video));
        modifyDeviceModePopupWindow.showPopupWindow(fragment.getView());
        // The previous resource timer is stopped before createResourceTimer makes a new one.
        if (loadResourceTimer != null) {
            loadResourceTimer.cancel();
        }
        String deviceName = DeviceInfo.getNetworkName(AppContext.getContext());
        Logger.d(TAG + " ping ssid =" + deviceName + "-device network name-");
        Logger.d(TAG + " device host  ip ||||||e=" + deviceIP);
        Logger.d(TAG + " device phone  ip ||||||e=" + DeviceInfo.getWifiIpString(AppContext.getContext()));
        Logger.d(TAG + " device phone  millisInFuture=" + breakTime);
        Logger.d(TAG + " device phone  countDownInterval=" + delayTime);
        // The device IP becomes the app-wide host, through both the field and updateHost, before
        // the network is bound and the resource timer starts.
        AppConfig2.host = deviceIP;
        AppConfig2.updateHost(deviceIP);
        AppLog.INSTANCE.logD(DeviceConnectPresenter.class, "GROUP_WIFI", "connectDeviceDirect()  bind\u8fde\u63a5\u7f51\u7edc");
        BindWiFiBandHelper.bindWifi(AppContext.getContext(), null, 3000, true);
        createResourceTimer(deviceIP, breakTime, delayTime);
    }

    /**
     * Reacts to an AP state event only while the progress popup is visible and
     * setConnectScanBluetoothBean has cached a bean; other events are only logged. State 3 moves
     * the flow on to joining the camera's hotspot.
     */
    @Override
    public void dispatchConnectState(ApNotifyEventBean apNotifyEventBean) {
        Logger.d("device fragment state =" + apNotifyEventBean.getState() + "--");
        if (modifyDeviceModePopupWindow != null && modifyDeviceModePopupWindow.isShown()) {
            if (cacheScanBluetoothBean != null) {
                if (apNotifyEventBean.getState() == 3) {
                    Context context = AppContext.getContext();
                    modifyDeviceModePopupWindow.changeShowStepContent(context.getString(R.string.fragment_connect_device_loading));
                    if (getMvpView() != null) {
                        // The cached card is rewritten for AP mode, with no STA mode, no network
                        // name, no target SSID, and the IP and password from the event, and is
                        // then redrawn. The Wi-Fi join below runs even when the view is gone.
                        cacheScanBluetoothBean.setStaMode(false);
                        cacheScanBluetoothBean.setDeviceConnectNetworkName(null);
                        cacheScanBluetoothBean.setTargetSsid(null);
                        cacheScanBluetoothBean.setDeviceIp(apNotifyEventBean.getDeviceIP());
                        cacheScanBluetoothBean.setApPassword(apNotifyEventBean.getPassword());
                        getMvpView().updateCardInfo(cacheScanBluetoothBean);
                    }
                    Logger.d(apNotifyEventBean.getSsidName() + "---");
                    phoneConnectWiFi(context, apNotifyEventBean.getSsidName(), apNotifyEventBean.getPassword(), apNotifyEventBean.getbSsid(), apNotifyEventBean.getDeviceIP(), true);
                }
            }
        }
    }

    /**
     * Dismisses the popup whether or not it is showing.
     */
    @Override
    public void hideShowLoading() {
        if (modifyDeviceModePopupWindow != null) {
            modifyDeviceModePopupWindow.onDismiss();
        }
    }

    @Override
    public BaseAdapter<ScanBluetoothBean> initAdapter(List<ScanBluetoothBean> bluetoothBeanList) {
        // convert sets visibility and layout state explicitly in each branch, because a reused
        // holder keeps whatever the previous item left.
        return new BaseAdapter<ScanBluetoothBean>(bluetoothBeanList, com.pelbero.obsbot.start2.R.layout.fragment_device_viewpager_main) {
            @Override
            public void convert(BaseHolder<ScanBluetoothBean> holder, ScanBluetoothBean item, int layoutPosition) {
                // The cast holds because createViewHolder below creates only DeviceViewHolder
                // instances.
                DeviceViewHolder viewHolder = (DeviceViewHolder) holder;

                viewHolder.getFragmentDeviceViewpagerMainBinding().deviceTv.setText(item.getDeviceName());
                // Battery text is the integer followed by a literal percent sign, formatted in the
                // default locale; 80 becomes 80%.
                viewHolder.getFragmentDeviceViewpagerMainBinding().batteryTv.setText(String.format(Locale.getDefault(), "%d%s", item.getBatteryElectricity(), "%"));
                // The third argument is true only when charge protection is on and
                // getAdapterPlugged returns 1.
                viewHolder.getFragmentDeviceViewpagerMainBinding().batteryIv.setCurrentPercent(item.getBatteryElectricity(), item.isCharging(), item.isChargeProtect() && item.getAdapterPlugged() == 1);
                // The protect icon shows for an awake card with charge protection on, adapter
                // plugged (value 1) and not charging. Example: charging false, protect true,
                // plugged 1 and sleep false give VISIBLE; flipping any one of these gives GONE.
                boolean showSlide = !item.isCharging() && item.isChargeProtect() && item.getAdapterPlugged() == 1 && !item.isSleep();
                if (showSlide) {
                    viewHolder.getFragmentDeviceViewpagerMainBinding().protectIv.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getFragmentDeviceViewpagerMainBinding().protectIv.setVisibility(View.GONE);
                }
                if (item.getBluetoothDevice() != null) {
                    // The sleep button appears only for a card that has a BLE device, is awake,
                    // and has its name in DeviceStateManager. It is disabled while either connect
                    // state is set, and the app-connect branch further down hides it.
                    DeviceStateManager deviceStateManager = DeviceStateManager.obtain();
                    boolean asleep = deviceStateManager.isContainDevice(item.getDeviceName());
                    if (asleep) {
                        if (item.isSleep()) {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setVisibility(View.GONE);
                        } else {
                            boolean disableSleep = item.isAppConnectState() || item.isPx30ConnectState();
                            if (disableSleep) {
                                viewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setEnabled(false);
                            } else {
                                viewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setEnabled(true);
                            }
                            viewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setVisibility(View.GONE);
                    }
                    // A sleeping card shows only its name, a sleep image and the wake-up button.
                    // It then returns early, so none of the tab, button or connect-state code
                    // below runs for it.
                    if (item.isSleep()) {//休眠状态的处理
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                        layoutParams.topMargin = 0;
                        viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setTag(layoutParams);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.fragment_select_type_normal);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wakeUpIv.setVisibility(View.VISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().robberTv.setVisibility(View.GONE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().robberTipTv.setVisibility(View.GONE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setVisibility(View.GONE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setVisibility(View.GONE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setVisibility(View.INVISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setVisibility(View.INVISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setVisibility(View.INVISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setVisibility(View.INVISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().batteryIv.setVisibility(View.INVISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().batteryTv.setVisibility(View.INVISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().tabWifiIndicator.setVisibility(View.GONE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneWifiIndicator.setVisibility(View.GONE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().deviceIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.img_tailair_sleep_n);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().deviceTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.device_sleep));
                        return;
                    } else {
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wakeUpIv.setVisibility(View.GONE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().deviceIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.device_icon);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().deviceTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), com.pelbero.obsbot.start.R.color.black));
                        viewHolder.getFragmentDeviceViewpagerMainBinding().batteryIv.setVisibility(View.VISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().batteryTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without a BLE device there is no sleep or wake-up control, and the card is
                    // drawn as awake whatever isSleep says.
                    viewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setVisibility(View.GONE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().wakeUpIv.setVisibility(View.GONE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().deviceIv.setImageResource(com.pelbero.obsbot.start2.R.mipmap.device_icon);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().deviceTv.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), com.pelbero.obsbot.start.R.color.black));
                    viewHolder.getFragmentDeviceViewpagerMainBinding().batteryIv.setVisibility(View.VISIBLE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().batteryTv.setVisibility(View.VISIBLE);

                }
                // A card held by the app connection shows the robber text and tip instead of the
                // tabs and connect controls. All remaining binding is in the else branch, so it is
                // skipped.
                if (item.isAppConnectState()) {
                    viewHolder.getFragmentDeviceViewpagerMainBinding().robberTv.setVisibility(View.VISIBLE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().sleepIv.setVisibility(View.GONE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().robberTipTv.setVisibility(View.VISIBLE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setVisibility(View.GONE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setVisibility(View.GONE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setVisibility(View.INVISIBLE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setVisibility(View.INVISIBLE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setVisibility(View.INVISIBLE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setVisibility(View.INVISIBLE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                    layoutParams.topMargin = 0;
                    viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.fragment_select_type_normal);
                } else {
                    viewHolder.getFragmentDeviceViewpagerMainBinding().robberTv.setVisibility(View.GONE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().robberTipTv.setVisibility(View.GONE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setVisibility(View.VISIBLE);
                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setVisibility(View.VISIBLE);
                    // Three layouts. Same router without a modify reconnect hides the tabs; PoE
                    // hides them too; otherwise both tabs show and the content background moves
                    // down 50 dp to make room. modifyConnectTv appears only in the first case,
                    // with a BLE device and no PoE.
                    if (item.isInSameRouter() && !item.isModifyConnect()) {//同一路由器下,并且不是修改类型重连
                        if (item.getBluetoothDevice() != null) {
                            if (item.isPoeConnect()) {
                                viewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                            } else {
                                viewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                        }
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setVisibility(View.INVISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setVisibility(View.INVISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setVisibility(View.INVISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setVisibility(View.INVISIBLE);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                        layoutParams.topMargin = 0;
                        viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                    } else if (item.isPoeConnect()) {
                        if (item.getBluetoothDevice() != null) {
                            if (item.isPoeConnect()) {
                                viewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                            } else {
                                viewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                        }
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setVisibility(View.INVISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setVisibility(View.INVISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setVisibility(View.INVISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setVisibility(View.INVISIBLE);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                        layoutParams.topMargin = 0;
                        viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                    } else {
                        viewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.setVisibility(View.GONE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setVisibility(View.VISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setVisibility(View.VISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setVisibility(View.VISIBLE);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setVisibility(View.VISIBLE);
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                        layoutParams.topMargin = ScreenAdapter.dpToPx(50, holder.itemView.getContext());
                        viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                    }
                    // Type 0 selects the Wi-Fi tab; any other value selects the cellular tab.
                    if (item.getDeviceConnectType() == 0) {//wifi类型
                        changeDrawable(viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.mipmap.wifi_sta);
                        // A modify reconnect, or a device on another router, shows the network the
                        // camera is on. On the same router the label follows the camera's mode.
                        // Example: same router, STA off and no PoE give the cellular icon and the
                        // AP mode text.
                        if (item.isModifyConnect() || (!item.isInSameRouter())) {
                            if (item.isPoeConnect()) {
                                viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.about_device_wired_rtsp_address);
                                changeDrawable(viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.mipmap.ethernet);
                            } else if (!TextUtils.isEmpty(item.getDeviceConnectNetworkName())) {
                                viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(item.getDeviceConnectNetworkName());
                            } else {
                                viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.fragment_device_not_connect);
                            }
                        } else {
                            if (item.isStaMode()) {
                                if (item.isPoeConnect()) {
                                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.about_device_wired_rtsp_address);
                                    changeDrawable(viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.mipmap.ethernet);
                                } else if (!TextUtils.isEmpty(item.getDeviceConnectNetworkName())) {
                                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(item.getDeviceConnectNetworkName());
                                } else {
                                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.fragment_device_not_connect);
                                }
                            } else {
                                if (item.isPoeConnect()) {
                                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.about_device_wired_rtsp_address);
                                    changeDrawable(viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.mipmap.ethernet);
                                } else {
                                    changeDrawable(viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.drawable.icon_cellular_n);
                                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.fragment_device_ap_mode);
                                }
                            }
                        }
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setBackgroundResource(com.pelbero.obsbot.start2.R.mipmap.wifi_tab);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setBackgroundResource(com.pelbero.obsbot.start2.R.mipmap.phone_tab);
                        // The plain background with a zero top margin is used when the modify link
                        // is visible, the device is PoE, or it has no BLE device and shares the
                        // router. The check reads the visibility set earlier in this pass, so it
                        // must stay after that block.
                        if (viewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.getVisibility() == View.VISIBLE ||
                                item.isPoeConnect() ||
                                (item.getBluetoothDevice() == null && item.isInSameRouter())
                        ) {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.fragment_select_type_normal);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                            // Layout params are written back only when the margin actually
                            // changes.
                            if (layoutParams.topMargin != 0) {
                                layoutParams.topMargin = ScreenAdapter.dpToPx(0, holder.itemView.getContext());
                                viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                            }
                        } else {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.fragment_device_vp_normal_bg);
                        }
                        // Button text: PoE always enters the camera. Otherwise, the same router
                        // enters the camera unless this is a modify reconnect. A modify reconnect,
                        // like a different router, shows connect with the Wi-Fi label.
                        if (item.isPoeConnect()) {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(R.string.fragment_change_modify_enter_camera);
                        } else {
                            if (item.isInSameRouter()) {
                                if (item.isModifyConnect()) {
                                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(String.format(Locale.getDefault(),
                                            viewHolder.getString(R.string.fragment_device_connect), viewHolder.getString(com.pelbero.obsbot.start2.R.string.fragment_device_wifi)));
                                } else {
                                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(R.string.fragment_change_modify_enter_camera);
                                }
                            } else {
                                viewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(String.format(Locale.getDefault(),
                                        viewHolder.getString(R.string.fragment_device_connect), viewHolder.getString(com.pelbero.obsbot.start2.R.string.fragment_device_wifi)));
                            }
                        }
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setTextColor(viewHolder.getColor(R.color.fragment_device_select));
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setTextColor(viewHolder.getColor(R.color.fragment_device_normal));
                        // The small indicator under the selected tab shows only for an awake card
                        // that has a BLE device and is not held by the app connection.
                        if (!item.isSleep() && !item.isAppConnectState() && item.getBluetoothDevice() != null) {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().tabWifiIndicator.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().tabWifiIndicator.setVisibility(View.GONE);
                        }
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneWifiIndicator.setVisibility(View.GONE);

                        // The selected label is centred in its tab (bias 0.5) at 15 pt; the
                        // unselected label sits higher (bias 0.35) at 14 pt. The cellular branch
                        // mirrors these values.
                        ConstraintLayout.LayoutParams wifiLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.getLayoutParams();
                        wifiLayoutParams.topToTop = com.pelbero.obsbot.start2.R.id.wifi_tab;
                        wifiLayoutParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.wifi_tab;
                        wifiLayoutParams.verticalBias = 0.5f;
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setLayoutParams(wifiLayoutParams);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15);
                        ConstraintLayout.LayoutParams cellularLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.getLayoutParams();
                        cellularLayoutParams.topToTop = com.pelbero.obsbot.start2.R.id.phone_tab;
                        cellularLayoutParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.phone_tab;
                        cellularLayoutParams.verticalBias = 0.35f;
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setLayoutParams(cellularLayoutParams);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14);
                        // Both tabs are removed and re-added at indexes 0 and 1, wifiTab first. In
                        // index drawing order they sit behind every other child of the card, and
                        // phoneTab draws over wifiTab; the cellular branch swaps this order.
                        ConstraintLayout parentLayout = (ConstraintLayout) viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.getParent();
                        parentLayout.removeView(viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab);
                        parentLayout.removeView(viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab);
                        parentLayout.addView(viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab, 0);
                        parentLayout.addView(viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab, 1);
                        // The unselected tab is 53 dp tall, 9 dp down and 50.7% of the parent
                        // width; the selected tab is 50 dp, flush at the top and 56.6%. A width of
                        // 0 is match-constraint, which lets matchConstraintPercentWidth size them.
                        ConstraintLayout.LayoutParams cellularParentLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.getLayoutParams();
                        cellularParentLayoutParams.height = ScreenAdapter.dpToPx(53, holder.itemView.getContext());
                        cellularParentLayoutParams.width = 0;
                        cellularParentLayoutParams.matchConstraintPercentWidth = 0.507f;
                        cellularParentLayoutParams.topMargin = ScreenAdapter.dpToPx(9, holder.itemView.getContext());
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setLayoutParams(cellularParentLayoutParams);

                        ConstraintLayout.LayoutParams wifiParentLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.getLayoutParams();
                        wifiParentLayoutParams.height = ScreenAdapter.dpToPx(50, holder.itemView.getContext());
                        wifiParentLayoutParams.width = 0;
                        wifiParentLayoutParams.matchConstraintPercentWidth = 0.566f;
                        wifiParentLayoutParams.topMargin = 0;
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setLayoutParams(wifiParentLayoutParams);
                    } else {
                        // Cellular tab: PoE shows the wired label; anything else shows the AP mode
                        // label with the cellular icon, whatever the router or STA mode.
                        if (item.isPoeConnect()) {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.about_device_wired_rtsp_address);
                            changeDrawable(viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.mipmap.ethernet);
                        } else {
                            changeDrawable(viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv, com.pelbero.obsbot.start2.R.drawable.icon_cellular_n);
                            viewHolder.getFragmentDeviceViewpagerMainBinding().connectStateTv.setText(R.string.fragment_device_ap_mode);
                        }
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setBackgroundResource(com.pelbero.obsbot.start2.R.mipmap.wifi_tab_normal);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setBackgroundResource(com.pelbero.obsbot.start2.R.mipmap.phone_tab_select);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setTextColor(viewHolder.getColor(R.color.fragment_device_normal));
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setTextColor(viewHolder.getColor(R.color.fragment_device_select));

                        // Same background rule as the Wi-Fi branch, but the remaining case uses
                        // the cellular selection background.
                        if (viewHolder.getFragmentDeviceViewpagerMainBinding().modifyConnectTv.getVisibility() == View.VISIBLE ||
                                item.isPoeConnect() ||
                                (item.getBluetoothDevice() == null && item.isInSameRouter())
                        ) {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.fragment_select_type_normal);
                            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.getLayoutParams();
                            if (layoutParams.topMargin != 0) {
                                layoutParams.topMargin = ScreenAdapter.dpToPx(0, holder.itemView.getContext());
                                viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setLayoutParams(layoutParams);
                            }
                        } else {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().changeBg.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.fragment_device_vp_select_bg);
                        }
                        // Button text: PoE enters the camera. On the same router, STA mode shows
                        // connect with the cellular label and AP mode enters the camera. On
                        // another router it shows connect with the cellular label.
                        if (item.isPoeConnect()) {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(R.string.fragment_change_modify_enter_camera);
                        } else {
                            if (item.isInSameRouter()) {//是否在同一个路由器下
                                if (item.isStaMode()) {
                                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(String.format(Locale.getDefault(),
                                            viewHolder.getString(R.string.fragment_device_connect), viewHolder.getString(R.string.cellular_data_abbr)));
                                } else {
                                    viewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(R.string.fragment_change_modify_enter_camera);
                                }
                            } else {
                                viewHolder.getFragmentDeviceViewpagerMainBinding().connectBtn.setText(String.format(Locale.getDefault(),
                                        viewHolder.getString(R.string.fragment_device_connect), viewHolder.getString(R.string.cellular_data_abbr)));
                            }
                        }
                        viewHolder.getFragmentDeviceViewpagerMainBinding().tabWifiIndicator.setVisibility(View.GONE);
                        if (!item.isSleep() && !item.isAppConnectState() && item.getBluetoothDevice() != null) {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().phoneWifiIndicator.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.getFragmentDeviceViewpagerMainBinding().phoneWifiIndicator.setVisibility(View.GONE);
                        }
                        ConstraintLayout.LayoutParams wifiLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.getLayoutParams();
                        wifiLayoutParams.topToTop = com.pelbero.obsbot.start2.R.id.wifi_tab;
                        wifiLayoutParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.wifi_tab;
                        wifiLayoutParams.verticalBias = 0.35f;
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setLayoutParams(wifiLayoutParams);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 14);
                        ConstraintLayout.LayoutParams cellularLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.getLayoutParams();
                        cellularLayoutParams.topToTop = com.pelbero.obsbot.start2.R.id.phone_tab;
                        cellularLayoutParams.bottomToBottom = com.pelbero.obsbot.start2.R.id.phone_tab;
                        cellularLayoutParams.verticalBias = 0.5f;
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setLayoutParams(cellularLayoutParams);
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTv.setTextSize(TypedValue.COMPLEX_UNIT_PT, 15);
                        // Re-added with phoneTab at 0 and wifiTab at 1, so wifiTab now draws over
                        // phoneTab.
                        ConstraintLayout parentLayout = (ConstraintLayout) viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.getParent();
                        parentLayout.removeView(viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab);
                        parentLayout.removeView(viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab);
                        parentLayout.addView(viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab, 0);
                        parentLayout.addView(viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab, 1);
                        // The selected cellular tab is 50 dp, flush at the top and 56.1% wide; the
                        // unselected Wi-Fi tab is 53 dp, 9 dp down and 51.5% wide.
                        ConstraintLayout.LayoutParams cellularParentLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.getLayoutParams();
                        cellularParentLayoutParams.height = ScreenAdapter.dpToPx(50, holder.itemView.getContext());
                        cellularParentLayoutParams.topMargin = 0;
                        cellularParentLayoutParams.width = 0;
                        cellularParentLayoutParams.matchConstraintPercentWidth = 0.561f;
                        viewHolder.getFragmentDeviceViewpagerMainBinding().phoneTab.setLayoutParams(cellularParentLayoutParams);
                        ConstraintLayout.LayoutParams wifiParentLayoutParams = (ConstraintLayout.LayoutParams) viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.getLayoutParams();
                        wifiParentLayoutParams.height = ScreenAdapter.dpToPx(53, holder.itemView.getContext());
                        wifiParentLayoutParams.topMargin = ScreenAdapter.dpToPx(9, holder.itemView.getContext());
                        wifiParentLayoutParams.width = 0;
                        wifiParentLayoutParams.matchConstraintPercentWidth = 0.515f;
                        viewHolder.getFragmentDeviceViewpagerMainBinding().wifiTab.setLayoutParams(wifiParentLayoutParams);
                    }

                }

            }

            @Override
            public DiffUtil.Callback createDiffCallBack(List<ScanBluetoothBean> oldList, List<ScanBluetoothBean> newList) {
                return null;
            }

            @Override
            public BaseHolder<ScanBluetoothBean> createViewHolder(ViewGroup parent, int viewType, int layoutId) {
                // Inflates with attachToRoot false, leaving it to the list to add the view, and
                // gives each holder this presenter for its click callbacks.
                View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                DeviceViewHolder<ScanBluetoothBean> holder = new DeviceViewHolder<>(view);
                holder.setDeviceTabContract(DeviceConnectPresenter.this);
                return holder;
            }
        };
    }

    /**
     * This also returns true when there is no view. switchModeFailed uses it to suppress its toast.
     */
    public boolean isBleRobber() {
        if (getMvpView() == null) {
            return true;
        }
        if (getMvpView().isShowBleDisPage()) {
            return true;
        }
        return false;
    }

    /**
     * Forwards the modify-link click; the holder has already set modifyConnect on the bean.
     */
    @Override
    public void modifyConnectType(ScanBluetoothBean deviceBean) {
        getMvpView().modifyConnectType(deviceBean);
    }

    /**
     * Besides the timeouts and callbacks it also cancels the resource timer. Unlike onStop, it
     * does not dismiss the popup.
     */
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Logger.d("DeviceConnectPresenter cancelCheckConnectTask onDestroy");
        // This removes the timeouts and the Wi-Fi callback so that none of them runs against a
        // destroyed view.
        removeOutTimeTask();
        removeSleepOrWakeupOutTime();
        removeRegisterRouterOutTimeCheck();
        clearWifiConnectCallBack();
        clearConnectErrorJob();
        if (loadResourceTimer!=null){
            loadResourceTimer.cancel();
        }
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // This clears the query timeout, the resource timer, the popup and the Wi-Fi callback. The
        // sleep and wake-up timeout and the router check stay pending; onDestroy removes both.
        DefaultLifecycleObserver.super.onStop(owner);
        removeOutTimeTask();
        if (loadResourceTimer!=null){
            loadResourceTimer.cancel();
        }
        if (modifyDeviceModePopupWindow != null && modifyDeviceModePopupWindow.isShown()) {
            modifyDeviceModePopupWindow.onDismiss();
        }
        /**
         * 清空wifi连接的回调,此时连接界面已经不可见
         */
        WiFiConnect wiFiConnect = WiFiConnect.obtain();
        wiFiConnect.setConnectListener(null);
    }

    /**
     * isHide is not used, and startPhoneConnectWifi always calls setHide(false). The current stage
     * timeout is cleared, then realConnect arms the 72-second one.
     */
    @Override
    public void phoneConnectWiFi(Context context, String ssidName, String password, String bSsidName, String deviceIP, boolean isHide) {
        Logger.d(ssidName + "--" + bSsidName);
        removeOutTimeTask();
        realConnect(context, ssidName, password, bSsidName, deviceIP);
    }

    /**
     * Only the query timeout is removed; BLE listeners, the router check and the Wi-Fi callback
     * remain.
     */
    @Override
    public void removeListener() {
        Logger.d("DeviceConnectPresenter removeListener devicefragment onStop");
        removeOutTimeTask();
    }

    @Override
    public void removeOutTimeTask() {
        MainThreadHandler.getInstance().removeCallbacks(outTimeQueryRunnable);
    }

    @Override
    public void removeRegisterRouterOutTimeCheck() {
        Logger.d("DeviceConnectPresenter removeRegisterRouterOutTimeCheck  = ");
        MainThreadHandler.getInstance().removeCallbacks(registerRouterOutCheck);
    }

    /**
     * Restarts the 15-second router check. A second call before it fires pushes the deadline back
     * instead of adding another.
     */
    @Override
    public void sendRegisterRouterOutTimeCheck() {
        Logger.d("DeviceConnectPresenter sendRegisterRouterOutTimeCheck  = ");
        MainThreadHandler.getInstance().removeCallbacks(registerRouterOutCheck);
        MainThreadHandler.getInstance().postDelayed(registerRouterOutCheck, 15 * 1000L);
    }

    /**
     * dispatchConnectState updates and redraws the cached bean; without one, AP events are
     * ignored.
     */
    @Override
    public void setConnectScanBluetoothBean(ScanBluetoothBean scanBluetoothBean) {
        cacheScanBluetoothBean = scanBluetoothBean;
    }

    @Override
    public void showBatteryProtectHint(ScanBluetoothBean deviceBean) {
        if (getMvpView() != null) {
            getMvpView().showBatteryProtectHint(deviceBean);
        }
    }

    /**
     * Only shows the confirmation; the BLE work starts from its confirm button.
     */
    @Override
    public void sleepDevice(ScanBluetoothBean deviceBean) {
        showSleepConfirm(deviceBean);
    }

    /**
     * Picks the route to AP mode. A device not in STA mode is contacted directly only when both
     * checks pass: isInSameRouter on the device IP and the phone's Wi-Fi IP, and isPrefixMatch on
     * the device's original name and the current network name. The direct call uses a 3-second
     * break time. Any STA device, or a failed check, goes through Bluetooth.
     */
    @Override
    public void switch2ApMode(ScanBluetoothBean deviceBean) {
        if (!deviceBean.isStaMode()) {
            boolean isSameRouter = StringUtils.isInSameRouter(deviceBean.getDeviceIp(), DeviceInfo.getWifiIpString(AppContext.getContext()));
            boolean isInSameRouter = StringUtils.isPrefixMatch(deviceBean.getDeviceOriginName(), DeviceInfo.getNetworkName(AppContext.getContext()), deviceBean.isCompleteSsid());
            Logger.d(TAG + " -phoneIP-" + DeviceInfo.getWifiIpString(AppContext.getContext()));
            Logger.d(TAG + " -getDeviceIp-" + deviceBean.getDeviceIp());
            if (isSameRouter && isInSameRouter) {
                connectDevice(deviceBean.getDeviceIp(), deviceBean.isStaMode(), 3 * 1000L, 1500L);
            } else {
                connectBluetoothSendCommand(deviceBean);
            }
        } else {
            connectBluetoothSendCommand(deviceBean);
        }
    }

    /**
     * Common failure exit for the switch flow. It shows a toast when asked, the view is present
     * and the BLE page is not showing. It then dismisses the popup, unregisters the mode listener,
     * removes the query timeout and drops every BLE link. The WiFiConnect listener and the retry
     * job are left as they are.
     */
    public void switchModeFailed(boolean isShowToast) {
        if (isShowToast && !isBleRobber()) {
            showToast(R.string.fragment_connect_ap_failed);
        }
        if (modifyDeviceModePopupWindow != null && modifyDeviceModePopupWindow.isShown()) {
            modifyDeviceModePopupWindow.onDismiss();
        }
        removeModifyModeListener();
        removeOutTimeTask();
        BluetoothConnectManager.obtain().disConnectAllBleDevice();

    }

    /**
     * The holder stores the selection on the bean before this call; the view decides what to
     * redraw.
     */
    @Override
    public void tabChange(int type, ScanBluetoothBean bean) {
        getMvpView().changeTab(type);
    }

    /**
     * Does for wake-up what executeSleepAction does for sleep, but without a confirmation dialog:
     * the same checks, the same 50-second timeout and the same handling of an existing or new BLE
     * link.
     */
    @Override
    public void wakeupDevice(ScanBluetoothBean deviceBean) {
        DeviceConnectFragment fragment = (DeviceConnectFragment) getMvpView();
        if (fragment == null) {
            showToast(R.string.fragment_connect_ap_failed);
            return;
        }
        if (!BluetoothConnectManager.obtain().isBluetoothEnable()) {
            ToastUtils.show(R.string.open_blue);
            return;
        }
        BluetoothDevice bluetoothDevice = deviceBean.getBluetoothDevice();
        if (bluetoothDevice != null) {
            if (modifyDeviceModePopupWindow == null) {
                modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(fragment.requireActivity());
            }
            modifyDeviceModePopupWindow.changeShowStepContent(fragment.getString(R.string.camera_turn_on_doing));
            modifyDeviceModePopupWindow.showPopupWindow(fragment.getView());
            sendSleepOrWakeupOutTime(50 * 1000);
            if (BluetoothConnectManager.obtain().isBlueConnect(bluetoothDevice)) {
                sendWakeUpCommand();
            } else {
                sleepOrWakeUpListener = new IModifyModeListener() {
                    @Override
                    public void connectState(boolean bleConnect) {
                        if (!bleConnect) {
                            sleepOrWakeupFailed(true);
                        }
                    }

                    @Override
                    public void registerBleNotify(boolean success) {
                        sendWakeUpCommand();
                    }
                };
                BluetoothConnectManager.obtain().addIModifyModeListener(sleepOrWakeUpListener);
                BluetoothConnectManager.obtain().connectBleDevice(bluetoothDevice);
            }
        }
    }


    /**
     * Binds the card layout once, applies fonts and the default connect-state icon, and routes
     * every click to the IDeviceTabContract set by createViewHolder, passing the holder's bean.
     * Each click does nothing while no contract is set.
     */
    public static class DeviceViewHolder<T extends ScanBluetoothBean> extends BaseHolder<T> {
        private final FragmentDeviceViewpagerMainBinding fragmentDeviceViewpagerMainBinding;
        private IDeviceTabContract iDeviceTabContract;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fonts are applied here once, not in convert, so they carry over to every later bind
            // of this holder.
            fragmentDeviceViewpagerMainBinding = FragmentDeviceViewpagerMainBinding.bind(itemView);
            TypefaceUtils.applyMediumFont(itemView.getContext(), fragmentDeviceViewpagerMainBinding.phoneTv, fragmentDeviceViewpagerMainBinding.connectBtn,
                    fragmentDeviceViewpagerMainBinding.modifyConnectTv);
            TypefaceUtils.applyRegularFont(itemView.getContext(), fragmentDeviceViewpagerMainBinding.connectStateTv, fragmentDeviceViewpagerMainBinding.robberTv, fragmentDeviceViewpagerMainBinding.robberTipTv);
            TypefaceUtils.applyLatinMedium(itemView.getContext(), fragmentDeviceViewpagerMainBinding.wifiTv, fragmentDeviceViewpagerMainBinding.batteryTv, fragmentDeviceViewpagerMainBinding.deviceTv);
            Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), com.pelbero.obsbot.start2.R.drawable.icon_wifi_default);
            if (drawable == null) {
                return;
            }
            // The default icon is 17 dp square; changeDrawable carries these bounds through each
            // later icon swap.
            drawable.setBounds(0, 0, ScreenAdapter.dpToPx(17, itemView.getContext()), ScreenAdapter.dpToPx(17, itemView.getContext()));
            fragmentDeviceViewpagerMainBinding.connectStateTv.setCompoundDrawables(drawable, null, null, null);

            fragmentDeviceViewpagerMainBinding.modifyConnectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDeviceTabContract != null) {
                        // Marks the bean as a modify reconnect before notifying, so the next bind
                        // and the connect button treat it that way.
                        bean.setModifyConnect(true);
                        iDeviceTabContract.modifyConnectType(bean);
                    }
                }
            });

            fragmentDeviceViewpagerMainBinding.wifiTab.setOnClickListener(v -> {
                if (iDeviceTabContract != null) {
                    // The tab choice is written to the bean first, so convert reads it when the
                    // card redraws.
                    bean.setDeviceConnectType(0);
                    iDeviceTabContract.tabChange(0, bean);
                }
            });
            fragmentDeviceViewpagerMainBinding.phoneTab.setOnClickListener(v -> {
                if (iDeviceTabContract != null) {
                    bean.setDeviceConnectType(1);
                    iDeviceTabContract.tabChange(1, bean);
                }
            });
            fragmentDeviceViewpagerMainBinding.connectBtn.setOnClickListener(v -> {
                if (iDeviceTabContract != null) {
                    //不是通过调整的按钮类型,并且在同一个路由器下
                    boolean isModifyIcon = !bean.isModifyConnect() && bean.isInSameRouter();
                    // -1 tells the view that the card is on the same router outside modify mode;
                    // otherwise the tab type set by the tabs, 0 or 1, is passed.
                    iDeviceTabContract.connect(isModifyIcon ? -1 : bean.getDeviceConnectType(), bean);
                }
            });
            fragmentDeviceViewpagerMainBinding.sleepIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDeviceTabContract != null) {
                        iDeviceTabContract.sleepDevice(bean);
                    }
                }
            });
            fragmentDeviceViewpagerMainBinding.wakeUpIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDeviceTabContract != null) {
                        iDeviceTabContract.wakeupDevice(bean);
                    }
                }
            });
            fragmentDeviceViewpagerMainBinding.batteryIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDeviceTabContract != null) {
                        iDeviceTabContract.showBatteryProtectHint(bean);
                    }
                }
            });

            fragmentDeviceViewpagerMainBinding.protectIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iDeviceTabContract != null) {
                        iDeviceTabContract.showBatteryProtectHint(bean);
                    }
                }
            });

            // Fill-and-stroke with a 0.9 px stroke draws the cellular label slightly heavier than
            // its font alone.
            fragmentDeviceViewpagerMainBinding.phoneTv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            fragmentDeviceViewpagerMainBinding.phoneTv.getPaint().setStrokeWidth(0.9f);
        }

        public int getColor(int resId) {
            return ContextCompat.getColor(itemView.getContext(), resId);
        }

        public FragmentDeviceViewpagerMainBinding getFragmentDeviceViewpagerMainBinding() {
            return fragmentDeviceViewpagerMainBinding;
        }

        public String getString(int resId) {
            return itemView.getContext().getResources().getString(resId);
        }


        public void setDeviceTabContract(IDeviceTabContract deviceTabContract) {
            iDeviceTabContract = deviceTabContract;
        }
    }
}
