/*
 * Binds a layout resource with two required text-view children. It uses the same two ID names as
 * WifiConfignDeleteConfirmBinding but a different layout. inflate builds the tree and hands it to
 * bind, which confirms both children exist before the private constructor stores them.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class WifiIgnoreNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  private WifiIgnoreNetworkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiIgnoreNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiIgnoreNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so root is always the layout's top view.
    // addView attaches it only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.wifi_ignore_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiIgnoreNetworkBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      // Reached only after cancel_tv was found. If both views are missing, the message names
      // cancel_tv and says nothing about confirm_tv.
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      // This throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new WifiIgnoreNetworkBinding((ConstraintLayout) rootView, cancelTv, confirmTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
