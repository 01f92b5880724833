/*
 * Wraps the two views of one guide list item, an image and a title under a RelativeLayout root, in
 * typed final fields. inflate inflates the item layout detached, optionally adds it to the given
 * parent, and passes the root to bind. bind looks up both children and either builds the binding
 * or throws with the missing id's resource name.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentGuideRecycleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView contentIv;

  @NonNull
  public final TextView titleTv;

  private FragmentGuideRecycleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contentIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentIv = contentIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. parent only supplies layout params and
    // addView does the attaching, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideRecycleItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // content_iv is checked before title_tv, so if both are absent the error names content_iv.
      id = R.id.content_iv;
      ImageView contentIv = ViewBindings.findChildViewById(rootView, id);
      if (contentIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentGuideRecycleItemBinding((RelativeLayout) rootView, contentIv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
