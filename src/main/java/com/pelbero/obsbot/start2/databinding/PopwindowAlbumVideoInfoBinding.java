/*
 * Inflates or binds popwindow_album_video_info and keeps typed references to its fifteen text
 * views under a ConstraintLayout root: seven prefixed file, seven prefixed video and one title.
 * Each inflate overload ends in bind, which resolves the ids one by one and builds the binding
 * only after all fifteen are found. Otherwise it throws with the name of the first missing id.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

/**
 * View binding for popwindow_album_video_info: every child view is required, and bind fails if one is
 * absent.
 */
public final class PopwindowAlbumVideoInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and non-null once constructed, because bind passes only views it
   * has checked, so callers can read them without null checks.
   */
  @NonNull
  public final TextView fileCodeTv;

  @NonNull
  public final TextView fileCreateTimeTv;

  @NonNull
  public final TextView fileDurationTv;

  @NonNull
  public final TextView fileFpsTv;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final TextView fileResolutionTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final TextView infoTitleTv;

  @NonNull
  public final TextView videoCodeTv;

  @NonNull
  public final TextView videoCreateTimeTv;

  @NonNull
  public final TextView videoDurationTv;

  @NonNull
  public final TextView videoFpsTv;

  @NonNull
  public final TextView videoNameTv;

  @NonNull
  public final TextView videoResolutionTv;

  @NonNull
  public final TextView videoSizeTv;

  /**
   * Fifteen TextView parameters in a row means a swapped pair still compiles, so any change here
   * must be mirrored in the argument list of bind.
   */
  private PopwindowAlbumVideoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fileCodeTv, @NonNull TextView fileCreateTimeTv,
      @NonNull TextView fileDurationTv, @NonNull TextView fileFpsTv, @NonNull TextView fileNameTv,
      @NonNull TextView fileResolutionTv, @NonNull TextView fileSizeTv,
      @NonNull TextView infoTitleTv, @NonNull TextView videoCodeTv,
      @NonNull TextView videoCreateTimeTv, @NonNull TextView videoDurationTv,
      @NonNull TextView videoFpsTv, @NonNull TextView videoNameTv,
      @NonNull TextView videoResolutionTv, @NonNull TextView videoSizeTv) {
    this.rootView = rootView;
    this.fileCodeTv = fileCodeTv;
    this.fileCreateTimeTv = fileCreateTimeTv;
    this.fileDurationTv = fileDurationTv;
    this.fileFpsTv = fileFpsTv;
    this.fileNameTv = fileNameTv;
    this.fileResolutionTv = fileResolutionTv;
    this.fileSizeTv = fileSizeTv;
    this.infoTitleTv = infoTitleTv;
    this.videoCodeTv = videoCodeTv;
    this.videoCreateTimeTv = videoCreateTimeTv;
    this.videoDurationTv = videoDurationTv;
    this.videoFpsTv = videoFpsTv;
    this.videoNameTv = videoNameTv;
    this.videoResolutionTv = videoResolutionTv;
    this.videoSizeTv = videoSizeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowAlbumVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowAlbumVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView below, which needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popwindow_album_video_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowAlbumVideoInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the return, and id is updated before
    // each lookup so it always names the view that was not found.
    missingId: {
      // Lookups go in id-name order: the file ones, then info_title, then the video ones. With
      // several views absent, the message names the first in this sequence.
      id = R.id.file_code_tv;
      TextView fileCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileCodeTv == null) {
        break missingId;
      }

      id = R.id.file_create_time_tv;
      TextView fileCreateTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileCreateTimeTv == null) {
        break missingId;
      }

      id = R.id.file_duration_tv;
      TextView fileDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (fileDurationTv == null) {
        break missingId;
      }

      id = R.id.file_fps_tv;
      TextView fileFpsTv = ViewBindings.findChildViewById(rootView, id);
      if (fileFpsTv == null) {
        break missingId;
      }

      id = R.id.file_name_tv;
      TextView fileNameTv = ViewBindings.findChildViewById(rootView, id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = R.id.file_resolution_tv;
      TextView fileResolutionTv = ViewBindings.findChildViewById(rootView, id);
      if (fileResolutionTv == null) {
        break missingId;
      }

      id = R.id.file_size_tv;
      TextView fileSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeTv == null) {
        break missingId;
      }

      // info_title_tv sits between the file and video groups, so a missing title is reported only
      // if all seven file views were found.
      id = R.id.info_title_tv;
      TextView infoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleTv == null) {
        break missingId;
      }

      id = R.id.video_code_tv;
      TextView videoCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (videoCodeTv == null) {
        break missingId;
      }

      id = R.id.video_create_time_tv;
      TextView videoCreateTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (videoCreateTimeTv == null) {
        break missingId;
      }

      id = R.id.video_duration_tv;
      TextView videoDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTv == null) {
        break missingId;
      }

      id = R.id.video_fps_tv;
      TextView videoFpsTv = ViewBindings.findChildViewById(rootView, id);
      if (videoFpsTv == null) {
        break missingId;
      }

      id = R.id.video_name_tv;
      TextView videoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (videoNameTv == null) {
        break missingId;
      }

      id = R.id.video_resolution_tv;
      TextView videoResolutionTv = ViewBindings.findChildViewById(rootView, id);
      if (videoResolutionTv == null) {
        break missingId;
      }

      id = R.id.video_size_tv;
      TextView videoSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (videoSizeTv == null) {
        break missingId;
      }

      // The root is cast unchecked to ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has succeeded.
      return new PopwindowAlbumVideoInfoBinding((ConstraintLayout) rootView, fileCodeTv,
          fileCreateTimeTv, fileDurationTv, fileFpsTv, fileNameTv, fileResolutionTv, fileSizeTv,
          infoTitleTv, videoCodeTv, videoCreateTimeTv, videoDurationTv, videoFpsTv, videoNameTv,
          videoResolutionTv, videoSizeTv);
    }
    // Reached only through break; the numeric id is turned into its full resource name, so the
    // NullPointerException message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
