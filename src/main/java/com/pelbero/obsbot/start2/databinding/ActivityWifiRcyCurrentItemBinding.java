/*
 * Binds the activity_wifi_rcy_current_item layout: a RelativeLayout root with a text view and
 * three images named for delete, level and lock. inflate builds the tree and hands it to bind.
 * bind checks the four ids in a fixed order and builds the binding only if all are found;
 * otherwise it throws, naming the first one absent. The instance then holds these views as final
 * fields.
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

public final class ActivityWifiRcyCurrentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headContentTv;

  /**
   * The three ImageView fields are only references; their images, visibility and click handling
   * are left to the caller.
   */
  @NonNull
  public final ImageView wifiDeleteIv;

  @NonNull
  public final ImageView wifiLevelIv;

  @NonNull
  public final ImageView wifiLockIv;

  private ActivityWifiRcyCurrentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headContentTv, @NonNull ImageView wifiDeleteIv,
      @NonNull ImageView wifiLevelIv, @NonNull ImageView wifiLockIv) {
    this.rootView = rootView;
    this.headContentTv = headContentTv;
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
  public static ActivityWifiRcyCurrentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiRcyCurrentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching by hand below keeps the returned root, since
    // an attaching inflate would return parent.
    View root = inflater.inflate(R.layout.activity_wifi_rcy_current_item, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiRcyCurrentItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order of lookups decides which id is reported: if both wifi_level_iv and wifi_lock_iv
    // are missing, only wifi_level_iv is named, because the break skips the lock lookup.
    missingId: {
      id = R.id.head_content_tv;
      TextView headContentTv = ViewBindings.findChildViewById(rootView, id);
      if (headContentTv == null) {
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

      // The cast assumes the layout's root element is a RelativeLayout; another type throws
      // ClassCastException after all four lookups succeed.
      return new ActivityWifiRcyCurrentItemBinding((RelativeLayout) rootView, headContentTv,
          wifiDeleteIv, wifiLevelIv, wifiLockIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
