/*
 * Downloads device firmware to firmware.bin when two conditions hold: the Firmware preference
 * offers a version newer than the camera's, and the installed app meets the firmware's client
 * requirement. doWork makes that decision. createDownLoadConfig reuses a file whose MD5 already
 * matches; otherwise it clears missions tagged Firmware_Bean and starts a new RxDownload mission
 * after a delay. Each status is observed on the main thread, checked against the MD5 on success,
 * and passed to dispatchClick, which maps it to a DownloadFirmwareEvent state and posts it. The
 * static isStopDownload flag is checked at every stage.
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
import app.util2.ByteUtils;
import app.util2.DeviceInfo;
import app.util2.DirectoryUtils;
import app.util2.Md5Utils;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;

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

public class DownloadFirmwareWork extends Worker {
    private static final String TAG = "DownloadFirmwareWork";
    public static String DOWNLOAD_FIRMWARE_TASK = "Download_Firmware_task";

    /**
     * One event object is reused for every post from this worker; each post overwrites its state
     * and sizes.
     */
    private final DownloadFirmwareEvent downloadFirmwareEvent = new DownloadFirmwareEvent();

    /**
     * Automatic restarts left after a Suspend status. createDownLoadConfig resets it to 3, so a
     * download survives three pauses before Suspend is reported.
     */
    public int tryCountMax = 3;

    private ConnectivityManager connectivityManager= (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);



    public static int netWorkType=0;
    /**
     * Static, so one value is shared by every instance. While it is true, doWork exits, no mission
     * starts, the delayed second start is skipped, and incoming statuses stop and delete the
     * mission.
     */
    public static boolean isStopDownload =false;

    public DownloadFirmwareWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

    }

    private synchronized void createDownLoadConfig(FirmwareBean firmwareBean, String firmwareSavePath) {
        File file = new File(firmwareSavePath + File.separatorChar + "firmware.bin");
        // A file whose MD5 matches, in either letter case, counts as already downloaded: SUCCEED
        // is posted and no network work happens. A null expected MD5 never matches, so the file is
        // deleted. If hashing throws, the file is kept and the download still proceeds.
        if (file.exists()) {
            try {
                String md5 = Md5Utils.fileMd5(file);
                String newFirmwareMd5 = firmwareBean.getMd5();
                if (md5.equalsIgnoreCase(newFirmwareMd5)) {
                    Logger.d(TAG + "固件存在 md5=" + md5);
                    Logger.d(TAG + "固件存在 newFirmwareMd5=" + newFirmwareMd5);
                    downloadFirmwareEvent.setDownloadState(DownloadFirmwareEvent.SUCCEED);
                    EventBusHelper.post(downloadFirmwareEvent);
                    return;
                }else{
                    file.delete();
                    Logger.d(TAG + "delete firmware wrong md5 error");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Because this check comes after the local-file test, a matching file is still reported as
        // SUCCEED while stopped.
        if(isStopDownload){
            return;
        }

        tryCountMax=3;
        Logger.d(TAG + "开始下载固件 " + firmwareBean.getDownload_url());


        // Each earlier mission under the Firmware_Bean tag is deleted first, and only after a 1500
        // ms delay is the new mission built.
        RxDownload.INSTANCE.getAllMission("Firmware_Bean").subscribe(new Consumer<List<Mission>>() {
            @Override
            public void accept(List<Mission> missions) throws Exception {
                if (missions.size() > 0) {
                    for (Mission mission1 : missions) {
                        RxDownload.INSTANCE.delete(mission1, false).subscribe();
                    }
                }
                MainThreadHandler.getInstance().postDelayed(()->{
                    // The save name and path equal those of file above, so the success check can
                    // hash file directly.
                    Mission mission = new Mission(firmwareBean.getDownload_url(), "firmware.bin", firmwareSavePath, "Firmware_Bean", 5);
                    RxDownload.INSTANCE
                            .create(mission, false)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Consumer<Status>() {
                                @Override
                                public void accept(Status status) throws Exception {
                                    // A Succeed whose file is missing, unreadable or has a
                                    // different MD5 becomes FAILED. The file and mission are
                                    // deleted, the global downloading flag is cleared, and
                                    // dispatchClick is skipped, so no SUCCEED is ever posted for
                                    // it.
                                    if (!isStopDownload && status instanceof Succeed && !isFirmwareMd5Matched(file, firmwareBean.getMd5())) {
                                        file.delete();
                                        RxDownload.INSTANCE.delete(mission, false).subscribe();
                                        Logger.d(TAG + "downloaded firmware md5 mismatch");
                                        AppConfig2.DOWNLOAD_FIRMWARE_TAG = false;
                                        downloadFirmwareEvent.setDownloadState(DownloadFirmwareEvent.FAILED);
                                        downloadFirmwareEvent.setDownloadSize(status.getDownloadSize());
                                        downloadFirmwareEvent.setTotalSize(status.getTotalSize());
                                        EventBusHelper.post(downloadFirmwareEvent);
                                        return;
                                    }
                                    dispatchClick(status, mission);
                                }
                            });
                    // Start is called twice: once now, and again 1000 ms later only if
                    // isStopDownload is still false.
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
     * Returns false instead of throwing: a missing file, a null expected MD5 and an IOException
     * while hashing all count as a mismatch. Letter case is ignored.
     */
    private boolean isFirmwareMd5Matched(File file, String expectedMd5) {
        try {
            return file.exists() && expectedMd5 != null && Md5Utils.fileMd5(file).equalsIgnoreCase(expectedMd5);
        } catch (IOException e) {
            return false;
        }
    }

    private void dispatchClick(Status status, Mission mission) {

        // While stopped, a Waiting or Downloading mission is stopped and deleted. No event is
        // posted, so listeners keep the last state they saw.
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
            downloadFirmwareEvent.setDownloadState(DownloadFirmwareEvent.Waiting);
        } else if (status instanceof Suspend) {
            Logger.d(TAG + "下载暂停");
            // Each Suspend restarts the mission and returns without posting until tryCountMax
            // reaches 0. Example: starting from 3, the first three Suspends restart it (3 to 2, 1,
            // 0), and the fourth posts Suspend.
            if(tryCountMax>0){
                RxDownload.INSTANCE.start(mission).subscribe();
                tryCountMax-=1;
                return;
            }
            downloadFirmwareEvent.setDownloadState(DownloadFirmwareEvent.Suspend);

            Logger.d(TAG + "下载暂停");
        } else if (status instanceof Failed) {
            Logger.d(TAG + "下载失败");
            downloadFirmwareEvent.setDownloadState(DownloadFirmwareEvent.FAILED);
            Logger.d(TAG + "下载失败");
        } else if (status instanceof Downloading) {
            downloadFirmwareEvent.setDownloadState(DownloadFirmwareEvent.DOWNLOADING);
        } else if (status instanceof Succeed) {
            downloadFirmwareEvent.setDownloadState(DownloadFirmwareEvent.SUCCEED);
            // This is reached only after the MD5 check in the status consumer has passed, since a
            // mismatched Succeed returns before dispatchClick.
            RxDownload.INSTANCE.delete(mission, false).subscribe();
            Logger.d(TAG + "下载完成");
        } else {
            Logger.d(TAG + "下载Normal");
            downloadFirmwareEvent.setDownloadState(DownloadFirmwareEvent.IDEL);
        }

        // The global flag is true only while the latest status is Downloading; every other posted
        // state clears it.
        if (status instanceof Downloading) {
            AppConfig2.DOWNLOAD_FIRMWARE_TAG = true;
        } else {
            AppConfig2.DOWNLOAD_FIRMWARE_TAG = false;
        }

        downloadFirmwareEvent.setDownloadSize(status.getDownloadSize());
        downloadFirmwareEvent.setTotalSize(status.getTotalSize());

        EventBusHelper.post(downloadFirmwareEvent);
        Logger.d(TAG + "发送通知" + status.getDownloadSize());
    }


    @NonNull
    @Override
    public Result doWork() {
        if(isStopDownload){
            return Result.success();
        }

        FirmwareBean firmwareBean = PreferenceStore.getInstance().getObject("Firmware", FirmwareBean.class);
        if (firmwareBean == null || TextUtils.isEmpty(firmwareBean.getVersion())) {
            return Result.success();
        }
        byte[] version = ByteUtils.intToBytes(CameraStatusManager.obtain().getDevVersion().getPktVersion());
        String deviceVersion = (0x00FF & version[3]) + "." + (0x00FF & version[2]) + "." + (0x00FF & version[1]) + "." + (0x00FF & version[0]);
        String dependClientVersion = firmwareBean.getDepend_client_version();
        //0 不匹配
        int dependClientTag = 1;
        // With no client requirement the tag stays 1 and the download is allowed. Otherwise, a
        // positive compareVersion of the required app version against the installed one sets it to
        // 0 and blocks the download.
        if (dependClientVersion != null) {
            int tag = DeviceInfo.compareVersion(dependClientVersion, DeviceInfo.getVersionName(AppContext.getContext()));
            dependClientTag = tag > 0 ? 0 : 1;
        }
        // Nothing is downloaded unless the offered version compares above the camera's. Every
        // branch returns success, and the delayed mission work continues after doWork has
        // returned.
        if (DeviceInfo.compareVersion(firmwareBean.getVersion(), deviceVersion) > 0 && dependClientTag != 0) {
            String firmwareSavePath = DirectoryUtils.getFirmwareDir(AppContext.getContext());
            File file = new File(firmwareSavePath);
            if (!file.exists()) {
                // If the directory cannot be created, FAILED is posted with both sizes still 0.
                if (file.mkdirs()) {
                    createDownLoadConfig(firmwareBean, firmwareSavePath);
                }else{
                    Logger.d(TAG + "create firmware save directory failed");
                    downloadFirmwareEvent.setDownloadState(DownloadFirmwareEvent.FAILED);
                    EventBusHelper.post(downloadFirmwareEvent);
                }
            } else {
                createDownLoadConfig(firmwareBean, firmwareSavePath);
            }
        }
        return Result.success();
    }

}
