/*
 * Drives the firmware-upgrade screen. It queues a background firmware download through
 * WorkManager, with a network constraint chosen by connection mode. It also copies a downloaded
 * firmware.bin to the camera over FTP after checking recording, live push, battery and SD card
 * state. Each outcome is reported through the attached view and a set of lazily created pop-up
 * windows kept in fields, which releasePow dismisses together. The copy runs as a chain:
 * openFtpService must report success before the upload, the upload before the remote rename, and
 * only a successful rename marks the device and shows the quit dialog.
 */
package com.pelbero.obsbot.start.presenter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.LivePushStatusManager;
import com.pelbero.obsbot.start.biz.devicestate.DeviceStateManager;
import com.pelbero.obsbot.start.biz.firmware.DownloadFirmwareWork;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;
import com.pelbero.obsbot.start.biz.firmware.Quit2MainEvent;
import com.pelbero.obsbot.start.biz.ftp.FtpUtil;
import com.pelbero.obsbot.start.contract.IUpgradeContract;
import com.pelbero.obsbot.start.ui.upgrade.MobileDownloadFragment;
import com.pelbero.obsbot.start.widget.SRTManager;

import app.config.PreferenceStore;
import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DirectoryUtils;
import app.util2.NetworkUtils;

import logging.Logger;

import toast.ToastUtils;

import presenter.BasePresenter;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import handler.MainThreadHandler;

import bus.EventBusHelper;

public class UpgradeFragmentPresenter extends BasePresenter<IUpgradeContract.View> implements IUpgradeContract.Presenter {
    private static final String TAG = "UpgradeFragmentPresenter";

    /**
     * Reused across copies; isShowSuccessDialog reads whether it is on screen.
     */
    private DefaultPopWindow successConfirm;

    private DefaultPopWindow upgradeFailed;

    private DefaultPopWindow downloadingQuit;

    private DefaultPopWindow lowBatteryPow;

    /**
     * Shared by showLowStorage and showSdErrorMessage, so whichever runs first creates it and sets
     * its confirm listener; both then only change the text.
     */
    private DefaultPopWindow lowStorage;


    /**
     * Dismisses any of the five pop-ups still showing but keeps the instances, so later show calls
     * reuse them; null fields are skipped.
     */
    @Override
    public void releasePow() {
        releasePow(lowBatteryPow);
        releasePow(lowStorage);
        releasePow(upgradeFailed);
        releasePow(successConfirm);
        releasePow(downloadingQuit);
    }

    private void releasePow(DefaultPopWindow windowPow) {
        if (windowPow != null && windowPow.isShowing()) {
            windowPow.dismiss();
        }
    }

    /**
     * Queues the single firmware download job. downloadByPhone wins over downloadByMobile:
     * (false,true) and (true,true) both give NOT_REQUIRED, (true,false) gives CONNECTED and
     * (false,false) gives UNMETERED. The chosen type's enum ordinal is committed under
     * Save_Download_Firmware_Network_Type, so reordering NetworkType values would change what is
     * stored.
     */
    private void addDownloadFirmwareTask(AppCompatActivity activity, boolean downloadByMobile, boolean downloadByPhone) {
        WorkManager mWorkManager = WorkManager.getInstance(activity);
//当该任务满足指定网络条件时才执行
        Constraints.Builder constraintBuilder = new Constraints.Builder();

        if (downloadByPhone) {
            constraintBuilder.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
            PreferenceStore.getInstance().putIntAndCommit("Save_Download_Firmware_Network_Type", NetworkType.NOT_REQUIRED.ordinal());
        } else if (downloadByMobile) {
            constraintBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
            PreferenceStore.getInstance().putIntAndCommit("Save_Download_Firmware_Network_Type", NetworkType.CONNECTED.ordinal());
        } else {
            constraintBuilder.setRequiredNetworkType(NetworkType.UNMETERED);
            PreferenceStore.getInstance().putIntAndCommit("Save_Download_Firmware_Network_Type", NetworkType.UNMETERED.ordinal());
        }
        Constraints constraints = constraintBuilder.build();
        // The worker runs only after the three-second delay has passed and the network constraint
        // holds.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DownloadFirmwareWork.class)
                .setConstraints(constraints)
                .setInitialDelay(3, TimeUnit.SECONDS)
                .build();
        // Clears the static stop flag on the worker class before queuing, since that flag is
        // shared rather than held per request.
        DownloadFirmwareWork.isStopDownload = false;
        // REPLACE under the fixed unique name cancels any pending or running job with that name,
        // so only the newest download request is kept.
        mWorkManager.enqueueUniqueWork(DownloadFirmwareWork.DOWNLOAD_FIRMWARE_TASK, ExistingWorkPolicy.REPLACE, request);
        Logger.d("DownloadFirmwareWork 添加下载任务 =" + request.getStringId());
    }

