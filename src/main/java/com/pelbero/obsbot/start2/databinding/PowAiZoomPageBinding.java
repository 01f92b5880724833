/*
 * Holds typed references to the three children of one inflated page: a nested ConstraintLayout, a
 * text view and an AppCompatSeekBar. The inflate methods create the layout and pass its root to
 * bind. bind finds each child by id in a fixed order and builds the holder only if all are
 * present; otherwise it throws, naming the first id not found.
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

public final class PowAiZoomPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * seekBarCtl is a ConstraintLayout nested inside the root one. bind searches all views under the
   * root, so zoomRatioTv and zoomSeekbar may sit inside it or beside it.
   */
  @NonNull
  public final ConstraintLayout seekBarCtl;

  @NonNull
  public final TextView zoomRatioTv;

  @NonNull
  public final AppCompatSeekBar zoomSeekbar;

  private PowAiZoomPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout seekBarCtl, @NonNull TextView zoomRatioTv,
      @NonNull AppCompatSeekBar zoomSeekbar) {
    this.rootView = rootView;
    this.seekBarCtl = seekBarCtl;
    this.zoomRatioTv = zoomRatioTv;
    this.zoomSeekbar = zoomSeekbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowAiZoomPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowAiZoomPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pow_ai_zoom_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowAiZoomPageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.seek_bar_ctl;
      ConstraintLayout seekBarCtl = ViewBindings.findChildViewById(rootView, id);
      if (seekBarCtl == null) {
        break missingId;
      }

      id = R.id.zoom_ratio_tv;
      TextView zoomRatioTv = ViewBindings.findChildViewById(rootView, id);
      if (zoomRatioTv == null) {
        break missingId;
      }

      id = R.id.zoom_seekbar;
      AppCompatSeekBar zoomSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (zoomSeekbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed; a different root type
      // throws ClassCastException here.
      return new PowAiZoomPageBinding((ConstraintLayout) rootView, seekBarCtl, zoomRatioTv,
          zoomSeekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
