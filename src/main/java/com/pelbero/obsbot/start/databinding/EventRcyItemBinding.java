/*
 * Binds the event_rcy_item layout's remove icon, tip level icon and tip text to fields, so code
 * that fills a list row can reach them directly. Either inflate path inflates the layout and
 * passes the root to bind. bind resolves each child by id, builds the immutable binding, or throws
 * an exception naming the missing id. The layout's root has to be a ConstraintLayout, since bind
 * casts it.
 */
package com.pelbero.obsbot.start.databinding;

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

import com.pelbero.obsbot.start.R;

public final class EventRcyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView removeIv;

  @NonNull
  public final ImageView tipLevelIv;

  @NonNull
  public final TextView tipTv;

  private EventRcyItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView removeIv,
      @NonNull ImageView tipLevelIv, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.removeIv = removeIv;
    this.tipLevelIv = tipLevelIv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EventRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventRcyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand only when asked, so the returned binding
    // always wraps the inflated row root. A null parent is acceptable only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.event_rcy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventRcyItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Checks run remove_iv, then tip_level_iv, then tip_tv. If two views are absent, only the
    // first one reaches the exception.
    missingId: {
      id = R.id.remove_iv;
      ImageView removeIv = ViewBindings.findChildViewById(rootView, id);
      if (removeIv == null) {
        break missingId;
      }

      id = R.id.tip_level_iv;
      ImageView tipLevelIv = ViewBindings.findChildViewById(rootView, id);
      if (tipLevelIv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root throws
      // ClassCastException instead of the missing-view exception.
      return new EventRcyItemBinding((ConstraintLayout) rootView, removeIv, tipLevelIv, tipTv);
    }
    // id still holds the value that failed, so the message reports that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
