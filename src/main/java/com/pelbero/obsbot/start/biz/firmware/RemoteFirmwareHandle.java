/*
 * Checks whether an attached remote needs newer firmware and steers the user toward downloading or
 * installing it. process compares the record's versions with versions read from the device, then
 * checks the local file by MD5. A matching file leads to the upgrade screen. A missing or
 * mismatched file leads to checkNeed2ShowPow, which either queues a background WorkManager
 * download, asks about mobile data, or offers the new version. Outcomes go through two callbacks:
 * quitCheck ends the check sequence and handleNext moves on. Download state is shared through the
 * unique work name, the stored network-type preference, the static isStopDownload flag and the
 * static ignore flags in FirmwareConstants.
 */
package com.pelbero.obsbot.start.biz.firmware;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.ui.upgrade.MobileDownloadFragment;
import com.pelbero.obsbot.start.ui.upgrade.RemoteFirmwareActivity;

import app.config.PreferenceStore;

import logging.Logger;

import toast.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import handler.MainThreadHandler;

import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.ByteUtils;
import app.util2.DeviceInfo;
import app.util2.DirectoryUtils;
import app.util2.Md5Utils;
import app.util2.NetworkUtils;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Mission;

public class RemoteFirmwareHandle extends BaseFirmwareHandle {

    private static final String TAG = "CameraFirmwareHandle";

    /**
     * Popup that offers the new remote version; it is created on first use in
     * showConfirmNewVersionPow and then reused, with its listener replaced on each show.
     */
    private DefaultPopWindow newVersionFirmware;

    /**
     * Popup shown when a verified download is already on disk; it is created on first use in
     * showConfirmGoUpgradePage and then reused.
     */
    private DefaultPopWindow showGoUpgradePage;


    public RemoteFirmwareHandle(AppCompatActivity activity, FirmwareBean firmwareBean) {
        super(activity, firmwareBean);
    }

