/*
 * Inflates or binds the popu_connect_loading layout and holds typed references to its image,
 * progress bar and text views, with the root cast to ConstraintLayout. Both inflate overloads end
 * in bind, which looks each id up in a fixed order and builds the binding only when all three
 * views are found.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

/**
 * View binding for popu_connect_loading: every child view is required, and bind fails if one is
 * absent.
 */
public final class PopuConnectLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView airConnectIv;

  @NonNull
  public final ProgressBar airConnectPb;

  @NonNull
  public final TextView airConnectTv;

  private PopuConnectLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView airConnectIv, @NonNull ProgressBar airConnectPb,
      @NonNull TextView airConnectTv) {
    this.rootView = rootView;
    this.airConnectIv = airConnectIv;
    this.airConnectPb = airConnectPb;
    this.airConnectTv = airConnectTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopuConnectLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopuConnectLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params from it, while attach false leaves the
    // attaching to the next step; when attachToParent is true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.popu_connect_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopuConnectLoadingBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a lookup fails and the block is left, id still
    // holds the id that was not found. The lookups run image, then progress bar, then text.
    missingId: {
      id = R.id.air_connect_iv;
      ImageView airConnectIv = ViewBindings.findChildViewById(rootView, id);
      if (airConnectIv == null) {
        break missingId;
      }

      id = R.id.air_connect_pb;
      ProgressBar airConnectPb = ViewBindings.findChildViewById(rootView, id);
      if (airConnectPb == null) {
        break missingId;
      }

      id = R.id.air_connect_tv;
      TextView airConnectTv = ViewBindings.findChildViewById(rootView, id);
      if (airConnectTv == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout; any other root throws
      // ClassCastException here, after all three lookups have passed.
      return new PopuConnectLoadingBinding((ConstraintLayout) rootView, airConnectIv, airConnectPb,
          airConnectTv);
    }
    // getResourceName turns the numeric id into its full resource name, so the
    // NullPointerException message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
