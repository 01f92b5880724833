/*
 * Gives typed access to the views of the fragment_input_password_main layout, which has two
 * password entries, each with its own helper views. Both inflate overloads feed bind, which
 * resolves twelve ids in field order, casting each to its field's type. Only when every lookup
 * succeeds does bind call the private constructor, so a built instance never holds null. The first
 * absent id is reported through a NullPointerException with its resource name.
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

public final class FragmentInputPasswordMainBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout to fill this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deletePassword1Iv;

  @NonNull
  public final ImageView deletePassword2Iv;

  /**
   * Each of the two password entries has an EditText, a line View, an encryption ImageView and a
   * delete ImageView. bind requires both full sets.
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
   * Declared as TextView, so bind accepts any TextView at register_iv and throws
   * ClassCastException if that view is an ImageView.
   */
  @NonNull
  public final TextView registerIv;

  @NonNull
  public final TextView registerTitleTv;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentInputPasswordMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deletePassword1Iv, @NonNull ImageView deletePassword2Iv,
      @NonNull EditText password1Edt, @NonNull View password1EdtLine,
      @NonNull ImageView password1EncryptionIv, @NonNull EditText password2Edt,
      @NonNull View password2EdtLine, @NonNull ImageView password2EncryptionIv,
      @NonNull TextView passwordRuleTv, @NonNull ImageView quickIv, @NonNull TextView registerIv,
      @NonNull TextView registerTitleTv) {
    this.rootView = rootView;
    this.deletePassword1Iv = deletePassword1Iv;
    this.deletePassword2Iv = deletePassword2Iv;
    this.password1Edt = password1Edt;
    this.password1EdtLine = password1EdtLine;
    this.password1EncryptionIv = password1EncryptionIv;
    this.password2Edt = password2Edt;
    this.password2EdtLine = password2EdtLine;
    this.password2EncryptionIv = password2EncryptionIv;
    this.passwordRuleTv = passwordRuleTv;
    this.quickIv = quickIv;
    this.registerIv = registerIv;
    this.registerTitleTv = registerTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputPasswordMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInputPasswordMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout root and not the parent. A
    // non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_input_password_main, parent, false);
    // Attaching is done here instead, which requires a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already-inflated view tree. Each local's declared type casts its lookup result, so a
   * class mismatch throws ClassCastException before the missing-id path can be reached.
   */
  @NonNull
  public static FragmentInputPasswordMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // If password_1_edt and register_title_tv are both absent, the block is left at
    // password_1_edt, and that is the only name in the message.
    missingId: {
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

      id = R.id.register_iv;
      TextView registerIv = ViewBindings.findChildViewById(rootView, id);
      if (registerIv == null) {
        break missingId;
      }

      id = R.id.register_title_tv;
      TextView registerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (registerTitleTv == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned a view. The cast throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new FragmentInputPasswordMainBinding((ConstraintLayout) rootView, deletePassword1Iv,
          deletePassword2Iv, password1Edt, password1EdtLine, password1EncryptionIv, password2Edt,
          password2EdtLine, password2EncryptionIv, passwordRuleTv, quickIv, registerIv,
          registerTitleTv);
    }
    // Maps the last id tried to its resource name, such as one ending in ":id/password_rule_tv".
    // getResourceName throws Resources.NotFoundException for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces when bind runs, rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
