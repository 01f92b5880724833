/*
 * Puts the connected camera to sleep from the camera screen and shows confirm, progress and result
 * popups along the way. handleBlueSleep shows a confirm popup; its confirm reads the shared device
 * bean and calls sleepDevice, which sends a Bluetooth or UDP sleep command, connecting over BLE
 * first when the device is not yet connected. Once a command is accepted, a countdown polls the
 * shared bean for its sleep flag and then shows a result popup whose confirm finishes the
 * activity. A main-thread timeout and the failure path dismiss the progress popup, drop the BLE
 * listener and disconnect all BLE devices. Each popup is created on first use and then reused.
 */
package com.pelbero.obsbot.start.presenter;

import android.bluetooth.BluetoothDevice;
import android.os.CountDownTimer;

import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.bluetooth.BluetoothConnectManager;
import com.pelbero.obsbot.smart.remocontract.bluetooth.IModifyModeListener;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.entity.ScanBluetoothBean;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;

import toast.ToastUtils;

import handler.MainThreadHandler;

public class BlueSleepPresenter {


    /**
     * Returns true if any popup that has been created is showing; a popup that is still null
     * counts as not showing. The branches cover each combination of non-null popups, so when only
     * entrySleepTip exists and is showing the result is true.
     */
    public boolean isShownBlueConfirmPow() {

        if ((modifyDeviceModePopupWindow != null && showSleepConfirmPow != null)
                && entrySleepTip != null) {
            return (modifyDeviceModePopupWindow.isShown() || showSleepConfirmPow.isShowing() || entrySleepTip.isShowing());
        } else if (modifyDeviceModePopupWindow != null && showSleepConfirmPow != null) {
            return (modifyDeviceModePopupWindow.isShown() || showSleepConfirmPow.isShowing());
        } else if (modifyDeviceModePopupWindow != null && entrySleepTip != null) {
            return (modifyDeviceModePopupWindow.isShown() || entrySleepTip.isShowing());
        } else if (showSleepConfirmPow != null && entrySleepTip != null) {
            return showSleepConfirmPow.isShowing() || entrySleepTip.isShowing();
        } else if (showSleepConfirmPow != null) {
            return showSleepConfirmPow.isShowing();
        } else if (modifyDeviceModePopupWindow != null) {
            return modifyDeviceModePopupWindow.isShown();
        } else if (entrySleepTip != null) {
            return (entrySleepTip.isShowing());
        }
        return false;
    }

    private CameraActivity cameraActivity;
    private IModifyModeListener sleepOrWakeUpListener;
    private ModifyDeviceModePopupWindow modifyDeviceModePopupWindow;
    /**
     * Kept as one instance so removeCallbacks can cancel exactly the timeout posted earlier; when
     * it fires it runs the failure path with a toast.
     */
    private final Runnable sleepOrWakeupRunnable = () -> sleepOrWakeupFailed(true);
    /**
     * Built once in sendWaitSleepOutTime and reused; cancel does not clear the field, so each
     * later wait reuses the same timer.
     */
    private CountDownTimer waitCheckSleep;
    /**
     * showSleepConfirmPow asks before sleeping; entrySleepTip reports the outcome and leads to
     * quitDeviceSleep.
     */
    private DefaultPopWindow showSleepConfirmPow, entrySleepTip;

    public BlueSleepPresenter(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }


    private void quitDeviceSleep() {
        // Marks the shared bean, if any, as sleeping before the activity finishes.
        ScanBluetoothBean scanBluetoothBean = DeviceStateManager.obtain().getModifyConnectShowBean();
        if (scanBluetoothBean != null) {
            scanBluetoothBean.setSleep(true);
        }
        if (null != modifyDeviceModePopupWindow && modifyDeviceModePopupWindow.isShown()) {
            modifyDeviceModePopupWindow.onDismiss();
        }
        // Reached only from the confirm button of the result popup.
        cameraActivity.finish();
    }

    private void removeSleepOrWakeupOutTime() {
        MainThreadHandler.getInstance().removeCallbacks(sleepOrWakeupRunnable);
    }

    private void removeWaitSleepOutTime() {
        if (waitCheckSleep != null) {
            waitCheckSleep.cancel();
        }
    }

