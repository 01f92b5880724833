/*
 * Binds the four views of the fragment_data_picker layout (two TextViews, a DateWheelLayout and a
 * TimeWheelLayout under a ConstraintLayout root) to typed fields. Both inflate overloads end in
 * bind, and bind is the only caller of the private constructor, so every instance has all four
 * fields set.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.TimeWheelLayout;
import com.pelbero.obsbot.start2.R;

public final class FragmentDataPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dataTimeTv;

  @NonNull
  public final DateWheelLayout dataWheelView;

  @NonNull
  public final TextView hourMinuteTv;

  @NonNull
  public final TimeWheelLayout timeWheelView;

  /**
   * Private, so instances come only from bind after each lookup has returned non-null.
   */
  private FragmentDataPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dataTimeTv, @NonNull DateWheelLayout dataWheelView,
      @NonNull TextView hourMinuteTv, @NonNull TimeWheelLayout timeWheelView) {
    this.rootView = rootView;
    this.dataTimeTv = dataTimeTv;
    this.dataWheelView = dataWheelView;
    this.hourMinuteTv = hourMinuteTv;
    this.timeWheelView = timeWheelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is always passed so the inflater returns the layout root itself, using parent only for
    // layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_data_picker, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataPickerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // IDs are tried in name order, so if both data_time_tv and hour_minute_tv are absent, id
      // still holds R.id.data_time_tv at the break and that one is named.
      id = R.id.data_time_tv;
      TextView dataTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (dataTimeTv == null) {
        break missingId;
      }

      id = R.id.data_wheel_view;
      DateWheelLayout dataWheelView = ViewBindings.findChildViewById(rootView, id);
      if (dataWheelView == null) {
        break missingId;
      }

      id = R.id.hour_minute_tv;
      TextView hourMinuteTv = ViewBindings.findChildViewById(rootView, id);
      if (hourMinuteTv == null) {
        break missingId;
      }

      id = R.id.time_wheel_view;
      TimeWheelLayout timeWheelView = ViewBindings.findChildViewById(rootView, id);
      if (timeWheelView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other class throws ClassCastException here, after
      // all four lookups have passed.
      return new FragmentDataPickerBinding((ConstraintLayout) rootView, dataTimeTv, dataWheelView,
          hourMinuteTv, timeWheelView);
    }
    // Reached only by a break, with id set to the last ID tried; getResourceName turns it into a
    // name ending in "id/time_wheel_view" when that view is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
