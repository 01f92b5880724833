/*
 * Collects the six child views of the fragment_preset_position_control layout into one object.
 * inflate builds the tree and calls bind, which looks up each id in order. bind throws with the
 * name of the first missing view; otherwise it constructs the object with the root cast to
 * ConstraintLayout.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

/**
 * Created only through bind, so each child field has passed a null check.
 */
public final class FragmentPresetPositionControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView autoFocusIv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout faceHandCtl;

  @NonNull
  public final ImageView faceIv;

  @NonNull
  public final ImageView handIv;

  /**
   * An androidx RecyclerView; its adapter and layout manager are set by the caller, not here.
   */
  @NonNull
  public final RecyclerView viewControlRcy;

  private FragmentPresetPositionControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView autoFocusIv, @NonNull ImageView closeIv,
      @NonNull ConstraintLayout faceHandCtl, @NonNull ImageView faceIv, @NonNull ImageView handIv,
      @NonNull RecyclerView viewControlRcy) {
    this.rootView = rootView;
    this.autoFocusIv = autoFocusIv;
    this.closeIv = closeIv;
    this.faceHandCtl = faceHandCtl;
    this.faceIv = faceIv;
    this.handIv = handIv;
    this.viewControlRcy = viewControlRcy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching; the caller adds getRoot to a container itself if needed.
   */
  @NonNull
  public static FragmentPresetPositionControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPresetPositionControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and handled by the check below, so the parent only informs the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_preset_position_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPresetPositionControlBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A missing view breaks out with id still set to its resource id, and the views after it are
    // not looked up.
    missingId: {
      id = R.id.auto_focus_iv;
      ImageView autoFocusIv = ViewBindings.findChildViewById(rootView, id);
      if (autoFocusIv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.face_hand_ctl;
      ConstraintLayout faceHandCtl = ViewBindings.findChildViewById(rootView, id);
      if (faceHandCtl == null) {
        break missingId;
      }

      id = R.id.face_iv;
      ImageView faceIv = ViewBindings.findChildViewById(rootView, id);
      if (faceIv == null) {
        break missingId;
      }

      id = R.id.hand_iv;
      ImageView handIv = ViewBindings.findChildViewById(rootView, id);
      if (handIv == null) {
        break missingId;
      }

      id = R.id.view_control_rcy;
      RecyclerView viewControlRcy = ViewBindings.findChildViewById(rootView, id);
      if (viewControlRcy == null) {
        break missingId;
      }

      // All six lookups returned non-null when this line runs; a root that is not a
      // ConstraintLayout throws ClassCastException at this cast.
      return new FragmentPresetPositionControlBinding((ConstraintLayout) rootView, autoFocusIv,
          closeIv, faceHandCtl, faceIv, handIv, viewControlRcy);
    }
    // Example: if auto_focus_iv is absent, the first lookup breaks at once and the message ends
    // with package:id/auto_focus_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
