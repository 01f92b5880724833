/*
 * Binds the pow_white_balance_set_page layout to an object exposing its root ConstraintLayout and
 * 19 required child views. These include a nested ConstraintLayout, a HorizontalScrollView, a
 * VideoSeekbar, text labels, two image views and several plain views. inflate creates the tree
 * from the layout resource and hands its root to bind. bind looks up each child by id in a fixed
 * order, stops at the first one it cannot find, and reports that id in the exception it throws.
 * Only after all lookups succeed does it call the private constructor, so every field of a
 * returned binding is non-null.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.ui.album.view.VideoSeekbar;
import com.pelbero.obsbot.start2.R;

public final class PowWhiteBalanceSetPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView autoTv;

  @NonNull
  public final View bottomBg;

  @NonNull
  public final View bottomBg1;

  @NonNull
  public final View bottomLine;

  /**
   * A ConstraintLayout nested under the root, separate from rootView. bind needs a view of exactly
   * this class under category_ctl.
   */
  @NonNull
  public final ConstraintLayout categoryCtl;

  @NonNull
  public final TextView colorTemperatureTv;

  @NonNull
  public final TextView colorTemperatureValueTv;

  @NonNull
  public final View customBg;

  @NonNull
  public final TextView customTv;

  @NonNull
  public final TextView daylightLampTv;

  /**
   * The field name hs is the id hs converted as it stands.
   */
  @NonNull
  public final HorizontalScrollView hs;

  @NonNull
  public final VideoSeekbar ledSeekbar;

  @NonNull
  public final TextView overcastLampTv;

  @NonNull
  public final ImageView resetColorIv;

  @NonNull
  public final ImageView saveColorIv;

  @NonNull
  public final View spaceLine;

  @NonNull
  public final TextView sunlightTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tungstenLampTv;

  /**
   * Reachable only through bind, which guarantees that none of these 20 arguments is null before
   * calling.
   */
  private PowWhiteBalanceSetPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView autoTv, @NonNull View bottomBg, @NonNull View bottomBg1,
      @NonNull View bottomLine, @NonNull ConstraintLayout categoryCtl,
      @NonNull TextView colorTemperatureTv, @NonNull TextView colorTemperatureValueTv,
      @NonNull View customBg, @NonNull TextView customTv, @NonNull TextView daylightLampTv,
      @NonNull HorizontalScrollView hs, @NonNull VideoSeekbar ledSeekbar,
      @NonNull TextView overcastLampTv, @NonNull ImageView resetColorIv,
      @NonNull ImageView saveColorIv, @NonNull View spaceLine, @NonNull TextView sunlightTv,
      @NonNull TextView titleTv, @NonNull TextView tungstenLampTv) {
    this.rootView = rootView;
    this.autoTv = autoTv;
    this.bottomBg = bottomBg;
    this.bottomBg1 = bottomBg1;
    this.bottomLine = bottomLine;
    this.categoryCtl = categoryCtl;
    this.colorTemperatureTv = colorTemperatureTv;
    this.colorTemperatureValueTv = colorTemperatureValueTv;
    this.customBg = customBg;
    this.customTv = customTv;
    this.daylightLampTv = daylightLampTv;
    this.hs = hs;
    this.ledSeekbar = ledSeekbar;
    this.overcastLampTv = overcastLampTv;
    this.resetColorIv = resetColorIv;
    this.saveColorIv = saveColorIv;
    this.spaceLine = spaceLine;
    this.sunlightTv = sunlightTv;
    this.titleTv = titleTv;
    this.tungstenLampTv = tungstenLampTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowWhiteBalanceSetPageBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes are not applied until some container
    // adds it with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowWhiteBalanceSetPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching manually keeps one code path. The parent
    // still shapes the root's layout params, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.pow_white_balance_set_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowWhiteBalanceSetPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves this block before the constructor runs, so the code below always sees the
    // id of the lookup that failed.
    missingId: {
      id = R.id.auto_tv;
      TextView autoTv = ViewBindings.findChildViewById(rootView, id);
      if (autoTv == null) {
        break missingId;
      }

      id = R.id.bottom_bg;
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.bottom_bg1;
      View bottomBg1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg1 == null) {
        break missingId;
      }

      // The resource id is spelled bottom_Line with a capital L, while the field is bottomLine.
      // Renaming the id in the layout means changing this constant too.
      id = R.id.bottom_Line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.category_ctl;
      // The generic lookup casts to ConstraintLayout on assignment. A different view class under
      // category_ctl throws ClassCastException rather than taking the missing-view path.
      ConstraintLayout categoryCtl = ViewBindings.findChildViewById(rootView, id);
      if (categoryCtl == null) {
        break missingId;
      }

      id = R.id.color_temperature_tv;
      TextView colorTemperatureTv = ViewBindings.findChildViewById(rootView, id);
      if (colorTemperatureTv == null) {
        break missingId;
      }

      id = R.id.color_temperature_value_tv;
      TextView colorTemperatureValueTv = ViewBindings.findChildViewById(rootView, id);
      if (colorTemperatureValueTv == null) {
        break missingId;
      }

      id = R.id.custom_bg;
      View customBg = ViewBindings.findChildViewById(rootView, id);
      if (customBg == null) {
        break missingId;
      }

      id = R.id.custom_tv;
      TextView customTv = ViewBindings.findChildViewById(rootView, id);
      if (customTv == null) {
        break missingId;
      }

      id = R.id.daylight_lamp_tv;
      TextView daylightLampTv = ViewBindings.findChildViewById(rootView, id);
      if (daylightLampTv == null) {
        break missingId;
      }

      id = R.id.hs;
      HorizontalScrollView hs = ViewBindings.findChildViewById(rootView, id);
      if (hs == null) {
        break missingId;
      }

      id = R.id.led_seekbar;
      VideoSeekbar ledSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (ledSeekbar == null) {
        break missingId;
      }

      id = R.id.overcast_lamp_tv;
      TextView overcastLampTv = ViewBindings.findChildViewById(rootView, id);
      if (overcastLampTv == null) {
        break missingId;
      }

      id = R.id.reset_color_iv;
      ImageView resetColorIv = ViewBindings.findChildViewById(rootView, id);
      if (resetColorIv == null) {
        break missingId;
      }

      id = R.id.save_color_iv;
      ImageView saveColorIv = ViewBindings.findChildViewById(rootView, id);
      if (saveColorIv == null) {
        break missingId;
      }

      id = R.id.space_line;
      View spaceLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine == null) {
        break missingId;
      }

      id = R.id.sunlight_tv;
      TextView sunlightTv = ViewBindings.findChildViewById(rootView, id);
      if (sunlightTv == null) {
        break missingId;
      }

      // The same R.id.title_tv constant the voice page binding uses. The lookup only searches
      // under this root, so the other layout does not interfere.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tungsten_lamp_tv;
      TextView tungstenLampTv = ViewBindings.findChildViewById(rootView, id);
      if (tungstenLampTv == null) {
        break missingId;
      }

      // The unchecked cast requires the bound root to be a ConstraintLayout. Passing any other
      // view throws ClassCastException even when all 19 children exist.
      return new PowWhiteBalanceSetPageBinding((ConstraintLayout) rootView, autoTv, bottomBg,
          bottomBg1, bottomLine, categoryCtl, colorTemperatureTv, colorTemperatureValueTv, customBg,
          customTv, daylightLampTv, hs, ledSeekbar, overcastLampTv, resetColorIv, saveColorIv,
          spaceLine, sunlightTv, titleTv, tungstenLampTv);
    }
    // For example, if the first 18 lookups succeed and tungsten_lamp_tv is absent, the exception
    // names the package followed by :id/tungsten_lamp_tv. Only the first missing view is ever
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
