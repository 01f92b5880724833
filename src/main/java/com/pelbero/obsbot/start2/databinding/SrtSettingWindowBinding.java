/*
 * Declares the binding object for the SRT settings window layout. It holds the layout's views, the
 * values the layout binds to, and static factories that inflate the layout or attach to an
 * existing one. Views are passed into the constructor once and never reassigned. Each bindable
 * value sits in a protected field that its getter returns as is, and writing it is left to the
 * abstract setters. Callers get an instance through inflate or bind, then push state in with the
 * setters; the subclass shown next turns those values into view updates.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.database.entity.ConfigSRTBean;
import com.pelbero.obsbot.start.widget.CustomRadioGroup;
import com.pelbero.obsbot.start2.R;

/**
 * Abstract because the setters have no body here, so instances come from a subclass produced by
 * the inflate and bind factories.
 */
public abstract class SrtSettingWindowBinding extends ViewDataBinding {
  /**
   * Binding of the included SRT config layout. The subclass forwards most bound values into it and
   * shows its root only in listener mode.
   */
  @NonNull
  public final LayoutSrtConfigBinding layoutConfig;

  @NonNull
  public final ProgressBar loadingPbr;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final RadioButton rbCaller;

  @NonNull
  public final RadioButton rbListener;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final CustomRadioGroup rgMode;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final View vMode;

  /**
   * Last value passed to setBean, or null; getBean hands it back unchanged.
   */
  @Bindable
  protected ConfigSRTBean mBean;

  /**
   * This and the ObservableBoolean fields below hold the observable instance itself, not its
   * current value, so a getter returns the same object that other code can still flip later.
   */
  @Bindable
  protected ObservableBoolean mEncodeOpen;

  @Bindable
  protected ObservableBoolean mHdrEnable;

  @Bindable
  protected ObservableBoolean mIsCheckPassword;

  @Bindable
  protected ObservableBoolean mIsListenerMode;

  @Bindable
  protected ObservableBoolean mIsPassWordVisiable;

  @Bindable
  protected ObservableBoolean mIsSaveEnable;

  @Bindable
  protected ObservableBoolean mIsShowName;

  @Bindable
  protected ObservableBoolean mIsShowing;

  @Bindable
  protected View.OnClickListener mOnclick;

  /**
   * Each view argument lands in a final field and is never replaced. _localFieldCount sizes the
   * base class's table of observed values; the subclass passes 9.
   */
  public SrtSettingWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutSrtConfigBinding layoutConfig, ProgressBar loadingPbr, NestedScrollView nsv,
      ImageView quickIv, RadioButton rbCaller, RadioButton rbListener, RecyclerView recycler,
      CustomRadioGroup rgMode, View stateSpace, TextView titleTv, TextView tvFinish,
      TextView tvMode, View vMode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutConfig = layoutConfig;
    this.loadingPbr = loadingPbr;
    this.nsv = nsv;
    this.quickIv = quickIv;
    this.rbCaller = rbCaller;
    this.rbListener = rbListener;
    this.recycler = recycler;
    this.rgMode = rgMode;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
    this.tvFinish = tvFinish;
    this.tvMode = tvMode;
    this.vMode = vMode;
  }

  /**
   * Only declared here. For most variables the subclass both stores the value and schedules a
   * rebind.
   */
  public abstract void setBean(@Nullable ConfigSRTBean bean);

  @Nullable
  public ConfigSRTBean getBean() {
    return mBean;
  }

  public abstract void setEncodeOpen(@Nullable ObservableBoolean encodeOpen);

  @Nullable
  public ObservableBoolean getEncodeOpen() {
    return mEncodeOpen;
  }

  public abstract void setHdrEnable(@Nullable ObservableBoolean hdrEnable);

  @Nullable
  public ObservableBoolean getHdrEnable() {
    return mHdrEnable;
  }

  public abstract void setIsCheckPassword(@Nullable ObservableBoolean isCheckPassword);

  @Nullable
  public ObservableBoolean getIsCheckPassword() {
    return mIsCheckPassword;
  }

  public abstract void setIsListenerMode(@Nullable ObservableBoolean isListenerMode);

  @Nullable
  public ObservableBoolean getIsListenerMode() {
    return mIsListenerMode;
  }

  public abstract void setIsPassWordVisiable(@Nullable ObservableBoolean isPassWordVisiable);

  @Nullable
  public ObservableBoolean getIsPassWordVisiable() {
    return mIsPassWordVisiable;
  }

  public abstract void setIsSaveEnable(@Nullable ObservableBoolean isSaveEnable);

  @Nullable
  public ObservableBoolean getIsSaveEnable() {
    return mIsSaveEnable;
  }

  public abstract void setIsShowName(@Nullable ObservableBoolean isShowName);

  @Nullable
  public ObservableBoolean getIsShowName() {
    return mIsShowName;
  }

  public abstract void setIsShowing(@Nullable ObservableBoolean isShowing);

  @Nullable
  public ObservableBoolean getIsShowing() {
    return mIsShowing;
  }

  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    return mOnclick;
  }

  /**
   * Uses the default binding component. With attachToRoot true, the inflated root is added to
   * root.
   */
  @NonNull
  public static SrtSettingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as above with an explicit component. inflateInternal inflates R.layout.srt_setting_window
   * and returns the binding for it.
   */
  @NonNull
  @Deprecated
  public static SrtSettingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SrtSettingWindowBinding>inflateInternal(inflater, R.layout.srt_setting_window, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and no attaching, so the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static SrtSettingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SrtSettingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SrtSettingWindowBinding>inflateInternal(inflater, R.layout.srt_setting_window, null, false, component);
  }

  /**
   * Wraps an already inflated view. The view must be the root of srt_setting_window, because the
   * lookup is keyed by that layout id.
   */
  public static SrtSettingWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SrtSettingWindowBinding bind(@NonNull View view, @Nullable Object component) {
    return (SrtSettingWindowBinding)bind(component, view, R.layout.srt_setting_window);
  }
}
