/*
 * Binds the three views of the activity_languag_set_pagee layout to typed fields. inflate creates
 * the tree and defers to bind, which finds each id inside the root in order. It either builds the
 * instance or throws a NullPointerException naming the first absent id.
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

public final class ActivityLanguagSetPageeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView languageRv;

  @NonNull
  public final TextView languageTitleTv;

  @NonNull
  public final ImageView quickIv;

  private ActivityLanguagSetPageeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView languageRv, @NonNull TextView languageTitleTv,
      @NonNull ImageView quickIv) {
    this.rootView = rootView;
    this.languageRv = languageRv;
    this.languageTitleTv = languageTitleTv;
    this.quickIv = quickIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguagSetPageeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, because the view is attached by addView after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static ActivityLanguagSetPageeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_languag_set_pagee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguagSetPageeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so at the throw it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.language_rv;
      RecyclerView languageRv = ViewBindings.findChildViewById(rootView, id);
      if (languageRv == null) {
        break missingId;
      }

      id = R.id.language_title_tv;
      TextView languageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (languageTitleTv == null) {
        break missingId;
      }

      // R.id.quick_iv is an id constant shared with other layouts, but the lookup searches only
      // this rootView, so it returns this layout's view.
      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityLanguagSetPageeBinding((ConstraintLayout) rootView, languageRv,
          languageTitleTv, quickIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
