/*
 * Binds the five text views of the pow_live_push_end layout to typed final fields under a
 * ConstraintLayout root; the fields cover live duration, end confirmation, room name, state and
 * time. Instances are built only by bind, which first checks every child by id. inflate creates
 * the tree and delegates to bind.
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

import com.pelbero.obsbot.start2.R;

public final class PowLivePushEndBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView liveDurationTv;

  @NonNull
  public final TextView liveEndConfirmTv;

  @NonNull
  public final TextView liveRoomNameTv;

  @NonNull
  public final TextView liveStateTv;

  @NonNull
  public final TextView liveTimeTv;

  private PowLivePushEndBinding(@NonNull ConstraintLayout rootView, @NonNull TextView liveDurationTv,
      @NonNull TextView liveEndConfirmTv, @NonNull TextView liveRoomNameTv,
      @NonNull TextView liveStateTv, @NonNull TextView liveTimeTv) {
    this.rootView = rootView;
    this.liveDurationTv = liveDurationTv;
    this.liveEndConfirmTv = liveEndConfirmTv;
    this.liveRoomNameTv = liveRoomNameTv;
    this.liveStateTv = liveStateTv;
    this.liveTimeTv = liveTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowLivePushEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowLivePushEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pow_live_push_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowLivePushEndBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.live_duration_tv;
      TextView liveDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (liveDurationTv == null) {
        break missingId;
      }

      id = R.id.live_end_confirm_tv;
      TextView liveEndConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (liveEndConfirmTv == null) {
        break missingId;
      }

      id = R.id.live_room_name_tv;
      TextView liveRoomNameTv = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomNameTv == null) {
        break missingId;
      }

      id = R.id.live_state_tv;
      TextView liveStateTv = ViewBindings.findChildViewById(rootView, id);
      if (liveStateTv == null) {
        break missingId;
      }

      id = R.id.live_time_tv;
      TextView liveTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (liveTimeTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new PowLivePushEndBinding((ConstraintLayout) rootView, liveDurationTv,
          liveEndConfirmTv, liveRoomNameTv, liveStateTv, liveTimeTv);
    }
    // Reached only through a break; getResourceName converts the numeric id into its readable
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
