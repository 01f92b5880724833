/*
 * Binds a layout resource with seven required children: a nested ConstraintLayout, two image views
 * and four text views. These are exposed as public final fields alongside the root. inflate builds
 * the tree and passes it to bind. bind resolves the children by ID in declaration order and
 * constructs the binding only when all seven are present. Otherwise it throws, naming the first
 * absent ID.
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

public final class YoutubeRcyListItemPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by ID inside the root, separate from the ConstraintLayout returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView modifyTv;

  @NonNull
  public final TextView rtmpTitleTv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView userNameTv;

  private YoutubeRcyListItemPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView iconIv, @NonNull ImageView ivDelete,
      @NonNull TextView modifyTv, @NonNull TextView rtmpTitleTv, @NonNull TextView timeTv,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.iconIv = iconIv;
    this.ivDelete = ivDelete;
    this.modifyTv = modifyTv;
    this.rtmpTitleTv = rtmpTitleTv;
    this.timeTv = timeTv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoutubeRcyListItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not derived from a container, so whoever
    // adds it later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoutubeRcyListItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own top view. Attaching manually afterwards
    // keeps bind searching that view, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.youtube_rcy_list_item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoutubeRcyListItemPageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.clContent;
      // The result is assigned as a ConstraintLayout, so a clContent of another view type throws
      // ClassCastException instead of being reported as missing.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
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

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The root and clContent are both ConstraintLayouts but distinct views. The cast here fails
      // if the layout's top view is another type.
      return new YoutubeRcyListItemPageBinding((ConstraintLayout) rootView, clContent, iconIv,
          ivDelete, modifyTv, rtmpTitleTv, timeTv, userNameTv);
    }
    // Example: if only user_name_tv is absent, all six earlier lookups succeed, id holds
    // R.id.user_name_tv, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
