/*
 * Declares the data binding for the layout_srt_config form: one public field for each view in it,
 * plus variables marked @Bindable, a ConfigSRTBean and several ObservableBoolean flags. Callers
 * get an instance through inflate or bind, which route to ViewDataBinding with the layout id and a
 * binding component, and then supply data through the setters. The setters are abstract and left
 * to a concrete subclass. The getters only return the stored fields, so they give null until a
 * value has been assigned.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.database.entity.ConfigSRTBean;
import com.pelbero.obsbot.start2.R;

public abstract class LayoutSrtConfigBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDelete;

  @NonNull
  public final NestedScrollView cnsv;

  @NonNull
  public final EditText etDelay;

  @NonNull
  public final EditText etHost;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etNetwork;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final Group gDelay;

  @NonNull
  public final Group gEncode;

  @NonNull
  public final Group gHost;

  @NonNull
  public final Group gIp;

  @NonNull
  public final Group gName;

  @NonNull
  public final Group gNetwork;

  @NonNull
  public final Group gPort;

  @NonNull
  public final ImageView ivPassword;

  @NonNull
  public final View lineEncode;

  @NonNull
  public final View lineHost;

  @NonNull
  public final View lineIp;

  @NonNull
  public final View linePassword;

  @NonNull
  public final Switch switchEncryption;

  @NonNull
  public final TextView tvCheckPassword;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvEncode;

  @NonNull
  public final TextView tvEncodeValue;

  @NonNull
  public final TextView tvEncryption;

  @NonNull
  public final TextView tvHintPassword;

  @NonNull
  public final TextView tvHost;

  @NonNull
  public final TextView tvIp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNetwork;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvPort;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final View vCheckPassword;

  @NonNull
  public final View vDelay;

  @NonNull
  public final View vEncode;

  @NonNull
  public final View vEncryption;

  @NonNull
  public final View vHost;

  @NonNull
  public final View vIp;

  @NonNull
  public final View vName;

  @NonNull
  public final View vNetwork;

  @NonNull
  public final View vPassword;

  @NonNull
  public final View vPort;

  @NonNull
  public final View viewBottom;

  /**
   * Protected so a subclass's setter can store the bean here for getBean to return; null until
   * set.
   */
  @Bindable
  protected ConfigSRTBean mBean;

  /**
   * An ObservableBoolean can change its value in place through set, so a caller holding the same
   * reference can flip a flag without passing a new object to the setter.
   */
  @Bindable
  protected ObservableBoolean mEncodeOpen;

  @Bindable
  protected ObservableBoolean mIsCheckPassword;

  @Bindable
  protected ObservableBoolean mIsPassWordVisiable;

  @Bindable
  protected ObservableBoolean mIsSaveEnable;

  @Bindable
  protected ObservableBoolean mIsShowName;

  @Bindable
  protected ObservableBoolean mIsShowing;

  public LayoutSrtConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnDelete, NestedScrollView cnsv, EditText etDelay, EditText etHost, EditText etIp,
      EditText etName, EditText etNetwork, EditText etPassword, EditText etPort, Group gDelay,
      Group gEncode, Group gHost, Group gIp, Group gName, Group gNetwork, Group gPort,
      ImageView ivPassword, View lineEncode, View lineHost, View lineIp, View linePassword,
      Switch switchEncryption, TextView tvCheckPassword, TextView tvDelay, TextView tvEncode,
      TextView tvEncodeValue, TextView tvEncryption, TextView tvHintPassword, TextView tvHost,
      TextView tvIp, TextView tvName, TextView tvNetwork, TextView tvPassword, TextView tvPort,
      TextView tvUnit, View vCheckPassword, View vDelay, View vEncode, View vEncryption, View vHost,
      View vIp, View vName, View vNetwork, View vPassword, View vPort, View viewBottom) {
    // The component and root go to the ViewDataBinding base, and _localFieldCount tells it how
    // many observed fields to track for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    // The constructor only stores the views it is given and looks nothing up, so the non-null
    // fields rely on the caller passing real views.
    this.btnDelete = btnDelete;
    this.cnsv = cnsv;
    this.etDelay = etDelay;
    this.etHost = etHost;
    this.etIp = etIp;
    this.etName = etName;
    this.etNetwork = etNetwork;
    this.etPassword = etPassword;
    this.etPort = etPort;
    this.gDelay = gDelay;
    this.gEncode = gEncode;
    this.gHost = gHost;
    this.gIp = gIp;
    this.gName = gName;
    this.gNetwork = gNetwork;
    this.gPort = gPort;
    this.ivPassword = ivPassword;
    this.lineEncode = lineEncode;
    this.lineHost = lineHost;
    this.lineIp = lineIp;
    this.linePassword = linePassword;
    this.switchEncryption = switchEncryption;
    this.tvCheckPassword = tvCheckPassword;
    this.tvDelay = tvDelay;
    this.tvEncode = tvEncode;
    this.tvEncodeValue = tvEncodeValue;
    this.tvEncryption = tvEncryption;
    this.tvHintPassword = tvHintPassword;
    this.tvHost = tvHost;
    this.tvIp = tvIp;
    this.tvName = tvName;
    this.tvNetwork = tvNetwork;
    this.tvPassword = tvPassword;
    this.tvPort = tvPort;
    this.tvUnit = tvUnit;
    this.vCheckPassword = vCheckPassword;
    this.vDelay = vDelay;
    this.vEncode = vEncode;
    this.vEncryption = vEncryption;
    this.vHost = vHost;
    this.vIp = vIp;
    this.vName = vName;
    this.vNetwork = vNetwork;
    this.vPassword = vPassword;
    this.vPort = vPort;
    this.viewBottom = viewBottom;
  }

  /**
   * Abstract, like each setter below, so storing the value and any refresh of views belong to the
   * concrete subclass.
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

  public abstract void setIsCheckPassword(@Nullable ObservableBoolean isCheckPassword);

  @Nullable
  public ObservableBoolean getIsCheckPassword() {
    return mIsCheckPassword;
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

  @NonNull
  public static LayoutSrtConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component held by DataBindingUtil, with no parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSrtConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates layout_srt_config with no parent and not attached, using the
    // component passed in, which may be null.
    return ViewDataBinding.<LayoutSrtConfigBinding>inflateInternal(inflater, R.layout.layout_srt_config, null, false, component);
  }

  @NonNull
  public static LayoutSrtConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Like the single-argument form, but the caller gives a parent for layout params and chooses
    // whether to attach.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSrtConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attach flag go straight to inflateInternal together with the explicit
    // component.
    return ViewDataBinding.<LayoutSrtConfigBinding>inflateInternal(inflater, R.layout.layout_srt_config, root, attachToRoot, component);
  }

  public static LayoutSrtConfigBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSrtConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type for the given layout id, so the result is cast to
    // this class.
    return (LayoutSrtConfigBinding)bind(component, view, R.layout.layout_srt_config);
  }
}
