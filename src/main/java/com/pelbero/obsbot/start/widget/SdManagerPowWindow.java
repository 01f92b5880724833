/*
 * Builds and runs a side popup that shows the camera's first SD card free and total space and lets
 * the user format it. The constructor inflates the layout and wires the listeners. Each show call
 * first refreshes the space text from CameraStatusManager. A format request is confirmed in a
 * dialog and sent through SendCommandManager; on success a progress popup appears and a CycleTask
 * polls the storage status until the first card reports status 2. A delayed runnable then hides
 * the progress, shows a success toast and refreshes the space text. onDismiss tears down the
 * popup, the polling task and the progress popup together.
 */
package com.pelbero.obsbot.start.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import logging.Logger;

import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowSdSettingMainBinding;

import toast.ToastUtils;

import java.util.List;
import java.util.Locale;

import handler.MainThreadHandler;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class SdManagerPowWindow {

    /**
     * Binding to the inflated layout; it is bound once in createPopWindow and the other methods
     * read their views from it.
     */
    private PowSdSettingMainBinding powSdSettingMainBinding;
    private PopupWindow popupWindow;
    private BackListener backListener;
    /**
     * Progress popup shown while a format runs; it is created lazily in showFormatLoading and then
     * reused.
     */
    private ModifyDeviceModePopupWindow modifyDeviceModePopupWindow;
    /**
     * Polling task for format completion; it is non-null only between startCheckState and
     * stopCheckFormat, which also keeps a second task from being started.
     */
    private CycleTask checkFormatStateJob;

    /**
     * Anchors the popup at the start edge with no offset, after refreshing the storage text so it
     * is current when it appears.
     */
    public void showPopupWindow(View view) {
        if (!NullUtils.isNull(popupWindow)) {
            syncDeviceState();
            popupWindow.showAtLocation(view, Gravity.START, 0, 0);
        }
    }

    /**
     * Same as the one-argument form, but shifts the popup horizontally by startMarginPx from the
     * start edge.
     */
    public void showPopupWindow(View view, int startMarginPx) {
        if (!NullUtils.isNull(popupWindow)) {
            syncDeviceState();
            popupWindow.showAtLocation(view, Gravity.START, startMarginPx, 0);
        }
    }

    public SdManagerPowWindow(Context context) {
        createPopWindow(context);
    }

    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pow_sd_setting_main, null, false);
            powSdSettingMainBinding = PowSdSettingMainBinding.bind(view);
            int width = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            // The width comes from a dimension resource and the height fills the parent, so the
            // panel runs the full height along one side.
            popupWindow = new CustomPopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            // Setting a background drawable lets the outside-touch setting above dismiss the
            // popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Hides a progress popup left open when the panel closes; setDismissListener
                    // replaces this listener, so after that call this no longer runs.
                    hideFormatLoading();
                }
            });
            syncFonts(context);
            initListener();
            // The back button calls the back listener first, then closes this panel through
            // onDismiss, which also stops any polling.
            powSdSettingMainBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) {
                    backListener.goBackNormalSettingPage();
                }
                onDismiss();
            });
        }
    }

    private void handleFormatSdCard() {
        // Formatting is refused while the camera reports it is capturing.
        if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
            ToastUtils.show(com.pelbero.obsbot.res.R.string.ignore_execute_by_recording);
            return;
        }
        Context context = powSdSettingMainBinding.formatSdTv.getContext();
        // The confirmation dialog needs a CameraActivity for its preview anchor; from any other
        // context the click does nothing.
        if (context instanceof CameraActivity) {
            CameraActivity activity = (CameraActivity) context;
            DefaultPopWindow defaultPopWindow = new DefaultPopWindow(activity);
            defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                    defaultPopWindow.dismiss();
                }

                @Override
                public void confirm() {
                    // The two zero arguments are passed to formatSd as given; only a successful
                    // command starts the progress popup and the polling.
                    SendCommandManager.obtain().getCameraSender().formatSd(0, 0, new IDefaultCommandContract() {
                        @Override
                        public void commandStatus(boolean isOk) {
                            if (isOk) {
                                showFormatLoading();
                                startCheckState();
                            } else {
                                ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_sd_format_failed);
                            }
                        }
                    });
                }
            });
            defaultPopWindow.setContentResources(com.pelbero.obsbot.res.R.string.manage_sd_format_title, com.pelbero.obsbot.res.R.string.manage_sd_format_tip_content, com.pelbero.obsbot.res.R.string.common_confirm, R.string.common_cancel);
            defaultPopWindow.showCentered(activity.getPreview());
        }
    }

    private void hideFormatLoading() {
        if (modifyDeviceModePopupWindow != null) {
            modifyDeviceModePopupWindow.onDismiss();
        }
    }

    private void initListener() {
        powSdSettingMainBinding.formatSdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleFormatSdCard();
            }
        });
    }

    private void showFormatLoading() {
        Context context = powSdSettingMainBinding.formatSdTv.getContext();
        if (context instanceof Activity) {
            CameraActivity activity = (CameraActivity) context;
            if (modifyDeviceModePopupWindow == null) {
                modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(activity);
                // The progress text is set only when the popup is first created, because later
                // calls reuse the same instance.
                modifyDeviceModePopupWindow.changeShowStepContent(powSdSettingMainBinding.formatSdTv.getContext().getString(com.pelbero.obsbot.res.R.string.manage_sd_format_progress));
            }
            modifyDeviceModePopupWindow.showPopupWindow(activity.getPreview());
        }
    }


    /**
     * Runs on the main thread after completion is detected: closes the progress popup, reports
     * success and reloads the space text.
     */
    private final Runnable syncSdInfo = () -> {
        hideFormatLoading();
        ToastUtils.show(com.pelbero.obsbot.res.R.string.manage_sd_format_success);
        syncDeviceState();
    };

    private void startCheckState() {
        if (checkFormatStateJob == null) {
            checkFormatStateJob = new CycleTask() {
                @Override
                public void run() {
                    StorageStatus cameraStorageStatus = CameraStatusManager.obtain().getStorageStatus();
                    // Only the first card in the status list is checked, and only when the
                    // reported count is positive.
                    if (cameraStorageStatus.getCount() > 0) {
                        StorageStatus.SdCardStatus sdCardStatus = cameraStorageStatus.getSdCardStatuses().get(0);
                        if (sdCardStatus.getStatus() == 2) {
                            stopCheckFormat();
                            // Removing any pending copy before posting keeps a single success
                            // toast if completion is detected more than once.
                            MainThreadHandler.getInstance().removeCallbacks(syncSdInfo);
                            MainThreadHandler.getInstance().postDelayed(syncSdInfo, 3 * 1000);
                        }
                    }
                }
            };
            checkFormatStateJob.setDelayTime(1000);
            checkFormatStateJob.setCycle(true);
            CycleWorker.getInstance().sendTask(checkFormatStateJob);
        }
    }

    /**
     * Resends the task with cycling turned off, then drops the reference so the next format builds
     * a fresh task.
     */
    private synchronized void stopCheckFormat() {
        if (checkFormatStateJob != null) {
            checkFormatStateJob.setCycle(false);
            CycleWorker.getInstance().sendTask(checkFormatStateJob);
            checkFormatStateJob = null;
        }
    }


    private void syncDeviceState() {
        StorageStatus cameraStorageStatus = CameraStatusManager.obtain().getStorageStatus();
        // With a count of zero the text is left unchanged and only a log line is written.
        if (cameraStorageStatus.getCount() > 0) {
            List<StorageStatus.SdCardStatus> sdCardStatuses = cameraStorageStatus.getSdCardStatuses();
            for (StorageStatus.SdCardStatus sdCardStatus : sdCardStatuses) {
                if (sdCardStatus != null) {
                    Logger.d("SD Format info print :" + sdCardStatus.toString());
                }
            }
            StorageStatus.SdCardStatus sdCardStatus = sdCardStatuses.get(0);
            long totalSize = sdCardStatus.getTotalSize();
            long freeSize = totalSize - sdCardStatus.getUsedSize();
            // Sizes are divided by 1024 three times; for example 64,000,000,000 total bytes with
            // 32,000,000,000 used gives "29.80 GB /  59.60 GB", with the decimal mark of the
            // default locale.
            String freeSizeStr = String.format(Locale.getDefault(), "%.2f", (float) (freeSize / 1024.0 / 1024.0 / 1024.0));
            String totalSizeStr = String.format(Locale.getDefault(), "%.2f", (float) ((totalSize / 1024.0) / 1024.0 / 1024.0));
            Logger.d("totalSize=" + totalSize + "--usedSize=" + freeSize);
            String memoryStr = String.format(Locale.getDefault(), "%s GB /  %s GB", freeSizeStr, totalSizeStr);
            powSdSettingMainBinding.sdMemoryTv.setText(memoryStr);

        } else {
            Logger.d("SD Format info is null :");
        }
    }


    private void syncFonts(Context context) {
        TypefaceUtils.applyMediumFont(context, powSdSettingMainBinding.titleTv);
        TypefaceUtils.applyRegularFont(context, powSdSettingMainBinding.remainNameTv, powSdSettingMainBinding.formatSdTv);
    }


    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public boolean isShown() {
        if (popupWindow != null) {
           return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * The dismiss itself is posted to the main thread when called from elsewhere, but stopping the
     * poll and hiding the progress run at once on the calling thread.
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
        stopCheckFormat();
        hideFormatLoading();
    }

    /**
     * This replaces the dismiss listener set in createPopWindow rather than adding to it.
     */
    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(dismissListener);
        }
    }
}
