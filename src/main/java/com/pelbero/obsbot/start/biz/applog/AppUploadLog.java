/*
 * Both uploadLog overloads check the network first and show a toast and stop when there is none.
 * After a one-second delay scheduled through MainThreadHandler, they take the most recently
 * modified file in the log directory. That file goes to compressLogFile, which zips it into the
 * cache directory when space allows. uploadFile then sends it to the batch upload endpoint, and
 * uploadCustomFeedBack posts the returned URLs with the device serial and message to the feedback
 * endpoint. The class keeps no state between calls.
 */
package com.pelbero.obsbot.start.biz.applog;

import android.content.Context;
import android.text.TextUtils;

import app.login.ApiUrls;

import app.network.BaseCallback;

import app.remote.api.RemoteApi;

import app.util2.DirectoryUtils;
import app.util2.NetworkUtils;

import logging.Logger;

import com.google.gson.JsonObject;
import com.pelbero.obsbot.remocontract.entity.login.UserLoginTokenBean;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.account.AccountManager;
import com.pelbero.obsbot.start.ui.album.entity.UploadBean;
import com.pelbero.obsbot.start.ui.album.entity.UploadListBean;
import com.pelbero.obsbot.start.utils.SDCardUtils;

import toast.ToastUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import handler.MainThreadHandler;

import eventbus.LiveEventBus;

/**
 * Zips the newest app log, uploads it, then files the uploaded URLs as a feedback entry; progress
 * goes out on LiveEventBus as DOING, then SUCCESS, FAIL or DONE.
 */
public class AppUploadLog {

    private static final String TAG = "AppUploadLog  =";

