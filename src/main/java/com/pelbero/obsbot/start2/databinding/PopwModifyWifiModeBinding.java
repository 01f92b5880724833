/*
 * Inflates or binds popw_modify_wifi_mode and exposes its single text view, with the root cast to
 * ConstraintLayout; both inflate overloads finish in bind.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

/**
 * View binding for popw_modify_wifi_mode: every child view is required, and bind fails if one is
 * absent.
 */
public final class PopwModifyWifiModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView stepDescribeTv;

  private PopwModifyWifiModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView stepDescribeTv) {
    this.rootView = rootView;
    this.stepDescribeTv = stepDescribeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopwModifyWifiModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopwModifyWifiModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below, and a true attachToParent
    // with a null parent throws from addView.
    View root = inflater.inflate(R.layout.popw_modify_wifi_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopwModifyWifiModeBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and falls through to the exception, with id
    // still naming the lookup that came back null.
    missingId: {
      id = R.id.step_describe_tv;
      TextView stepDescribeTv = ViewBindings.findChildViewById(rootView, id);
      if (stepDescribeTv == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a root of another class throws ClassCastException
      // instead of the missing-view message.
      return new PopwModifyWifiModeBinding((ConstraintLayout) rootView, stepDescribeTv);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
