/*
 * Binds the views of the activity_download_list_page layout to typed final fields so that callers
 * reach them without repeated lookups. Both inflate methods end in bind, and bind can also be
 * given a root that was inflated elsewhere. bind looks up eleven ids inside the root in a fixed
 * order and stops at the first one that is absent, throwing a NullPointerException that names it.
 * Only when every view is found does it build the instance through the private constructor, so an
 * instance never holds a missing view.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class ActivityDownloadListPageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same view that bind received,
   * narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView downloadTitleTv;

  @NonNull
  public final ConstraintLayout emptyCtl;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView handleTv;

  @NonNull
  public final TextView handleUploadTv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final RecyclerView taskRcy;

  @NonNull
  public final View titleBg;

  @NonNull
  public final TextView uploadTitleTv;

  /**
   * Private, so every instance comes from bind, which has already checked that each view argument
   * is non-null.
   */
  private ActivityDownloadListPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downloadTitleTv, @NonNull ConstraintLayout emptyCtl,
      @NonNull ImageView emptyIv, @NonNull TextView emptyTv, @NonNull Guideline guideline,
      @NonNull TextView handleTv, @NonNull TextView handleUploadTv, @NonNull ImageView quickIv,
      @NonNull RecyclerView taskRcy, @NonNull View titleBg, @NonNull TextView uploadTitleTv) {
    this.rootView = rootView;
    this.downloadTitleTv = downloadTitleTv;
    this.emptyCtl = emptyCtl;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.guideline = guideline;
    this.handleTv = handleTv;
    this.handleUploadTv = handleUploadTv;
    this.quickIv = quickIv;
    this.taskRcy = taskRcy;
    this.titleBg = titleBg;
    this.uploadTitleTv = uploadTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadListPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from any
    // container.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach set to false, so it can supply layout
   * parameters while attaching is left to the explicit addView below; attachToParent true with a
   * null parent fails at addView.
   */
  @NonNull
  public static ActivityDownloadListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_download_list_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadListPageBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and set before each lookup, so after a break it
    // still holds the id that was not found.
    int id;
    missingId: {
      // The lookups run in field order and the first absent view ends the search, so if both
      // empty_iv and task_rcy are missing, only empty_iv is named in the error.
      id = R.id.download_title_tv;
      TextView downloadTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadTitleTv == null) {
        break missingId;
      }

      id = R.id.empty_ctl;
      ConstraintLayout emptyCtl = ViewBindings.findChildViewById(rootView, id);
      if (emptyCtl == null) {
        break missingId;
      }

      id = R.id.empty_iv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.handle_tv;
      TextView handleTv = ViewBindings.findChildViewById(rootView, id);
      if (handleTv == null) {
        break missingId;
      }

      id = R.id.handle_upload_tv;
      TextView handleUploadTv = ViewBindings.findChildViewById(rootView, id);
      if (handleUploadTv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.task_rcy;
      RecyclerView taskRcy = ViewBindings.findChildViewById(rootView, id);
      if (taskRcy == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.upload_title_tv;
      TextView uploadTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (uploadTitleTv == null) {
        break missingId;
      }

      // The cast assumes that the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDownloadListPageBinding((ConstraintLayout) rootView, downloadTitleTv,
          emptyCtl, emptyIv, emptyTv, guideline, handleTv, handleUploadTv, quickIv, taskRcy,
          titleBg, uploadTitleTv);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message shows a
    // readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
