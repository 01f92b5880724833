/*
 * Gives typed access to the event_rcy_item_hind layout: two image views found by id, plus the root
 * ConstraintLayout, exposed both as the root and as status. bind checks hide_iv, then show_iv, and
 * builds the binding only when both exist. inflate creates the layout detached and routes it
 * through bind.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class EventRcyItemHindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView hideIv;

  @NonNull
  public final ImageView showIv;

  @NonNull
  public final ConstraintLayout status;

  private EventRcyItemHindBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView hideIv,
      @NonNull ImageView showIv, @NonNull ConstraintLayout status) {
    this.rootView = rootView;
    this.hideIv = hideIv;
    this.showIv = showIv;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventRcyItemHindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventRcyItemHindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_rcy_item_hind, parent, false);
    // A true attachToParent requires a non-null parent; the inflate overload without a parent
    // always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventRcyItemHindBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.hide_iv;
      ImageView hideIv = ViewBindings.findChildViewById(rootView, id);
      if (hideIv == null) {
        break missingId;
      }

      id = R.id.show_iv;
      ImageView showIv = ViewBindings.findChildViewById(rootView, id);
      if (showIv == null) {
        break missingId;
      }

      // status is the root view itself, so it is taken by cast instead of a lookup, because
      // findChildViewById searches only the root's descendants; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout status = (ConstraintLayout) rootView;

      return new EventRcyItemHindBinding((ConstraintLayout) rootView, hideIv, showIv, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
