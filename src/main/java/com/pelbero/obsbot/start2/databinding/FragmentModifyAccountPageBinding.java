/*
 * Binds the modify-account page layout to typed view references. inflate builds
 * R.layout.fragment_modify_account_page and passes its root to bind. bind finds eighteen required
 * descendants by ID, in the same order the fields are declared, and stores them with the root in
 * final fields. The first lookup that returns null stops the process with a NullPointerException
 * naming that ID, so a binding is returned only when every field is set. Callers read the views
 * through the public fields and reach the root through getRoot.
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

public final class FragmentModifyAccountPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText accountEdt;

  @NonNull
  public final View accountLine;

  @NonNull
  public final ConstraintLayout boundOrModifyCons;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView contentIv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView deleteAccountIv;

  @NonNull
  public final ImageView deleteVerificationIv;

  @NonNull
  public final TextView modifyAccountTitleTv;

  @NonNull
  public final TextView modifyConfirmTv;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView requestVerificationTv;

  @NonNull
  public final ConstraintLayout showCons;

  @NonNull
  public final EditText verificationEdt;

  @NonNull
  public final TextView verificationHintTv;

  @NonNull
  public final View verificationLine;

  private FragmentModifyAccountPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountEdt, @NonNull View accountLine,
      @NonNull ConstraintLayout boundOrModifyCons, @NonNull TextView confirmTv,
      @NonNull ImageView contentIv, @NonNull TextView contentTv,
      @NonNull ImageView deleteAccountIv, @NonNull ImageView deleteVerificationIv,
      @NonNull TextView modifyAccountTitleTv, @NonNull TextView modifyConfirmTv,
      @NonNull View phoneLine, @NonNull TextView phoneNumberText, @NonNull ImageView quickIv,
      @NonNull TextView requestVerificationTv, @NonNull ConstraintLayout showCons,
      @NonNull EditText verificationEdt, @NonNull TextView verificationHintTv,
      @NonNull View verificationLine) {
    this.rootView = rootView;
    this.accountEdt = accountEdt;
    this.accountLine = accountLine;
    this.boundOrModifyCons = boundOrModifyCons;
    this.confirmTv = confirmTv;
    this.contentIv = contentIv;
    this.contentTv = contentTv;
    this.deleteAccountIv = deleteAccountIv;
    this.deleteVerificationIv = deleteVerificationIv;
    this.modifyAccountTitleTv = modifyAccountTitleTv;
    this.modifyConfirmTv = modifyConfirmTv;
    this.phoneLine = phoneLine;
    this.phoneNumberText = phoneNumberText;
    this.quickIv = quickIv;
    this.requestVerificationTv = requestVerificationTv;
    this.showCons = showCons;
    this.verificationEdt = verificationEdt;
    this.verificationHintTv = verificationHintTv;
    this.verificationLine = verificationLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyAccountPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyAccountPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while false keeps the inflater from attaching. Attachment
    // happens below only on request, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_modify_account_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyAccountPageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the exception below. id is updated
    // before each lookup, so after a break it holds the first missing ID. For example, if
    // account_edt resolves but account_line does not, the message names account_line and the
    // sixteen later lookups are skipped.
    missingId: {
      id = R.id.account_edt;
      EditText accountEdt = ViewBindings.findChildViewById(rootView, id);
      if (accountEdt == null) {
        break missingId;
      }

      id = R.id.account_line;
      View accountLine = ViewBindings.findChildViewById(rootView, id);
      if (accountLine == null) {
        break missingId;
      }

      id = R.id.bound_or_modify_cons;
      ConstraintLayout boundOrModifyCons = ViewBindings.findChildViewById(rootView, id);
      if (boundOrModifyCons == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.content_iv;
      ImageView contentIv = ViewBindings.findChildViewById(rootView, id);
      if (contentIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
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

      id = R.id.modify_account_title_tv;
      TextView modifyAccountTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyAccountTitleTv == null) {
        break missingId;
      }

      id = R.id.modify_confirm_tv;
      TextView modifyConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyConfirmTv == null) {
        break missingId;
      }

      id = R.id.phone_line;
      View phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.phone_number_text;
      TextView phoneNumberText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberText == null) {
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

      id = R.id.show_cons;
      ConstraintLayout showCons = ViewBindings.findChildViewById(rootView, id);
      if (showCons == null) {
        break missingId;
      }

      id = R.id.verification_edt;
      EditText verificationEdt = ViewBindings.findChildViewById(rootView, id);
      if (verificationEdt == null) {
        break missingId;
      }

      id = R.id.verification_hint_tv;
      TextView verificationHintTv = ViewBindings.findChildViewById(rootView, id);
      if (verificationHintTv == null) {
        break missingId;
      }

      id = R.id.verification_line;
      View verificationLine = ViewBindings.findChildViewById(rootView, id);
      if (verificationLine == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several neighbours share a type
      // (TextView, ImageView, View), so swapping two of them would still compile but would bind
      // the wrong views.
      return new FragmentModifyAccountPageBinding((ConstraintLayout) rootView, accountEdt,
          accountLine, boundOrModifyCons, confirmTv, contentIv, contentTv, deleteAccountIv,
          deleteVerificationIv, modifyAccountTitleTv, modifyConfirmTv, phoneLine, phoneNumberText,
          quickIv, requestVerificationTv, showCons, verificationEdt, verificationHintTv,
          verificationLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Runs only after a break. getResourceName turns the saved id into its full package:type/entry
    // name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
