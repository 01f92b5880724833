/*
 * Background worker that fetches firmware info from the remote API, stores the returned bean in
 * preferences, and queues a download when a newer compatible version is not already correctly on
 * disk. The result is handled in onNext on the main thread handler, inside a lock on the class,
 * using the same version, dependency and MD5 rules as CameraFirmwareHandle.process(). doWork()
 * returns success whatever the request outcome. startDownLoadFirmwareJob() enqueues only when
 * auto-download is enabled, always with an unmetered constraint.
 */
package com.pelbero.obsbot.start.biz.firmware;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.config.PreferenceStore;
import app.network.BaseCallback;
import app.remote.api.RemoteApi;
import app.util2.AppContext;
import app.util2.DeviceInfo;
import app.util2.DirectoryUtils;
import app.util2.Md5Utils;

import logging.Logger;

import handler.MainThreadHandler;

import java.io.File;
import java.io.IOException;

public class CheckFirmwareWork extends Worker {


    public static String WORK_NAME = "CheckFirmwareWork";
    private static final String TAG = "CheckFirmwareWork";

    /**
     * Taken from the worker's context in the constructor and used only by
     * startDownLoadFirmwareJob().
     */
    private final WorkManager workManager;


    public CheckFirmwareWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        workManager = WorkManager.getInstance(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger.i("CheckFirmwareWorkonStartJob");
        // The request outcome does not change the Result, which is success in every case.
        RemoteApi.checkFirmwareUpdate("OA_E", "Obsbot_tailair", "SSC359G", null, null, null, new BaseCallback<FirmwareBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(FirmwareBean firmwareBean) {
                Logger.i("CheckFirmwareWork camera firmwareBean =" + firmwareBean);
                MainThreadHandler.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The class lock keeps two results from interleaving their preference
                        // writes and file checks.
                        synchronized (CheckFirmwareWork.class) {
                            // An empty version clears the cached "Firmware" entry and stops.
                            // Otherwise the bean is stored before the version comparison, so it is
                            // saved even when it is not newer.
                            if (TextUtils.isEmpty(firmwareBean.getVersion())) {
                                PreferenceStore.getInstance().remove("Firmware");
                                return;
                            }
                            PreferenceStore.getInstance().putObject("Firmware", firmwareBean);
                            String currentFirmVersion = PreferenceStore.getInstance().getString("Save_camera_pkt_Version");
                            String newFirmwareVersion = firmwareBean.getVersion();
                            String dependClientVersion = firmwareBean.getDepend_client_version();
                            // Compatible when no dependency version is given, or when comparing it
                            // with the app's version name gives zero or less.
                            boolean isDependMatch = true;
                            if (dependClientVersion != null) {
                                isDependMatch = DeviceInfo.compareVersion(dependClientVersion, DeviceInfo.getVersionName(AppContext.getContext())) <= 0;
                            }
                            if (DeviceInfo.compareVersion(newFirmwareVersion, currentFirmVersion) > 0 && isDependMatch) {
                                Logger.i("CheckFirmwareWork存在新固件");
                                String cacheDirName = DirectoryUtils.getFirmwareDir(AppContext.getContext());
                                String fileName = "firmware.bin";
                                String filePath = cacheDirName + File.separator + fileName;
                                File fileLength = new File(filePath);
                                if (fileLength.exists()) {
                                    try {
                                        String firmwareMd5 = Md5Utils.fileMd5(fileLength);
                                        String newFirmwareMd5 = firmwareBean.getMd5();
                                        Logger.i("CheckFirmwareWork-firmware-md5=" + firmwareMd5);
                                        Logger.i("CheckFirmwareWork-firmware-md5=" + fileLength.getName());
                                        Logger.i("CheckFirmwareWork-firmware-newFirmwareMd5=" + newFirmwareMd5);
                                        Logger.i("CheckFirmwareWork-firmware-newFirmwareMd5 firmwareBean =" + firmwareBean);
                                        // A matching digest means the image is already downloaded
                                        // and nothing is queued.
                                        if (firmwareMd5.equalsIgnoreCase(newFirmwareMd5)) {
                                            Logger.i("CheckFirmwareWork新固件已经下载");
                                        } else {
                                            // A mismatched file is deleted before a fresh download
                                            // is requested; the delete result is only logged.
                                            boolean delete = fileLength.delete();
                                            Logger.i("CheckFirmwareWorkdelete firmware wrong md5  结果=" + delete);
                                            startDownLoadFirmwareJob();
                                        }

                                    } catch (IOException e) {
                                        // A read failure while hashing is treated as a bad file:
                                        // delete it and download again.
                                        Logger.d("CheckFirmwareWork比较md5 错误 删除文件，重新下载");
                                        boolean delete = fileLength.delete();
                                        Logger.d("CheckFirmwareWorkdelete firmware wrong md5 error 结果=" + delete);
                                        startDownLoadFirmwareJob();
                                    }
                                } else {
                                    // No cached file, so a download is requested.
                                    startDownLoadFirmwareJob();
                                }
                            }
                        }
                    }
                });

            }
        }, null);
        return Result.success();
    }

    private void startDownLoadFirmwareJob() {
        boolean autoDownload = PreferenceStore.getInstance().getBoolean("Auto_Download_Firm");
        // With auto-download off nothing is queued here; CameraFirmwareHandle then asks the user
        // instead.
        if (autoDownload) {
            // Existing work is cancelled before REPLACE enqueues the new request. Storing the
            // UNMETERED ordinal, which differs from CONNECTED, means a later check with
            // auto-download off will ask the user rather than resume silently.
            workManager.cancelUniqueWork(DownloadFirmwareWork.DOWNLOAD_FIRMWARE_TASK);
            Constraints.Builder constraintsBuilder = new Constraints.Builder();
            NetworkType requiredNetworkType = NetworkType.UNMETERED;
            Constraints constraints = constraintsBuilder.setRequiredNetworkType(requiredNetworkType).build();
            PreferenceStore.getInstance().putIntAndCommit("Save_Download_Firmware_Network_Type", requiredNetworkType.ordinal());
            OneTimeWorkRequest build = new OneTimeWorkRequest.Builder(DownloadFirmwareWork.class)
                    .setConstraints(constraints)
                    .build();
            // Cleared before enqueueing because a stop sets it to true.
            DownloadFirmwareWork.isStopDownload = false;
            workManager.enqueueUniqueWork(DownloadFirmwareWork.DOWNLOAD_FIRMWARE_TASK, ExistingWorkPolicy.REPLACE, build);
            Logger.i("CheckFirmwareWorkCheckFirmwareJob=" + build.getStringId());
        }
    }
}
