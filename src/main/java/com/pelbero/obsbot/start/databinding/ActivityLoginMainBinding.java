/*
 * Binds activity_login_main, a ConstraintLayout root holding two FrameLayouts with IDs
 * login_content and login_fly, to typed fields. inflate builds the tree and passes it to bind,
 * which finds each child by ID and constructs the binding only once both are found. The fields are
 * final, so a binding keeps the views it was created with.
 */
package com.pelbero.obsbot.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.R;

public final class ActivityLoginMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout loginContent;

  @NonNull
  public final FrameLayout loginFly;

  private ActivityLoginMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout loginContent, @NonNull FrameLayout loginFly) {
    this.rootView = rootView;
    this.loginContent = loginContent;
    this.loginFly = loginFly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters here; attaching happens through addView so that bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.activity_login_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.login_content;
      FrameLayout loginContent = ViewBindings.findChildViewById(rootView, id);
      if (loginContent == null) {
        break missingId;
      }

      // login_fly is checked only after login_content is found, so if both are absent the error
      // names login_content.
      id = R.id.login_fly;
      FrameLayout loginFly = ViewBindings.findChildViewById(rootView, id);
      if (loginFly == null) {
        break missingId;
      }

      return new ActivityLoginMainBinding((ConstraintLayout) rootView, loginContent, loginFly);
    }
    // Reached only through a break; the label and this local can share a name because Java keeps
    // labels in a separate namespace. The message reads like "Missing required view with ID:
    // package:id/login_fly".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
