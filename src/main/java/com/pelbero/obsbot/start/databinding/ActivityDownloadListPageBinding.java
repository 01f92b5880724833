/*
 * Binds the activity_download_list_page layout's eight child views and its ConstraintLayout root
 * to final fields. inflate builds the root and passes it to bind. bind looks up each id in order
 * and throws, naming the first missing one, so only a complete set reaches the private
 * constructor.
 */
package com.pelbero.obsbot.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.R;

/**
 * Every field is non-null once an instance exists, since instances come only from bind after all
 * of its lookups succeed.
 */
public final class ActivityDownloadListPageBinding implements ViewBinding {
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
  public final TextView handleTv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final RecyclerView taskRcy;

  @NonNull
  public final View titleBg;

  /**
   * Callable only from bind, after every argument has been checked for null. It only stores the
   * references.
   */
  private ActivityDownloadListPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView downloadTitleTv, @NonNull ConstraintLayout emptyCtl,
      @NonNull ImageView emptyIv, @NonNull TextView emptyTv, @NonNull TextView handleTv,
      @NonNull ImageView quickIv, @NonNull RecyclerView taskRcy, @NonNull View titleBg) {
    this.rootView = rootView;
    this.downloadTitleTv = downloadTitleTv;
    this.emptyCtl = emptyCtl;
    this.emptyIv = emptyIv;
    this.emptyTv = emptyTv;
    this.handleTv = handleTv;
    this.quickIv = quickIv;
    this.taskRcy = taskRcy;
    this.titleBg = titleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadListPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Forces attachment off so bind receives the layout root rather than parent, then adds the root
   * when asked. A null parent with attachToParent set to true throws at addView.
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

  /**
   * Example: download_title_tv and empty_ctl resolve but empty_iv does not. The block exits with
   * id equal to R.id.empty_iv, and the remaining five ids are never searched. No field here is
   * filled from the root itself, so a root that is not a ConstraintLayout fails only at the cast
   * in the return.
   */
  @NonNull
  public static ActivityDownloadListPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so when the block is left early it still holds the id that
    // failed.
    missingId: {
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

      id = R.id.handle_tv;
      TextView handleTv = ViewBindings.findChildViewById(rootView, id);
      if (handleTv == null) {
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

      // Reached only when all eight lookups returned non-null. The cast throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new ActivityDownloadListPageBinding((ConstraintLayout) rootView, downloadTitleTv,
          emptyCtl, emptyIv, emptyTv, handleTv, quickIv, taskRcy, titleBg);
    }
    // Reached only through a break. Turns the failed numeric id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
