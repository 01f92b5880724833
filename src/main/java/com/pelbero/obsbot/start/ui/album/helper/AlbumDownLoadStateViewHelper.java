/*
 * Drives the album transfer status panel from progress beans that an activity-scoped view model
 * delivers; the panel is inflated on first use and has a download column and an upload column. The
 * constructor registers this helper as the model's observer and creates the download and upload
 * task handles. showDownloadStateView and showUploadStateView add bits to downAndUpStatus (1
 * download, 2 upload, 3 both) and start the matching handle. On each onChanged call the bean's
 * state decides whether progress and counts are refreshed, completion or failure text is shown, or
 * the mode narrows after a failure. The whole panel slides in and out through view animations.
 */
package com.pelbero.obsbot.start.ui.album.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.start.ui.album.entity.AlbumDownLoadProgressBean;
import com.pelbero.obsbot.start.ui.album.entity.REMO_CAMERA_CU_EVENT_e;
import com.pelbero.obsbot.start.ui.album.inter.DownloadStateType;
import com.pelbero.obsbot.start.ui.album.inter.DownloadTaskHandle;
import com.pelbero.obsbot.start.ui.album.inter.UploadTaskHandle;
import com.pelbero.obsbot.start.ui.album.viewmodel.AlbumDownLoadStateViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityAlbumMainBinding;
import com.pelbero.obsbot.start2.databinding.AlbumDownloadStateBinding;

import listener.OnItemClickListener;

import java.util.Locale;

import eventbus.LiveEventBus;

import app.util2.TypefaceUtils;

public class AlbumDownLoadStateViewHelper implements Observer<AlbumDownLoadProgressBean> {
    /**
     * Null until checkAndInit inflates the stub; every method that touches views assumes that has
     * already happened.
     */
    private AlbumDownloadStateBinding albumDownloadStateBinding;
    private final OnItemClickListener mOnItemClickListener;
    /**
     * Scoped to the activity through ViewModelProvider, so any other caller in the same activity
     * that asks for this class gets this instance.
     */
    private AlbumDownLoadStateViewModel albumDownLoadStateViewModel;
    private DownloadTaskHandle mDownloadTaskHandle;
    private UploadTaskHandle mUploadTaskHandle;
    private final ActivityAlbumMainBinding activityAlbumMainBinding;
    /**
     * Transfer mode used as a two-bit set: 0 none, 1 download, 2 upload, 3 both. Only
     * showDownloadStateView and showUploadStateView add bits, and only hideDownloadCount removes
     * them.
     */
    private int downAndUpStatus = 0;
    /**
     * Set while the exit animation plays so that repeated hide requests do not restart it;
     * onAnimationEnd clears it.
     */
    private boolean isAnimationRunning=false;

    public AlbumDownLoadStateViewHelper(ActivityAlbumMainBinding activityAlbumMainBinding, OnItemClickListener mOnItemClickListener) {
        this.activityAlbumMainBinding = activityAlbumMainBinding;
        this.mOnItemClickListener = mOnItemClickListener;
        // Because registration happens here, updates can arrive before any show*StateView call,
        // while the mode is still 0.
        observerStatus();
    }

