/*
 * Wraps the views of the fragment_modify_password_page layout in one object, with a public final
 * field for each view. Either inflate overload builds the tree from that layout and passes its
 * root to bind. bind finds twelve children by id in a fixed order and passes them, with the root,
 * to the private constructor, or throws if any is absent. Callers that already have the tree can
 * call bind directly. No state is kept beyond the references.
 */
package com.pelbero.obsbot.start2.databinding;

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

import com.pelbero.obsbot.start2.R;

/**
 * Can be obtained only through bind or inflate, since the constructor is private.
 */
public final class FragmentModifyPasswordPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deletePassword1Iv;

  @NonNull
  public final ImageView deletePassword2Iv;

  /**
   * Declared as a TextView, so the lookup in bind fetches it as one; a view of another class under
   * modify_complete_iv fails there with ClassCastException.
   */
  @NonNull
  public final TextView modifyCompleteIv;

  @NonNull
  public final TextView modifyPasswordTitleTv;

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
   * Takes the root and twelve children that have already been checked, and only assigns them.
   */
  private FragmentModifyPasswordPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deletePassword1Iv, @NonNull ImageView deletePassword2Iv,
      @NonNull TextView modifyCompleteIv, @NonNull TextView modifyPasswordTitleTv,
      @NonNull EditText password1Edt, @NonNull View password1EdtLine,
      @NonNull ImageView password1EncryptionIv, @NonNull EditText password2Edt,
      @NonNull View password2EdtLine, @NonNull ImageView password2EncryptionIv,
      @NonNull TextView passwordRuleTv, @NonNull ImageView quickIv) {
    this.rootView = rootView;
    this.deletePassword1Iv = deletePassword1Iv;
    this.deletePassword2Iv = deletePassword2Iv;
    this.modifyCompleteIv = modifyCompleteIv;
    this.modifyPasswordTitleTv = modifyPasswordTitleTv;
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

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is not added to
   * any view group.
   */
  @NonNull
  public static FragmentModifyPasswordPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyPasswordPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only to shape the root's layout parameters; attaching stays
    // separate, so a false attachToParent never adds the root.
    View root = inflater.inflate(R.layout.fragment_modify_password_page, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but this call needs it to be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout: a ConstraintLayout with all twelve ids below it.
   */
  @NonNull
  public static FragmentModifyPasswordPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check breaks here with id unchanged, so the code after the block knows which
    // view was missing; later lookups are skipped.
    missingId: {
      id = R.id.delete_password_1_iv;
      // findChildViewById looks below rootView, not at rootView itself.
      ImageView deletePassword1Iv = ViewBindings.findChildViewById(rootView, id);
      if (deletePassword1Iv == null) {
        break missingId;
      }

      id = R.id.delete_password_2_iv;
      ImageView deletePassword2Iv = ViewBindings.findChildViewById(rootView, id);
      if (deletePassword2Iv == null) {
        break missingId;
      }

      id = R.id.modify_complete_iv;
      TextView modifyCompleteIv = ViewBindings.findChildViewById(rootView, id);
      if (modifyCompleteIv == null) {
        break missingId;
      }

      id = R.id.modify_password_title_tv;
      TextView modifyPasswordTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyPasswordTitleTv == null) {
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

      // Reached only after every lookup returned non-null.
      return new FragmentModifyPasswordPageBinding((ConstraintLayout) rootView, deletePassword1Iv,
          deletePassword2Iv, modifyCompleteIv, modifyPasswordTitleTv, password1Edt, password1EdtLine,
          password1EncryptionIv, password2Edt, password2EdtLine, password2EncryptionIv,
          passwordRuleTv, quickIv);
    }
    // Example: with quick_iv absent and the other eleven present, id equals R.id.quick_iv here and
    // the exception message names it in package:id/quick_iv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
