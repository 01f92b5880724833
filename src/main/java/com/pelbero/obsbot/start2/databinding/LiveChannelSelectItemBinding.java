/*
 * Wraps the live_channel_select_item layout, whose root is a ConstraintLayout, in an object that
 * holds its ImageView and TextView children. Both inflate overloads build the view tree and hand
 * it to bind. bind looks up both children by id and either returns a binding or throws, naming the
 * first id it could not find.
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

public final class LiveChannelSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rtmpNarrowIv;

  @NonNull
  public final TextView rtmpTv;

  private LiveChannelSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rtmpNarrowIv, @NonNull TextView rtmpTv) {
    this.rootView = rootView;
    this.rtmpNarrowIv = rtmpNarrowIv;
    this.rtmpTv = rtmpTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveChannelSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, so the caller must
    // supply them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveChannelSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. Attaching is done by hand
    // below, because an attaching inflate would return the parent rather than the root that bind
    // needs. parent must therefore be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.live_channel_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveChannelSelectItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.rtmp_narrow_iv;
      ImageView rtmpNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpNarrowIv == null) {
        break missingId;
      }

      id = R.id.rtmp_tv;
      TextView rtmpTv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view that is not a ConstraintLayout,
      // even when both children were found.
      return new LiveChannelSelectItemBinding((ConstraintLayout) rootView, rtmpNarrowIv, rtmpTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
