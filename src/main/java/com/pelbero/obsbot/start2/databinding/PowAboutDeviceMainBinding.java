/*
 * Inflates or binds pow_about_device_main and holds 66 typed child views under a ConstraintLayout
 * root: 47 text views, 13 ConstraintLayouts, 4 image views and 2 plain views. Both inflate
 * overloads end in bind, which resolves the ids one after another in alphabetical order of the id
 * names, stops at the first lookup that returns null and throws naming that id. Only when all 66
 * lookups succeed does bind call the private constructor, which stores each view in a final public
 * field, so a built binding never holds a null view.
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

/**
 * View binding for pow_about_device_main: every child view is required, and bind fails if one is
 * absent.
 */
public final class PowAboutDeviceMainBinding implements ViewBinding {
  /**
   * The same object as the view passed to bind, held as ConstraintLayout; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are listed in id-name order, which is also the order of the constructor parameters and
   * of the lookups in bind; keeping all three in step makes mismatches easy to spot.
   */
  @NonNull
  public final TextView apAddressCopyTv;

  /**
   * Typed as ConstraintLayout, like the twelve other fields of this type, so the view under this
   * id must be a ConstraintLayout. Otherwise the generic lookup in bind fails with
   * ClassCastException when its result is assigned, not with the missing-view message.
   */
  @NonNull
  public final ConstraintLayout apAddressCtl;

  @NonNull
  public final TextView apAddressTv;

  @NonNull
  public final TextView apAddressValueTv;

  @NonNull
  public final TextView apPasswordCopyTv;

  @NonNull
  public final ConstraintLayout apPasswordCtl;

  @NonNull
  public final TextView apPasswordTv;

  @NonNull
  public final TextView apPasswordValueTv;

  /**
   * Declared as a plain View, as wirelessSplitLine is, so any view class under this id passes the
   * lookup; only null fails it.
   */
  @NonNull
  public final View apSplitLine;

  @NonNull
  public final TextView apSsidCopyTv;

  @NonNull
  public final ConstraintLayout apSsidCtl;

  @NonNull
  public final TextView apSsidTv;

  @NonNull
  public final TextView apSsidValueTv;

  @NonNull
  public final ConstraintLayout apWiredAddressCtl;

  @NonNull
  public final TextView apWiredRtspAddressCopyTv;

  @NonNull
  public final TextView apWiredRtspAddressTv;

  @NonNull
  public final TextView apWiredTv;

  @NonNull
  public final TextView btMacAddressTv;

  @NonNull
  public final TextView btMacAddressValueTv;

  @NonNull
  public final ConstraintLayout deviceModelCtl;

  @NonNull
  public final TextView deviceModelTv;

  @NonNull
  public final TextView deviceModelValueTv;

  @NonNull
  public final ConstraintLayout deviceNameCtl;

  @NonNull
  public final TextView deviceNameTv;

  @NonNull
  public final TextView deviceNameValueTv;

  /**
   * Like every TextView field, this accepts a TextView subclass such as a Button under the id,
   * since the lookup result is only cast to TextView.
   */
  @NonNull
  public final TextView firmwareInfoTv;

  @NonNull
  public final ConstraintLayout firmwareRemoteVersionCtl;

  @NonNull
  public final TextView firmwareRemoteVersionTv;

  @NonNull
  public final TextView firmwareRemoteVersionValueTv;

  @NonNull
  public final TextView firmwareVersionTv;

  @NonNull
  public final TextView firmwareVersionValueTv;

  @NonNull
  public final TextView networkCategoryTv;

  @NonNull
  public final ConstraintLayout newFirmwareRemoteVersionCtl;

  /**
   * One of four ImageView fields; as with the typed TextViews, a view of an unrelated class under
   * its id breaks bind with a cast error rather than the missing-view exception.
   */
  @NonNull
  public final ImageView newFirmwareRemoteVersionIv;

  @NonNull
  public final TextView newFirmwareRemoteVersionTv;

  @NonNull
  public final TextView newFirmwareRemoteVersionValueTv;

  @NonNull
  public final ConstraintLayout newFirmwareVersionCtl;

  @NonNull
  public final ImageView newFirmwareVersionIv;

  @NonNull
  public final TextView newFirmwareVersionTv;

  @NonNull
  public final TextView newFirmwareVersionValueTv;

