/*
 * Shows and controls one download mission in a list row. loadStatus either marks a file already in
 * the downloaded cache as finished, or rewrites the URL host and subscribes to the download
 * engine's status stream. Each status received is stored in the status field and rendered by
 * updateStatusView, which also writes the download size and a state code back into the mission.
 * The action button reads the stored status to start, restart or stop the download and records
 * whether the pause was manual; delete clicks and completion go to the listener. The subscription
 * must be released when the row is detached.
 */
package com.pelbero.obsbot.start.ui.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import applog.AppLogger;
import log.DebugLogger;

import com.pelbero.obsbot.base.adapter.GenericBaseHolder;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start2.databinding.ActivityDownloadListRcyItemBinding;

import cache.DownloadedFileCache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Locale;

import resolution.ResolutionChecker;

import common.Constants;
import common.ViewStyler;

import okhttp3.HttpUrl;

import listener.DownloadStateListener;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Deleted;
import zlc.season.rxdownload3.core.Downloading;
import zlc.season.rxdownload3.core.Failed;
import zlc.season.rxdownload3.core.Mission;
import zlc.season.rxdownload3.core.Normal;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;
import zlc.season.rxdownload3.core.Suspend;
import zlc.season.rxdownload3.core.Waiting;

public class DownloadListHolder extends GenericBaseHolder<Mission, ActivityDownloadListRcyItemBinding> {
    /**
     * Null until the first status arrives, so clicks on the action button do nothing before then.
     */
    public volatile Status status = null;
    public DownloadStateListener stateListener;
    public Disposable subscription;
    /**
     * The application context is kept for colors, drawables and strings rather than the row's own
     * context.
     */
    public final Context context;
    public CompositeDisposable disposables;

    public DownloadListHolder(@NonNull View itemView) {
        this(itemView, -1);
    }