    /**
     * 检测是否需要展示下载相关的弹窗
     */
    private void checkNeed2ShowPow() {

        // Read before subscribing, so the callback below uses the value as it was at call time.
        boolean autoDownload = PreferenceStore.getInstance().getBoolean("Auto_Download_Firm");

        // The callback branches on whether any RxDownload mission exists under this tag. With a
        // mission: STA mode queues a download with no network condition and quits, auto-download
        // moves on, and otherwise the last saved network choice decides. Without a mission:
        // auto-download queues in STA mode or else moves on, and manual mode offers the new
        // version unless a STA-mode download is still pending in WorkManager.
        RxDownload.INSTANCE.getAllMission("Remote_Firmware_Bean").subscribe(new Consumer<List<Mission>>() {
            @Override
            public void accept(List<Mission> missions) throws Exception {
                if (missions.size() > 0) {
                    Logger.d("CameraFirmwareHandle" + "存在下载任务----------------");
                    // NOT_REQUIRED means WorkManager applies no network condition to the job.
                    if (AppConfig2.isStaMode) {
                        addDownloadFirmwareTask(NetworkType.NOT_REQUIRED);
                        quitCheck();
                    } else {
                        if (!autoDownload) {
                            // Holds the NetworkType ordinal written by either
                            // addDownloadFirmwareTask. Because ordinals are compared, the enum
                            // order must match between write and read.
                            int lastSelectType = PreferenceStore.getInstance().getInt("Save_Download_Remote_Firmware_Network_Type");
                            // Only a stored CONNECTED choice, the one downloadMobile saves, is
                            // reused without asking. Example: a stored UNMETERED ordinal fails
                            // this test, so with IGNORE_REMOTE_DOWNLOAD false the mobile-data
                            // prompt is posted.
                            if (lastSelectType == NetworkType.CONNECTED.ordinal()) {
                                // If AppConfig2.DOWNLOAD_REMOTE_FIRMWARE_TAG is set, no new
                                // request is queued, but the check still quits.
                                if (!AppConfig2.DOWNLOAD_REMOTE_FIRMWARE_TAG) {
                                    addDownloadFirmwareTask(NetworkType.CONNECTED);
                                }
                                quitCheck();
                            } else {
                                if (FirmwareConstants.IGNORE_REMOTE_DOWNLOAD) {
                                    handleNext();
                                } else {
                                    MainThreadHandler.getInstance().post(() -> showMobileDataConfirm());
                                }
                            }
                        } else {
                            // With auto-download on and a mission present outside STA mode, no
                            // task is queued here; the check just moves on.
                            handleNext();
                        }
                    }
                } else {
                    Logger.d("CameraFirmwareHandle" + "不存在下载任务----------------");
                    if (!autoDownload) {
                        if (AppConfig2.isStaMode) {
                            // getWorkInfosForUniqueWork returns a future, and get() waits for its
                            // result inside this callback. Any exception it throws leaves accept,
                            // which declares Exception.
                            WorkManager instance = WorkManager.getInstance(activity.getApplicationContext());
                            ListenableFuture<List<WorkInfo>> workInfos = instance.getWorkInfosForUniqueWork(DownloadRemoteFirmwareWork.DOWNLOAD_REMOTE_FIRMWARE_TASK);
                            List<WorkInfo> workInfoList = workInfos.get();
                            if (workInfoList != null && workInfoList.size() > 0) {
                                boolean existEnqueued = false;
                                for (WorkInfo workInfo : workInfoList) {
                                    // Only ENQUEUED or BLOCKED count as pending. A RUNNING,
                                    // SUCCEEDED, FAILED or CANCELLED job leads to showNewVersion
                                    // instead.
                                    if (workInfo.getState() == WorkInfo.State.ENQUEUED || workInfo.getState() == WorkInfo.State.BLOCKED) {
                                        existEnqueued = true;
                                    }
                                }
                                if (existEnqueued) {
                                    // The request is queued with REPLACE, so the pending one is
                                    // swapped for a request with no network condition.
                                    addDownloadFirmwareTask(NetworkType.NOT_REQUIRED);
                                    quitCheck();
                                } else {
                                    showNewVersion();
                                }
                            } else {
                                showNewVersion();
                            }
                        } else {
                            showNewVersion();
                        }
                    } else {
                        // With auto-download on and no mission, STA mode starts a download at
                        // once; otherwise the check moves on without queueing.
                        if (AppConfig2.isStaMode) {
                            addDownloadFirmwareTask(NetworkType.NOT_REQUIRED);
                            quitCheck();
                        } else {
                            handleNext();
                        }
                    }
                }
            }
        });

    }

    /**
     * 添加下载固件的任务
     *
     * @param useMobileData     允许使用移动数据下载
     * @param noNetworkRequired 不限制网络类型
     */
    private void addDownloadFirmwareTask(AppCompatActivity activity, boolean useMobileData,
                                         boolean noNetworkRequired) {

        // noNetworkRequired wins over useMobileData. The choice is stored as a NetworkType ordinal
        // under "Save_Download_Remote_Firmware_Network_Type".
        WorkManager workManager = WorkManager.getInstance(activity);

        Constraints.Builder builder = new Constraints.Builder();

        if (noNetworkRequired) {
            builder.setRequiredNetworkType(NetworkType.NOT_REQUIRED);
            PreferenceStore.getInstance().putIntAndCommit("Save_Download_Remote_Firmware_Network_Type",
                    NetworkType.NOT_REQUIRED.ordinal());
        } else {
            if (useMobileData) {
                builder.setRequiredNetworkType(NetworkType.CONNECTED);
                PreferenceStore.getInstance().putIntAndCommit("Save_Download_Remote_Firmware_Network_Type"
                        , NetworkType.CONNECTED.ordinal());
            } else {
                builder.setRequiredNetworkType(NetworkType.UNMETERED);
                PreferenceStore.getInstance().putIntAndCommit("Save_Download_Remote_Firmware_Network_Type"
                        , NetworkType.UNMETERED.ordinal());
            }
        }

        // Unlike the public overload, this request waits 3 seconds before it may run and does not
        // cancel the unique work first. REPLACE still replaces earlier work under the same name.
        OneTimeWorkRequest downloadFirmwareJob = new OneTimeWorkRequest.Builder(DownloadRemoteFirmwareWork.class)
                .setConstraints(builder.build())
                .setInitialDelay(3, TimeUnit.SECONDS)
                .build();

        // stopDownload sets this flag true; it is reset here so that a new request starts with it
        // false.
        DownloadRemoteFirmwareWork.isStopDownload = false;

        workManager.enqueueUniqueWork(DownloadRemoteFirmwareWork.DOWNLOAD_REMOTE_FIRMWARE_TASK,
                ExistingWorkPolicy.REPLACE, downloadFirmwareJob);

        Logger.d("DownloadRemoteFirmwareWork 添加下载任务 =" + downloadFirmwareJob.getStringId());
    }


