/*
 * Binds the fragment_scan_device_help layout to fifteen required child views: thirteen TextViews,
 * one ImageView and one ImageButton. The layout's root must be a ConstraintLayout. Both inflate
 * methods end in bind, which looks up all fifteen ids in a fixed order, stops at the first absent
 * one and throws a NullPointerException naming it. The private constructor runs only when every
 * lookup succeeds, so every public field of a built binding is non-null and fixed for its
 * lifetime.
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

import com.pelbero.obsbot.start2.R;

public final class FragmentScanDeviceHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView connectErrorTv;

  @NonNull
  public final TextView connectStep1DescTv;

  @NonNull
  public final TextView connectStep1Tv;

  @NonNull
  public final TextView connectStep2DescTv;

  @NonNull
  public final TextView connectStep2Tv;

  @NonNull
  public final TextView connectStep3DescTv;

  @NonNull
  public final TextView connectStep3Tv;

  @NonNull
  public final TextView connectStepTitleTv;

  @NonNull
  public final ImageView connectTipIv;

  @NonNull
  public final TextView errorStep1DescTv;

  @NonNull
  public final TextView errorStep1Tv;

  @NonNull
  public final TextView errorStep2DescTv;

  @NonNull
  public final TextView errorStep2Tv;

  @NonNull
  public final ImageButton hideIbt;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public static FragmentScanDeviceHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root carries no parent layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanDeviceHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root for bind. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_scan_device_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentScanDeviceHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView connectErrorTv, @NonNull TextView connectStep1DescTv,
      @NonNull TextView connectStep1Tv, @NonNull TextView connectStep2DescTv,
      @NonNull TextView connectStep2Tv, @NonNull TextView connectStep3DescTv,
      @NonNull TextView connectStep3Tv, @NonNull TextView connectStepTitleTv,
      @NonNull ImageView connectTipIv, @NonNull TextView errorStep1DescTv,
      @NonNull TextView errorStep1Tv, @NonNull TextView errorStep2DescTv,
      @NonNull TextView errorStep2Tv, @NonNull ImageButton hideIbt, @NonNull TextView titleTv) {
    // Each field is assigned once from bind's lookups. The constructor is private, so bind is the
    // only place a binding is created.
    this.rootView = rootView;
    this.connectErrorTv = connectErrorTv;
    this.connectStep1DescTv = connectStep1DescTv;
    this.connectStep1Tv = connectStep1Tv;
    this.connectStep2DescTv = connectStep2DescTv;
    this.connectStep2Tv = connectStep2Tv;
    this.connectStep3DescTv = connectStep3DescTv;
    this.connectStep3Tv = connectStep3Tv;
    this.connectStepTitleTv = connectStepTitleTv;
    this.connectTipIv = connectTipIv;
    this.errorStep1DescTv = errorStep1DescTv;
    this.errorStep1Tv = errorStep1Tv;
    this.errorStep2DescTv = errorStep2DescTv;
    this.errorStep2Tv = errorStep2Tv;
    this.hideIbt = hideIbt;
    this.titleTv = titleTv;
  }

  /**
   * bind accepts any already inflated copy of this layout. It does not inflate or attach anything
   * itself.
   */
  @NonNull
  public static FragmentScanDeviceHelpBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.connect_error_tv;
      // Lookups run in the same order as the fields, not in layout order. That order decides which
      // id is reported when several are missing.
      TextView connectErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (connectErrorTv == null) {
        break missingId;
      }

      id = R.id.connect_step_1_desc_tv;
      TextView connectStep1DescTv = ViewBindings.findChildViewById(rootView, id);
      if (connectStep1DescTv == null) {
        break missingId;
      }

      id = R.id.connect_step_1_tv;
      TextView connectStep1Tv = ViewBindings.findChildViewById(rootView, id);
      if (connectStep1Tv == null) {
        break missingId;
      }

      id = R.id.connect_step_2_desc_tv;
      TextView connectStep2DescTv = ViewBindings.findChildViewById(rootView, id);
      if (connectStep2DescTv == null) {
        break missingId;
      }

      id = R.id.connect_step_2_tv;
      TextView connectStep2Tv = ViewBindings.findChildViewById(rootView, id);
      if (connectStep2Tv == null) {
        break missingId;
      }

      id = R.id.connect_step_3_desc_tv;
      TextView connectStep3DescTv = ViewBindings.findChildViewById(rootView, id);
      if (connectStep3DescTv == null) {
        break missingId;
      }

      id = R.id.connect_step_3_tv;
      TextView connectStep3Tv = ViewBindings.findChildViewById(rootView, id);
      if (connectStep3Tv == null) {
        break missingId;
      }

      id = R.id.connect_step_title_tv;
      TextView connectStepTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (connectStepTitleTv == null) {
        break missingId;
      }

      id = R.id.connect_tip_iv;
      ImageView connectTipIv = ViewBindings.findChildViewById(rootView, id);
      if (connectTipIv == null) {
        break missingId;
      }

      id = R.id.error_step_1_desc_tv;
      TextView errorStep1DescTv = ViewBindings.findChildViewById(rootView, id);
      if (errorStep1DescTv == null) {
        break missingId;
      }

      id = R.id.error_step_1_tv;
      TextView errorStep1Tv = ViewBindings.findChildViewById(rootView, id);
      if (errorStep1Tv == null) {
        break missingId;
      }

      id = R.id.error_step_2_desc_tv;
      TextView errorStep2DescTv = ViewBindings.findChildViewById(rootView, id);
      if (errorStep2DescTv == null) {
        break missingId;
      }

      id = R.id.error_step_2_tv;
      TextView errorStep2Tv = ViewBindings.findChildViewById(rootView, id);
      if (errorStep2Tv == null) {
        break missingId;
      }

      id = R.id.hide_ibt;
      // findChildViewById infers ImageButton from this assignment. A view with id hide_ibt of
      // another type throws ClassCastException here instead of yielding null.
      ImageButton hideIbt = ViewBindings.findChildViewById(rootView, id);
      if (hideIbt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all fifteen lookups succeed. A root of
      // another type throws ClassCastException here.
      return new FragmentScanDeviceHelpBinding((ConstraintLayout) rootView, connectErrorTv,
          connectStep1DescTv, connectStep1Tv, connectStep2DescTv, connectStep2Tv,
          connectStep3DescTv, connectStep3Tv, connectStepTitleTv, connectTipIv, errorStep1DescTv,
          errorStep1Tv, errorStep2DescTv, errorStep2Tv, hideIbt, titleTv);
    }
    // Example: if the first four views are found and connect_step_2_tv is not, id is
    // R.id.connect_step_2_tv here. The ten later ids are never searched, so the message names only
    // that one even if more are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
