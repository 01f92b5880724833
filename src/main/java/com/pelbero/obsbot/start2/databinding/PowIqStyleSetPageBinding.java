/*
 * Gives typed, non-null access to the child views of the pow_iq_style_set_page layout: a page with
 * text labels, two image views, a VideoSeekbar and several background views, all under a
 * ConstraintLayout root. Either inflate overload creates the view tree and hands it to bind. bind
 * looks up every required child by id and calls the private constructor only after all of them are
 * found, so a binding object never exists with a missing view. bind can also be called directly on
 * a view tree inflated elsewhere. Each instance stores only references fixed at construction and
 * keeps no other state.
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

import com.pelbero.obsbot.start.ui.album.view.VideoSeekbar;
import com.pelbero.obsbot.start2.R;

/**
 * Holds one final field for each required child id, plus the root; every field is assigned once in
 * the constructor and never changes.
 */
public final class PowIqStyleSetPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView brightnessTv;

  @NonNull
  public final ConstraintLayout categoryBg;

  @NonNull
  public final TextView colorToneTv;

  @NonNull
  public final TextView contrastRatioTv;

  @NonNull
  public final TextView currentValueTv;

  @NonNull
  public final View customCategoryBg;

  @NonNull
  public final View customHandleBg;

  @NonNull
  public final View customSeekbarBg;

  @NonNull
  public final TextView customTv;

  @NonNull
  public final TextView outdoorTv;

  @NonNull
  public final ImageView resetColorIv;

  @NonNull
  public final TextView saturationTv;

  @NonNull
  public final ImageView saveColorIv;

  /**
   * Declared as the app's VideoSeekbar type; bind throws a ClassCastException if the view under
   * R.id.seekbar is of another class.
   */
  @NonNull
  public final VideoSeekbar seekbar;

  @NonNull
  public final TextView sharpnessTv;

  @NonNull
  public final TextView softTv;

  @NonNull
  public final TextView standardTv;

  @NonNull
  public final ConstraintLayout styleAreaCtl;

  @NonNull
  public final TextView titleTv;

  /**
   * Private so that instances come only from bind, after every view has been found to be non-null.
   */
  private PowIqStyleSetPageBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomBg,
      @NonNull View bottomLine, @NonNull TextView brightnessTv,
      @NonNull ConstraintLayout categoryBg, @NonNull TextView colorToneTv,
      @NonNull TextView contrastRatioTv, @NonNull TextView currentValueTv,
      @NonNull View customCategoryBg, @NonNull View customHandleBg, @NonNull View customSeekbarBg,
      @NonNull TextView customTv, @NonNull TextView outdoorTv, @NonNull ImageView resetColorIv,
      @NonNull TextView saturationTv, @NonNull ImageView saveColorIv, @NonNull VideoSeekbar seekbar,
      @NonNull TextView sharpnessTv, @NonNull TextView softTv, @NonNull TextView standardTv,
      @NonNull ConstraintLayout styleAreaCtl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.bottomLine = bottomLine;
    this.brightnessTv = brightnessTv;
    this.categoryBg = categoryBg;
    this.colorToneTv = colorToneTv;
    this.contrastRatioTv = contrastRatioTv;
    this.currentValueTv = currentValueTv;
    this.customCategoryBg = customCategoryBg;
    this.customHandleBg = customHandleBg;
    this.customSeekbarBg = customSeekbarBg;
    this.customTv = customTv;
    this.outdoorTv = outdoorTv;
    this.resetColorIv = resetColorIv;
    this.saturationTv = saturationTv;
    this.saveColorIv = saveColorIv;
    this.seekbar = seekbar;
    this.sharpnessTv = sharpnessTv;
    this.softTv = softTv;
    this.standardTv = standardTv;
    this.styleAreaCtl = styleAreaCtl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowIqStyleSetPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowIqStyleSetPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params that fit
    // the parent's type, while attaching is left to the next step.
    View root = inflater.inflate(R.layout.pow_iq_style_set_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowIqStyleSetPageBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id still set.
    int id;
    // Each lookup sets id before it searches, so after a break the variable still names the view
    // that was not found.
    missingId: {
      id = R.id.bottom_bg;
      // findChildViewById searches below rootView for the id and returns null when nothing
      // matches; a found view is cast to the declared local type.
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.bottom_Line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.brightness_tv;
      TextView brightnessTv = ViewBindings.findChildViewById(rootView, id);
      if (brightnessTv == null) {
        break missingId;
      }

      id = R.id.category_bg;
      ConstraintLayout categoryBg = ViewBindings.findChildViewById(rootView, id);
      if (categoryBg == null) {
        break missingId;
      }

      id = R.id.color_tone_tv;
      TextView colorToneTv = ViewBindings.findChildViewById(rootView, id);
      if (colorToneTv == null) {
        break missingId;
      }

      id = R.id.contrast_ratio_tv;
      TextView contrastRatioTv = ViewBindings.findChildViewById(rootView, id);
      if (contrastRatioTv == null) {
        break missingId;
      }

      id = R.id.current_value_tv;
      TextView currentValueTv = ViewBindings.findChildViewById(rootView, id);
      if (currentValueTv == null) {
        break missingId;
      }

      id = R.id.custom_category_bg;
      View customCategoryBg = ViewBindings.findChildViewById(rootView, id);
      if (customCategoryBg == null) {
        break missingId;
      }

      id = R.id.custom_handle_bg;
      View customHandleBg = ViewBindings.findChildViewById(rootView, id);
      if (customHandleBg == null) {
        break missingId;
      }

      id = R.id.custom_seekbar_bg;
      View customSeekbarBg = ViewBindings.findChildViewById(rootView, id);
      if (customSeekbarBg == null) {
        break missingId;
      }

      id = R.id.custom_tv;
      TextView customTv = ViewBindings.findChildViewById(rootView, id);
      if (customTv == null) {
        break missingId;
      }

      id = R.id.outdoor_tv;
      TextView outdoorTv = ViewBindings.findChildViewById(rootView, id);
      if (outdoorTv == null) {
        break missingId;
      }

      id = R.id.reset_color_iv;
      ImageView resetColorIv = ViewBindings.findChildViewById(rootView, id);
      if (resetColorIv == null) {
        break missingId;
      }

      id = R.id.saturation_tv;
      TextView saturationTv = ViewBindings.findChildViewById(rootView, id);
      if (saturationTv == null) {
        break missingId;
      }

      id = R.id.save_color_iv;
      ImageView saveColorIv = ViewBindings.findChildViewById(rootView, id);
      if (saveColorIv == null) {
        break missingId;
      }

      id = R.id.seekbar;
      VideoSeekbar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.sharpness_tv;
      TextView sharpnessTv = ViewBindings.findChildViewById(rootView, id);
      if (sharpnessTv == null) {
        break missingId;
      }

      id = R.id.soft_tv;
      TextView softTv = ViewBindings.findChildViewById(rootView, id);
      if (softTv == null) {
        break missingId;
      }

      id = R.id.standard_tv;
      TextView standardTv = ViewBindings.findChildViewById(rootView, id);
      if (standardTv == null) {
        break missingId;
      }

      id = R.id.style_area_ctl;
      ConstraintLayout styleAreaCtl = ViewBindings.findChildViewById(rootView, id);
      if (styleAreaCtl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another class throws a
      // ClassCastException here rather than the missing-id error.
      return new PowIqStyleSetPageBinding((ConstraintLayout) rootView, bottomBg, bottomLine,
          brightnessTv, categoryBg, colorToneTv, contrastRatioTv, currentValueTv, customCategoryBg,
          customHandleBg, customSeekbarBg, customTv, outdoorTv, resetColorIv, saturationTv,
          saveColorIv, seekbar, sharpnessTv, softTv, standardTv, styleAreaCtl, titleTv);
    }
    // Reached only through a break. For example, if title_tv were missing, id would still hold
    // R.id.title_tv, getResourceName would turn it into a full name of the form
    // package:id/title_tv, and the exception message would end with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
