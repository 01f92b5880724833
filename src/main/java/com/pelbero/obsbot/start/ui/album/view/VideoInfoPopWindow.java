/*
 * Side popup showing a video's name, creation time, duration, size, resolution, frame rate and
 * codec. The constructor inflates the layout once, applies fonts to the labels and fills them from
 * the MediaModel. Callers then attach a dismiss listener and show the popup against an anchor
 * view. Dismissal can be requested from any thread and is carried out on the main thread.
 */
package com.pelbero.obsbot.start.ui.album.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.util2.AppConfig2;
import app.util2.DateUtils2;
import app.util2.DeviceInfo;
import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import com.pelbero.obsbot.start.ui.album.entity.MediaModel;
import com.pelbero.obsbot.start.ui.album.utils.TimeFormatUtils;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PopwindowAlbumVideoInfoBinding;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.Locale;

import handler.MainThreadHandler;

public class VideoInfoPopWindow {
    private PopupWindow videoWindow;
    private PopwindowAlbumVideoInfoBinding mPopWindowAlbumVideoInfoBinding;
    /**
     * Formats scaled frame rates with up to two decimals and no trailing zeros, using the default
     * locale's decimal separator.
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public VideoInfoPopWindow(Context context, MediaModel mediaModel) {
        createPopWindow(context, mediaModel);
    }

    private void createPopWindow(Context context, MediaModel mediaModel) {
        // Inflation and font setup run only while no window exists, but the values below are
        // refreshed on every call.
        if (videoWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.popwindow_album_video_info, null, false);
            mPopWindowAlbumVideoInfoBinding = PopwindowAlbumVideoInfoBinding.bind(view);
            // The window is as wide as its content and as high as its parent, and showPopupWindow
            // places it at the end edge, so it appears as a full-height side panel.
            videoWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoWindow.setOutsideTouchable(true);
            videoWindow.setAnimationStyle(R.style.album_detail_info);
            // An outside-touchable popup with a background drawable closes when the user taps
            // outside it.
            videoWindow.setBackgroundDrawable(new ColorDrawable());
            TypefaceUtils.applyMediumFont(context, mPopWindowAlbumVideoInfoBinding.infoTitleTv);
            TypefaceUtils.applyRegularFont(context,
                    mPopWindowAlbumVideoInfoBinding.fileNameTv,
                    mPopWindowAlbumVideoInfoBinding.videoNameTv,
                    mPopWindowAlbumVideoInfoBinding.fileCreateTimeTv,
                    mPopWindowAlbumVideoInfoBinding.videoCreateTimeTv,
                    mPopWindowAlbumVideoInfoBinding.fileDurationTv,
                    mPopWindowAlbumVideoInfoBinding.videoDurationTv,
                    mPopWindowAlbumVideoInfoBinding.fileSizeTv,
                    mPopWindowAlbumVideoInfoBinding.videoSizeTv,
                    mPopWindowAlbumVideoInfoBinding.fileResolutionTv,
                    mPopWindowAlbumVideoInfoBinding.videoResolutionTv,
                    mPopWindowAlbumVideoInfoBinding.fileFpsTv,
                    mPopWindowAlbumVideoInfoBinding.videoFpsTv,
                    mPopWindowAlbumVideoInfoBinding.fileCodeTv,
                    mPopWindowAlbumVideoInfoBinding.videoCodeTv);
        }
        syncVideoInfo(mediaModel, context);
    }

    private void syncVideoInfo(MediaModel mediaModel, Context context) {
        if (mPopWindowAlbumVideoInfoBinding != null) {
            mPopWindowAlbumVideoInfoBinding.videoNameTv.setText(mediaModel.getOriginName());
            long createTime = mediaModel.getCreateDate();
            // The language chooses the date pattern. Both results are split on hyphens, and their
            // first four pieces fill one four-argument string resource, so each pattern must
            // produce at least four hyphen-separated fields. A null result leaves the view
            // untouched.
            if (DeviceInfo.isChineseOrJapanese(mPopWindowAlbumVideoInfoBinding.videoNameTv.getContext())) {
                String timeStr = DateUtils2.formatDate(new Date(createTime), AppConfig2.ALBUM_INFO_CREATE_TIME);
                if (timeStr != null) {
                    String[] arrays = timeStr.split("-");
                    String timeC = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_file_create_time_format_1), arrays[0], arrays[1], arrays[2], arrays[3]);
                    mPopWindowAlbumVideoInfoBinding.videoCreateTimeTv.setText(timeC);
                }
            } else {
                String timeStr = DateUtils2.formatDate(new Date(createTime), AppConfig2.ALBUM_INFO_CREATE_TIME_EN);
                if (timeStr != null) {
                    String[] arrays = timeStr.split("-");
                    String timeC = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_file_create_time_format_1), arrays[0], arrays[1], arrays[2], arrays[3]);
                    mPopWindowAlbumVideoInfoBinding.videoCreateTimeTv.setText(timeC);
                }
            }
            long duration = mediaModel.getDuration();
            // The duration is read as milliseconds: 4000000 crosses the one-hour mark and gets
            // hours, while 90000 stays as minutes and seconds.
            mPopWindowAlbumVideoInfoBinding.videoDurationTv.setText(TimeFormatUtils.formatTime(duration));
            float totalSize = mediaModel.getMainSize();
            // The size is taken as bytes and shown at two decimals in the largest unit it reaches:
            // 2147483648 gives 2.00GB, 3145728 gives 3.00MB, and anything under 1048576 is shown
            // in KB.
            if (totalSize >= 1024f * 1024f * 1024f) {
                mPopWindowAlbumVideoInfoBinding.videoSizeTv.setText(String.format(Locale.getDefault(), "%.2fGB", totalSize / (1024f * 1024f * 1024f)));
            } else if (1024f * 1024f <= totalSize) {
                mPopWindowAlbumVideoInfoBinding.videoSizeTv.setText(String.format(Locale.getDefault(), "%.2fMB", totalSize / (1024f * 1024f)));
            } else {
                mPopWindowAlbumVideoInfoBinding.videoSizeTv.setText(String.format(Locale.getDefault(), "%.2fKB", totalSize / 1024f));
            }
            // The %d slots need integral width and height values.
            mPopWindowAlbumVideoInfoBinding.videoResolutionTv.setText(String.format(Locale.getDefault(), "%d x %d", mediaModel.getWidth(), mediaModel.getHeight()));
            int fps = mediaModel.getFrameRate();
            String tmp = String.valueOf(fps);
            // Values above 1000 are divided by 1000: 29970 shows as 29.97 and 30000 as 30, while
            // 1000 or less is shown unchanged.
            if (fps > 1000) {
                tmp = decimalFormat.format(fps / 1000f);
            }
            // The frame-rate text is inserted into a localized format string.
            String fpsC = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_video_fps), tmp);
            mPopWindowAlbumVideoInfoBinding.videoFpsTv.setText(fpsC);
            mPopWindowAlbumVideoInfoBinding.videoCodeTv.setText(mediaModel.getCodec());
        }
    }

    public boolean isShown() {
        if (videoWindow != null) {
            return videoWindow.isShowing();
        }
        return false;
    }

    /**
     * Dismisses directly on the main thread. Otherwise it posts the work there and checks the
     * window again when the task runs.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (videoWindow != null) {
                videoWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (videoWindow != null) {
                    videoWindow.dismiss();
                }
            });
        }
    }

    public void showPopupWindow(View view) {
        if (!NullUtils.isNull(videoWindow)) {
            // Skips the call when the popup is already visible, so repeated taps don't try to show
            // it twice.
            if (!videoWindow.isShowing()) {
                videoWindow.showAtLocation(view, Gravity.END, 0, 0);
            }
        }
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        // The listener is attached to the existing window; with no window the call does nothing.
        if (!NullUtils.isNull(videoWindow)) {
            videoWindow.setOnDismissListener(dismissListener);
        }
    }
}
