/*
 * Binds the pop_live_push_resolution layout, whose two rows each pair a container, a text view and
 * a selection image, for options named after 1080 and 720. bind looks up the six children in order
 * and stops at the first absent one, throwing NullPointerException with its resource name. rootCtl
 * is not looked up; it is the root itself, so it and getRoot return the same object.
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

public final class PopLivePushResolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout live1080pCtl;

  @NonNull
  public final ConstraintLayout live720Ctl;

  @NonNull
  public final ImageView res1080SelectIv;

  @NonNull
  public final TextView res1080Tv;

  @NonNull
  public final ImageView res720SelectIv;

  @NonNull
  public final TextView res720Tv;

  /**
   * Same object as rootView, assigned from the root in bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout rootCtl;

  private PopLivePushResolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout live1080pCtl, @NonNull ConstraintLayout live720Ctl,
      @NonNull ImageView res1080SelectIv, @NonNull TextView res1080Tv,
      @NonNull ImageView res720SelectIv, @NonNull TextView res720Tv,
      @NonNull ConstraintLayout rootCtl) {
    this.rootView = rootView;
    this.live1080pCtl = live1080pCtl;
    this.live720Ctl = live720Ctl;
    this.res1080SelectIv = res1080SelectIv;
    this.res1080Tv = res1080Tv;
    this.res720SelectIv = res720SelectIv;
    this.res720Tv = res720Tv;
    this.rootCtl = rootCtl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopLivePushResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopLivePushResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the layout root; the parent, if given,
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.pop_live_push_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopLivePushResolutionBinding bind(@NonNull View rootView) {
    int id;
    // A null result at any step breaks here with id naming that view, and later lookups are
    // skipped. For example, if res1080_tv is missing, the res720 lookups never run and the message
    // names res1080_tv.
    missingId: {
      id = R.id.live_1080p_ctl;
      ConstraintLayout live1080pCtl = ViewBindings.findChildViewById(rootView, id);
      if (live1080pCtl == null) {
        break missingId;
      }

      id = R.id.live_720_ctl;
      ConstraintLayout live720Ctl = ViewBindings.findChildViewById(rootView, id);
      if (live720Ctl == null) {
        break missingId;
      }

      id = R.id.res1080_select_iv;
      ImageView res1080SelectIv = ViewBindings.findChildViewById(rootView, id);
      if (res1080SelectIv == null) {
        break missingId;
      }

      id = R.id.res1080_tv;
      TextView res1080Tv = ViewBindings.findChildViewById(rootView, id);
      if (res1080Tv == null) {
        break missingId;
      }

      id = R.id.res720_select_iv;
      ImageView res720SelectIv = ViewBindings.findChildViewById(rootView, id);
      if (res720SelectIv == null) {
        break missingId;
      }

      id = R.id.res720_tv;
      TextView res720Tv = ViewBindings.findChildViewById(rootView, id);
      if (res720Tv == null) {
        break missingId;
      }

      // Assigned only after all lookups succeed. The cast throws ClassCastException, not the
      // missing-view exception, if the root is another view class.
      ConstraintLayout rootCtl = (ConstraintLayout) rootView;

      return new PopLivePushResolutionBinding((ConstraintLayout) rootView, live1080pCtl, live720Ctl,
          res1080SelectIv, res1080Tv, res720SelectIv, res720Tv, rootCtl);
    }
    // Reached only through a break; the integer id is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
