/*
 * Binds the fragment_device_main layout to typed fields: a VpDecorate, a ViewPager2, a nested
 * ConstraintLayout and a TextView, all under a ConstraintLayout root. Callers inflate or bind,
 * then reach views through the public final fields and the root through getRoot.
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
import androidx.viewpager2.widget.ViewPager2;

import com.pelbero.obsbot.start.widget.VpDecorate;
import com.pelbero.obsbot.start2.R;

public final class FragmentDeviceMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VpDecorate deviceListVpd;

  @NonNull
  public final ViewPager2 deviceVp;

  /**
   * Typed as ConstraintLayout, so a view of another class under refresh_ctl fails at the
   * assignment in bind with ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final ConstraintLayout refreshCtl;

  @NonNull
  public final TextView refreshTv;

  private FragmentDeviceMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull VpDecorate deviceListVpd, @NonNull ViewPager2 deviceVp,
      @NonNull ConstraintLayout refreshCtl, @NonNull TextView refreshTv) {
    this.rootView = rootView;
    this.deviceListVpd = deviceListVpd;
    this.deviceVp = deviceVp;
    this.refreshCtl = refreshCtl;
    this.refreshTv = refreshTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view bind received, so getRoot and the fields always describe one view
    // tree.
    return rootView;
  }

  @NonNull
  public static FragmentDeviceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root, which bind needs; parent still
    // supplies layout params. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_device_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // device_list_vpd is looked up first, so a layout lacking all four views reports that ID.
      id = R.id.device_list_vpd;
      VpDecorate deviceListVpd = ViewBindings.findChildViewById(rootView, id);
      if (deviceListVpd == null) {
        break missingId;
      }

      id = R.id.device_vp;
      ViewPager2 deviceVp = ViewBindings.findChildViewById(rootView, id);
      if (deviceVp == null) {
        break missingId;
      }

      id = R.id.refresh_ctl;
      ConstraintLayout refreshCtl = ViewBindings.findChildViewById(rootView, id);
      if (refreshCtl == null) {
        break missingId;
      }

      id = R.id.refresh_tv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      return new FragmentDeviceMainBinding((ConstraintLayout) rootView, deviceListVpd, deviceVp,
          refreshCtl, refreshTv);
    }
    // id still holds the value set just before the failed lookup, e.g. R.id.refresh_tv when only
    // that TextView is missing; its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
