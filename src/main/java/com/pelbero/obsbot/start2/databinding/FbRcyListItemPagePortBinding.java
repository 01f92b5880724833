/*
 * Exposes the same five view ids and field names as FbRcyListItemPageBinding but inflates
 * fb_rcy_list_item_page_port, so a caller can fill either layout through identical fields. The
 * layout is created detached, added to the parent only when asked, and handed to bind. bind finds
 * each child beneath the ConstraintLayout root and throws at the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FbRcyListItemPagePortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView modifyTv;

  @NonNull
  public final TextView rtmpTitleTv;

  @NonNull
  public final TextView typeTv;

  @NonNull
  public final TextView userNameTv;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FbRcyListItemPagePortBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconIv, @NonNull TextView modifyTv, @NonNull TextView rtmpTitleTv,
      @NonNull TextView typeTv, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.modifyTv = modifyTv;
    this.rtmpTitleTv = rtmpTitleTv;
    this.typeTv = typeTv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FbRcyListItemPagePortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbRcyListItemPagePortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView; with false, the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fb_rcy_list_item_page_port, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbRcyListItemPagePortBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.modify_tv;
      TextView modifyTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyTv == null) {
        break missingId;
      }

      id = R.id.rtmp_title_tv;
      TextView rtmpTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpTitleTv == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException rather than the missing-view error.
      return new FbRcyListItemPagePortBinding((ConstraintLayout) rootView, iconIv, modifyTv,
          rtmpTitleTv, typeTv, userNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout lacking both modify_tv and user_name_tv reports only modify_tv,
    // because the first miss ends the search.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
