/*
 * Binds the an_flicker_category_page layout, exposing its three image views and the root layout.
 * inflate builds the tree and bind resolves the three children by id in order, throwing with the
 * name of the first absent one. The root ConstraintLayout is exposed twice, through getRoot and
 * through anFlickerRootCtl, and both refer to one object.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class AnFlickerCategoryPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView anFlicker50Iv;

  @NonNull
  public final ImageView anFlicker60Iv;

  @NonNull
  public final ImageView anFlickerOffIv;

  /**
   * Holds the same object as rootView, because bind assigns the root itself here instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout anFlickerRootCtl;

  @NonNull
  public static AnFlickerCategoryPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnFlickerCategoryPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Adding to it happens below, and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.an_flicker_category_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private AnFlickerCategoryPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView anFlicker50Iv, @NonNull ImageView anFlicker60Iv,
      @NonNull ImageView anFlickerOffIv, @NonNull ConstraintLayout anFlickerRootCtl) {
    this.rootView = rootView;
    this.anFlicker50Iv = anFlicker50Iv;
    this.anFlicker60Iv = anFlicker60Iv;
    this.anFlickerOffIv = anFlickerOffIv;
    this.anFlickerRootCtl = anFlickerRootCtl;
  }

  @NonNull
  public static AnFlickerCategoryPageBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the error below with the id last looked up.
    int id;
    missingId: {
      id = R.id.an_flicker_50_iv;
      ImageView anFlicker50Iv = ViewBindings.findChildViewById(rootView, id);
      if (anFlicker50Iv == null) {
        break missingId;
      }

      id = R.id.an_flicker_60_iv;
      ImageView anFlicker60Iv = ViewBindings.findChildViewById(rootView, id);
      if (anFlicker60Iv == null) {
        break missingId;
      }

      id = R.id.an_flicker_off_iv;
      ImageView anFlickerOffIv = ViewBindings.findChildViewById(rootView, id);
      if (anFlickerOffIv == null) {
        break missingId;
      }

      // The root is taken as is rather than looked up. It must be a ConstraintLayout or this cast
      // throws ClassCastException after the three image views were already found.
      ConstraintLayout anFlickerRootCtl = (ConstraintLayout) rootView;

      return new AnFlickerCategoryPageBinding((ConstraintLayout) rootView, anFlicker50Iv,
          anFlicker60Iv, anFlickerOffIv, anFlickerRootCtl);
    }
    // Example: if an_flicker_50_iv and an_flicker_60_iv are found but an_flicker_off_iv is not, id
    // holds R.id.an_flicker_off_iv and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
