/*
 * Binds the album bottom handle layout, whose root is itself the ConstraintLayout exposed as
 * bottomHandleCtl, to its three image buttons. inflate builds the view tree and passes the root to
 * bind, which looks up collect_btn, delete_btn and download_btn in that order and throws naming
 * the first id not found.
 */
package com.pelbero.obsbot.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.R;

public final class ActivityAlbumBottomHandleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills both from the one root view, so changes through either
   * reference act on the same layout.
   */
  @NonNull
  public final ConstraintLayout bottomHandleCtl;

  @NonNull
  public final ImageButton collectBtn;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final ImageButton downloadBtn;

  private ActivityAlbumBottomHandleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomHandleCtl, @NonNull ImageButton collectBtn,
      @NonNull ImageButton deleteBtn, @NonNull ImageButton downloadBtn) {
    this.rootView = rootView;
    this.bottomHandleCtl = bottomHandleCtl;
    this.collectBtn = collectBtn;
    this.deleteBtn = deleteBtn;
    this.downloadBtn = downloadBtn;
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
    // false here keeps the inflated root, not parent, as the value bind receives; parent only
    // lends layout parameters, and addView attaches the root when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_album_bottom_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumBottomHandleBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException before any id is checked.
    ConstraintLayout bottomHandleCtl = (ConstraintLayout) rootView;

    int id;
    missingId: {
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

      return new ActivityAlbumBottomHandleBinding((ConstraintLayout) rootView, bottomHandleCtl,
          collectBtn, deleteBtn, downloadBtn);
    }
    // id still holds the failed lookup; with only download_btn missing, the message ends with that
    // resource's full name in the form package:id/download_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
