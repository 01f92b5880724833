/*
 * Gives typed access to the four required views of the pow_track_speed_main layout. The inflate
 * methods and direct calls all go through bind, which checks each view by id and builds the
 * binding only if all are present. The top ConstraintLayout is returned by getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowTrackSpeedMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  /**
   * A RecyclerView, so it shows nothing until the caller sets a layout manager and an adapter on
   * it.
   */
  @NonNull
  public final RecyclerView trackSpeedRcy;

  private PowTrackSpeedMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView quickIv,
      @NonNull View stateSpace, @NonNull TextView titleTv, @NonNull RecyclerView trackSpeedRcy) {
    this.rootView = rootView;
    this.quickIv = quickIv;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
    this.trackSpeedRcy = trackSpeedRcy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowTrackSpeedMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowTrackSpeedMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds layout params without attaching. The check below adds the
    // view when asked, and it needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.pow_track_speed_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowTrackSpeedMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup exits this block with id naming that view. The checks run in
    // alphabetical order, so with state_space and track_speed_rcy both absent, state_space is
    // reported.
    missingId: {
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

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.track_speed_rcy;
      RecyclerView trackSpeedRcy = ViewBindings.findChildViewById(rootView, id);
      if (trackSpeedRcy == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups succeed.
      return new PowTrackSpeedMainBinding((ConstraintLayout) rootView, quickIv, stateSpace, titleTv,
          trackSpeedRcy);
    }
    // Gives e.g. "com.pelbero.obsbot.start2:id/title_tv" if title_tv is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
