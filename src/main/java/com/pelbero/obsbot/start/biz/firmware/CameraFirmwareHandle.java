/*
 * Decides what a camera firmware check does next: open the upgrade page, confirm an install,
 * resume or queue a background download, or hand over to the next handler. process() compares the
 * remote version with the stored camera version and the app dependency, then checks the cached
 * firmware.bin against the expected MD5. It then either goes to the upgrade activity or a confirm
 * popup, or calls checkNeed2ShowPow() when the file is missing or stale. That method weighs
 * existing "Firmware_Bean" download missions, the auto-download preference and
 * AppConfig2.isStaMode, then re-enqueues DownloadFirmwareWork under a network constraint, asks the
 * user how to download, or shows the new-version popup. Results reach the shared
 * iQuitCheckFirmware listener through handleNext() or quitCheck(), and the FirmwareConstants
 * ignore flags stop repeat prompts once the user has answered.
 */
package com.pelbero.obsbot.start.biz.firmware;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.google.common.util.concurrent.ListenableFuture;

import app.config.PreferenceStore;
import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DeviceInfo;
import app.util2.DirectoryUtils;
import app.util2.Md5Utils;
import app.util2.NetworkUtils;

import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.ui.upgrade.MobileDownloadFragment;
import com.pelbero.obsbot.start.ui.upgrade.UpgradeFirmwareActivity;

import logging.Logger;

import toast.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import handler.MainThreadHandler;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Mission;

public class CameraFirmwareHandle extends BaseFirmwareHandle {

    private static final String TAG = "CameraFirmwareHandle";
    /**
     * Popup for the new-version prompt, created on first use and reused; closeFirmwareWindow() and
     * isShowPowPage() inspect it.
     */
    private DefaultPopWindow newVersionFirmware;
    /**
     * Popup that offers to install an already downloaded image, created lazily by
     * showConfirmGoUpgradePage().
     */
    private DefaultPopWindow showGoUpgradePage;

    // 下载固件的任务
    private void addDownloadFirmwareTask(AppCompatActivity activity, boolean isMobileData, boolean networkType) {
        // Maps the dialog choice to a network constraint, with networkType taking priority over
        // isMobileData. The Wi-Fi choice (false, false) gives UNMETERED and the mobile choice
        // (true, false) gives CONNECTED. The chosen ordinal is committed under
        // "Save_Download_Firmware_Network_Type" so checkNeed2ShowPow() can later tell whether
        // mobile data was already accepted.
        WorkManager workManager = WorkManager.getInstance(activity);
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        if (networkType) {
            NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
            constraintsBuilder.setRequiredNetworkType(requiredNetworkType);
            PreferenceStore.getInstance().putIntAndCommit("Save_Download_Firmware_Network_Type", requiredNetworkType.ordinal());
        } else if (isMobileData) {
            NetworkType requiredNetworkType = NetworkType.CONNECTED;
            constraintsBuilder.setRequiredNetworkType(requiredNetworkType);
            PreferenceStore.getInstance().putIntAndCommit("Save_Download_Firmware_Network_Type", requiredNetworkType.ordinal());
        } else {
            NetworkType requiredNetworkType = NetworkType.UNMETERED;
            constraintsBuilder.setRequiredNetworkType(requiredNetworkType);
            PreferenceStore.getInstance().putIntAndCommit("Save_Download_Firmware_Network_Type", requiredNetworkType.ordinal());
        }
        // The request starts after a 3 second delay, and REPLACE swaps out any pending unique work
        // of the same name rather than adding a second download.
        OneTimeWorkRequest build = new OneTimeWorkRequest.Builder(DownloadFirmwareWork.class)
                .setConstraints(constraintsBuilder.build())
                .setInitialDelay(3, TimeUnit.SECONDS)
                .build();
        // Cleared before enqueueing because stopDownload() sets it to true.
        DownloadFirmwareWork.isStopDownload = false;
        workManager.enqueueUniqueWork(DownloadFirmwareWork.DOWNLOAD_FIRMWARE_TASK, ExistingWorkPolicy.REPLACE, build);
        Logger.d("DownloadFirmwareWork 添加下载任务 =" + build.getStringId());
    }

