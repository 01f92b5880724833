/*
 * Declares the binding for the preset_mode_window_list layout: it holds final references to the
 * layout's six id views and offers static inflate and bind factories. Each factory ends in
 * inflateInternal or bind with R.layout.preset_mode_window_list, filling in DataBindingUtil's
 * default component where the caller gives none. The concrete subclass supplies the views through
 * the constructor.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.start2.R;

public abstract class PresetModeWindowListBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loadingPbr;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvFinish;

  /**
   * _localFieldCount is the number of observable slots; PresetModeWindowListBindingImpl passes 0
   * because this layout observes nothing.
   */
  public PresetModeWindowListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar loadingPbr, ImageView quickIv, RecyclerView recycler, View stateSpace,
      TextView titleTv, TextView tvFinish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingPbr = loadingPbr;
    this.quickIv = quickIv;
    this.recycler = recycler;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
    this.tvFinish = tvFinish;
  }

  /**
   * Inflates with no parent, so the caller must add the returned root view to a container itself.
   */
  @NonNull
  public static PresetModeWindowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies the layout params, and when attachToRoot is true the inflated view is also added
   * to root.
   */
  @NonNull
  public static PresetModeWindowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PresetModeWindowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PresetModeWindowListBinding>inflateInternal(inflater, R.layout.preset_mode_window_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PresetModeWindowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PresetModeWindowListBinding>inflateInternal(inflater, R.layout.preset_mode_window_list, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static PresetModeWindowListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PresetModeWindowListBinding bind(@NonNull View view, @Nullable Object component) {
    return (PresetModeWindowListBinding)bind(component, view, R.layout.preset_mode_window_list);
  }
}
