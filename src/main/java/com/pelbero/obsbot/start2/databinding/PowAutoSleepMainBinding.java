/*
 * Gives typed access to the views of the pow_auto_sleep_main layout: a close row and three rows
 * whose ids name 5, 15 and 30 minutes, each with a container, a name text and a select image, plus
 * a title, an image and a space view. Both inflate methods end in bind, which is also the entry
 * point for a root inflated elsewhere. bind looks up all fifteen children by id and calls the
 * private constructor only when every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first missing id, so no binding object is ever built with a missing view.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowAutoSleepMainBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout there. A root of any other class
   * therefore fails with ClassCastException before a binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final and are set once by the private constructor. bind reaches that
   * constructor only after every lookup has returned non-null, so none of these fields is null on
   * a built binding.
   */
  @NonNull
  public final ConstraintLayout closeCtl;

  @NonNull
  public final TextView closeNameTv;

  @NonNull
  public final ImageView closeSelectIv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final ConstraintLayout time15MinuteCtl;

  @NonNull
  public final TextView time15MinuteNameTv;

  @NonNull
  public final ImageView time15MinuteSelectIv;

  @NonNull
  public final ConstraintLayout time30MinuteCtl;

  @NonNull
  public final TextView time30MinuteNameTv;

  @NonNull
  public final ImageView time30MinuteSelectIv;

  @NonNull
  public final ConstraintLayout time5MinuteCtl;

  @NonNull
  public final TextView time5MinuteNameTv;

  @NonNull
  public final ImageView time5MinuteSelectIv;

  @NonNull
  public final TextView titleTv;

  /**
   * The constructor is private so that bind is the only way to create an instance. It stores the
   * views as given, with no further checks.
   */
  private PowAutoSleepMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout closeCtl, @NonNull TextView closeNameTv,
      @NonNull ImageView closeSelectIv, @NonNull ImageView quickIv, @NonNull View stateSpace,
      @NonNull ConstraintLayout time15MinuteCtl, @NonNull TextView time15MinuteNameTv,
      @NonNull ImageView time15MinuteSelectIv, @NonNull ConstraintLayout time30MinuteCtl,
      @NonNull TextView time30MinuteNameTv, @NonNull ImageView time30MinuteSelectIv,
      @NonNull ConstraintLayout time5MinuteCtl, @NonNull TextView time5MinuteNameTv,
      @NonNull ImageView time5MinuteSelectIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.closeCtl = closeCtl;
    this.closeNameTv = closeNameTv;
    this.closeSelectIv = closeSelectIv;
    this.quickIv = quickIv;
    this.stateSpace = stateSpace;
    this.time15MinuteCtl = time15MinuteCtl;
    this.time15MinuteNameTv = time15MinuteNameTv;
    this.time15MinuteSelectIv = time15MinuteSelectIv;
    this.time30MinuteCtl = time30MinuteCtl;
    this.time30MinuteNameTv = time30MinuteNameTv;
    this.time30MinuteSelectIv = time30MinuteSelectIv;
    this.time5MinuteCtl = time5MinuteCtl;
    this.time5MinuteNameTv = time5MinuteNameTv;
    this.time5MinuteSelectIv = time5MinuteSelectIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates with no parent, so the root gets no parent-derived layout parameters and is left
   * detached. The caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static PowAutoSleepMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is then called on it
   * without a check.
   */
  @NonNull
  public static PowAutoSleepMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent is passed only to build the root's
    // layout parameters. The attach is done separately below, so both cases reach the same bind
    // call.
    View root = inflater.inflate(R.layout.pow_auto_sleep_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowAutoSleepMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves this block and skips the return, so the code after the block runs only when
    // a view is missing. At that point id holds the first id that failed, and later ids are not
    // checked. For example, if close_ctl is found but close_name_tv is not, id is
    // R.id.close_name_tv at the break and the message names that resource.
    missingId: {
      id = R.id.close_ctl;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view that has this id but is of another class throws ClassCastException instead of
      // breaking out.
      ConstraintLayout closeCtl = ViewBindings.findChildViewById(rootView, id);
      if (closeCtl == null) {
        break missingId;
      }

      id = R.id.close_name_tv;
      TextView closeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (closeNameTv == null) {
        break missingId;
      }

      id = R.id.close_select_iv;
      ImageView closeSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (closeSelectIv == null) {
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

      id = R.id.time_15_minute_ctl;
      ConstraintLayout time15MinuteCtl = ViewBindings.findChildViewById(rootView, id);
      if (time15MinuteCtl == null) {
        break missingId;
      }

      id = R.id.time_15_minute_name_tv;
      TextView time15MinuteNameTv = ViewBindings.findChildViewById(rootView, id);
      if (time15MinuteNameTv == null) {
        break missingId;
      }

      id = R.id.time_15_minute_select_iv;
      ImageView time15MinuteSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (time15MinuteSelectIv == null) {
        break missingId;
      }

      id = R.id.time_30_minute_ctl;
      ConstraintLayout time30MinuteCtl = ViewBindings.findChildViewById(rootView, id);
      if (time30MinuteCtl == null) {
        break missingId;
      }

      id = R.id.time_30_minute_name_tv;
      TextView time30MinuteNameTv = ViewBindings.findChildViewById(rootView, id);
      if (time30MinuteNameTv == null) {
        break missingId;
      }

      id = R.id.time_30_minute_select_iv;
      ImageView time30MinuteSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (time30MinuteSelectIv == null) {
        break missingId;
      }

      id = R.id.time_5_minute_ctl;
      ConstraintLayout time5MinuteCtl = ViewBindings.findChildViewById(rootView, id);
      if (time5MinuteCtl == null) {
        break missingId;
      }

      id = R.id.time_5_minute_name_tv;
      TextView time5MinuteNameTv = ViewBindings.findChildViewById(rootView, id);
      if (time5MinuteNameTv == null) {
        break missingId;
      }

      id = R.id.time_5_minute_select_iv;
      ImageView time5MinuteSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (time5MinuteSelectIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new PowAutoSleepMainBinding((ConstraintLayout) rootView, closeCtl, closeNameTv,
          closeSelectIv, quickIv, stateSpace, time15MinuteCtl, time15MinuteNameTv,
          time15MinuteSelectIv, time30MinuteCtl, time30MinuteNameTv, time30MinuteSelectIv,
          time5MinuteCtl, time5MinuteNameTv, time5MinuteSelectIv, titleTv);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
