/*
 * Gives typed access to the seven views of the activity_download_list_rcy_item layout, all held in
 * final fields beside the root. inflate builds the view tree, optionally attaches it to a parent,
 * and passes it to bind. bind resolves each id in turn and returns a filled instance, or throws a
 * NullPointerException carrying the resource name of the first view it could not find.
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

public final class ActivityDownloadListRcyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final ProgressBar downLoadProgress;

  @NonNull
  public final TextView downloadProgressTv;

  @NonNull
  public final TextView downloadStateTv;

  @NonNull
  public final TextView resolutionTv;

  @NonNull
  public final ImageView thumbIv;

  /**
   * Private, so instances exist only after bind has found all seven views.
   */
  private ActivityDownloadListRcyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionIv, @NonNull ImageView deleteIv,
      @NonNull ProgressBar downLoadProgress, @NonNull TextView downloadProgressTv,
      @NonNull TextView downloadStateTv, @NonNull TextView resolutionTv,
      @NonNull ImageView thumbIv) {
    this.rootView = rootView;
    this.actionIv = actionIv;
    this.deleteIv = deleteIv;
    this.downLoadProgress = downLoadProgress;
    this.downloadProgressTv = downloadProgressTv;
    this.downloadStateTv = downloadStateTv;
    this.resolutionTv = resolutionTv;
    this.thumbIv = thumbIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadListRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout parameters during inflation; attaching happens by the explicit
   * addView, and a true flag with a null parent fails there.
   */
  @NonNull
  public static ActivityDownloadListRcyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download_list_rcy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadListRcyItemBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so that the failure path after it still knows which lookup
    // broke out.
    int id;
    missingId: {
      // Checks run from action_iv to thumb_iv, and any null jumps straight past the return; with
      // delete_iv and thumb_iv both absent, the error names delete_iv.
      id = R.id.action_iv;
      ImageView actionIv = ViewBindings.findChildViewById(rootView, id);
      if (actionIv == null) {
        break missingId;
      }

      id = R.id.delete_iv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.down_load_progress;
      ProgressBar downLoadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downLoadProgress == null) {
        break missingId;
      }

      id = R.id.download_progress_tv;
      TextView downloadProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressTv == null) {
        break missingId;
      }

      id = R.id.download_state_tv;
      TextView downloadStateTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadStateTv == null) {
        break missingId;
      }

      id = R.id.resolution_tv;
      TextView resolutionTv = ViewBindings.findChildViewById(rootView, id);
      if (resolutionTv == null) {
        break missingId;
      }

      id = R.id.thumb_iv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      // Reached only when none of the seven lookups returned null; the cast requires the row's
      // root to be a ConstraintLayout.
      return new ActivityDownloadListRcyItemBinding((ConstraintLayout) rootView, actionIv, deleteIv,
          downLoadProgress, downloadProgressTv, downloadStateTv, resolutionTv, thumbIv);
    }
    // Converts the id that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
