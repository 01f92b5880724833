/*
 * A side-anchored settings panel for a connected camera. It copies device state (status LED and
 * brightness, buzzer, power action, watermark, auto sleep, timed sleep and wake, boot-up capture)
 * from CameraStatusManager into switches and labels, and sends commands through
 * SendCommandManager's camera sender when the user changes a control. The popup is built once in
 * the constructor. Each show call resyncs every control and re-registers on the event bus, and
 * dismissal unregisters it. Sub-pages open as separate popups whose back listeners reopen this
 * panel at the stored parent and offset. When a command reports failure, a toast is shown and that
 * control is resynced, so the UI falls back to the device's reported state.
 */
package com.pelbero.obsbot.start.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;

import app.login.ApiUrls;
import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import com.pelbero.obsbot.base.AppConfig;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.remocontract.entity.login.UserInfoBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.CameraManager;
import com.pelbero.obsbot.start.ui.account.UserHelper;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveBootupManager;
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveCommonEvent;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.databinding.PowTailAirSettingMainBinding;
import com.pelbero.obsbot.utlis.net.PingUtils;

import toast.ToastUtils;

import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import handler.MainThreadHandler;

import subscribe.EventSubscribe;

import bus.EventBusHelper;

/***
 * 设置界面
 */
public class TailAirSettingPowWindow {
    /**
     * View binding for the inflated panel layout. It is created once in createPopWindow, and every
     * other method reads controls through it.
     */
    private PowTailAirSettingMainBinding powTailAirSettingMainBinding;
    private PopupWindow popupWindow;
    /**
     * True while the boot-up action sub-page is open. The touch interceptor returns it for outside
     * touches, so this panel is not dismissed underneath that sub-page.
     */
    private boolean isShowBootUpAction;
    /**
     * Created the first time the LED is switched off, then reused so its listener is attached only
     * once.
     */
    private DefaultPopWindow closeLedConfirmPow;
    /**
     * Created the first time the buzzer is switched off, then reused in the same way as the LED
     * dialog.
     */
    private DefaultPopWindow closeWarnTonePow;
    private Context context;
    /**
     * Only set when the constructor's context is a CameraActivity. Otherwise it stays null and
     * modifySettingNormalState skips it.
     */
    private NormalSetViewModel mNormalSetViewModel;
    private BackListener backListener;
    /**
     * Set by the back arrow just before dismissing, so the dismiss listener skips
     * modifySettingNormalState. The listener resets it after every dismiss.
     */
    private boolean isClickBackTag;
    /**
     * Stored only by the two-argument show. Every sub-page back listener reopens the panel with
     * this view and xOffset, so both stay null and 0 until that overload has run.
     */
    private View parentView;
    private int xOffset;

    /**
     * Shows the panel at x offset 0. It does not update parentView or xOffset, so sub-pages opened
     * afterwards return to whatever the last two-argument call stored.
     */
    public void showPopupWindow(View parent) {
        if (!NullUtils.isNull(popupWindow)) {
            //记录当前界面的状态
            boolean ledState = CameraStatusManager.obtain().getSystemPushStatus().getLedBrightNessValue() > 0 && CameraStatusManager.obtain().getSystemPushStatus().isLedState();
            // LED rows are laid out before the switch sync runs. They are shown only when the
            // device reports both a positive brightness and the LED on.
            hideOrCloseLed(ledState);
            syncDeviceStatus();
            // The dismiss listener unregisters this object, so every reshow must register it
            // again. The check prevents a double registration on the first show, because the
            // constructor already registered it.
            if (!EventBusHelper.isRegistered(this)) {
                EventBusHelper.register(this);
            }
            popupWindow.showAtLocation(parent, Gravity.START, 0, 0);
        }
    }

    /**
     * Same flow as the one-argument show, but it first records parent and xOffset so sub-pages can
     * bring the panel back to the same place.
     */
    public void showPopupWindow(View parent, int xOffset) {
        this.xOffset = xOffset;
        this.parentView = parent;
        if (!NullUtils.isNull(popupWindow)) {
            boolean ledState = CameraStatusManager.obtain().getSystemPushStatus().getLedBrightNessValue() > 0 && CameraStatusManager.obtain().getSystemPushStatus().isLedState();
            hideOrCloseLed(ledState);
            syncDeviceStatus();
            if (!EventBusHelper.isRegistered(this)) {
                EventBusHelper.register(this);
            }
            popupWindow.showAtLocation(parent, Gravity.START, xOffset, 0);
        }
    }

