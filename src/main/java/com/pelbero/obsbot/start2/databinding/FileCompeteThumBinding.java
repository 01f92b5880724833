/*
 * Binds the file_compete_thum layout, whose root ConstraintLayout is exposed both by getRoot and
 * as thumbCtl, plus a single image view, thumb_iv. inflate creates the layout detached, optionally
 * adds it to the parent, and passes the root to bind, which fails only if thumb_iv is absent.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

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
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      // thumbCtl is the root itself, taken by cast because findChildViewById searches only beneath
      // the root; the cast runs before the only break, so a non-ConstraintLayout root throws
      // ClassCastException before any id check.
      ConstraintLayout thumbCtl = (ConstraintLayout) rootView;

      id = R.id.thumb_iv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      return new FileCompeteThumBinding((ConstraintLayout) rootView, thumbCtl, thumbIv);
    }
    // The only id that can reach this point is R.id.thumb_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
