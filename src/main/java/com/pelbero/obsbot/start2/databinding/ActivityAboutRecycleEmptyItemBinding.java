/*
 * Wraps the root of activity_about_recycle_empty_item, a layout whose binding exposes no child
 * views, so bind only checks for null and stores the view.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.start2.R;

public final class ActivityAboutRecycleEmptyItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityAboutRecycleEmptyItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutRecycleEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutRecycleEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root, not the parent, is returned. addView then
    // attaches it only on request.
    View root = inflater.inflate(R.layout.activity_about_recycle_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutRecycleEmptyItemBinding bind(@NonNull View rootView) {
    // Fails fast with the parameter name rather than building a binding around a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityAboutRecycleEmptyItemBinding(rootView);
  }
}