    @Override
    public void onChanged(AlbumDownLoadProgressBean albumDownLoadProgressBean) {
        UnitTest.logTemp(UnitTest.MULTI_TAG, downAndUpStatus + "  ,upload onChanged() " + albumDownLoadProgressBean);
        // A null bean is ignored without inflating the panel.
        if (albumDownLoadProgressBean == null) return;
        // Inflates the panel before any branch touches its views; once the binding exists, later
        // calls return at once.
        checkAndInit();
        // States 1 to 3 are handled as in progress, 4 as a finished batch and 5 as a failure; any
        // other value leaves the panel untouched after inflation.
        switch (albumDownLoadProgressBean.getCurrentState()) {
            case 1:
            case 2:
            case 3:
                syncProgressViews(albumDownLoadProgressBean);
                if (!albumDownLoadProgressBean.isUpload()) {
                    setDownloadCount(albumDownLoadProgressBean.getTaskSize());
                } else {
                    setUploadCount(albumDownLoadProgressBean.getTaskSize());
                }
                // Clears failure icons and texts left over from an earlier run, because the mode
                // says a side is active again.
                hideFailedStates(albumDownLoadProgressBean.isUpload(), albumDownLoadProgressBean.getErrorCode());
                showDownloadHandleView();
                // Puts the arrow icon back, since the failure paths in showFailedStates may have
                // swapped in the delete icon.
                albumDownloadStateBinding.goUploadPageIv.setImageResource(R.mipmap.btn_next_n);
                break;
            //已完成全部下载
            case 4:
                // With no failures and no remaining tasks this shows the complete text and may
                // collapse the panel; otherwise it shows the failure text for the current mode.
                showFailedStates(albumDownLoadProgressBean);
                showDownloadHandleView();

                // Only a side that runs alone has its progress hidden here; in mode 3,
                // showDownloadHandleView already hides both bars.
                if (downAndUpStatus == 1) {
                    hideProgressViews();
                } else if (downAndUpStatus == 2) {
                    // An out-of-space error keeps the upload bar visible, and only the size texts
                    // are hidden.
                    hideUploadProgressViews(albumDownLoadProgressBean.getErrorCode() != REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NOT_SPACE.getValue());
                }
                break;
            //显示失败
            case 5:
                // The failing side's progress views go first; the failure icon and text are filled
                // in next.
                if (!albumDownLoadProgressBean.isUpload()) {
                    hideProgressViews();
                } else {
                    hideUploadProgressViews(albumDownLoadProgressBean.getErrorCode() != REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NOT_SPACE.getValue());
                }
                // Runs after showFailedStates, so the failure text is chosen with the mode that
                // was active when this side failed.
                showFailedStates(albumDownLoadProgressBean);
                // Removes the failed side from the mode and hides that side's count badge.
                hideDownloadCount(albumDownLoadProgressBean.isUpload());
                albumDownloadStateBinding.goUploadPageIv.setImageResource(R.mipmap.btn_next_n);
                break;
        }
    }

    private void hideDownloadCount(boolean isUpload) {
        // When only one side is running, its failure leaves nothing active, so the mode resets to
        // 0 whichever side failed.
        if (downAndUpStatus == 1 || downAndUpStatus == 2) {
            downAndUpStatus = 0;
        } else if (downAndUpStatus == 3 && isUpload) {
            downAndUpStatus = 1;
        } else if (downAndUpStatus == 3) {
            downAndUpStatus = 2;
        }

        if (!isUpload) {
            hideOrShowView(albumDownloadStateBinding.downloadCountTv, View.GONE);
        } else {
            hideOrShowView(albumDownloadStateBinding.uploadCountTv, View.GONE);
        }
    }

    /**
     * Slides the whole panel out. It returns early when an exit animation is already playing, when
     * the panel is not inflated, or when it is already gone.
     */
    private void hideDownloadHandleView() {
        if(isAnimationRunning)return;
        if (albumDownloadStateBinding == null) return;
        if (albumDownloadStateBinding.downloadCtl.getVisibility() == View.GONE) return;
        // The flag is set before the animation starts, so a call arriving mid-animation returns at
        // the first guard.
        isAnimationRunning=true;
        Animation anime = AnimationUtils.loadAnimation(albumDownloadStateBinding.downloadCtl.getContext(), R.anim.album_category_out);
        anime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The container turns GONE only when the animation ends, so until then it still
                // reports VISIBLE.
                hideOrShowView(albumDownloadStateBinding.downloadCtl, View.GONE);
                // Detaches the finished animation from the container before the flag is released.
                albumDownloadStateBinding.downloadCtl.setAnimation(null);
                isAnimationRunning=false;
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        albumDownloadStateBinding.downloadCtl.startAnimation(anime);
    }

    /**
     * Hides failure leftovers for the sides the current mode covers. Mode 1 or 3 clears the
     * download failure icon and text, and mode 2 clears the upload ones.
     */
    private void hideFailedStates(boolean isUpload, int errorCode) {
        if (downAndUpStatus == 1 || downAndUpStatus == 3) {
            hideOrShowView(albumDownloadStateBinding.downloadFailedIv, View.GONE);
            hideOrShowView(albumDownloadStateBinding.downloadStateTv, View.GONE);
        }
        if (downAndUpStatus == 2) {
            hideOrShowView(albumDownloadStateBinding.uploadFailedIv, View.GONE);
            hideOrShowView(albumDownloadStateBinding.uploadStateTv, View.GONE);
        }
        // For an upload update in mode 3, the upload status text stays only when the error code is
        // the network-failure one; any other code hides it.
        if (downAndUpStatus == 3 && isUpload) {
            if (errorCode != REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NETWORK_FAILED.getValue()) {
                hideOrShowView(albumDownloadStateBinding.uploadStateTv, View.GONE);
            }
        }
    }

