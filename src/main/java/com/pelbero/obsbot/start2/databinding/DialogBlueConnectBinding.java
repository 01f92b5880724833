/*
 * Binds the dialog_blue_connect layout, a root holding a text view and a progress bar, by
 * inflating it and then resolving both children by ID in bind. Construction succeeds only when
 * both are found; otherwise bind throws an exception naming the missing ID.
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

public final class DialogBlueConnectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ProgressBar prb;

  private DialogBlueConnectBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentTv,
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
  public static DialogBlueConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBlueConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the returned view is the layout root and not
    // parent. The later addView throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_blue_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBlueConnectBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labeled block through break skips the constructor call, and id then holds the
    // ID whose lookup returned null. For example, if content_tv is found but prb is not, id is
    // R.id.prb.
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

      return new DialogBlueConnectBinding((ConstraintLayout) rootView, contentTv, prb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
