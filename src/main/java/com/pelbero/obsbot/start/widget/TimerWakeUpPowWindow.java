/*
 * Shows and edits the camera's timed wake-up setting in a side popup with an on/off switch, a
 * wake-up time and seven weekday toggles. The constructor builds the popup once, and each show
 * call first redraws it from the RtcSetting held by CameraStatusManager. Every edit reads that
 * shared setting, builds a seven-entry 0/1 day array and sends the whole configuration through
 * SendCommandManager. Whether or not that succeeds, it then queries the configuration again and
 * redraws from the shared setting once the query answers. A failed set also shows a toast.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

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
import com.pelbero.obsbot.start2.databinding.PowTimerWakeUpMainBinding;

import com.github.gzuliyujiang.wheelpicker.contract.OnTimePickedListener;
import app.util2.NullUtils;
import app.util2.TypefaceUtils;
import toast.ToastUtils;
import handler.MainThreadHandler;

import java.util.List;

public class TimerWakeUpPowWindow {

    /**
     * Built once by createPopWindow from the constructor; the show, dismiss and listener methods
     * still check it before use.
     */
    private PopupWindow popupWindow;
    /**
     * Binding of the inflated content view; every handler and syncVideoInfo reach the controls
     * through it.
     */
    private PowTimerWakeUpMainBinding powTimerWakeUpMainBinding;

    /**
     * Redraws from the current status before showing, so the popup never opens with stale values;
     * it is pinned to the start edge of the parent's window with no offset.
     */
    public void showPopupWindow(View parent) {
        if (!NullUtils.isNull(popupWindow)) {
            syncVideoInfo();
            popupWindow.showAtLocation(parent, Gravity.START, 0, 0);
        }
    }

    /**
     * Same as the one-argument form, but shifted horizontally by offX pixels from the start edge.
     */
    public void showPopupWindow(View parent, int offX) {
        if (!NullUtils.isNull(popupWindow)) {
            syncVideoInfo();
            popupWindow.showAtLocation(parent, Gravity.START, offX, 0);
        }
    }

    /**
     * Creates the popup eagerly, so showPopupWindow works straight after construction.
     */
    public TimerWakeUpPowWindow(Context context) {
        createPopWindow(context);
    }

    private void createPopWindow(Context context) {
        // Guard keeps creation idempotent; listeners are attached only on the first call.
        if (popupWindow == null) {
            // Inflated without a parent, so the popup's size comes from the width and height
            // passed to the window below.
            View contentView = LayoutInflater.from(context).inflate(R.layout.pow_timer_wake_up_main, null, false);
            powTimerWakeUpMainBinding = PowTimerWakeUpMainBinding.bind(contentView);
            // Fixed width from a dimension resource; the height fills the available space.
            int width = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            popupWindow = new CustomPopupWindow(contentView, width, LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            // An empty background drawable together with outside touch lets a tap outside the
            // popup dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // The back icon asks the optional listener to return to the normal settings page, then
            // closes this popup.
            powTimerWakeUpMainBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) backListener.goBackNormalSettingPage();
                onDismiss();
            });
            handleItemClick();
            TypefaceUtils.applyMediumFont(context, powTimerWakeUpMainBinding.titleTv);
            TypefaceUtils.applyRegularFont(context,
                    powTimerWakeUpMainBinding.wakeUpNameTv, powTimerWakeUpMainBinding.wakeUpStateTv, powTimerWakeUpMainBinding.wakeUpTimeNameTv,
                    powTimerWakeUpMainBinding.wakeUpTimeValueTv, powTimerWakeUpMainBinding.repeatTv, powTimerWakeUpMainBinding.mondayTv
                    ,powTimerWakeUpMainBinding.tuesdayTv,powTimerWakeUpMainBinding.wednesdayTv,powTimerWakeUpMainBinding.thursdayTv,powTimerWakeUpMainBinding.fridayTv
                    ,powTimerWakeUpMainBinding.saturdayTv,powTimerWakeUpMainBinding.sundayTv,powTimerWakeUpMainBinding.timeStatusTv
            );
        }
    }

    /**
     * Attaches all control handlers. Each one fetches the setting at event time rather than
     * keeping a copy, so it always edits whatever CameraStatusManager currently holds.
     */
    private void handleItemClick() {
        powTimerWakeUpMainBinding.timeCtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker needs a CameraActivity, so a click from any other context does
                // nothing.
                Context context = powTimerWakeUpMainBinding.timeCtl.getContext();
                RtcSetting timerWakeUpConfig = CameraStatusManager.obtain().getSystemPushStatus().getResumeRtcSetting();
                if (context instanceof CameraActivity) {
                    CameraActivity cameraActivity = (CameraActivity) context;
                    MyTimePicker picker = new MyTimePicker(cameraActivity);
                    picker.setBodyWidth(140);
                    TimeWheelLayout wheelLayout = picker.getWheelLayout();
                    wheelLayout.setResetWhenLinkage(false);
                    // Hours are limited to 0..23, and minutes and seconds to 0..59.
                    wheelLayout.setRange(
                            TimeEntity.target(0, 0, 0),
                            TimeEntity.target(23, 59, 59)
                    );
                    wheelLayout.setTimeMode(1);
                    wheelLayout.setTimeLabel(":", " ", "");
                    // Preselects the stored hour and minute, with seconds set to 0.
                    wheelLayout.setDefaultValue(TimeEntity.target(timerWakeUpConfig.getHour(), timerWakeUpConfig.getMinute(), 0));
                    picker.setOnTimePickedListener(new OnTimePickedListener() {
                        @Override
                        public void onTimePicked(int hour, int minute, int second) {
                            // The picked time is written into the shared setting object, because
                            // setValidDay reads hour, minute and second from it when building the
                            // command.
                            timerWakeUpConfig.setHour(hour);
                            timerWakeUpConfig.setMinute(minute);
                            timerWakeUpConfig.setSecond(second);
                            // The day selection is resent unchanged. If the setting has no repeat
                            // list, nothing is sent and the new time stays only in the local
                            // object.
                            List<Boolean> repeatList = timerWakeUpConfig.getRepeatList();
                            if (repeatList != null) {
                                // Always seven slots, Sunday first. A shorter list leaves the
                                // remaining days at 0, and a list longer than seven would overflow
                                // the array.
                                int[] arr = new int[7];
                                int size = repeatList.size();
                                for (int index = 0; index < size; index++) {
                                    arr[index] = repeatList.get(index) ? 1 : 0;
                                }
                                setValidDay(timerWakeUpConfig, arr);
                            }
                        }
                    });
                    picker.show();
                }
            }
        });

        // Sunday is index 0, matching the order syncVideoInfo uses to light the day cells.
        powTimerWakeUpMainBinding.sundayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting timerWakeUpConfig = CameraStatusManager.obtain().getSystemPushStatus().getResumeRtcSetting();
                List<Boolean> repeatList = timerWakeUpConfig.getRepeatList();
                if (repeatList != null) {
                    int[] arr = new int[7];
                    int size = repeatList.size();
                    for (int index = 0; index < size; index++) {
                        arr[index] = repeatList.get(index) ? 1 : 0;
                    }
                    // 1 minus the value flips 0 and 1; for example [0,1,1,1,1,1,0] becomes
                    // [1,1,1,1,1,1,0] after tapping Sunday.
                    arr[0] = 1 - arr[0];
                    setValidDay(timerWakeUpConfig, arr);
                }
            }
        });

        // Same toggle for index 1.
        powTimerWakeUpMainBinding.mondayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting timerWakeUpConfig = CameraStatusManager.obtain().getSystemPushStatus().getResumeRtcSetting();
                List<Boolean> repeatList = timerWakeUpConfig.getRepeatList();
                if (repeatList != null) {
                    int[] arr = new int[7];
                    int size = repeatList.size();
                    for (int index = 0; index < size; index++) {
                        arr[index] = repeatList.get(index) ? 1 : 0;
                    }
                    arr[1] = 1 - arr[1];
                    setValidDay(timerWakeUpConfig, arr);
                }
            }
        });

        // Same toggle for index 2.
        powTimerWakeUpMainBinding.tuesdayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting timerWakeUpConfig = CameraStatusManager.obtain().getSystemPushStatus().getResumeRtcSetting();
                List<Boolean> repeatList = timerWakeUpConfig.getRepeatList();
                if (repeatList != null) {
                    int[] arr = new int[7];
                    int size = repeatList.size();
                    for (int index = 0; index < size; index++) {
                        arr[index] = repeatList.get(index) ? 1 : 0;
                    }
                    arr[2] = 1 - arr[2];
                    setValidDay(timerWakeUpConfig, arr);
                }
            }
        });

        // Same toggle for index 3.
        powTimerWakeUpMainBinding.wednesdayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting timerWakeUpConfig = CameraStatusManager.obtain().getSystemPushStatus().getResumeRtcSetting();
                List<Boolean> repeatList = timerWakeUpConfig.getRepeatList();
                if (repeatList != null) {
                    int[] arr = new int[7];
                    int size = repeatList.size();
                    for (int index = 0; index < size; index++) {
                        arr[index] = repeatList.get(index) ? 1 : 0;
                    }
                    arr[3] = 1 - arr[3];
                    setValidDay(timerWakeUpConfig, arr);
                }
            }
        });

        // Same toggle for index 4.
        powTimerWakeUpMainBinding.thursdayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting timerWakeUpConfig = CameraStatusManager.obtain().getSystemPushStatus().getResumeRtcSetting();
                List<Boolean> repeatList = timerWakeUpConfig.getRepeatList();
                if (repeatList != null) {
                    int[] arr = new int[7];
                    int size = repeatList.size();
                    for (int index = 0; index < size; index++) {
                        arr[index] = repeatList.get(index) ? 1 : 0;
                    }
                    arr[4] = 1 - arr[4];
                    setValidDay(timerWakeUpConfig, arr);
                }
            }
        });

        // Same toggle for index 5.
        powTimerWakeUpMainBinding.fridayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting timerWakeUpConfig = CameraStatusManager.obtain().getSystemPushStatus().getResumeRtcSetting();
                List<Boolean> repeatList = timerWakeUpConfig.getRepeatList();
                if (repeatList != null) {
                    int[] arr = new int[7];
                    int size = repeatList.size();
                    for (int index = 0; index < size; index++) {
                        arr[index] = repeatList.get(index) ? 1 : 0;
                    }
                    arr[5] = 1 - arr[5];
                    setValidDay(timerWakeUpConfig, arr);
                }
            }
        });

        // Same toggle for index 6, the last slot.
        powTimerWakeUpMainBinding.saturdayTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RtcSetting timerWakeUpConfig = CameraStatusManager.obtain().getSystemPushStatus().getResumeRtcSetting();
                List<Boolean> repeatList = timerWakeUpConfig.getRepeatList();
                if (repeatList != null) {
                    int[] arr = new int[7];
                    int size = repeatList.size();
                    for (int index = 0; index < size; index++) {
                        arr[index] = repeatList.get(index) ? 1 : 0;
                    }
                    arr[6] = 1 - arr[6];
                    setValidDay(timerWakeUpConfig, arr);
                }
            }
        });

        powTimerWakeUpMainBinding.wakeUpSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a user press sends a command. The setChecked calls in syncVideoInfo also
                // fire this listener and must not echo a command back.
                if (!buttonView.isPressed()) return;
                RtcSetting timerWakeUpConfig = CameraStatusManager.obtain().getSystemPushStatus().getResumeRtcSetting();
                List<Boolean> repeatList = timerWakeUpConfig.getRepeatList();
                // Starts zero-filled, so a missing repeat list sends no days selected.
                int[] arr = new int[7];
                boolean isRepeat = false;
                if (repeatList != null) {
                    int size = repeatList.size();
                    for (int index = 0; index < size; index++) {
                        arr[index] = repeatList.get(index) ? 1 : 0;
                        if (arr[index] > 0) {
                            if (!isRepeat) {
                                isRepeat = true;
                            }
                        }
                    }
                }
                // Turning the timer on with no day selected selects Monday, so an all-zero list
                // becomes [0,1,0,0,0,0,0] before sending.
                if (!isRepeat) {
                    if (isChecked) {
                        arr[1] = 1;
                    }
                }
                // The enable flag comes from the switch, while time and the second flag come from
                // the stored setting (arguments are second, minute, hour). Unlike setValidDay, the
                // second flag here is the stored isOnlyOnce value, not one derived from arr.
                SendCommandManager.obtain().getCameraSender().setTimerWakeUpConfig(isChecked ? 1 : 0
                        , timerWakeUpConfig.isOnlyOnce() ? 1 : 0, timerWakeUpConfig.getSecond(), timerWakeUpConfig.getMinute(), timerWakeUpConfig.getHour(), arr
                        , new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean status) {
                                // A failure only shows a toast; the re-query below still runs, so
                                // the screen is redrawn either way.
                                if (!status) {
                                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                                }
                                // The redraw runs whatever the query reports.
                                SendCommandManager.obtain().getCameraSender().queryTimerWakeUpConfig(new IDefaultCommandContract() {
                                    @Override
                                    public void commandStatus(boolean connectedStatus) {
                                        syncVideoInfo();
                                    }
                                });
                            }
                        });
            }
        });
    }


    /**
     * False both before creation and while the popup is hidden.
     */
    public boolean isShown() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Callable from any thread: off the main thread the dismiss is posted to it, because the popup
     * must be touched on the UI thread.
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
     * Optional; when null the back icon only closes the popup.
     */
    private BackListener backListener;

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * Replaces any dismiss listener set earlier, since the popup holds only one.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(dismissListener);
        }
    }

    /**
     * When wake-up is off, the time row, the repeat label and the day row are all hidden together.
     */
    private void hideOrShowHandleArea(boolean isClose) {
        int visible;
        if (isClose) {
            visible = View.GONE;
        } else {
            visible = View.VISIBLE;
        }
        powTimerWakeUpMainBinding.timeCtl.setVisibility(visible);
        powTimerWakeUpMainBinding.repeatTv.setVisibility(visible);
        powTimerWakeUpMainBinding.timerRepeatCtl.setVisibility(visible);
    }

    /**
     * Sends the full configuration with the given day array, keeping the stored enable flag and
     * time. The second flag is 1 only when no day is selected: [0,0,1,0,0,0,0] sends 0, but
     * turning off that last day sends all zeros with 1.
     */
    private void setValidDay(RtcSetting timerWakeUpConfig, int[] arr) {
        boolean isReset = true;
        for (int dayInfo : arr) {
            if (dayInfo == 1) {
                isReset = false;
            }
        }
        SendCommandManager.obtain().getCameraSender().setTimerWakeUpConfig(timerWakeUpConfig.isRtcEnable() ? 1 : 0
                , isReset ? 1 : 0, timerWakeUpConfig.getSecond(), timerWakeUpConfig.getMinute(), timerWakeUpConfig.getHour(), arr
                , new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean status) {
                        if (!status) {
                            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                        }
                        SendCommandManager.obtain().getCameraSender().queryTimerWakeUpConfig(new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean connectedStatus) {
                                syncVideoInfo();
                            }
                        });
                    }
                });
    }

    /**
     * Redraws every control from the shared setting. It runs before each show and after each query
     * that follows a set command.
     */
    private void syncVideoInfo() {
        RtcSetting timerWakeUpConfig = CameraStatusManager.obtain().getSystemPushStatus().getResumeRtcSetting();
        if (timerWakeUpConfig.isRtcEnable()) {
            // setChecked fires the switch listener, whose isPressed check keeps it from sending.
            powTimerWakeUpMainBinding.wakeUpSwitch.setChecked(true);
            powTimerWakeUpMainBinding.wakeUpStateTv.setText(com.pelbero.obsbot.res.R.string.switch_open);
        } else {
            powTimerWakeUpMainBinding.wakeUpSwitch.setChecked(false);
            powTimerWakeUpMainBinding.wakeUpStateTv.setText(com.pelbero.obsbot.res.R.string.switch_close);
        }

        // Reads the switch state just set, so the edit rows follow the stored enable flag.
        hideOrShowHandleArea(!powTimerWakeUpMainBinding.wakeUpSwitch.isChecked());

        int clock = timerWakeUpConfig.getHour();
        int minute = timerWakeUpConfig.getMinute();
        int second = timerWakeUpConfig.getSecond();
        String minuteStr = "";
        // Each part is padded to two digits; for example 7, 5 and 30 give "07:05:30".
        if (minute >= 10) {
            minuteStr = minute + "";
        } else {
            minuteStr = "0" + minute;
        }
        String secondStr = "";
        if (second >= 10) {
            secondStr = second + "";
        } else {
            secondStr = "0" + second;
        }
        String clockStr = "";
        if (clock >= 10) {
            clockStr = clockStr + clock;
        } else {
            clockStr = "0" + clock;
        }
        clockStr = clockStr + ":" + minuteStr + ":" + secondStr;
        powTimerWakeUpMainBinding.wakeUpTimeValueTv.setText(clockStr);

        // If the setting has no repeat list, this stays null and the day cells and summary keep
        // their previous contents.
        StringBuilder sbd = null;
        List<Boolean> repeatList = timerWakeUpConfig.getRepeatList();
        if (repeatList != null) {
            int size = repeatList.size();
            // hasRepeat stays true only if every entry is set, and unRepeat only if none is. With
            // an empty list both stay true and the every-day text wins.
            boolean hasRepeat = true;
            boolean unRepeat = true;
            sbd = new StringBuilder();
            Context context = powTimerWakeUpMainBinding.wakeUpTimeValueTv.getContext();
            // The summary is the every-week prefix, then each selected day name, each followed by
            // a space.
            sbd.append(context.getString(com.pelbero.obsbot.res.R.string.timer_every_weak) + " ");
            // Index 0 to 6 map Sunday to Saturday; any extra entries only affect the two flags.
            for (int index = 0; index < size; index++) {
                boolean isRepeat = repeatList.get(index);
                if (!isRepeat) {
                    hasRepeat = false;
                } else {
                    unRepeat = false;
                }
                if (index == 0) {
                    powTimerWakeUpMainBinding.sundayTv.setSelected(isRepeat);
                    if (isRepeat) {
                        sbd.append(context.getString(com.pelbero.obsbot.res.R.string.timer_sunday));
                        sbd.append(" ");
                    }
                } else if (index == 1) {
                    powTimerWakeUpMainBinding.mondayTv.setSelected(isRepeat);
                    if (isRepeat) {
                        sbd.append(context.getString(com.pelbero.obsbot.res.R.string.timer_monday));
                        sbd.append(" ");
                    }
                } else if (index == 2) {
                    powTimerWakeUpMainBinding.tuesdayTv.setSelected(isRepeat);
                    if (isRepeat) {
                        sbd.append(context.getString(com.pelbero.obsbot.res.R.string.timer_tuesday));
                        sbd.append(" ");
                    }
                } else if (index == 3) {
                    powTimerWakeUpMainBinding.wednesdayTv.setSelected(isRepeat);
                    if (isRepeat) {
                        sbd.append(context.getString(com.pelbero.obsbot.res.R.string.timer_wednesday));
                        sbd.append(" ");
                    }
                } else if (index == 4) {
                    powTimerWakeUpMainBinding.thursdayTv.setSelected(isRepeat);
                    if (isRepeat) {
                        sbd.append(context.getString(com.pelbero.obsbot.res.R.string.timer_thursday));
                        sbd.append(" ");
                    }
                } else if (index == 5) {
                    powTimerWakeUpMainBinding.fridayTv.setSelected(isRepeat);
                    if (isRepeat) {
                        sbd.append(context.getString(com.pelbero.obsbot.res.R.string.timer_friday));
                        sbd.append(" ");
                    }
                } else if (index == 6) {
                    powTimerWakeUpMainBinding.saturdayTv.setSelected(isRepeat);
                    if (isRepeat) {
                        sbd.append(context.getString(com.pelbero.obsbot.res.R.string.timer_saturday));
                        sbd.append(" ");
                    }
                }
            }
            // All days set shows the every-day text, no day set clears the summary, and anything
            // else shows the built list.
            if (hasRepeat) {
                powTimerWakeUpMainBinding.timeStatusTv.setText(com.pelbero.obsbot.res.R.string.timer_every_day);
            } else if (unRepeat) {
                powTimerWakeUpMainBinding.timeStatusTv.setText(null);
            } else {
                String conetentText = sbd.toString();
                // Drops the trailing space; for example "prefix Mon Wed " becomes "prefix Mon
                // Wed". At least one day was appended with a space here, so a space is always
                // found.
                int tempIndex = conetentText.lastIndexOf(" ");
                if (tempIndex != -1) {
                    conetentText = conetentText.substring(0, tempIndex);
                    powTimerWakeUpMainBinding.timeStatusTv.setText(conetentText);
                } else {
                    powTimerWakeUpMainBinding.timeStatusTv.setText(conetentText);
                }
            }
        }
    }
}
