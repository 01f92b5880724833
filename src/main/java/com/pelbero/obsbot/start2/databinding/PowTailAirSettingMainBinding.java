/*
 * Holds typed references to the 36 child views of the pow_tail_air_setting_main layout and to its
 * ConstraintLayout root. Both inflate overloads inflate the layout and pass its root to bind, and
 * bind can also take a view inflated elsewhere. bind looks the children up one by one in a fixed
 * order and stops at the first one missing, which it reports by resource name in a
 * NullPointerException. Only a complete lookup reaches the private constructor, so every field of
 * a returned binding is set and never reassigned.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.ui.album.view.VideoSeekbar;
import com.pelbero.obsbot.start2.R;

public final class PowTailAirSettingMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * autoSleep, bootUpCapture, timerSleep and timerWakeUp each have four fields of the same shape:
   * a Ctl ConstraintLayout, a NarrowIv ImageView, a StateTv TextView and a plain Tv TextView.
   * Adding another row of that shape means adding a field, a constructor parameter and a lookup in
   * step.
   */
  @NonNull
  public final ConstraintLayout autoSleepCtl;

  @NonNull
  public final ImageView autoSleepNarrowIv;

  @NonNull
  public final TextView autoSleepStateTv;

  @NonNull
  public final TextView autoSleepTv;

  @NonNull
  public final ConstraintLayout bootUpCaptureCtl;

  @NonNull
  public final ImageView bootUpCaptureNarrowIv;

  @NonNull
  public final TextView bootUpCaptureStateTv;

  @NonNull
  public final TextView bootUpCaptureTv;

  /**
   * ledLine, ledSeekbar and lightLedLevelTv have no Ctl container field of their own, unlike the
   * rows above.
   */
  @NonNull
  public final View ledLine;

  @NonNull
  public final VideoSeekbar ledSeekbar;

  @NonNull
  public final TextView lightLedLevelTv;

  /**
   * powerOnOff, statusLight and watermark each pair a Ctl container with a Switch and a TextView.
   */
  @NonNull
  public final ConstraintLayout powerOnOffCtl;

  @NonNull
  public final Switch powerOnOffSwitch;

  @NonNull
  public final TextView powerOnOffTv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final ConstraintLayout statusLightCtl;

  /**
   * statusLightLedLevelCtl and statusLightLedLevelTv sit beside the statusLight trio, giving that
   * group five fields.
   */
  @NonNull
  public final ConstraintLayout statusLightLedLevelCtl;

  @NonNull
  public final TextView statusLightLedLevelTv;

  @NonNull
  public final Switch statusLightSwitch;

  @NonNull
  public final TextView statusLightTv;

  @NonNull
  public final ConstraintLayout timerSleepCtl;

  @NonNull
  public final ImageView timerSleepNarrowIv;

  @NonNull
  public final TextView timerSleepStateTv;

  @NonNull
  public final TextView timerSleepTv;

  @NonNull
  public final ConstraintLayout timerWakeUpCtl;

  @NonNull
  public final ImageView timerWakeUpNarrowIv;

  @NonNull
  public final TextView timerWakeUpStateTv;

  @NonNull
  public final TextView timerWakeUpTv;

  @NonNull
  public final TextView titleTv;

  /**
   * warnTonSwitch and warnTonTv use the spelling warnTon, but their container field is
   * warnToneCtl. Each field is bound through its own id spelled the same way, so a rename must
   * keep the layout ids and these lookups matching exactly.
   */
  @NonNull
  public final Switch warnTonSwitch;

  @NonNull
  public final TextView warnTonTv;

  @NonNull
  public final ConstraintLayout warnToneCtl;

  @NonNull
  public final ConstraintLayout watermarkCtl;

  @NonNull
  public final Switch watermarkSwitch;

  @NonNull
  public final TextView watermarkTv;

  /**
   * Many parameters share a type, such as TextView, ConstraintLayout or Switch, so the compiler
   * accepts the call in bind even if two same-typed arguments are swapped. The argument order
   * there must match this parameter list, or fields would silently point at the wrong views.
   */
  private PowTailAirSettingMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout autoSleepCtl, @NonNull ImageView autoSleepNarrowIv,
      @NonNull TextView autoSleepStateTv, @NonNull TextView autoSleepTv,
      @NonNull ConstraintLayout bootUpCaptureCtl, @NonNull ImageView bootUpCaptureNarrowIv,
      @NonNull TextView bootUpCaptureStateTv, @NonNull TextView bootUpCaptureTv,
      @NonNull View ledLine, @NonNull VideoSeekbar ledSeekbar, @NonNull TextView lightLedLevelTv,
      @NonNull ConstraintLayout powerOnOffCtl, @NonNull Switch powerOnOffSwitch,
      @NonNull TextView powerOnOffTv, @NonNull ImageView quickIv, @NonNull View stateSpace,
      @NonNull ConstraintLayout statusLightCtl,
      @NonNull ConstraintLayout statusLightLedLevelCtl,
      @NonNull TextView statusLightLedLevelTv, @NonNull Switch statusLightSwitch,
      @NonNull TextView statusLightTv, @NonNull ConstraintLayout timerSleepCtl,
      @NonNull ImageView timerSleepNarrowIv, @NonNull TextView timerSleepStateTv,
      @NonNull TextView timerSleepTv, @NonNull ConstraintLayout timerWakeUpCtl,
      @NonNull ImageView timerWakeUpNarrowIv, @NonNull TextView timerWakeUpStateTv,
      @NonNull TextView timerWakeUpTv, @NonNull TextView titleTv, @NonNull Switch warnTonSwitch,
      @NonNull TextView warnTonTv, @NonNull ConstraintLayout warnToneCtl,
      @NonNull ConstraintLayout watermarkCtl, @NonNull Switch watermarkSwitch,
      @NonNull TextView watermarkTv) {
    this.rootView = rootView;
    this.autoSleepCtl = autoSleepCtl;
    this.autoSleepNarrowIv = autoSleepNarrowIv;
    this.autoSleepStateTv = autoSleepStateTv;
    this.autoSleepTv = autoSleepTv;
    this.bootUpCaptureCtl = bootUpCaptureCtl;
    this.bootUpCaptureNarrowIv = bootUpCaptureNarrowIv;
    this.bootUpCaptureStateTv = bootUpCaptureStateTv;
    this.bootUpCaptureTv = bootUpCaptureTv;
    this.ledLine = ledLine;
    this.ledSeekbar = ledSeekbar;
    this.lightLedLevelTv = lightLedLevelTv;
    this.powerOnOffCtl = powerOnOffCtl;
    this.powerOnOffSwitch = powerOnOffSwitch;
    this.powerOnOffTv = powerOnOffTv;
    this.quickIv = quickIv;
    this.stateSpace = stateSpace;
    this.statusLightCtl = statusLightCtl;
    this.statusLightLedLevelCtl = statusLightLedLevelCtl;
    this.statusLightLedLevelTv = statusLightLedLevelTv;
    this.statusLightSwitch = statusLightSwitch;
    this.statusLightTv = statusLightTv;
    this.timerSleepCtl = timerSleepCtl;
    this.timerSleepNarrowIv = timerSleepNarrowIv;
    this.timerSleepStateTv = timerSleepStateTv;
    this.timerSleepTv = timerSleepTv;
    this.timerWakeUpCtl = timerWakeUpCtl;
    this.timerWakeUpNarrowIv = timerWakeUpNarrowIv;
    this.timerWakeUpStateTv = timerWakeUpStateTv;
    this.timerWakeUpTv = timerWakeUpTv;
    this.titleTv = titleTv;
    this.warnTonSwitch = warnTonSwitch;
    this.warnTonTv = warnTonTv;
    this.warnToneCtl = warnToneCtl;
    this.watermarkCtl = watermarkCtl;
    this.watermarkSwitch = watermarkSwitch;
    this.watermarkTv = watermarkTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that bind was given, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static PowTailAirSettingMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowTailAirSettingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout root itself and not the
    // parent. The parent is passed only to supply layout params. Attaching happens below, before
    // bind runs.
    View root = inflater.inflate(R.layout.pow_tail_air_setting_main, parent, false);
    // When attachToParent is true, the parent must be non-null, because the null case reaches
    // parent.addView and throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowTailAirSettingMainBinding bind(@NonNull View rootView) {
    // The first child that cannot be found breaks out and is reported by its id.
    int id;
    // Each step stores the id before the lookup, so a break leaves id naming the view that failed,
    // and the throw after the block reads it.
    missingId: {
      // Lookups run in the order of the constructor arguments, starting here. If several views are
      // missing, only the first one in this order is reported.
      id = R.id.auto_sleep_ctl;
      ConstraintLayout autoSleepCtl = ViewBindings.findChildViewById(rootView, id);
      if (autoSleepCtl == null) {
        break missingId;
      }

      id = R.id.auto_sleep_narrow_iv;
      ImageView autoSleepNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (autoSleepNarrowIv == null) {
        break missingId;
      }

      id = R.id.auto_sleep_state_tv;
      TextView autoSleepStateTv = ViewBindings.findChildViewById(rootView, id);
      if (autoSleepStateTv == null) {
        break missingId;
      }

      id = R.id.auto_sleep_tv;
      TextView autoSleepTv = ViewBindings.findChildViewById(rootView, id);
      if (autoSleepTv == null) {
        break missingId;
      }

      id = R.id.boot_up_capture_ctl;
      ConstraintLayout bootUpCaptureCtl = ViewBindings.findChildViewById(rootView, id);
      if (bootUpCaptureCtl == null) {
        break missingId;
      }

      id = R.id.boot_up_capture_narrow_iv;
      ImageView bootUpCaptureNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpCaptureNarrowIv == null) {
        break missingId;
      }

      id = R.id.boot_up_capture_state_tv;
      TextView bootUpCaptureStateTv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpCaptureStateTv == null) {
        break missingId;
      }

      id = R.id.boot_up_capture_tv;
      TextView bootUpCaptureTv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpCaptureTv == null) {
        break missingId;
      }

      id = R.id.led_line;
      View ledLine = ViewBindings.findChildViewById(rootView, id);
      if (ledLine == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to VideoSeekbar happens at this assignment. A
      // view with this id but of an unrelated class throws ClassCastException here rather than
      // returning null.
      id = R.id.led_seekbar;
      VideoSeekbar ledSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (ledSeekbar == null) {
        break missingId;
      }

      id = R.id.light_led_level_tv;
      TextView lightLedLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (lightLedLevelTv == null) {
        break missingId;
      }

      id = R.id.power_on_off_ctl;
      ConstraintLayout powerOnOffCtl = ViewBindings.findChildViewById(rootView, id);
      if (powerOnOffCtl == null) {
        break missingId;
      }

      id = R.id.power_on_off_switch;
      // The plain android.widget.Switch type is required here and for the other three Switch
      // fields. A view under this id that is not a Switch or a subclass fails at the assignment.
      Switch powerOnOffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (powerOnOffSwitch == null) {
        break missingId;
      }

      id = R.id.power_on_off_tv;
      TextView powerOnOffTv = ViewBindings.findChildViewById(rootView, id);
      if (powerOnOffTv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.state_space;
      View stateSpace = ViewBindings.findChildViewById(rootView, id);
      if (stateSpace == null) {
        break missingId;
      }

      id = R.id.status_light_ctl;
      ConstraintLayout statusLightCtl = ViewBindings.findChildViewById(rootView, id);
      if (statusLightCtl == null) {
        break missingId;
      }

      id = R.id.status_light_led_level_ctl;
      ConstraintLayout statusLightLedLevelCtl = ViewBindings.findChildViewById(rootView, id);
      if (statusLightLedLevelCtl == null) {
        break missingId;
      }

      id = R.id.status_light_led_level_tv;
      TextView statusLightLedLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (statusLightLedLevelTv == null) {
        break missingId;
      }

      id = R.id.status_light_switch;
      Switch statusLightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (statusLightSwitch == null) {
        break missingId;
      }

      id = R.id.status_light_tv;
      TextView statusLightTv = ViewBindings.findChildViewById(rootView, id);
      if (statusLightTv == null) {
        break missingId;
      }

      id = R.id.timer_sleep_ctl;
      ConstraintLayout timerSleepCtl = ViewBindings.findChildViewById(rootView, id);
      if (timerSleepCtl == null) {
        break missingId;
      }

      id = R.id.timer_sleep_narrow_iv;
      ImageView timerSleepNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (timerSleepNarrowIv == null) {
        break missingId;
      }

      id = R.id.timer_sleep_state_tv;
      TextView timerSleepStateTv = ViewBindings.findChildViewById(rootView, id);
      if (timerSleepStateTv == null) {
        break missingId;
      }

      id = R.id.timer_sleep_tv;
      TextView timerSleepTv = ViewBindings.findChildViewById(rootView, id);
      if (timerSleepTv == null) {
        break missingId;
      }

      id = R.id.timer_wake_up_ctl;
      ConstraintLayout timerWakeUpCtl = ViewBindings.findChildViewById(rootView, id);
      if (timerWakeUpCtl == null) {
        break missingId;
      }

      id = R.id.timer_wake_up_narrow_iv;
      ImageView timerWakeUpNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (timerWakeUpNarrowIv == null) {
        break missingId;
      }

      id = R.id.timer_wake_up_state_tv;
      TextView timerWakeUpStateTv = ViewBindings.findChildViewById(rootView, id);
      if (timerWakeUpStateTv == null) {
        break missingId;
      }

      id = R.id.timer_wake_up_tv;
      TextView timerWakeUpTv = ViewBindings.findChildViewById(rootView, id);
      if (timerWakeUpTv == null) {
        break missingId;
      }

      // titleTv is the only child in this file with no name group of its own.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.warn_ton_switch;
      Switch warnTonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (warnTonSwitch == null) {
        break missingId;
      }

      id = R.id.warn_ton_tv;
      TextView warnTonTv = ViewBindings.findChildViewById(rootView, id);
      if (warnTonTv == null) {
        break missingId;
      }

      // This id is spelled warn_tone_ctl, while the two lookups before it use warn_ton.
      id = R.id.warn_tone_ctl;
      ConstraintLayout warnToneCtl = ViewBindings.findChildViewById(rootView, id);
      if (warnToneCtl == null) {
        break missingId;
      }

      id = R.id.watermark_ctl;
      ConstraintLayout watermarkCtl = ViewBindings.findChildViewById(rootView, id);
      if (watermarkCtl == null) {
        break missingId;
      }

      id = R.id.watermark_switch;
      Switch watermarkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (watermarkSwitch == null) {
        break missingId;
      }

      // This is the last of the 36 lookups, and only after it succeeds does control reach the
      // return.
      id = R.id.watermark_tv;
      TextView watermarkTv = ViewBindings.findChildViewById(rootView, id);
      if (watermarkTv == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise, even after all 36 children were found.
      return new PowTailAirSettingMainBinding((ConstraintLayout) rootView, autoSleepCtl,
          autoSleepNarrowIv, autoSleepStateTv, autoSleepTv, bootUpCaptureCtl, bootUpCaptureNarrowIv,
          bootUpCaptureStateTv, bootUpCaptureTv, ledLine, ledSeekbar, lightLedLevelTv,
          powerOnOffCtl, powerOnOffSwitch, powerOnOffTv, quickIv, stateSpace, statusLightCtl,
          statusLightLedLevelCtl, statusLightLedLevelTv, statusLightSwitch, statusLightTv,
          timerSleepCtl, timerSleepNarrowIv, timerSleepStateTv, timerSleepTv, timerWakeUpCtl,
          timerWakeUpNarrowIv, timerWakeUpStateTv, timerWakeUpTv, titleTv, warnTonSwitch,
          warnTonTv, warnToneCtl, watermarkCtl, watermarkSwitch, watermarkTv);
    }
    // id holds the last id tried. For example, if every view up to titleTv was found but
    // warnTonSwitch was not, the message carries the full resource name of R.id.warn_ton_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
