/*
 * Binds the modify-connection screen layout to typed view references. inflate builds
 * R.layout.fragment_modify_connect and hands its root to bind. bind resolves sixteen required
 * descendants by ID, including a BatteryView and a VpDecorate from the start.widget package, and
 * stores them with the root in final fields. Lookups run in field order, and the first one that
 * comes back null stops the process with a NullPointerException naming that ID. Callers use the
 * public fields directly and reach the root through getRoot.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.widget.BatteryView;
import com.pelbero.obsbot.start.widget.VpDecorate;
import com.pelbero.obsbot.start2.R;

public final class FragmentModifyConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BatteryView batteryIv;

  @NonNull
  public final TextView batteryTv;

  @NonNull
  public final View changeBg;

  @NonNull
  public final TextView connectBtn;

  @NonNull
  public final TextView connectStateTv;

  @NonNull
  public final ConstraintLayout deviceInfoCtl;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final VpDecorate deviceListVpd;

  @NonNull
  public final TextView deviceTv;

  @NonNull
  public final TextView modifyConnectTv;

  @NonNull
  public final ImageButton phoneTab;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final View phoneWifiIndicator;

  @NonNull
  public final View tabWifiIndicator;

  @NonNull
  public final ImageButton wifiTab;

  @NonNull
  public final TextView wifiTv;

  /**
   * Private, so bind is the only way to create an instance, and it calls this only after all
   * sixteen lookups return non-null views.
   */
  private FragmentModifyConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryView batteryIv, @NonNull TextView batteryTv, @NonNull View changeBg,
      @NonNull TextView connectBtn, @NonNull TextView connectStateTv,
      @NonNull ConstraintLayout deviceInfoCtl, @NonNull ImageView deviceIv,
      @NonNull VpDecorate deviceListVpd, @NonNull TextView deviceTv,
      @NonNull TextView modifyConnectTv, @NonNull ImageButton phoneTab, @NonNull TextView phoneTv,
      @NonNull View phoneWifiIndicator, @NonNull View tabWifiIndicator,
      @NonNull ImageButton wifiTab, @NonNull TextView wifiTv) {
    this.rootView = rootView;
    this.batteryIv = batteryIv;
    this.batteryTv = batteryTv;
    this.changeBg = changeBg;
    this.connectBtn = connectBtn;
    this.connectStateTv = connectStateTv;
    this.deviceInfoCtl = deviceInfoCtl;
    this.deviceIv = deviceIv;
    this.deviceListVpd = deviceListVpd;
    this.deviceTv = deviceTv;
    this.modifyConnectTv = modifyConnectTv;
    this.phoneTab = phoneTab;
    this.phoneTv = phoneTv;
    this.phoneWifiIndicator = phoneWifiIndicator;
    this.tabWifiIndicator = tabWifiIndicator;
    this.wifiTab = wifiTab;
    this.wifiTv = wifiTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with a fixed false lets the inflater apply that parent's layout params
    // without attaching. Attaching happens below only when asked, and attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_modify_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyConnectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it at the first missing view. For example,
    // if battery_iv, battery_tv and change_bg resolve but connect_btn does not, the message names
    // connect_btn.
    missingId: {
      id = R.id.battery_iv;
      BatteryView batteryIv = ViewBindings.findChildViewById(rootView, id);
      if (batteryIv == null) {
        break missingId;
      }

      id = R.id.battery_tv;
      TextView batteryTv = ViewBindings.findChildViewById(rootView, id);
      if (batteryTv == null) {
        break missingId;
      }

      id = R.id.change_bg;
      View changeBg = ViewBindings.findChildViewById(rootView, id);
      if (changeBg == null) {
        break missingId;
      }

      id = R.id.connect_btn;
      TextView connectBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectBtn == null) {
        break missingId;
      }

      id = R.id.connect_state_tv;
      TextView connectStateTv = ViewBindings.findChildViewById(rootView, id);
      if (connectStateTv == null) {
        break missingId;
      }

      id = R.id.device_info_ctl;
      ConstraintLayout deviceInfoCtl = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoCtl == null) {
        break missingId;
      }

      id = R.id.device_iv;
      ImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.device_list_vpd;
      VpDecorate deviceListVpd = ViewBindings.findChildViewById(rootView, id);
      if (deviceListVpd == null) {
        break missingId;
      }

      id = R.id.device_tv;
      TextView deviceTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceTv == null) {
        break missingId;
      }

      id = R.id.modify_connect_tv;
      TextView modifyConnectTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyConnectTv == null) {
        break missingId;
      }

      id = R.id.phone_tab;
      ImageButton phoneTab = ViewBindings.findChildViewById(rootView, id);
      if (phoneTab == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.phone_wifi_indicator;
      View phoneWifiIndicator = ViewBindings.findChildViewById(rootView, id);
      if (phoneWifiIndicator == null) {
        break missingId;
      }

      id = R.id.tab_wifi_indicator;
      View tabWifiIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabWifiIndicator == null) {
        break missingId;
      }

      id = R.id.wifi_tab;
      ImageButton wifiTab = ViewBindings.findChildViewById(rootView, id);
      if (wifiTab == null) {
        break missingId;
      }

      id = R.id.wifi_tv;
      TextView wifiTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiTv == null) {
        break missingId;
      }

      // Argument order must match the constructor. Many adjacent parameters share a type
      // (TextView, View, ImageButton), so a swap would compile and silently bind the wrong views.
      return new FragmentModifyConnectBinding((ConstraintLayout) rootView, batteryIv, batteryTv,
          changeBg, connectBtn, connectStateTv, deviceInfoCtl, deviceIv, deviceListVpd, deviceTv,
          modifyConnectTv, phoneTab, phoneTv, phoneWifiIndicator, tabWifiIndicator, wifiTab, wifiTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only via a break. getResourceName expands the saved id into its full
    // package:type/entry name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