    @Override
    public void addDownloadFirmwareTask(NetworkType type) {
        // Unlike the dialog variant, this cancels the unique work explicitly, uses the given
        // constraint with no initial delay, and saves its ordinal for the same later check.
        WorkManager workManager = WorkManager.getInstance(activity);
        workManager.cancelUniqueWork(DownloadFirmwareWork.DOWNLOAD_FIRMWARE_TASK);
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(type).build();
        OneTimeWorkRequest build = new OneTimeWorkRequest.Builder(DownloadFirmwareWork.class)
                .setConstraints(constraints)
                .build();
        DownloadFirmwareWork.isStopDownload = false;
        PreferenceStore.getInstance().putIntAndCommit("Save_Download_Firmware_Network_Type", type.ordinal());
        workManager.enqueueUniqueWork(DownloadFirmwareWork.DOWNLOAD_FIRMWARE_TASK, ExistingWorkPolicy.REPLACE, build);
        Logger.d("DownloadFirmwareWork 添加下载任务 =" + build.getStringId());
    }

    public CameraFirmwareHandle(AppCompatActivity activity, FirmwareBean firmwareBean) {
        super(activity, firmwareBean);
    }

    @Override
    public void process(boolean isEventCall) {
        // While the camera reports an upgrade in progress, no prompt is shown and the chain moves
        // on.
        if (CameraStatusManager.obtain().isUpgrade()) {
            handleNext();
        } else {
            if (firmwareBean != null) {
                // The version last stored for the camera; the remote version must compare greater
                // than it.
                String currentFirmVersion = PreferenceStore.getInstance().getString("Save_camera_pkt_Version");
                String newFirmwareVersion = firmwareBean.getVersion();
                String dependClientVersion = firmwareBean.getDepend_client_version();

                // Without a dependency version the firmware counts as compatible; otherwise
                // comparing the required client version with the running app's version name must
                // give zero or a negative value.
                boolean isDependMatch = true;
                if (dependClientVersion != null) {
                    isDependMatch = DeviceInfo.compareVersion(dependClientVersion, DeviceInfo.getVersionName(AppContext.getContext())) <= 0;
                }
                Logger.d("CameraFirmwareHandlehandleCheck remote Version" + newFirmwareVersion);
                Logger.d("CameraFirmwareHandlehandleCheck device Version" + currentFirmVersion);
                Logger.d("CameraFirmwareHandlehandleCheck device checkApp" + isDependMatch);
                // When the remote version is not newer or the app does not meet the dependency,
                // the check passes to the next handler.
                if (DeviceInfo.compareVersion(newFirmwareVersion, currentFirmVersion) > 0 && isDependMatch) {
                    // The cached image always lives at firmware.bin in the firmware directory, the
                    // same path CheckFirmwareWork verifies.
                    String cacheDirName = DirectoryUtils.getFirmwareDir(AppContext.getContext());
                    String fileName = "firmware.bin";
                    String filePath = cacheDirName + File.separator + fileName;
                    File fileLength = new File(filePath);
                    if (fileLength.exists()) {
                        try {
                            String firmwareMd5;
                            firmwareMd5 = Md5Utils.fileMd5(fileLength);
                            String newFirmwareMd5 = firmwareBean.getMd5();
                            Logger.d("CameraFirmwareHandle固件存在 md5=" + firmwareMd5);
                            Logger.d("CameraFirmwareHandle固件存在 newFirmwareMd5=" + newFirmwareMd5);
                            // Compared ignoring case, so a lower-case and an upper-case hex digest
                            // of the same bytes still match.
                            if (firmwareMd5.equalsIgnoreCase(newFirmwareMd5)) {
                                //询问是否去升级
                                if (isEventCall) {
                                    // A user-triggered check opens the upgrade activity straight
                                    // away in its downloaded mode (content type 2). An automatic
                                    // check instead asks first through a popup posted to the main
                                    // thread handler.
                                    showGoUpgradePow(true);
                                } else {
                                    MainThreadHandler.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            showConfirmGoUpgradePage();
                                        }
                                    });
                                }
                            } else {
                                // On a digest mismatch, a user-triggered check opens the upgrade
                                // activity in content type 1 and keeps the file. An automatic
                                // check deletes the stale file and lets checkNeed2ShowPow() decide
                                // about downloading.
                                if (isEventCall) {
                                    showGoUpgradePow(false);
                                } else {
                                    fileLength.delete();
                                    Logger.d("CameraFirmwareHandledelete firmware wrong md5");
                                    checkNeed2ShowPow();
                                }
                            }

                        } catch (IOException e) {
                            // A failure reading the file for hashing is handled exactly like a
                            // digest mismatch.
                            Logger.d("CameraFirmwareHandle比较md5 错误 删除文件，重新下载");
                            if (isEventCall) {
                                showGoUpgradePow(false);
                            } else {
                                fileLength.delete();
                                Logger.d("CameraFirmwareHandledelete firmware wrong md5 error");
                                checkNeed2ShowPow();
                            }

                        }
                    } else {
                        // No cached file: same split as a mismatch, but there is nothing to
                        // delete.
                        if (isEventCall) {
                            showGoUpgradePow(false);
                        } else {
                            checkNeed2ShowPow();
                        }
                    }
                } else {
                    handleNext();
                }
            } else {
                Logger.d("error null firmware bean ");
                handleNext();
            }
        }
    }

    @Override
    public void showConfirmNewVersionPow() {
        // Once the user has dismissed or accepted this prompt, later checks skip it and move on.
        if (FirmwareConstants.IGNORE_NEW_FIRMWARE) {
            handleNext();
            return;
        }
        // The popup is only shown while the activity is alive.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (newVersionFirmware == null) {
                newVersionFirmware = new DefaultPopWindow(activity);
            }
            // The listener is set again on each call because the popup instance is reused.
            newVersionFirmware.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                    // Ignoring sets the flag so later checks skip this prompt, then continues with
                    // the next handler.
                    FirmwareConstants.IGNORE_NEW_FIRMWARE = true;
                    handleNext();
                }

                @Override
                public void confirm() {
                    //弹出确认到更新固件页面
                    showGoUpgradePow(false);
                    // Accepting opens the upgrade page in content type 1, marks the prompt as
                    // answered and ends the check.
                    FirmwareConstants.IGNORE_NEW_FIRMWARE = true;
                    quitCheck();
                }
            });
            newVersionFirmware.showWithButtons(0, R.string.firmware_upgrade_new_version, R.string.firmware_upgrade_see_detail, R.string.firmware_upgrade_ignore_upgrade, null);
        }
    }

    @Override
    public void showGoUpgradePow(boolean showDownloadSuccess) {
        // The check is ended before the upgrade activity is launched.
        quitCheck();
        Intent intent = new Intent(activity, UpgradeFirmwareActivity.class);
        Bundle bundle = new Bundle();
        // Content type 2 is used when a verified image is already on disk, 1 otherwise.
        if (showDownloadSuccess) {
            bundle.putInt("ShowContentType", 2);
        } else {
            bundle.putInt("ShowContentType", 1);
        }
        // The whole firmware bean is passed to the activity as a Serializable extra under
        // "Upgrade_Target".
        bundle.putSerializable("Upgrade_Target", firmwareBean);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    private void checkNeed2ShowPow() {
        // Read once here and captured by the callback, so it reflects the preference at the time
        // the check started.
        boolean autoDownload = PreferenceStore.getInstance().getBoolean("Auto_Download_Firm");
        //判断下载任务是否存在
        RxDownload.INSTANCE.getAllMission("Firmware_Bean").subscribe(new Consumer<List<Mission>>() {
            @Override
            public void accept(List<Mission> missions) throws Exception {
                if (missions.size() > 0) {
                    Logger.d("CameraFirmwareHandle存在下载任务----------------");
                    //手机下检查固件，存在下载任务，继续执行下载 ,使用移动网络。
                    if (AppConfig2.isStaMode) {
                        // In STA mode an existing mission is re-queued with no network requirement
                        // and the check ends.
                        addDownloadFirmwareTask(NetworkType.NOT_REQUIRED);
                        quitCheck();
                    } else {
                        if (!autoDownload) {
                            // CONNECTED is the ordinal stored when mobile data was chosen, so such
                            // a download resumes without asking. For any other stored type the
                            // user is asked again.
                            int downloadNetworkType = PreferenceStore.getInstance().getInt("Save_Download_Firmware_Network_Type");
                            if (downloadNetworkType == NetworkType.CONNECTED.ordinal()) {
                                // While DOWNLOAD_FIRMWARE_TAG is set nothing is re-queued, but
                                // the check still ends.
                                if (!AppConfig2.DOWNLOAD_FIRMWARE_TAG) {
                                    addDownloadFirmwareTask(NetworkType.CONNECTED);
                                }
                                quitCheck();
                            } else {
                                //询问是否开启下载 , 显示询问下载方式框
                                if (FirmwareConstants.IGNORE_DOWNLOAD) {
                                    // A previous answer to the download dialog suppresses it and
                                    // the chain moves on.
                                    handleNext();
                                    return;
                                }
                                // The dialog is shown through the main thread handler from inside
                                // this subscriber callback.
                                MainThreadHandler.getInstance().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showMobileDataConfirm();
                                    }
                                });
                            }
                        } else {
                            // With auto-download on, outside STA mode an existing mission is left
                            // alone and the chain moves on.
                            handleNext();
                        }
                    }
                } else {
                    // No mission exists yet; the next step depends on auto-download and STA mode.
                    Logger.d("CameraFirmwareHandle不存在下载任务----------------");
                    if (!autoDownload) {
                        if (AppConfig2.isStaMode) {
                            // 不存在下载任务时，若仍有排队中的下载工作则不限网络重新添加
                            ListenableFuture<List<WorkInfo>> workInfoFuture = WorkManager.getInstance(activity.getApplicationContext()).getWorkInfosForUniqueWork(DownloadFirmwareWork.DOWNLOAD_FIRMWARE_TASK);
                            // Waits for the work info list of the unique download task before
                            // deciding.
                            List<WorkInfo> workInfos = workInfoFuture.get();
                            if (workInfos != null) {
                                if (workInfos.size() > 0) {
                                    boolean hasDownloadTask = false;
                                    for (WorkInfo workInfo : workInfos) {
                                        // Only ENQUEUED or BLOCKED work counts as a pending
                                        // download; running or finished work does not.
                                        if (workInfo.getState() == WorkInfo.State.ENQUEUED || workInfo.getState() == WorkInfo.State.BLOCKED) {
                                            hasDownloadTask = true;
                                            break;
                                        }
                                    }
                                    if (hasDownloadTask) {
                                        // Replaces the pending work with one needing no network,
                                        // then ends the check.
                                        addDownloadFirmwareTask(NetworkType.NOT_REQUIRED);
                                        quitCheck();
                                        return;
                                    } else {
                                        // No pending work: the user is offered the new version
                                        // instead.
                                        showNewVersion();
                                        return;
                                    }
                                } else {
                                    showNewVersion();
                                    return;
                                }
                            } else {
                                // A null work info list also falls back to the new-version prompt.
                                showNewVersion();
                            }
                        } else {
                            // Outside STA mode with auto-download off, the user always gets the
                            // new-version prompt.
                            showNewVersion();
                        }
                    } else {
                        if (AppConfig2.isStaMode) {
                            // With auto-download on in STA mode, a download is queued without a
                            // network requirement.
                            addDownloadFirmwareTask(NetworkType.NOT_REQUIRED);
                            quitCheck();
                        } else {
                            // With auto-download on outside STA mode, nothing is queued here and
                            // the chain moves on.
                            handleNext();
                        }
                    }
                }
            }
        });
    }
    private void showNewVersion(){
        // Honors the ignore flag before posting the popup to the main thread handler.
        if (FirmwareConstants.IGNORE_NEW_FIRMWARE) {
            handleNext();
            return;
        }
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                showConfirmNewVersionPow();
            }
        });
    }

    private void handleNext() {
        // Hands control to the next firmware check, if a listener is attached.
        if (iQuitCheckFirmware != null) {
            iQuitCheckFirmware.handleNext();
        }
    }

    @Override
    public void showMobileDataConfirm() {
        // Without an activity there is no fragment manager to show the dialog with.
        if (activity == null) {
            return;
        }
        // The ignore flag is checked here as well as in checkNeed2ShowPow().
        if (FirmwareConstants.IGNORE_DOWNLOAD) {
            handleNext();
            return;
        }
        // A new dialog is added only when none with the "showDownloadType" tag is visible, so
        // repeated checks don't stack dialogs.
        Fragment showDownloadType = activity.getSupportFragmentManager().findFragmentByTag("showDownloadType");
        if (showDownloadType == null || !showDownloadType.isVisible()) {
            MobileDownloadFragment mobileDownloadFragment = new MobileDownloadFragment();
            mobileDownloadFragment.setConfirmListener(new MobileDownloadFragment.ConfirmListener() {

                @Override
                public void downloadByWiFi() {
                    // Wi-Fi choice: UNMETERED constraint with the 3 second delay, then the prompt
                    // is marked answered and the check ends.
                    addDownloadFirmwareTask(activity, false, false);
                    Logger.d("CameraFirmwareHandleDownLoadFirmwareJob background=");
                    FirmwareConstants.IGNORE_DOWNLOAD = true;
                    quitCheck();
                }

                @Override
                public void downloadCancel() {
                    // Cancel removes any running download, marks the prompt answered and continues
                    // with the next handler.
                    stopDownload();
                    FirmwareConstants.IGNORE_DOWNLOAD = true;
                    handleNext();
                }

                @Override
                public void downloadMobile() {
                    // Without a mobile data connection only a toast is shown. Nothing is queued,
                    // and the ignore flag is left unset.
                    boolean mobileDataConnected = NetworkUtils.isMobileDataConnected(activity.getApplicationContext());
                    if (!mobileDataConnected) {
                        ToastUtils.show(R.string.net_disconnect_no_use_ota);
                        return;
                    }
                    // Mobile choice: CONNECTED constraint, which later lets checkNeed2ShowPow()
                    // resume without asking.
                    addDownloadFirmwareTask(activity, true, false);
                    FirmwareConstants.IGNORE_DOWNLOAD = true;
                    quitCheck();
                }
            });
            // The dialog receives the bean before it is shown.
            mobileDownloadFragment.setFirmwareBean(firmwareBean);
            mobileDownloadFragment.show(activity.getSupportFragmentManager(), "showDownloadType");
        }
    }

    /**
     * Cancels the unique work with the task name, stops and deletes every "Firmware_Bean" mission,
     * then marks the download as stopped.
     */
    private void stopDownload() {
        RxDownload.INSTANCE.getAllMission("Firmware_Bean").subscribe(new Consumer<List<Mission>>() {
            @Override
            public void accept(List<Mission> missions) throws Exception {
                Logger.d("stopDownload -----------------");
                // Cancellation happens inside the callback, after the mission list has been
                // fetched.
                WorkManager.getInstance(AppContext.getContext()).cancelUniqueWork(DownloadFirmwareWork.DOWNLOAD_FIRMWARE_TASK);
                if (missions.size() > 0) {
                    for (Mission mission : missions) {
                        RxDownload.INSTANCE.stop(mission).subscribe();
                        RxDownload.INSTANCE.delete(mission, false).subscribe();
                    }
                }
                // Set after the missions are stopped.
                DownloadFirmwareWork.isStopDownload = true;
            }
        });
    }

    @Override
    public void closeFirmwareWindow() {
        //不显示接口更新的窗口
        if (newVersionFirmware != null && newVersionFirmware.isShowing()) {
            newVersionFirmware.dismiss();
        }
        if (showGoUpgradePage != null && showGoUpgradePage.isShowing()) {
            showGoUpgradePage.dismiss();
        }
    }

    @Override
    public boolean isShowPowPage() {
        // True when either popup is currently showing.
        if (newVersionFirmware != null && newVersionFirmware.isShowing()) {
            return true;
        }
        if (showGoUpgradePage != null && showGoUpgradePage.isShowing()) {
            return true;
        }
        return false;
    }

    private void showConfirmGoUpgradePage() {
        // Shown only while the activity is alive. Cancel continues the chain, and confirm opens
        // the upgrade page in its downloaded mode and ends the check.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (showGoUpgradePage == null) {
                showGoUpgradePage = new DefaultPopWindow(activity);
            }
            showGoUpgradePage.setListener(new DefaultPopWindow.ActionListener() {
                @Override
                public void cancel() {
                    handleNext();
                }

                @Override
                public void confirm() {
                    showGoUpgradePow(true);
                    quitCheck();
                }
            });
            showGoUpgradePage.showWithButtons(0, R.string.firmware_upgrade_complete_download, R.string.common_confirm, R.string.common_cancel, null);
        }
    }

    private void quitCheck() {
        // Tells the listener to stop the firmware check chain, if one is attached.
        if (iQuitCheckFirmware != null) {
            iQuitCheckFirmware.quitCheckFirmware();
        }
    }

}
