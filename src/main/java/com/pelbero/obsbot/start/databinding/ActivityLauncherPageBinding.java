/*
 * Wraps the inflated activity_launcher_page layout, whose root must be a ConstraintLayout, and
 * exposes only that root; inflate creates the view tree and hands it to bind, which builds the
 * wrapper.
 */
package com.pelbero.obsbot.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.start.R;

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
    // Giving the inflater the parent while passing false lets the root take layout parameters from
    // that parent, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_launcher_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherPageBinding bind(@NonNull View rootView) {
    // No child views are looked up here, so the only failures are this null check and a
    // ClassCastException from the cast if the root is not a ConstraintLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityLauncherPageBinding((ConstraintLayout) rootView);
  }
}