    /**
     * Builds the popup at once. Several click handlers later cast the context to CameraActivity,
     * so the sub-page and confirm paths need that activity as context.
     */
    public TailAirSettingPowWindow(Context context) {
        this.context = context;
        createPopWindow(context);
    }

    /**
     * A failed close shows a toast and resyncs the buzzer switch from reported state. On success
     * nothing changes here, because the user has already moved the switch.
     */
    private void closeWarnTone() {
        SendCommandManager.obtain().getCameraSender().closeBuzzer(new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean value) {
                if (!value) {
                    ToastUtils.showToast(R.string.setting_failed);
                    syncBuzzerState(CameraStatusManager.obtain());
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createPopWindow(Context context) {
        // The window is built once, from the constructor. Later shows reuse it and only resync
        // state and the event-bus registration.
        if (popupWindow == null) {
            // Inflated with no root, so the panel's size comes only from the PopupWindow below: a
            // fixed width from the dimension resource and full height.
            View parent = LayoutInflater.from(context).inflate(com.pelbero.obsbot.start2.R.layout.pow_tail_air_setting_main, null, false);
            powTailAirSettingMainBinding = PowTailAirSettingMainBinding.bind(parent);
            int width = (int) (context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310));
            popupWindow = new CustomPopupWindow(parent, width, WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(com.pelbero.obsbot.start2.R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            // An empty ColorDrawable background is set together with outside-touchable. This is
            // the usual setup for letting touches outside the popup reach it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            if (context instanceof CameraActivity) {
                CameraActivity cameraActivity = (CameraActivity) context;
                mNormalSetViewModel = new ViewModelProvider(cameraActivity).get(NormalSetViewModel.class);
            }
            // Returning true consumes an outside touch before the popup handles it. So while the
            // boot-up sub-page is up, outside taps cannot dismiss this panel. Every other event
            // falls through.
            popupWindow.setTouchInterceptor((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return isShowBootUpAction;
                }
                return false;
            });
            if (!EventBusHelper.isRegistered(this)) {
                EventBusHelper.register(this);
            }
            // Runs on every dismissal. It stops event delivery, then resets the settings red state
            // unless the dismissal came from the back arrow, then clears the flag for the next
            // time.
            popupWindow.setOnDismissListener(() -> {
                EventBusHelper.unregister(this);
                if (!isClickBackTag) {
                    modifySettingNormalState();
                }
                isClickBackTag = false;
            });

            syncFonts(context);
            initListener();
            // The flag must be set before onDismiss, because the dismiss listener reads it. With
            // no back listener the flag stays false, and the tap acts as a plain close that resets
            // the red state.
            this.powTailAirSettingMainBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) {
                    isClickBackTag = true;
                    backListener.goBackNormalSettingPage();
                }
                onDismiss();
            });

            //水印开关仅对会员水印用户显示
            UserInfoBean userInfo = AccountManager.obtain().getUserInfoBean();
            // Evaluated once, at construction. A later change to the account's watermark
            // entitlement is not reflected until a new instance is built.
            if (userInfo != null && UserHelper.INSTANCE.isVipWater(userInfo)) {
                powTailAirSettingMainBinding.watermarkCtl.setVisibility(View.VISIBLE);
            } else {
                powTailAirSettingMainBinding.watermarkCtl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The true case reveals the brightness row and its divider. It also swaps the status-light row
     * background between two drawables, so the group's shape matches the visible rows.
     */
    private void hideOrCloseLed(boolean show) {
        //默认显示,关闭的时候
        powTailAirSettingMainBinding.ledLine.setVisibility(show ? View.VISIBLE : View.GONE);
        powTailAirSettingMainBinding.statusLightLedLevelCtl.setVisibility(show ? View.VISIBLE : View.GONE);
        powTailAirSettingMainBinding.statusLightCtl.setBackgroundResource(show ? com.pelbero.obsbot.start2.R.drawable.normal_setting_first : com.pelbero.obsbot.start2.R.drawable.normal_setting_complete);
    }

    private void initListener() {
        powTailAirSettingMainBinding.statusLightSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            // setChecked calls from the sync methods and dialog cancels also fire this listener.
            // The isPressed check lets only a real user touch send a command.
            if (!compoundButton.isPressed()) {
                return;
            }
            if (checked) {
                // Turning the LED on first sends state 1. If that fails, the switch is resynced
                // and the brightness step is skipped.
                SendCommandManager.obtain().getCameraSender().setLedState((byte) 1, value -> {
                    if (!value) {
                        ToastUtils.showToast(R.string.setting_failed);
                        syncLedState(CameraStatusManager.obtain());
                        return;
                    }
                    //亮度为0时先发送默认亮度级别
                    if (CameraStatusManager.obtain().getSystemPushStatus().getLedBrightNessValue() <= 0) {
                        // When the device reports brightness 0 or below, level 5 is sent before
                        // the rows are shown. On the seekbar that is the top step, progress 4.
                        SendCommandManager.obtain().getCameraSender().setLedBrightness((byte) 5, brightnessSet -> {
                            if (brightnessSet) {
                                hideOrCloseLed(true);
                            } else {
                                ToastUtils.showToast(R.string.setting_failed);
                            }
                            syncLedState(CameraStatusManager.obtain());
                        });
                    } else {
                        hideOrCloseLed(true);
                        syncLedState(CameraStatusManager.obtain());
                    }
                });
            } else {
                // Turning off is not sent yet. It waits for the confirmation dialog, and the
                // switch stays unchecked until confirm or cancel.
                showCloseLedConfirm();
            }
        });
        // Progress runs 0 to 4, mapped to device levels 1 to 5 by the plus one below. For example,
        // progress 2 sends level 3.
        powTailAirSettingMainBinding.ledSeekbar.setMax(4);
        powTailAirSettingMainBinding.ledSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Programmatic setProgress in syncLedState arrives with fromUser false, so
                // resyncing never echoes a brightness command back to the device.
                if (fromUser) {
                    byte level = (byte) (seekBar.getProgress() + 1);
                    SendCommandManager.obtain().getCameraSender().setLedBrightness(level, new IDefaultCommandContract() {
                        @Override
                        public void commandStatus(boolean value) {
                            // The LED views are resynced whatever the result, so a rejected level
                            // snaps the seekbar back to the reported brightness.
                            syncLedState(CameraStatusManager.obtain());
                        }
                    });
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The host to ping depends on debug mode. The boot-up sub-page opens only if that ping
        // succeeds or, as a fallback, CameraManager reports a real network connection.
        powTailAirSettingMainBinding.bootUpCaptureCtl.setOnClickListener(v -> {
            String ip;
            if (AppConfig.INSTANCE.isDebugMode()) {
                ip = ApiUrls.debugIP;
            } else {
                ip = ApiUrls.releaseIP;
            }

            // The ping and the fallback check run inside execute. Their outcome is handed back
            // through post before any toast or window is shown.
            MainThreadHandler.getInstance().execute(() -> {
                PingUtils pingUtils = new PingUtils();
                boolean result = pingUtils.ping(ip);
                UnitTest.logTest("  网络可用性  result= " + result);
                if (!result) {
                    result = CameraManager.INSTANCE.getRealNetConnect();
                    UnitTest.logTest("  网络可用性  result= " + result);
                }
                // result may be reassigned by the fallback, so it is copied into a final local
                // that the posted lambda can capture.
                final boolean usable = result;
                MainThreadHandler.getInstance().post(() -> {
                    if (usable) {
                        showBootUpWindow();
                    } else {
                        ToastUtils.showToast(R.string.network_unvalid_hint);
                    }
                });
            });
        });
        // Turning the buzzer on sends the command at once. Turning it off first asks for
        // confirmation. Both paths resync the switch only on failure.
        powTailAirSettingMainBinding.warnTonSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (!compoundButton.isPressed()) {
                return;
            }
            if (checked) {
                //关闭状态下点击--打开--发送命令--文字显示
                openWarnTone();
            } else {
                //关闭--发送命令--文字显示
                showCloseWarnToneConfirm();
            }
        });

