/*
 * Binds the login-off completion screen layout to typed view references. inflate builds
 * R.layout.fragment_loginoff_complete and passes its root to bind. bind looks up five required
 * descendants by ID and stores them, with the root, in final fields. A missing view ends in a
 * NullPointerException, so callers never receive a binding that is only partly filled.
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

public final class FragmentLoginoffCompleteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final TextView loginOffDescContentTv;

  @NonNull
  public final TextView loginOffDescTv;

  @NonNull
  public final TextView titleTv;

  private FragmentLoginoffCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmBtn, @NonNull ImageView coverIv,
      @NonNull TextView loginOffDescContentTv, @NonNull TextView loginOffDescTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.coverIv = coverIv;
    this.loginOffDescContentTv = loginOffDescContentTv;
    this.loginOffDescTv = loginOffDescTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginoffCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginoffCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent lets it take layout params from that parent, while the fixed
    // false keeps the root unattached. Attaching happens only below, and attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_loginoff_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginoffCompleteBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view.
    // For example, if confirm_btn resolves but cover_iv does not, the exception names cover_iv and
    // the later lookups never run.
    missingId: {
      id = R.id.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.cover_iv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.login_off_desc_content_tv;
      TextView loginOffDescContentTv = ViewBindings.findChildViewById(rootView, id);
      if (loginOffDescContentTv == null) {
        break missingId;
      }

      id = R.id.login_off_desc_tv;
      TextView loginOffDescTv = ViewBindings.findChildViewById(rootView, id);
      if (loginOffDescTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new FragmentLoginoffCompleteBinding((ConstraintLayout) rootView, confirmBtn, coverIv,
          loginOffDescContentTv, loginOffDescTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. getResourceName gives the full package:type/entry name, which
    // the message appends.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
