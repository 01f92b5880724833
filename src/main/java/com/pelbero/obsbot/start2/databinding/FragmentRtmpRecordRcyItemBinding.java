/*
 * Binds the fragment_rtmp_record_rcy_item layout to three required child views: guideline2, ivLive
 * and pushIv. The layout's root must be a ConstraintLayout. Both inflate methods end in bind,
 * which looks up each id in that order and throws a NullPointerException naming the first one it
 * cannot find.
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

public final class FragmentRtmpRecordRcyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ImageView ivLive;

  @NonNull
  public final ImageView pushIv;

  @NonNull
  public static FragmentRtmpRecordRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRtmpRecordRcyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflated root is returned rather than the parent.
    // The parent only lends layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rtmp_record_rcy_item, parent, false);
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

  private FragmentRtmpRecordRcyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull ImageView ivLive, @NonNull ImageView pushIv) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.ivLive = ivLive;
    this.pushIv = pushIv;
  }

  @NonNull
  public static FragmentRtmpRecordRcyItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.guideline2;
      // findChildViewById is generic, so a view with this id but a different type fails with
      // ClassCastException at this assignment rather than returning null.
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

      // This cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FragmentRtmpRecordRcyItemBinding((ConstraintLayout) rootView, guideline2, ivLive,
          pushIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
