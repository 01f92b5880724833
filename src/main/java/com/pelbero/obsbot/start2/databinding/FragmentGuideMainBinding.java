/*
 * Wraps the views of the fragment_guide_main layout in typed final fields, so callers reach them
 * without repeated id lookups. Either inflate overload inflates the layout detached, optionally
 * adds it to a parent, and hands the root to bind. bind resolves each child by id and then either
 * builds the binding through the private constructor or throws. Every field is set once, so an
 * instance always holds exactly the views found at bind time.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentGuideMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView advanceGuideTv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RecyclerView contentRcy;

  @NonNull
  public final ImageView guideIv;

  /**
   * A nested ConstraintLayout found among the root's descendants, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout handbookCtl;

  @NonNull
  public final TextView handbookTv;

  @NonNull
  public final ImageView narrowIv;

  @NonNull
  public final TextView quickGuideTv;

  /**
   * Reached only from bind, after every argument has passed its null check.
   */
  private FragmentGuideMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView advanceGuideTv, @NonNull ImageView closeIv,
      @NonNull RecyclerView contentRcy, @NonNull ImageView guideIv,
      @NonNull ConstraintLayout handbookCtl, @NonNull TextView handbookTv,
      @NonNull ImageView narrowIv, @NonNull TextView quickGuideTv) {
    this.rootView = rootView;
    this.advanceGuideTv = advanceGuideTv;
    this.closeIv = closeIv;
    this.contentRcy = contentRcy;
    this.guideIv = guideIv;
    this.handbookCtl = handbookCtl;
    this.handbookTv = handbookTv;
    this.narrowIv = narrowIv;
    this.quickGuideTv = quickGuideTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root has no parent and gets no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent still lets LayoutInflater build
    // matching layout params, and the addView below does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_guide_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // id is assigned before each lookup, so a break leaves it naming the view that was not found;
    // reaching the return skips the throw.
    missingId: {
      id = R.id.advance_guide_tv;
      TextView advanceGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (advanceGuideTv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.content_rcy;
      RecyclerView contentRcy = ViewBindings.findChildViewById(rootView, id);
      if (contentRcy == null) {
        break missingId;
      }

      id = R.id.guide_iv;
      ImageView guideIv = ViewBindings.findChildViewById(rootView, id);
      if (guideIv == null) {
        break missingId;
      }

      id = R.id.handbook_ctl;
      ConstraintLayout handbookCtl = ViewBindings.findChildViewById(rootView, id);
      if (handbookCtl == null) {
        break missingId;
      }

      id = R.id.handbook_tv;
      TextView handbookTv = ViewBindings.findChildViewById(rootView, id);
      if (handbookTv == null) {
        break missingId;
      }

      id = R.id.narrow_iv;
      ImageView narrowIv = ViewBindings.findChildViewById(rootView, id);
      if (narrowIv == null) {
        break missingId;
      }

      id = R.id.quick_guide_tv;
      TextView quickGuideTv = ViewBindings.findChildViewById(rootView, id);
      if (quickGuideTv == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new FragmentGuideMainBinding((ConstraintLayout) rootView, advanceGuideTv, closeIv,
          contentRcy, guideIv, handbookCtl, handbookTv, narrowIv, quickGuideTv);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry. For example,
    // when only the close image is absent, the message ends in id/close_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
