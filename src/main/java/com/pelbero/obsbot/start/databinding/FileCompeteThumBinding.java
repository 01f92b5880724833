/*
 * Wraps the file_compete_thum layout, whose root ConstraintLayout doubles as thumbCtl, plus an
 * image view found by id. inflate produces the root and bind builds the binding. A missing
 * thumb_iv makes bind throw with that id's resource name.
 */
package com.pelbero.obsbot.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.R;

public final class FileCompeteThumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout thumbCtl;

  @NonNull
  public final ImageView thumbIv;

  private FileCompeteThumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout thumbCtl, @NonNull ImageView thumbIv) {
    this.rootView = rootView;
    this.thumbCtl = thumbCtl;
    this.thumbIv = thumbIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileCompeteThumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileCompeteThumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_compete_thum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileCompeteThumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // thumbCtl is the root itself, not a child lookup, so it cannot be missing. It is the same
      // object that getRoot returns.
      ConstraintLayout thumbCtl = (ConstraintLayout) rootView;

      id = R.id.thumb_iv;
      // This is the only lookup that can fail, so a thrown message from this class can only name
      // thumb_iv.
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      return new FileCompeteThumBinding((ConstraintLayout) rootView, thumbCtl, thumbIv);
    }
    // The message is built from the failed id so the layout mismatch can be traced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
