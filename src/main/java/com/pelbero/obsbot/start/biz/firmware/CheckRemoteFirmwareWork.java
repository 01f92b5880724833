/*
 * Asks the remote API for the latest firmware, using fixed query strings, and makes sure a
 * matching remote.bin sits in the firmware directory. doWork sends the request, and onNext hands
 * the reply to handleRemoteFirmwareInfo. That method saves the reply under Remote_Firmware_Info in
 * PreferenceStore, where DownloadRemoteFirmwareWork.doWork later reads it. If the local file is
 * absent, cannot be hashed or has a different MD5, startDownLoadFirmwareJob enqueues
 * DownloadRemoteFirmwareWork as unique work, but only while the Auto_Download_Firm preference is
 * true. A reply with an empty version clears the stored info and schedules nothing.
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
import app.util2.DirectoryUtils;
import app.util2.Md5Utils;

import logging.Logger;

import java.io.File;
import java.io.IOException;

import handler.MainThreadHandler;

/**
 * 检查 remote 固件，需要时下载
 */
public class CheckRemoteFirmwareWork extends Worker {

    private static final String TAG = "CheckRemoteFirmwareWork";
    public static String CHECK_REMOTE_FIRMWARE_WORK = "CheckRemoteFirmwareWork";

    /**
     * Taken from the worker's context at construction; startDownLoadFirmwareJob uses it to cancel
     * and enqueue the download work.
     */
    private final WorkManager workManager;


    public CheckRemoteFirmwareWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        workManager = WorkManager.getInstance(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        //check remote firmware
        Logger.d(TAG + "onStartJob");
        // The worker returns success whatever the API later delivers, and onError and onCompleted
        // have empty bodies, so a failed check leaves the stored Remote_Firmware_Info and any
        // remote.bin as they were.
        RemoteApi.checkFirmwareUpdate(
                "OA_E",
                "Obsbot_tailair",
                "SSC359G",
                null,
                null,
                "remote",
                new BaseCallback<FirmwareBean>() {
                    @Override
                    public void onNext(FirmwareBean firmwareBean) {
                        Logger.d(TAG + " remote firmwareBean =" + firmwareBean);
                        // Handling runs on a background thread. The class lock below also keeps
                        // two replies from interleaving.
                        MainThreadHandler.getInstance().execute(() -> handleRemoteFirmwareInfo(firmwareBean));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                },
                null
        );
        return Result.success();
    }

    private void handleRemoteFirmwareInfo(FirmwareBean firmwareBean) {
        synchronized (CheckRemoteFirmwareWork.class){
            // An empty or null version clears the stored info, so
            // DownloadRemoteFirmwareWork.doWork then finds nothing and exits; no download is
            // scheduled here.
            if (TextUtils.isEmpty(firmwareBean.getVersion())) {
                PreferenceStore.getInstance().remove("Remote_Firmware_Info");
                return;
            }

            PreferenceStore.getInstance().putObject("Remote_Firmware_Info", firmwareBean);

            // Must name the same file DownloadRemoteFirmwareWork writes (firmware dir plus
            // remote.bin), or this hash check would never see the downloaded file.
            String remoteFirmwareSavePath = DirectoryUtils.getFirmwareDir(AppContext.getContext()) + File.separator + "remote.bin";
            File file = new File(remoteFirmwareSavePath);
            if (file.exists()) {
                try {
                    String md5 = Md5Utils.fileMd5(file);
                    String newFirmwareMd5 = firmwareBean.getMd5();
                    Logger.d(TAG + "-firmware-md5=" + md5);
                    Logger.d(TAG + "-firmware-md5=" + file.getName());
                    Logger.d(TAG + "-firmware-newFirmwareMd5=" + newFirmwareMd5);
                    Logger.d(TAG + "-firmware-newFirmwareMd5 firmwareBean =" + firmwareBean);
                    // Only a matching hash, in either letter case, keeps the file. Any other hash
                    // deletes it and schedules a fresh download.
                    if (md5.equalsIgnoreCase(newFirmwareMd5)) {
                        Logger.d(TAG + "新固件已经下载");
                    } else {
                        file.delete();
                        Logger.d(TAG + "delete firmware wrong md5");
                        startDownLoadFirmwareJob();
                    }
                } catch (IOException e) {
                    Logger.d(TAG + "比较md5 错误 删除文件，重新下载");
                    file.delete();
                    Logger.d(TAG + "delete firmware wrong md5 error");
                    startDownLoadFirmwareJob();
                }
            } else {
                startDownLoadFirmwareJob();
            }
        }
    }


    private void startDownLoadFirmwareJob() {
        // With Auto_Download_Firm false nothing is queued, so a missing or bad file stays missing
        // until a later check runs with the preference on.
        if (PreferenceStore.getInstance().getBoolean("Auto_Download_Firm")) {
            workManager.cancelUniqueWork(DownloadRemoteFirmwareWork.DOWNLOAD_REMOTE_FIRMWARE_TASK);
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.UNMETERED).build();
            PreferenceStore.getInstance().putIntAndCommit("Save_Download_Remote_Firmware_Network_Type", NetworkType.UNMETERED.ordinal());
            OneTimeWorkRequest request = new OneTimeWorkRequest.
                    Builder(DownloadRemoteFirmwareWork.class)
                    .setConstraints(constraints)
                    .build();
            // Must be cleared before enqueueing, because DownloadRemoteFirmwareWork.doWork and
            // each of its download steps return early while this static flag is true.
            DownloadRemoteFirmwareWork.isStopDownload=false;
            // REPLACE under the shared unique name, together with the cancel above, leaves at most
            // one pending remote download request.
            workManager.enqueueUniqueWork(DownloadRemoteFirmwareWork.DOWNLOAD_REMOTE_FIRMWARE_TASK, ExistingWorkPolicy.REPLACE, request);
            Logger.d(TAG + "CheckFirmwareJob=" + request.getStringId());
        }
    }


}
