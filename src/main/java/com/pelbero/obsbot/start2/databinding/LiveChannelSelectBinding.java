/*
 * View binding for the live_channel_select layout. inflate inflates the layout without attaching
 * it, adds it to the parent when asked, and then calls bind. bind looks up six required children
 * by ID and wraps them with the root; if any child is absent, it throws a NullPointerException
 * that names the missing resource.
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

public final class LiveChannelSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final ConstraintLayout rtmpCtl;

  @NonNull
  public final ImageView rtmpNarrowIv;

  @NonNull
  public final TextView rtmpTv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  private LiveChannelSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView quickIv,
      @NonNull ConstraintLayout rtmpCtl, @NonNull ImageView rtmpNarrowIv, @NonNull TextView rtmpTv,
      @NonNull View stateSpace, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.quickIv = quickIv;
    this.rtmpCtl = rtmpCtl;
    this.rtmpNarrowIv = rtmpNarrowIv;
    this.rtmpTv = rtmpTv;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveChannelSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveChannelSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and then calls addView by hand. A null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.live_channel_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveChannelSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's ID, and
    // that ID is used for the message below.
    missingId: {
      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.rtmp_ctl;
      ConstraintLayout rtmpCtl = ViewBindings.findChildViewById(rootView, id);
      if (rtmpCtl == null) {
        break missingId;
      }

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

      // The root itself must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new LiveChannelSelectBinding((ConstraintLayout) rootView, quickIv, rtmpCtl,
          rtmpNarrowIv, rtmpTv, stateSpace, titleTv);
    }
    // Turns the numeric ID into its resource name so the error names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
