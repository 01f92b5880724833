/*
 * Gives typed access to the views of the preset_balance_window layout and holds the two values it
 * binds: an observable integer, mField, and one click listener, mOnclick. Callers get an instance
 * from inflate or bind, which pass this layout id to ViewDataBinding's inflateInternal or bind,
 * and then set both variables. The subclass that implements setField and setOnclick turns each set
 * into a rebind of the views. The view fields are final and assigned once in the constructor, so
 * they stay fixed for the life of the binding.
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

public abstract class PresetBalanceWindowBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout clAutoTitle;

  @NonNull
  public final LinearLayout clCloudy;

  @NonNull
  public final LinearLayout clCustomization;

  @NonNull
  public final LinearLayout clIncandescent;

  @NonNull
  public final LinearLayout clSun;

  @NonNull
  public final LinearLayout clTubular;

  @NonNull
  public final ImageView ivFlush;

  @NonNull
  public final ImageView ivRaiseEV;

  @NonNull
  public final ImageView ivReduceEV;

  @NonNull
  public final LinearLayout llIqSetEv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvAutoTitle;

  @NonNull
  public final TextView tvCloudyTitle;

  @NonNull
  public final TextView tvCustomizationTitle;

  @NonNull
  public final TextView tvIncandescentTitle;

  @NonNull
  public final TextView tvSunTitle;

  @NonNull
  public final TextView tvTitleIqSetIso;

  @NonNull
  public final TextView tvTubularTitle;

  @NonNull
  public final TextView tvValueEV;

  @NonNull
  public final VideoSeekbar vsColorTemperature;

  /**
   * Observable integer that is read during binding; its value picks which views are shown. Set it
   * through setField so the change is observed and a rebind is scheduled.
   */
  @Bindable
  protected ObservableField<Integer> mField;

  /**
   * Single listener that the implementation attaches to every tappable view of the window, so the
   * listener must tell clicks apart by the view it receives.
   */
  @Bindable
  protected View.OnClickListener mOnclick;

  /**
   * Receives views that the subclass has already found in the inflated tree and stores them.
   * _localFieldCount tells the base class how many observables it may register; the implementation
   * passes one.
   */
  public PresetBalanceWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout clAutoTitle, LinearLayout clCloudy, LinearLayout clCustomization,
      LinearLayout clIncandescent, LinearLayout clSun, LinearLayout clTubular, ImageView ivFlush,
      ImageView ivRaiseEV, ImageView ivReduceEV, LinearLayout llIqSetEv, ImageView quickIv,
      View stateSpace, TextView titleTv, TextView tvAutoTitle, TextView tvCloudyTitle,
      TextView tvCustomizationTitle, TextView tvIncandescentTitle, TextView tvSunTitle,
      TextView tvTitleIqSetIso, TextView tvTubularTitle, TextView tvValueEV,
      VideoSeekbar vsColorTemperature) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clAutoTitle = clAutoTitle;
    this.clCloudy = clCloudy;
    this.clCustomization = clCustomization;
    this.clIncandescent = clIncandescent;
    this.clSun = clSun;
    this.clTubular = clTubular;
    this.ivFlush = ivFlush;
    this.ivRaiseEV = ivRaiseEV;
    this.ivReduceEV = ivReduceEV;
    this.llIqSetEv = llIqSetEv;
    this.quickIv = quickIv;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
    this.tvAutoTitle = tvAutoTitle;
    this.tvCloudyTitle = tvCloudyTitle;
    this.tvCustomizationTitle = tvCustomizationTitle;
    this.tvIncandescentTitle = tvIncandescentTitle;
    this.tvSunTitle = tvSunTitle;
    this.tvTitleIqSetIso = tvTitleIqSetIso;
    this.tvTubularTitle = tvTubularTitle;
    this.tvValueEV = tvValueEV;
    this.vsColorTemperature = vsColorTemperature;
  }

  /**
   * Abstract so the implementation can register the observable and mark it dirty; assigning mField
   * directly would skip both and leave the views stale.
   */
  public abstract void setField(@Nullable ObservableField<Integer> Field);

  /**
   * Returns the last value passed to setField, or null if none was set.
   */
  @Nullable
  public ObservableField<Integer> getField() {
    return mField;
  }

  /**
   * The implementation stores the listener and flags it, so the next binding pass attaches it to
   * the views.
   */
  public abstract void setOnclick(@Nullable View.OnClickListener Onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    return mOnclick;
  }

  /**
   * Inflates with the default binding component; when attachToRoot is false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static PresetBalanceWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the returned root is detached and has no parent layout parameters.
   */
  @NonNull
  public static PresetBalanceWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends here, passing the layout id and the component to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static PresetBalanceWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PresetBalanceWindowBinding>inflateInternal(inflater, R.layout.preset_balance_window, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PresetBalanceWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PresetBalanceWindowBinding>inflateInternal(inflater, R.layout.preset_balance_window, null, false, component);
  }

  /**
   * view must be the root of an inflated preset_balance_window layout.
   */
  public static PresetBalanceWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PresetBalanceWindowBinding bind(@NonNull View view, @Nullable Object component) {
    return (PresetBalanceWindowBinding)bind(component, view, R.layout.preset_balance_window);
  }
}
