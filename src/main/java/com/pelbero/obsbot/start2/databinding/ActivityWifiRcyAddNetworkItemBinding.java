/*
 * Binds the activity_wifi_rcy_add_network_item layout, a ConstraintLayout root with a single
 * TextView. inflate creates the tree and passes it to bind. bind looks up that one child and
 * returns the binding, or throws a NullPointerException naming head_content_tv if it is absent.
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

public final class ActivityWifiRcyAddNetworkItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Other bindings here use the same head_content_tv id, but each one looks it up only under its
   * own root view.
   */
  @NonNull
  public final TextView headContentTv;

  private ActivityWifiRcyAddNetworkItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headContentTv) {
    this.rootView = rootView;
    this.headContentTv = headContentTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiRcyAddNetworkItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiRcyAddNetworkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done below, so bind receives this layout's
    // root rather than parent.
    View root = inflater.inflate(R.layout.activity_wifi_rcy_add_network_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiRcyAddNetworkItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // With one child, the block has only two outcomes: the lookup succeeds and returns, or the
    // throw below runs with id set to head_content_tv.
    missingId: {
      id = R.id.head_content_tv;
      TextView headContentTv = ViewBindings.findChildViewById(rootView, id);
      if (headContentTv == null) {
        break missingId;
      }

      return new ActivityWifiRcyAddNetworkItemBinding((ConstraintLayout) rootView, headContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