  /**
   * ImageView-typed, so an ImageButton under this id would also pass, since it extends ImageView.
   */
  @NonNull
  public final ImageView passwordIv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView remoteFirmwareInfoTv;

  @NonNull
  public final TextView rtspInfoTv;

  @NonNull
  public final TextView serialNumberTv;

  @NonNull
  public final TextView serialNumberValueTv;

  @NonNull
  public final TextView titleTv;

  /**
   * The id itself is camel-cased, R.id.tvConfigWired, so the field name matches it exactly, unlike
   * the snake_case ids elsewhere.
   */
  @NonNull
  public final TextView tvConfigWired;

  @NonNull
  public final TextView tvConfigWireless;

  @NonNull
  public final TextView wifiMacAddressTv;

  @NonNull
  public final TextView wifiMacAddressValueTv;

  /**
   * Bound from R.id.wired__address_ctl, whose double underscore the field name drops, so a search
   * by field name will not find the id in bind.
   */
  @NonNull
  public final ConstraintLayout wiredAddressCtl;

  /**
   * Its id ends in _ctrl, not the _ctl used by the other ConstraintLayout ids, and the field keeps
   * that spelling, as wirelessIpCtrl does.
   */
  @NonNull
  public final ConstraintLayout wiredIpCtrl;

  @NonNull
  public final TextView wiredIpProtoTv;

  @NonNull
  public final TextView wiredIpTv;

  @NonNull
  public final TextView wiredRtspAddressCopyTv;

  @NonNull
  public final TextView wiredRtspAddressTv;

  @NonNull
  public final TextView wiredTv;

  @NonNull
  public final ConstraintLayout wirelessAddressCtl;

  @NonNull
  public final ConstraintLayout wirelessIpCtrl;

  @NonNull
  public final TextView wirelessIpProtoTv;

  @NonNull
  public final TextView wirelessIpTv;

  @NonNull
  public final TextView wirelessRtspAddressCopyTv;

  @NonNull
  public final TextView wirelessRtspAddressTv;

  /**
   * The second plain-View field, checked next to last in bind, just before wireless_tv.
   */
  @NonNull
  public final View wirelessSplitLine;

  /**
   * The last field and the last lookup; its absence is reported only when all 65 earlier views
   * were found.
   */
  @NonNull
  public final TextView wirelessTv;

