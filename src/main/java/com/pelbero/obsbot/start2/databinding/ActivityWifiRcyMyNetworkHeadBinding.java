/*
 * Binds the activity_wifi_rcy_my_network_head layout, a RelativeLayout root with one TextView.
 * inflate creates the tree and passes it to bind. bind finds the TextView by id and builds the
 * binding from it and the root, or throws a NullPointerException naming the missing id.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class ActivityWifiRcyMyNetworkHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under this layout's own root, so it does not clash with other layouts that use the
   * same head_content_tv id.
   */
  @NonNull
  public final TextView headContentTv;

  private ActivityWifiRcyMyNetworkHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headContentTv) {
    this.rootView = rootView;
    this.headContentTv = headContentTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiRcyMyNetworkHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiRcyMyNetworkHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false so bind gets this layout's root; an attaching inflate would return
    // parent, and the lookup below would search the wrong view.
    View root = inflater.inflate(R.layout.activity_wifi_rcy_my_network_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiRcyMyNetworkHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.head_content_tv;
      TextView headContentTv = ViewBindings.findChildViewById(rootView, id);
      if (headContentTv == null) {
        break missingId;
      }

      return new ActivityWifiRcyMyNetworkHeadBinding((RelativeLayout) rootView, headContentTv);
    }
    // Reached only when head_content_tv was not found; getResourceName turns the numeric id into
    // its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
