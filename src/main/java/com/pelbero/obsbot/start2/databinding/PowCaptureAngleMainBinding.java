/*
 * Gives typed access to the pow_capture_angle_main layout, whose root must be a ConstraintLayout,
 * and four of its children: the capture_angle_rcy RecyclerView, an image, a space view and a title
 * text. The inflate methods feed bind, which throws a NullPointerException naming the first id it
 * cannot find. A built binding therefore has no null fields.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowCaptureAngleMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * No adapter or layout manager is set here. Whoever uses this binding must attach both before
   * the list can show rows.
   */
  @NonNull
  public final RecyclerView captureAngleRcy;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  private PowCaptureAngleMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView captureAngleRcy, @NonNull ImageView quickIv, @NonNull View stateSpace,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.captureAngleRcy = captureAngleRcy;
    this.quickIv = quickIv;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowCaptureAngleMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowCaptureAngleMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView below rather than by the inflater, so parent must
    // be non-null only when attachToParent is true.
    View root = inflater.inflate(R.layout.pow_capture_angle_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowCaptureAngleMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The ids are checked as capture_angle_rcy, quick_iv, state_space, then title_tv. If quick_iv
    // and title_tv were both missing, id would hold quick_iv's value at the break, and only that
    // id would be named.
    missingId: {
      id = R.id.capture_angle_rcy;
      RecyclerView captureAngleRcy = ViewBindings.findChildViewById(rootView, id);
      if (captureAngleRcy == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.state_space;
      View stateSpace = ViewBindings.findChildViewById(rootView, id);
      if (stateSpace == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new PowCaptureAngleMainBinding((ConstraintLayout) rootView, captureAngleRcy, quickIv,
          stateSpace, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
