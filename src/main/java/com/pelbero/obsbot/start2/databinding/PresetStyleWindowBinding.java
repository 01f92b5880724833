/*
 * Declares typed references to the views of the preset_style_window layout and two bindable
 * variables, an ObservableField<Integer> and a click listener, that drive them. The static inflate
 * and bind methods all resolve to ViewDataBinding with R.layout.preset_style_window, which builds
 * the concrete subclass. The abstract setters are implemented in that subclass, which stores the
 * values in mField and mOnclick and schedules a rebind. Callers inflate or bind first, then call
 * setField and setOnclick. The getters return whatever was last set, or null before any set.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.start.ui.album.view.VideoSeekbar;
import com.pelbero.obsbot.start2.R;

public abstract class PresetStyleWindowBinding extends ViewDataBinding {
  /**
   * Shares the listener set through setOnclick with the raise and reduce buttons and the four mode
   * rows, so that listener has to tell them apart by the view it receives.
   */
  @NonNull
  public final ImageView ivFlush;

  /**
   * Raise and reduce buttons come in pairs for sharpness, contrast ratio, saturation, tone and
   * brightness; each pair sits with the matching VideoSeekbar and value TextView declared below.
   */
  @NonNull
  public final ImageView ivRaiseBrightness;

  @NonNull
  public final ImageView ivRaiseContrastRatio;

  @NonNull
  public final ImageView ivRaiseSaturation;

  @NonNull
  public final ImageView ivRaiseSharpness;

  @NonNull
  public final ImageView ivRaiseTone;

  @NonNull
  public final ImageView ivReduceBrightness;

  @NonNull
  public final ImageView ivReduceContrastRatio;

  @NonNull
  public final ImageView ivReduceSaturation;

  @NonNull
  public final ImageView ivReduceSharpness;

  @NonNull
  public final ImageView ivReduceTone;

  @NonNull
  public final LinearLayout llBrightness;

  @NonNull
  public final LinearLayout llContrastRatio;

  /**
   * These four mode rows send their clicks to the shared listener, like the raise and reduce
   * buttons.
   */
  @NonNull
  public final LinearLayout llCustomization;

  @NonNull
  public final LinearLayout llOutdoor;

  @NonNull
  public final LinearLayout llSaturation;

  @NonNull
  public final LinearLayout llSharpness;

  @NonNull
  public final LinearLayout llSoft;

  @NonNull
  public final LinearLayout llStandard;

  @NonNull
  public final LinearLayout llTone;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvContrastRatio;

  @NonNull
  public final TextView tvCustomizationTitle;

  @NonNull
  public final TextView tvOutdoorTitle;

  @NonNull
  public final TextView tvSaturation;

  @NonNull
  public final TextView tvSharpness;

  @NonNull
  public final TextView tvSoftTitle;

  @NonNull
  public final TextView tvStandardTitle;

  @NonNull
  public final TextView tvTone;

  /**
   * No binding expression writes these labels, so their text is whatever the layout or other code
   * gives them.
   */
  @NonNull
  public final TextView tvValueBrightness;

  @NonNull
  public final TextView tvValueContrastRatio;

  @NonNull
  public final TextView tvValueSaturation;

  @NonNull
  public final TextView tvValueSharpness;

  @NonNull
  public final TextView tvValueTone;

  /**
   * No binding expression targets the seekbars; they are reached only through these fields.
   */
  @NonNull
  public final VideoSeekbar vsBrightness;

  @NonNull
  public final VideoSeekbar vsContrastRatio;

  @NonNull
  public final VideoSeekbar vsSaturation;

  @NonNull
  public final VideoSeekbar vsSharpness;

  @NonNull
  public final VideoSeekbar vsTone;

  /**
   * The subclass maps this integer to visibility. Values 0, 3, 2 and 254 each show one group of
   * views, a null value reads as 0, and any other value hides all four groups.
   */
  @Bindable
  protected ObservableField<Integer> mField;

  /**
   * One listener for every clickable view of the layout; setting null leaves those views without a
   * click handler after the next rebind.
   */
  @Bindable
  protected View.OnClickListener mOnclick;

  /**
   * Receives views already looked up from the inflated layout; _localFieldCount is the number of
   * observer slots the subclass reserves, one here for mField.
   */
  public PresetStyleWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivFlush, ImageView ivRaiseBrightness, ImageView ivRaiseContrastRatio,
      ImageView ivRaiseSaturation, ImageView ivRaiseSharpness, ImageView ivRaiseTone,
      ImageView ivReduceBrightness, ImageView ivReduceContrastRatio, ImageView ivReduceSaturation,
      ImageView ivReduceSharpness, ImageView ivReduceTone, LinearLayout llBrightness,
      LinearLayout llContrastRatio, LinearLayout llCustomization, LinearLayout llOutdoor,
      LinearLayout llSaturation, LinearLayout llSharpness, LinearLayout llSoft,
      LinearLayout llStandard, LinearLayout llTone, ImageView quickIv, View stateSpace,
      TextView titleTv, TextView tvBrightness, TextView tvContrastRatio,
      TextView tvCustomizationTitle, TextView tvOutdoorTitle, TextView tvSaturation,
      TextView tvSharpness, TextView tvSoftTitle, TextView tvStandardTitle, TextView tvTone,
      TextView tvValueBrightness, TextView tvValueContrastRatio, TextView tvValueSaturation,
      TextView tvValueSharpness, TextView tvValueTone, VideoSeekbar vsBrightness,
      VideoSeekbar vsContrastRatio, VideoSeekbar vsSaturation, VideoSeekbar vsSharpness,
      VideoSeekbar vsTone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivFlush = ivFlush;
    this.ivRaiseBrightness = ivRaiseBrightness;
    this.ivRaiseContrastRatio = ivRaiseContrastRatio;
    this.ivRaiseSaturation = ivRaiseSaturation;
    this.ivRaiseSharpness = ivRaiseSharpness;
    this.ivRaiseTone = ivRaiseTone;
    this.ivReduceBrightness = ivReduceBrightness;
    this.ivReduceContrastRatio = ivReduceContrastRatio;
    this.ivReduceSaturation = ivReduceSaturation;
    this.ivReduceSharpness = ivReduceSharpness;
    this.ivReduceTone = ivReduceTone;
    this.llBrightness = llBrightness;
    this.llContrastRatio = llContrastRatio;
    this.llCustomization = llCustomization;
    this.llOutdoor = llOutdoor;
    this.llSaturation = llSaturation;
    this.llSharpness = llSharpness;
    this.llSoft = llSoft;
    this.llStandard = llStandard;
    this.llTone = llTone;
    this.quickIv = quickIv;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
    this.tvBrightness = tvBrightness;
    this.tvContrastRatio = tvContrastRatio;
    this.tvCustomizationTitle = tvCustomizationTitle;
    this.tvOutdoorTitle = tvOutdoorTitle;
    this.tvSaturation = tvSaturation;
    this.tvSharpness = tvSharpness;
    this.tvSoftTitle = tvSoftTitle;
    this.tvStandardTitle = tvStandardTitle;
    this.tvTone = tvTone;
    this.tvValueBrightness = tvValueBrightness;
    this.tvValueContrastRatio = tvValueContrastRatio;
    this.tvValueSaturation = tvValueSaturation;
    this.tvValueSharpness = tvValueSharpness;
    this.tvValueTone = tvValueTone;
    this.vsBrightness = vsBrightness;
    this.vsContrastRatio = vsContrastRatio;
    this.vsSaturation = vsSaturation;
    this.vsSharpness = vsSharpness;
    this.vsTone = vsTone;
  }

  /**
   * The implementation also observes the given field, so later set calls on it lead to a rebind
   * without calling setField again.
   */
  public abstract void setField(@Nullable ObservableField<Integer> field);

  @Nullable
  public ObservableField<Integer> getField() {
    return mField;
  }

  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    return mOnclick;
  }

  /**
   * Uses the default binding component; with attachToRoot true the inflated layout is added to
   * root.
   */
  @NonNull
  public static PresetStyleWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root element's layout params are not resolved against any
   * container.
   */
  @NonNull
  public static PresetStyleWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from preset_style_window rather than inflating a new one.
   */
  public static PresetStyleWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here or in the one below, passing the layout id to
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static PresetStyleWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PresetStyleWindowBinding>inflateInternal(inflater, R.layout.preset_style_window, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PresetStyleWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PresetStyleWindowBinding>inflateInternal(inflater, R.layout.preset_style_window, null, false, component);
  }

  @Deprecated
  public static PresetStyleWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the base bind for this layout id to the binding type.
    return (PresetStyleWindowBinding)bind(component, view, R.layout.preset_style_window);
  }
}
