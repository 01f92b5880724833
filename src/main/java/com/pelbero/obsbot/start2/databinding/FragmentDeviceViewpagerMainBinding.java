/*
 * Binds the 22 views of fragment_device_viewpager_main to public final fields under a
 * ConstraintLayout root. The fields mix nine TextViews, four ImageViews, two ImageButtons, a
 * BatteryView, two nested ConstraintLayouts and four plain Views. inflate builds the tree and
 * hands it to bind, which resolves each ID in name order. bind either returns a fully populated
 * instance or throws for the first ID that finds nothing. Because bind is the only caller of the
 * private constructor, no instance has a null field.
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
import com.pelbero.obsbot.start2.R;

public final class FragmentDeviceViewpagerMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under battery_iv must be a BatteryView or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final BatteryView batteryIv;

  @NonNull
  public final TextView batteryTv;

  /**
   * Declared as plain View, so any view class carrying change_bg satisfies the lookup; only
   * non-null is checked.
   */
  @NonNull
  public final View changeBg;

  /**
   * Typed as TextView, so the view under connect_btn must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView connectBtn;

  @NonNull
  public final TextView connectStateTv;

  @NonNull
  public final ConstraintLayout deviceInfoCtl;

  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final TextView deviceTv;

  @NonNull
  public final ConstraintLayout deviceTvCtl;

  @NonNull
  public final TextView modifyConnectTv;

  /**
   * The view under phone_tab must be an ImageButton or a subclass, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageButton phoneTab;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final View phoneWifiIndicator;

  @NonNull
  public final ImageView protectIv;

  @NonNull
  public final TextView robberTipTv;

  @NonNull
  public final TextView robberTv;

  @NonNull
  public final View shadowBg;

  @NonNull
  public final ImageView sleepIv;

  @NonNull
  public final View tabWifiIndicator;

  @NonNull
  public final ImageView wakeUpIv;

  @NonNull
  public final ImageButton wifiTab;

  @NonNull
  public final TextView wifiTv;

  /**
   * Parameter order matches the field order and the lookup order in bind. Many parameters share
   * the type TextView or View, so swapping two arguments would still compile and bind the wrong
   * views.
   */
  private FragmentDeviceViewpagerMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BatteryView batteryIv, @NonNull TextView batteryTv, @NonNull View changeBg,
      @NonNull TextView connectBtn, @NonNull TextView connectStateTv,
      @NonNull ConstraintLayout deviceInfoCtl, @NonNull ImageView deviceIv,
      @NonNull TextView deviceTv, @NonNull ConstraintLayout deviceTvCtl,
      @NonNull TextView modifyConnectTv, @NonNull ImageButton phoneTab, @NonNull TextView phoneTv,
      @NonNull View phoneWifiIndicator, @NonNull ImageView protectIv,
      @NonNull TextView robberTipTv, @NonNull TextView robberTv, @NonNull View shadowBg,
      @NonNull ImageView sleepIv, @NonNull View tabWifiIndicator, @NonNull ImageView wakeUpIv,
      @NonNull ImageButton wifiTab, @NonNull TextView wifiTv) {
    this.rootView = rootView;
    this.batteryIv = batteryIv;
    this.batteryTv = batteryTv;
    this.changeBg = changeBg;
    this.connectBtn = connectBtn;
    this.connectStateTv = connectStateTv;
    this.deviceInfoCtl = deviceInfoCtl;
    this.deviceIv = deviceIv;
    this.deviceTv = deviceTv;
    this.deviceTvCtl = deviceTvCtl;
    this.modifyConnectTv = modifyConnectTv;
    this.phoneTab = phoneTab;
    this.phoneTv = phoneTv;
    this.phoneWifiIndicator = phoneWifiIndicator;
    this.protectIv = protectIv;
    this.robberTipTv = robberTipTv;
    this.robberTv = robberTv;
    this.shadowBg = shadowBg;
    this.sleepIv = sleepIv;
    this.tabWifiIndicator = tabWifiIndicator;
    this.wakeUpIv = wakeUpIv;
    this.wifiTab = wifiTab;
    this.wifiTv = wifiTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind; its ConstraintLayout type comes from the cast there.
    return rootView;
  }

  @NonNull
  public static FragmentDeviceViewpagerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceViewpagerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; with false it returns the layout root for
    // bind, and addView below does any attaching.
    View root = inflater.inflate(R.layout.fragment_device_viewpager_main, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceViewpagerMainBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Each lookup writes id before calling findChildViewById, so at any break id names the view
      // that was not found.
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

      id = R.id.device_tv;
      TextView deviceTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceTv == null) {
        break missingId;
      }

      id = R.id.device_tv_ctl;
      ConstraintLayout deviceTvCtl = ViewBindings.findChildViewById(rootView, id);
      if (deviceTvCtl == null) {
        break missingId;
      }

      id = R.id.modify_connect_tv;
      TextView modifyConnectTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyConnectTv == null) {
        break missingId;
      }

      // If battery_iv through modify_connect_tv all resolve but phone_tab does not, the exception
      // names phone_tab and the remaining eleven IDs are never looked up.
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

      id = R.id.protect_iv;
      ImageView protectIv = ViewBindings.findChildViewById(rootView, id);
      if (protectIv == null) {
        break missingId;
      }

      id = R.id.robber_tip_tv;
      TextView robberTipTv = ViewBindings.findChildViewById(rootView, id);
      if (robberTipTv == null) {
        break missingId;
      }

      id = R.id.robber_tv;
      TextView robberTv = ViewBindings.findChildViewById(rootView, id);
      if (robberTv == null) {
        break missingId;
      }

      id = R.id.shadow_bg;
      View shadowBg = ViewBindings.findChildViewById(rootView, id);
      if (shadowBg == null) {
        break missingId;
      }

      id = R.id.sleep_iv;
      ImageView sleepIv = ViewBindings.findChildViewById(rootView, id);
      if (sleepIv == null) {
        break missingId;
      }

      id = R.id.tab_wifi_indicator;
      View tabWifiIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabWifiIndicator == null) {
        break missingId;
      }

      id = R.id.wake_up_iv;
      ImageView wakeUpIv = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpIv == null) {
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

      // The root cast runs only after all 22 lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view exception.
      return new FragmentDeviceViewpagerMainBinding((ConstraintLayout) rootView, batteryIv,
          batteryTv, changeBg, connectBtn, connectStateTv, deviceInfoCtl, deviceIv, deviceTv,
          deviceTvCtl, modifyConnectTv, phoneTab, phoneTv, phoneWifiIndicator, protectIv,
          robberTipTv, robberTv, shadowBg, sleepIv, tabWifiIndicator, wakeUpIv, wifiTab, wifiTv);
    }
    // Reached only through a break. getResourceName gives a name of the form package:id/entry, so
    // a missing wifi_tv yields a message ending in "id/wifi_tv".
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown type is NullPointerException, so code catching a missing view has to catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
