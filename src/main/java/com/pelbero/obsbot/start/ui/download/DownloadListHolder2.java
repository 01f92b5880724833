/*
 * Renders one Mission as a row in a download/upload list, with a progress bar, size text,
 * resolution label, a state label and an action icon. For downloads, onAttach subscribes to the
 * RxDownload status stream for the bound bean, and each emitted Status is stored in currentStatus
 * and drawn by syncStatus. For uploads there is no stream: onAttachUpload draws once from the
 * Mission's own upload fields. The action button reads currentStatus or the upload state to decide
 * whether to start, stop, resume or pause, then reports the click to the adapter contract. The
 * bean must be bound before onAttach, and the contract must be set before a completed state is
 * drawn, because both completed branches call it without a null check.
 */
package com.pelbero.obsbot.start.ui.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import logging.Logger;

import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.start.api.SaveDownLoadMission;
import com.pelbero.obsbot.start.ui.album.activity.AlbumActivity;
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_STATUS_e;
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_RESOLUTION_e;
import com.pelbero.obsbot.start.ui.album.utils.SuffixUtils;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityDownloadListRcyItemBinding;

import app.util2.AppConfig2;
import app.util2.TypefaceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

import okhttp3.HttpUrl;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Deleted;
import zlc.season.rxdownload3.core.DownloadConfig;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Waiting;

public class DownloadListHolder2 extends GenericBaseHolder<Mission, ActivityDownloadListRcyItemBinding> {
    private static final String TAG = "DownloadListHolder";
    /**
     * Last status drawn for a download, either from the RxDownload stream or a synthetic Succeed;
     * the click handler branches on its runtime type. It is null until the first status arrives.
     */
    private volatile Status currentStatus;
    /**
     * Subscription from the most recent onAttach; onDetach disposes only this one.
     */
    private Disposable disposable;
    /**
     * Optional container supplied by the owner; each new download subscription is also added to it
     * when it is non-null.
     */
    private CompositeDisposable compositeDisposable;
    private IDownloadAdapterContract mDownloadAdapterContract;
    /**
     * Application context, used for colours, drawables, strings and the popup, so the holder does
     * not keep the row's own context.
     */
    private final Context context;

    public DownloadListHolder2(@NonNull View itemView) {
        // Passes -1 as the view type to the two-argument constructor.
        this(itemView, -1);
    }

