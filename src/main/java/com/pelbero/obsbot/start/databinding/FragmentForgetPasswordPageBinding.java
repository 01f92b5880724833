/*
 * Keeps the views of the fragment_forget_password_page layout in final fields, so the code driving
 * that screen reads them directly. Both inflate overloads lead into bind, which checks eleven ids
 * in field order and casts each hit to its field type. bind calls the private constructor only
 * when all eleven are present. A layout missing one of them makes bind throw a
 * NullPointerException carrying that view's resource name.
 */
package com.pelbero.obsbot.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.R;

public final class FragmentForgetPasswordPageBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the argument given to bind, which requires it to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmVerificationTv;

  @NonNull
  public final ImageView deleteAccountIv;

  @NonNull
  public final ImageView deleteVerificationIv;

  @NonNull
  public final TextView forgetTitleTv;

  /**
   * Typed as EditText, so bind throws ClassCastException if the view with id phone_number is of
   * any other class.
   */
  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final View phoneNumberLine;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView requestVerificationTv;

  @NonNull
  public final TextView switchVerificationTypeTv;

  @NonNull
  public final EditText verificationEdt;

  @NonNull
  public final View verificationLine;

  /**
   * Private, so only bind calls it, and only after all eleven lookups succeeded.
   */
  private FragmentForgetPasswordPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmVerificationTv, @NonNull ImageView deleteAccountIv,
      @NonNull ImageView deleteVerificationIv, @NonNull TextView forgetTitleTv,
      @NonNull EditText phoneNumber, @NonNull View phoneNumberLine, @NonNull ImageView quickIv,
      @NonNull TextView requestVerificationTv, @NonNull TextView switchVerificationTypeTv,
      @NonNull EditText verificationEdt, @NonNull View verificationLine) {
    this.rootView = rootView;
    this.confirmVerificationTv = confirmVerificationTv;
    this.deleteAccountIv = deleteAccountIv;
    this.deleteVerificationIv = deleteVerificationIv;
    this.forgetTitleTv = forgetTitleTv;
    this.phoneNumber = phoneNumber;
    this.phoneNumberLine = phoneNumberLine;
    this.quickIv = quickIv;
    this.requestVerificationTv = requestVerificationTv;
    this.switchVerificationTypeTv = switchVerificationTypeTv;
    this.verificationEdt = verificationEdt;
    this.verificationLine = verificationLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static FragmentForgetPasswordPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForgetPasswordPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root rather than the parent, while a
    // non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_forget_password_page, parent, false);
    // addView is called directly on parent, so passing true together with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgetPasswordPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and the first miss ends the block. If delete_account_iv and
    // verification_line are both absent, only delete_account_iv is reported, because id is
    // overwritten no further.
    missingId: {
      id = R.id.confirm_verification_tv;
      TextView confirmVerificationTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmVerificationTv == null) {
        break missingId;
      }

      id = R.id.delete_account_iv;
      ImageView deleteAccountIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountIv == null) {
        break missingId;
      }

      id = R.id.delete_verification_iv;
      ImageView deleteVerificationIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteVerificationIv == null) {
        break missingId;
      }

      id = R.id.forget_title_tv;
      TextView forgetTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitleTv == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_line;
      View phoneNumberLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberLine == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.request_verification_tv;
      TextView requestVerificationTv = ViewBindings.findChildViewById(rootView, id);
      if (requestVerificationTv == null) {
        break missingId;
      }

      id = R.id.switch_verification_type_tv;
      TextView switchVerificationTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (switchVerificationTypeTv == null) {
        break missingId;
      }

      id = R.id.verification_edt;
      EditText verificationEdt = ViewBindings.findChildViewById(rootView, id);
      if (verificationEdt == null) {
        break missingId;
      }

      id = R.id.verification_line;
      View verificationLine = ViewBindings.findChildViewById(rootView, id);
      if (verificationLine == null) {
        break missingId;
      }

      // Reached only once all eleven views were found. The cast fails with ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new FragmentForgetPasswordPageBinding((ConstraintLayout) rootView,
          confirmVerificationTv, deleteAccountIv, deleteVerificationIv, forgetTitleTv, phoneNumber,
          phoneNumberLine, quickIv, requestVerificationTv, switchVerificationTypeTv, verificationEdt,
          verificationLine);
    }
    // Converts the id held at the break into a readable name such as one ending in
    // ":id/phone_number". An id unknown to these resources throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time, so no binding with a null field is ever handed out.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
