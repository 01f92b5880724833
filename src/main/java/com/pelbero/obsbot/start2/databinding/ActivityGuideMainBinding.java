/*
 * Wraps the activity_guide_main layout, whose root LinearLayout is itself the only bound view.
 * Because of this, bind needs no child lookups and simply reuses the root as container.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.start2.R;

public final class ActivityGuideMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  private ActivityGuideMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideMainBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this explicit check is what keeps a null root out of
    // the instance.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView are the same object; a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout container = (LinearLayout) rootView;

    return new ActivityGuideMainBinding((LinearLayout) rootView, container);
  }
}
