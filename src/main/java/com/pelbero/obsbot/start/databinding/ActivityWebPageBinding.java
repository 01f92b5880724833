/*
 * Binds activity_web_page, whose LinearLayout root also serves as the container field, plus a
 * Toolbar and a title TextView. inflate builds the tree and defers to bind. bind takes the
 * container straight from the root, then looks up toolbar and toolbar_title in that order. It
 * throws a NullPointerException naming the first one absent.
 */
package com.pelbero.obsbot.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.R;

public final class ActivityWebPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityWebPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters without attaching, so the returned root is the layout's
    // own LinearLayout, which bind needs for its casts.
    View root = inflater.inflate(R.layout.activity_web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The container is the root itself rather than a child, so it needs no lookup and cannot be
      // missing; a root that is not a LinearLayout fails here with a ClassCastException before any
      // ID is checked.
      LinearLayout container = (LinearLayout) rootView;

      // The toolbar is checked first, so when both views are absent the message names toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView and container refer to the same object in every binding built here.
      return new ActivityWebPageBinding((LinearLayout) rootView, container, toolbar, toolbarTitle);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
