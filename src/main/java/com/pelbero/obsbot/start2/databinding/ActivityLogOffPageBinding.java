/*
 * Holds direct, typed references to the views of the log-off page layout, so callers reach them
 * without repeated id lookups. Callers get an instance through inflate, which inflates the layout
 * resource and passes the root to bind, or through bind alone on a tree inflated elsewhere. bind
 * resolves each child by id and hands the results to the private constructor, so a returned
 * binding has no null field. If a view is absent, no binding is returned and an exception naming
 * that id is thrown instead.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class ActivityLogOffPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeHintTv;

  @NonNull
  public final TextView contractContentTv;

  @NonNull
  public final TextView contractDescTv;

  @NonNull
  public final CheckBox contractRbt;

  @NonNull
  public final FrameLayout logOffCompletePage;

  @NonNull
  public final FrameLayout logOffHandlePage;

  @NonNull
  public final TextView logOffHintTv;

  @NonNull
  public final FrameLayout logOffResourcesPage;

  @NonNull
  public final TextView loginOffTv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private so that only bind can build an instance, and bind calls it only after every argument
   * has passed its null check.
   */
  private ActivityLogOffPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreeHintTv,
      @NonNull TextView contractContentTv, @NonNull TextView contractDescTv,
      @NonNull CheckBox contractRbt, @NonNull FrameLayout logOffCompletePage,
      @NonNull FrameLayout logOffHandlePage, @NonNull TextView logOffHintTv,
      @NonNull FrameLayout logOffResourcesPage, @NonNull TextView loginOffTv,
      @NonNull ImageView quickIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.agreeHintTv = agreeHintTv;
    this.contractContentTv = contractContentTv;
    this.contractDescTv = contractDescTv;
    this.contractRbt = contractRbt;
    this.logOffCompletePage = logOffCompletePage;
    this.logOffHandlePage = logOffHandlePage;
    this.logOffHintTv = logOffHintTv;
    this.logOffResourcesPage = logOffResourcesPage;
    this.loginOffTv = loginOffTv;
    this.quickIv = quickIv;
    this.titleTv = titleTv;
  }

  /**
   * Narrows the View that ViewBinding requires to ConstraintLayout, the type bind cast the root
   * to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogOffPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the inflater has no parent to build the root's
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogOffPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to that
    // parent, while the attach decision stays with the lines below. If attachToParent is true and
    // parent is null, the addView call fails with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_log_off_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing, the root is already added to parent
    // when the exception propagates.
    return bind(root);
  }

  @NonNull
  public static ActivityLogOffPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each lookup that returns null breaks to the shared error path after this block. Only the
    // fully successful path returns from inside it.
    missingId: {
      id = R.id.agree_hint_tv;
      TextView agreeHintTv = ViewBindings.findChildViewById(rootView, id);
      if (agreeHintTv == null) {
        break missingId;
      }

      id = R.id.contract_content_tv;
      TextView contractContentTv = ViewBindings.findChildViewById(rootView, id);
      if (contractContentTv == null) {
        break missingId;
      }

      id = R.id.contract_desc_tv;
      TextView contractDescTv = ViewBindings.findChildViewById(rootView, id);
      if (contractDescTv == null) {
        break missingId;
      }

      id = R.id.contract_rbt;
      CheckBox contractRbt = ViewBindings.findChildViewById(rootView, id);
      if (contractRbt == null) {
        break missingId;
      }

      id = R.id.log_off_complete_page;
      FrameLayout logOffCompletePage = ViewBindings.findChildViewById(rootView, id);
      if (logOffCompletePage == null) {
        break missingId;
      }

      id = R.id.log_off_handle_page;
      FrameLayout logOffHandlePage = ViewBindings.findChildViewById(rootView, id);
      if (logOffHandlePage == null) {
        break missingId;
      }

      id = R.id.log_off_hint_tv;
      TextView logOffHintTv = ViewBindings.findChildViewById(rootView, id);
      if (logOffHintTv == null) {
        break missingId;
      }

      id = R.id.log_off_resources_page;
      FrameLayout logOffResourcesPage = ViewBindings.findChildViewById(rootView, id);
      if (logOffResourcesPage == null) {
        break missingId;
      }

      id = R.id.login_off_tv;
      TextView loginOffTv = ViewBindings.findChildViewById(rootView, id);
      if (loginOffTv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Any other root type
      // throws ClassCastException here, after all lookups have succeeded.
      return new ActivityLogOffPageBinding((ConstraintLayout) rootView, agreeHintTv,
          contractContentTv, contractDescTv, contractRbt, logOffCompletePage, logOffHandlePage,
          logOffHintTv, logOffResourcesPage, loginOffTv, quickIv, titleTv);
    }
    // Reached only through a break, so id holds the first lookup that failed. For example, if
    // contract_rbt is absent, the three text views before it were found and the message carries
    // contract_rbt's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of bind and both inflate methods unless a
    // caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
