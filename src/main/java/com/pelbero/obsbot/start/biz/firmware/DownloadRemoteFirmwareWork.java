/*
 * Downloads the remote firmware to remote.bin from the info CheckRemoteFirmwareWork stores under
 * Remote_Firmware_Info, with no version comparison. doWork checks the stop flag and the stored
 * info, makes sure the firmware directory exists and calls createDownLoadConfig. That method
 * reuses a remote.bin whose MD5 already matches, or else clears missions tagged
 * Remote_Firmware_Bean and starts a new RxDownload mission after a delay. Statuses are observed on
 * the main thread, checked against the MD5 on success, and passed to dispatchClick, which retries
 * pauses and posts a DownloadRemoteFirmwareEvent.
 */
package com.pelbero.obsbot.start.biz.firmware;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.config.PreferenceStore;
import app.util2.AppConfig2;
import app.util2.AppContext;
import app.util2.DirectoryUtils;
import app.util2.Md5Utils;

import logging.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import handler.MainThreadHandler;

import bus.EventBusHelper;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Waiting;

public class DownloadRemoteFirmwareWork extends Worker {
    private static final String TAG = "DownloadRemoteFirmwareWork";
    /**
     * The unique work name CheckRemoteFirmwareWork enqueues this worker under with REPLACE, so a
     * newer request cancels an older one.
     */
    public static String DOWNLOAD_REMOTE_FIRMWARE_TASK = "Download_Remote_Firmware_task";

    private final DownloadRemoteFirmwareEvent downloadRemoteFirmwareEvent = new DownloadRemoteFirmwareEvent();

    /**
     * Restarts left after a Suspend status; createDownLoadConfig resets it to 3.
     */
    public int tryCountMax = 3;

    private ConnectivityManager connectivityManager= (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);



    public static int netWorkType=0;
    /**
     * Static and shared by all instances. CheckRemoteFirmwareWork sets it to false before
     * enqueueing, and while it is true every stage here returns early.
     */
    public static boolean isStopDownload =false;

    public DownloadRemoteFirmwareWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    private synchronized void createDownLoadConfig(FirmwareBean firmwareBean, String firmwareSavePath) {
        File file = new File(firmwareSavePath + File.separatorChar + "remote.bin");
        // A remote.bin with a matching MD5 (case ignored) is reported as SUCCEED and not fetched
        // again. A mismatch, including a null expected MD5, deletes the file. An IOException while
        // hashing keeps the file and falls through to the download.
        if (file.exists()) {
            try {
                String md5 = Md5Utils.fileMd5(file);
                String newFirmwareMd5 = firmwareBean.getMd5();
                if (md5.equalsIgnoreCase(newFirmwareMd5)) {
                    Logger.d(TAG + "固件存在 md5=" + md5);
                    Logger.d(TAG + "固件存在 newFirmwareMd5=" + newFirmwareMd5);
                    downloadRemoteFirmwareEvent.setDownloadState(DownloadRemoteFirmwareEvent.SUCCEED);
                    EventBusHelper.post(downloadRemoteFirmwareEvent);
                    return;
                }else{
                    file.delete();
                    Logger.d(TAG + "delete firmware wrong md5 error");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if(isStopDownload){
            return;
        }

        tryCountMax=3;
        Logger.d(TAG + "开始下载固件 " + firmwareBean.getDownload_url());


        // Every earlier mission under Remote_Firmware_Bean is deleted first; the new mission is
        // created 1500 ms later.
        RxDownload.INSTANCE.getAllMission("Remote_Firmware_Bean").subscribe(new Consumer<List<Mission>>() {
            @Override
            public void accept(List<Mission> missions) throws Exception {
                if (missions.size() > 0) {
                    for (Mission mission1 : missions) {
                        RxDownload.INSTANCE.delete(mission1, false).subscribe();
                    }
                }
                MainThreadHandler.getInstance().postDelayed(()->{
                    Mission mission = new Mission(firmwareBean.getDownload_url(), "remote.bin", firmwareSavePath, "Remote_Firmware_Bean", 5);
                    RxDownload.INSTANCE
                            .create(mission, false)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<Status>() {
                                @Override
                                public void accept(Status status) throws Exception {
                                    // A Succeed is passed on only when remote.bin exists and has
                                    // the expected MD5. Otherwise the file and mission are
                                    // removed, the global remote flag is cleared, and FAILED is
                                    // posted with the status's sizes.
                                    if (!isStopDownload && status instanceof Succeed && !isFirmwareMd5Matched(file, firmwareBean.getMd5())) {
                                        file.delete();
                                        RxDownload.INSTANCE.delete(mission, false).subscribe();
                                        Logger.d(TAG + "downloaded firmware md5 mismatch");
                                        AppConfig2.DOWNLOAD_REMOTE_FIRMWARE_TAG = false;
                                        downloadRemoteFirmwareEvent.setDownloadState(DownloadRemoteFirmwareEvent.FAILED);
                                        downloadRemoteFirmwareEvent.setDownloadSize(status.getDownloadSize());
                                        downloadRemoteFirmwareEvent.setTotalSize(status.getTotalSize());
                                        EventBusHelper.post(downloadRemoteFirmwareEvent);
                                        return;
                                    }
                                    dispatchClick(status, mission);
                                }
                            });
                    // Started immediately, and again after 1000 ms unless stopped in between.
                    RxDownload.INSTANCE.start(mission).subscribe();
                    MainThreadHandler.getInstance().postDelayed(()->{
                        if(isStopDownload){
                            return;
                        }
                        RxDownload.INSTANCE.start(mission).subscribe();
                    }, 1000, TimeUnit.MILLISECONDS);
                },1500,TimeUnit.MILLISECONDS);
            }
        });

    }


    /**
     * A missing file, a null expected MD5 or a hashing IOException all yield false rather than an
     * exception.
     */
    private boolean isFirmwareMd5Matched(File file, String expectedMd5) {
        try {
            return file.exists() && expectedMd5 != null && Md5Utils.fileMd5(file).equalsIgnoreCase(expectedMd5);
        } catch (IOException e) {
            return false;
        }
    }

    private void dispatchClick(Status status, Mission mission) {

        // A stop request cancels and deletes an active mission without posting any event.
        if(isStopDownload){
            if (status instanceof Waiting || status instanceof Downloading) {
                RxDownload.INSTANCE.stop(mission).subscribe();
                RxDownload.INSTANCE.delete(mission, false).subscribe();
            }
            Logger.d(TAG + "stop download=====");
            return;
        }

        if (status instanceof Waiting) {
            Logger.d(TAG + "Waiting");
            downloadRemoteFirmwareEvent.setDownloadState(DownloadRemoteFirmwareEvent.Waiting);
        } else if (status instanceof Suspend) {
            Logger.d(TAG + "下载暂停");
            // Up to tryCountMax pauses are answered by restarting without posting; with the
            // default 3, the fourth Suspend is the first one reported.
            if(tryCountMax>0){
                RxDownload.INSTANCE.start(mission).subscribe();
                tryCountMax-=1;
                return;
            }
            downloadRemoteFirmwareEvent.setDownloadState(DownloadRemoteFirmwareEvent.Suspend);

            Logger.d(TAG + "下载暂停");
        } else if (status instanceof Failed) {
            Logger.d(TAG + "下载失败");
            downloadRemoteFirmwareEvent.setDownloadState(DownloadRemoteFirmwareEvent.FAILED);
            Logger.d(TAG + "下载失败");
        } else if (status instanceof Downloading) {
            downloadRemoteFirmwareEvent.setDownloadState(DownloadRemoteFirmwareEvent.DOWNLOADING);
        } else if (status instanceof Succeed) {
            downloadRemoteFirmwareEvent.setDownloadState(DownloadRemoteFirmwareEvent.SUCCEED);
            RxDownload.INSTANCE.delete(mission, false).subscribe();
            Logger.d(TAG + "下载完成");
        } else {
            Logger.d(TAG + "下载Normal");
            downloadRemoteFirmwareEvent.setDownloadState(DownloadRemoteFirmwareEvent.IDEL);
        }

        // AppConfig2.DOWNLOAD_REMOTE_FIRMWARE_TAG is true only when the latest posted status is
        // Downloading.
        if (status instanceof Downloading) {
            AppConfig2.DOWNLOAD_REMOTE_FIRMWARE_TAG = true;
        } else {
            AppConfig2.DOWNLOAD_REMOTE_FIRMWARE_TAG = false;
        }

        downloadRemoteFirmwareEvent.setDownloadSize(status.getDownloadSize());
        downloadRemoteFirmwareEvent.setTotalSize(status.getTotalSize());

        EventBusHelper.post(downloadRemoteFirmwareEvent);
        Logger.d(TAG + "发送通知" + status.getDownloadSize());
    }


    @NonNull
    @Override
    public Result doWork() {
        if(isStopDownload){
            return Result.success();
        }

        // A null bean or an empty version, as left when CheckRemoteFirmwareWork removes the key,
        // ends the work with success and no download.
        FirmwareBean firmwareBean = PreferenceStore.getInstance().getObject("Remote_Firmware_Info", FirmwareBean.class);
        if (firmwareBean == null || TextUtils.isEmpty(firmwareBean.getVersion())) {
            return Result.success();
        }
        String firmwareSavePath = DirectoryUtils.getFirmwareDir(AppContext.getContext());
        File file = new File(firmwareSavePath);
        if (!file.exists()) {
            // If mkdirs fails, FAILED is posted with zero sizes and no download is attempted.
            if (file.mkdirs()) {
                createDownLoadConfig(firmwareBean, firmwareSavePath);
            }else{
                Logger.d(TAG + "create firmware save directory failed");
                downloadRemoteFirmwareEvent.setDownloadState(DownloadRemoteFirmwareEvent.FAILED);
                EventBusHelper.post(downloadRemoteFirmwareEvent);
            }
        } else {
            createDownLoadConfig(firmwareBean, firmwareSavePath);
        }
        // Success is returned at once, and the mission starts only when the delayed handler runs,
        // so the work result says nothing about the download.
        return Result.success();
    }

}
