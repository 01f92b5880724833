/*
 * Collects the views of the fragment_ai_set_main layout: a GLES texture view for the camera image,
 * horizontal and vertical composition lines, reset and save composition buttons, and a track box
 * view. The root ConstraintLayout is also exposed as viewRootCtl. inflate creates the layout and
 * bind resolves each child by id in field order. bind either returns the binding or throws a
 * NullPointerException naming the first absent id. All fields are final, so a binding always
 * refers to the views of one inflation.
 */
package com.pelbero.obsbot.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.widget.CompositionHorizontalView;
import com.pelbero.obsbot.start.widget.CompositionVerticalView;
import com.pelbero.obsbot.start.widget.TrackBoxView;

public final class FragmentAiSetMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The custom view types come from the app's own packages, so inflating this layout constructs
   * them through the normal inflater path.
   */
  @NonNull
  public final GLESTextureView cameraGtv;

  @NonNull
  public final CompositionHorizontalView compositionHorizontalLine;

  @NonNull
  public final CompositionVerticalView compositionVerticalLine;

  @NonNull
  public final ImageView resetCompositionBtn;

  @NonNull
  public final ImageView saveCompositionBtn;

  @NonNull
  public final TrackBoxView trackBox;

  /**
   * viewRootCtl is not looked up by id; bind assigns the root itself, so it is always identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout viewRootCtl;

  private FragmentAiSetMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull GLESTextureView cameraGtv,
      @NonNull CompositionHorizontalView compositionHorizontalLine,
      @NonNull CompositionVerticalView compositionVerticalLine,
      @NonNull ImageView resetCompositionBtn, @NonNull ImageView saveCompositionBtn,
      @NonNull TrackBoxView trackBox, @NonNull ConstraintLayout viewRootCtl) {
    this.rootView = rootView;
    this.cameraGtv = cameraGtv;
    this.compositionHorizontalLine = compositionHorizontalLine;
    this.compositionVerticalLine = compositionVerticalLine;
    this.resetCompositionBtn = resetCompositionBtn;
    this.saveCompositionBtn = saveCompositionBtn;
    this.trackBox = trackBox;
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
    // The layout is created without attaching and added to parent only when attachToParent is
    // true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ai_set_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiSetMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Six children are searched, from camera_gtv through track_box. After a break, id identifies
    // the one that was missing.
    missingId: {
      id = R.id.camera_gtv;
      // findChildViewById is generic and infers its type from the assignment target. A view with
      // this id but a different class is not reported as missing; it fails on the type conversion
      // instead.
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

      // This runs only after every lookup has succeeded. It casts the same root that the
      // constructor call casts again.
      ConstraintLayout viewRootCtl = (ConstraintLayout) rootView;

      // The root is passed twice, once as rootView and once as viewRootCtl, so both refer to the
      // same layout object.
      return new FragmentAiSetMainBinding((ConstraintLayout) rootView, cameraGtv,
          compositionHorizontalLine, compositionVerticalLine, resetCompositionBtn,
          saveCompositionBtn, trackBox, viewRootCtl);
    }
    // The numeric id becomes the resource name so the exception identifies which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
