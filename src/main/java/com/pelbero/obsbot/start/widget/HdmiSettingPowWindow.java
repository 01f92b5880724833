/*
 * Shows a side popup for choosing between two HDMI output options and sends the choice to the
 * device. Each of the two rows calls sendModifyCommand2Device with a fixed value, 1 or 33. That
 * method rebuilds the full HDMI parameter payload from CameraStatusManager's HdmiStatus with the
 * chosen value in the fourth slot. syncDeviceState marks the selected row by showing one of two
 * indicator icons; it runs before each show and after each command reply.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelbero.obsbot.smart.remocontract.entity.camera.HdmiStatus;
import com.pelbero.obsbot.smart.remocontract.packet.LinkPayload;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowHdmiOutputMainBinding;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import toast.ToastUtils;

import handler.MainThreadHandler;

public class HdmiSettingPowWindow {
    private PopupWindow popupWindow;
    /**
     * Binding for the pow_hdmi_output_main layout, set once in createPopWindow and read by all
     * other methods.
     */
    private PowHdmiOutputMainBinding powTrackSpeedMainBinding;
    private BackListener backListener;

    /**
     * Same as the two-argument overload with an x offset of 0 from the anchor's start edge.
     */
    public void showPopupWindow(View anchor) {
        if (!NullUtils.isNull(popupWindow)) {
            syncDeviceState();
            popupWindow.showAtLocation(anchor, Gravity.START,
                    0, 0);
        }
    }

    public void showPopupWindow(View anchor, int width) {
        if (!NullUtils.isNull(popupWindow)) {
            syncDeviceState();
            popupWindow.showAtLocation(anchor, Gravity.START, width, 0);
        }
    }

    public HdmiSettingPowWindow(Context context) {
        createPopWindow(context);
    }

    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pow_hdmi_output_main, null, false);
            powTrackSpeedMainBinding = PowHdmiOutputMainBinding.bind(view);
            int width = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            popupWindow = new CustomPopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            syncFonts(context);
            initListener();
            powTrackSpeedMainBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) {
                    backListener.goBackNormalSettingPage();
                }
                onDismiss();
            });

        }
    }

    private void initListener() {
        powTrackSpeedMainBinding.panoramaCtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendModifyCommand2Device(1);
            }
        });
        powTrackSpeedMainBinding.outputCtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendModifyCommand2Device(33);
            }
        });

    }

    /**
     * Sends the current HDMI parameters to the device with the given resolution value.
     */
    private void sendModifyCommand2Device(int contentType) {
        // While recording is capturing, no command is sent and only a toast is shown.
        if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.ignore_execute_by_recording);
            return;
        }
        HdmiStatus hdmiStatus = CameraStatusManager.obtain().getHdmiStatus();
        // The payload holds five values in a fixed order: OSD language, output content, volume,
        // the new value and the info display flag as 1 or 0. All but the new value are copied from
        // the current HdmiStatus, so the other settings are sent back unchanged.
        LinkPayload linkPayload = new LinkPayload();
        linkPayload.putLowInt(hdmiStatus.getOsdLanguage());
        linkPayload.putLowInt(hdmiStatus.getOutputContent());
        linkPayload.putLowInt(hdmiStatus.getVolume());
        linkPayload.putLowInt(contentType);
        linkPayload.putLowInt(hdmiStatus.isInfoDisplay() ? 1 : 0);
        SendCommandManager.obtain().getCameraSender().setHdmiParams(linkPayload.getPayloadData(),
                new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean status) {
                        if (!status) {
                            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                        }
                        // Only on success is the new value written into the HdmiStatus object
                        // fetched above, before syncDeviceState reads the resolution from
                        // CameraStatusManager.
                        if (status) {
                            hdmiStatus.setResolution(contentType);
                        }
                        // Runs on failure too, so the icons show the stored resolution either way.
                        syncDeviceState();
                    }
                });
    }

    private void syncDeviceState() {
        // Only a resolution of exactly 1 marks the first row. Any other value, 33 included, marks
        // the output row.
        if (CameraStatusManager.obtain().getHdmiStatus().getResolution() == 1) {
            powTrackSpeedMainBinding.panoramaNarrowIv.setVisibility(View.VISIBLE);
            powTrackSpeedMainBinding.outputNarrowIv.setVisibility(View.GONE);
        } else {
            powTrackSpeedMainBinding.panoramaNarrowIv.setVisibility(View.GONE);
            powTrackSpeedMainBinding.outputNarrowIv.setVisibility(View.VISIBLE);
        }
    }

    private void syncFonts(Context context) {
        TypefaceUtils.applyMediumFont(context, powTrackSpeedMainBinding.titleTv);
        TypefaceUtils.applyRegularFont(context,
                powTrackSpeedMainBinding.panoramaTv,
                powTrackSpeedMainBinding.outputTv
        );
    }

    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Dismissal runs on the main thread. From any other thread it is posted there, because Android
     * views must be touched on the UI thread.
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

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * This replaces any dismiss listener set before. It has an effect only when the popup exists.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(dismissListener);
        }
    }
}
