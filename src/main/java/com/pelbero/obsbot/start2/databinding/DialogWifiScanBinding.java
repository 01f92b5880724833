/*
 * Binds the dialog_wifi_scan layout, made of a ConstraintLayout root with one text view and one
 * progress bar. inflate builds the tree, and bind resolves both children by ID. The binding is
 * built only when both are found; otherwise bind throws an exception naming the first one missing.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class DialogWifiScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ProgressBar prb;

  private DialogWifiScanBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentTv,
      @NonNull ProgressBar prb) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.prb = prb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root. Passing parent still
    // lets it build fitting layout params before the optional addView.
    View root = inflater.inflate(R.layout.dialog_wifi_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.prb;
      ProgressBar prb = ViewBindings.findChildViewById(rootView, id);
      if (prb == null) {
        break missingId;
      }

      return new DialogWifiScanBinding((ConstraintLayout) rootView, contentTv, prb);
    }
    // Reached only through a break; getResourceName gives the resource name of the missing ID for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
