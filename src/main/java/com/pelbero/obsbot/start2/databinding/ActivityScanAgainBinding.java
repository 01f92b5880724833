/*
 * Binds the views of the scan-again layout, whose top view is a ConstraintLayout, into final
 * fields. inflate builds the layout and hands the root to bind, which looks up the three required
 * children in order and raises an exception naming the first one absent. The container field is
 * not looked up, since it is the root view itself.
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

public final class ActivityScanAgainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView againScanBlueTv;

  @NonNull
  public final ImageView blueNoneIv;

  /**
   * Refers to the same view object as rootView, not to a child of it.
   */
  @NonNull
  public final ConstraintLayout blueScanNoneCtl;

  @NonNull
  public final TextView scanBlueNoneTv;

  private ActivityScanAgainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView againScanBlueTv, @NonNull ImageView blueNoneIv,
      @NonNull ConstraintLayout blueScanNoneCtl, @NonNull TextView scanBlueNoneTv) {
    this.rootView = rootView;
    this.againScanBlueTv = againScanBlueTv;
    this.blueNoneIv = blueNoneIv;
    this.blueScanNoneCtl = blueScanNoneCtl;
    this.scanBlueNoneTv = scanBlueNoneTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanAgainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanAgainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan_again, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanAgainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.again_scan_blue_tv;
      TextView againScanBlueTv = ViewBindings.findChildViewById(rootView, id);
      if (againScanBlueTv == null) {
        break missingId;
      }

      id = R.id.blue_none_iv;
      ImageView blueNoneIv = ViewBindings.findChildViewById(rootView, id);
      if (blueNoneIv == null) {
        break missingId;
      }

      // The root is reused as this view instead of being searched for, so this step cannot fail
      // and leaves id unchanged.
      ConstraintLayout blueScanNoneCtl = (ConstraintLayout) rootView;

      id = R.id.scan_blue_none_tv;
      TextView scanBlueNoneTv = ViewBindings.findChildViewById(rootView, id);
      if (scanBlueNoneTv == null) {
        break missingId;
      }

      // Both the first argument and blueScanNoneCtl are the same root view cast to
      // ConstraintLayout.
      return new ActivityScanAgainBinding((ConstraintLayout) rootView, againScanBlueTv,
          blueNoneIv, blueScanNoneCtl, scanBlueNoneTv);
    }
    // id is the id of the lookup that returned null, so the message names exactly the view that
    // stopped binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