    /**
     * If no callback is registered, moving on does nothing.
     */
    private void handleNext() {
        if (iQuitCheckFirmware != null) {
            iQuitCheckFirmware.handleNext();
        }
    }

    /**
     * If no callback is registered, quitting does nothing.
     */
    private void quitCheck() {
        if (iQuitCheckFirmware != null) {
            iQuitCheckFirmware.quitCheckFirmware();
        }
    }

    /**
     * Asks whether to open the upgrade screen for a downloaded remote firmware. If the activity is
     * finishing or destroyed, it shows nothing and calls no callback.
     */
    private void showConfirmGoUpgradePage() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (showGoUpgradePage == null) {
                showGoUpgradePage = new DefaultPopWindow(activity);
            }
            // The listener is set on every show because the popup instance is reused.
            showGoUpgradePage.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                    handleNext();
                }

                @Override
                public void confirm() {
                    // Opens the screen with content type 2, the downloaded state.
                    showGoUpgradePow(true);
                    quitCheck();
                }
            });
            showGoUpgradePage.showWithButtons(
                    0
                    , R.string.firmware_upgrade_remote_firmware_download_complete
                    , R.string.common_confirm
                    , R.string.app_later_on
                    , null);
        }
    }

    /**
     * 弹出确认固件版本的弹窗
     * (只有检测到可以更新的时候才会弹出来)
     */
    private void showNewVersion() {
        // The flag is checked before posting, and showConfirmNewVersionPow checks it again when
        // the post runs, so a flag set in between still skips the popup.
        if (FirmwareConstants.IGNORE_REMOTE_NEW_FIRMWARE) {
            handleNext();
        } else {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    showConfirmNewVersionPow();
                }
            });
        }
    }


    /**
     * 停止下载任务
     */
    private void stopDownload() {
        // Cancels the unique WorkManager job first, then stops and deletes each mission returned
        // for the tag. The stop and delete calls are subscribed to but not awaited before the loop
        // goes on.
        RxDownload.INSTANCE.getAllMission("Remote_Firmware_Bean").subscribe(new Consumer<List<Mission>>() {
            @Override
            public void accept(List<Mission> missions) throws Exception {
                Logger.d("stopDownload -----------------");
                WorkManager.getInstance(AppContext.getContext()).
                        cancelUniqueWork(DownloadRemoteFirmwareWork.DOWNLOAD_REMOTE_FIRMWARE_TASK);
                if (missions.size() > 0) {
                    for (Mission mission : missions) {
                        RxDownload.INSTANCE.stop(mission).subscribe();
                        RxDownload.INSTANCE.delete(mission, false).subscribe();
                    }
                }
                // Set after the cancel and delete requests are made; both addDownloadFirmwareTask
                // overloads set it back to false.
                DownloadRemoteFirmwareWork.isStopDownload = true;
            }
        });
    }

    /**
     * 关闭和固件升级相关的弹窗
     */
    @Override
    public void closeFirmwareWindow() {
        if (newVersionFirmware != null && newVersionFirmware.isShowing()) {
            newVersionFirmware.dismiss();
        }
        if (showGoUpgradePage != null && showGoUpgradePage.isShowing()) {
            showGoUpgradePage.dismiss();
        }
    }

    @Override
    public boolean isShowPowPage() {
        // True if either popup is on screen; the mobile-data fragment is not counted.
        boolean result = false;
        if (newVersionFirmware != null && newVersionFirmware.isShowing()) {
            result = true;
        }
        if (showGoUpgradePage != null && showGoUpgradePage.isShowing()) {
            result = true;
        }
        return result;
    }

    @Override
    public void process(boolean hintCheckRemoteView) {
        // With no remote attached there is nothing to compare, so the check moves on.
        if (!CameraStatusManager.obtain().getDeviceConnectStatus().isRemoteAttached()) {
            handleNext();
            return;
        }
        // A remote upgrade already in progress also skips the check.
        if (CameraStatusManager.obtain().isUpgrade()) {
            handleNext();
            return;
        }
        if (firmwareBean != null) {
            // Device versions come as ints and are turned into strings by ByteUtils.intToIpString,
            // so DeviceInfo.compareVersion can compare them with the record's version strings.
            String remoteSoftVersion = ByteUtils.intToIpString(CameraStatusManager.obtain().getDevVersion().getRemoteSoftVersion());
            boolean needToNewVersion = true;
            // A positive compareVersion(required, current) result sets needToNewVersion false,
            // which blocks the offer; an empty required version leaves it true.
            String need2NewVersion = firmwareBean.getDepend_device_version();
            if (!TextUtils.isEmpty(need2NewVersion)) {
                int compare = DeviceInfo.compareVersion(need2NewVersion, remoteSoftVersion);
                if (compare > 0) {
                    needToNewVersion = false;
                }
            }
            Logger.d(TAG + "handleCheck remote checkDevice = " + needToNewVersion);
            boolean needUpgradeBlue = false;
            // The record's bluetooth version is compared against the remote's soft version; a
            // positive result marks an update as needed.
            int compareBlueVersion = DeviceInfo.compareVersion(firmwareBean.getRemote_bluetooth_version(), remoteSoftVersion);
            if (compareBlueVersion > 0) {
                needUpgradeBlue = true;
            }
            // The record's motion-sensing version is compared against the remote's sub MCU version
            // in the same way.
            String blueSubVersion = ByteUtils.intToIpString(CameraStatusManager.obtain().getDevVersion().getRemoteSubMcuVersion());
            boolean needUpgradeSubBlue = false;
            int compareSubBlueVersion = DeviceInfo.compareVersion(firmwareBean.getRemote_motion_sensing_version(), blueSubVersion);
            if (compareSubBlueVersion > 0) {
                needUpgradeSubBlue = true;
            }
            Logger.d(TAG + "handleCheck remote blue version = " + firmwareBean.getRemote_bluetooth_version());
            Logger.d(TAG + "handleCheck remote device blue version = " + remoteSoftVersion);
            Logger.d(TAG + "handleCheck remote blue sub version = " + firmwareBean.getRemote_motion_sensing_version());
            Logger.d(TAG + "handleCheck remote device blue sub version = " + blueSubVersion);
            // Parsed as (!blue && !sub) || !needToNewVersion. Example: blue needs an update, sub
            // does not and needToNewVersion is true, giving (false && true) || false = false, so
            // the file check below runs.
            if (!needUpgradeBlue && (!needUpgradeSubBlue) || !needToNewVersion) {
                handleNext();
                return;
            } else {
                // The local file has one fixed name whatever version it holds, so only the MD5
                // match below ties it to this record.
                String filePath = DirectoryUtils.getFirmwareDir(AppContext.getContext()) + File.separator + FirmwareConstants.REMOTE_FIRMWARE_NAME;
                File firmwareFile = new File(filePath);
                if (firmwareFile.exists()) {
                    try {
                        String firmMd5 = Md5Utils.fileMd5(firmwareFile);
                        String newFirmwareMd5 = firmwareBean.getMd5();
                        Logger.d(TAG + " 固件存在 md5=" + firmMd5);
                        Logger.d(TAG + " 固件存在 newFirmwareMd5=" + newFirmwareMd5);
                        if (firmMd5.equalsIgnoreCase(newFirmwareMd5)) {
                            // With hintCheckRemoteView set, the upgrade screen opens directly;
                            // otherwise a confirmation popup is posted first.
                            if (hintCheckRemoteView) {
                                showGoUpgradePow(true);
                            } else {
                                MainThreadHandler.getInstance().post(() -> showConfirmGoUpgradePage());
                            }
                        } else {
                            // With hintCheckRemoteView set, the file is kept and the screen opens
                            // with content type 1. Without it, the file is deleted and the
                            // download decision runs.
                            if (hintCheckRemoteView) {
                                showGoUpgradePow(false);
                            } else {
                                firmwareFile.delete();
                                Logger.d(TAG + " delete firmware wrong md5");
                                checkNeed2ShowPow();
                            }
                        }
                    } catch (IOException e) {
                        // A failed MD5 read is handled like a mismatch.
                        Logger.d(TAG + " 比较md5 错误 删除文件，重新下载");
                        if (hintCheckRemoteView) {
                            showGoUpgradePow(false);
                        } else {
                            firmwareFile.delete();
                            Logger.d(TAG + " delete firmware wrong md5 error");
                            checkNeed2ShowPow();
                        }
                    }
                } else {
                    // With no file yet, nothing is deleted; hintCheckRemoteView picks the screen
                    // in download mode, and otherwise the download decision runs.
                    if (hintCheckRemoteView) {
                        showGoUpgradePow(false);
                    } else {
                        checkNeed2ShowPow();
                    }
                }
            }
        } else {
            Logger.d("error null firmware bean ");
            handleNext();
        }
    }

    @Override
    public void showConfirmNewVersionPow() {
        // The flag is checked here as well, so a call through the contract also honours it.
        if (FirmwareConstants.IGNORE_REMOTE_NEW_FIRMWARE) {
            handleNext();
            return;
        }
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (newVersionFirmware == null) {
                newVersionFirmware = new DefaultPopWindow(activity);
            }
            newVersionFirmware.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                    // Both buttons set the flag, so later checks skip this popup while the static
                    // flag stays true.
                    FirmwareConstants.IGNORE_REMOTE_NEW_FIRMWARE = true;
                    handleNext();
                }

                @Override
                public void confirm() {
                    // showGoUpgradePow also calls quitCheck before it starts the screen.
                    showGoUpgradePow(false);
                    FirmwareConstants.IGNORE_REMOTE_NEW_FIRMWARE = true;
                    quitCheck();
                }
            });
            newVersionFirmware.showWithButtons(
                    0
                    , R.string.firmware_upgrade_new_remote_version
                    , R.string.firmware_upgrade_see_detail
                    , R.string.firmware_upgrade_ignore_upgrade
                    , null);
        }
    }

    /**
     * 去下载固件的界面
     *
     * @param allCompleteDownload 是否都是已经完成了固件下载
     */
    @Override
    public void showGoUpgradePow(boolean allCompleteDownload) {
        // quitCheck is called first, so each caller of this method ends the check sequence.
        quitCheck();
        Intent intent = new Intent(activity, RemoteFirmwareActivity.class);
        Bundle bundle = new Bundle();
        // Example: process passes true after an MD5 match, so the screen gets 2. After a mismatch,
        // a read error or a missing file, it gets 1.
        if (allCompleteDownload) {
            bundle.putInt("ShowContentType", 2);
        } else {
            bundle.putInt("ShowContentType", 1);
        }
        // The record is passed by serialization, so its fields, the list items included, must be
        // serializable.
        bundle.putSerializable("Upgrade_Target", firmwareBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    public void addDownloadFirmwareTask(NetworkType networkType) {
        WorkManager workManager = WorkManager.getInstance(activity);
        // The unique work is cancelled first and then enqueued with REPLACE. Unlike the private
        // overload, the request has no initial delay.
        workManager.cancelUniqueWork(DownloadRemoteFirmwareWork.DOWNLOAD_REMOTE_FIRMWARE_TASK);
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(networkType)
                .build();
        final OneTimeWorkRequest downloadFirmwareJob = new OneTimeWorkRequest.Builder(DownloadRemoteFirmwareWork.class)
                .setConstraints(constraints).build();
        DownloadRemoteFirmwareWork.isStopDownload = false;
        // Saved so that a later checkNeed2ShowPow can reuse a CONNECTED choice without asking.
        PreferenceStore.getInstance().putIntAndCommit("Save_Download_Remote_Firmware_Network_Type"
                , networkType.ordinal());
        workManager.enqueueUniqueWork(DownloadRemoteFirmwareWork.DOWNLOAD_REMOTE_FIRMWARE_TASK,
                ExistingWorkPolicy.REPLACE, downloadFirmwareJob);
        Logger.d("DownloadRemoteFirmwareWork 添加下载任务 =" + downloadFirmwareJob.getStringId());
    }

    @Override
    public void showMobileDataConfirm() {
        if (activity == null) {
            return;
        }
        if (FirmwareConstants.IGNORE_REMOTE_DOWNLOAD) {
            handleNext();
            return;
        }
        // Blocks a second prompt while one is visible; a fragment that is added but not yet
        // visible does not block a new one.
        Fragment fragmentByTag = activity.getSupportFragmentManager().findFragmentByTag("showDownloadType");
        if (fragmentByTag != null && fragmentByTag.isVisible()) {
            return;
        }
        MobileDownloadFragment mobileDownloadFragment = new MobileDownloadFragment();
        mobileDownloadFragment.setConfirmListener(new MobileDownloadFragment.ConfirmListener() {
            @Override
            public void downloadCancel() {
                // Cancel stops and deletes any download and sets the ignore flag, so later checks
                // skip this prompt.
                stopDownload();
                FirmwareConstants.IGNORE_REMOTE_DOWNLOAD = true;
                handleNext();
            }

            @Override
            public void downloadMobile() {
                // If mobile data is not connected, the choice is refused with a toast; the prompt
                // stays open and no callback runs.
                if (!NetworkUtils.isMobileDataConnected(activity.getApplicationContext())) {
                    ToastUtils.show(R.string.firmware_upgrade_cannot_download);
                    return;
                }
                // useMobileData true stores and requires CONNECTED, which WorkManager meets with
                // any connected network.
                addDownloadFirmwareTask(activity, true, false);
                FirmwareConstants.IGNORE_REMOTE_DOWNLOAD = true;
                quitCheck();
            }

            @Override
            public void downloadByWiFi() {
                // The Wi-Fi choice requires UNMETERED, so WorkManager holds the job until an
                // unmetered network is available.
                addDownloadFirmwareTask(activity, false, false);
                Logger.d("CameraFirmwareHandleDownLoadFirmwareJob background=");
                FirmwareConstants.IGNORE_REMOTE_DOWNLOAD = true;
                quitCheck();
            }
        });
        mobileDownloadFragment.setFirmwareBean(firmwareBean);
        mobileDownloadFragment.show(activity.getSupportFragmentManager(), "showDownloadType");
    }
}
