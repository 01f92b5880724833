/*
 * Inflates or wraps one layout resource and keeps typed references to seven of its child views, so
 * callers use fields instead of repeated ID lookups. Both inflate overloads build the view tree
 * and pass its root to bind. bind finds each child by ID in a fixed order and calls the private
 * constructor only after every lookup has succeeded. It either returns a binding with every field
 * set or throws, so no field is null afterward.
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

import com.pelbero.obsbot.start2.R;

public final class UserGenderSelectPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final View femaleLine;

  @NonNull
  public final TextView femaleTv;

  @NonNull
  public final View handleBg;

  @NonNull
  public final View maleLine;

  @NonNull
  public final TextView maleTv;

  @NonNull
  public final TextView secrecyTv;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has already
   * checked for null.
   */
  private UserGenderSelectPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTv, @NonNull View femaleLine, @NonNull TextView femaleTv,
      @NonNull View handleBg, @NonNull View maleLine, @NonNull TextView maleTv,
      @NonNull TextView secrecyTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.femaleLine = femaleLine;
    this.femaleTv = femaleTv;
    this.handleBg = handleBg;
    this.maleLine = maleLine;
    this.maleTv = maleTv;
    this.secrecyTv = secrecyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserGenderSelectPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive the root's layout parameters from,
    // so whoever adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserGenderSelectPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, and bind searches that tree. A true attachToParent with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.user_gender_select_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserGenderSelectPageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child; id then holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      // The lookup order decides which ID is reported. If both cancel_tv and female_tv are absent,
      // only cancel_tv is named.
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.female_line;
      View femaleLine = ViewBindings.findChildViewById(rootView, id);
      if (femaleLine == null) {
        break missingId;
      }

      id = R.id.female_tv;
      TextView femaleTv = ViewBindings.findChildViewById(rootView, id);
      if (femaleTv == null) {
        break missingId;
      }

      id = R.id.handle_bg;
      View handleBg = ViewBindings.findChildViewById(rootView, id);
      if (handleBg == null) {
        break missingId;
      }

      id = R.id.male_line;
      View maleLine = ViewBindings.findChildViewById(rootView, id);
      if (maleLine == null) {
        break missingId;
      }

      id = R.id.male_tv;
      TextView maleTv = ViewBindings.findChildViewById(rootView, id);
      if (maleTv == null) {
        break missingId;
      }

      id = R.id.secrecy_tv;
      TextView secrecyTv = ViewBindings.findChildViewById(rootView, id);
      if (secrecyTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new UserGenderSelectPageBinding((ConstraintLayout) rootView, cancelTv, femaleLine,
          femaleTv, handleBg, maleLine, maleTv, secrecyTv);
    }
    // Example: if cancel_tv and female_line are found but female_tv is not, id still equals
    // R.id.female_tv here, and the message ends with a resource name such as "id/female_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
