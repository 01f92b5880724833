/*
 * Wraps the pop_add_wifi_page layout root and holds no child references; inflate and bind only
 * check and store the root, which getRoot returns.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.start2.R;

public final class PopAddWifiPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PopAddWifiPageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopAddWifiPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopAddWifiPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching, when requested below, needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_add_wifi_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopAddWifiPageBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and yield a binding whose getRoot
    // returns null, since no child lookup would dereference it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopAddWifiPageBinding((ConstraintLayout) rootView);
  }
}