    public DownloadListHolder(@NonNull View itemView, int layoutId) {
        super(itemView, layoutId);
        context = itemView.getContext().getApplicationContext();

        setBinding(ActivityDownloadListRcyItemBinding.bind(itemView));

        ViewStyler.apply(itemView.getContext(),
                binding.downloadProgressTv,
                binding.downloadStateTv,
                binding.resolutionTv
        );

        binding.actionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported to the listener: true when the click asks the download to run, false
                // when it stops it.
                boolean isStart = true;

                if (data == null || status == null) {
                    return;
                }

                if (status instanceof Normal) {
                    setHandPause(data, false);
                    triggerStart();
                    isStart = true;
                } else if (status instanceof Suspend) {
                    setHandPause(data, false);
                    triggerStart();
                    isStart = true;
                } else if (status instanceof Failed) {
                    setHandPause(data, false);
                    triggerStop();
                    triggerStart();
                    isStart = true;
                } else if (status instanceof Downloading) {
                    DebugLogger.logWithTag("DownloadListHolder", "下载测试 点击 Downloading ");
                    setHandPause(data, true);
                    triggerStop();
                    isStart = false;

                } else if (status instanceof Waiting) {
                    DebugLogger.logWithTag("DownloadListHolder", "下载测试 点击 Waiting ");
                    setHandPause(data, false);
                    triggerStop();
                    isStart = false;
                } else {
                    // Any other status, such as Succeed or Deleted, starts or stops nothing, yet
                    // the listener is still told true.
                    isStart = true;
                }
                if (stateListener != null) {
                    stateListener.onStateToggled(data, getBindPosition(), isStart);
                }

                // Switches the progress bar back to the normal drawable, replacing the error
                // drawable shown for Failed.
                binding.downLoadProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.down_load_progress_bg));


            }
        });

        binding.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateListener != null) {
                    stateListener.onDeleteClicked(data, getBindPosition());
                }
            }
        });
    }

    public void setDisposables(CompositeDisposable disposables) {
        this.disposables = disposables;
    }

    public void setStateListener(DownloadStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * The result of the start request is ignored; loadStatus then subscribes again so the row
     * follows the new state.
     */
    public final void triggerStart() {
        RxDownload.INSTANCE.start(data).subscribe();

        loadStatus();
    }

    /**
     * Nothing is reloaded here; any change arrives through the existing subscription, if there is
     * one.
     */
    public final void triggerStop() {
        RxDownload.INSTANCE.stop(data).subscribe();
    }

    @SuppressLint("SetTextI18n")
    public final void updateStatusView(Status status) {
        // A size the status reports as zero falls back to the mission's stored value. For the
        // total, URLs containing "LRV" use the sub size and others the main size, so a zero total
        // on an LRV URL with a 50 MiB sub size gives 50 MiB.
        long totalSize = 0;
        long downloadSize = 0;
        boolean isLRV = data.getUrl().contains("LRV");
        if (status.getTotalSize() == 0) {
            totalSize = isLRV ? data.getSubSize() : data.getMainSize();
        } else {
            totalSize = status.getTotalSize();
        }
        if (status.getDownloadSize() == 0) {
            downloadSize = data.getDownLoadSize();
        } else {
            downloadSize = status.getDownloadSize();
        }
        // The mission keeps the last known size, so later zero reports fall back to it.
        data.setDownLoadSize(downloadSize);

        // Equal non-zero sizes are shown as complete even before the engine reports Succeed. Only
        // the local parameter is replaced, so the branches below take the Succeed path.
        if ((totalSize == downloadSize) && (totalSize != 0)) {
            status.setDownloadSize(data.getDownLoadSize());
            status = new Succeed(status);
        }
        // The progress bar works in whole KiB to fit int; 104857600 bytes gives a max of 102400.
        int totalMax = (int) (totalSize / 1024);
        int downloadKb = (int) (downloadSize / 1024);

        String total = String.format(Locale.getDefault(), "%.2f", totalSize / 1024.0f / 1024);
        // The second value is the amount still left to download, in MiB. With 104857600 bytes in
        // total and 52428800 downloaded, the strings are "100.00" and "50.00", using the default
        // locale's decimal separator.
        String download = String.format(Locale.getDefault(), "%.2f", (totalSize - downloadSize) / 1024.0f / 1024);
        String resultProgress = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_download_list_download_progress), total, download);

        // An LRV URL that the checker flags as low resolution is labeled 720P; any other URL shows
        // the mission's own resolution.
        if (isLRV && ResolutionChecker.getInstance().isLowResolution(data.getUrl())) {
            binding.resolutionTv.setText("720P");
        } else {
            binding.resolutionTv.setText(data.getResolution());
        }
        binding.downLoadProgress.setMax(totalMax);
        binding.downLoadProgress.setProgress(downloadKb);
        binding.downloadProgressTv.setText(resultProgress);
        // These defaults are reset on every call because holders are reused; the Failed and
        // Succeed branches below override them.
        binding.actionIv.setVisibility(View.VISIBLE);
        binding.downloadStateTv.setTextColor(ContextCompat.getColor(context, R.color.download_list_normal));
        binding.downLoadProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.down_load_progress_bg));

        // The state codes written to the mission are 1 Normal, 2 Suspend, -1 Failed, 3
        // Downloading, 4 Succeed and 5 Waiting. Deleted only logs and leaves the code unchanged.
        if (status instanceof Normal) {
            binding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.common_start);
            setActionIcon(binding.actionIv, R.mipmap.album_download_start);
            data.setDownState(1);
        } else if (status instanceof Suspend) {
            binding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_download_list_state_paused);
            setActionIcon(binding.actionIv, R.mipmap.album_download_start);
            data.setDownState(2);
        } else if (status instanceof Failed) {
            binding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_download_list_state_failed);
            setActionIcon(binding.actionIv, R.mipmap.album_download_again);
            binding.downloadStateTv.setTextColor(ContextCompat.getColor(context, R.color.download_list_error));
            binding.downLoadProgress.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.down_load_error_progress_bg));
            data.setDownState(-1);
        } else if (status instanceof Downloading) {
            binding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_download_list_state_downloading);
            data.setDownState(3);
            setActionIcon(binding.actionIv, R.mipmap.album_download_paused);
        } else if (status instanceof Succeed) {
            binding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_album_download_state_complete);
            setActionIcon(binding.actionIv, R.mipmap.album_download_start);
            binding.actionIv.setVisibility(View.INVISIBLE);
            data.setDownState(4);
            // This runs whenever a Succeed status is rendered, including the cached-file path in
            // loadStatus and every re-attach.
            stateListener.onDownloadSucceeded(data, getBindPosition());
        } else if (status instanceof Waiting) {
            binding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_download_list_state_waited);
            data.setDownState(5);
            setActionIcon(binding.actionIv, R.mipmap.album_download_paused);
        } else if (status instanceof Deleted) {
            AppLogger.log("DownloadListHolder -Deleted-");
        }
    }

    public final void setActionIcon(ImageView imgView, int resource) {
        imgView.setImageResource(resource);
    }

    /**
     * The manual-pause flag is recorded both in the download engine and on the mission object.
     */
    public final void setHandPause(Mission mission, boolean state) {
        if (mission == null) {
            return;
        }
        if (state) {
            DebugLogger.logWithTag("DownloadListHolder", " 下载测试  手动暂停了的文件  recordHandPause " + mission.getTag());
            RxDownload.INSTANCE.recordHandPause(data, true);
            mission.setRecordHandPause(true);
        } else {
            RxDownload.INSTANCE.recordHandPause(data, false);
            mission.setRecordHandPause(false);
        }
    }

    /**
     * 修正下载URL的主机名，统一替换为 全局配置的 Constants.host
     *
     * @param item 当前 Mission
     */
    public final void fixUrlHost(Mission item) {
        // String.replace swaps every occurrence of the old host text in the URL, not only the host
        // part.
        if (item == null || TextUtils.isEmpty(item.getUrl())) return;

        String originalUrl = item.getUrl();
        HttpUrl parsedUrl = HttpUrl.parse(originalUrl);
        AppLogger.logWithTag("URL地址测试===", "url02  =" + originalUrl);

        // A URL that HttpUrl cannot parse is left unchanged.
        if (parsedUrl != null) {
            String originHost = parsedUrl.host(); // 原始 host
            AppLogger.logWithTag("URL地址测试===", "host02  =" + originHost);

            if (!Constants.host.equals(originHost)) {
                String updatedUrl = originalUrl.replace(originHost, Constants.host);
                item.setUrl(updatedUrl);
            }
        }

        AppLogger.logWithTag("URL地址测试===", "mission.url02  =" + item.getUrl());
    }

    public void loadStatus() {

        if (data != null) {
            // A file already in the downloaded cache needs no subscription: a status with both
            // sizes equal is built, wrapped in Succeed and rendered directly.
            if (!DownloadedFileCache.getInstance().isDownloaded(data.getUrl())) {
                fixUrlHost(data);

                DebugLogger.log("下载测试  onAttach()  " + data.getUrl());
                // The previous subscription is disposed first, so a reused holder never listens to
                // two streams.
                releaseSubscription();
                // Updates are moved to the main thread because updateStatusView changes views.
                Disposable subscribe = subscription = RxDownload.INSTANCE.create(data, false)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Status>() {
                            @Override
                            public void accept(Status item) throws Exception {
                                DownloadListHolder.this.status = item;
                                updateStatusView(DownloadListHolder.this.status);
                            }
                        });
                // The subscription is also added to the adapter's shared container, so its owner
                // can dispose all rows at once; releaseSubscription disposes only this one.
                if (disposables != null) {
                    disposables.add(subscribe);
                }
            } else {
                long totalSize = 0;
                if (data.getUrl().contains("LRV")) {
                    totalSize = data.getSubSize();
                } else {
                    totalSize = data.getMainSize();
                }
                status = new Status(totalSize, totalSize, false);
                status = new Succeed(status);
                updateStatusView(status);
            }
        }
    }

    public void releaseSubscription() {
        // Only an active subscription is disposed, and the field keeps the disposed instance.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

}