    private void sendSleepCommand() {
        if (null != modifyDeviceModePopupWindow) {
            modifyDeviceModePopupWindow.changeShowStepContent(cameraActivity.
                    getString(R.string.camera_turn_off_doing));
            modifyDeviceModePopupWindow.showPopupWindow(cameraActivity.getPreview());
        }

        // On success this cancels the pending connect timeout and unregisters the BLE listener, so
        // a later notify callback cannot send the command again, then starts the sleep wait. On
        // failure the failure path runs with a toast.
        SendCommandManager.obtain().getCameraSender().sleepCameraByBlue(1, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean send) {
                if (send) {
                    removeSleepOrWakeupOutTime();
                    if (sleepOrWakeUpListener != null) {
                        BluetoothConnectManager.obtain().removeIModifyModeListener(sleepOrWakeUpListener);
                    }
                    sendWaitSleepOutTime();
                } else {
                    sleepOrWakeupFailed(true);
                }
            }
        });
    }

    private void sendSleepCommandByUdp() {
        if (null != modifyDeviceModePopupWindow) {
            modifyDeviceModePopupWindow.changeShowStepContent(cameraActivity.
                    getString(R.string.camera_turn_off_doing));
            modifyDeviceModePopupWindow.showPopupWindow(cameraActivity.getPreview());
        }
        // No listener removal is needed here: on the BLE fallback path, sleepOrWakeupFailed has
        // already removed it before this runs.
        SendCommandManager.obtain().getCameraSender().sleepCamera(1, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean send) {
                if (send) {
                    removeSleepOrWakeupOutTime();
                    sendWaitSleepOutTime();
                } else {
                    sleepOrWakeupFailed(true);
                }
            }
        });
    }

    private void sendSleepOrWakeupOutTime(int time) {
        // Removing first leaves at most one pending timeout, so calling this again restarts the
        // delay.
        MainThreadHandler.getInstance().removeCallbacks(sleepOrWakeupRunnable);
        MainThreadHandler.getInstance().postDelayed(sleepOrWakeupRunnable, time);
    }

    private void sendWaitSleepOutTime() {
        if (null != waitCheckSleep) {
            waitCheckSleep.cancel();
        }
        // Because cancel does not null the field, this branch runs only on the first wait.
        if (waitCheckSleep == null) {
            // Runs for 20000 ms with a tick every 2000 ms, so the bean is checked about ten times.
            // The first tick that sees the sleep flag cancels the timer and shows the result
            // early. Otherwise onFinish shows the result after 20 s, and the disconnect message is
            // chosen.
            waitCheckSleep = new CountDownTimer(20000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    ScanBluetoothBean scanBluetoothBean = DeviceStateManager.obtain().getModifyConnectShowBean();
                    if (scanBluetoothBean != null && scanBluetoothBean.isSleep()) {
                        removeWaitSleepOutTime();
                        showQuitCameraPow();
                    }
                }

                @Override
                public void onFinish() {
                    showQuitCameraPow();
                }
            };
        }
        waitCheckSleep.start();
    }

    private void showQuitCameraPow() {
        cameraActivity.hidePlayDisConnect();
        ScanBluetoothBean scanBluetoothBean = DeviceStateManager.obtain().getModifyConnectShowBean();
        // Picks the message below: the sleep-complete text when the flag is set, the
        // sleep-disconnect text when it is not or when there is no bean.
        boolean isSleep = scanBluetoothBean != null && scanBluetoothBean.isSleep();
        removeWaitSleepOutTime();

        if (null != modifyDeviceModePopupWindow) {
            modifyDeviceModePopupWindow.onDismiss();
        }
        // The progress popup is dismissed first, but no new popup is shown on an activity that is
        // finishing or destroyed.
        if (cameraActivity.isFinishing() || cameraActivity.isDestroyed()) {
            return;
        }
        if (entrySleepTip == null) {
            entrySleepTip = new DefaultPopWindow(cameraActivity);
            entrySleepTip.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    quitDeviceSleep();
                }

                @Override
                public void cancel() {

                }
            });
        }
        // Only a confirm label is passed, unlike the confirm popup, which also passes a cancel
        // label.
        entrySleepTip.showWithButtons(0, isSleep ? R.string.device_sleep_complete : R.string.device_sleep_disconnect,
                R.string.common_confirm, 0, null);
    }

    /**
     * The BLE connect-failure path passes false so that no failure toast appears before it falls
     * back to UDP.
     */
    private void sleepOrWakeupFailed(boolean showToast) {
        if (showToast) {
            ToastUtils.show(R.string.fragment_connect_ap_failed);
        }
        if (null != modifyDeviceModePopupWindow && modifyDeviceModePopupWindow.isShown()) {
            modifyDeviceModePopupWindow.onDismiss();
        }
        removeSleepOrWakeupOutTime();
        if (sleepOrWakeUpListener != null) {
            BluetoothConnectManager.obtain().removeIModifyModeListener(sleepOrWakeUpListener);
        }
        // Runs on every failure, including before the UDP fallback, so that path continues with no
        // BLE device connected.
        BluetoothConnectManager.obtain().disConnectAllBleDevice();
    }

    public void closeSleepTipWindow() {
        if (entrySleepTip != null && entrySleepTip.isShowing()) {
            entrySleepTip.dismiss();
        }
    }

    /**
     * The disconnect overlay is hidden even when the activity is finishing and the method returns
     * early.
     */
    public void handleBlueSleep() {
        cameraActivity.hidePlayDisConnect();
        if (cameraActivity.isDestroyed() || cameraActivity.isFinishing()) {
            return;
        }
        if (showSleepConfirmPow == null) {
            showSleepConfirmPow = new DefaultPopWindow(cameraActivity);
            showSleepConfirmPow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {

                    ScanBluetoothBean scanBluetoothBean = DeviceStateManager.obtain().getModifyConnectShowBean();
                    // The bean is read when the user confirms, not when the popup is built, so a
                    // reused popup always acts on the current bean.
                    sleepDevice(scanBluetoothBean);
                }

                @Override
                public void cancel() {

                }
            });
        }
        showSleepConfirmPow.showWithButtons(0, R.string.device_sleep_confirm,
                R.string.common_confirm, R.string.common_cancel, null);
    }

    /**
     * Shows the progress popup and starts the sleep wait without sending any command; the result
     * depends only on the shared bean's sleep flag or the 20 s timeout.
     */
    public void showEntrySleepTip() {
        cameraActivity.hidePlayDisConnect();
        if (modifyDeviceModePopupWindow == null) {
            modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(cameraActivity);
        }
        modifyDeviceModePopupWindow.changeShowStepContent(cameraActivity.getString(R.string.camera_turn_off_doing));
        modifyDeviceModePopupWindow.showPopupWindow(cameraActivity.getPreview());
        sendWaitSleepOutTime();

    }

    /**
     * A null bean shows a toast and stops. With no BluetoothDevice, or with Bluetooth off, the
     * command goes over UDP. A connected device gets the BLE command directly. Otherwise the
     * device is connected first under a 50 s timeout.
     */
    public void sleepDevice(ScanBluetoothBean bean) {
        BluetoothDevice bluetoothDevice;
        if (bean == null) {
            ToastUtils.show(R.string.setting_failed);
            return;
        }
        bluetoothDevice = bean.getBluetoothDevice();
        if (bluetoothDevice != null) {
            // The popup must exist before any send path runs, because both send methods show it
            // only when it is non-null.
            if (null == modifyDeviceModePopupWindow) {
                modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(cameraActivity);
            }
            if (!BluetoothConnectManager.obtain().isBluetoothEnable()) {
                sendSleepCommandByUdp();
                return;
            }
            if (BluetoothConnectManager.obtain().isBlueConnect(bluetoothDevice)) {
                sendSleepCommand();
            } else {
                modifyDeviceModePopupWindow.changeShowStepContent(cameraActivity.
                        getString(R.string.fragment_ble_connect_loading));
                modifyDeviceModePopupWindow.showPopupWindow(cameraActivity.getPreview());
                // If neither listener callback arrives within 50000 ms, the runnable runs the
                // failure path with a toast.
                sendSleepOrWakeupOutTime(50000);
                sleepOrWakeUpListener = new IModifyModeListener() {

                    @Override
                    public void registerBleNotify(boolean connected) {
                        sendSleepCommand();
                    }

                    @Override
                    public void connectState(boolean connected) {
                        //有连接结果，但连接失败，需要移除连接状态监听
                        if (!connected) {
                            // Failure cleanup runs before the UDP attempt, so the listener and the
                            // timeout are gone and the UDP result alone decides the outcome.
                            sleepOrWakeupFailed(false);
                            sendSleepCommandByUdp();
                        }
                    }
                };
                // The listener is registered before the connect starts, so no connect or notify
                // callback is missed.
                BluetoothConnectManager.obtain().addIModifyModeListener(sleepOrWakeUpListener);
                BluetoothConnectManager.obtain().connectBleDevice(bluetoothDevice);

            }
        } else {
            if (null == modifyDeviceModePopupWindow) {
                modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(cameraActivity);
            }
            // With no BluetoothDevice on the bean, UDP is the only path tried, whether or not
            // Bluetooth is enabled.
            sendSleepCommandByUdp();
        }
    }
}
