/*
 * Offers to format the camera's SD card when the first card reported by CameraStatusManager has
 * status 4, then follows the format through to a success toast. checkIsNeedFormatSd reads that
 * status and opens a confirm/cancel popup. Confirming sends a format command; on success a
 * progress popup appears and a cycling CycleTask keeps reading the storage status until the first
 * card reports status 2. Polling then stops and, one second later on the main thread, the progress
 * popup is dismissed and a success toast shown. isShowFormatSd stops the prompt from reopening
 * once answered.
 */
package com.pelbero.obsbot.start.presenter;

import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.widget.ModifyDeviceModePopupWindow;

import toast.ToastUtils;

import handler.MainThreadHandler;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

public class SdStateCheckPresenter {
    private final CameraActivity cameraActivity;
    /**
     * Starts true so the first check can prompt. Cancel and confirm both set it false, and only a
     * later check that sees status 0 sets it back.
     */
    private boolean isShowFormatSd = true;
    private DefaultPopWindow sdFormat;
    /**
     * Non-null only while polling is running; startCheckState uses it to avoid sending a second
     * task, and stopCheckFormat clears it.
     */
    private CycleTask checkFormatStateJob;
    private ModifyDeviceModePopupWindow modifyDeviceModePopupWindow;

    public SdStateCheckPresenter(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    private void hideFormatLoading() {
        if (null != modifyDeviceModePopupWindow) {
            modifyDeviceModePopupWindow.onDismiss();
        }
    }

    private void showFormatLoading() {
        // Built once and reused. The progress text is set only at creation, so every later show
        // keeps the same text.
        if (null == modifyDeviceModePopupWindow) {
            modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(cameraActivity);
            modifyDeviceModePopupWindow.changeShowStepContent(cameraActivity.getString(R.string.manage_sd_format_progress));
        }
        modifyDeviceModePopupWindow.showPopupWindow(cameraActivity.getPreview());
    }

    private void showSdFormatWindow(int diffY) {
        if (!isShowFormatSd) {
            return;
        }
        // Created lazily with its listener attached once; later calls only show the same window
        // again.
        if (null == sdFormat) {
            sdFormat = new DefaultPopWindow(cameraActivity);
            sdFormat.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                    isShowFormatSd = false;
                }

                @Override
                public void confirm() {
                    isShowFormatSd = false;
                    // The progress popup and polling wait for this command's result, so a failed
                    // send leaves only a toast behind.
                    SendCommandManager.obtain().getCameraSender().formatSd(0, 0, new IDefaultCommandContract() {
                        @Override
                        public void commandStatus(boolean isSuccess) {
                            if (isSuccess) {
                                showFormatLoading();
                                startCheckState();
                            } else {
                                ToastUtils.show(R.string.manage_sd_format_failed);
                            }
                        }
                    });
                }
            });
        }
        sdFormat.showWithButtons(0, diffY,
                R.string.common_confirm, R.string.common_cancel, cameraActivity.getPreview());
    }

    private void startCheckState() {
        // Guards against a second confirmation scheduling a second polling task while one is
        // already running.
        if (null == checkFormatStateJob) {
            checkFormatStateJob = new CycleTask() {
                @Override
                public void run() {
                    StorageStatus storageStatus = CameraStatusManager.obtain().getStorageStatus();
                    // While no card is reported, the task keeps cycling and does nothing.
                    if (storageStatus.getCount() > 0) {
                        StorageStatus.SdCardStatus sdCardStatus = storageStatus.getSdCardStatuses().get(0);
                        if (sdCardStatus.getStatus() == 2) {
                            stopCheckFormat();
                            // Removing before posting keeps at most one pending syncSdInfo, so the
                            // dismissal and toast run once even if this branch is hit again before
                            // the delay ends.
                            MainThreadHandler.getInstance().removeCallbacks(syncSdInfo);
                            MainThreadHandler.getInstance().postDelayed(syncSdInfo, 1000L);
                        }
                    }
                }
            };
            checkFormatStateJob.setDelayTime(1000);
            checkFormatStateJob.setCycle(true);
            CycleWorker.getInstance().sendTask(checkFormatStateJob);
        }
    }

    private void stopCheckFormat() {
        if (null != checkFormatStateJob) {
            // Stops the task by sending the same task again with cycling turned off. The reference
            // is then dropped so a later startCheckState builds a fresh task.
            checkFormatStateJob.setCycle(false);
            CycleWorker.getInstance().sendTask(checkFormatStateJob);
            checkFormatStateJob = null;
        }
    }

    /**
     * Posted through MainThreadHandler, so the popup dismissal and toast run on the main thread,
     * not on the polling worker.
     */
    private final Runnable syncSdInfo = () -> {
        hideFormatLoading();
        ToastUtils.show(R.string.manage_sd_format_success);
    };

    public void checkIsNeedFormatSd() {
        StorageStatus storageStatus = CameraStatusManager.obtain().getStorageStatus();
        if (storageStatus.getCount() > 0) {
            StorageStatus.SdCardStatus sdCardStatus = storageStatus.getSdCardStatuses().get(0);
            int status = sdCardStatus.getStatus();
            // Only the first card in the list is checked. Status 4 opens the prompt, status 0
            // re-arms it, and any other value changes nothing.
            if (status == 4) {
                showSdFormatWindow(R.string.manage_sd_format_tip_content);
            }
            if (status == 0) {
                isShowFormatSd = true;
            }
        }
    }
}
