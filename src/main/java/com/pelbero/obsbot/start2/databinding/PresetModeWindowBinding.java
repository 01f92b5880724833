/*
 * Declares the typed view references and the bindable variables for the preset_mode_window layout,
 * together with the static entry points that create a binding for it. The view fields are public
 * and final, and the constructor fills them once, in argument order, from views the data-binding
 * runtime has found. Four variables are kept in protected fields: a ConfigPresetBean, two
 * ObservableBooleans and a click listener. Their setters are abstract, so a concrete subclass
 * decides how setting one schedules a rebind, while the getters here only return the stored value.
 * Each inflate and bind overload resolves a binding component, defaulting to
 * DataBindingUtil.getDefaultComponent(), and hands the work to ViewDataBinding.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.database.entity.ConfigPresetBean;
import com.pelbero.obsbot.start.ui.album.view.VideoSeekbar;
import com.pelbero.obsbot.start2.R;

/**
 * Abstract, so instances come from a subclass, normally obtained through the inflate or bind
 * methods below.
 */
public abstract class PresetModeWindowBinding extends ViewDataBinding {
  /**
   * This field and every view field down to warnToneCtl are public and final. Callers may read and
   * modify the views directly, but the references cannot be swapped after construction.
   */
  @NonNull
  public final ConstraintLayout clAntiflicker;

  @NonNull
  public final ConstraintLayout clBalance;

  @NonNull
  public final ConstraintLayout clDevicName;

  @NonNull
  public final ConstraintLayout clStyle;

  @NonNull
  public final ConstraintLayout clTrackMode;

  @NonNull
  public final ConstraintLayout clTrackSpeed;

  @NonNull
  public final EditText etModeName;

  @NonNull
  public final ImageView ivEV;

  @NonNull
  public final ImageView ivHDR;

  @NonNull
  public final ImageView ivISO;

  @NonNull
  public final ImageView ivRaiseEV;

  @NonNull
  public final ImageView ivRaiseIso;

  @NonNull
  public final ImageView ivRaiseShutter;

  @NonNull
  public final ImageView ivReduceEV;

  @NonNull
  public final ImageView ivReduceIso;

  @NonNull
  public final ImageView ivReduceShutter;

  @NonNull
  public final ImageView ivShutter;

  @NonNull
  public final LinearLayout llIqSetEv;

  @NonNull
  public final LinearLayout llIqShutter;

  @NonNull
  public final LinearLayout llvsIqSetIso;

  @NonNull
  public final ProgressBar loadingPbr;

  @NonNull
  public final ImageView narrowIvAntiflicker;

  @NonNull
  public final ImageView narrowIvBalance;

  @NonNull
  public final ImageView narrowIvIqsetStyle;

  @NonNull
  public final ImageView narrowIvTrackMode;

  @NonNull
  public final ImageView narrowIvTrackSpeed;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final Switch switchAutoExposure;

  @NonNull
  public final Switch switchCaptureFace;

  @NonNull
  public final Switch switchHDR;

  @NonNull
  public final Switch switchMirrorImage;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvAiCategory;

  @NonNull
  public final TextView tvAntiflicker;

  @NonNull
  public final TextView tvAntiflickerStatus;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceStatus;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvIqsetStyle;

  @NonNull
  public final TextView tvIqsetStyleStatus;

  @NonNull
  public final TextView tvModetitle;

  @NonNull
  public final TextView tvPicture;

  @NonNull
  public final TextView tvTitleAutoExposure;

  @NonNull
  public final TextView tvTitleCaptureFace;

  @NonNull
  public final TextView tvTitleHDR;

  @NonNull
  public final TextView tvTitleIqSetEv;

  @NonNull
  public final TextView tvTitleIqSetIso;

  @NonNull
  public final TextView tvTitleIqShutter;

  @NonNull
  public final TextView tvTitleMirrorImage;

  @NonNull
  public final TextView tvTrackMode;

  @NonNull
  public final TextView tvTrackModeStatus;

  @NonNull
  public final TextView tvTrackSpeed;

  @NonNull
  public final TextView tvTrackSpeedStatus;

  @NonNull
  public final TextView tvValueEV;

  @NonNull
  public final TextView tvValueIso;