    /**
     * Skips setVisibility when the view is null or already has the wanted visibility, so repeated
     * updates cause no redundant layout requests.
     */
    private void hideOrShowView(View v, int downloadVisible) {
        if (v != null && v.getVisibility() != downloadVisible)
            v.setVisibility(downloadVisible);
    }

    private void hideProgressViews() {
        hideOrShowView(albumDownloadStateBinding.downLoadProgress, View.GONE);
        hideOrShowView(albumDownloadStateBinding.downloadTotalSizeTv, View.GONE);
        hideOrShowView(albumDownloadStateBinding.downloadRemainderSizeTv, View.GONE);
    }

    /**
     * When needHideProcess is false, as with the out-of-space error, only the size texts are
     * hidden and the bar stays on screen.
     */
    private void hideUploadProgressViews(boolean needHideProcess) {
        if (needHideProcess) {
            hideOrShowView(albumDownloadStateBinding.upLoadProgress, View.GONE);
        }
        hideOrShowView(albumDownloadStateBinding.uploadTotalSizeTv, View.GONE);
        hideOrShowView(albumDownloadStateBinding.uploadRemainderSizeTv, View.GONE);
    }

    /**
     * Runs once from the constructor; the null check keeps the model, observer and handles from
     * being created twice.
     */
    private void observerStatus() {
        if (albumDownLoadStateViewModel == null) {
            Context context = activityAlbumMainBinding.getRoot().getContext();
            // If the root context is not an AppCompatActivity, no observer is registered and both
            // task handles stay null, so the start and stop methods below must not be called.
            if (context instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) context;
                albumDownLoadStateViewModel = new ViewModelProvider(appCompatActivity).get(AlbumDownLoadStateViewModel.class);
                albumDownLoadStateViewModel.addStatusObservable(appCompatActivity, this);
                mDownloadTaskHandle = new DownloadTaskHandle(albumDownLoadStateViewModel);
                mUploadTaskHandle = new UploadTaskHandle(albumDownLoadStateViewModel);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setDownloadCount(int taskSize) {
        hideOrShowView(albumDownloadStateBinding.downloadCountTv, View.VISIBLE);
        // Counts above 99 are capped for the badge: 150 shows "99+", while 42 is formatted with
        // the default locale as "42".
        if (taskSize > 99) {
            albumDownloadStateBinding.downloadCountTv.setText("99+");
        } else {
            albumDownloadStateBinding.downloadCountTv.setText(String.format(Locale.getDefault(), "%d", taskSize));
        }
        // An active side has no failure, so its failure icon is hidden whenever the count is
        // shown.
        hideOrShowView(albumDownloadStateBinding.downloadFailedIv, View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void setUploadCount(int taskSize) {
        hideOrShowView(albumDownloadStateBinding.uploadCountTv, View.VISIBLE);
        if (taskSize > 99) {
            albumDownloadStateBinding.uploadCountTv.setText("99+");
        } else {
            albumDownloadStateBinding.uploadCountTv.setText(String.format(Locale.getDefault(), "%d", taskSize));
        }
        hideOrShowView(albumDownloadStateBinding.uploadFailedIv, View.GONE);
    }

    /**
     * Renders the end state of one side. Zero failures and zero remaining tasks count as complete;
     * anything else is treated as a failure. The context is taken from whichever progress view
     * matches the bean's side.
     */
    private void showFailedStates(AlbumDownLoadProgressBean albumDownLoadProgressBean) {
        Context context;
        if (!albumDownLoadProgressBean.isUpload()) {
            context = albumDownloadStateBinding.downLoadProgress.getContext();
            hideOrShowView(albumDownloadStateBinding.downloadCountTv, View.GONE);
        } else {
            context = albumDownloadStateBinding.upLoadProgress.getContext();
            hideOrShowView(albumDownloadStateBinding.uploadCountTv, View.GONE);
        }
        if (albumDownLoadProgressBean.getFailedCount() == 0 && albumDownLoadProgressBean.getTaskSize() == 0) {
            if (!albumDownLoadProgressBean.isUpload()) {
                hideOrShowView(albumDownloadStateBinding.downloadStateTv, View.VISIBLE);
                hideOrShowView(albumDownloadStateBinding.downloadFailedIv, View.GONE);
                albumDownloadStateBinding.downloadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_album_download_state_complete);
                hideProgressViews();
            } else {
                hideOrShowView(albumDownloadStateBinding.uploadStateTv, View.VISIBLE);
                hideOrShowView(albumDownloadStateBinding.uploadFailedIv, View.GONE);
                albumDownloadStateBinding.uploadStateTv.setText(com.pelbero.obsbot.res.R.string.activity_album_upload_state_complete);
                // The out-of-space error keeps the upload bar visible here as well, matching
                // onChanged.
                hideUploadProgressViews(!(albumDownLoadProgressBean.getErrorCode() == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NOT_SPACE.getValue()));
            }
            Logger.d(UnitTest.MULTI_TAG + "  upload  isUpload=" + albumDownLoadProgressBean.isUpload() + ", downAndUpStatus=" + downAndUpStatus + "  ");
            // Modes 0 and 3 slide the whole panel out, so in mode 3 one side completing removes
            // both columns. In modes 1 and 2 the panel stays and only the other column and the
            // divider are hidden.
            if (downAndUpStatus == 0 || downAndUpStatus == 3) {
                hideDownloadHandleView();
            } else if (downAndUpStatus == 1) {
                hideOrShowView(albumDownloadStateBinding.uploadCl, View.GONE);
                hideOrShowView(albumDownloadStateBinding.verticalLine, View.GONE);
            } else if (downAndUpStatus == 2) {
                hideOrShowView(albumDownloadStateBinding.downloadCl, View.GONE);
                hideOrShowView(albumDownloadStateBinding.verticalLine, View.GONE);
            }
        } else {
            if (!albumDownLoadProgressBean.isUpload()) {
                hideOrShowView(albumDownloadStateBinding.downloadFailedIv, View.VISIBLE);
                hideOrShowView(albumDownloadStateBinding.downloadTotalSizeTv, View.GONE);
                hideOrShowView(albumDownloadStateBinding.downloadRemainderSizeTv, View.GONE);
            } else {
                hideOrShowView(albumDownloadStateBinding.uploadFailedIv, View.VISIBLE);
                hideOrShowView(albumDownloadStateBinding.uploadTotalSizeTv, View.GONE);
                hideOrShowView(albumDownloadStateBinding.uploadRemainderSizeTv, View.GONE);
                // Every upload failure posts the cancel-all event on this bus channel, whatever
                // the mode.
                LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_UPLOAD_0x304", Integer.class)
                        .post(REMO_CAMERA_CU_EVENT_e.MY_EVENT_CANCEL_ALL_TASKS.getValue());
            }
            if (downAndUpStatus == 3) {
                // The failed and look strings are joined into one pattern before the failed count
                // is substituted, so in mode 3 the download text carries the look suffix without
                // colour.
                String notDownloadTaskStateText = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_download_state_failed) + context.getString(com.pelbero.obsbot.res.R.string.look), albumDownLoadProgressBean.getFailedCount());
                if (!albumDownLoadProgressBean.isUpload()) {
                    hideOrShowView(albumDownloadStateBinding.downloadStateTv, View.VISIBLE);
                    albumDownloadStateBinding.downloadStateTv.setText(notDownloadTaskStateText);
                } else {
                    hideOrShowView(albumDownloadStateBinding.uploadStateTv, View.VISIBLE);
                    // Here the upload failure count is passed as a string, while the download text
                    // receives an int.
                    notDownloadTaskStateText = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_upload_state_failed), albumDownLoadProgressBean.getFailedCount() + "");
                    if (albumDownLoadProgressBean.getErrorCode() == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NOT_SPACE.getValue()) {
                        // The remainder is divided by 1024 * 1024 to give megabytes; for example,
                        // 52,428,800 becomes 50.
                        notDownloadTaskStateText = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_upload_not_space_text3), albumDownLoadProgressBean.getRemainderSize() / (1024 * 1024));
                    }
                    String look = context.getString(com.pelbero.obsbot.res.R.string.look);
                    SpannableStringBuilder builder = new SpannableStringBuilder(notDownloadTaskStateText + "  " + look);
                    ForegroundColorSpan red = new ForegroundColorSpan(context.getResources().getColor(R.color.remo_red));
                    // The red span covers only the trailing look text. For a 20-character message
                    // and a 4-character look, the builder is 26 long and the span runs from 22 to
                    // 26.
                    builder.setSpan(red, builder.length() - look.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    albumDownloadStateBinding.uploadStateTv.setText(builder);
                }
            } else if (downAndUpStatus == 2) {
                hideOrShowView(albumDownloadStateBinding.uploadStateTv, View.VISIBLE);
                String uploadText = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_upload_state_failed), albumDownLoadProgressBean.getFailedCount() + "");
                if (albumDownLoadProgressBean.getErrorCode() == REMO_CAMERA_CU_EVENT_e.REMO_CAMERA_CU_EVENT_NOT_SPACE.getValue()) {
                    uploadText = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_upload_not_space_text3), albumDownLoadProgressBean.getRemainderSize() / (1024 * 1024));
                }
                String look = context.getString(com.pelbero.obsbot.res.R.string.look);
                SpannableStringBuilder builder = new SpannableStringBuilder(uploadText + "  " + look);
                ForegroundColorSpan red = new ForegroundColorSpan(context.getResources().getColor(R.color.remo_red));
                builder.setSpan(red, builder.length() - look.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                albumDownloadStateBinding.uploadStateTv.setText(builder);
                // The delete icon survives only a state 4 update, because the state 5 branch in
                // onChanged sets the arrow again right after this call.
                albumDownloadStateBinding.goUploadPageIv.setImageResource(R.mipmap.album_download_delete);
            } else if (downAndUpStatus == 1) {
                // In download-only mode the failure text has no look suffix and no colour span.
                hideOrShowView(albumDownloadStateBinding.downloadStateTv, View.VISIBLE);
                String notDownloadTaskStateText = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_download_state_failed), albumDownLoadProgressBean.getFailedCount());
                albumDownloadStateBinding.downloadStateTv.setText(notDownloadTaskStateText);
                albumDownloadStateBinding.goUploadPageIv.setImageResource(R.mipmap.album_download_delete);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void syncProgressViews(@NonNull AlbumDownLoadProgressBean albumDownLoadProgressBean) {
        if (!albumDownLoadProgressBean.isUpload()) {
            hideOrShowView(albumDownloadStateBinding.downLoadProgress, View.VISIBLE);
            hideOrShowView(albumDownloadStateBinding.downloadTotalSizeTv, View.VISIBLE);
            hideOrShowView(albumDownloadStateBinding.downloadRemainderSizeTv, View.VISIBLE);
            // Bytes are divided by 1024 before the int cast, so the bar's max and progress are in
            // kilobytes; 5,368,709,120 bytes gives a max of 5,242,880.
            int totalSize = (int) (albumDownLoadProgressBean.getTotalSize() / 1024);
            int downLoadSize = (int) (albumDownLoadProgressBean.getDownloadedSize() / 1024);
            albumDownloadStateBinding.downLoadProgress.setMax(totalSize);
            albumDownloadStateBinding.downLoadProgress.setProgress(downLoadSize);
            Context context = albumDownloadStateBinding.downLoadProgress.getContext();
            // totalSize is already in kilobytes, so one more division gives megabytes: 5,242,880
            // becomes "5120.00", with the decimal separator set by the default locale.
            String downloadTotalSizeTv = String.format(Locale.getDefault(), "%.2f", totalSize / 1024f);
            // The remainder goes from bytes to megabytes with two divisions: 1,572,864 bytes shows
            // as "1.50".
            String downloadRemainderSizeTv = String.format(Locale.getDefault(), "%.2f", (albumDownLoadProgressBean.getRemainderSize() / 1024f) / 1024f);
            String downloadTotalSizeText = String.format(Locale.getDefault(), context.getString(R.string.activity_album_download_total_size), downloadTotalSizeTv);
            String downloadRemainderSizeText = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_download_remainder_size_1), downloadRemainderSizeTv);
            albumDownloadStateBinding.downloadTotalSizeTv.setText(downloadTotalSizeText);
            albumDownloadStateBinding.downloadRemainderSizeTv.setText(downloadRemainderSizeText);
            UnitTest.logTemp(UnitTest.MULTI_TAG, "download downloadTotalSizeTv=" + downloadTotalSizeText + " ,downloadRemainderSizeTv="
                    + downloadRemainderSizeText + " ,TaskSize=" + albumDownLoadProgressBean.getTaskSize());
            // For the paused state the size figure is replaced by the paused label; the bar keeps
            // its last progress.
            if (albumDownLoadProgressBean.getCurrentState() == DownloadStateType.PAUSED) {
                albumDownloadStateBinding.downloadRemainderSizeTv.setText(com.pelbero.obsbot.res.R.string.activity_album_download_state_paused);
            }
        } else {
            hideOrShowView(albumDownloadStateBinding.upLoadProgress, View.VISIBLE);
            hideOrShowView(albumDownloadStateBinding.uploadTotalSizeTv, View.VISIBLE);
            hideOrShowView(albumDownloadStateBinding.uploadRemainderSizeTv, View.VISIBLE);
            // Same kilobyte scaling as the download branch, so the upload bar's max and progress
            // use the same units.
            int totalSize = (int) (albumDownLoadProgressBean.getTotalSize() / 1024);
            int downLoadSize = (int) (albumDownLoadProgressBean.getDownloadedSize() / 1024);
            albumDownloadStateBinding.upLoadProgress.setMax(totalSize);
            albumDownloadStateBinding.upLoadProgress.setProgress(downLoadSize);
            Context context = albumDownloadStateBinding.upLoadProgress.getContext();
            String uploadTotalSizeTv = String.format(Locale.getDefault(), "%.2f", totalSize / 1024f);
            String uploadRemainderSizeTv = String.format(Locale.getDefault(), "%.2f", (albumDownLoadProgressBean.getRemainderSize() / 1024f) / 1024f);
            String downloadTotalSizeText = String.format(Locale.getDefault(), context.getString(R.string.activity_album_download_total_size), uploadTotalSizeTv);
            String downloadRemainderSizeText = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_download_remainder_size_1), uploadRemainderSizeTv);
            albumDownloadStateBinding.uploadTotalSizeTv.setText(downloadTotalSizeText);
            albumDownloadStateBinding.uploadRemainderSizeTv.setText(downloadRemainderSizeText);
            UnitTest.logTemp(UnitTest.MULTI_TAG, "upload update uploadTotalSizeTv=" + downloadTotalSizeText + " ,uploadRemainderSizeTv="
                    + downloadRemainderSizeText + " ,TaskSize=" + albumDownLoadProgressBean.getTaskSize());
            if (albumDownLoadProgressBean.getCurrentState() == DownloadStateType.PAUSED) {
                albumDownloadStateBinding.uploadRemainderSizeTv.setText(com.pelbero.obsbot.res.R.string.activity_album_download_state_paused);
            }
        }
    }

    /**
     * Inflates the panel layout, applies fonts and wires the click listeners. The null check makes
     * every call after the first a no-op, so the stub is inflated only once.
     */
    public void checkAndInit() {
        if (albumDownloadStateBinding != null) return;
        albumDownloadStateBinding = AlbumDownloadStateBinding.bind(activityAlbumMainBinding.downloadCtl.inflate());
        Context context = albumDownloadStateBinding.getRoot().getContext();
        TypefaceUtils.applyMediumFont(context,
                albumDownloadStateBinding.downloadCountTv,
                albumDownloadStateBinding.uploadCountTv);
        TypefaceUtils.applyRegularFont(context,
                albumDownloadStateBinding.downloadStateTv,
                albumDownloadStateBinding.downloadRemainderSizeTv,
                albumDownloadStateBinding.downloadTotalSizeTv,
                albumDownloadStateBinding.uploadRemainderSizeTv,
                albumDownloadStateBinding.uploadTotalSizeTv);
        // The panel is shown as soon as it is inflated, with its columns set by the current mode.
        showDownloadHandleView();
        // The arrow click reports the current mode as the position, so the listener can tell
        // download, upload or both apart.
        albumDownloadStateBinding.goUploadPageIv.setOnClickListener(v -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(v, downAndUpStatus);
        });
        // A click anywhere else on the container always reports 0.
        albumDownloadStateBinding.downloadCtl.setOnClickListener(v -> {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(v, 0);
        });
    }

    public int getDownAndUpStatus() {
        return downAndUpStatus;
    }

    public void showDownloadHandleView() {
        // The mode branches use the binding before the null check further down, so a call with a
        // nonzero mode needs checkAndInit to have run. Mode 1 shows only the download column and
        // mode 2 only the upload column. Mode 3 shows both columns with the divider and hides both
        // bars.
        if (downAndUpStatus == 1) {
            albumDownloadStateBinding.downloadCl.setVisibility(View.VISIBLE);
            albumDownloadStateBinding.downLoadProgress.setVisibility(View.VISIBLE);
            albumDownloadStateBinding.verticalLine.setVisibility(View.GONE);
            albumDownloadStateBinding.uploadCl.setVisibility(View.GONE);
        } else if (downAndUpStatus == 2) {
            albumDownloadStateBinding.downloadCl.setVisibility(View.GONE);
            albumDownloadStateBinding.verticalLine.setVisibility(View.GONE);
            albumDownloadStateBinding.uploadCl.setVisibility(View.VISIBLE);
            albumDownloadStateBinding.upLoadProgress.setVisibility(View.VISIBLE);
        } else if (downAndUpStatus == 3) {
            albumDownloadStateBinding.downloadCl.setVisibility(View.VISIBLE);
            albumDownloadStateBinding.verticalLine.setVisibility(View.VISIBLE);
            albumDownloadStateBinding.uploadCl.setVisibility(View.VISIBLE);
            albumDownloadStateBinding.upLoadProgress.setVisibility(View.GONE);
            albumDownloadStateBinding.downLoadProgress.setVisibility(View.GONE);
        }
        if (albumDownloadStateBinding == null) return;
        // An already visible container gets no entry animation; this also holds during an exit
        // animation, because GONE is applied only when that animation ends.
        if (albumDownloadStateBinding.downloadCtl.getVisibility() == View.VISIBLE) return;
        hideOrShowView(albumDownloadStateBinding.downloadCtl, View.VISIBLE);
        Animation anime = AnimationUtils.loadAnimation(albumDownloadStateBinding.downloadCountTv.getContext(), R.anim.album_category_in);
        anime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaches the finished entry animation so the container holds no stale animation.
                albumDownloadStateBinding.downloadCtl.setAnimation(null);
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        albumDownloadStateBinding.downloadCtl.startAnimation(anime);
    }

    /**
     * Adds the download bit: 0 becomes 1 and 2 becomes 3, while 1 and 3 stay as they are.
     */
    public void showDownloadStateView() {
        if (downAndUpStatus == 0 || downAndUpStatus == 1) {
            downAndUpStatus = 1;
        } else if (downAndUpStatus == 2 || downAndUpStatus == 3) {
            downAndUpStatus = 3;
        }
        // Needs the handle created in observerStatus; the panel itself changes only when the
        // resulting updates reach onChanged.
        mDownloadTaskHandle.startCheckHandler();
    }

    public void showUploadStateView(int isAutoUpload) {
        // Adds the upload bit: 0 becomes 2 and 1 becomes 3, while 2 and 3 stay as they are.
        if (downAndUpStatus == 0 || downAndUpStatus == 2) {
            downAndUpStatus = 2;
        } else if (downAndUpStatus == 1 || downAndUpStatus == 3) {
            downAndUpStatus = 3;
        }
        // isAutoUpload is passed to the upload handle unchanged.
        mUploadTaskHandle.startCheckHandlerUpload(isAutoUpload);
    }

    /**
     * Stops only the download handle; the mode and the panel stay as they are.
     */
    public void stopSyncDownloadStatus() {
        mDownloadTaskHandle.stopCheckHandler();
    }

    /**
     * Stops only the upload handle; downAndUpStatus is not changed.
     */
    public void stopSyncUploadStatus() {
        mUploadTaskHandle.stopCheckHandler();
    }
}
