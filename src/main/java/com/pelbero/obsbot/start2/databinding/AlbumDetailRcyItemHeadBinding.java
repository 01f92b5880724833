/*
 * Binds a layout with a ConstraintLayout root and four required children: one plain View and three
 * ImageViews. inflate creates the views from the layout resource and passes the root to bind,
 * which looks the children up by id in order and either builds the instance or throws, naming the
 * first one missing.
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

public final class AlbumDetailRcyItemHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View coverBg;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public final ImageView videoBgIv;

  private AlbumDetailRcyItemHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull View coverBg, @NonNull ImageView selectIv, @NonNull ImageView thumbIv,
      @NonNull ImageView videoBgIv) {
    this.rootView = rootView;
    this.coverBg = coverBg;
    this.selectIv = selectIv;
    this.thumbIv = thumbIv;
    this.videoBgIv = videoBgIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumDetailRcyItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the root gets no parent layout params, and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDetailRcyItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens through addView,
    // which needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.album_detail_rcy_item_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlbumDetailRcyItemHeadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cover_bg;
      // Held as a plain View, so any view class with this id satisfies the check.
      View coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.thumb_iv;
      ImageView thumbIv = ViewBindings.findChildViewById(rootView, id);
      if (thumbIv == null) {
        break missingId;
      }

      id = R.id.video_bg_iv;
      ImageView videoBgIv = ViewBindings.findChildViewById(rootView, id);
      if (videoBgIv == null) {
        break missingId;
      }

      // Reached only with all four children found; the root must be a ConstraintLayout for the
      // cast.
      return new AlbumDetailRcyItemHeadBinding((ConstraintLayout) rootView, coverBg, selectIv,
          thumbIv, videoBgIv);
    }
    // A missing thumb_iv, for instance, leaves id at R.id.thumb_iv, so the message ends with
    // ":id/thumb_iv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
