/*
 * Gives typed, non-null access to the views of the gimbal_control_page layout, including a
 * RockerView and a RangeSeekBar. Callers either inflate R.layout.gimbal_control_page or pass an
 * existing root to bind. bind looks up nine child ids in order and throws, naming the first one it
 * cannot find. One field, gimbalControlClt, is not looked up at all: it is the root itself, so the
 * root must be a ConstraintLayout, and two references point at the same object.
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

import com.jaygoo.widget.RangeSeekBar;
import com.pelbero.obsbot.start.widget.RockerView;
import com.pelbero.obsbot.start2.R;

public final class GimbalControlPageBinding implements ViewBinding {
  /**
   * This is the same object as gimbalControlClt; getRoot and that field both return it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View focusBg;

  @NonNull
  public final ImageView focusIncreaseIv;

  @NonNull
  public final ImageView focusReduceIv;

  @NonNull
  public final TextView focusTv;

  /**
   * Holds the root rather than a child found by id, so it is never null and is the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout gimbalControlClt;

  @NonNull
  public final RockerView gimbalControlRkv;

  @NonNull
  public final View gimbalSpeedBg;

  @NonNull
  public final RangeSeekBar gimbalSpeedSeekbar;

  @NonNull
  public final ImageView increaseIv;

  @NonNull
  public final ImageView reduceIv;

  private GimbalControlPageBinding(@NonNull ConstraintLayout rootView, @NonNull View focusBg,
      @NonNull ImageView focusIncreaseIv, @NonNull ImageView focusReduceIv,
      @NonNull TextView focusTv, @NonNull ConstraintLayout gimbalControlClt,
      @NonNull RockerView gimbalControlRkv, @NonNull View gimbalSpeedBg,
      @NonNull RangeSeekBar gimbalSpeedSeekbar, @NonNull ImageView increaseIv,
      @NonNull ImageView reduceIv) {
    this.rootView = rootView;
    this.focusBg = focusBg;
    this.focusIncreaseIv = focusIncreaseIv;
    this.focusReduceIv = focusReduceIv;
    this.focusTv = focusTv;
    this.gimbalControlClt = gimbalControlClt;
    this.gimbalControlRkv = gimbalControlRkv;
    this.gimbalSpeedBg = gimbalSpeedBg;
    this.gimbalSpeedSeekbar = gimbalSpeedSeekbar;
    this.increaseIv = increaseIv;
    this.reduceIv = reduceIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GimbalControlPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GimbalControlPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own top view, which bind later casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.gimbal_control_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GimbalControlPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.focus_bg;
      View focusBg = ViewBindings.findChildViewById(rootView, id);
      if (focusBg == null) {
        break missingId;
      }

      id = R.id.focus_increase_iv;
      ImageView focusIncreaseIv = ViewBindings.findChildViewById(rootView, id);
      if (focusIncreaseIv == null) {
        break missingId;
      }

      id = R.id.focus_reduce_iv;
      ImageView focusReduceIv = ViewBindings.findChildViewById(rootView, id);
      if (focusReduceIv == null) {
        break missingId;
      }

      id = R.id.focus_tv;
      TextView focusTv = ViewBindings.findChildViewById(rootView, id);
      if (focusTv == null) {
        break missingId;
      }

      // Taken from the root directly, because findChildViewById searches only beneath the root and
      // would not match the root's own id. The cast runs before the remaining five lookups, so a
      // root of another class throws ClassCastException here. id is left unchanged, because no
      // lookup happens.
      ConstraintLayout gimbalControlClt = (ConstraintLayout) rootView;

      // From here the lookups continue in the same order, and id moves on to gimbal_control_rkv,
      // so an absence here is reported under that name.
      id = R.id.gimbal_control_rkv;
      RockerView gimbalControlRkv = ViewBindings.findChildViewById(rootView, id);
      if (gimbalControlRkv == null) {
        break missingId;
      }

      id = R.id.gimbal_speed_bg;
      View gimbalSpeedBg = ViewBindings.findChildViewById(rootView, id);
      if (gimbalSpeedBg == null) {
        break missingId;
      }

      id = R.id.gimbal_speed_seekbar;
      RangeSeekBar gimbalSpeedSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (gimbalSpeedSeekbar == null) {
        break missingId;
      }

      id = R.id.increase_iv;
      ImageView increaseIv = ViewBindings.findChildViewById(rootView, id);
      if (increaseIv == null) {
        break missingId;
      }

      id = R.id.reduce_iv;
      ImageView reduceIv = ViewBindings.findChildViewById(rootView, id);
      if (reduceIv == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as gimbalControlClt. This second cast
      // cannot fail, because the earlier cast of the same object already succeeded.
      return new GimbalControlPageBinding((ConstraintLayout) rootView, focusBg, focusIncreaseIv,
          focusReduceIv, focusTv, gimbalControlClt, gimbalControlRkv, gimbalSpeedBg,
          gimbalSpeedSeekbar, increaseIv, reduceIv);
    }
    // Example: with the four focus views present but gimbal_speed_bg absent, id still holds
    // R.id.gimbal_speed_bg when the block is left, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
