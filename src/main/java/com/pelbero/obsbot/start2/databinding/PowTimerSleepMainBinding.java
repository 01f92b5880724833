/*
 * Binds the pow_timer_sleep_main layout to typed fields so callers need no lookups of their own.
 * Both inflate methods end in bind, and callers holding an already-inflated root may call bind
 * directly. bind finds all twenty-two required child views and only then calls the private
 * constructor. The binding then holds final references, and getRoot hands back the top
 * ConstraintLayout, which is the view a caller places on screen.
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
 * Instances come only from bind, which has checked every lookup for null, so each public field is
 * non-null for the binding's whole life and is never reassigned.
 */
public final class PowTimerSleepMainBinding implements ViewBinding {
  /**
   * Top view of the layout, kept private and reached through getRoot as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven day-named text views are separate fields rather than a collection, so code that
   * handles each day must refer to each field by name.
   */
  @NonNull
  public final TextView fridayTv;

  @NonNull
  public final TextView mondayTv;

  @NonNull
  public final ImageView quickIv;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View repeatTimeSpace;

  @NonNull
  public final TextView repeatTv;

  @NonNull
  public final TextView saturdayTv;

  /**
   * A ConstraintLayout nested inside the root, distinct from the root ConstraintLayout returned by
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout sleepStateCtl;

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
  public final TextView timerSleepNameTv;

  @NonNull
  public final TextView timerSleepStateTv;

  /**
   * This is the platform android.widget.Switch class, so its listeners and methods are the
   * framework ones.
   */
  @NonNull
  public final Switch timerSleepSwitch;

  @NonNull
  public final TextView timerSleepTimeNameTv;

  @NonNull
  public final ImageView timerSleepTimeNarrowIv;

  @NonNull
  public final TextView timerSleepTimeValueTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tuesdayTv;

  @NonNull
  public final TextView wednesdayTv;

  /**
   * The parameters arrive in the same order in which bind passes them. Adding a view means
   * changing the field, the parameter, the assignment and the lookup in bind together.
   */
  private PowTimerSleepMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView fridayTv,
      @NonNull TextView mondayTv, @NonNull ImageView quickIv, @NonNull View repeatTimeSpace,
      @NonNull TextView repeatTv, @NonNull TextView saturdayTv,
      @NonNull ConstraintLayout sleepStateCtl, @NonNull View stateSpace, @NonNull TextView sundayTv,
      @NonNull TextView thursdayTv, @NonNull ConstraintLayout timeCtl,
      @NonNull TextView timeStatusTv, @NonNull ConstraintLayout timerRepeatCtl,
      @NonNull TextView timerSleepNameTv, @NonNull TextView timerSleepStateTv,
      @NonNull Switch timerSleepSwitch, @NonNull TextView timerSleepTimeNameTv,
      @NonNull ImageView timerSleepTimeNarrowIv, @NonNull TextView timerSleepTimeValueTv,
      @NonNull TextView titleTv, @NonNull TextView tuesdayTv, @NonNull TextView wednesdayTv) {
    this.rootView = rootView;
    this.fridayTv = fridayTv;
    this.mondayTv = mondayTv;
    this.quickIv = quickIv;
    this.repeatTimeSpace = repeatTimeSpace;
    this.repeatTv = repeatTv;
    this.saturdayTv = saturdayTv;
    this.sleepStateCtl = sleepStateCtl;
    this.stateSpace = stateSpace;
    this.sundayTv = sundayTv;
    this.thursdayTv = thursdayTv;
    this.timeCtl = timeCtl;
    this.timeStatusTv = timeStatusTv;
    this.timerRepeatCtl = timerRepeatCtl;
    this.timerSleepNameTv = timerSleepNameTv;
    this.timerSleepStateTv = timerSleepStateTv;
    this.timerSleepSwitch = timerSleepSwitch;
    this.timerSleepTimeNameTv = timerSleepTimeNameTv;
    this.timerSleepTimeNarrowIv = timerSleepTimeNarrowIv;
    this.timerSleepTimeValueTv = timerSleepTimeValueTv;
    this.titleTv = titleTv;
    this.tuesdayTv = tuesdayTv;
    this.wednesdayTv = wednesdayTv;
  }

  /**
   * The return type is narrowed from the interface's View to ConstraintLayout, and the same
   * instance is returned on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowTimerSleepMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the root element's layout_* attributes into
    // layout params, so the caller must size the root when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowTimerSleepMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so that layout params are built for it without attaching.
    // With true, inflate would return the parent instead of the layout root, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.pow_timer_sleep_main, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent the addView call below
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is added, so if a required view is missing, the root is already in
    // the parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static PowTimerSleepMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this block and skips the return. id still holds the id just
    // tried, so the code after the block reports exactly that one. Lookups run in alphabetical
    // order of id name: if both monday_tv and title_tv are absent, monday_tv is checked first and
    // is the one reported.
    missingId: {
      id = R.id.friday_tv;
      // findChildViewById searches the views below rootView and skips rootView itself. If rootView
      // is not a ViewGroup, nothing is found, so this first lookup fails and friday_tv is
      // reported.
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

      id = R.id.sleep_state_ctl;
      ConstraintLayout sleepStateCtl = ViewBindings.findChildViewById(rootView, id);
      if (sleepStateCtl == null) {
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

      id = R.id.timer_sleep_name_tv;
      TextView timerSleepNameTv = ViewBindings.findChildViewById(rootView, id);
      if (timerSleepNameTv == null) {
        break missingId;
      }

      id = R.id.timer_sleep_state_tv;
      TextView timerSleepStateTv = ViewBindings.findChildViewById(rootView, id);
      if (timerSleepStateTv == null) {
        break missingId;
      }

      id = R.id.timer_sleep_switch;
      // The lookup's return type follows the variable. If a view with this id exists but is not a
      // Switch, the assignment throws ClassCastException rather than giving null.
      Switch timerSleepSwitch = ViewBindings.findChildViewById(rootView, id);
      if (timerSleepSwitch == null) {
        break missingId;
      }

      id = R.id.timer_sleep_time_name_tv;
      TextView timerSleepTimeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (timerSleepTimeNameTv == null) {
        break missingId;
      }

      id = R.id.timer_sleep_time_narrow_iv;
      ImageView timerSleepTimeNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (timerSleepTimeNarrowIv == null) {
        break missingId;
      }

      id = R.id.timer_sleep_time_value_tv;
      TextView timerSleepTimeValueTv = ViewBindings.findChildViewById(rootView, id);
      if (timerSleepTimeValueTv == null) {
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

      id = R.id.wednesday_tv;
      TextView wednesdayTv = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayTv == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException, even though every child lookup succeeded.
      return new PowTimerSleepMainBinding((ConstraintLayout) rootView, fridayTv, mondayTv, quickIv,
          repeatTimeSpace, repeatTv, saturdayTv, sleepStateCtl, stateSpace, sundayTv, thursdayTv,
          timeCtl, timeStatusTv, timerRepeatCtl, timerSleepNameTv, timerSleepStateTv,
          timerSleepSwitch, timerSleepTimeNameTv, timerSleepTimeNarrowIv, timerSleepTimeValueTv,
          titleTv, tuesdayTv, wednesdayTv);
    }
    // Turns the numeric id into its full resource name for the message. For example, if friday_tv
    // is absent, this gives "com.pelbero.obsbot.start2:id/friday_tv".
    String missingId = rootView.getResources().getResourceName(id);
    // Because this path throws instead of returning, bind never returns null: callers get a
    // complete binding or this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