        // The sub-page is anchored to CameraActivity's preview with the stored xOffset. Its back
        // listener reopens this panel at the stored parent.
        powTailAirSettingMainBinding.autoSleepCtl.setOnClickListener(v -> {
            AutoSleepPowWindow autoSleepPowWindow = new AutoSleepPowWindow(powTailAirSettingMainBinding.autoSleepCtl.getContext());
            autoSleepPowWindow.setBackListener(() -> {
                showPopupWindow(parentView, xOffset);
            });
            autoSleepPowWindow.showPopupWindow(((CameraActivity) context).getPreview(), xOffset);
        });
        // Same pattern for the timed-sleep page, whose back listener also reopens this panel at
        // the stored parent and xOffset.
        powTailAirSettingMainBinding.timerSleepCtl.setOnClickListener(v -> {
            TimerSleepPowWindow timerSleepPowWindow = new TimerSleepPowWindow(powTailAirSettingMainBinding.timerSleepCtl.getContext());
            timerSleepPowWindow.setBackListener(new BackListener() {
                @Override
                public void goBackNormalSettingPage() {
                    showPopupWindow(parentView, xOffset);
                }
            });
            timerSleepPowWindow.showPopupWindow(((CameraActivity) context).getPreview(), xOffset);
        });
        // Same pattern for the timed-wake page.
        powTailAirSettingMainBinding.timerWakeUpCtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimerWakeUpPowWindow timerWakeUpPowWindow = new TimerWakeUpPowWindow(powTailAirSettingMainBinding.timerSleepCtl.getContext());
                timerWakeUpPowWindow.setBackListener(new BackListener() {
                    @Override
                    public void goBackNormalSettingPage() {
                        showPopupWindow(parentView, xOffset);
                    }
                });
                timerWakeUpPowWindow.showPopupWindow(((CameraActivity) context).getPreview(), xOffset);
            }
        });
        //开机动作选择的时候
        powTailAirSettingMainBinding.powerOnOffSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (!compoundButton.isPressed()) {
                return;
            }
            // The switch maps to power action 1 when checked and 0 otherwise. On failure,
            // syncPowerAction restores it from the battery status.
            SendCommandManager.obtain().getCameraSender().setPowerOnOrOff(checked ? 1 : 0, value -> {
                if (!value) {
                    ToastUtils.show(powTailAirSettingMainBinding.powerOnOffSwitch.getContext().getString(R.string.setting_failed));
                    syncPowerAction(CameraStatusManager.obtain());
                }
            });
        });

        //水印模式
        powTailAirSettingMainBinding.watermarkSwitch.setOnCheckedChangeListener((compoundButton, checked) -> {
            if (!compoundButton.isPressed()) {
                return;
            }
            // The switch maps to watermark 1 or 0. On failure it is restored from
            // CameraStatusManager's watermark state.
            SendCommandManager.obtain().getCameraSender().setWatermark(checked ? 1 : 0, value -> {
                if (!value) {
                    ToastUtils.show(powTailAirSettingMainBinding.watermarkSwitch.getContext().getString(R.string.setting_failed));
                    syncWaterMarkState(CameraStatusManager.obtain());
                }
            });
        });
    }

    private void openWarnTone() {
        SendCommandManager.obtain().getCameraSender().openBuzzer(new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean value) {
                if (!value) {
                    ToastUtils.showToast(R.string.setting_failed);
                    syncBuzzerState(CameraStatusManager.obtain());
                }
            }
        });
    }

    /**
     * Kept as a single instance so removeCallbacks can cancel exactly the pending boot-up relabels
     * posted by sendDelaySyncTask.
     */
    private final Runnable syncBootUpWorkMode = new Runnable() {
        @Override
        public void run() {
            syncBootUpStatue();
        }
    };

    /**
     * Called on every non-back dismissal through modifySettingNormalState. Any boot-up relabel
     * still queued is dropped.
     */
    private void removeDelaySyncTask() {
        //防止失败回显被复写，可以在退出的时候删除所有的任务
        MainThreadHandler.getInstance().removeCallbacks(syncBootUpWorkMode);
    }

    /**
     * Relabels the boot-up row twice, at 300 ms and at 3500 ms. Earlier pending runs are removed
     * first, so repeated calls leave only the newest pair queued.
     */
    private void sendDelaySyncTask() {
        //防止失败回显被复写，可以在退出的时候删除所有的任务
        MainThreadHandler.getInstance().removeCallbacks(syncBootUpWorkMode);

        MainThreadHandler.getInstance().postDelayed(syncBootUpWorkMode, 300);
        MainThreadHandler.getInstance().postDelayed(syncBootUpWorkMode, 3500);
    }

    private void showBootUpWindow() {
        // The flag is set only after the sub-page is shown. From then until its back listener
        // clears it, outside touches on this panel are consumed.
        BootUpActionPowWindow bootUpActionPowWindow = new BootUpActionPowWindow(powTailAirSettingMainBinding.timerSleepCtl.getContext());
        bootUpActionPowWindow.setBackListener(() -> {
            isShowBootUpAction = false;
            //开机启动的时候
            LiveBootupManager.INSTANCE.syncLiveParams2Device();
            if (!isShown()) {
                showPopupWindow(parentView, xOffset);
            }
            sendDelaySyncTask();
        });
        bootUpActionPowWindow.showPopupWindow(((CameraActivity) context).getPreview(), xOffset);
        isShowBootUpAction = true;
    }

    /**
     * The dialog needs a CameraActivity, taken from the binding root's context. That cast fails
     * for any other context.
     */
    private void showCloseLedConfirm() {
        CameraActivity context = (CameraActivity) powTailAirSettingMainBinding.getRoot().getContext();
        if (closeLedConfirmPow == null) {
            closeLedConfirmPow = new DefaultPopWindow(context);
            closeLedConfirmPow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    // On confirm, LED state 0 is sent. The rows are hidden only on success, and
                    // the switch is resynced either way.
                    SendCommandManager.obtain().getCameraSender().setLedState((byte) 0, value -> {
                        if (value) {
                            hideOrCloseLed(false);
                        } else {
                            ToastUtils.showToast(R.string.setting_failed);
                        }
                        syncLedState(CameraStatusManager.obtain());
                    });
                }

                @Override
                public void cancel() {
                    // Cancel re-checks the switch in code. Because it is not pressed, the switch
                    // listener returns early and no command is sent.
                    powTailAirSettingMainBinding.statusLightSwitch.setChecked(true);
                }
            });
        }
        closeLedConfirmPow.showWithButtons(0, R.string.statues_light_close_tip, R.string.common_confirm, R.string.common_cancel, null);
    }

    private void showCloseWarnToneConfirm() {
        CameraActivity context = (CameraActivity) powTailAirSettingMainBinding.getRoot().getContext();
        // Created once, like the LED dialog. Confirm delegates to closeWarnTone, and cancel
        // restores the checked switch without resending.
        if (closeWarnTonePow == null) {
            closeWarnTonePow = new DefaultPopWindow(context);
            closeWarnTonePow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    closeWarnTone();
                }

                @Override
                public void cancel() {
                    powTailAirSettingMainBinding.warnTonSwitch.setChecked(true);
                }
            });
        }
        closeWarnTonePow.showWithButtons(0, R.string.warning_tone_close_tip, R.string.common_confirm, R.string.common_cancel, null);
    }

    /**
     * Any positive auto-suspend time is shown as open, and zero or below as closed. The exact time
     * is not displayed here.
     */
    private void syncAutoSleepState(CameraStatusManager cameraStatusManager) {
        if (cameraStatusManager.getSystemPushStatus().getAutoSuspendTime() > 0) {
            powTailAirSettingMainBinding.autoSleepStateTv.setText(R.string.common_open);
        } else {
            powTailAirSettingMainBinding.autoSleepStateTv.setText(R.string.common_close);
        }
    }

    /**
     * Reads LiveBootupManager's config rather than the camera status. It runs on show, on the
     * boot-up select event, and from the delayed task.
     */
    private void syncBootUpStatue() {
        if (LiveBootupManager.INSTANCE.getBootUpConfig().isIs_on()) {
            powTailAirSettingMainBinding.bootUpCaptureStateTv.setText(R.string.common_open);
        } else {
            powTailAirSettingMainBinding.bootUpCaptureStateTv.setText(R.string.common_close);
        }
    }

    /**
     * setChecked is called only when the switch differs from the reported buzzer state, which
     * avoids redundant listener callbacks.
     */
    private void syncBuzzerState(CameraStatusManager cameraStatusManager) {
        if (cameraStatusManager.getSystemPushStatus().isBuzzerOnOff()) {
            if (!powTailAirSettingMainBinding.warnTonSwitch.isChecked()) {
                powTailAirSettingMainBinding.warnTonSwitch.setChecked(true);
            }
        } else {
            if (powTailAirSettingMainBinding.warnTonSwitch.isChecked()) {
                powTailAirSettingMainBinding.warnTonSwitch.setChecked(false);
            }
        }
    }

    /**
     * Every control is refreshed from one CameraStatusManager reference. The boot-up row comes
     * from LiveBootupManager instead.
     */
    private void syncDeviceStatus() {
        CameraStatusManager cameraStatusManager = CameraStatusManager.obtain();
        syncBootUpStatue();
        syncAutoSleepState(cameraStatusManager);
        syncTimerSleep(cameraStatusManager);
        syncWakeUpEnable(cameraStatusManager);
        syncLedState(cameraStatusManager);
        syncBuzzerState(cameraStatusManager);
        syncPowerAction(cameraStatusManager);
        syncWaterMarkState(cameraStatusManager);
    }

    /**
     * Medium weight for the title, regular weight for all row labels and state texts.
     */
    private void syncFonts(Context context) {
        TypefaceUtils.applyMediumFont(context, this.powTailAirSettingMainBinding.titleTv);
        TypefaceUtils.applyRegularFont(context, this.powTailAirSettingMainBinding.bootUpCaptureTv,
                this.powTailAirSettingMainBinding.bootUpCaptureStateTv, this.powTailAirSettingMainBinding.autoSleepTv,
                this.powTailAirSettingMainBinding.autoSleepStateTv, this.powTailAirSettingMainBinding.timerSleepTv,
                this.powTailAirSettingMainBinding.timerSleepStateTv, this.powTailAirSettingMainBinding.timerWakeUpTv,
                this.powTailAirSettingMainBinding.timerWakeUpStateTv, this.powTailAirSettingMainBinding.lightLedLevelTv,
                this.powTailAirSettingMainBinding.statusLightLedLevelTv, this.powTailAirSettingMainBinding.lightLedLevelTv,
                this.powTailAirSettingMainBinding.warnTonTv,
                this.powTailAirSettingMainBinding.statusLightTv, this.powTailAirSettingMainBinding.watermarkTv
                , this.powTailAirSettingMainBinding.powerOnOffTv);
    }

    /**
     * The switch counts as on only when both the brightness is above 0 and the LED state flag is
     * set. Brightness 0 with the flag set shows it as off.
     */
    private void syncLedState(CameraStatusManager cameraStatusManager) {
        if ((cameraStatusManager.getSystemPushStatus().getLedBrightNessValue() > 0) && cameraStatusManager.getSystemPushStatus().isLedState()) {
            if (!powTailAirSettingMainBinding.statusLightSwitch.isChecked()) {
                powTailAirSettingMainBinding.statusLightSwitch.setChecked(true);
            }
        } else {
            if (powTailAirSettingMainBinding.statusLightSwitch.isChecked()) {
                powTailAirSettingMainBinding.statusLightSwitch.setChecked(false);
            }
        }

        //进度条从0开始，比亮度级别小1
        int ledBrightness = cameraStatusManager.getSystemPushStatus().getLedBrightNessValue() -1;
        if (ledBrightness < 0) {
            ledBrightness = 0;
        }
        powTailAirSettingMainBinding.ledSeekbar.setProgress(ledBrightness);
        // The label shows the raw device brightness, not the progress, formatted with the default
        // locale. Brightness 3 reads as 3, and 0 reads as 0.
        String currentAuditText = String.format(Locale.getDefault(), "%d",
                cameraStatusManager.getSystemPushStatus().getLedBrightNessValue());
        powTailAirSettingMainBinding.lightLedLevelTv.setText(currentAuditText);
    }

    private void syncPowerAction(CameraStatusManager cameraStatusManager) {
        // The value comes from the battery status, not the system push status used by the other
        // rows.
        if (cameraStatusManager.getBatteryStatus().getPowerAction() == 1) {  //1代表开机
            if (!powTailAirSettingMainBinding.powerOnOffSwitch.isChecked()) {
                powTailAirSettingMainBinding.powerOnOffSwitch.setChecked(true);
            }
        } else {
            if (powTailAirSettingMainBinding.powerOnOffSwitch.isChecked()) {
                powTailAirSettingMainBinding.powerOnOffSwitch.setChecked(false);
            }
        }
    }

    /**
     * Only the enable flag of the suspend RTC setting is shown. The configured time is left to the
     * timed-sleep page.
     */
    private void syncTimerSleep(CameraStatusManager cameraStatusManager) {
        if (cameraStatusManager.getSystemPushStatus().getSuspendRtcSetting().isRtcEnable()) {
            powTailAirSettingMainBinding.timerSleepStateTv.setText(R.string.common_open);
        } else {
            powTailAirSettingMainBinding.timerSleepStateTv.setText(R.string.common_close);
        }
    }

    /**
     * Mirrors the enable flag of the resume RTC setting into the timed-wake label.
     */
    private void syncWakeUpEnable(CameraStatusManager cameraStatusManager) {
        if (cameraStatusManager.getSystemPushStatus().getResumeRtcSetting().isRtcEnable()) {
            powTailAirSettingMainBinding.timerWakeUpStateTv.setText(R.string.common_open);
        } else {
            powTailAirSettingMainBinding.timerWakeUpStateTv.setText(R.string.common_close);
        }
    }

    /**
     * Uses CameraStatusManager's own watermark flag. The switch is touched only when it differs.
     */
    private void syncWaterMarkState(CameraStatusManager cameraStatusManager) {
        if (cameraStatusManager.isWatermarkState()) {
            if (!powTailAirSettingMainBinding.watermarkSwitch.isChecked()) {
                powTailAirSettingMainBinding.watermarkSwitch.setChecked(true);
            }
        } else {
            if (powTailAirSettingMainBinding.watermarkSwitch.isChecked()) {
                powTailAirSettingMainBinding.watermarkSwitch.setChecked(false);
            }
        }
    }

    /**
     * Returns false before the popup exists. After construction it reflects PopupWindow.isShowing.
     */
    public boolean isShown() {
        if (null != popupWindow) return popupWindow.isShowing();
        return false;
    }

    /**
     * Cancels any queued boot-up relabels, then clears the settings red state on the view model
     * when one was obtained.
     */
    public void modifySettingNormalState() {
        removeDelaySyncTask();
        if (mNormalSetViewModel != null) {
            mNormalSetViewModel.modifySettingRedState(false);
        }
    }

    /**
     * Dismissal is done on the main thread. From any other thread it is posted there, and the null
     * check is repeated inside the posted block.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (popupWindow != null) popupWindow.dismiss();
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (popupWindow != null) popupWindow.dismiss();
            });
        }
    }

    /**
     * Delivered on the main thread, and only while registered, that is between a show and the next
     * dismissal. Only the boot-up platform select event is handled, and it relabels the boot-up
     * row.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    public void receiveDataChange(LiveCommonEvent commonEvent) {
        if ("BOOT_UP_PLATFORM_SELECT_NOTIFY".equals(commonEvent.getEventType())) {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "更新事件");
            syncBootUpStatue();
        }
    }

    /**
     * When set, the back arrow calls it and skips the red state reset on dismiss. Without it, the
     * back arrow only closes the panel.
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }
}
