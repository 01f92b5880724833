/*
 * Gives typed, non-null references to the five id'd child views of activity_about_main plus its
 * ConstraintLayout root. Both inflate methods end in bind, which looks up each id in turn. bind
 * fails with a NullPointerException naming the first id it cannot find, so a built binding always
 * has every field set.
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

public final class ActivityAboutMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView aboutRlv;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView titleTv;

  private ActivityAboutMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView aboutRlv, @NonNull ImageView backIv, @NonNull View line,
      @NonNull ImageView logoIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.aboutRlv = aboutRlv;
    this.backIv = backIv;
    this.line = line;
    this.logoIv = logoIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes have no parent to turn them into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.activity_about_main, parent, false);
    // Passing attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutMainBinding bind(@NonNull View rootView) {
    // id always holds the id of the current lookup, so after a break the error below names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.about_rlv;
      RecyclerView aboutRlv = ViewBindings.findChildViewById(rootView, id);
      if (aboutRlv == null) {
        break missingId;
      }

      id = R.id.back_iv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new ActivityAboutMainBinding((ConstraintLayout) rootView, aboutRlv, backIv, line,
          logoIv, titleTv);
    }
    // getResourceName yields the full "package:id/name" form, e.g. ending in "id/logo_iv" when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
