/*
 * Binds a layout resource with seven required children, five text views and two image views, into
 * public final fields beside its ConstraintLayout root. Callers either inflate, which builds the
 * tree and then calls bind, or call bind on a tree they already hold. bind checks every ID in a
 * fixed order and runs the private constructor only after all are found, so each field of a
 * returned binding is non-null.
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

public final class WifiConnectErrorPwBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView goWifiPageTv;

  @NonNull
  public final ImageView headIv;

  @NonNull
  public final TextView headTipTv;

  @NonNull
  public final ImageView tipIv;

  @NonNull
  public final TextView tipTv;

  private WifiConnectErrorPwBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView contentTv, @NonNull TextView goWifiPageTv,
      @NonNull ImageView headIv, @NonNull TextView headTipTv, @NonNull ImageView tipIv,
      @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.contentTv = contentTv;
    this.goWifiPageTv = goWifiPageTv;
    this.headIv = headIv;
    this.headTipTv = headTipTv;
    this.tipIv = tipIv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiConnectErrorPwBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout parameters are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiConnectErrorPwBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent supplies layout parameters, while false keeps the returned view the
    // layout root. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.wifi_connect_error_pw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiConnectErrorPwBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.go_wifi_page_tv;
      TextView goWifiPageTv = ViewBindings.findChildViewById(rootView, id);
      if (goWifiPageTv == null) {
        break missingId;
      }

      id = R.id.head_iv;
      // The found view is assigned to an ImageView, so a head_iv of another view type throws
      // ClassCastException here instead of returning null.
      ImageView headIv = ViewBindings.findChildViewById(rootView, id);
      if (headIv == null) {
        break missingId;
      }

      id = R.id.head_tip_tv;
      TextView headTipTv = ViewBindings.findChildViewById(rootView, id);
      if (headTipTv == null) {
        break missingId;
      }

      id = R.id.tip_iv;
      ImageView tipIv = ViewBindings.findChildViewById(rootView, id);
      if (tipIv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown.
      return new WifiConnectErrorPwBinding((ConstraintLayout) rootView, cancelTv, contentTv,
          goWifiPageTv, headIv, headTipTv, tipIv, tipTv);
    }
    // Only the first missing ID is reported. With tip_iv and tip_tv both absent, the message names
    // tip_iv, because tip_tv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
