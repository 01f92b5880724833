/*
 * Shows a side popup for a camera's timed sleep schedule, with an on/off switch, a trigger time
 * (hour, minute, second) and a seven-day repeat set. The constructor builds the popup once, and
 * each show call first redraws the views from the shared suspend RtcSetting that
 * CameraStatusManager holds. Edits from the time picker, the day chips or the switch do not redraw
 * the panel themselves. Each one builds a full timer-sleep config, sends it through the camera
 * sender, queries the config back and then redraws through syncVideoInfo. Dismissal is posted to
 * the main thread when it is requested from another thread.
 */
package com.pelbero.obsbot.start.widget;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import com.github.gzuliyujiang.wheelpicker.entity.TimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.pelbero.obsbot.smart.remocontract.entity.camera.RtcSetting;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowTimerSleepMainBinding;

import toast.ToastUtils;

import java.util.List;

import handler.MainThreadHandler;

/**
 * Holds one popup per instance. All state the panel shows is read fresh from CameraStatusManager
 * on each show or click, so the class keeps no copy of the schedule between calls.
 */
public class TimerSleepPowWindow {

    /**
     * Created once by the constructor. The null checks in the public methods keep them harmless if
     * creation did not happen.
     */
    private PopupWindow popupWindow;
    /**
     * Optional. The back icon calls it before dismissing, so the caller can reopen its normal
     * settings page.
     */
    private BackListener backListener;

    private PowTimerSleepMainBinding powTimerSleepMainBinding;

    /**
     * Redraws from the latest status before showing, so the panel never opens with stale values.
     * leftOffset is the x offset from the START edge of the root view, and y is always 0.
     */
    public void showPopupWindow(View rootView, int leftOffset) {
        if (NullUtils.isNull(popupWindow)) {
            return;
        }
        syncVideoInfo();
        popupWindow.showAtLocation(rootView, Gravity.START, leftOffset, 0);
    }

    /**
     * Same as the offset variant, but pinned at the START edge with no horizontal offset.
     */
    public void showPopupWindow(View rootView) {
        if (NullUtils.isNull(popupWindow)) {
            return;
        }
        syncVideoInfo();
        popupWindow.showAtLocation(rootView, Gravity.START, 0, 0);
    }

    public TimerSleepPowWindow(Context context) {
        createPopWindow(context);
    }

