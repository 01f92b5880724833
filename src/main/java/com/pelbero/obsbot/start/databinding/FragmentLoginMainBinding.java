/*
 * Wraps the views of the fragment_login_main layout in one object: twenty-three required child
 * views and the ConstraintLayout root become fields. Either inflate overload builds the view tree
 * from the layout resource and passes it to bind. bind looks up each required id in a fixed order
 * and hands all results to the private constructor. bind also accepts a tree that was already
 * inflated. A missing view, or a root that is not a ConstraintLayout, fails inside bind, so no
 * instance ever exists with a null field.
 */
package com.pelbero.obsbot.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.R;

public final class FragmentLoginMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as ConstraintLayout because bind casts the given root to that
   * class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contractHeadTv;

  @NonNull
  public final CheckBox contractRbt;

  @NonNull
  public final ImageView deleteAccountIv;

  @NonNull
  public final ImageView deletePasswordIv;

  @NonNull
  public final ImageView hideOrShowPasswordIv;

  @NonNull
  public final ImageView ivEmail;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivWechat;

  @NonNull
  public final TextView loginInTv;

  @NonNull
  public final TextView loginTipTv;

  @NonNull
  public final TextView loginTitleTv;

  /**
   * Plain View fields such as passwordLine are bound with no narrower type, so callers get only
   * View methods unless they cast.
   */
  @NonNull
  public final View passwordLine;

  @NonNull
  public final EditText passwordOrVerificationEdt;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final EditText phoneOrEmailEdt;

  @NonNull
  public final View phoneOrEmailLine;

  @NonNull
  public final TextView phoneText;

  /**
   * A ConstraintLayout Placeholder rather than a regular widget, yet it is looked up and required
   * like every other id.
   */
  @NonNull
  public final Placeholder placeholder;

  @NonNull
  public final TextView requestVerificationOrForgetPasswordTv;

  @NonNull
  public final TextView switchPasswordTv;

  @NonNull
  public final TextView thirdLogin;

  /**
   * Private, so bind is the only way to make an instance, and every argument has passed its null
   * check before it arrives here. The constructor only stores references.
   */
  private FragmentLoginMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contractHeadTv, @NonNull CheckBox contractRbt,
      @NonNull ImageView deleteAccountIv, @NonNull ImageView deletePasswordIv,
      @NonNull ImageView hideOrShowPasswordIv, @NonNull ImageView ivEmail,
      @NonNull ImageView ivFacebook, @NonNull ImageView ivGoogle, @NonNull ImageView ivPhone,
      @NonNull ImageView ivWechat, @NonNull TextView loginInTv, @NonNull TextView loginTipTv,
      @NonNull TextView loginTitleTv, @NonNull View passwordLine,
      @NonNull EditText passwordOrVerificationEdt, @NonNull View phoneLine,
      @NonNull EditText phoneOrEmailEdt, @NonNull View phoneOrEmailLine,
      @NonNull TextView phoneText, @NonNull Placeholder placeholder,
      @NonNull TextView requestVerificationOrForgetPasswordTv,
      @NonNull TextView switchPasswordTv, @NonNull TextView thirdLogin) {
    this.rootView = rootView;
    this.contractHeadTv = contractHeadTv;
    this.contractRbt = contractRbt;
    this.deleteAccountIv = deleteAccountIv;
    this.deletePasswordIv = deletePasswordIv;
    this.hideOrShowPasswordIv = hideOrShowPasswordIv;
    this.ivEmail = ivEmail;
    this.ivFacebook = ivFacebook;
    this.ivGoogle = ivGoogle;
    this.ivPhone = ivPhone;
    this.ivWechat = ivWechat;
    this.loginInTv = loginInTv;
    this.loginTipTv = loginTipTv;
    this.loginTitleTv = loginTitleTv;
    this.passwordLine = passwordLine;
    this.passwordOrVerificationEdt = passwordOrVerificationEdt;
    this.phoneLine = phoneLine;
    this.phoneOrEmailEdt = phoneOrEmailEdt;
    this.phoneOrEmailLine = phoneOrEmailLine;
    this.phoneText = phoneText;
    this.placeholder = placeholder;
    this.requestVerificationOrForgetPasswordTv = requestVerificationOrForgetPasswordTv;
    this.switchPasswordTv = switchPasswordTv;
    this.thirdLogin = thirdLogin;
  }

  /**
   * Returns the root that bind received, so getRoot and every field come from the same view tree.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, exactly as inflate(inflater, null, false) does, so
   * the root gets no layout params from a container.
   */
  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true. The parent is passed
    // only so the inflater can build matching layout params. Attaching is done by hand below so
    // that inflate returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_login_main, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root is attached. If an id is missing, bind still throws, and the
    // root stays added to the parent.
    return bind(root);
  }

  /**
   * Checks the ids one at a time in the order below and stops at the first one not found. When
   * several views are missing, only the first in this order is reported. Each null check breaks
   * out of the labeled block to the shared error code after it. The return inside the block is
   * reached only when all twenty-three lookups succeed.
   */
  @NonNull
  public static FragmentLoginMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.contract_head_tv;
      TextView contractHeadTv = ViewBindings.findChildViewById(rootView, id);
      if (contractHeadTv == null) {
        break missingId;
      }

      // For example, if contract_head_tv is found but contract_rbt is not, id holds
      // R.id.contract_rbt when the block is left, and the exception names that id. Later ids such
      // as delete_account_iv are never checked.
      id = R.id.contract_rbt;
      CheckBox contractRbt = ViewBindings.findChildViewById(rootView, id);
      if (contractRbt == null) {
        break missingId;
      }

      id = R.id.delete_account_iv;
      ImageView deleteAccountIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountIv == null) {
        break missingId;
      }

      id = R.id.delete_password_iv;
      ImageView deletePasswordIv = ViewBindings.findChildViewById(rootView, id);
      if (deletePasswordIv == null) {
        break missingId;
      }

      id = R.id.hide_or_show_password_iv;
      ImageView hideOrShowPasswordIv = ViewBindings.findChildViewById(rootView, id);
      if (hideOrShowPasswordIv == null) {
        break missingId;
      }

      id = R.id.iv_email;
      ImageView ivEmail = ViewBindings.findChildViewById(rootView, id);
      if (ivEmail == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_google;
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_wechat;
      ImageView ivWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivWechat == null) {
        break missingId;
      }

      id = R.id.login_in_tv;
      TextView loginInTv = ViewBindings.findChildViewById(rootView, id);
      if (loginInTv == null) {
        break missingId;
      }

      id = R.id.login_tip_tv;
      TextView loginTipTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTipTv == null) {
        break missingId;
      }

      id = R.id.login_title_tv;
      TextView loginTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTitleTv == null) {
        break missingId;
      }

      id = R.id.password_line;
      View passwordLine = ViewBindings.findChildViewById(rootView, id);
      if (passwordLine == null) {
        break missingId;
      }

      id = R.id.password_or_verification_edt;
      EditText passwordOrVerificationEdt = ViewBindings.findChildViewById(rootView, id);
      if (passwordOrVerificationEdt == null) {
        break missingId;
      }

      id = R.id.phone_line;
      View phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.phone_or_email_edt;
      EditText phoneOrEmailEdt = ViewBindings.findChildViewById(rootView, id);
      if (phoneOrEmailEdt == null) {
        break missingId;
      }

      id = R.id.phone_or_email_line;
      View phoneOrEmailLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneOrEmailLine == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.placeholder;
      Placeholder placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.request_verification_or_forget_password_tv;
      TextView requestVerificationOrForgetPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (requestVerificationOrForgetPasswordTv == null) {
        break missingId;
      }

      id = R.id.switch_password_tv;
      TextView switchPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (switchPasswordTv == null) {
        break missingId;
      }

      id = R.id.third_login;
      TextView thirdLogin = ViewBindings.findChildViewById(rootView, id);
      if (thirdLogin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // every child id was found.
      return new FragmentLoginMainBinding((ConstraintLayout) rootView, contractHeadTv, contractRbt,
          deleteAccountIv, deletePasswordIv, hideOrShowPasswordIv, ivEmail, ivFacebook, ivGoogle,
          ivPhone, ivWechat, loginInTv, loginTipTv, loginTitleTv, passwordLine,
          passwordOrVerificationEdt, phoneLine, phoneOrEmailEdt, phoneOrEmailLine, phoneText,
          placeholder, requestVerificationOrForgetPasswordTv, switchPasswordTv, thirdLogin);
    }
    // Reached only through a break, so id is the id whose lookup returned null. getResourceName
    // turns it into the package:type/entry form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field, which keeps the @NonNull
    // declarations on every field true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
