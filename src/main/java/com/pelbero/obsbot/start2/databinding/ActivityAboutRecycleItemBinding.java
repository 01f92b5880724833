/*
 * Gives typed, non-null references to the child views of activity_about_recycle_item, whose root
 * is a RelativeLayout. inflate builds the view tree and passes it to bind. bind looks up five ids
 * in order and throws a NullPointerException naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class ActivityAboutRecycleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appUpgradeTagIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final View decorate;

  @NonNull
  public final ImageView narrowIv;

  @NonNull
  public final RelativeLayout rootCrtl;

  @NonNull
  public final TextView subContentTv;

  private ActivityAboutRecycleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appUpgradeTagIv, @NonNull TextView contentTv, @NonNull View decorate,
      @NonNull ImageView narrowIv, @NonNull RelativeLayout rootCrtl,
      @NonNull TextView subContentTv) {
    this.rootView = rootView;
    this.appUpgradeTagIv = appUpgradeTagIv;
    this.contentTv = contentTv;
    this.decorate = decorate;
    this.narrowIv = narrowIv;
    this.rootCrtl = rootCrtl;
    this.subContentTv = subContentTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout attributes produce no LayoutParams until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_about_recycle_item, parent, false);
    // With attachToParent true, parent must not be null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutRecycleItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error message after the block names the id that failed.
    int id;
    missingId: {
      id = R.id.app_upgrade_tag_iv;
      ImageView appUpgradeTagIv = ViewBindings.findChildViewById(rootView, id);
      if (appUpgradeTagIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.decorate;
      View decorate = ViewBindings.findChildViewById(rootView, id);
      if (decorate == null) {
        break missingId;
      }

      id = R.id.narrow_iv;
      ImageView narrowIv = ViewBindings.findChildViewById(rootView, id);
      if (narrowIv == null) {
        break missingId;
      }

      // rootCrtl is the root view itself, cast, so it needs no lookup and can never be missing. It
      // is the same object as rootView, and the cast throws ClassCastException if the root is not
      // a RelativeLayout.
      RelativeLayout rootCrtl = (RelativeLayout) rootView;

      id = R.id.sub_content_tv;
      TextView subContentTv = ViewBindings.findChildViewById(rootView, id);
      if (subContentTv == null) {
        break missingId;
      }

      return new ActivityAboutRecycleItemBinding((RelativeLayout) rootView, appUpgradeTagIv,
          contentTv, decorate, narrowIv, rootCrtl, subContentTv);
    }
    // Runs only after a break, with id set to the first missing view, e.g. the sub_content_tv id
    // when that TextView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
