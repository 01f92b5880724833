/*
 * Side popup showing a media item's name, creation time, size and resolution. The constructor
 * inflates the layout once, styles the labels and fills the values from the MediaModel. Callers
 * then attach a dismiss listener and call showPopupWindow with an anchor view. onDismiss may be
 * called from any thread, because it hands the dismissal to the main thread when needed.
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
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PopwindowAlbumPhotoInfoBinding;

import java.util.Locale;

import handler.MainThreadHandler;

public class PhotoInfoPopWindow {
    /**
     * Null only if inflation never ran; every public method checks it before use.
     */
    private PopupWindow photoWindow;
    private PopwindowAlbumPhotoInfoBinding mPopWindowAlbumPhotoInfoBinding;

    public PhotoInfoPopWindow(Context context, MediaModel mediaModel) {
        createPopWindow(context, mediaModel);
    }

    private void createPopWindow(Context context, MediaModel mediaModel) {
        // The guard keeps layout inflation one-time if this method runs again, while the values
        // are refreshed either way.
        if (photoWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.popwindow_album_photo_info, null, false);
            mPopWindowAlbumPhotoInfoBinding = PopwindowAlbumPhotoInfoBinding.bind(view);
            // The window is as wide as its content and fills the parent's height, forming a
            // full-height panel that showPopupWindow docks at the end edge.
            photoWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            photoWindow.setOutsideTouchable(true);
            photoWindow.setAnimationStyle(R.style.album_detail_info);
            // Setting a background drawable together with outside-touchable lets a tap outside the
            // popup dismiss it.
            photoWindow.setBackgroundDrawable(new ColorDrawable());
            TypefaceUtils.applyMediumFont(context, mPopWindowAlbumPhotoInfoBinding.infoTitleTv);
            TypefaceUtils.applyRegularFont(context,
                    mPopWindowAlbumPhotoInfoBinding.fileNameTv,
                    mPopWindowAlbumPhotoInfoBinding.photoNameTv,
                    mPopWindowAlbumPhotoInfoBinding.fileCreateTimeTv,
                    mPopWindowAlbumPhotoInfoBinding.photoCreateTimeTv,
                    mPopWindowAlbumPhotoInfoBinding.fileSizeTv,
                    mPopWindowAlbumPhotoInfoBinding.photoSizeTv,
                    mPopWindowAlbumPhotoInfoBinding.fileResolutionTv,
                    mPopWindowAlbumPhotoInfoBinding.photoResolutionTv);
        }
        syncVideoInfo(mediaModel, context);
    }

    private void syncVideoInfo(MediaModel mediaModel, Context context) {
        if (mPopWindowAlbumPhotoInfoBinding != null) {
            mPopWindowAlbumPhotoInfoBinding.photoNameTv.setText(mediaModel.getOriginName());
            long createTime = mediaModel.getCreateDate();
            // The device language picks which date pattern to format with. Both results are split
            // on hyphens, and their first four pieces fill the same four-argument string resource,
            // so each pattern must yield at least four hyphen-separated fields.
            if (DeviceInfo.isChineseOrJapanese(mPopWindowAlbumPhotoInfoBinding.photoNameTv.getContext())) {
                String timeStr = DateUtils2.formatMillis(createTime, AppConfig2.ALBUM_INFO_CREATE_TIME);
                // A null formatted string leaves the create-time view unchanged.
                if (timeStr != null) {
                    String[] arrays = timeStr.split("-");
                    String timeC = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_file_create_time_format_1), arrays[0], arrays[1], arrays[2], arrays[3]);
                    mPopWindowAlbumPhotoInfoBinding.photoCreateTimeTv.setText(timeC);
                }
            } else {
                String timeStr = DateUtils2.formatMillis(createTime, AppConfig2.ALBUM_INFO_CREATE_TIME_EN);
                if (timeStr != null) {
                    String[] arrays = timeStr.split("-");
                    String timeC = String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_album_file_create_time_format_1), arrays[0], arrays[1], arrays[2], arrays[3]);
                    mPopWindowAlbumPhotoInfoBinding.photoCreateTimeTv.setText(timeC);
                }
            }
            float totalSize = mediaModel.getMainSize();
            // The size is treated as bytes and shown with two decimals in the largest unit it
            // reaches: 5242880 is at least 1048576, giving 5.00MB, while 512 gives 0.50KB.
            if (totalSize >= 1024f * 1024f * 1024f) {
                mPopWindowAlbumPhotoInfoBinding.photoSizeTv.setText(String.format(Locale.getDefault(), "%.2fGB", totalSize / (1024f * 1024f * 1024f)));
            } else if (1024f * 1024f <= totalSize) {
                mPopWindowAlbumPhotoInfoBinding.photoSizeTv.setText(String.format(Locale.getDefault(), "%.2fMB", totalSize / (1024f * 1024f)));
            } else {
                mPopWindowAlbumPhotoInfoBinding.photoSizeTv.setText(String.format(Locale.getDefault(), "%.2fKB", totalSize / 1024f));
            }
            // Both %d slots need integral width and height values.
            mPopWindowAlbumPhotoInfoBinding.photoResolutionTv.setText(String.format(Locale.getDefault(), "%d x %d", mediaModel.getWidth(), mediaModel.getHeight()));
        }
    }

    public boolean isShown() {
        if (photoWindow != null) {
            return photoWindow.isShowing();
        }
        return false;
    }

    /**
     * Dismissal is done on the main thread. From another thread it is posted, and the null check
     * is repeated when the posted task runs.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (photoWindow != null) {
                photoWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (photoWindow != null) {
                    photoWindow.dismiss();
                }
            });
        }
    }

    public void showPopupWindow(View view) {
        // Anchors the popup to the given view's window at the end edge, with no offset.
        if (!NullUtils.isNull(photoWindow)) {
            photoWindow.showAtLocation(view, Gravity.END, 0, 0);
        }
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        if (!NullUtils.isNull(photoWindow)) {
            photoWindow.setOnDismissListener(dismissListener);
        }
    }
}
