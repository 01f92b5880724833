/*
 * Holds typed references to the text view and progress bar of the dialog_wifi_scan layout, so
 * callers do not have to look them up again. Both inflate overloads inflate the layout, optionally
 * add it to the parent, and pass the root to bind. bind looks up each child by id and either
 * builds the binding or throws an exception naming the first id it could not find. The root must
 * be a ConstraintLayout, because bind casts it.
 */
package com.pelbero.obsbot.start.databinding;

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

import com.pelbero.obsbot.start.R;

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
    // Passing parent with attach set to false still lets the inflater build layout params from it,
    // and bind receives the inflated root rather than the parent. If attachToParent is true and
    // parent is null, the addView call fails.
    View root = inflater.inflate(R.layout.dialog_wifi_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // The lookups run in the order the fields are declared. Any null result leaves the block with
    // id still holding the failed lookup's id, so the message names that view.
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
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