    /**
     * Passes an empty message and leaves toasts on; uploadFile later replaces the empty message
     * with app_log.
     */
    public void uploadLog(Context context) {
        if (!NetworkUtils.hasNetworkConnection(context)) {
            ToastUtils.show(context.getString(R.string.manage_custom_feedback_network_error));
            return;
        }
        MainThreadHandler.getInstance().schedule(() -> {
            String logDir = DirectoryUtils.getLogDir(context);
            File file = new File(logDir);
            // A missing log directory, a listing that returns null, or an empty directory ends the
            // call silently with no event posted.
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null) {
                    // Arrays.asList gives a fixed-size list backed by the array, which still
                    // allows the in-place sort below.
                    List<File> fileList = Arrays.asList(files);
                    // newest log file first
                    fileList.sort((lastFile, currentFile) -> Long.compare(currentFile.lastModified(), lastFile.lastModified()));
                    fileList.stream().findFirst().ifPresent(latestFile -> compressLogFile(latestFile, context, "", false));
                }
            }
        }, 1000, TimeUnit.MILLISECONDS);
    }


    /**
     * Same flow as the overload above, but msg becomes the feedback text and ignoreDialog true
     * silences the feedback step's success and failure toasts. The network-check toast, the
     * upload-error toast and the missing-login toast still show.
     */
    public void uploadLog(Context context, boolean ignoreDialog, String msg) {
        if (!NetworkUtils.hasNetworkConnection(context)) {
            ToastUtils.show(context.getString(R.string.manage_custom_feedback_network_error));
            return;
        }
        MainThreadHandler.getInstance().schedule(() -> {
            String logDir = DirectoryUtils.getLogDir(context);
            File file = new File(logDir);
            if (file.exists()) {
                File[] files = file.listFiles();
                if (files != null) {
                    List<File> fileList = Arrays.asList(files);
                    // newest log file first
                    fileList.sort((lastFile, currentFile) -> Long.compare(currentFile.lastModified(), lastFile.lastModified()));
                    fileList.stream().findFirst().ifPresent(latestFile -> compressLogFile(latestFile, context, msg, ignoreDialog));
                }
            }
        }, 1000, TimeUnit.MILLISECONDS);


    }

    /**
     * Zips the log only when getAvailSpace() is larger than twice logFile.length(), so a
     * 10,000,000-byte log needs a value above 20,000,000. Otherwise, or if zipping fails, the raw
     * log is uploaded instead.
     */
    private void compressLogFile(File logFile, Context context, String msg, boolean ignoreDialog) {
        Logger.d(TAG + "originFileLength =" + logFile.length());
        Logger.d(TAG + "originFileLength =" + logFile.getName());
        final long availSpace = SDCardUtils.Companion.getAvailSpace();
        if (availSpace > logFile.length() * 2) {
            // The zip takes the log's name with .txt replaced by .zip, so app.txt becomes app.zip
            // in the cache directory; a name without .txt keeps its name unchanged.
            String compressFileName = DirectoryUtils.getCacheDirPath(context) + File.separator + logFile.getName().replace(".txt", ".zip");
            ZipOutputStream gzipOutputStream = null;
            BufferedInputStream bufferedInputStream = null;
            try {
                gzipOutputStream = new ZipOutputStream(Files.newOutputStream(Paths.get(compressFileName)));
                ZipEntry zipEntry = new ZipEntry(logFile.getName());
                gzipOutputStream.putNextEntry(zipEntry);
                bufferedInputStream = new BufferedInputStream(Files.newInputStream(logFile.toPath()));
                byte[] buf = new byte[4096];
                int num;
                while ((num = bufferedInputStream.read(buf)) != -1) {
                    gzipOutputStream.write(buf, 0, num);
                }
                gzipOutputStream.flush();
                // finish writes the archive's closing directory so the file on disk is a complete
                // zip before uploadFile reads it; the streams are closed only in the finally
                // block.
                gzipOutputStream.finish();
                Logger.d(TAG + " start uploadFile");
                uploadFile(new File(compressFileName), ignoreDialog, msg);
            } catch (Exception e) {
                Logger.d(TAG + " compress file error =" + e);
                // A failure while zipping falls back to uploading the uncompressed log.
                uploadFile(logFile, ignoreDialog, msg);
            } finally {
                // Each stream is closed in its own try so a failure closing the input does not
                // skip closing the zip output.
                if (bufferedInputStream != null) {
                    try {
                        bufferedInputStream.close();
                    } catch (IOException e) {
                        Logger.d(TAG + " compress file  bufferedInputStream error =" + e);
                    }
                }
                if (gzipOutputStream != null) {
                    try {
                        gzipOutputStream.close();
                    } catch (IOException e) {
                        Logger.d(TAG + " compress file  gzipOutputStream error =" + e);
                    }
                }
            }

        } else {
            uploadFile(logFile, ignoreDialog, msg);

        }

    }


    /**
     * Needs a logged-in account: without a token it posts DONE and shows the error toast even when
     * ignoreDialog is set.
     */
    private void uploadCustomFeedBack(String msg, String url, boolean isZipFile, String sn, boolean ignoreDialog) {
        UserLoginTokenBean userLoginTokenBean = AccountManager.obtain().getUserLoginTokenBean();
        if (userLoginTokenBean != null) {
            Logger.d(TAG + "日志上传 到服务平台 url=" + url + "  deviceSn=" + sn);

            RemoteApi.uploadLog(ApiUrls.problemCallbackUrl(), userLoginTokenBean.getToken(), msg, url, isZipFile, sn, new BaseCallback<JsonObject>() {
                @Override
                public void onNext(JsonObject resultBean) {
                    // The reply counts as success only when it contains a user_id key; any other
                    // JSON body posts FAIL.
                    if (resultBean.has("user_id")) {
                        Logger.d(TAG + "日志上传 到服务平台 成功");
                        LiveEventBus.get().with("LIVE_BUS_EVENT_COMMON_EVENT_KEY", String.class).post("LIVE_BUS_EVENT_APP_UPDATE_LOG_SUCCESS");
                        if (!ignoreDialog) {
                            ToastUtils.show(R.string.manage_custom_feedback_success);
                        }
                    } else {
                        Logger.d(TAG + "日志上传 到服务平台 失败");
                        LiveEventBus.get().with("LIVE_BUS_EVENT_COMMON_EVENT_KEY", String.class).post("LIVE_BUS_EVENT_APP_UPDATE_LOG_FAIL");
                        if (!ignoreDialog) {
                            ToastUtils.show(R.string.manage_custom_feedback_log_error);
                        }
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // e may be null here, so it is checked before its message is logged; FAIL is
                    // posted either way.
                    if (e != null) {
                        Logger.d(TAG + "日志上传 到服务平台 error" + e.getMessage());
                    }
                    LiveEventBus.get().with("LIVE_BUS_EVENT_COMMON_EVENT_KEY", String.class).post("LIVE_BUS_EVENT_APP_UPDATE_LOG_FAIL");
                    if (!ignoreDialog) {
                        ToastUtils.show(R.string.manage_custom_feedback_log_error);
                    }
                }
            }, null);
        } else {
            Logger.d(TAG + "日志上传 到服务平台 userLoginTokenBean = null");
            LiveEventBus.get().with("LIVE_BUS_EVENT_COMMON_EVENT_KEY", String.class).post("LIVE_BUS_EVENT_APP_UPDATE_LOG_DONE");
            ToastUtils.show(R.string.manage_custom_feedback_log_error);
        }

    }


    /**
     * Posts DOING before the request. An error or an empty reply ends in DONE; otherwise control
     * moves to uploadCustomFeedBack for the final event.
     */
    private void uploadFile(File compressFile, boolean ignoreDialog, String msg) {
        Logger.d(TAG + "日志上传  compressFileLength =" + compressFile.length());
        Logger.d(TAG + "compressFileLength =" + compressFile.getName());
        // A null or empty msg becomes app_log as the feedback text.
        final String desc = TextUtils.isEmpty(msg) ? "app_log" : msg;
        LiveEventBus.get().with("LIVE_BUS_EVENT_COMMON_EVENT_KEY", String.class).post("LIVE_BUS_EVENT_APP_UPDATE_LOG_DOING");
        RemoteApi.uploadFiles(ApiUrls.batchUploadUrl(), "device_log", "false", Collections.singletonList(compressFile), new BaseCallback<UploadListBean>() {
            @Override
            public void onNext(UploadListBean uploadListBean) {
                // Stays true when the reply or its file list is null, which leads to the DONE
                // event below.
                boolean isError = true;
                if (uploadListBean != null) {
                    Logger.d(TAG + "日志上传 文件成功 =" + compressFile.getName());
                    List<UploadBean> uploadBeans = uploadListBean.getFiles();
                    if (uploadBeans != null) {
                        isError = false;
                        StringBuilder urls = new StringBuilder();
                        int size = uploadBeans.size();
                        // Joins the returned URLs with commas and no trailing comma, so a and b
                        // give a,b. An empty list gives an empty string, which is still sent on.
                        for (int i = 0; i < size; i++) {
                            urls.append(uploadBeans.get(i).getUrl());
                            if (i != size - 1) {
                                urls.append(",");
                            }
                        }
                        // Passes true for isZipFile on every call and takes the device serial from
                        // CameraStatusManager's current push status.
                        uploadCustomFeedBack(desc, urls.toString(), true, CameraStatusManager.obtain().getSystemPushStatus().getDeviceSn(), ignoreDialog);
                    }
                } else {
                    Logger.d(TAG + "日志上传 文件失败 =" + compressFile.getName());
                }
                if (isError) {
                    LiveEventBus.get().with("LIVE_BUS_EVENT_COMMON_EVENT_KEY", String.class).post("LIVE_BUS_EVENT_APP_UPDATE_LOG_DONE");

                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.d(TAG + "日志上传 文件error=" + compressFile.getName());
                // This toast ignores ignoreDialog, so it shows even for silent uploads.
                ToastUtils.show(R.string.manage_custom_feedback_log_error);
                LiveEventBus.get().with("LIVE_BUS_EVENT_COMMON_EVENT_KEY", String.class).post("LIVE_BUS_EVENT_APP_UPDATE_LOG_DONE");

            }
        }, null);

    }

}
