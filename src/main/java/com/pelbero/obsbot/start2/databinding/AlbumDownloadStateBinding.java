/*
 * Binds the album_download_state layout, exposing its progress bars, text views and image views
 * for one download side and one upload side, plus a dividing view. inflate builds the tree and
 * hands it to bind. bind resolves eighteen children by id, one after another, and stops at the
 * first one that is missing. The outer ConstraintLayout is also published as downloadCtl, so that
 * field and getRoot return the same object. Callers then update the views through the public
 * fields; the binding holds no other state.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class AlbumDownloadStateBinding implements ViewBinding {
  /**
   * The root of the inflated tree, fixed at construction and returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar downLoadProgress;

  @NonNull
  public final ConstraintLayout downloadCl;

  @NonNull
  public final TextView downloadCountTv;

  /**
   * Never looked up by id: bind fills it with the root view itself, so it is always the same
   * object as getRoot().
   */
  @NonNull
  public final ConstraintLayout downloadCtl;

  @NonNull
  public final ImageView downloadFailedIv;

  @NonNull
  public final ImageView downloadIv;

  @NonNull
  public final TextView downloadRemainderSizeTv;

  @NonNull
  public final TextView downloadStateTv;

  @NonNull
  public final TextView downloadTotalSizeTv;

  @NonNull
  public final ImageView goUploadPageIv;

  @NonNull
  public final ProgressBar upLoadProgress;

  @NonNull
  public final ConstraintLayout uploadCl;

  @NonNull
  public final TextView uploadCountTv;

  @NonNull
  public final ImageView uploadFailedIv;

  @NonNull
  public final ImageView uploadIv;

  @NonNull
  public final TextView uploadRemainderSizeTv;

  @NonNull
  public final TextView uploadStateTv;

  @NonNull
  public final TextView uploadTotalSizeTv;

  @NonNull
  public final View verticalLine;

  @NonNull
  public static AlbumDownloadStateBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no layout params to apply to the root, so the caller must
    // set them when adding the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDownloadStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView gives the same tree as
    // attaching directly. The difference is that bind always receives the layout root rather than
    // the parent. A true flag with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.album_download_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Parameters follow the field order one for one. Because downloadCtl and rootView are passed the
   * same object, swapping arguments of the same type would compile silently and bind the wrong
   * view.
   */
  private AlbumDownloadStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar downLoadProgress, @NonNull ConstraintLayout downloadCl,
      @NonNull TextView downloadCountTv, @NonNull ConstraintLayout downloadCtl,
      @NonNull ImageView downloadFailedIv, @NonNull ImageView downloadIv,
      @NonNull TextView downloadRemainderSizeTv, @NonNull TextView downloadStateTv,
      @NonNull TextView downloadTotalSizeTv, @NonNull ImageView goUploadPageIv,
      @NonNull ProgressBar upLoadProgress, @NonNull ConstraintLayout uploadCl,
      @NonNull TextView uploadCountTv, @NonNull ImageView uploadFailedIv,
      @NonNull ImageView uploadIv, @NonNull TextView uploadRemainderSizeTv,
      @NonNull TextView uploadStateTv, @NonNull TextView uploadTotalSizeTv,
      @NonNull View verticalLine) {
    this.rootView = rootView;
    this.downLoadProgress = downLoadProgress;
    this.downloadCl = downloadCl;
    this.downloadCountTv = downloadCountTv;
    this.downloadCtl = downloadCtl;
    this.downloadFailedIv = downloadFailedIv;
    this.downloadIv = downloadIv;
    this.downloadRemainderSizeTv = downloadRemainderSizeTv;
    this.downloadStateTv = downloadStateTv;
    this.downloadTotalSizeTv = downloadTotalSizeTv;
    this.goUploadPageIv = goUploadPageIv;
    this.upLoadProgress = upLoadProgress;
    this.uploadCl = uploadCl;
    this.uploadCountTv = uploadCountTv;
    this.uploadFailedIv = uploadFailedIv;
    this.uploadIv = uploadIv;
    this.uploadRemainderSizeTv = uploadRemainderSizeTv;
    this.uploadStateTv = uploadStateTv;
    this.uploadTotalSizeTv = uploadTotalSizeTv;
    this.verticalLine = verticalLine;
  }

  /**
   * The lookups run in the same order as the constructor parameters. At most one lookup fails,
   * since the first null ends the block, so the error reports only the first missing id even if
   * several are absent.
   */
  @NonNull
  public static AlbumDownloadStateBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the error below with the id last looked up.
    int id;
    missingId: {
      id = R.id.down_load_progress;
      ProgressBar downLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downLoadProgress == null) {
        break missingId;
      }

      id = R.id.download_cl;
      ConstraintLayout downloadCl = ViewBindings.findChildViewById(rootView, id);
      if (downloadCl == null) {
        break missingId;
      }

      id = R.id.download_count_tv;
      TextView downloadCountTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadCountTv == null) {
        break missingId;
      }

      // This takes no lookup and does not reassign id. A later missing view therefore still
      // reports its own id, never the root's.
      ConstraintLayout downloadCtl = (ConstraintLayout) rootView;

      id = R.id.download_failed_iv;
      ImageView downloadFailedIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadFailedIv == null) {
        break missingId;
      }

      id = R.id.download_iv;
      ImageView downloadIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.download_remainder_size_tv;
      TextView downloadRemainderSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadRemainderSizeTv == null) {
        break missingId;
      }

      id = R.id.download_state_tv;
      TextView downloadStateTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadStateTv == null) {
        break missingId;
      }

      id = R.id.download_total_size_tv;
      TextView downloadTotalSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadTotalSizeTv == null) {
        break missingId;
      }

      id = R.id.go_upload_page_iv;
      ImageView goUploadPageIv = ViewBindings.findChildViewById(rootView, id);
      if (goUploadPageIv == null) {
        break missingId;
      }

      id = R.id.up_load_progress;
      ProgressBar upLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (upLoadProgress == null) {
        break missingId;
      }

      id = R.id.upload_cl;
      ConstraintLayout uploadCl = ViewBindings.findChildViewById(rootView, id);
      if (uploadCl == null) {
        break missingId;
      }

      id = R.id.upload_count_tv;
      TextView uploadCountTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadCountTv == null) {
        break missingId;
      }

      id = R.id.upload_failed_iv;
      ImageView uploadFailedIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadFailedIv == null) {
        break missingId;
      }

      id = R.id.upload_iv;
      ImageView uploadIv = ViewBindings.findChildViewById(rootView, id);
      if (uploadIv == null) {
        break missingId;
      }

      id = R.id.upload_remainder_size_tv;
      TextView uploadRemainderSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadRemainderSizeTv == null) {
        break missingId;
      }

      id = R.id.upload_state_tv;
      TextView uploadStateTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadStateTv == null) {
        break missingId;
      }

      id = R.id.upload_total_size_tv;
      TextView uploadTotalSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadTotalSizeTv == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return means every one of the eighteen children was
      // found.
      id = R.id.vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      // The root is cast a second time here, so a non-ConstraintLayout root already fails at the
      // downloadCtl cast above with ClassCastException, before any of the later lookups run.
      return new AlbumDownloadStateBinding((ConstraintLayout) rootView, downLoadProgress,
          downloadCl, downloadCountTv, downloadCtl, downloadFailedIv, downloadIv,
          downloadRemainderSizeTv, downloadStateTv, downloadTotalSizeTv, goUploadPageIv,
          upLoadProgress, uploadCl, uploadCountTv, uploadFailedIv, uploadIv, uploadRemainderSizeTv,
          uploadStateTv, uploadTotalSizeTv, verticalLine);
    }
    // getResourceName turns the stored int back into a readable name. For example, a missing
    // upload_iv gives a message ending in package:id/upload_iv rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
