/*
 * Wraps the recycle_preset_reserve_view_item layout, whose RelativeLayout root has no bound
 * children, so the binding carries only the root. Inflate builds the view and bind casts it; a
 * root of any other type fails with a ClassCastException.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelbero.obsbot.start2.R;

public final class RecyclePresetReserveViewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private RecyclePresetReserveViewItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclePresetReserveViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclePresetReserveViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycle_preset_reserve_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclePresetReserveViewItemBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not checked at run time, so a null root is rejected here with a
    // named message instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RecyclePresetReserveViewItemBinding((RelativeLayout) rootView);
  }
}
