/*
 * Binds the fragment_rtmp_record_vertical_item layout to the same three required ids as the record
 * item binding: guideline2, ivLive and pushIv. inflate hands the new root to bind. bind throws a
 * NullPointerException at the first missing id; otherwise it casts the root to ConstraintLayout
 * and wraps it with the found views.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentRtmpRecordVerticalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView pushIv;

  @NonNull
  public static FragmentRtmpRecordVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from one and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRtmpRecordVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rtmp_record_vertical_item, parent, false);
    // The inflater is told not to attach, because with attachToRoot true it would return the
    // parent instead of the layout's root. bind needs that root, so attaching is done here
    // instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentRtmpRecordVerticalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull ImageView ivLive, @NonNull ImageView pushIv) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.ivLive = ivLive;
    this.pushIv = pushIv;
  }

  @NonNull
  public static FragmentRtmpRecordVerticalItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.ivLive;
      ImageView ivLive = ViewBindings.findChildViewById(rootView, id);
      if (ivLive == null) {
        break missingId;
      }

      id = R.id.push_iv;
      ImageView pushIv = ViewBindings.findChildViewById(rootView, id);
      if (pushIv == null) {
        break missingId;
      }

      return new FragmentRtmpRecordVerticalItemBinding((ConstraintLayout) rootView, guideline2,
          ivLive, pushIv);
    }
    // Example: if guideline2 and ivLive are found but push_iv is not, id is R.id.push_iv here.
    // getResourceName then gives its full package:id/push_iv name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
