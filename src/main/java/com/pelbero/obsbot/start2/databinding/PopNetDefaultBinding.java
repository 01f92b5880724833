/*
 * Binds the pop_net_default layout to four text views: two headings plus cancel and confirm
 * actions. Inflating passes the root to bind, which finds each view under the root. On the first
 * absent one it throws NullPointerException carrying that view's resource name; otherwise the root
 * is cast to ConstraintLayout and returned by getRoot.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PopNetDefaultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView contentTitleTv;

  @NonNull
  public final TextView headTitleTv;

  /**
   * Only stores references; bind has already checked them for null before calling it.
   */
  private PopNetDefaultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull TextView contentTitleTv, @NonNull TextView headTitleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.contentTitleTv = contentTitleTv;
    this.headTitleTv = headTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNetDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNetDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params, but attaching is deferred, so bind always gets the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.pop_net_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNetDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the block by a break skips the constructor and reaches the exception; the block can
    // only end otherwise through its return.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.content_title_tv;
      TextView contentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleTv == null) {
        break missingId;
      }

      id = R.id.head_title_tv;
      TextView headTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headTitleTv == null) {
        break missingId;
      }

      return new PopNetDefaultBinding((ConstraintLayout) rootView, cancelTv, confirmTv,
          contentTitleTv, headTitleTv);
    }
    // Reached only after a break, with id set to the view not found, for example head_title_tv
    // when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
