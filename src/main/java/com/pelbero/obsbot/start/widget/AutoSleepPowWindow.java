/*
 * Shows a side popup for choosing the camera's auto-sleep time: off, 5, 15 or 30 minutes. The
 * constructor builds the window and wires each option to send the matching number of seconds to
 * the camera through SendCommandManager. The check marks are redrawn from the sleep time that
 * CameraStatusManager reports each time the popup is shown and after each command reply. So the UI
 * follows the camera's reported state, not the option tapped. A back button tells an optional
 * BackListener and closes the popup, and onDismiss can be called from any thread.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowAutoSleepMainBinding;

import toast.ToastUtils;

import handler.MainThreadHandler;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

/**
 * The window is built in the constructor, so the show methods find a popup from construction on.
 */
public class AutoSleepPowWindow {

    private CustomPopupWindow popupWindow;
    private PowAutoSleepMainBinding powAutoSleepMainBinding;
    private BackListener backListener;


    /**
     * Refreshes the check marks first so they match the latest reported status, then pins the
     * popup to the start edge.
     */
    public void showPopupWindow(View parent) {
        if (!NullUtils.isNull(popupWindow)) {
            syncVideoInfo();
            popupWindow.showAtLocation(parent, Gravity.START, 0, 0);
        }
    }

    /**
     * Same as above, with xOff moving the popup along the x axis away from the start edge.
     */
    public void showPopupWindow(View parent, int xOff) {
        if (!NullUtils.isNull(popupWindow)) {
            syncVideoInfo();
            popupWindow.showAtLocation(parent, Gravity.START, xOff, 0);
        }
    }

    public AutoSleepPowWindow(Context context) {
        createPopWindow(context);
    }

    /**
     * Width comes from a dimension resource and height fills the parent, giving a full-height side
     * panel with its own show animation.
     */
    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pow_auto_sleep_main, null, false);
            powAutoSleepMainBinding = PowAutoSleepMainBinding.bind(view);
            int width = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            popupWindow = new CustomPopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // Back button: the listener is told to return to the normal settings page before the
            // popup closes.
            powAutoSleepMainBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) {
                    backListener.goBackNormalSettingPage();
                }
                onDismiss();
            });
            handleItemClick();
            TypefaceUtils.applyMediumFont(context, powAutoSleepMainBinding.titleTv);
            // The title gets the medium typeface and the four option labels the regular one.
            TypefaceUtils.applyRegularFont(context, powAutoSleepMainBinding.closeNameTv, powAutoSleepMainBinding.time5MinuteNameTv, powAutoSleepMainBinding.time15MinuteNameTv, powAutoSleepMainBinding.time30MinuteNameTv);
        }
    }

    /**
     * Each option sends its time in seconds, so off sends 0, 5 minutes sends 300, 15 minutes 900
     * and 30 minutes 1800.
     */
    private void handleItemClick() {
        powAutoSleepMainBinding.closeCtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAutoSleepTime(0);
            }
        });
        powAutoSleepMainBinding.time5MinuteCtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAutoSleepTime(5 * 60);
            }
        });
        powAutoSleepMainBinding.time15MinuteCtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAutoSleepTime(15 * 60);
            }
        });
        powAutoSleepMainBinding.time30MinuteCtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAutoSleepTime(30 * 60);
            }
        });
    }

    /**
     * Sends the value to the camera. A failed command shows a toast, and either way syncVideoInfo
     * re-reads the status so the checks show what the camera reports rather than the tapped
     * option.
     */
    private void setAutoSleepTime(int time) {
        SendCommandManager.obtain().getCameraSender().setAutoSleepTime(time, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean success) {
                if (!success) {
                    ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                }
                syncVideoInfo();
            }
        });
    }


    //做自动休眠的ui同步
    private void syncVideoInfo() {

        // One check mark is chosen from the reported seconds by upper bound: 0 or less marks off,
        // 1 to 300 the 5-minute row, 301 to 900 the 15-minute row and 901 to 1800 the 30-minute
        // row. For example, 600 marks the 15-minute row. A value above 1800 matches no branch and
        // leaves the checks as they were.
        int autoSuspendTime = CameraStatusManager.obtain().getSystemPushStatus().getAutoSuspendTime();

        //关闭
        if (autoSuspendTime <= 0) {
            powAutoSleepMainBinding.closeSelectIv.setVisibility(View.VISIBLE);
            powAutoSleepMainBinding.time5MinuteSelectIv.setVisibility(View.GONE);
            powAutoSleepMainBinding.time15MinuteSelectIv.setVisibility(View.GONE);
            powAutoSleepMainBinding.time30MinuteSelectIv.setVisibility(View.GONE);
        } else if (autoSuspendTime <= 5 * 60) {
            powAutoSleepMainBinding.closeSelectIv.setVisibility(View.GONE);
            powAutoSleepMainBinding.time5MinuteSelectIv.setVisibility(View.VISIBLE);
            powAutoSleepMainBinding.time15MinuteSelectIv.setVisibility(View.GONE);
            powAutoSleepMainBinding.time30MinuteSelectIv.setVisibility(View.GONE);
        } else if (autoSuspendTime <= 15 * 60) {
            powAutoSleepMainBinding.closeSelectIv.setVisibility(View.GONE);
            powAutoSleepMainBinding.time5MinuteSelectIv.setVisibility(View.GONE);
            powAutoSleepMainBinding.time15MinuteSelectIv.setVisibility(View.VISIBLE);
            powAutoSleepMainBinding.time30MinuteSelectIv.setVisibility(View.GONE);
        } else if (autoSuspendTime <= 30 * 60) {
            powAutoSleepMainBinding.closeSelectIv.setVisibility(View.GONE);
            powAutoSleepMainBinding.time5MinuteSelectIv.setVisibility(View.GONE);
            powAutoSleepMainBinding.time15MinuteSelectIv.setVisibility(View.GONE);
            powAutoSleepMainBinding.time30MinuteSelectIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false while the popup is hidden.
     */
    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Dismissal runs on the main thread; a call from another thread posts it there and checks for
     * null again inside the task.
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
     * The listener is optional; with none set, the back button only closes the popup.
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(listener);
        }
    }


}
