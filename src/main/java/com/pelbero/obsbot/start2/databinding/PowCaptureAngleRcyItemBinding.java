/*
 * Gives typed access to the pow_capture_angle_rcy_item layout: its name text, select image and
 * space view. A container that adds children itself, such as a RecyclerView, needs the
 * parent-taking inflate with attachToParent false, so the root gets the parent's layout parameters
 * without being added. bind checks all three ids and throws a NullPointerException naming the
 * first one that is absent.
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

public final class PowCaptureAngleRcyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemNameTv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final View space;

  /**
   * The constructor receives views that bind has already checked for null. rootView is the
   * layout's top-level view, returned by getRoot.
   */
  private PowCaptureAngleRcyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemNameTv, @NonNull ImageView selectIv, @NonNull View space) {
    this.rootView = rootView;
    this.itemNameTv = itemNameTv;
    this.selectIv = selectIv;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowCaptureAngleRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowCaptureAngleRcyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here, because it only shapes the root's layout parameters. addView below
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.pow_capture_angle_rcy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowCaptureAngleRcyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run item_name_tv, select_iv, then space. The first one that returns null ends
    // the block, and its id is the one named.
    missingId: {
      id = R.id.item_name_tv;
      TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      return new PowCaptureAngleRcyItemBinding((ConstraintLayout) rootView, itemNameTv, selectIv,
          space);
    }
    // getResourceName resolves the id held at the break, so the message names the resource rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
