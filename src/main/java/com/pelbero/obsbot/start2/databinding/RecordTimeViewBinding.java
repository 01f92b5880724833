/*
 * Binds the record_time_view layout to typed fields so callers can reach its views without
 * repeated lookups. Either inflate overload builds the view tree and hands the root to bind. Bind
 * finds each required child by id, stops at the first one that is absent, and throws with that
 * view's resource name. Only rlLivePush may be absent, in which case it is left null. statusCtl is
 * not looked up at all but is the root itself. Fields never change once set, and the root must be
 * a ConstraintLayout or the cast in bind fails.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class RecordTimeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout liveTimeCtl;

  @NonNull
  public final TextView liveTimeTv;

  @NonNull
  public final TextView liveVideoRateTv;

  @NonNull
  public final ImageView platformIv;

  @NonNull
  public final ImageView platformIv1;

  @NonNull
  public final ImageView platformIv2;

  @NonNull
  public final ImageView platformIv3;

  @NonNull
  public final ImageView platformIv4;

  @NonNull
  public final ImageView platformIv5;

  @NonNull
  public final ConstraintLayout recordCtl;

  @NonNull
  public final ImageView recordDecoratorIv;

  @NonNull
  public final TextView recordTv;

  /**
   * Null when the inflated layout has no child with the rlLivePush id; callers must check it
   * before use, unlike every other field here.
   */
  @Nullable
  public final RelativeLayout rlLivePush;

  /**
   * Same object as rootView, since bind assigns the cast root instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout statusCtl;

  /**
   * Private so instances come only from bind, which has already confirmed that each required
   * argument is non-null.
   */
  private RecordTimeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout liveTimeCtl, @NonNull TextView liveTimeTv,
      @NonNull TextView liveVideoRateTv, @NonNull ImageView platformIv,
      @NonNull ImageView platformIv1, @NonNull ImageView platformIv2,
      @NonNull ImageView platformIv3, @NonNull ImageView platformIv4,
      @NonNull ImageView platformIv5, @NonNull ConstraintLayout recordCtl,
      @NonNull ImageView recordDecoratorIv, @NonNull TextView recordTv,
      @Nullable RelativeLayout rlLivePush, @NonNull ConstraintLayout statusCtl) {
    this.rootView = rootView;
    this.liveTimeCtl = liveTimeCtl;
    this.liveTimeTv = liveTimeTv;
    this.liveVideoRateTv = liveVideoRateTv;
    this.platformIv = platformIv;
    this.platformIv1 = platformIv1;
    this.platformIv2 = platformIv2;
    this.platformIv3 = platformIv3;
    this.platformIv4 = platformIv4;
    this.platformIv5 = platformIv5;
    this.recordCtl = recordCtl;
    this.recordDecoratorIv = recordDecoratorIv;
    this.recordTv = recordTv;
    this.rlLivePush = rlLivePush;
    this.statusCtl = statusCtl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent without adding it; the explicit addView below does the attaching. Parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.record_time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordTimeViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break out of this labelled block leaves id holding the lookup that failed, so the code
    // after the block can name it; the normal path returns from inside the block.
    missingId: {
      id = R.id.live_time_ctl;
      ConstraintLayout liveTimeCtl = ViewBindings.findChildViewById(rootView, id);
      if (liveTimeCtl == null) {
        break missingId;
      }

      id = R.id.live_time_tv;
      TextView liveTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (liveTimeTv == null) {
        break missingId;
      }

      id = R.id.live_video_rate_tv;
      TextView liveVideoRateTv = ViewBindings.findChildViewById(rootView, id);
      if (liveVideoRateTv == null) {
        break missingId;
      }

      id = R.id.platform_iv;
      ImageView platformIv = ViewBindings.findChildViewById(rootView, id);
      if (platformIv == null) {
        break missingId;
      }

      id = R.id.platform_iv1;
      ImageView platformIv1 = ViewBindings.findChildViewById(rootView, id);
      if (platformIv1 == null) {
        break missingId;
      }

      id = R.id.platform_iv2;
      ImageView platformIv2 = ViewBindings.findChildViewById(rootView, id);
      if (platformIv2 == null) {
        break missingId;
      }

      id = R.id.platform_iv3;
      ImageView platformIv3 = ViewBindings.findChildViewById(rootView, id);
      if (platformIv3 == null) {
        break missingId;
      }

      id = R.id.platform_iv4;
      ImageView platformIv4 = ViewBindings.findChildViewById(rootView, id);
      if (platformIv4 == null) {
        break missingId;
      }

      id = R.id.platform_iv5;
      ImageView platformIv5 = ViewBindings.findChildViewById(rootView, id);
      if (platformIv5 == null) {
        break missingId;
      }

      id = R.id.record_ctl;
      ConstraintLayout recordCtl = ViewBindings.findChildViewById(rootView, id);
      if (recordCtl == null) {
        break missingId;
      }

      id = R.id.record_decorator_iv;
      ImageView recordDecoratorIv = ViewBindings.findChildViewById(rootView, id);
      if (recordDecoratorIv == null) {
        break missingId;
      }

      id = R.id.record_tv;
      TextView recordTv = ViewBindings.findChildViewById(rootView, id);
      if (recordTv == null) {
        break missingId;
      }

      // Looked up without a break, so a layout lacking this view still binds successfully.
      RelativeLayout rlLivePush = ViewBindings.findChildViewById(rootView, R.id.rlLivePush);

      // Assigned directly from the root instead of by id, so it can never cause a missing-view
      // failure and always equals getRoot().
      ConstraintLayout statusCtl = (ConstraintLayout) rootView;

      return new RecordTimeViewBinding((ConstraintLayout) rootView, liveTimeCtl, liveTimeTv,
          liveVideoRateTv, platformIv, platformIv1, platformIv2, platformIv3, platformIv4,
          platformIv5, recordCtl, recordDecoratorIv, recordTv, rlLivePush, statusCtl);
    }
    // getResourceName turns the failing id into its full resource name of the form
    // package:id/entry, so a missing record_tv is reported by that name rather than as a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no caller can ever receive a binding with a null required field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