  /**
   * Takes the root and all 66 views by position. Most neighbouring parameters share a type, so
   * swapping two TextView arguments still compiles and silently wires the wrong view to a field;
   * the call in bind must list them in exactly this order.
   */
  private PowAboutDeviceMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView apAddressCopyTv, @NonNull ConstraintLayout apAddressCtl,
      @NonNull TextView apAddressTv, @NonNull TextView apAddressValueTv,
      @NonNull TextView apPasswordCopyTv, @NonNull ConstraintLayout apPasswordCtl,
      @NonNull TextView apPasswordTv, @NonNull TextView apPasswordValueTv,
      @NonNull View apSplitLine, @NonNull TextView apSsidCopyTv,
      @NonNull ConstraintLayout apSsidCtl, @NonNull TextView apSsidTv,
      @NonNull TextView apSsidValueTv, @NonNull ConstraintLayout apWiredAddressCtl,
      @NonNull TextView apWiredRtspAddressCopyTv, @NonNull TextView apWiredRtspAddressTv,
      @NonNull TextView apWiredTv, @NonNull TextView btMacAddressTv,
      @NonNull TextView btMacAddressValueTv, @NonNull ConstraintLayout deviceModelCtl,
      @NonNull TextView deviceModelTv, @NonNull TextView deviceModelValueTv,
      @NonNull ConstraintLayout deviceNameCtl, @NonNull TextView deviceNameTv,
      @NonNull TextView deviceNameValueTv, @NonNull TextView firmwareInfoTv,
      @NonNull ConstraintLayout firmwareRemoteVersionCtl, @NonNull TextView firmwareRemoteVersionTv,
      @NonNull TextView firmwareRemoteVersionValueTv, @NonNull TextView firmwareVersionTv,
      @NonNull TextView firmwareVersionValueTv, @NonNull TextView networkCategoryTv,
      @NonNull ConstraintLayout newFirmwareRemoteVersionCtl,
      @NonNull ImageView newFirmwareRemoteVersionIv, @NonNull TextView newFirmwareRemoteVersionTv,
      @NonNull TextView newFirmwareRemoteVersionValueTv,
      @NonNull ConstraintLayout newFirmwareVersionCtl, @NonNull ImageView newFirmwareVersionIv,
      @NonNull TextView newFirmwareVersionTv, @NonNull TextView newFirmwareVersionValueTv,
      @NonNull ImageView passwordIv, @NonNull ImageView quickIv,
      @NonNull TextView remoteFirmwareInfoTv, @NonNull TextView rtspInfoTv,
      @NonNull TextView serialNumberTv, @NonNull TextView serialNumberValueTv,
      @NonNull TextView titleTv, @NonNull TextView tvConfigWired,
      @NonNull TextView tvConfigWireless, @NonNull TextView wifiMacAddressTv,
      @NonNull TextView wifiMacAddressValueTv, @NonNull ConstraintLayout wiredAddressCtl,
      @NonNull ConstraintLayout wiredIpCtrl, @NonNull TextView wiredIpProtoTv,
      @NonNull TextView wiredIpTv, @NonNull TextView wiredRtspAddressCopyTv,
      @NonNull TextView wiredRtspAddressTv, @NonNull TextView wiredTv,
      @NonNull ConstraintLayout wirelessAddressCtl, @NonNull ConstraintLayout wirelessIpCtrl,
      @NonNull TextView wirelessIpProtoTv, @NonNull TextView wirelessIpTv,
      @NonNull TextView wirelessRtspAddressCopyTv, @NonNull TextView wirelessRtspAddressTv,
      @NonNull View wirelessSplitLine, @NonNull TextView wirelessTv) {
    // Plain assignments with no null checks, so the non-null guarantee rests entirely on bind
    // having tested every lookup.
    this.rootView = rootView;
    this.apAddressCopyTv = apAddressCopyTv;
    this.apAddressCtl = apAddressCtl;
    this.apAddressTv = apAddressTv;
    this.apAddressValueTv = apAddressValueTv;
    this.apPasswordCopyTv = apPasswordCopyTv;
    this.apPasswordCtl = apPasswordCtl;
    this.apPasswordTv = apPasswordTv;
    this.apPasswordValueTv = apPasswordValueTv;
    this.apSplitLine = apSplitLine;
    this.apSsidCopyTv = apSsidCopyTv;
    this.apSsidCtl = apSsidCtl;
    this.apSsidTv = apSsidTv;
    this.apSsidValueTv = apSsidValueTv;
    this.apWiredAddressCtl = apWiredAddressCtl;
    this.apWiredRtspAddressCopyTv = apWiredRtspAddressCopyTv;
    this.apWiredRtspAddressTv = apWiredRtspAddressTv;
    this.apWiredTv = apWiredTv;
    this.btMacAddressTv = btMacAddressTv;
    this.btMacAddressValueTv = btMacAddressValueTv;
    this.deviceModelCtl = deviceModelCtl;
    this.deviceModelTv = deviceModelTv;
    this.deviceModelValueTv = deviceModelValueTv;
    this.deviceNameCtl = deviceNameCtl;
    this.deviceNameTv = deviceNameTv;
    this.deviceNameValueTv = deviceNameValueTv;
    this.firmwareInfoTv = firmwareInfoTv;
    this.firmwareRemoteVersionCtl = firmwareRemoteVersionCtl;
    this.firmwareRemoteVersionTv = firmwareRemoteVersionTv;
    this.firmwareRemoteVersionValueTv = firmwareRemoteVersionValueTv;
    this.firmwareVersionTv = firmwareVersionTv;
    this.firmwareVersionValueTv = firmwareVersionValueTv;
    this.networkCategoryTv = networkCategoryTv;
    this.newFirmwareRemoteVersionCtl = newFirmwareRemoteVersionCtl;
    this.newFirmwareRemoteVersionIv = newFirmwareRemoteVersionIv;
    this.newFirmwareRemoteVersionTv = newFirmwareRemoteVersionTv;
    this.newFirmwareRemoteVersionValueTv = newFirmwareRemoteVersionValueTv;
    this.newFirmwareVersionCtl = newFirmwareVersionCtl;
    this.newFirmwareVersionIv = newFirmwareVersionIv;
    this.newFirmwareVersionTv = newFirmwareVersionTv;
    this.newFirmwareVersionValueTv = newFirmwareVersionValueTv;
    this.passwordIv = passwordIv;
    this.quickIv = quickIv;
    this.remoteFirmwareInfoTv = remoteFirmwareInfoTv;
    this.rtspInfoTv = rtspInfoTv;
    this.serialNumberTv = serialNumberTv;
    this.serialNumberValueTv = serialNumberValueTv;
    this.titleTv = titleTv;
    this.tvConfigWired = tvConfigWired;
    this.tvConfigWireless = tvConfigWireless;
    this.wifiMacAddressTv = wifiMacAddressTv;
    this.wifiMacAddressValueTv = wifiMacAddressValueTv;
    this.wiredAddressCtl = wiredAddressCtl;
    this.wiredIpCtrl = wiredIpCtrl;
    this.wiredIpProtoTv = wiredIpProtoTv;
    this.wiredIpTv = wiredIpTv;
    this.wiredRtspAddressCopyTv = wiredRtspAddressCopyTv;
    this.wiredRtspAddressTv = wiredRtspAddressTv;
    this.wiredTv = wiredTv;
    this.wirelessAddressCtl = wirelessAddressCtl;
    this.wirelessIpCtrl = wirelessIpCtrl;
    this.wirelessIpProtoTv = wirelessIpProtoTv;
    this.wirelessIpTv = wirelessIpTv;
    this.wirelessRtspAddressCopyTv = wirelessRtspAddressCopyTv;
    this.wirelessRtspAddressTv = wirelessRtspAddressTv;
    this.wirelessSplitLine = wirelessSplitLine;
    this.wirelessTv = wirelessTv;
  }

  /**
   * Overrides the ViewBinding contract with the narrower ConstraintLayout return type, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowAboutDeviceMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is marked Nullable but becomes required once attachToParent is true, because addView is
   * then called on it.
   */
  @NonNull
  public static PowAboutDeviceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, since attaching would make
    // inflate return parent instead of the layout root; parent still supplies layout params.
    View root = inflater.inflate(R.layout.pow_about_device_main, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so if bind then throws for a missing view, the root
      // stays in parent.
      parent.addView(root);
    }
    // bind receives the inflated root, not parent, because the inflater was told not to attach.
    return bind(root);
  }

  /**
   * Works on any already inflated root, not only one from inflate; the root must be a
   * ConstraintLayout that contains all 66 ids.
   */
  @NonNull
  public static PowAboutDeviceMainBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup; after a break it names the view that was absent.
    int id;
    // Each failed check breaks out of this block, skipping the constructor call and landing on the
    // throw below; the return inside is the only normal exit.
    missingId: {
      // Lookups start here and follow id-name order, ap_ ids first. When several views are
      // missing, only the first in this order is reported, so fixing a layout may take one run per
      // absent view.
      id = R.id.ap_address_copy_tv;
      // findChildViewById searches the children of the root and their descendants and returns the
      // first match. A view nested inside one of the ConstraintLayout rows is still found, and a
      // duplicated id resolves to whichever copy is found first.
      TextView apAddressCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (apAddressCopyTv == null) {
        break missingId;
      }

      id = R.id.ap_address_ctl;
      ConstraintLayout apAddressCtl = ViewBindings.findChildViewById(rootView, id);
      if (apAddressCtl == null) {
        break missingId;
      }

      id = R.id.ap_address_tv;
      TextView apAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (apAddressTv == null) {
        break missingId;
      }

      id = R.id.ap_address_value_tv;
      TextView apAddressValueTv = ViewBindings.findChildViewById(rootView, id);
      if (apAddressValueTv == null) {
        break missingId;
      }

      id = R.id.ap_password_copy_tv;
      TextView apPasswordCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (apPasswordCopyTv == null) {
        break missingId;
      }

      id = R.id.ap_password_ctl;
      ConstraintLayout apPasswordCtl = ViewBindings.findChildViewById(rootView, id);
      if (apPasswordCtl == null) {
        break missingId;
      }

      id = R.id.ap_password_tv;
      TextView apPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (apPasswordTv == null) {
        break missingId;
      }

      id = R.id.ap_password_value_tv;
      TextView apPasswordValueTv = ViewBindings.findChildViewById(rootView, id);
      if (apPasswordValueTv == null) {
        break missingId;
      }

      // apSplitLine is assigned to View, so this lookup fails only when no view carries the id,
      // whatever its class.
      id = R.id.ap_split_line;
      View apSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (apSplitLine == null) {
        break missingId;
      }

      id = R.id.ap_ssid_copy_tv;
      TextView apSsidCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (apSsidCopyTv == null) {
        break missingId;
      }

      id = R.id.ap_ssid_ctl;
      ConstraintLayout apSsidCtl = ViewBindings.findChildViewById(rootView, id);
      if (apSsidCtl == null) {
        break missingId;
      }

      id = R.id.ap_ssid_tv;
      TextView apSsidTv = ViewBindings.findChildViewById(rootView, id);
      if (apSsidTv == null) {
        break missingId;
      }

      id = R.id.ap_ssid_value_tv;
      TextView apSsidValueTv = ViewBindings.findChildViewById(rootView, id);
      if (apSsidValueTv == null) {
        break missingId;
      }

      id = R.id.ap_wired_address_ctl;
      ConstraintLayout apWiredAddressCtl = ViewBindings.findChildViewById(rootView, id);
      if (apWiredAddressCtl == null) {
        break missingId;
      }

      // The ap_wired ids start here; because they share the ap_ prefix, their absence is reported
      // before any bt_ or device_ view.
      id = R.id.ap_wired_rtsp_address_copy_tv;
      TextView apWiredRtspAddressCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (apWiredRtspAddressCopyTv == null) {
        break missingId;
      }

      id = R.id.ap_wired_rtsp_address_tv;
      TextView apWiredRtspAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (apWiredRtspAddressTv == null) {
        break missingId;
      }

      id = R.id.ap_wired_tv;
      TextView apWiredTv = ViewBindings.findChildViewById(rootView, id);
      if (apWiredTv == null) {
        break missingId;
      }

      id = R.id.bt_mac_address_tv;
      TextView btMacAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (btMacAddressTv == null) {
        break missingId;
      }

      // Every lookup follows the same steps: assign id, look up, break on null. A new view needs
      // these lines plus a field, a constructor parameter and an argument in the return below,
      // each in the matching position.
      id = R.id.bt_mac_address_value_tv;
      TextView btMacAddressValueTv = ViewBindings.findChildViewById(rootView, id);
      if (btMacAddressValueTv == null) {
        break missingId;
      }

      id = R.id.device_model_ctl;
      ConstraintLayout deviceModelCtl = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelCtl == null) {
        break missingId;
      }

      id = R.id.device_model_tv;
      TextView deviceModelTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelTv == null) {
        break missingId;
      }

      id = R.id.device_model_value_tv;
      TextView deviceModelValueTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceModelValueTv == null) {
        break missingId;
      }

      id = R.id.device_name_ctl;
      ConstraintLayout deviceNameCtl = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameCtl == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.device_name_value_tv;
      TextView deviceNameValueTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameValueTv == null) {
        break missingId;
      }

      // Removing a view from the layout while its id stays defined elsewhere in the app still
      // compiles; the failure then shows up only at runtime, as the exception below.
      id = R.id.firmware_info_tv;
      TextView firmwareInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (firmwareInfoTv == null) {
        break missingId;
      }

      id = R.id.firmware_remote_version_ctl;
      ConstraintLayout firmwareRemoteVersionCtl = ViewBindings.findChildViewById(rootView, id);
      if (firmwareRemoteVersionCtl == null) {
        break missingId;
      }

      id = R.id.firmware_remote_version_tv;
      TextView firmwareRemoteVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (firmwareRemoteVersionTv == null) {
        break missingId;
      }

      id = R.id.firmware_remote_version_value_tv;
      TextView firmwareRemoteVersionValueTv = ViewBindings.findChildViewById(rootView, id);
      if (firmwareRemoteVersionValueTv == null) {
        break missingId;
      }

      id = R.id.firmware_version_tv;
      TextView firmwareVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersionTv == null) {
        break missingId;
      }

      id = R.id.firmware_version_value_tv;
      TextView firmwareVersionValueTv = ViewBindings.findChildViewById(rootView, id);
      if (firmwareVersionValueTv == null) {
        break missingId;
      }

      // network_category_tv sorts before the new_firmware ids, since t precedes w, so it is
      // checked between the firmware and new_firmware groups.
      id = R.id.network_category_tv;
      TextView networkCategoryTv = ViewBindings.findChildViewById(rootView, id);
      if (networkCategoryTv == null) {
        break missingId;
      }

      id = R.id.new_firmware_remote_version_ctl;
      ConstraintLayout newFirmwareRemoteVersionCtl = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareRemoteVersionCtl == null) {
        break missingId;
      }

      // The first ImageView lookup; the four ImageView ids are spread through the sequence by
      // name, not grouped by type.
      id = R.id.new_firmware_remote_version_iv;
      ImageView newFirmwareRemoteVersionIv = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareRemoteVersionIv == null) {
        break missingId;
      }

      id = R.id.new_firmware_remote_version_tv;
      TextView newFirmwareRemoteVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareRemoteVersionTv == null) {
        break missingId;
      }

      id = R.id.new_firmware_remote_version_value_tv;
      TextView newFirmwareRemoteVersionValueTv = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareRemoteVersionValueTv == null) {
        break missingId;
      }

      id = R.id.new_firmware_version_ctl;
      ConstraintLayout newFirmwareVersionCtl = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareVersionCtl == null) {
        break missingId;
      }

      id = R.id.new_firmware_version_iv;
      ImageView newFirmwareVersionIv = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareVersionIv == null) {
        break missingId;
      }

      id = R.id.new_firmware_version_tv;
      TextView newFirmwareVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareVersionTv == null) {
        break missingId;
      }

      id = R.id.new_firmware_version_value_tv;
      TextView newFirmwareVersionValueTv = ViewBindings.findChildViewById(rootView, id);
      if (newFirmwareVersionValueTv == null) {
        break missingId;
      }

      // password_iv and quick_iv come between the new_firmware and remote_firmware groups because
      // lookups follow id-name order.
      id = R.id.password_iv;
      ImageView passwordIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordIv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.remote_firmware_info_tv;
      TextView remoteFirmwareInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteFirmwareInfoTv == null) {
        break missingId;
      }

      id = R.id.rtsp_info_tv;
      TextView rtspInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (rtspInfoTv == null) {
        break missingId;
      }

      id = R.id.serial_number_tv;
      TextView serialNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberTv == null) {
        break missingId;
      }

      id = R.id.serial_number_value_tv;
      TextView serialNumberValueTv = ViewBindings.findChildViewById(rootView, id);
      if (serialNumberValueTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The camel-cased id sorts between title_tv and wifi_mac_address_tv, so it is checked at
      // this point in the sequence.
      id = R.id.tvConfigWired;
      TextView tvConfigWired = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigWired == null) {
        break missingId;
      }

      id = R.id.tvConfigWireless;
      TextView tvConfigWireless = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigWireless == null) {
        break missingId;
      }

      id = R.id.wifi_mac_address_tv;
      TextView wifiMacAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiMacAddressTv == null) {
        break missingId;
      }

      id = R.id.wifi_mac_address_value_tv;
      TextView wifiMacAddressValueTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiMacAddressValueTv == null) {
        break missingId;
      }

      // The double-underscore id sorts before wired_ip_ctrl, which is why the wired address row is
      // looked up first among the wired_ ids.
      id = R.id.wired__address_ctl;
      ConstraintLayout wiredAddressCtl = ViewBindings.findChildViewById(rootView, id);
      if (wiredAddressCtl == null) {
        break missingId;
      }

      // Renaming this id to end in _ctl in the layout makes this reference fail to compile until
      // the lookup and the field are changed to match.
      id = R.id.wired_ip_ctrl;
      ConstraintLayout wiredIpCtrl = ViewBindings.findChildViewById(rootView, id);
      if (wiredIpCtrl == null) {
        break missingId;
      }

      id = R.id.wired_ip_proto_tv;
      TextView wiredIpProtoTv = ViewBindings.findChildViewById(rootView, id);
      if (wiredIpProtoTv == null) {
        break missingId;
      }

      id = R.id.wired_ip_tv;
      TextView wiredIpTv = ViewBindings.findChildViewById(rootView, id);
      if (wiredIpTv == null) {
        break missingId;
      }

      id = R.id.wired_rtsp_address_copy_tv;
      TextView wiredRtspAddressCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (wiredRtspAddressCopyTv == null) {
        break missingId;
      }

      id = R.id.wired_rtsp_address_tv;
      TextView wiredRtspAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (wiredRtspAddressTv == null) {
        break missingId;
      }

      // wired_tv follows the wired_rtsp ids because its name sorts after them, and it closes the
      // wired_ group before the wireless_ group begins.
      id = R.id.wired_tv;
      TextView wiredTv = ViewBindings.findChildViewById(rootView, id);
      if (wiredTv == null) {
        break missingId;
      }

      // The wireless_ ids come after all the wired_ ones because d sorts before l; the block
      // mirrors the wired_ lookups and adds a split line.
      id = R.id.wireless_address_ctl;
      ConstraintLayout wirelessAddressCtl = ViewBindings.findChildViewById(rootView, id);
      if (wirelessAddressCtl == null) {
        break missingId;
      }

      id = R.id.wireless_ip_ctrl;
      ConstraintLayout wirelessIpCtrl = ViewBindings.findChildViewById(rootView, id);
      if (wirelessIpCtrl == null) {
        break missingId;
      }

      id = R.id.wireless_ip_proto_tv;
      TextView wirelessIpProtoTv = ViewBindings.findChildViewById(rootView, id);
      if (wirelessIpProtoTv == null) {
        break missingId;
      }

      id = R.id.wireless_ip_tv;
      TextView wirelessIpTv = ViewBindings.findChildViewById(rootView, id);
      if (wirelessIpTv == null) {
        break missingId;
      }

      id = R.id.wireless_rtsp_address_copy_tv;
      TextView wirelessRtspAddressCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (wirelessRtspAddressCopyTv == null) {
        break missingId;
      }

      // The wireless_rtsp ids keep the same shape as the wired_rtsp ones, with the copy view
      // looked up before the address view, following name order.
      id = R.id.wireless_rtsp_address_tv;
      TextView wirelessRtspAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (wirelessRtspAddressTv == null) {
        break missingId;
      }

      id = R.id.wireless_split_line;
      View wirelessSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (wirelessSplitLine == null) {
        break missingId;
      }

      // The last lookup; reaching the return below means all 66 views were found.
      id = R.id.wireless_tv;
      TextView wirelessTv = ViewBindings.findChildViewById(rootView, id);
      if (wirelessTv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes last and is unchecked, so a root of another class is
      // detected only after all 66 lookups have succeeded, and it throws ClassCastException rather
      // than the missing-view message.
      return new PowAboutDeviceMainBinding((ConstraintLayout) rootView, apAddressCopyTv,
          apAddressCtl, apAddressTv, apAddressValueTv, apPasswordCopyTv, apPasswordCtl,
          apPasswordTv, apPasswordValueTv, apSplitLine, apSsidCopyTv, apSsidCtl, apSsidTv,
          apSsidValueTv, apWiredAddressCtl, apWiredRtspAddressCopyTv, apWiredRtspAddressTv,
          apWiredTv, btMacAddressTv, btMacAddressValueTv, deviceModelCtl, deviceModelTv,
          deviceModelValueTv, deviceNameCtl, deviceNameTv, deviceNameValueTv, firmwareInfoTv,
          firmwareRemoteVersionCtl, firmwareRemoteVersionTv, firmwareRemoteVersionValueTv,
          firmwareVersionTv, firmwareVersionValueTv, networkCategoryTv, newFirmwareRemoteVersionCtl,
          newFirmwareRemoteVersionIv, newFirmwareRemoteVersionTv, newFirmwareRemoteVersionValueTv,
          newFirmwareVersionCtl, newFirmwareVersionIv, newFirmwareVersionTv,
          newFirmwareVersionValueTv, passwordIv, quickIv, remoteFirmwareInfoTv, rtspInfoTv,
          serialNumberTv, serialNumberValueTv, titleTv, tvConfigWired, tvConfigWireless,
          wifiMacAddressTv, wifiMacAddressValueTv, wiredAddressCtl, wiredIpCtrl, wiredIpProtoTv,
          wiredIpTv, wiredRtspAddressCopyTv, wiredRtspAddressTv, wiredTv, wirelessAddressCtl,
          wirelessIpCtrl, wirelessIpProtoTv, wirelessIpTv, wirelessRtspAddressCopyTv,
          wirelessRtspAddressTv, wirelessSplitLine, wirelessTv);
    }
    // getResourceName turns the failed numeric id into its full resource name of package, type and
    // entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that catch by type must catch that rather than
    // an inflation or resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
