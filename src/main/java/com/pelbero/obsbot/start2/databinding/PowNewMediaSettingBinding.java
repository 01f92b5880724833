/*
 * Gives typed access to the pow_new_media_setting layout, whose root ConstraintLayout also serves
 * as mediaSetCtl, plus a RecyclerView and three other children. Both inflate overloads end in
 * bind, which looks up each child in order and throws at the first missing ID rather than
 * returning a partial binding.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowNewMediaSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mediaSetCtl;

  @NonNull
  public final ImageView quickIv;

  /**
   * Only stored here; no adapter or layout manager is assigned in this class.
   */
  @NonNull
  public final RecyclerView setRcy;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind; parameter order must match the call in bind.
   */
  private PowNewMediaSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mediaSetCtl, @NonNull ImageView quickIv,
      @NonNull RecyclerView setRcy, @NonNull View stateSpace, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.mediaSetCtl = mediaSetCtl;
    this.quickIv = quickIv;
    this.setRcy = setRcy;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowNewMediaSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowNewMediaSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is returned; parent still shapes
    // its layout parameters.
    View root = inflater.inflate(R.layout.pow_new_media_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowNewMediaSettingBinding bind(@NonNull View rootView) {
    int id;
    // The root is cast before any lookup, so a root of another type throws ClassCastException
    // before a missing child could be reported; mediaSetCtl and getRoot() then return the same
    // object.
    missingId: {
      // The root view itself is the media setting container.
      ConstraintLayout mediaSetCtl = (ConstraintLayout) rootView;

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.set_rcy;
      RecyclerView setRcy = ViewBindings.findChildViewById(rootView, id);
      if (setRcy == null) {
        break missingId;
      }

      id = R.id.state_space;
      View stateSpace = ViewBindings.findChildViewById(rootView, id);
      if (stateSpace == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // This repeats the earlier cast of the same root and so cannot fail once that one has
      // passed.
      return new PowNewMediaSettingBinding((ConstraintLayout) rootView, mediaSetCtl, quickIv,
          setRcy, stateSpace, titleTv);
    }
    // Example: if set_rcy were missing, quick_iv is found, id stays R.id.set_rcy, and the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
