/*
 * Gives typed access to the nine views of the preset_flicker_window layout and carries two
 * bindable values, an observable integer mField and a click listener mOnclick. An instance comes
 * from inflate, which inflates the layout, or from bind, which wraps a root that is already
 * inflated; both pass this layout id to ViewDataBinding. setField and setOnclick are abstract, so
 * a subclass decides how each value reaches the views.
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

import com.pelbero.obsbot.start2.R;

public abstract class PresetFlickerWindowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llflicker50;

  @NonNull
  public final LinearLayout llflicker60;

  @NonNull
  public final LinearLayout llflickerOff;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tv50HZTitle;

  @NonNull
  public final TextView tv60HZTitle;

  @NonNull
  public final TextView tvOffTitle;

  /**
   * Observable integer for a subclass to read when binding; getField returns it as last stored, or
   * null until it is set.
   */
  @Bindable
  protected ObservableField<Integer> mField;

  @Bindable
  protected View.OnClickListener mOnclick;

  /**
   * Stores views that the caller has already found; _localFieldCount sets how many observables the
   * base class can track.
   */
  public PresetFlickerWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llflicker50, LinearLayout llflicker60, LinearLayout llflickerOff,
      ImageView quickIv, View stateSpace, TextView titleTv, TextView tv50HZTitle,
      TextView tv60HZTitle, TextView tvOffTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llflicker50 = llflicker50;
    this.llflicker60 = llflicker60;
    this.llflickerOff = llflickerOff;
    this.quickIv = quickIv;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
    this.tv50HZTitle = tv50HZTitle;
    this.tv60HZTitle = tv60HZTitle;
    this.tvOffTitle = tvOffTitle;
  }

  /**
   * Must be overridden; assigning mField directly skips whatever the override does with the new
   * value.
   */
  public abstract void setField(@Nullable ObservableField<Integer> Field);

  @Nullable
  public ObservableField<Integer> getField() {
    return mField;
  }

  public abstract void setOnclick(@Nullable View.OnClickListener Onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    return mOnclick;
  }

  /**
   * Uses the default binding component; when attachToRoot is false the view stays detached and
   * root only supplies layout parameters.
   */
  @NonNull
  public static PresetFlickerWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PresetFlickerWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here, passing the layout id and the component to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static PresetFlickerWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PresetFlickerWindowBinding>inflateInternal(inflater, R.layout.preset_flicker_window, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PresetFlickerWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PresetFlickerWindowBinding>inflateInternal(inflater, R.layout.preset_flicker_window, null, false, component);
  }

  /**
   * view must be the root of an inflated preset_flicker_window layout.
   */
  public static PresetFlickerWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PresetFlickerWindowBinding bind(@NonNull View view, @Nullable Object component) {
    return (PresetFlickerWindowBinding)bind(component, view, R.layout.preset_flicker_window);
  }
}
