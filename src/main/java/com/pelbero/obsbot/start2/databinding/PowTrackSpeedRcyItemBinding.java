/*
 * Wraps the pow_track_speed_rcy_item layout in an object that holds its root ConstraintLayout and
 * three required child views. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each child in a fixed order and builds the binding only if all three are present;
 * otherwise it throws, so a caller never receives a partly filled binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowTrackSpeedRcyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final View space;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private PowTrackSpeedRcyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemNameTv, @NonNull ImageView selectIv, @NonNull View space) {
    this.rootView = rootView;
    this.itemNameTv = itemNameTv;
    this.selectIv = selectIv;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowTrackSpeedRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowTrackSpeedRcyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies layout params
    // for the root, and addView below does any attaching. attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pow_track_speed_rcy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowTrackSpeedRcyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.item_name_tv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new PowTrackSpeedRcyItemBinding((ConstraintLayout) rootView, itemNameTv, selectIv,
          space);
    }
    // For example, if item_name_tv is found but select_iv is not, id still holds R.id.select_iv,
    // and the message ends in its package:id/select_iv resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
