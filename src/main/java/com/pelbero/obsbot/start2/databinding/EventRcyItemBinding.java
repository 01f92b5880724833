/*
 * Gives typed access to the three child views of the event_rcy_item layout, whose root must be a
 * ConstraintLayout. Either inflate path creates the layout detached, optionally adds it to the
 * given parent, and passes the root to bind. bind looks up each child by id in a fixed order, then
 * either builds the binding or throws naming the first id it could not find.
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

public final class EventRcyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView removeIv;

  @NonNull
  public final ImageView tipLevelIv;

  @NonNull
  public final TextView tipTv;

  private EventRcyItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView removeIv,
      @NonNull ImageView tipLevelIv, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.removeIv = removeIv;
    this.tipLevelIv = tipLevelIv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventRcyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params; the view is
    // added by hand below so that bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.event_rcy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventRcyItemBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.remove_iv;
      ImageView removeIv = ViewBindings.findChildViewById(rootView, id);
      if (removeIv == null) {
        break missingId;
      }

      id = R.id.tip_level_iv;
      ImageView tipLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (tipLevelIv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      return new EventRcyItemBinding((ConstraintLayout) rootView, removeIv, tipLevelIv, tipTv);
    }
    // For example, if remove_iv is found but tip_level_iv is not, id still holds R.id.tip_level_iv
    // here, so the message names that view and tip_tv is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
