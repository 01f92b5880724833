/*
 * Gives typed access to the icon and four text views of the fb_rcy_list_item_page layout. The
 * inflate overloads inflate that layout, optionally attach it to a parent, and pass it to bind.
 * bind is also the entry point when the view already exists, for example a recycled row. It finds
 * every child by id, stops at the first one that is absent, and reports it through a
 * NullPointerException carrying the resource name. Otherwise it returns a binding whose fields
 * never change after construction.
 */
package com.pelbero.obsbot.start.databinding;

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

import com.pelbero.obsbot.start.R;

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
    // Inflating with attach set to false, then adding by hand, keeps the parent's layout params
    // while bind still gets the item root itself.
    View root = inflater.inflate(R.layout.fb_rcy_list_item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FbRcyListItemPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The five lookups follow field order: icon_iv, modify_tv, rtmp_title_tv, type_tv,
    // user_name_tv. Each one overwrites id before searching, so after a break id names exactly the
    // view that was not found.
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

      // Every field is non-null at this point, because any failed lookup has already left the
      // block. The root cast requires a ConstraintLayout root.
      return new FbRcyListItemPageBinding((ConstraintLayout) rootView, iconIv, modifyTv,
          rtmpTitleTv, typeTv, userNameTv);
    }
    // This is reached only by a break, never by falling through, because the block ends in a
    // return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
