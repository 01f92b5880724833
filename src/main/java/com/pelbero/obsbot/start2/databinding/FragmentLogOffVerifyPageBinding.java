/*
 * Binds fourteen child views of the fragment_log_off_verify_page layout to final typed fields.
 * Either inflate overload inflates the layout and then calls bind, which resolves the ids one at a
 * time in a fixed order and builds the binding only when all fourteen are present. Three of the
 * fields are typed as plain View, so those ids accept any view class, while the others must match
 * their declared widget types. A missing view ends the lookups and is thrown as a
 * NullPointerException naming it.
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

public final class FragmentLogOffVerifyPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText accountEdt;

  @NonNull
  public final View accountLine;

  @NonNull
  public final TextView accountVerifyTv;

  @NonNull
  public final TextView bindAccountTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView deleteVerificationCodeIv;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView requestVerificationTv;

  @NonNull
  public final TextView switchCheckTypeTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final EditText verificationEdt;

  @NonNull
  public final View verificationLine;

  /**
   * Private so every instance comes from bind, where each of the fourteen arguments has already
   * been null-checked.
   */
  private FragmentLogOffVerifyPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountEdt, @NonNull View accountLine, @NonNull TextView accountVerifyTv,
      @NonNull TextView bindAccountTv, @NonNull TextView confirmTv,
      @NonNull ImageView deleteVerificationCodeIv, @NonNull View phoneLine,
      @NonNull TextView phoneNumberText, @NonNull ImageView quickIv,
      @NonNull TextView requestVerificationTv, @NonNull TextView switchCheckTypeTv,
      @NonNull TextView titleTv, @NonNull EditText verificationEdt,
      @NonNull View verificationLine) {
    this.rootView = rootView;
    this.accountEdt = accountEdt;
    this.accountLine = accountLine;
    this.accountVerifyTv = accountVerifyTv;
    this.bindAccountTv = bindAccountTv;
    this.confirmTv = confirmTv;
    this.deleteVerificationCodeIv = deleteVerificationCodeIv;
    this.phoneLine = phoneLine;
    this.phoneNumberText = phoneNumberText;
    this.quickIv = quickIv;
    this.requestVerificationTv = requestVerificationTv;
    this.switchCheckTypeTv = switchCheckTypeTv;
    this.titleTv = titleTv;
    this.verificationEdt = verificationEdt;
    this.verificationLine = verificationLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogOffVerifyPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogOffVerifyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; parent only supplies layout params, and addView
    // below attaches the root, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_log_off_verify_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogOffVerifyPageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: if account_edt and account_line resolve but account_verify_tv does not, id holds
    // R.id.account_verify_tv at the break, the message names it, and the eleven later ids are not
    // searched.
    missingId: {
      id = R.id.account_edt;
      EditText accountEdt = ViewBindings.findChildViewById(rootView, id);
      if (accountEdt == null) {
        break missingId;
      }

      id = R.id.account_line;
      // Declared as plain View, so this lookup succeeds for any view class with this id; only a
      // missing view stops it.
      View accountLine = ViewBindings.findChildViewById(rootView, id);
      if (accountLine == null) {
        break missingId;
      }

      id = R.id.account_verify_tv;
      TextView accountVerifyTv = ViewBindings.findChildViewById(rootView, id);
      if (accountVerifyTv == null) {
        break missingId;
      }

      id = R.id.bindAccount_tv;
      TextView bindAccountTv = ViewBindings.findChildViewById(rootView, id);
      // The id mixes camel case and underscores, so it is written as R.id.bindAccount_tv while the
      // field is bindAccountTv.
      if (bindAccountTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.delete_verification_code_iv;
      ImageView deleteVerificationCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteVerificationCodeIv == null) {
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
      // R.id.quick_iv and R.id.title_tv are also looked up by the other page bindings; the search
      // starts at this rootView, so only views inside this layout are returned.
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.request_verification_tv;
      TextView requestVerificationTv = ViewBindings.findChildViewById(rootView, id);
      if (requestVerificationTv == null) {
        break missingId;
      }

      id = R.id.switch_check_type_tv;
      TextView switchCheckTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (switchCheckTypeTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.verification_edt;
      // verification_edt must be an EditText; a view of another class under that id throws
      // ClassCastException at this assignment instead of yielding null.
      EditText verificationEdt = ViewBindings.findChildViewById(rootView, id);
      if (verificationEdt == null) {
        break missingId;
      }

      id = R.id.verification_line;
      View verificationLine = ViewBindings.findChildViewById(rootView, id);
      if (verificationLine == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; another root type throws
      // ClassCastException here after all fourteen lookups succeeded.
      return new FragmentLogOffVerifyPageBinding((ConstraintLayout) rootView, accountEdt,
          accountLine, accountVerifyTv, bindAccountTv, confirmTv, deleteVerificationCodeIv,
          phoneLine, phoneNumberText, quickIv, requestVerificationTv, switchCheckTypeTv, titleTv,
          verificationEdt, verificationLine);
    }
    // The id left by the failed lookup is turned into its resource name so the message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
