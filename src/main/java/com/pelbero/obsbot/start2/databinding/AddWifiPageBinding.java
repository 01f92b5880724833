/*
 * Binds a form layout whose ConstraintLayout root holds twenty-one required child views:
 * TextViews, EditTexts, ImageViews and nested ConstraintLayouts. inflate builds the views from the
 * layout resource, optionally adds the root to a parent, and passes it to bind. bind resolves
 * every child by id in a fixed order, stops at the first one absent, and only then calls the
 * private constructor. Callers then reach the views through the public final fields, which are set
 * once and never reassigned.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class AddWifiPageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, unlike the child fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView narrowIv;

  @NonNull
  public final ConstraintLayout passwordCtl;

  @NonNull
  public final EditText passwordEdt;

  @NonNull
  public final ImageView passwordPrivacyIv;

  @NonNull
  public final TextView passwordTv;

  @NonNull
  public final ConstraintLayout privacyChoiceCtl;

  @NonNull
  public final TextView privacyChoiceTv;

  @NonNull
  public final ConstraintLayout privacyCtl;

  @NonNull
  public final TextView privacyEmptyTv;

  @NonNull
  public final TextView privacySelectTv;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView privacyWepTv;

  @NonNull
  public final TextView privacyWpa2Tv;

  @NonNull
  public final TextView privacyWpaTv;

  @NonNull
  public final ImageView quitChoicePrivacyIv;

  @NonNull
  public final ConstraintLayout ssidCtl;

  @NonNull
  public final EditText ssidEdt;

  @NonNull
  public final TextView ssidTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so every instance comes from bind with all twenty-one children already checked
   * non-null.
   */
  private AddWifiPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull ImageView narrowIv,
      @NonNull ConstraintLayout passwordCtl, @NonNull EditText passwordEdt,
      @NonNull ImageView passwordPrivacyIv, @NonNull TextView passwordTv,
      @NonNull ConstraintLayout privacyChoiceCtl, @NonNull TextView privacyChoiceTv,
      @NonNull ConstraintLayout privacyCtl, @NonNull TextView privacyEmptyTv,
      @NonNull TextView privacySelectTv, @NonNull TextView privacyTv, @NonNull TextView privacyWepTv,
      @NonNull TextView privacyWpa2Tv, @NonNull TextView privacyWpaTv,
      @NonNull ImageView quitChoicePrivacyIv, @NonNull ConstraintLayout ssidCtl,
      @NonNull EditText ssidEdt, @NonNull TextView ssidTv, @NonNull TextView titleTv) {
    // Plain assignment with no checks of its own; it relies on bind having rejected nulls.
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.narrowIv = narrowIv;
    this.passwordCtl = passwordCtl;
    this.passwordEdt = passwordEdt;
    this.passwordPrivacyIv = passwordPrivacyIv;
    this.passwordTv = passwordTv;
    this.privacyChoiceCtl = privacyChoiceCtl;
    this.privacyChoiceTv = privacyChoiceTv;
    this.privacyCtl = privacyCtl;
    this.privacyEmptyTv = privacyEmptyTv;
    this.privacySelectTv = privacySelectTv;
    this.privacyTv = privacyTv;
    this.privacyWepTv = privacyWepTv;
    this.privacyWpa2Tv = privacyWpa2Tv;
    this.privacyWpaTv = privacyWpaTv;
    this.quitChoicePrivacyIv = quitChoicePrivacyIv;
    this.ssidCtl = ssidCtl;
    this.ssidEdt = ssidEdt;
    this.ssidTv = ssidTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddWifiPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params; the caller must attach the
    // returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddWifiPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent, if given, only supplies layout params, and
    // the explicit addView below attaches the root, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.add_wifi_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddWifiPageBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor call to the error path,
    // with id still holding that lookup's id.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.narrow_iv;
      ImageView narrowIv = ViewBindings.findChildViewById(rootView, id);
      if (narrowIv == null) {
        break missingId;
      }

      id = R.id.password_ctl;
      // findChildViewById returns its generic type, so the expected class is set by this
      // declaration; a view with this id of another class would fail with a ClassCastException,
      // not with the missing-view error.
      ConstraintLayout passwordCtl = ViewBindings.findChildViewById(rootView, id);
      if (passwordCtl == null) {
        break missingId;
      }

      id = R.id.password_edt;
      // findChildViewById searches the subtree under each child of rootView, so views nested
      // inside passwordCtl or any other child are found; only rootView's own id is never matched.
      EditText passwordEdt = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdt == null) {
        break missingId;
      }

      id = R.id.password_privacy_iv;
      ImageView passwordPrivacyIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordPrivacyIv == null) {
        break missingId;
      }

      id = R.id.password_tv;
      TextView passwordTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordTv == null) {
        break missingId;
      }

      // Lookups run in declaration order, so if both privacy_choice_ctl and privacy_ctl were
      // absent, the error would name privacy_choice_ctl.
      id = R.id.privacy_choice_ctl;
      ConstraintLayout privacyChoiceCtl = ViewBindings.findChildViewById(rootView, id);
      if (privacyChoiceCtl == null) {
        break missingId;
      }

      id = R.id.privacy_choice_tv;
      TextView privacyChoiceTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyChoiceTv == null) {
        break missingId;
      }

      id = R.id.privacy_ctl;
      ConstraintLayout privacyCtl = ViewBindings.findChildViewById(rootView, id);
      if (privacyCtl == null) {
        break missingId;
      }

      id = R.id.privacy_empty_tv;
      TextView privacyEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyEmptyTv == null) {
        break missingId;
      }

      id = R.id.privacy_select_tv;
      TextView privacySelectTv = ViewBindings.findChildViewById(rootView, id);
      if (privacySelectTv == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.privacy_wep_tv;
      TextView privacyWepTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyWepTv == null) {
        break missingId;
      }

      id = R.id.privacy_wpa2_tv;
      TextView privacyWpa2Tv = ViewBindings.findChildViewById(rootView, id);
      if (privacyWpa2Tv == null) {
        break missingId;
      }

      id = R.id.privacy_wpa_tv;
      TextView privacyWpaTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyWpaTv == null) {
        break missingId;
      }

      id = R.id.quit_choice_privacy_iv;
      ImageView quitChoicePrivacyIv = ViewBindings.findChildViewById(rootView, id);
      if (quitChoicePrivacyIv == null) {
        break missingId;
      }

      id = R.id.ssid_ctl;
      ConstraintLayout ssidCtl = ViewBindings.findChildViewById(rootView, id);
      if (ssidCtl == null) {
        break missingId;
      }

      id = R.id.ssid_edt;
      EditText ssidEdt = ViewBindings.findChildViewById(rootView, id);
      if (ssidEdt == null) {
        break missingId;
      }

      id = R.id.ssid_tv;
      TextView ssidTv = ViewBindings.findChildViewById(rootView, id);
      if (ssidTv == null) {
        break missingId;
      }

      // Last check; once title_tv is found, every required child is present.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Arguments are positional and many are TextViews, so swapping two of them would still
      // compile yet bind the wrong views to fields. The root cast needs a ConstraintLayout root.
      return new AddWifiPageBinding((ConstraintLayout) rootView, cancelTv, confirmTv, narrowIv,
          passwordCtl, passwordEdt, passwordPrivacyIv, passwordTv, privacyChoiceCtl,
          privacyChoiceTv, privacyCtl, privacyEmptyTv, privacySelectTv, privacyTv, privacyWepTv,
          privacyWpa2Tv, privacyWpaTv, quitChoicePrivacyIv, ssidCtl, ssidEdt, ssidTv, titleTv);
    }
    // Reached only by a break; the message carries the full resource name, so a missing ssid_edt
    // ends it with ":id/ssid_edt".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
