/*
 * Binds the modify_init_preset_position layout, whose root is itself a TextView with no children
 * to look up. bind checks the root for null, casts it and stores that same view as both rootView
 * and modifyPresetTv. As a result, getRoot and the public field refer to one object.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.start2.R;

public final class ModifyInitPresetPositionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView modifyPresetTv;

  private ModifyInitPresetPositionBinding(@NonNull TextView rootView,
      @NonNull TextView modifyPresetTv) {
    this.rootView = rootView;
    this.modifyPresetTv = modifyPresetTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyInitPresetPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyInitPresetPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater so that the TextView root, not the parent, is
    // returned and bound.
    View root = inflater.inflate(R.layout.modify_init_preset_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyInitPresetPositionBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a TextView. No id lookup is done, so
    // the view's id is never checked.
    TextView textView = (TextView) rootView;

    return new ModifyInitPresetPositionBinding((TextView) rootView, textView);
  }
}
