/*
 * Gives typed access to the five child views of the fb_rcy_list_item_page layout under a
 * ConstraintLayout root. inflate builds the layout without attaching it, adds it to the parent
 * only on request, and hands the root to bind. bind resolves icon_iv, modify_tv, rtmp_title_tv,
 * type_tv and user_name_tv in that order and throws on the first one absent.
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

/**
 * Every field is final and, apart from the root, refers to a view found beneath that root, so one
 * binding stays tied to a single inflated item for its whole life.
 */
public final class FbRcyListItemPageBinding implements ViewBinding {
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

  private FbRcyListItemPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconIv,
      @NonNull TextView modifyTv, @NonNull TextView rtmpTitleTv, @NonNull TextView typeTv,
      @NonNull TextView userNameTv) {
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
  public static FbRcyListItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FbRcyListItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets its layout params apply to the item
    // without adding it yet, and keeps the return value the item root rather than the parent.
    View root = inflater.inflate(R.layout.fb_rcy_list_item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbRcyListItemPageBinding bind(@NonNull View rootView) {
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

      return new FbRcyListItemPageBinding((ConstraintLayout) rootView, iconIv, modifyTv,
          rtmpTitleTv, typeTv, userNameTv);
    }
    // Reached only through a break, so id names the view that was missing; for example, it is
    // R.id.type_tv when the first three lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
