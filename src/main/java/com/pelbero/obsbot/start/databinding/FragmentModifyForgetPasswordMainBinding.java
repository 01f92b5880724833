/*
 * Binds the fragment_modify_forget_password_main layout: the twelve child views it needs, plus its
 * ConstraintLayout root, become public final fields of one object. The inflate overloads create
 * the tree and pass it to bind. bind searches for each id in a fixed order and calls the private
 * constructor only when all of them are present; otherwise it throws, naming the first missing id.
 * The two password inputs come as parallel sets of an edit field, a line view and an icon, and
 * each member is looked up separately, so one missing member is reported on its own.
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

public final class FragmentModifyForgetPasswordMainBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root it receives. getRoot hands back this
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView confirmModifyPasswordTv;

  @NonNull
  public final ImageView deletePassword1Iv;

  @NonNull
  public final ImageView deletePassword2Iv;

  @NonNull
  public final TextView forgetTitleTv;

  /**
   * password1Edt and password2Edt are independent fields, and nothing in this class links or
   * compares their contents.
   */
  @NonNull
  public final EditText password1Edt;

  @NonNull
  public final View password1EdtLine;

  @NonNull
  public final ImageView password1EncryptionIv;

  @NonNull
  public final EditText password2Edt;

  @NonNull
  public final View password2EdtLine;

  @NonNull
  public final ImageView password2EncryptionIv;

  @NonNull
  public final TextView passwordRuleTv;

  @NonNull
  public final ImageView quickIv;

  /**
   * Only bind calls this, after every lookup has returned non-null. The constructor stores the
   * references and does no checking of its own.
   */
  private FragmentModifyForgetPasswordMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmModifyPasswordTv, @NonNull ImageView deletePassword1Iv,
      @NonNull ImageView deletePassword2Iv, @NonNull TextView forgetTitleTv,
      @NonNull EditText password1Edt, @NonNull View password1EdtLine,
      @NonNull ImageView password1EncryptionIv, @NonNull EditText password2Edt,
      @NonNull View password2EdtLine, @NonNull ImageView password2EncryptionIv,
      @NonNull TextView passwordRuleTv, @NonNull ImageView quickIv) {
    this.rootView = rootView;
    this.confirmModifyPasswordTv = confirmModifyPasswordTv;
    this.deletePassword1Iv = deletePassword1Iv;
    this.deletePassword2Iv = deletePassword2Iv;
    this.forgetTitleTv = forgetTitleTv;
    this.password1Edt = password1Edt;
    this.password1EdtLine = password1EdtLine;
    this.password1EncryptionIv = password1EncryptionIv;
    this.password2Edt = password2Edt;
    this.password2EdtLine = password2EdtLine;
    this.password2EncryptionIv = password2EncryptionIv;
    this.passwordRuleTv = passwordRuleTv;
    this.quickIv = quickIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyForgetPasswordMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created with no container and attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyForgetPasswordMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root, not the parent. A
    // non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_modify_forget_password_main, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds a tree that was already inflated, such as a fragment's existing view. It does no
   * inflation and adds nothing to any parent. The lookups stop at the first missing id.
   */
  @NonNull
  public static FragmentModifyForgetPasswordMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.confirm_modify_password_tv;
      TextView confirmModifyPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmModifyPasswordTv == null) {
        break missingId;
      }

      id = R.id.delete_password_1_iv;
      ImageView deletePassword1Iv = ViewBindings.findChildViewById(rootView, id);
      if (deletePassword1Iv == null) {
        break missingId;
      }

      id = R.id.delete_password_2_iv;
      ImageView deletePassword2Iv = ViewBindings.findChildViewById(rootView, id);
      if (deletePassword2Iv == null) {
        break missingId;
      }

      // For example, if forget_title_tv is absent while the three ids before it exist, the break
      // leaves id equal to R.id.forget_title_tv, and that name appears in the exception.
      id = R.id.forget_title_tv;
      TextView forgetTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitleTv == null) {
        break missingId;
      }

      id = R.id.password_1_edt;
      EditText password1Edt = ViewBindings.findChildViewById(rootView, id);
      if (password1Edt == null) {
        break missingId;
      }

      id = R.id.password_1_edt_line;
      View password1EdtLine = ViewBindings.findChildViewById(rootView, id);
      if (password1EdtLine == null) {
        break missingId;
      }

      id = R.id.password_1_encryption_iv;
      ImageView password1EncryptionIv = ViewBindings.findChildViewById(rootView, id);
      if (password1EncryptionIv == null) {
        break missingId;
      }

      id = R.id.password_2_edt;
      EditText password2Edt = ViewBindings.findChildViewById(rootView, id);
      if (password2Edt == null) {
        break missingId;
      }

      id = R.id.password_2_edt_line;
      View password2EdtLine = ViewBindings.findChildViewById(rootView, id);
      if (password2EdtLine == null) {
        break missingId;
      }

      id = R.id.password_2_encryption_iv;
      ImageView password2EncryptionIv = ViewBindings.findChildViewById(rootView, id);
      if (password2EncryptionIv == null) {
        break missingId;
      }

      id = R.id.password_rule_tv;
      TextView passwordRuleTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordRuleTv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root of another class, even though all twelve
      // lookups passed.
      return new FragmentModifyForgetPasswordMainBinding((ConstraintLayout) rootView,
          confirmModifyPasswordTv, deletePassword1Iv, deletePassword2Iv, forgetTitleTv, password1Edt,
          password1EdtLine, password1EncryptionIv, password2Edt, password2EdtLine,
          password2EncryptionIv, passwordRuleTv, quickIv);
    }
    // Reachable only by a break, so id holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