    /**
     * Idempotent: the null check means a second call keeps the existing popup and listeners.
     * Inflation uses a null parent because the popup, not a parent view, decides the size: a fixed
     * width from the size_310 dimension and a height that fills the screen.
     */
    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.pow_timer_sleep_main, null, false);

            powTimerSleepMainBinding = PowTimerSleepMainBinding.bind(contentView);
            // getDimension returns a float pixel value, and the cast truncates any fraction.
            int dimensionPixelOffset = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            popupWindow = new CustomPopupWindow(contentView, dimensionPixelOffset,
                    WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            // 设置可触摸弹出框以外区域
            popupWindow.setOutsideTouchable(true);
            // A background drawable is set so that outside-touch dismissal works on platform
            // versions that need one.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // The listener is notified before the popup closes, so any dismiss listener runs after
            // the caller has already been told to go back.
            powTimerSleepMainBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) {
                    backListener.goBackNormalSettingPage();
                }
                onDismiss();
            });
            handleItemClick();
            TypefaceUtils.applyMediumFont(context, powTimerSleepMainBinding.titleTv);
            TypefaceUtils.applyRegularFont(context,
                    powTimerSleepMainBinding.timerSleepNameTv,
                    powTimerSleepMainBinding.timerSleepStateTv,
                    powTimerSleepMainBinding.timerSleepNameTv,
                    powTimerSleepMainBinding.timerSleepTimeValueTv,
                    powTimerSleepMainBinding.repeatTv,
                    powTimerSleepMainBinding.mondayTv,
                    powTimerSleepMainBinding.tuesdayTv,
                    powTimerSleepMainBinding.wednesdayTv,
                    powTimerSleepMainBinding.thursdayTv,
                    powTimerSleepMainBinding.fridayTv,
                    powTimerSleepMainBinding.saturdayTv,
                    powTimerSleepMainBinding.sundayTv,
                    powTimerSleepMainBinding.timeStatusTv,
                    powTimerSleepMainBinding.timerSleepTimeNameTv);
        }
    }

    /**
     * Wires every interactive view. Each handler reads the suspend RtcSetting again at click time
     * instead of capturing it here, so it always acts on the latest status.
     */
    private void handleItemClick() {
        powTimerSleepMainBinding.timeCtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = powTimerSleepMainBinding.timeCtl.getContext();
                // Read when the row is tapped, so the picker opens on the currently stored time.
                RtcSetting suspendRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getSuspendRtcSetting();
                // 仅在活动实例为 CameraActivity 时才创建并显示时间选择器
                if (context instanceof CameraActivity) {
                    CameraActivity cameraActivity = (CameraActivity) context;
                    // A picker is built fresh on every tap. If the view's context is not a
                    // CameraActivity, the tap does nothing.
                    MyTimePicker picker = new MyTimePicker(cameraActivity);
                    picker.setBodyWidth(140);
                    TimeWheelLayout wheelLayout = picker.getWheelLayout();

                    wheelLayout.setResetWhenLinkage(false);
                    // Allows any time of day, from 00:00:00 to 23:59:59.
                    wheelLayout.setRange(TimeEntity.target(0, 0, 0), TimeEntity.target(23, 59, 59));

                    wheelLayout.setTimeMode(1);
                    wheelLayout.setTimeLabel(":", " ", "");
                    // Pre-selects the stored time, so confirming without scrolling sends the same
                    // time back.
                    wheelLayout.setDefaultValue(TimeEntity.target(suspendRtcSetting.getHour(), suspendRtcSetting.getMinute(), suspendRtcSetting.getSecond()));
                    picker.setOnTimePickedListener(new OnTimePickedListener() {
                        @Override
                        public void onTimePicked(int hour, int minute, int second) {
                            // The shared RtcSetting is changed in place before sending, because
                            // setValidDay reads hour, minute and second from that object. The
                            // repeat days and the enable flag are carried over unchanged.
                            suspendRtcSetting.setHour(hour);
                            suspendRtcSetting.setMinute(minute);
                            suspendRtcSetting.setSecond(second);
                            List<Boolean> suspendRepeat = suspendRtcSetting.getRepeatList();
                            // With no repeat list, the new time is only written into the local
                            // setting and no command is sent.
                            if (suspendRepeat != null) {
                                // Seven slots, with index 0 for Sunday through 6 for Saturday,
                                // matching syncVideoInfo. The repeat list must hold at most seven
                                // entries. Days past the end of a shorter list stay 0, meaning not
                                // repeated.
                                int[] dayArray = new int[7];
                                int size = suspendRepeat.size();
                                for (int i = 0; i < size; i++) {
                                    dayArray[i] = suspendRepeat.get(i) ? 1 : 0;
                                }
                                setValidDay(suspendRtcSetting, dayArray);
                            }
                        }
                    });
                    picker.show();
                }


            }
        });

        // Toggles Sunday (index 0) and leaves the other days as stored. For example, stored
        // [1,0,0,0,0,0,1] becomes [0,0,0,0,0,0,1] before sending.
        powTimerSleepMainBinding.sundayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting suspendRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getSuspendRtcSetting();
                List<Boolean> suspendRepeat = suspendRtcSetting.getRepeatList();
                if (suspendRepeat != null) {
                    int[] dayArray = new int[7];

                    int size = suspendRepeat.size();
                    for (int i = 0; i < size; i++) {
                        dayArray[i] = suspendRepeat.get(i) ? 1 : 0;
                    }
                    // 1 - x flips the flag: 1 becomes 0 and 0 becomes 1.
                    dayArray[0] = 1 - dayArray[0];
                    setValidDay(suspendRtcSetting, dayArray);
                }
            }
        });

        // Toggles Monday (index 1). Like every day chip, it sends the whole week, not just this
        // day.
        powTimerSleepMainBinding.mondayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting suspendRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getSuspendRtcSetting();
                List<Boolean> suspendRepeat = suspendRtcSetting.getRepeatList();
                if (suspendRepeat != null) {
                    int[] dayArray = new int[7];

                    int size = suspendRepeat.size();
                    for (int i = 0; i < size; i++) {
                        dayArray[i] = suspendRepeat.get(i) ? 1 : 0;
                    }
                    dayArray[1] = 1 - dayArray[1];

                    setValidDay(suspendRtcSetting, dayArray);
                }
            }
        });

        // Toggles Tuesday (index 2).
        powTimerSleepMainBinding.tuesdayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting suspendRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getSuspendRtcSetting();
                List<Boolean> suspendRepeat = suspendRtcSetting.getRepeatList();
                if (suspendRepeat != null) {
                    int[] dayArray = new int[7];

                    int size = suspendRepeat.size();
                    for (int i = 0; i < size; i++) {
                        dayArray[i] = suspendRepeat.get(i) ? 1 : 0;
                    }
                    dayArray[2] = 1 - dayArray[2];
                    setValidDay(suspendRtcSetting, dayArray);
                }
            }
        });

        // Toggles Wednesday (index 3).
        powTimerSleepMainBinding.wednesdayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting suspendRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getSuspendRtcSetting();

                List<Boolean> suspendRepeat = suspendRtcSetting.getRepeatList();
                if (suspendRepeat != null) {
                    int[] dayArray = new int[7];

                    int size = suspendRepeat.size();
                    for (int i = 0; i < size; i++) {
                        dayArray[i] = suspendRepeat.get(i) ? 1 : 0;
                    }
                    dayArray[3] = 1 - dayArray[3];

                    setValidDay(suspendRtcSetting, dayArray);
                }
            }
        });

        // Toggles Thursday (index 4).
        powTimerSleepMainBinding.thursdayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting suspendRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getSuspendRtcSetting();

                List<Boolean> suspendRepeat = suspendRtcSetting.getRepeatList();
                if (suspendRepeat != null) {
                    int[] dayArray = new int[7];

                    int size = suspendRepeat.size();
                    for (int i = 0; i < size; i++) {
                        dayArray[i] = suspendRepeat.get(i) ? 1 : 0;
                    }
                    dayArray[4] = 1 - dayArray[4];
                    setValidDay(suspendRtcSetting, dayArray);
                }
            }
        });
        // Toggles Friday (index 5).
        powTimerSleepMainBinding.fridayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting suspendRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getSuspendRtcSetting();
                List<Boolean> suspendRepeat = suspendRtcSetting.getRepeatList();
                if (suspendRepeat != null) {
                    int[] dayArray = new int[7];

                    int size = suspendRepeat.size();
                    for (int i = 0; i < size; i++) {
                        dayArray[i] = suspendRepeat.get(i) ? 1 : 0;
                    }
                    dayArray[5] = 1 - dayArray[5];
                    setValidDay(suspendRtcSetting, dayArray);
                }
            }
        });
        // Toggles Saturday (index 6).
        powTimerSleepMainBinding.saturdayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting suspendRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getSuspendRtcSetting();
                List<Boolean> suspendRepeat = suspendRtcSetting.getRepeatList();
                if (suspendRepeat != null) {
                    int[] dayArray = new int[7];

                    int size = suspendRepeat.size();
                    for (int i = 0; i < size; i++) {
                        dayArray[i] = suspendRepeat.get(i) ? 1 : 0;
                    }
                    dayArray[6] = 1 - dayArray[6];
                    setValidDay(suspendRtcSetting, dayArray);
                }
            }
        });
        // Turns the timer on or off while keeping the stored time and days, with one exception for
        // an empty day set, described below.
        powTimerSleepMainBinding.timerSleepSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // syncVideoInfo calls setChecked, which also fires this listener. Only a change
                // made by the user pressing the switch goes on to send a command, so a redraw does
                // not send the config again.
                if (!buttonView.isPressed()) {
                    return;
                }

                RtcSetting suspendRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getSuspendRtcSetting();
                List<Boolean> suspendRepeat = suspendRtcSetting.getRepeatList();
                int[] dayArray = new int[7];
                // Set once any stored day is on. It decides whether enabling needs a default day.
                boolean hasValidDay = false;
                if (suspendRepeat != null) {

                    int size = suspendRepeat.size();

                    for (int i = 0; i < size; i++) {
                        dayArray[i] = suspendRepeat.get(i) ? 1 : 0;
                        if (dayArray[i] > 0 && !hasValidDay) {
                            hasValidDay = true;
                        }
                    }
                }
                // Enabling with no day selected forces Monday on, so the schedule has at least one
                // day. For example, a stored all-false list with isChecked true sends
                // [0,1,0,0,0,0,0]. Disabling sends the stored days unchanged.
                if (!hasValidDay && isChecked) {
                    dayArray[1] = 1;
                }

                // Unlike setValidDay, the only-once flag is copied from the current setting
                // instead of being derived from dayArray. Arguments go in second, minute, hour
                // order.
                SendCommandManager.obtain().getCameraSender().setTimerSleepConfig(isChecked ? 1 : 0
                        , suspendRtcSetting.isOnlyOnce() ? 1 : 0
                        , suspendRtcSetting.getSecond()
                        , suspendRtcSetting.getMinute()
                        , suspendRtcSetting.getHour()
                        , dayArray, new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean success) {

                                // A failure only shows a toast. The read-back still runs, so the
                                // panel is redrawn either way.
                                if (!success) {
                                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                                }
                                // After every send, the config is queried back and the panel is
                                // redrawn once the query reports, whatever its outcome.
                                SendCommandManager.obtain().getCameraSender().queryTimerSleepConfig(new IDefaultCommandContract() {
                                    @Override
                                    public void commandStatus(boolean success) {
                                        syncVideoInfo();
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * Hides the time row, the repeat label and the day chips together. GONE also removes their
     * space from the layout.
     */
    private void hideOrShowHandleArea(boolean hide) {
        int visibility = hide ? View.GONE : View.VISIBLE;
        powTimerSleepMainBinding.timeCtl.setVisibility(visibility);
        powTimerSleepMainBinding.repeatTv.setVisibility(visibility);
        powTimerSleepMainBinding.timerRepeatCtl.setVisibility(visibility);
    }

    /**
     * Sends the given days with the stored time and the current enable flag. Only-once is 1 when
     * no day is on and 0 when any day is on. For example, [0,0,0,0,0,0,0] sends 1, and
     * [0,1,0,0,0,0,0] sends 0.
     */
    private void setValidDay(RtcSetting suspendRtcSetting, int[] dayArray) {
        int isOnlyOnce = 1;
        for (int valid : dayArray) {
            if (valid == 1) {
                isOnlyOnce = 0;
                break;
            }
        }
        SendCommandManager.obtain().getCameraSender().setTimerSleepConfig(suspendRtcSetting.isRtcEnable() ? 1 : 0,
                isOnlyOnce,
                suspendRtcSetting.getSecond(),
                suspendRtcSetting.getMinute(),
                suspendRtcSetting.getHour(),
                dayArray, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean success) {
                // On failure, the toast appears and the read-back below still redraws the panel
                // from status.
                if (!success) {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                }
                SendCommandManager.obtain().getCameraSender().queryTimerSleepConfig(new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean success) {
                        syncVideoInfo();
                    }
                });
            }
        });
    }

    /**
     * Pushes the stored suspend setting into every view: switch, state text, time text, day chip
     * selection and repeat summary. It runs before each show and after each command's read-back.
     */
    private void syncVideoInfo() {
        RtcSetting suspendRtcSetting = CameraStatusManager.obtain().getSystemPushStatus().getSuspendRtcSetting();
        if (suspendRtcSetting.isRtcEnable()) {
            powTimerSleepMainBinding.timerSleepSwitch.setChecked(true);
            powTimerSleepMainBinding.timerSleepStateTv.setText(com.pelbero.obsbot.res.R.string.switch_open);
        } else {
            powTimerSleepMainBinding.timerSleepSwitch.setChecked(false);
            powTimerSleepMainBinding.timerSleepStateTv.setText(com.pelbero.obsbot.res.R.string.switch_close);
        }
        // Visibility follows the switch state just set, so the editing area is hidden whenever the
        // timer is off.
        hideOrShowHandleArea(!powTimerSleepMainBinding.timerSleepSwitch.isChecked());

        int hour = suspendRtcSetting.getHour();
        int minute = suspendRtcSetting.getMinute();
        int second = suspendRtcSetting.getSecond();
        String realMinute;
        // Each part is zero-padded only when below 10. For example, hour 7, minute 5 and second 30
        // display as 07:05:30.
        if (minute >= 10) {
            realMinute = minute + "";
        } else {
            realMinute = "0" + minute;
        }
        String realSecond;
        if (second >= 10) {
            realSecond = second + "";
        } else {
            realSecond = "0" + second;
        }
        String timeStr;
        if (hour >= 10) {
            timeStr = hour + "";
        } else {
            timeStr = "0" + hour;
        }
        timeStr += ":" + realMinute + ":" + realSecond;
        powTimerSleepMainBinding.timerSleepTimeValueTv.setText(timeStr);

        // With a null repeat list, the day chips and summary text keep whatever they showed
        // before.
        List<Boolean> suspendRepeat = suspendRtcSetting.getRepeatList();
        if (suspendRepeat != null) {
            int repeatSize = suspendRepeat.size();

            StringBuilder stringBuilder = new StringBuilder();

            Context context = powTimerSleepMainBinding.timerSleepTimeValueTv.getContext();
            stringBuilder.append(context.getString(com.pelbero.obsbot.res.R.string.timer_every_weak) + " ");

            // isAll stays true only if no entry is false, and isAllDelete only if no entry is
            // true. An empty list keeps both true, so it falls into the every-day branch.
            boolean isAll = true;
            boolean isAllDelete = true;
            for (int i = 0; i < repeatSize; i++) {
                boolean nowRepeat = suspendRepeat.get(i);
                if (!nowRepeat) {
                    isAll = false;
                } else {
                    isAllDelete = false;
                }
                // Index order is Sunday (0) through Saturday (6). Each chip's selected state
                // mirrors its flag, and each selected day name is appended followed by a space.
                if (i == 0) {
                    powTimerSleepMainBinding.sundayTv.setSelected(nowRepeat);
                    if (nowRepeat) {
                        stringBuilder.append(context.getString(com.pelbero.obsbot.res.R.string.timer_sunday)).append(" ");
                    }
                } else if (i == 1) {
                    powTimerSleepMainBinding.mondayTv.setSelected(nowRepeat);
                    if (nowRepeat) {
                        stringBuilder.append(context.getString(com.pelbero.obsbot.res.R.string.timer_monday)).append(" ");
                    }
                } else if (i == 2) {
                    powTimerSleepMainBinding.tuesdayTv.setSelected(nowRepeat);
                    if (nowRepeat) {
                        stringBuilder.append(context.getString(com.pelbero.obsbot.res.R.string.timer_tuesday)).append(" ");
                    }
                } else if (i == 3) {
                    powTimerSleepMainBinding.wednesdayTv.setSelected(nowRepeat);
                    if (nowRepeat) {
                        stringBuilder.append(context.getString(com.pelbero.obsbot.res.R.string.timer_wednesday)).append(" ");
                    }
                } else if (i == 4) {
                    powTimerSleepMainBinding.thursdayTv.setSelected(nowRepeat);
                    if (nowRepeat) {
                        stringBuilder.append(context.getString(com.pelbero.obsbot.res.R.string.timer_thursday)).append(" ");
                    }
                } else if (i == 5) {
                    powTimerSleepMainBinding.fridayTv.setSelected(nowRepeat);
                    if (nowRepeat) {
                        stringBuilder.append(context.getString(com.pelbero.obsbot.res.R.string.timer_friday)).append(" ");
                    }
                } else if (i == 6) {
                    powTimerSleepMainBinding.saturdayTv.setSelected(nowRepeat);
                    if (nowRepeat) {
                        stringBuilder.append(context.getString(com.pelbero.obsbot.res.R.string.timer_saturday)).append(" ");
                    }
                }
            }
            // All seven days selected replaces the per-day list with the every-day text, so the
            // prefix built above is not used.
            if (isAll) {
                String timerEveryDay = context.getString(com.pelbero.obsbot.res.R.string.timer_every_day) + " ";
                powTimerSleepMainBinding.timeStatusTv.setText(timerEveryDay);
            } else if (isAllDelete) {
                // No selected day clears the summary entirely.
                powTimerSleepMainBinding.timeStatusTv.setText(null);
            } else {

                // 仅部分日期选中：去掉末尾空格后显示
                String timeStatus = stringBuilder.toString();
                // The builder always ends in a space appended after the last day name. Cutting at
                // the last space removes it, so "prefix Mon Wed " becomes "prefix Mon Wed".
                int lastIndex = timeStatus.lastIndexOf(" ");
                if (lastIndex != -1) {
                    String changeStatusText = timeStatus.substring(0, lastIndex);
                    powTimerSleepMainBinding.timeStatusTv.setText(changeStatusText);
                } else {
                    powTimerSleepMainBinding.timeStatusTv.setText(timeStatus);
                }
            }
        }
    }


    /**
     * Returns false if the popup was never created.
     */
    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Popup dismissal has to run on the UI thread. Callers on other threads, such as command
     * callbacks, have it posted to the main thread, so in that case the popup closes later, not
     * before this returns.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
        }

    }

    /**
     * Replaces any earlier listener. Passing null turns off the back notification.
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Forwarded directly to the popup, so it also fires after the back icon, an outside touch or
     * onDismiss closes it.
     */
    public void setDismissListener(PopupWindow.OnDismissListener listener) {

        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(listener);
        }

    }
}
