/*
 * Drives the firmware screen's two phases: fetching an update file in the background and pushing
 * it to the connected device. handDownload picks a network constraint, through the mobile-data
 * dialog unless in station mode, and enqueues a uniquely named WorkManager job. handCopyFile gates
 * on charge levels and the first SD card's state, then startCopyFile opens the camera's FTP
 * service, uploads the local remote.bin, renames it on the device and records a per-serial flag in
 * PreferenceStore. Popups are created lazily, kept in fields for reuse and dismissed together by
 * releasePow, and every view call is guarded because the view may have detached.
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
import com.pelbero.obsbot.start.biz.firmware.DownloadRemoteFirmwareWork;
import com.pelbero.obsbot.start.biz.firmware.FirmwareBean;
import com.pelbero.obsbot.start.biz.ftp.FtpUtil;
import com.pelbero.obsbot.start.contract.IUpgradeContract;
import com.pelbero.obsbot.start.ui.upgrade.MobileDownloadFragment;
import com.pelbero.obsbot.start.widget.SRTManager;

import logging.Logger;

import app.config.PreferenceStore;

import toast.ToastUtils;

import presenter.BasePresenter;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import handler.MainThreadHandler;

import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DirectoryUtils;
import app.util2.NetworkUtils;

public class UpgradeRemotePresenter extends BasePresenter<IUpgradeContract.View> implements IUpgradeContract.Presenter {

    private static final String TAG = "UpgradeRemotePresenter";

    /**
     * One lazily created popup per dialog kind. lowStorage is shared by showLowStorage and
     * showSdErrorMessage, and whichever creates it first installs its listener; both listeners
     * behave the same.
     */
    private DefaultPopWindow lowBatteryPow;
    private DefaultPopWindow lowCameraBatteryPow;
    private DefaultPopWindow lowStorage;
    private DefaultPopWindow upgradeFailed;
    private DefaultPopWindow successConfirm;
    private DefaultPopWindow downloadingQuit;

    @Override
    public void releasePow() {
        // Safe to call at any time: fields never created are skipped by the helper, and only
        // popups currently showing are dismissed.
        releasePow(lowBatteryPow);
        releasePow(lowCameraBatteryPow);
        releasePow(lowStorage);
        releasePow(upgradeFailed);
        releasePow(successConfirm);
        releasePow(downloadingQuit);
    }

    private void releasePow(DefaultPopWindow popWindow) {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }


    /**
     * Chooses the job's network constraint from the flags, with station mode taking precedence
     * over isMobile: station gives NOT_REQUIRED, mobile gives CONNECTED (any network), otherwise
     * UNMETERED so the job waits for an unmetered link. The chosen type's ordinal is committed to
     * preferences on every branch before the request is built.
     */
    private void addDownloadFirmwareTask(AppCompatActivity activity, boolean isMobile, boolean isStationNet) {
        WorkManager workManager = WorkManager.getInstance(activity);

        NetworkType networkType;
        Constraints.Builder builder = new Constraints.Builder();
        if (isStationNet) {
            networkType = NetworkType.NOT_REQUIRED;
            builder.setRequiredNetworkType(networkType);
            PreferenceStore.getInstance().putIntAndCommit("Save_Download_Remote_Firmware_Network_Type", networkType.ordinal());
        } else if (isMobile) {
            networkType = NetworkType.CONNECTED;
            builder.setRequiredNetworkType(networkType);
            PreferenceStore.getInstance().putIntAndCommit("Save_Download_Remote_Firmware_Network_Type", networkType.ordinal());
        } else {
            networkType = NetworkType.UNMETERED;
            builder.setRequiredNetworkType(networkType);
            PreferenceStore.getInstance().putIntAndCommit("Save_Download_Remote_Firmware_Network_Type", networkType.ordinal());
        }
        Constraints restrains = builder.build();

        // The three-second initial delay holds the download back at least that long after
        // enqueueing, even when the constraint is already met.
        OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(DownloadRemoteFirmwareWork.class).setConstraints(restrains)
                .setInitialDelay(3, TimeUnit.SECONDS)
                .build();
        // The shared static stop flag is reset to false before the new request is enqueued.
        DownloadRemoteFirmwareWork.isStopDownload = false;
        // REPLACE cancels any pending or running job with the same unique name, so repeated
        // requests leave only the latest one.
        workManager.enqueueUniqueWork(DownloadRemoteFirmwareWork.DOWNLOAD_REMOTE_FIRMWARE_TASK, ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
        Logger.d("DownloadRemoteFirmwareWork 添加下载任务 =" + oneTimeWorkRequest.getStringId());
    }

    /**
     * Lets the user choose how to fetch the firmware: Wi-Fi queues an UNMETERED job and tells the
     * view to quit to the background; mobile queues a CONNECTED job and shows progress at once;
     * cancel does nothing.
     */
    private void mobileConfirmDialog(AppCompatActivity activity, FirmwareBean firmwareBean) {
        MobileDownloadFragment fragment = new MobileDownloadFragment();
        fragment.setConfirmListener(new MobileDownloadFragment.ConfirmListener() {
            @Override
            public void downloadByWiFi() {
                addDownloadFirmwareTask(activity, false, false);
                Logger.d("UpgradeRemotePresenterDownLoadFirmwareJob background=");
                if (getMvpView() != null) {
                    getMvpView().wlanBackgroundQuit();
                }
            }

            @Override
            public void downloadMobile() {
                // The mobile choice is refused with a toast when mobile data isn't connected, so
                // no job is queued in that case.
                boolean mobileConnected = NetworkUtils.isMobileDataConnected(activity.getApplicationContext());
                if (!mobileConnected) {
                    ToastUtils.showToast(R.string.network_internet_un_valid);
                    return;
                }

                addDownloadFirmwareTask(activity, true, false);
                if (getMvpView() != null) {
                    getMvpView().showDownloadViewNow();
                }
            }

            @Override
            public void downloadCancel() {

            }
        });
        fragment.setFirmwareBean(firmwareBean);
        fragment.show(activity.getSupportFragmentManager(), MobileDownloadFragment.class.getName());
    }

    /**
     * Shown when the camera battery check in handCopyFile fails; confirming returns the view to
     * the copy view with the quit control visible. The popup and its listener are built once and
     * reused.
     */
    private void showCameraLowBattery(AppCompatActivity activity) {

        if (lowCameraBatteryPow == null) {
            lowCameraBatteryPow = new DefaultPopWindow(activity);
            lowCameraBatteryPow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm() {
                    if (getMvpView() != null) {
                        getMvpView().showCopyView();
                        getMvpView().hideOrShowQuitView(true);
                    }
                }
            });
        }
        lowCameraBatteryPow.showWithButtons(R.string.firmware_upgrade_battery_low_title, R.string.firmware_upgrade_battery_low,
                R.string.common_confirm, 0, null);
    }

    /**
     * Called from the FTP command and upload callbacks, so the popup work is posted through
     * MainThreadHandler rather than run in place. The listener is replaced on every call, unlike
     * the gate dialogs.
     */
    private void showFailed(AppCompatActivity activity) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (upgradeFailed == null) {
                    upgradeFailed = new DefaultPopWindow(activity);
                }

                upgradeFailed.setListener(new DefaultPopWindow.ActionListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        if (getMvpView() != null) {
                            getMvpView().showCopyView();
                            getMvpView().hideOrShowQuitView(true);
                        }
                    }
                });
                upgradeFailed.showWithButtons(0, R.string.firmware_upgrade_remote_copy_file_failed,
                        R.string.common_confirm, 0, null);
            }
        });
    }

    /**
     * Triggered when the remote capacity is below 30 in handCopyFile; confirming behaves like the
     * other gate dialogs.
     */
    private void showLowBattery(AppCompatActivity activity) {

        if (lowBatteryPow == null) {
            lowBatteryPow = new DefaultPopWindow(activity);
            lowBatteryPow.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm() {
                    if (getMvpView() != null) {
                        getMvpView().showCopyView();
                        getMvpView().hideOrShowQuitView(true);
                    }
                }
            });
        }
        lowBatteryPow.showWithButtons(R.string.firmware_upgrade_battery_low_title, R.string.firmware_upgrade_remote_battery_low,
                R.string.common_confirm, 0, null);
    }

    /**
     * Shown when the first SD card reports less available space than 1024*1024*1024; the popup is
     * the same one used for SD card errors.
     */
    private void showLowStorage(AppCompatActivity activity) {
        if (lowStorage == null) {
            lowStorage = new DefaultPopWindow(activity);
            lowStorage.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm() {
                    if (getMvpView() != null) {
                        getMvpView().showCopyView();
                        getMvpView().hideOrShowQuitView(true);
                    }
                }
            });
        }

        lowStorage.showWithButtons(R.string.firmware_upgrade_storage_low_title, R.string.firmware_upgrade_storage_low,
                R.string.common_confirm, 0, null);
    }

    /**
     * Shows a caller-chosen string resource with no title in the lowStorage popup; if that popup
     * already exists, its existing listener is kept.
     */
    private void showSdErrorMessage(AppCompatActivity activity,int message) {
        if (lowStorage == null) {
            lowStorage = new DefaultPopWindow(activity);
            lowStorage.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm() {
                    if (getMvpView() != null) {
                        getMvpView().showCopyView();
                        getMvpView().hideOrShowQuitView(true);
                    }
                }
            });
        }

        lowStorage.showWithButtons(0, message,
                R.string.common_confirm, 0, null);
    }


    /**
     * Runs through the handler: it deletes the local firmware file first, since it has already
     * been uploaded and renamed on the device, then shows the starting hint. Confirming updates
     * the delayed upgrade time only when CameraStatusManager does not already report an upgrade,
     * then finishes the activity.
     */
    private void showSuccessConfirmQuit(AppCompatActivity activity, File firmwareFile) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (firmwareFile != null) {
                    firmwareFile.delete();
                }
                if (successConfirm == null) {
                    successConfirm = new DefaultPopWindow(activity);
                }
                successConfirm.setListener(new DefaultPopWindow.ActionListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void confirm() {
                        //设置远程升级标志位
                        if (!CameraStatusManager.obtain().isUpgrade()) {
                            CameraStatusManager.obtain().modifyDelayUpdateUpgradeTime();
                        }
                        activity.finish();
                    }
                });
                successConfirm.showWithButtons(0, R.string.firmware_upgrade_remote_starting_hint,
                        R.string.common_confirm, 0, null);
            }
        });
    }


    /**
     * Runs once handCopyFile's checks pass. Without a local remote.bin in the firmware directory
     * it toasts and returns to the download view. Otherwise it hides the quit control and asks the
     * camera to open its FTP service; every failure after that (command refused, upload false,
     * rename false, exception) ends in showFailed.
     */
    private void startCopyFile(AppCompatActivity activity) {
        if (getMvpView() != null) {
            getMvpView().showCopyFileView();
        }


        String firmwarePath = DirectoryUtils.getFirmwareDir(AppContext.getContext()) + File.separator + "remote.bin";
        File firmwareFile = new File(firmwarePath);
        if (firmwareFile.exists()) {
            if (getMvpView() != null) {
                getMvpView().hideOrShowQuitView(false);
            }
            // A false command status skips the upload entirely and goes straight to the failure
            // popup.
            SendCommandManager.obtain().getCameraSender().openFtpService((byte) 1, (byte) 1, (byte) 1, new IDefaultCommandContract() {
                @Override
                public void commandStatus(boolean isSuccess) {
                    if (isSuccess) {
                        // The blocking FTP upload and rename run inside this handler task, not
                        // directly in the command callback.
                        MainThreadHandler.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Read before the upload because the final file name used in
                                    // the rename comes from createFirmwareRleName on this stored
                                    // bean.
                                    FirmwareBean remoteFirmware = PreferenceStore.getInstance()
                                            .getObject("Remote_Firmware_Info", FirmwareBean.class);
                                    FileInputStream fileInputStream = new FileInputStream(firmwareFile);

                                    if (getMvpView() != null) {
                                        getMvpView().showCopyFileView();
                                    }
                                    // Uploads to AppConfig2.host on port 21 with empty credentials
                                    // into /app/sd under the local file name. The progress
                                    // callback posts each update through MainThreadHandler and
                                    // checks the view again there, since it may detach between the
                                    // two checks.
                                    boolean isUpdateSuccess = FtpUtil.uploadFile(AppConfig2.host, "", "", 21
                                            , "/app/sd", firmwareFile.getName(), fileInputStream
                                            , firmwareFile.length(), (downSize, totalSize) -> {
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
                                        // The file is uploaded under its local name first and
                                        // renamed only afterwards, so the final name appears on
                                        // the device only after the whole upload has succeeded.
                                        boolean modifyFileName = FtpUtil.modifyFileName(AppConfig2.host, "", "", 21,
                                                "/app/sd", firmwareFile.getName(),
                                                remoteFirmware.createFirmwareRleName());
                                        Logger.d("upload modifyName=" + modifyFileName);
                                        if (modifyFileName) {
                                            // The key is the device serial followed by "Update",
                                            // so serial ABC123 gives ABC123Update. It is set to
                                            // true and read back only for logging.
                                            final String saveSn = CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn() + "Update";
                                            Logger.d("saveSn upload file complete=" + saveSn);
                                            PreferenceStore.getInstance().putBoolean(saveSn, true);
                                            boolean isExitUpdateTag = PreferenceStore.getInstance().getBoolean(saveSn);
                                            Logger.d("saveSn upload file  isExitUpdateTag=" + isExitUpdateTag);
                                            if (getMvpView() != null) {
                                                // The success dialog and the download view appear
                                                // only while a view is attached, and the local file
                                                // is deleted inside showSuccessConfirmQuit, so that
                                                // deletion is skipped as well when no view is
                                                // attached.
                                                showSuccessConfirmQuit(activity, firmwareFile);
                                                getMvpView().showDownloadView();
                                            }
                                            Logger.d("upload 退出页面=" + modifyFileName);
                                        } else {
                                            showFailed(activity);
                                        }
                                    } else {
                                        showFailed(activity);
                                    }
                                } catch (Exception e) {
                                    showFailed(activity);
                                    Logger.d("upload isUpdateSuccess=" + e);
                                }

                            }
                        });
                    } else {
                        showFailed(activity);

                    }

                }
            });

        } else {
            ToastUtils.showToast(R.string.firmware_upgrade_empty_firmware_file);
            if (getMvpView() != null) {
                getMvpView().showDownloadView();
            }
        }
    }


    /**
     * Runs the pre-flight checks in order and stops at the first one that fails, showing its
     * dialog; startCopyFile runs only when all of them pass.
     */
    @Override
    public void handCopyFile(AppCompatActivity activity, FirmwareBean firmwareBean) {
        // Below 30 blocks the copy, so 29 shows the low-battery popup while 30 passes.
        int remoteCapacity = CameraStatusManager.obtain().getRemoteStatus().getCapacity();
        if (remoteCapacity < 30) {
            showLowBattery(activity);
            return;
        }

        int batteryCapacity = CameraStatusManager.obtain().getBatteryStatus().getBatteryCapacity();
        boolean batteryCharging = CameraStatusManager.obtain().getBatteryStatus().isBatteryCharging();
        // The threshold depends on charging: when discharging the level must be at least 25, while
        // charging it only needs to exceed 10. For example, 15 fails when discharging but passes
        // while charging.
        if (!batteryCharging) {
            //当前未处于充电状态
            if (batteryCapacity < 25) {
                showCameraLowBattery(activity);
                return;
            }
        } else {
            //当前处于充电状态
            if (batteryCapacity <= 10) {
                showCameraLowBattery(activity);
                return;
            }
        }

        // Only the first SD card is inspected; a null or empty list skips every SD check and goes
        // straight to copying.
        List<StorageStatus.SdCardStatus> sdCardStatuses = CameraStatusManager.obtain().getStorageStatus().getSdCardStatuses();
        if (sdCardStatuses != null && sdCardStatuses.size() > 0) {
            StorageStatus.SdCardStatus sdCardStatus = sdCardStatuses.get(0);
            int status = sdCardStatus.getStatus();
            //0=SD卡未插入，1=SD卡格式化中，4=SD卡格式错误，5=SD卡挂载失败，6=SD卡初始化失败，7=SD卡被写保护
            if (status == 0) {
                showSdErrorMessage(activity, R.string.sd_card_out);
                return;
            }
            if (status == 1) {
                showSdErrorMessage(activity, R.string.sd_card_formatting);
                return;
            }

            if (status == 4) {
                showSdErrorMessage(activity, R.string.sd_card_format_type_error);
                return;
            }

            if (status == 5) {
                showSdErrorMessage(activity, R.string.sd_card_mount_error);
                return;
            }

            if (status == 6) {
                showSdErrorMessage(activity, R.string.sd_card_init);
                return;
            }

            if (status == 7) {
                showSdErrorMessage(activity, R.string.sd_card_protect);
                return;
            }

            // Status codes not matched above, such as 2 or 3, reach this check; the available
            // value must be at least 1024*1024*1024 = 1073741824.
            long available = sdCardStatus.getAvailable();
            if (available < 1024 * 1024 * 1024) {
                showLowStorage(activity);
                return;
            }
        }

        startCopyFile(activity);

    }

    /**
     * Outside station mode the user picks Wi-Fi or mobile in a dialog; in station mode the job is
     * queued at once with no network requirement and the progress view is shown.
     */
    @Override
    public void handDownload(AppCompatActivity activity, FirmwareBean firmwareBean) {
        if (!SRTManager.INSTANCE.isStationMode()) {
            mobileConfirmDialog(activity, firmwareBean);
        } else {
            addDownloadFirmwareTask(activity, false, true);
            if (getMvpView() != null) {
                getMvpView().showDownloadViewNow();
            }
        }
    }

    @Override
    public void hideDownloadingQuit(AppCompatActivity activity) {
        if (downloadingQuit != null && downloadingQuit.isShowing()) {
            downloadingQuit.dismiss();
        }
    }


    /**
     * True only while the upload-success popup is on screen; false if it was never created.
     */
    @Override
    public boolean isShowSuccessDialog() {
        return successConfirm != null && successConfirm.isShowing();
    }

    /**
     * Confirming asks the view to leave the upgrade page. The popup is reused, but its listener is
     * replaced on each call.
     */
    @Override
    public void showDownloadingQuit(AppCompatActivity activity) {
        if (downloadingQuit == null) {
            downloadingQuit = new DefaultPopWindow(activity);
        }
        downloadingQuit.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                if (getMvpView() != null) {
                    getMvpView().quitUpgradePage();
                }
            }
        });
        downloadingQuit.showWithButtons(0, R.string.firmware_upgrade_downloading_quit, R.string.common_confirm, 0, null);
    }

}
