/*
 * Gives typed access to the three required children of an inflated album_detail_rcy_item_normal
 * layout. Both inflate overloads build the view tree and pass it to bind. bind looks up each child
 * by id in a fixed order and either returns a binding or throws, naming the first id it could not
 * find. The private constructor is reached only from bind, so every field holds a view that was
 * actually found.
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

public final class AlbumDetailRcyItemNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View coverBg;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final ImageView thumbIv;

  @NonNull
  public static AlbumDetailRcyItemNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlbumDetailRcyItemNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done by the next step, so when attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.album_detail_rcy_item_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AlbumDetailRcyItemNormalBinding(@NonNull ConstraintLayout rootView, @NonNull View coverBg,
      @NonNull ImageView selectIv, @NonNull ImageView thumbIv) {
    this.rootView = rootView;
    this.coverBg = coverBg;
    this.selectIv = selectIv;
    this.thumbIv = thumbIv;
  }

  @NonNull
  public static AlbumDetailRcyItemNormalBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the error below with the id last looked up.
    int id;
    missingId: {
      id = R.id.cover_bg;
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

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when all three children were found.
      return new AlbumDetailRcyItemNormalBinding((ConstraintLayout) rootView, coverBg, selectIv,
          thumbIv);
    }
    // Example: if cover_bg is found and select_iv is absent, id still holds R.id.select_iv, so the
    // message ends with that id's resource name in package:id/select_iv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
