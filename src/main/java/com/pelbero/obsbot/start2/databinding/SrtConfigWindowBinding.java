/*
 * Declares the typed view fields and bindable variables of the srt_config_window layout, and the
 * factory methods that create its binding. inflate and bind go through ViewDataBinding with the
 * layout id, which returns a concrete subclass. That subclass implements each abstract setter,
 * stores the value in the matching protected field and decides when views are refreshed. The
 * getters here only return what was last stored. The included configuration layout is exposed as a
 * binding of its own in layoutConfig.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.database.entity.ConfigSRTBean;
import com.pelbero.obsbot.start2.R;

/**
 * Callers hold this abstract type; the binding logic and the setter bodies live in the subclass.
 */
public abstract class SrtConfigWindowBinding extends ViewDataBinding {
  @NonNull
  public final LayoutSrtConfigBinding layoutConfig;

  @NonNull
  public final ProgressBar loadingPbr;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvFinish;

  @Bindable
  protected ObservableBoolean mEncodeOpen;

  @Bindable
  protected View.OnClickListener mOnclick;

  @Bindable
  protected ObservableBoolean mIsShowName;

  @Bindable
  protected ObservableBoolean mIsEVOpen;

  @Bindable
  protected ObservableBoolean mIsShowing;

  @Bindable
  protected ObservableBoolean mIsCheckPassword;

  @Bindable
  protected ObservableBoolean mIsSaveEnable;

  @Bindable
  protected ConfigSRTBean mBean;

  /**
   * _localFieldCount is the number of observable slots the subclass may register; the view
   * arguments arrive already located by the subclass.
   */
  public SrtConfigWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutSrtConfigBinding layoutConfig, ProgressBar loadingPbr, ImageView quickIv,
      View stateSpace, TextView titleTv, TextView tvFinish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutConfig = layoutConfig;
    this.loadingPbr = loadingPbr;
    this.quickIv = quickIv;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
    this.tvFinish = tvFinish;
  }

  public abstract void setEncodeOpen(@Nullable ObservableBoolean encodeOpen);

  @Nullable
  public ObservableBoolean getEncodeOpen() {
    return mEncodeOpen;
  }

  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    return mOnclick;
  }

  public abstract void setIsShowName(@Nullable ObservableBoolean isShowName);

  @Nullable
  public ObservableBoolean getIsShowName() {
    return mIsShowName;
  }

  public abstract void setIsEVOpen(@Nullable ObservableBoolean isEVOpen);

  @Nullable
  public ObservableBoolean getIsEVOpen() {
    return mIsEVOpen;
  }

  public abstract void setIsShowing(@Nullable ObservableBoolean isShowing);

  @Nullable
  public ObservableBoolean getIsShowing() {
    return mIsShowing;
  }

  public abstract void setIsCheckPassword(@Nullable ObservableBoolean isCheckPassword);

  @Nullable
  public ObservableBoolean getIsCheckPassword() {
    return mIsCheckPassword;
  }

  public abstract void setIsSaveEnable(@Nullable ObservableBoolean isSaveEnable);

  @Nullable
  public ObservableBoolean getIsSaveEnable() {
    return mIsSaveEnable;
  }

  public abstract void setBean(@Nullable ConfigSRTBean bean);

  @Nullable
  public ConfigSRTBean getBean() {
    return mBean;
  }

  @NonNull
  public static SrtConfigWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SrtConfigWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates srt_config_window into root, attaching it only when attachToRoot is
    // true, and returns the binding created for the inflated view.
    return ViewDataBinding.<SrtConfigWindowBinding>inflateInternal(inflater, R.layout.srt_config_window, root, attachToRoot, component);
  }

  @NonNull
  public static SrtConfigWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SrtConfigWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so the root comes back detached and without container layout params.
    return ViewDataBinding.<SrtConfigWindowBinding>inflateInternal(inflater, R.layout.srt_config_window, null, false, component);
  }

  public static SrtConfigWindowBinding bind(@NonNull View view) {
    // Like inflate, falls back to the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SrtConfigWindowBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class from the layout id, so this cast holds only for
    // a view inflated from srt_config_window.
    return (SrtConfigWindowBinding)bind(component, view, R.layout.srt_config_window);
  }
}