  @NonNull
  public final TextView tvValueShutter;

  @NonNull
  public final VideoSeekbar vsIqSetEv;

  @NonNull
  public final VideoSeekbar vsIqSetIso;

  @NonNull
  public final VideoSeekbar vsIqShutter;

  @NonNull
  public final ConstraintLayout warnToneCtl;

  @Bindable
  protected ConfigPresetBean mBean;

  /**
   * The field holds the ObservableBoolean itself rather than a boolean, so a subclass can register
   * for its changes without setIsEVOpen being called again.
   */
  @Bindable
  protected ObservableBoolean mIsEVOpen;

  /**
   * Stored the same way as mIsEVOpen. Both fields are null until their setters run.
   */
  @Bindable
  protected ObservableBoolean mIsShowing;

  /**
   * Only one listener field exists for the whole window, so any views wired to it share one
   * handler that must tell them apart by the view it receives.
   */
  @Bindable
  protected View.OnClickListener mOnclick;

  /**
   * _localFieldCount is the number of observable slots ViewDataBinding reserves for the subclass's
   * change listeners. Many parameters share a type, such as TextView, so swapping two arguments
   * still compiles but binds the wrong views.
   */
  public PresetModeWindowBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ConstraintLayout clAntiflicker, ConstraintLayout clBalance,
                                    ConstraintLayout clDevicName, ConstraintLayout clStyle,
                                    ConstraintLayout clTrackMode, ConstraintLayout clTrackSpeed,
                                    EditText etModeName, ImageView ivEV, ImageView ivHDR,
                                    ImageView ivISO, ImageView ivRaiseEV, ImageView ivRaiseIso,
                                    ImageView ivRaiseShutter, ImageView ivReduceEV,
                                    ImageView ivReduceIso, ImageView ivReduceShutter,
                                    ImageView ivShutter, LinearLayout llIqSetEv,
                                    LinearLayout llIqShutter, LinearLayout llvsIqSetIso,
                                    ProgressBar loadingPbr, ImageView narrowIvAntiflicker,
                                    ImageView narrowIvBalance, ImageView narrowIvIqsetStyle,
                                    ImageView narrowIvTrackMode, ImageView narrowIvTrackSpeed,
                                    ImageView quickIv, View stateSpace, Switch switchAutoExposure,
                                    Switch switchCaptureFace, Switch switchHDR,
                                    Switch switchMirrorImage, TextView titleTv, TextView tvAiCategory,
                                    TextView tvAntiflicker, TextView tvAntiflickerStatus,
                                    TextView tvBalance, TextView tvBalanceStatus, TextView tvFinish,
                                    TextView tvIqsetStyle, TextView tvIqsetStyleStatus,
                                    TextView tvModetitle, TextView tvPicture,
                                    TextView tvTitleAutoExposure, TextView tvTitleCaptureFace,
                                    TextView tvTitleHDR, TextView tvTitleIqSetEv,
                                    TextView tvTitleIqSetIso, TextView tvTitleIqShutter,
                                    TextView tvTitleMirrorImage, TextView tvTrackMode,
                                    TextView tvTrackModeStatus, TextView tvTrackSpeed,
                                    TextView tvTrackSpeedStatus, TextView tvValueEV,
                                    TextView tvValueIso, TextView tvValueShutter,
                                    VideoSeekbar vsIqSetEv, VideoSeekbar vsIqSetIso,
                                    VideoSeekbar vsIqShutter, ConstraintLayout warnToneCtl) {
    // The base constructor must run first: it takes the root and sets up the listener slots before
    // any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAntiflicker = clAntiflicker;
    this.clBalance = clBalance;
    this.clDevicName = clDevicName;
    this.clStyle = clStyle;
    this.clTrackMode = clTrackMode;
    this.clTrackSpeed = clTrackSpeed;
    this.etModeName = etModeName;
    this.ivEV = ivEV;
    this.ivHDR = ivHDR;
    this.ivISO = ivISO;
    this.ivRaiseEV = ivRaiseEV;
    this.ivRaiseIso = ivRaiseIso;
    this.ivRaiseShutter = ivRaiseShutter;
    this.ivReduceEV = ivReduceEV;
    this.ivReduceIso = ivReduceIso;
    this.ivReduceShutter = ivReduceShutter;
    this.ivShutter = ivShutter;
    this.llIqSetEv = llIqSetEv;
    this.llIqShutter = llIqShutter;
    this.llvsIqSetIso = llvsIqSetIso;
    this.loadingPbr = loadingPbr;
    this.narrowIvAntiflicker = narrowIvAntiflicker;
    this.narrowIvBalance = narrowIvBalance;
    this.narrowIvIqsetStyle = narrowIvIqsetStyle;
    this.narrowIvTrackMode = narrowIvTrackMode;
    this.narrowIvTrackSpeed = narrowIvTrackSpeed;
    this.quickIv = quickIv;
    this.stateSpace = stateSpace;
    this.switchAutoExposure = switchAutoExposure;
    this.switchCaptureFace = switchCaptureFace;
    this.switchHDR = switchHDR;
    this.switchMirrorImage = switchMirrorImage;
    this.titleTv = titleTv;
    this.tvAiCategory = tvAiCategory;
    this.tvAntiflicker = tvAntiflicker;
    this.tvAntiflickerStatus = tvAntiflickerStatus;
    this.tvBalance = tvBalance;
    this.tvBalanceStatus = tvBalanceStatus;
    this.tvFinish = tvFinish;
    this.tvIqsetStyle = tvIqsetStyle;
    this.tvIqsetStyleStatus = tvIqsetStyleStatus;
    this.tvModetitle = tvModetitle;
    this.tvPicture = tvPicture;
    this.tvTitleAutoExposure = tvTitleAutoExposure;
    this.tvTitleCaptureFace = tvTitleCaptureFace;
    this.tvTitleHDR = tvTitleHDR;
    this.tvTitleIqSetEv = tvTitleIqSetEv;
    this.tvTitleIqSetIso = tvTitleIqSetIso;
    this.tvTitleIqShutter = tvTitleIqShutter;
    this.tvTitleMirrorImage = tvTitleMirrorImage;
    this.tvTrackMode = tvTrackMode;
    this.tvTrackModeStatus = tvTrackModeStatus;
    this.tvTrackSpeed = tvTrackSpeed;
    this.tvTrackSpeedStatus = tvTrackSpeedStatus;
    this.tvValueEV = tvValueEV;
    this.tvValueIso = tvValueIso;
    this.tvValueShutter = tvValueShutter;
    this.vsIqSetEv = vsIqSetEv;
    this.vsIqSetIso = vsIqSetIso;
    this.vsIqShutter = vsIqShutter;
    this.warnToneCtl = warnToneCtl;
  }

  /**
   * Implemented by the subclass. Whatever it stores in mBean is what getBean returns.
   */
  public abstract void setBean(@Nullable ConfigPresetBean bean);

  /**
   * Returns null before any setBean call or after setBean(null).
   */
  @Nullable
  public ConfigPresetBean getBean() {
    return mBean;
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

  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    return mOnclick;
  }

  /**
   * This non-deprecated form uses the default component, so callers need no component of their
   * own.
   */
  @NonNull
  public static PresetModeWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the tree is returned detached.
   */
  @NonNull
  public static PresetModeWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the component as a plain Object. The deprecated overloads exist for callers that pass
   * one explicitly.
   */
  @Deprecated
  @NonNull
  public static PresetModeWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object _bindingComponent) {
    // inflateInternal inflates R.layout.preset_mode_window and returns the binding the runtime
    // creates for it. The type argument fixes the return type.
    return ViewDataBinding.<PresetModeWindowBinding>inflateInternal(inflater, R.layout.preset_mode_window, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PresetModeWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Same as the overload above, with no parent and no attaching.
    return ViewDataBinding.<PresetModeWindowBinding>inflateInternal(inflater, R.layout.preset_mode_window, null, false, _bindingComponent);
  }

  /**
   * view should be the root of an inflated preset_mode_window tree, because the lookup below is
   * keyed by that layout id.
   */
  public static PresetModeWindowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PresetModeWindowBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Calls ViewDataBinding's static bind with the layout id, then casts the result to this
    // abstract type.
    return (PresetModeWindowBinding)bind(_bindingComponent, view, R.layout.preset_mode_window);
  }
}
