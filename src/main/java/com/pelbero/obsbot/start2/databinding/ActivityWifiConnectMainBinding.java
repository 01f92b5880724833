/*
 * Binds the activity_wifi_connect_main layout: a ConstraintLayout root holding back and refresh
 * images, a title and a RecyclerView. inflate produces the view tree and hands it to bind. bind
 * resolves the four children in order and builds the binding only once all of them exist.
 * Otherwise it throws, naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class ActivityWifiConnectMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ImageView refreshIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Held as a plain reference; the binding sets no adapter or layout manager on it, so the caller
   * must set them before the list shows anything.
   */
  @NonNull
  public final RecyclerView wifiRyc;

  private ActivityWifiConnectMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ImageView refreshIv, @NonNull TextView titleTv,
      @NonNull RecyclerView wifiRyc) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.refreshIv = refreshIv;
    this.titleTv = titleTv;
    this.wifiRyc = wifiRyc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiConnectMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiConnectMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; an attaching inflate would return parent, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_wifi_connect_main, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiConnectMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      // The field refreshIv is bound to the id refresh__iv, with two underscores, so renaming that
      // id in the layout means changing this constant too.
      id = R.id.refresh__iv;
      ImageView refreshIv = ViewBindings.findChildViewById(rootView, id);
      if (refreshIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.wifi_ryc;
      RecyclerView wifiRyc = ViewBindings.findChildViewById(rootView, id);
      if (wifiRyc == null) {
        break missingId;
      }

      // This cast succeeds only when the layout's root element is a ConstraintLayout; any other
      // type throws ClassCastException after the lookups.
      return new ActivityWifiConnectMainBinding((ConstraintLayout) rootView, backIv, refreshIv,
          titleTv, wifiRyc);
    }
    // Example: with back_iv present but refresh__iv absent, id is refresh__iv at the break, and
    // the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