    //用户确认手机网络下载
    private void mobileConfirmDialog(AppCompatActivity activity, FirmwareBean firmwareBean) {
        // Each choice maps to one branch of addDownloadFirmwareTask: the WiFi option queues an
        // UNMETERED job and lets the view leave in the background, the mobile option queues a
        // CONNECTED job and shows download progress.
        MobileDownloadFragment dialog = new MobileDownloadFragment();
        dialog.setConfirmListener(new MobileDownloadFragment.ConfirmListener() {
            @Override
            public void downloadByWiFi() {
                //开启下载任务
                addDownloadFirmwareTask(activity, false, false);
                Logger.d("UpgradeFragmentPresenterDownLoadFirmwareJob background=");
                if (getMvpView() != null) {
                    getMvpView().wlanBackgroundQuit();
                }
            }

            @Override
            public void downloadMobile() {
                //检测手机是否联网
                if (!NetworkUtils.isMobileDataConnected(activity.getApplicationContext())) {
                    // Without mobile data nothing is queued and the view is not switched to the
                    // download view.
                    ToastUtils.showToast(R.string.common_no_network);
                    return;
                }
                addDownloadFirmwareTask(activity, true, false);
                if (getMvpView() != null) {
                    getMvpView().showDownloadViewNow();
                }

            }

            // Cancelling queues nothing and leaves the view as it was.
            @Override
            public void downloadCancel() {

            }
        });
        dialog.setFirmwareBean(firmwareBean);
        dialog.show(activity.getSupportFragmentManager(), MobileDownloadFragment.class.getName());

    }

