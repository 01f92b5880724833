/*
 * Gives typed access to the seven views of the fragment_add_live_platform_page layout under a
 * ConstraintLayout root: six text or image views, plus titleArea kept as a plain View. inflate
 * creates the layout detached, adds it to the parent only when asked, and passes the root to bind.
 * bind looks the ids up in a fixed order and either returns a fully populated binding or throws
 * naming the first missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentAddLivePlatformPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTipEmailTv;

  @NonNull
  public final TextView contentTipTv;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final ImageView quitIv;

  @NonNull
  public final TextView sendEmailTv;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View titleArea;

  @NonNull
  public final TextView titleTv;

  private FragmentAddLivePlatformPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTipEmailTv, @NonNull TextView contentTipTv,
      @NonNull TextView emailTv, @NonNull ImageView quitIv, @NonNull TextView sendEmailTv,
      @NonNull View titleArea, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentTipEmailTv = contentTipEmailTv;
    this.contentTipTv = contentTipTv;
    this.emailTv = emailTv;
    this.quitIv = quitIv;
    this.sendEmailTv = sendEmailTv;
    this.titleArea = titleArea;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form for when no parent is known: the inflater then applies no layout params
   * from a parent, and nothing is attached.
   */
  @NonNull
  public static FragmentAddLivePlatformPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddLivePlatformPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_add_live_platform_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddLivePlatformPageBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.content_tip_email_tv;
      TextView contentTipEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTipEmailTv == null) {
        break missingId;
      }

      id = R.id.content_tip_tv;
      TextView contentTipTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTipTv == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.quit_iv;
      ImageView quitIv = ViewBindings.findChildViewById(rootView, id);
      if (quitIv == null) {
        break missingId;
      }

      id = R.id.send_email_tv;
      TextView sendEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailTv == null) {
        break missingId;
      }

      id = R.id.title_area;
      // Because titleArea is declared as View, this lookup succeeds for any view type with that
      // id; only its absence breaks out.
      View titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Every argument here is non-null, since each lookup above breaks out on null before
      // reaching this return.
      return new FragmentAddLivePlatformPageBinding((ConstraintLayout) rootView, contentTipEmailTv,
          contentTipTv, emailTv, quitIv, sendEmailTv, titleArea, titleTv);
    }
    // Resolving the id to its resource name makes the message readable; for example, it gives the
    // entry for send_email_tv when the first four lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
