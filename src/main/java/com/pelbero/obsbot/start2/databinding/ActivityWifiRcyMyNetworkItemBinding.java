/*
 * Holds typed references to the root RelativeLayout and six required child views of one inflated
 * layout. Both inflate overloads create the views from the layout resource and pass the root to
 * bind, which finds each child by id and builds the instance through the private constructor.
 * Callers then read the public final fields, which are never reassigned.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class ActivityWifiRcyMyNetworkItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View cutLine;

  @NonNull
  public final TextView headContentTv;

  @NonNull
  public final ImageView iconTv;

  @NonNull
  public final ImageView wifiDeleteIv;

  @NonNull
  public final ImageView wifiLevelIv;

  @NonNull
  public final ImageView wifiLockIv;

  private ActivityWifiRcyMyNetworkItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View cutLine, @NonNull TextView headContentTv, @NonNull ImageView iconTv,
      @NonNull ImageView wifiDeleteIv, @NonNull ImageView wifiLevelIv,
      @NonNull ImageView wifiLockIv) {
    this.rootView = rootView;
    this.cutLine = cutLine;
    this.headContentTv = headContentTv;
    this.iconTv = iconTv;
    this.wifiDeleteIv = wifiDeleteIv;
    this.wifiLevelIv = wifiLevelIv;
    this.wifiLockIv = wifiLockIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiRcyMyNetworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached, so the caller must
    // add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiRcyMyNetworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params, and addView below
    // does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wifi_rcy_my_network_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiRcyMyNetworkItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the first absent
    // view; views after that one are not checked.
    missingId: {
      id = R.id.cut_line;
      View cutLine = ViewBindings.findChildViewById(rootView, id);
      if (cutLine == null) {
        break missingId;
      }

      id = R.id.head_content_tv;
      TextView headContentTv = ViewBindings.findChildViewById(rootView, id);
      if (headContentTv == null) {
        break missingId;
      }

      id = R.id.icon_tv;
      ImageView iconTv = ViewBindings.findChildViewById(rootView, id);
      if (iconTv == null) {
        break missingId;
      }

      id = R.id.wifi_delete_iv;
      ImageView wifiDeleteIv = ViewBindings.findChildViewById(rootView, id);
      if (wifiDeleteIv == null) {
        break missingId;
      }

      id = R.id.wifi_level_iv;
      ImageView wifiLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (wifiLevelIv == null) {
        break missingId;
      }

      id = R.id.wifi_lock_iv;
      ImageView wifiLockIv = ViewBindings.findChildViewById(rootView, id);
      if (wifiLockIv == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; otherwise a ClassCastException is thrown
      // here instead of the missing-view error.
      return new ActivityWifiRcyMyNetworkItemBinding((RelativeLayout) rootView, cutLine,
          headContentTv, iconTv, wifiDeleteIv, wifiLevelIv, wifiLockIv);
    }
    // getResourceName gives the package:type/entry form, so a missing head_content_tv ends the
    // message with ":id/head_content_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
