/*
 * Holds typed references to the views of the fragment_modify_init_preset_page layout so callers
 * need no id lookups of their own. Both inflate overloads turn the layout into a view tree and
 * pass its root to bind. bind looks up each child by id in a fixed order and hands all the results
 * to the private constructor. bind can also be called directly on a tree inflated elsewhere. The
 * object stores only these references and never changes the views.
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
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.widget.DottedLineRect;
import com.pelbero.obsbot.start.widget.RockerView;
import com.pelbero.obsbot.start2.R;

/**
 * The constructor is private, so instances come only from bind, and each child reference has
 * already passed a null check.
 */
public final class FragmentModifyInitPresetPageBinding implements ViewBinding {
  /**
   * The same view bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GLESTextureView cameraGtv;

  @NonNull
  public final DottedLineRect cutView;

  @NonNull
  public final View focusBg;

  @NonNull
  public final ImageView focusIncreaseIv;

  @NonNull
  public final ImageView focusReduceIv;

  @NonNull
  public final TextView focusTv;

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

  @NonNull
  public final ImageView resetBtn;

  @NonNull
  public final ImageView saveBtn;

  /**
   * Only stores the references and checks nothing, relying on bind to have rejected missing views.
   */
  private FragmentModifyInitPresetPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull GLESTextureView cameraGtv, @NonNull DottedLineRect cutView, @NonNull View focusBg,
      @NonNull ImageView focusIncreaseIv, @NonNull ImageView focusReduceIv,
      @NonNull TextView focusTv, @NonNull RockerView gimbalControlRkv,
      @NonNull View gimbalSpeedBg, @NonNull RangeSeekBar gimbalSpeedSeekbar,
      @NonNull ImageView increaseIv, @NonNull ImageView reduceIv, @NonNull ImageView resetBtn,
      @NonNull ImageView saveBtn) {
    this.rootView = rootView;
    this.cameraGtv = cameraGtv;
    this.cutView = cutView;
    this.focusBg = focusBg;
    this.focusIncreaseIv = focusIncreaseIv;
    this.focusReduceIv = focusReduceIv;
    this.focusTv = focusTv;
    this.gimbalControlRkv = gimbalControlRkv;
    this.gimbalSpeedBg = gimbalSpeedBg;
    this.gimbalSpeedSeekbar = gimbalSpeedSeekbar;
    this.increaseIv = increaseIv;
    this.reduceIv = reduceIv;
    this.resetBtn = resetBtn;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root stays detached and its layout parameters are
   * not resolved against any parent.
   */
  @NonNull
  public static FragmentModifyInitPresetPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyInitPresetPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent only lets the inflater build layout parameters
    // for the root, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_modify_init_preset_page, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout, or the cast before the constructor throws
   * ClassCastException, and all thirteen ids must resolve to views below it.
   */
  @NonNull
  public static FragmentModifyInitPresetPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still naming the view that was not found, and the
    // constructor is skipped; only the first missing view in this order is reported.
    missingId: {
      id = R.id.camera_gtv;
      // The generic result is assigned to the declared type, so a view with this id but another
      // class fails here with ClassCastException instead of breaking out.
      GLESTextureView cameraGtv = ViewBindings.findChildViewById(rootView, id);
      if (cameraGtv == null) {
        break missingId;
      }

      id = R.id.cutView;
      DottedLineRect cutView = ViewBindings.findChildViewById(rootView, id);
      if (cutView == null) {
        break missingId;
      }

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

      id = R.id.reset_btn;
      ImageView resetBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetBtn == null) {
        break missingId;
      }

      id = R.id.save_btn;
      ImageView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      return new FragmentModifyInitPresetPageBinding((ConstraintLayout) rootView, cameraGtv,
          cutView, focusBg, focusIncreaseIv, focusReduceIv, focusTv, gimbalControlRkv,
          gimbalSpeedBg, gimbalSpeedSeekbar, increaseIv, reduceIv, resetBtn, saveBtn);
    }
    // Example: if the first five lookups succeed and focus_tv is absent, id holds R.id.focus_tv
    // and the message ends with its resource name in package:id/focus_tv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
