/*
 * Wraps the customer_switch layout, whose root is itself a Switch with no child views to look up,
 * so binding is just a null check and a cast.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.start2.R;

public final class CustomerSwitchBinding implements ViewBinding {
  @NonNull
  private final Switch rootView;

  private CustomerSwitchBinding(@NonNull Switch rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Switch getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the Switch itself. It is added to parent
    // by hand below when that is requested.
    View root = inflater.inflate(R.layout.customer_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerSwitchBinding bind(@NonNull View rootView) {
    // This explicit check is needed because no child lookup runs that would otherwise fail on a
    // null root. A root that is not a Switch fails at the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomerSwitchBinding((Switch) rootView);
  }
}
