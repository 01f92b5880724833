/*
 * Binds the fragment_ai_set_main layout: a GLESTextureView, two composition line views, a
 * TrackBoxView, three image views, a notice text, two optional guidelines, and the root
 * ConstraintLayout, which is also exposed as viewRootCtl. inflate creates the layout without
 * attaching it, adds it to the parent on request, and passes the root to bind. bind resolves ids
 * in a fixed order, stores null for missing guidelines, and throws naming the first other view it
 * cannot find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.widget.CompositionHorizontalView;
import com.pelbero.obsbot.start.widget.CompositionVerticalView;
import com.pelbero.obsbot.start.widget.TrackBoxView;
import com.pelbero.obsbot.start2.R;

public final class FragmentAiSetMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GLESTextureView cameraGtv;

  @NonNull
  public final CompositionHorizontalView compositionHorizontalLine;

  @NonNull
  public final CompositionVerticalView compositionVerticalLine;

  /**
   * Nullable, unlike the other fields: callers must null-check guideline4 and guideline5 before
   * use, because bind stores whatever the lookup returns, null included.
   */
  @Nullable
  public final Guideline guideline4;

  @Nullable
  public final Guideline guideline5;

  @NonNull
  public final ImageView rbFaceFraming;

  @NonNull
  public final ImageView resetCompositionBtn;

  @NonNull
  public final ImageView saveCompositionBtn;

  @NonNull
  public final TrackBoxView trackBox;

  @NonNull
  public final TextView tvFaceFramingNotice;

  /**
   * Refers to the same object as rootView, so getRoot() and viewRootCtl are interchangeable.
   */
  @NonNull
  public final ConstraintLayout viewRootCtl;

  /**
   * Private; its only caller is bind, which can pass null solely for the two guideline parameters.
   */
  private FragmentAiSetMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull GLESTextureView cameraGtv,
      @NonNull CompositionHorizontalView compositionHorizontalLine,
      @NonNull CompositionVerticalView compositionVerticalLine, @Nullable Guideline guideline4,
      @Nullable Guideline guideline5, @NonNull ImageView rbFaceFraming,
      @NonNull ImageView resetCompositionBtn, @NonNull ImageView saveCompositionBtn,
      @NonNull TrackBoxView trackBox, @NonNull TextView tvFaceFramingNotice,
      @NonNull ConstraintLayout viewRootCtl) {
    this.rootView = rootView;
    this.cameraGtv = cameraGtv;
    this.compositionHorizontalLine = compositionHorizontalLine;
    this.compositionVerticalLine = compositionVerticalLine;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.rbFaceFraming = rbFaceFraming;
    this.resetCompositionBtn = resetCompositionBtn;
    this.saveCompositionBtn = saveCompositionBtn;
    this.trackBox = trackBox;
    this.tvFaceFramingNotice = tvFaceFramingNotice;
    this.viewRootCtl = viewRootCtl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiSetMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiSetMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params to the inflated root; attachment happens
    // separately below so that bind gets the ConstraintLayout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_ai_set_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiSetMainBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing;
    // the guidelines are optional.
    int id;
    missingId: {
      id = R.id.camera_gtv;
      GLESTextureView cameraGtv = ViewBindings.findChildViewById(rootView, id);
      if (cameraGtv == null) {
        break missingId;
      }

      id = R.id.composition_horizontal_line;
      CompositionHorizontalView compositionHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (compositionHorizontalLine == null) {
        break missingId;
      }

      id = R.id.composition_vertical_line;
      CompositionVerticalView compositionVerticalLine = ViewBindings.findChildViewById(rootView, id);
      if (compositionVerticalLine == null) {
        break missingId;
      }

      // No null check follows, so the two guideline lookups can never end bind; id is overwritten
      // again at rbFaceFraming before the next possible break.
      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);

      // Example: with both guidelines missing and rbFaceFraming absent, the break here leaves id
      // as R.id.rbFaceFraming, so the message names that view rather than a guideline.
      id = R.id.rbFaceFraming;
      ImageView rbFaceFraming = ViewBindings.findChildViewById(rootView, id);
      if (rbFaceFraming == null) {
        break missingId;
      }

      id = R.id.reset_composition_btn;
      ImageView resetCompositionBtn = ViewBindings.findChildViewById(rootView, id);
      if (resetCompositionBtn == null) {
        break missingId;
      }

      id = R.id.save_composition_btn;
      ImageView saveCompositionBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveCompositionBtn == null) {
        break missingId;
      }

      id = R.id.track_box;
      TrackBoxView trackBox = ViewBindings.findChildViewById(rootView, id);
      if (trackBox == null) {
        break missingId;
      }

      id = R.id.tvFaceFramingNotice;
      TextView tvFaceFramingNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceFramingNotice == null) {
        break missingId;
      }

      // viewRootCtl is the root itself, taken by cast because findChildViewById looks only below
      // the root; this cast and the one on the return throw ClassCastException if the root is
      // another type.
      ConstraintLayout viewRootCtl = (ConstraintLayout) rootView;

      return new FragmentAiSetMainBinding((ConstraintLayout) rootView, cameraGtv,
          compositionHorizontalLine, compositionVerticalLine, guideline4, guideline5, rbFaceFraming,
          resetCompositionBtn, saveCompositionBtn, trackBox, tvFaceFramingNotice, viewRootCtl);
    }
    // Reached after a miss in any of the eight required lookups; the guidelines cannot lead here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