    public DownloadListHolder2(@NonNull View itemView, int type) {
        super(itemView, type);
        // The application context is stored for later use, while the font below is applied with
        // the view's own context.
        context = itemView.getContext().getApplicationContext();
        setViewBinding(ActivityDownloadListRcyItemBinding.bind(itemView));
        Context parentContext = itemView.getContext();
        TypefaceUtils.applyMediumFont(parentContext, this.viewBinding.downloadProgressTv, this.viewBinding.downloadStateTv, this.viewBinding.resolutionTv);

        // Dispatches by item kind: downloads branch on currentStatus, and uploads branch on the
        // Mission's upload state code.
        this.viewBinding.actionIv.setOnClickListener(v -> {
            UnitTest.logTemp(UnitTest.MULTI_TAG, "actionIv click isUpload " + bean.isUpload());
            if (bean != null) {
                UnitTest.logTemp(UnitTest.MULTI_TAG, "actionIv click bean " + String.valueOf(bean));
                // Stays true for the start, resume and retry branches and becomes false after
                // stopping a running or waiting mission. It is also true when currentStatus is
                // Succeed or Deleted, which match no branch but still reach actionClick.
                boolean manualPause = true;
                // A download item whose first status has not arrived (currentStatus null) falls
                // into the else branch, where the upload-state checks apply.
                if (!bean.isUpload() && currentStatus != null) {
                    if (currentStatus instanceof Normal) {
                        recordHandPause(bean, false);
                        start();
                    } else if (currentStatus instanceof Suspend) {
                        recordHandPause(bean, false);
                        start();
                    } else if (currentStatus instanceof Failed) {
                        // Retry path: the cache directory is recreated, and stop runs before start
                        // so the failed mission begins again from a stopped state.
                        DownloadConfig.INSTANCE.createCacheDir();
                        recordHandPause(bean, false);
                        stop();
                        start();
                    } else if (currentStatus instanceof Downloading) {
                        UnitTest.logTemp(TAG, "下载测试 点击 Downloading ");
                        // The hand-pause flag is recorded before stop, so the stopped mission is
                        // already marked as manually paused.
                        recordHandPause(bean, true);
                        stop();
                        manualPause = false;
                    } else if (currentStatus instanceof Waiting) {
                        UnitTest.logTemp(TAG, "下载测试 点击 Waiting ");
                        recordHandPause(bean, false);
                        stop();
                        manualPause = false;
                    }
                    // The contract is told only after the local start or stop, and only on the
                    // download path.
                    if (mDownloadAdapterContract != null) {
                        mDownloadAdapterContract.actionClick(bean, getCurrentPosition(), manualPause);
                    }
                } else {
                    // Uploading or ready uploads are paused; every other upload state except the
                    // four below ignores the click apart from the drawable reset.
                    if (bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_UPLOADING.getValue()
                            || bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_READY.getValue()) {
                        stopUpload();
                    } else if (bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_PAUSE.getValue()
                            || bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_NETWORK_FAILED.getValue()
                            || bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_UPLOADING_EXIT.getValue()
                            || bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_SPACE_FAILED.getValue()) {
                        // Setting this static flag makes the next syncStatusUpload that sees the
                        // space-failed state show the hint popup once.
                        if(bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_SPACE_FAILED.getValue()){
                            AlbumActivity.isShowUploadingWindow = true;
                        }
                        startUpload();
                    }
                }
                // Failed and error states swap in the error drawable. Any click on the action button
                // restores the normal drawable.
                this.viewBinding.downLoadProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.down_load_progress_bg));
            }

        });
        // Delete does no local work and only forwards the bound Mission and its position to the
        // contract.
        this.viewBinding.deleteIv.setOnClickListener(v -> {
            UnitTest.logTemp(UnitTest.MULTI_TAG, " upload deleteIv click isUpload " + bean.isUpload() + "  ,state=" + bean.getUploadState());
            if (mDownloadAdapterContract != null) {
                mDownloadAdapterContract.onDeleteItem(bean, getCurrentPosition());
            }
        });
    }

    private void changeImageViewBg(ImageView imageView, int img) {
        imageView.setImageResource(img);
    }

    /**
     * Writes the manual-pause flag both to RxDownload (for bean) and onto the given mission. Every
     * caller passes bean, so both receive the same object.
     */
    private void recordHandPause(Mission mission, boolean pause) {
        if (mission != null) {
            if (pause) {
                UnitTest.logTemp(TAG," 下载测试  手动暂停了的文件  recordHandPause "+mission.getTag());
                RxDownload.INSTANCE.recordHandPause(bean, true);
                mission.setRecordHandPause(true);
            } else {
                RxDownload.INSTANCE.recordHandPause(bean, false);
                mission.setRecordHandPause(false);
            }
        }
    }

    private void replaceHost(Mission mission) {
        if (mission != null && !TextUtils.isEmpty(mission.getUrl())) {
            String url = mission.getUrl();
            HttpUrl httpUrl = HttpUrl.parse(url);
            Logger.logWithTag("URL地址测试===", "url02  =" + url);
            if (httpUrl != null) {
                String host = httpUrl.host();
                Logger.logWithTag("URL地址测试===", "host02  =" + host);
                if (!AppConfig2.host.equals(host)) {
                    mission.setUrl(url.replace(host, AppConfig2.host));
                }
            }
            Logger.logWithTag("URL地址测试===", "mission.url02  =" + mission.getUrl());

        }

    }

    /**
     * One-shot popup: the static flag is cleared before showing, so each time the flag is set
     * yields at most one popup, anchored to the state label.
     */
    private void showHintWindow() {
        UnitTest.logTemp(UnitTest.MULTI_TAG, "showHintWindow downloadStateTv AlbumActivity.isShowUploadingWindowInList=" + AlbumActivity.isShowUploadingWindow );
        if (AlbumActivity.isShowUploadingWindow) {
            AlbumActivity.isShowUploadingWindow = false;

            new DefaultPopWindow(context).showWithButtons(0, com.pelbero.obsbot.res.R.string.activity_album_upload_not_space_text_window,
                    com.pelbero.obsbot.res.R.string.submit, 0, viewBinding.downloadStateTv);
        }
    }

    /**
     * The start request is fire-and-forget. Detaching and re-attaching then replaces the status
     * subscription, so the row follows the restarted mission.
     */
    private void start() {
        RxDownload.INSTANCE.start(bean).subscribe();
        onDetach();
        onAttach();
    }

    private void startUpload() {
        // Upload start and pause are both delegated to UploadService, keyed only by the Mission's
        // file name.
        UploadService.Companion.startUpload(bean.getFile_name());
    }

    private void stop() {
        RxDownload.INSTANCE.stop(bean).subscribe();
    }

    @SuppressLint("CheckResult")
    private void stopUpload() {
        UploadService.Companion.pauseUpload(bean.getFile_name());
    }

    @SuppressLint("SetTextI18n")
    private void syncStatus(Status status) {
        boolean isLRV = bean.getUrl().contains("LRV");
        long totalSize = 0L;
        if (status.getTotalSize() == 0L) {
            totalSize = isLRV ? bean.getSubSize() : bean.getMainSize();
        } else {
            totalSize = status.getTotalSize();
        }
        long downloadSize = status.getDownloadSize() == 0L ? bean.getDownLoadSize() : status.getDownloadSize();
        // Stores the chosen downloaded size on the bean, so a later zero report falls back to the
        // last known progress.
        bean.setDownLoadSize(downloadSize);
        // A status whose downloaded size equals a non-zero total is promoted to Succeed, whatever
        // type it had. For example, 10485760 of 10485760 bytes is drawn as complete.
        if (totalSize == downloadSize && totalSize != 0) {
            status.setDownloadSize(bean.getDownLoadSize());
            status = new Succeed(status);
        }
        // The bar works in whole KB, for example 10485760 bytes gives a max of 10240. Integer
        // division drops any remainder below 1 KB.
        int total = (int) (totalSize / 1024);
        int current = (int) (downloadSize / 1024);
        // Labels are in MB with two decimals. For example, a total of 10485760 with 2621440
        // downloaded gives "10.00" total and "7.50" remaining, formatted in the device locale.
        String totalSum = String.format(Locale.getDefault(), "%.2f", totalSize / 1024f / 1024f);

        String subSum = String.format(Locale.getDefault(), "%.2f", (totalSize - downloadSize) / 1024f / 1024f);
        String text = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_download_list_download_progress), totalSum, subSum);
        // LRV URLs whose file type the suffix check accepts always show 720P; all others show the
        // Mission's own resolution.
        if (isLRV && SuffixUtils.obtain().judgeFileType(bean.getUrl())) {
            viewBinding.resolutionTv.setText("720P");
        } else {
            viewBinding.resolutionTv.setText(bean.getResolution());
        }
        UnitTest.logTemp(UnitTest.MULTI_TAG, "download bean=" + String.valueOf(bean));

        viewBinding.downLoadProgress.setMax(total);
        viewBinding.downLoadProgress.setProgress(current);
        viewBinding.downloadProgressTv.setText(text);
        // Visibility, colour and drawable are reset before branching, so a recycled row does not
        // keep an earlier error or completed look.
        viewBinding.actionIv.setVisibility(View.VISIBLE);
        viewBinding.downloadStateTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.download_list_normal));
        viewBinding.downLoadProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.down_load_progress_bg));
        // setDownState records the state as a code: 1 normal, 2 suspended, -1 failed, 3
        // downloading, 4 succeeded, 5 waiting.
        if (status instanceof Normal) {  //初始化、或、停止状态
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.common_start);
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_start);
            bean.setDownState(1);
        } else if (status instanceof Suspend) {//暂停
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_download_list_state_paused);
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_start);
            bean.setDownState(2);
        } else if (status instanceof Failed) {//失败
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_download_list_state_failed);
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_again);
            viewBinding.downloadStateTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.download_list_error));
            viewBinding.downLoadProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.down_load_error_progress_bg));
            bean.setDownState(-1);
        } else if (status instanceof Downloading) {//下载中
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_download_list_state_downloading);
            bean.setDownState(3);
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_paused);
        } else if (status instanceof Succeed) {//成功
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_album_download_state_complete);
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_start);
            viewBinding.actionIv.setVisibility(View.INVISIBLE);
            bean.setDownState(4);
            // Completion is reported to the contract on every Succeed draw, including the
            // synthetic one from onAttach.
            mDownloadAdapterContract.onDownFinishItem(bean, getCurrentPosition());
        } else if (status instanceof Waiting) {//等待中
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_download_list_state_waited);
            bean.setDownState(5);
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_paused);
        } else if (status instanceof Deleted) {
            Logger.debug("DownloadListHolder -Deleted-");
        }
    }

    /**
     * Draws an upload from the Mission's total_size and finished_size. Sizes are cut to KB first
     * and then divided by 1024, for example 5242880 bytes gives 5120 KB and "5.00" MB.
     */
    private void syncStatusUpload() {
        int total = (int) (bean.getTotal_size() / 1024);
        int current = (int) (bean.getFinished_size() / 1024);
        viewBinding.downLoadProgress.setMax(total);
        viewBinding.downLoadProgress.setProgress(current);
        String totalSum = String.format(Locale.getDefault(), "%.2f", total / 1024f);

        String subSum = String.format(Locale.getDefault(), "%.2f", (total - current) / 1024f);
        String text = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_download_list_download_progress), totalSum, subSum);
        viewBinding.resolutionTv.setText(REMO_CAMERA_RESOLUTION_e.Companion.getValue(bean.getResolutionUpload()));
        viewBinding.downloadProgressTv.setText(text);
        UnitTest.logTemp(UnitTest.MULTI_TAG, bean.toStringUpload() + "\n upload update uploadState=" + text + " ,resolutionTv=" + REMO_CAMERA_RESOLUTION_e.Companion.getValue(bean.getResolutionUpload()) + "  , uploadState=" + bean.getUploadState());
        viewBinding.actionIv.setVisibility(View.VISIBLE);
        viewBinding.downloadStateTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.download_list_normal));
        viewBinding.downLoadProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.down_load_progress_bg));
        // Each upload state code picks a label, an icon, and for failures the error colour and
        // error drawable.
        if (bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_UPLOADING.getValue()) {
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_upload_list_state_uploading);
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_paused);
        } else if (bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_READY.getValue()) {
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_upload_list_ready_upload);
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_download_list_state_waited);
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_paused);
        } else if (bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_PAUSE.getValue()) {
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_album_download_state_paused);
            viewBinding.downloadStateTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.download_list_error));
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_start);
        } else if (bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_COMPLETED.getValue()) {
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_album_upload_state_complete);
            // A completed upload hides its action button with GONE, whereas a completed download
            // uses INVISIBLE.
            viewBinding.actionIv.setVisibility(View.GONE);
            mDownloadAdapterContract.onDownFinishItem(bean, getCurrentPosition());
        } else if (bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_CANCEL.getValue()) {
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_upload_list_cancel_upload);
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_start);
        } else if (bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_FILE_NOT_EXIST.getValue()) {
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_upload_list_state_failed);
            viewBinding.downloadStateTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.download_list_error));
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_again);
            viewBinding.downLoadProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.down_load_error_progress_bg));
        } else if (bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_NETWORK_FAILED.getValue()) {
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_upload_list_state_failed);
            viewBinding.downloadStateTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.download_list_error));
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_again);
            viewBinding.downLoadProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.down_load_error_progress_bg));
        }  else if (bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_SPACE_FAILED.getValue()) {
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_album_upload_not_space_text_error);
            viewBinding.downloadStateTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.download_list_error));
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_start);
            viewBinding.downLoadProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.down_load_error_progress_bg));
            // Only the space-failed state can show the popup, and only if the click handler or
            // other code has set the static flag.
            showHintWindow();
        }
        else if (bean.getUploadState() == REMO_CAMERA_CU_STATUS_e.REMO_CAMERA_CU_STATUS_UPLOADING_EXIT.getValue()) {
            viewBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_upload_list_state_failed);
            viewBinding.downloadStateTv.setTextColor(ContextCompat.getColor(context, com.pelbero.obsbot.res.R.color.download_list_error));
            changeImageViewBg(viewBinding.actionIv, R.mipmap.album_download_again);
            viewBinding.downLoadProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.down_load_error_progress_bg));
        } else {
            Logger.debug("DownloadListHolder -Deleted-");
        }
    }

    public void onAttach() {
        UnitTest.logTest("下载测试  onAttach()  " + bean.getUrl());
        if (bean != null) {
            // Missions already in SaveDownLoadMission get a synthetic Succeed with the expected
            // size as both total and downloaded, and no stream subscription is made.
            if (SaveDownLoadMission.obtain().isContains(bean.getUrl())) {
                long size = bean.getUrl().contains("LRV") ? bean.getSubSize() : bean.getMainSize();
                currentStatus = new Succeed(new Status(size, size, false));
                syncStatus(currentStatus);
            } else {
                // The host is rewritten before create, so the mission is registered with the
                // current host.
                replaceHost(bean);
                // Status callbacks are moved to the main thread because syncStatus touches views.
                disposable = RxDownload.INSTANCE.create(bean, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(status -> {
                            currentStatus = status;
                            syncStatus(currentStatus);
                        });
                if (compositeDisposable != null) {
                    compositeDisposable.add(disposable);
                }
            }
        }
    }

    /**
     * Uploads have no subscription, so this draws once per call and must be called again whenever
     * the upload fields change.
     */
    public void onAttachUpload() {
        UnitTest.logTest(" upload  onAttachUpload()");
        if (bean != null) {
           syncStatusUpload();
        }
    }

    public void onDetach() {
        // Only the latest subscription is disposed; a subscription replaced by an earlier onAttach
        // without onDetach is not reached here.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void setCompositeDisposable(CompositeDisposable compositeDisposable) {
        this.compositeDisposable = compositeDisposable;
    }

    public void setDownloadAdapterContract(IDownloadAdapterContract contract) {
        this.mDownloadAdapterContract = contract;
    }


}
