/*
 * Binds the activity_album_bottom_handle layout, whose root is itself the bottom bar, to four
 * ImageButton fields and the root ConstraintLayout. inflate inflates the layout and hands its root
 * to bind. bind looks up the four buttons in order and throws with the first missing id's resource
 * name, otherwise it builds the instance.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class ActivityAlbumBottomHandleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind assigns it the root view itself, so it and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout bottomHandleCtl;

  @NonNull
  public final ImageButton collectBtn;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final ImageButton downloadBtn;

  @NonNull
  public final ImageButton uploadBtn;

  private ActivityAlbumBottomHandleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomHandleCtl, @NonNull ImageButton collectBtn,
      @NonNull ImageButton deleteBtn, @NonNull ImageButton downloadBtn,
      @NonNull ImageButton uploadBtn) {
    this.rootView = rootView;
    this.bottomHandleCtl = bottomHandleCtl;
    this.collectBtn = collectBtn;
    this.deleteBtn = deleteBtn;
    this.downloadBtn = downloadBtn;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumBottomHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumBottomHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind always receives the layout
    // root; attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_album_bottom_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBottomHandleBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when buttons are also missing.
      ConstraintLayout bottomHandleCtl = (ConstraintLayout) rootView;

      id = R.id.collect_btn;
      ImageButton collectBtn = ViewBindings.findChildViewById(rootView, id);
      if (collectBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageButton deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.download_btn;
      ImageButton downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      ImageButton uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      return new ActivityAlbumBottomHandleBinding((ConstraintLayout) rootView, bottomHandleCtl,
          collectBtn, deleteBtn, downloadBtn, uploadBtn);
    }
    // id names the first button not found, e.g. a layout lacking delete_btn gives a message ending
    // in "id/delete_btn" even if download_btn and upload_btn are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
