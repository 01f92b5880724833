/*
 * Exposes seven views of the fragment_add_live_platform_page layout as final fields, so fragment
 * code can reach the title area, the quit icon and the email and tip texts without searching for
 * them. The inflate overloads differ only in whether a parent and an attach flag are given; both
 * inflate the same layout and delegate to bind. bind checks each required view in field order and
 * throws a NullPointerException naming the first absent id. Otherwise it returns the binding
 * around the root, which must be a ConstraintLayout.
 */
package com.pelbero.obsbot.start.databinding;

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

import com.pelbero.obsbot.start.R;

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
   * titleArea is typed as a plain View, so any view class in the layout with that id satisfies the
   * lookup.
   */
  @NonNull
  public final View titleArea;

  @NonNull
  public final TextView titleTv;

  private FragmentAddLivePlatformPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTipEmailTv, @NonNull TextView contentTipTv, @NonNull TextView emailTv,
      @NonNull ImageView quitIv, @NonNull TextView sendEmailTv, @NonNull View titleArea,
      @NonNull TextView titleTv) {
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

  @NonNull
  public static FragmentAddLivePlatformPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddLivePlatformPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attach stays false. The addView below performs
    // attachment, so bind always sees the page root.
    View root = inflater.inflate(R.layout.fragment_add_live_platform_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddLivePlatformPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Order: content_tip_email_tv, content_tip_tv, email_tv, quit_iv, send_email_tv, title_area,
    // title_tv. With several views absent, only the earliest one in this list is reported.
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

      // This lookup only checks that a view exists; it does not restrict its class.
      id = R.id.title_area;
      View titleArea = ViewBindings.findChildViewById(rootView, id);
      if (titleArea == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The constructor is private, so bind is the only way an instance with these references is
      // created.
      return new FragmentAddLivePlatformPageBinding((ConstraintLayout) rootView, contentTipEmailTv,
          contentTipTv, emailTv, quitIv, sendEmailTv, titleArea, titleTv);
    }
    // getResourceName converts the failed id into its name, so the message points at the layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