    private void showFailed(AppCompatActivity activity) {

        // Posted to the main thread so callers on any thread, such as the camera command callback,
        // can use it. The listener is replaced on every call; confirming returns the view to the
        // copy screen and shows the quit control again, which startCopyFile hid.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {

                if (upgradeFailed == null) {
                    upgradeFailed = new DefaultPopWindow(activity);
                }
                upgradeFailed.setListener(new DefaultPopWindow.ActionListener() {
                    @Override
                    public void confirm() {
                        if (getMvpView() != null) {
                            getMvpView().showCopyView();
                            getMvpView().hideOrShowQuitView(true);
                        }
                    }

                    @Override
                    public void cancel() {
                    }
                });
                upgradeFailed.showWithButtons(0, R.string.firmware_upgrade_copy_file_failed, R.string.common_confirm, 0, null);
            }
        });


    }

    private void showLowBattery(AppCompatActivity activity) {
        // Unlike showFailed, this runs on the caller's thread and sets its listener only when the
        // window is first created; confirm restores the copy screen and the quit control.
        if (lowBatteryPow == null) {
            lowBatteryPow = new DefaultPopWindow(activity);
            lowBatteryPow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    if (getMvpView() != null) {
                        getMvpView().showCopyView();
                        getMvpView().hideOrShowQuitView(true);
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        lowBatteryPow.showWithButtons(R.string.firmware_upgrade_battery_low_title, R.string.firmware_upgrade_battery_low, R.string.common_confirm, 0, null);
    }

    private void showLowStorage(AppCompatActivity activity) {
        if (lowStorage == null) {
            lowStorage = new DefaultPopWindow(activity);
            lowStorage.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    if (getMvpView() != null) {
                        getMvpView().showCopyView();
                        getMvpView().hideOrShowQuitView(true);
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        lowStorage.showWithButtons(R.string.firmware_upgrade_storage_low_title, R.string.firmware_upgrade_storage_low, R.string.common_confirm, 0, null);
    }

    /**
     * Shows resId with no title in the shared lowStorage window; if showLowStorage created the
     * window first, its listener is kept, and it does the same thing as this one.
     */
    private void showSdErrorMessage(AppCompatActivity activity, int resId) {
        if (lowStorage == null) {
            lowStorage = new DefaultPopWindow(activity);
            lowStorage.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void confirm() {
                    if (getMvpView() != null) {
                        getMvpView().showCopyView();
                        getMvpView().hideOrShowQuitView(true);
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        lowStorage.showWithButtons(0, resId, R.string.common_confirm, 0, null);
    }


    /**
     * Deletes the local firmware.bin before showing the dialog, so a later startCopyFile finds no
     * file and falls back to the download view. Confirming clears DeviceStateManager's
     * ModifyConnectShowBean, posts Quit2MainEvent on the event bus and finishes the activity.
     */
    private void showSuccessConfirmQuit(AppCompatActivity activity, File localFile) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (localFile != null) {
                    localFile.delete();
                }

                if (successConfirm == null) {
                    successConfirm = new DefaultPopWindow(activity);
                }
                successConfirm.setListener(new DefaultPopWindow.ActionListener() {
                    @Override
                    public void confirm() {
                        DeviceStateManager.obtain().setModifyConnectShowBean(null);
                        EventBusHelper.post(new Quit2MainEvent());
                        activity.finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });
                successConfirm.showWithButtons(0, R.string.firmware_upgrade_copy_success_quit, R.string.common_confirm, 0, null);
            }
        });

    }

    /**
     * 开始拷贝固件
     */
    private void startCopyFile(AppCompatActivity activity) {
        // The copy view is shown before the file check, so a missing file switches the view to the
        // download view almost at once.
        if (getMvpView() != null) {
            getMvpView().showCopyFileView();
        }
        // Looks only for firmware.bin in the firmware directory; the upload keeps this name on the
        // camera until the rename below.
        String firmwarePath = DirectoryUtils.getFirmwareDir(AppContext.getContext()) + File.separator + "firmware.bin";
        File localFile = new File(firmwarePath);
        if (localFile.exists()) {
            if (getMvpView() != null) {
                // Hides the quit control while the copy runs; each failure dialog's confirm shows
                // it again.
                getMvpView().hideOrShowQuitView(false);
            }

            // The upload starts only after the camera reports that openFtpService succeeded; a
            // false status goes straight to showFailed.
            SendCommandManager.obtain().getCameraSender().openFtpService((byte) 0x01, (byte) 1, (byte) 1, new IDefaultCommandContract() {
                @Override
                public void commandStatus(boolean success) {
                    if (success) {
                        MainThreadHandler.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                boolean isUpdateSuccess;
                                try {

                                    // Read from preferences under Firmware; its
                                    // createFirmwareRleName gives the final remote file name after
                                    // the upload.
                                    FirmwareBean firmwareBean = PreferenceStore.getInstance().getObject("Firmware", FirmwareBean.class);
                                    //链接 ftp
                                    FileInputStream myInputStream = new FileInputStream(localFile);
                                    MainThreadHandler.getInstance().post(() -> {
                                        if (getMvpView() != null) {
                                            getMvpView().showCopyFileView();
                                        }
                                    });

                                    // Sends the local file under its own name to /app/sd on
                                    // AppConfig2.host port 21, passing its length as the total.
                                    // The progress callback posts each (downSize, totalSize) pair
                                    // to the view on the main thread and checks the view again
                                    // there, because the view may detach in the meantime.
                                    isUpdateSuccess = FtpUtil.uploadFile(AppConfig2.host, "", "", 21, "/app/sd", localFile.getName(), myInputStream, localFile.length(), (downSize, totalSize) -> {
                                        Logger.d("upload isUpdateSuccess downSize=" + downSize);
                                        Logger.d("upload isUpdateSuccess totalSize=" + totalSize);
                                        if (getMvpView() != null) {
                                            MainThreadHandler.getInstance().post(() -> {
                                                if (getMvpView() != null) {
                                                    getMvpView().syncUploadFirmwareProgress(downSize, totalSize);
                                                }
                                            });

                                        }
                                    }, true);
                                    Logger.d("upload isUpdateSuccess=" + isUpdateSuccess);
                                    if (isUpdateSuccess) {
                                        //修改文件名
                                        boolean modifySuccess = FtpUtil.modifyFileName(AppConfig2.host, "", "", 21, "/app/sd", localFile.getName(), firmwareBean.createFirmwareRleName());
                                        Logger.d("upload modifyName=" + modifySuccess);
                                        if (modifySuccess) {
                                            // Stores true under the device serial plus the suffix
                                            // Update. For example, serial ABC gives the key
                                            // ABCUpdate, marking a finished upload for this
                                            // camera.
                                            String tempSn = CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn() + "Update";
                                            Logger.d("saveSn upload file complete=" + tempSn);
                                            PreferenceStore.getInstance().putBoolean(tempSn, true);
                                            Logger.d("saveSn upload file  isExitUpdateTag=" + PreferenceStore.getInstance().getBoolean(tempSn));
                                            // The success dialog and the file deletion only happen
                                            // while a view is attached; the preference flag above
                                            // is written either way.
                                            if (getMvpView() != null) {
                                                //更新成功
                                                showSuccessConfirmQuit(activity, localFile);
                                                MainThreadHandler.getInstance().post(() -> {
                                                    if (getMvpView() != null) {
                                                        getMvpView().showDownloadView();
                                                    }
                                                });
                                            }
                                            Logger.d("upload 退出页面=" + modifySuccess);
                                        } else {
                                            showFailed(activity);
                                        }
                                    } else {
                                        showFailed(activity);
                                    }
                                } catch (Exception ex) {
                                    // Any exception from reading preferences, opening the file,
                                    // the upload or the rename lands here and shows the failure
                                    // dialog.
                                    showFailed(activity);
                                    Logger.d("upload isUpdateSuccess=" + ex);
                                }
                            }
                        });
                    } else {
                        showFailed(activity);
                    }
                }
            });

        } else {
            // With no local file nothing is sent to the camera, and the view returns to the
            // download step.
            ToastUtils.showToast(R.string.firmware_upgrade_empty_firmware_file);
            if (getMvpView() != null) {
                getMvpView().showDownloadView();
            }
        }
    }

    /**
     * Runs the pre-copy checks in order and stops at the first that fails: recording, live push,
     * battery, then the first SD card. startCopyFile runs only when all of them pass. firmwareBean
     * is not used here; the copy reads the saved bean from preferences.
     */
    @Override
    public void handCopyFile(AppCompatActivity activity, FirmwareBean firmwareBean) {
        //正在录像状态不支持打开
        if (CameraStatusManager.obtain().getRecordRuntimeStatus().isB_capturing()) {
            showSdErrorMessage(activity, R.string.recording_cant_open_normal_setting_tip);
            return;
        }
        //正在直播时不支持打开
        if (LivePushStatusManager.obtain().isExistPushing()) {
            showSdErrorMessage(activity, R.string.living_cant_open_normal_setting_tip);
            return;
        }

        // Charging lowers the floor: without charging at least 25 percent is needed, while
        // charging more than 10. So 20 percent passes while charging but shows the low-battery
        // dialog otherwise, and 10 percent fails either way.
        int batteryPercent = CameraStatusManager.obtain().getBatteryStatus().getBatteryCapacity();
        if (!CameraStatusManager.obtain().getBatteryStatus().isBatteryCharging()) {
            if (batteryPercent < 25) {
                showLowBattery(activity);
                return;
            }
        } else {
            if (batteryPercent <= 10) {
                showLowBattery(activity);
                return;
            }
        }

        // Only the first card is checked; a null or empty list skips the SD status and free-space
        // checks and goes straight to the copy.
        List<StorageStatus.SdCardStatus> sdCards = CameraStatusManager.obtain().getStorageStatus().getSdCardStatuses();
        if (sdCards != null && sdCards.size() > 0) {
            StorageStatus.SdCardStatus sdCard = sdCards.get(0);
            int sdStatus = sdCard.getStatus();
            // Statuses 0, 1, 4, 5, 6 and 7 each map to their own message through
            // showSdErrorMessage; any other status falls through to the free-space check.
            if (sdStatus == 0) {
                showSdErrorMessage(activity, R.string.sd_card_out);
                return;
            }
            if (sdStatus == 1) {
                showSdErrorMessage(activity, R.string.sd_card_formatting);
                return;
            }
            if (sdStatus == 4) {
                showSdErrorMessage(activity, R.string.sd_card_format_type_error);
                return;
            }
            if (sdStatus == 5) {
                showSdErrorMessage(activity, R.string.sd_card_mount_error);
                return;
            }
            if (sdStatus == 6) {
                showSdErrorMessage(activity, R.string.sd_card_init);
                return;
            }
            if (sdStatus == 7) {
                showSdErrorMessage(activity, R.string.sd_card_protect);
                return;
            }

            // The threshold is 1024*1024*1024 = 1,073,741,824, which still fits in an int,
            // compared in whatever unit getAvailable reports.
            if (sdCard.getAvailable() < 1024 * 1024 * 1024) {
                showLowStorage(activity);
                return;
            }

        }
        startCopyFile(activity);
    }

    /**
     * Outside station mode the user picks WiFi or mobile data in a dialog. In station mode the job
     * is queued at once with no network requirement and the view switches to the download view.
     */
    @Override
    public void handDownload(AppCompatActivity activity, FirmwareBean firmwareBean) {
        //非局域网模式
        if (!SRTManager.INSTANCE.isStationMode()) {
            mobileConfirmDialog(activity, firmwareBean);
        } else {
            //局域网模式下直接下载
            addDownloadFirmwareTask(activity, false, true);
            if (getMvpView() != null) {
                getMvpView().showDownloadViewNow();
            }

        }
    }


    @Override
    public void hideDownloadingQuit(AppCompatActivity activity) {
        // The activity argument is not used; the window is only dismissed and is kept for reuse.
        if (downloadingQuit != null && downloadingQuit.isShowing()) {
            downloadingQuit.dismiss();
        }
    }

    @Override
    public boolean isShowSuccessDialog() {
        // True only while the copy-success dialog is on screen; false if it has never been
        // created.
        return successConfirm != null && successConfirm.isShowing();
    }

    @Override
    public void showDownloadingQuit(AppCompatActivity activity) {
        if (downloadingQuit == null) {
            downloadingQuit = new DefaultPopWindow(activity);
        }
        // The listener is set again on every call; confirming asks the view to leave the upgrade
        // page, and cancel does nothing.
        downloadingQuit.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void confirm() {
                if (getMvpView() != null) {
                    getMvpView().quitUpgradePage();
                }
            }

            @Override
            public void cancel() {

            }
        });
        downloadingQuit.showWithButtons(0, R.string.firmware_upgrade_downloading_quit, R.string.common_confirm, 0, null);
    }


}
