/*
 * Gives typed access to the twenty-two required views of the pow_timer_wake_up_main layout.
 * Inflating through either inflate method, or binding an existing root, funnels into bind. bind
 * checks each view by id in alphabetical order and builds the binding only when none is missing.
 * The resulting object keeps final references to the found views, with the top ConstraintLayout
 * available through getRoot.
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

import com.pelbero.obsbot.start2.R;

/**
 * The private constructor is reachable only from bind, so no instance exists with a null field.
 */
public final class PowTimerWakeUpMainBinding implements ViewBinding {
  /**
   * Stored privately and returned by getRoot; it is the view to add to a window or container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fridayTv;

  @NonNull
  public final TextView mondayTv;

  @NonNull
  public final ImageView quickIv;

  /**
   * Held as a plain View, so any type-specific method needs a cast by the caller.
   */
  @NonNull
  public final View repeatTimeSpace;

  @NonNull
  public final TextView repeatTv;

  @NonNull
  public final TextView saturdayTv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView sundayTv;

  @NonNull
  public final TextView thursdayTv;

  @NonNull
  public final ConstraintLayout timeCtl;

  @NonNull
  public final TextView timeStatusTv;

  @NonNull
  public final ConstraintLayout timerRepeatCtl;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tuesdayTv;

  /**
   * Part of the wake-up group of seven fields, alongside wakeUpStateCtl, wakeUpStateTv,
   * wakeUpSwitch and the three wakeUpTime views.
   */
  @NonNull
  public final TextView wakeUpNameTv;

  /**
   * A ConstraintLayout container inside the root, not the root itself.
   */
  @NonNull
  public final ConstraintLayout wakeUpStateCtl;

  @NonNull
  public final TextView wakeUpStateTv;

  /**
   * The framework android.widget.Switch, not a library subclass.
   */
  @NonNull
  public final Switch wakeUpSwitch;

  @NonNull
  public final TextView wakeUpTimeNameTv;

  @NonNull
  public final ImageView wakeUpTimeNarrowIv;

  @NonNull
  public final TextView wakeUpTimeValueTv;

  @NonNull
  public final TextView wednesdayTv;

