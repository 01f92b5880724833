/*
 * Holds only the root ConstraintLayout of activity_launcher_page, because the binding has no child
 * view fields. bind just checks the root for null and casts it.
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

public final class ActivityLauncherPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityLauncherPageBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launcher_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherPageBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so without this check a null root would end up stored and
    // returned later by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type than ConstraintLayout throws ClassCastException here.
    return new ActivityLauncherPageBinding((ConstraintLayout) rootView);
  }
}
