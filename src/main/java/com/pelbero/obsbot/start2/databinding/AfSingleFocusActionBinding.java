/*
 * Binds a small layout with a ConstraintLayout root holding a VerticalRangeSeekBar and an
 * ImageView. inflate creates the views and passes the root to bind, which looks both children up
 * by id and either builds the instance or throws, naming the first one absent.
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

import com.jaygoo.widget.VerticalRangeSeekBar;
import com.pelbero.obsbot.start2.R;

public final class AfSingleFocusActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VerticalRangeSeekBar evSeekbar;

  @NonNull
  public final ImageView focusBoxIv;

  private AfSingleFocusActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull VerticalRangeSeekBar evSeekbar, @NonNull ImageView focusBoxIv) {
    this.rootView = rootView;
    this.evSeekbar = evSeekbar;
    this.focusBoxIv = focusBoxIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AfSingleFocusActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AfSingleFocusActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true, the root is added by addView
    // below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.af_single_focus_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AfSingleFocusActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ev_seekbar;
      // The declared type fixes the class expected; a view with this id of another class fails
      // with a ClassCastException instead of the missing-view error.
      VerticalRangeSeekBar evSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (evSeekbar == null) {
        break missingId;
      }

      id = R.id.focus_box_iv;
      ImageView focusBoxIv = ViewBindings.findChildViewById(rootView, id);
      if (focusBoxIv == null) {
        break missingId;
      }

      return new AfSingleFocusActionBinding((ConstraintLayout) rootView, evSeekbar, focusBoxIv);
    }
    // If ev_seekbar is absent, focus_box_iv is never checked and the message ends with
    // ":id/ev_seekbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
