/*
 * Holds typed references to the two text views, the image view and the switch of one inflated item
 * layout. Either inflate method builds the layout and hands its root to bind. bind looks up the
 * four children by id in a fixed order and returns a holder only when every one is present. A
 * missing child ends the lookup at once and raises a NullPointerException naming that id, so later
 * ids are not checked.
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

public final class PowAiGestureRcyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gestureTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final Switch switchBtn;

  private PowAiGestureRcyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gestureTv, @NonNull ImageView iconIv, @NonNull TextView nameTv,
      @NonNull Switch switchBtn) {
    this.rootView = rootView;
    this.gestureTv = gestureTv;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
    this.switchBtn = switchBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowAiGestureRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the layout file are not turned into layout
    // parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowAiGestureRcyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pow_ai_gesture_rcy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowAiGestureRcyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.gesture_tv;
      TextView gestureTv = ViewBindings.findChildViewById(rootView, id);
      if (gestureTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      return new PowAiGestureRcyItemBinding((ConstraintLayout) rootView, gestureTv, iconIv, nameTv,
          switchBtn);
    }
    // Example: if gesture_tv and name_tv are both missing, the first check breaks out with id
    // still set to gesture_tv. Only that full resource name, of the form package:id/entry, appears
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
