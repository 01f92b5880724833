/*
 * Inflates or binds popwindow_album_photo_info and keeps typed references to its nine text views
 * under a ConstraintLayout root: four with a file prefix, four with a photo prefix and one title.
 * inflate delegates to bind, which checks each id in turn and returns a binding only when every
 * lookup succeeds. Otherwise it throws, naming the first id that was absent.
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
 * View binding for popwindow_album_photo_info: every child view is required, and bind fails if one is
 * absent.
 */
public final class PopwindowAlbumPhotoInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once by the constructor and never null on a built binding, since bind returns only after
   * every lookup has succeeded.
   */
  @NonNull
  public final TextView fileCreateTimeTv;

  @NonNull
  public final TextView fileNameTv;

  @NonNull
  public final TextView fileResolutionTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final TextView infoTitleTv;

  @NonNull
  public final TextView photoCreateTimeTv;

  @NonNull
  public final TextView photoNameTv;

  @NonNull
  public final TextView photoResolutionTv;

  @NonNull
  public final TextView photoSizeTv;

  /**
   * Every parameter after the root is a TextView, so the compiler cannot catch a swapped pair; the
   * argument order in bind must match this list exactly.
   */
  private PopwindowAlbumPhotoInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fileCreateTimeTv, @NonNull TextView fileNameTv,
      @NonNull TextView fileResolutionTv, @NonNull TextView fileSizeTv,
      @NonNull TextView infoTitleTv, @NonNull TextView photoCreateTimeTv,
      @NonNull TextView photoNameTv, @NonNull TextView photoResolutionTv,
      @NonNull TextView photoSizeTv) {
    this.rootView = rootView;
    this.fileCreateTimeTv = fileCreateTimeTv;
    this.fileNameTv = fileNameTv;
    this.fileResolutionTv = fileResolutionTv;
    this.fileSizeTv = fileSizeTv;
    this.infoTitleTv = infoTitleTv;
    this.photoCreateTimeTv = photoCreateTimeTv;
    this.photoNameTv = photoNameTv;
    this.photoResolutionTv = photoResolutionTv;
    this.photoSizeTv = photoSizeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwindowAlbumPhotoInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwindowAlbumPhotoInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent with attach false, so its layout params come from
    // parent; a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.popwindow_album_photo_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwindowAlbumPhotoInfoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in id-name order: the file ones, then info_title, then the photo ones. When
    // several views are absent, the exception names the first one in this order.
    missingId: {
      id = R.id.file_create_time_tv;
      TextView fileCreateTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (fileCreateTimeTv == null) {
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

      id = R.id.info_title_tv;
      TextView infoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleTv == null) {
        break missingId;
      }

      id = R.id.photo_create_time_tv;
      TextView photoCreateTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (photoCreateTimeTv == null) {
        break missingId;
      }

      id = R.id.photo_name_tv;
      TextView photoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (photoNameTv == null) {
        break missingId;
      }

      id = R.id.photo_resolution_tv;
      TextView photoResolutionTv = ViewBindings.findChildViewById(rootView, id);
      if (photoResolutionTv == null) {
        break missingId;
      }

      id = R.id.photo_size_tv;
      TextView photoSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (photoSizeTv == null) {
        break missingId;
      }

      // The unchecked cast needs a ConstraintLayout root; another root type throws
      // ClassCastException only after all nine views were found.
      return new PopwindowAlbumPhotoInfoBinding((ConstraintLayout) rootView, fileCreateTimeTv,
          fileNameTv, fileResolutionTv, fileSizeTv, infoTitleTv, photoCreateTimeTv, photoNameTv,
          photoResolutionTv, photoSizeTv);
    }
    // This point is reached only through break, with id set to the failed lookup; getResourceName
    // gives its full name for the message, and callers see a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