  /**
   * The argument order matches the call at the end of bind exactly. A reordered parameter of the
   * same type would compile but store the wrong view.
   */
  private PowTimerWakeUpMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fridayTv,
      @NonNull TextView mondayTv, @NonNull ImageView quickIv, @NonNull View repeatTimeSpace,
      @NonNull TextView repeatTv, @NonNull TextView saturdayTv, @NonNull View stateSpace,
      @NonNull TextView sundayTv, @NonNull TextView thursdayTv, @NonNull ConstraintLayout timeCtl,
      @NonNull TextView timeStatusTv, @NonNull ConstraintLayout timerRepeatCtl,
      @NonNull TextView titleTv, @NonNull TextView tuesdayTv, @NonNull TextView wakeUpNameTv,
      @NonNull ConstraintLayout wakeUpStateCtl, @NonNull TextView wakeUpStateTv,
      @NonNull Switch wakeUpSwitch, @NonNull TextView wakeUpTimeNameTv,
      @NonNull ImageView wakeUpTimeNarrowIv, @NonNull TextView wakeUpTimeValueTv,
      @NonNull TextView wednesdayTv) {
    this.rootView = rootView;
    this.fridayTv = fridayTv;
    this.mondayTv = mondayTv;
    this.quickIv = quickIv;
    this.repeatTimeSpace = repeatTimeSpace;
    this.repeatTv = repeatTv;
    this.saturdayTv = saturdayTv;
    this.stateSpace = stateSpace;
    this.sundayTv = sundayTv;
    this.thursdayTv = thursdayTv;
    this.timeCtl = timeCtl;
    this.timeStatusTv = timeStatusTv;
    this.timerRepeatCtl = timerRepeatCtl;
    this.titleTv = titleTv;
    this.tuesdayTv = tuesdayTv;
    this.wakeUpNameTv = wakeUpNameTv;
    this.wakeUpStateCtl = wakeUpStateCtl;
    this.wakeUpStateTv = wakeUpStateTv;
    this.wakeUpSwitch = wakeUpSwitch;
    this.wakeUpTimeNameTv = wakeUpTimeNameTv;
    this.wakeUpTimeNarrowIv = wakeUpTimeNarrowIv;
    this.wakeUpTimeValueTv = wakeUpTimeValueTv;
    this.wednesdayTv = wednesdayTv;
  }

  /**
   * Returns the root passed to the constructor, typed as ConstraintLayout rather than the
   * interface's View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowTimerWakeUpMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root's XML layout params are dropped, and the result is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowTimerWakeUpMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so layout params can be generated; attaching is left to the
    // check below so that root is the layout's own top view.
    View root = inflater.inflate(R.layout.pow_timer_wake_up_main, parent, false);
    // When this is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind checks it, so a missing view leaves an attached root behind
    // when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static PowTimerWakeUpMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup jumps past the return to the code after this block, with id still set to the
    // id that failed. Since checks follow alphabetical order, when wake_up_switch and wednesday_tv
    // are both absent, wake_up_switch is reported.
    missingId: {
      id = R.id.friday_tv;
      // Searches beneath rootView only. A rootView that is not a ViewGroup yields null here, so
      // friday_tv is reported.
      TextView fridayTv = ViewBindings.findChildViewById(rootView, id);
      if (fridayTv == null) {
        break missingId;
      }

      id = R.id.monday_tv;
      TextView mondayTv = ViewBindings.findChildViewById(rootView, id);
      if (mondayTv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.repeat_time_space;
      View repeatTimeSpace = ViewBindings.findChildViewById(rootView, id);
      if (repeatTimeSpace == null) {
        break missingId;
      }

      id = R.id.repeat_tv;
      TextView repeatTv = ViewBindings.findChildViewById(rootView, id);
      if (repeatTv == null) {
        break missingId;
      }

      id = R.id.saturday_tv;
      TextView saturdayTv = ViewBindings.findChildViewById(rootView, id);
      if (saturdayTv == null) {
        break missingId;
      }

      id = R.id.state_space;
      View stateSpace = ViewBindings.findChildViewById(rootView, id);
      if (stateSpace == null) {
        break missingId;
      }

      id = R.id.sunday_tv;
      TextView sundayTv = ViewBindings.findChildViewById(rootView, id);
      if (sundayTv == null) {
        break missingId;
      }

      id = R.id.thursday_tv;
      TextView thursdayTv = ViewBindings.findChildViewById(rootView, id);
      if (thursdayTv == null) {
        break missingId;
      }

      id = R.id.time_ctl;
      ConstraintLayout timeCtl = ViewBindings.findChildViewById(rootView, id);
      if (timeCtl == null) {
        break missingId;
      }

      id = R.id.time_status_tv;
      TextView timeStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (timeStatusTv == null) {
        break missingId;
      }

      id = R.id.timer_repeat_ctl;
      ConstraintLayout timerRepeatCtl = ViewBindings.findChildViewById(rootView, id);
      if (timerRepeatCtl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tuesday_tv;
      TextView tuesdayTv = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayTv == null) {
        break missingId;
      }

      id = R.id.wake_up_name_tv;
      TextView wakeUpNameTv = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpNameTv == null) {
        break missingId;
      }

      id = R.id.wake_up_state_ctl;
      ConstraintLayout wakeUpStateCtl = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpStateCtl == null) {
        break missingId;
      }

      id = R.id.wake_up_state_tv;
      TextView wakeUpStateTv = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpStateTv == null) {
        break missingId;
      }

      id = R.id.wake_up_switch;
      // A view with this id that is not a Switch causes a ClassCastException at this assignment,
      // not a null.
      Switch wakeUpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpSwitch == null) {
        break missingId;
      }

      id = R.id.wake_up_time_name_tv;
      TextView wakeUpTimeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpTimeNameTv == null) {
        break missingId;
      }

      id = R.id.wake_up_time_narrow_iv;
      ImageView wakeUpTimeNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpTimeNarrowIv == null) {
        break missingId;
      }

      id = R.id.wake_up_time_value_tv;
      TextView wakeUpTimeValueTv = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpTimeValueTv == null) {
        break missingId;
      }

      id = R.id.wednesday_tv;
      TextView wednesdayTv = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayTv == null) {
        break missingId;
      }

      // This cast requires rootView to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new PowTimerWakeUpMainBinding((ConstraintLayout) rootView, fridayTv, mondayTv, quickIv,
          repeatTimeSpace, repeatTv, saturdayTv, stateSpace, sundayTv, thursdayTv, timeCtl,
          timeStatusTv, timerRepeatCtl, titleTv, tuesdayTv, wakeUpNameTv, wakeUpStateCtl,
          wakeUpStateTv, wakeUpSwitch, wakeUpTimeNameTv, wakeUpTimeNarrowIv, wakeUpTimeValueTv,
          wednesdayTv);
    }
    // Produces names such as "com.pelbero.obsbot.start2:id/wake_up_switch" when that view is the
    // first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the @NonNull contract of bind: it returns a full binding or fails.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
