/*
 * Binds the activity_wifi_rcy_connect_head layout, a RelativeLayout root with one TextView.
 * inflate builds the tree and defers to bind. bind finds that TextView by id and wraps it with the
 * root in the binding, or throws a NullPointerException if it is missing.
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

public final class ActivityWifiRcyConnectHeadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headContentTv;

  /**
   * Both arguments come from bind, which has already checked that they are non-null.
   */
  private ActivityWifiRcyConnectHeadBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityWifiRcyConnectHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiRcyConnectHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the returned view is this layout's root; an attaching inflate
    // would return parent, and bind would then look in the wrong place.
    View root = inflater.inflate(R.layout.activity_wifi_rcy_connect_head, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiRcyConnectHeadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.head_content_tv;
      TextView headContentTv = ViewBindings.findChildViewById(rootView, id);
      if (headContentTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout whose top element is another type fails here
      // with ClassCastException.
      return new ActivityWifiRcyConnectHeadBinding((RelativeLayout) rootView, headContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
