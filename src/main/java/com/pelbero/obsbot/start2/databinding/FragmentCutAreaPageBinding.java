/*
 * Gives typed access to the three views of the cut area page layout: a text view, a seek bar and a
 * container layout. inflate builds the view tree and hands it to bind. bind looks up each required
 * child by id and fails with the missing view's resource name if one is absent.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentCutAreaPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cutRatioTv;

  @NonNull
  public final AppCompatSeekBar cutSeekbar;

  @NonNull
  public final ConstraintLayout seekBarCtl;

  /**
   * Reached only from bind after every lookup succeeded, so each field is non-null.
   */
  private FragmentCutAreaPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cutRatioTv,
      @NonNull AppCompatSeekBar cutSeekbar, @NonNull ConstraintLayout seekBarCtl) {
    this.rootView = rootView;
    this.cutRatioTv = cutRatioTv;
    this.cutSeekbar = cutSeekbar;
    this.seekBarCtl = seekBarCtl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCutAreaPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCutAreaPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so the root view, not the parent, is returned. With
    // attachToParent true the root is then added by hand, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cut_area_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCutAreaPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // A break leaves this block before the constructor and falls through to the error below, with
    // id still holding the failed lookup.
    missingId: {
      id = R.id.cut_ratio_tv;
      TextView cutRatioTv = ViewBindings.findChildViewById(rootView, id);
      if (cutRatioTv == null) {
        break missingId;
      }

      id = R.id.cut_seekbar;
      AppCompatSeekBar cutSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (cutSeekbar == null) {
        break missingId;
      }

      id = R.id.seek_bar_ctl;
      ConstraintLayout seekBarCtl = ViewBindings.findChildViewById(rootView, id);
      if (seekBarCtl == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws.
      return new FragmentCutAreaPageBinding((ConstraintLayout) rootView, cutRatioTv, cutSeekbar,
          seekBarCtl);
    }
    // Example: if cut_seekbar is absent, id still holds that id here and the message shows its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
