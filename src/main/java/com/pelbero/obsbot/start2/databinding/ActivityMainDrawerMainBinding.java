/*
 * Binds the views of the activity_main_drawer_main layout to typed fields, so callers can reach
 * them without their own ID lookups. A caller either inflates the layout through one of the
 * inflate methods, which pass the new root to bind, or calls bind on a view tree that is already
 * inflated. bind looks up each of the thirteen child views by ID and builds an instance only when
 * every one is found. Each reference is final and set once in the private constructor, so an
 * instance always points at the tree it was bound from.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class ActivityMainDrawerMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutTv;

  @NonNull
  public final TextView guidelineTv;

  @NonNull
  public final TextView loginTv;

  @NonNull
  public final TextView multiLanguageTv;

  /**
   * settingBg and vipBg are typed as plain View, so any kind of view at those IDs is accepted.
   */
  @NonNull
  public final View settingBg;

  @NonNull
  public final ImageView userIconIv;

  @NonNull
  public final View vipBg;

  @NonNull
  public final TextView vipEquityTv;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final TextView vipIvTv;

  @NonNull
  public final TextView vipTv;

  @NonNull
  public final TextView wifiDescTv;

  /**
   * If the view at this ID is not a Switch, the assignment in bind fails with a ClassCastException
   * instead of reaching the missing-view error.
   */
  @NonNull
  public final Switch wifiSth;

  /**
   * The constructor is private, so only bind creates instances, and only after every lookup has
   * returned non-null.
   */
  private ActivityMainDrawerMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutTv,
      @NonNull TextView guidelineTv, @NonNull TextView loginTv, @NonNull TextView multiLanguageTv,
      @NonNull View settingBg, @NonNull ImageView userIconIv, @NonNull View vipBg,
      @NonNull TextView vipEquityTv, @NonNull ImageView vipIv, @NonNull TextView vipIvTv,
      @NonNull TextView vipTv, @NonNull TextView wifiDescTv, @NonNull Switch wifiSth) {
    this.rootView = rootView;
    this.aboutTv = aboutTv;
    this.guidelineTv = guidelineTv;
    this.loginTv = loginTv;
    this.multiLanguageTv = multiLanguageTv;
    this.settingBg = settingBg;
    this.userIconIv = userIconIv;
    this.vipBg = vipBg;
    this.vipEquityTv = vipEquityTv;
    this.vipIv = vipIv;
    this.vipIvTv = vipIvTv;
    this.vipTv = vipTv;
    this.wifiDescTv = wifiDescTv;
    this.wifiSth = wifiSth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainDrawerMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // layout attributes go unresolved until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainDrawerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always false lets the inflater size the root for that parent, while
    // attaching stays under the caller's flag. A true flag with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_main_drawer_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainDrawerMainBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the view that was not found.
    int id;
    // Any failed lookup breaks out of this block, skipping the return and falling through to the
    // error below. Lookups run in this order, so if both login_tv and vip_tv are absent, the
    // message names login_tv.
    missingId: {
      id = R.id.about_tv;
      TextView aboutTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTv == null) {
        break missingId;
      }

      id = R.id.guideline_tv;
      TextView guidelineTv = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTv == null) {
        break missingId;
      }

      id = R.id.login_tv;
      TextView loginTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTv == null) {
        break missingId;
      }

      id = R.id.multi_language_tv;
      TextView multiLanguageTv = ViewBindings.findChildViewById(rootView, id);
      if (multiLanguageTv == null) {
        break missingId;
      }

      id = R.id.setting_bg;
      View settingBg = ViewBindings.findChildViewById(rootView, id);
      if (settingBg == null) {
        break missingId;
      }

      id = R.id.user_icon_iv;
      ImageView userIconIv = ViewBindings.findChildViewById(rootView, id);
      if (userIconIv == null) {
        break missingId;
      }

      id = R.id.vip_bg;
      View vipBg = ViewBindings.findChildViewById(rootView, id);
      if (vipBg == null) {
        break missingId;
      }

      id = R.id.vip_equity_tv;
      TextView vipEquityTv = ViewBindings.findChildViewById(rootView, id);
      if (vipEquityTv == null) {
        break missingId;
      }

      id = R.id.vip_iv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      id = R.id.vip_iv_tv;
      TextView vipIvTv = ViewBindings.findChildViewById(rootView, id);
      if (vipIvTv == null) {
        break missingId;
      }

      id = R.id.vip_tv;
      TextView vipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTv == null) {
        break missingId;
      }

      id = R.id.wifi_desc_tv;
      TextView wifiDescTv = ViewBindings.findChildViewById(rootView, id);
      if (wifiDescTv == null) {
        break missingId;
      }

      id = R.id.wifi_sth;
      Switch wifiSth = ViewBindings.findChildViewById(rootView, id);
      if (wifiSth == null) {
        break missingId;
      }

      return new ActivityMainDrawerMainBinding((ConstraintLayout) rootView, aboutTv, guidelineTv,
          loginTv, multiLanguageTv, settingBg, userIconIv, vipBg, vipEquityTv, vipIv, vipIvTv, vipTv,
          wifiDescTv, wifiSth);
    }
    // getResourceName gives the full name in package:type/entry form, which makes the missing view
    // easy to find in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps callers from ever getting a partly bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
