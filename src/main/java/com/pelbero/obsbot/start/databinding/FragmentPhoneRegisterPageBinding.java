/*
 * Binds the fragment_phone_register_page layout, exposing fifteen required child views and the
 * ConstraintLayout root as public final fields. Creation runs inflate, then bind, then the private
 * constructor. bind walks the ids in order and throws for the first one it cannot find, so an
 * instance exists only when every view is present. Two of the fields are CheckBoxes, contractRbt
 * and pushServerTagChb; the binding holds only the views, not their checked state.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.R;

public final class FragmentPhoneRegisterPageBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class before the constructor
   * stores it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contractHeadTv;

  @NonNull
  public final CheckBox contractRbt;

  /**
   * Typed as ImageView, like deleteVerificationCodeTv. If the view found at this id is not an
   * ImageView, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView deletePhoneNumberTv;

  @NonNull
  public final ImageView deleteVerificationCodeTv;

  @NonNull
  public final TextView emailRegisterTv;

  @NonNull
  public final TextView goPasswordPageTv;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final View phoneNumberLine;

  @NonNull
  public final TextView pushServerContractTv;

  @NonNull
  public final CheckBox pushServerTagChb;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView registerTitleTv;

  @NonNull
  public final TextView requestVerificationTv;

  @NonNull
  public final EditText verificationEdt;

  /**
   * Plain View fields such as this one and phoneNumberLine are bound without a narrower widget
   * type.
   */
  @NonNull
  public final View verificationLine;

  /**
   * Private, and called only from bind once all fifteen lookups have returned non-null. It just
   * stores each reference.
   */
  private FragmentPhoneRegisterPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contractHeadTv, @NonNull CheckBox contractRbt,
      @NonNull ImageView deletePhoneNumberTv, @NonNull ImageView deleteVerificationCodeTv,
      @NonNull TextView emailRegisterTv, @NonNull TextView goPasswordPageTv,
      @NonNull EditText phoneNumber, @NonNull View phoneNumberLine,
      @NonNull TextView pushServerContractTv, @NonNull CheckBox pushServerTagChb,
      @NonNull ImageView quickIv, @NonNull TextView registerTitleTv,
      @NonNull TextView requestVerificationTv, @NonNull EditText verificationEdt,
      @NonNull View verificationLine) {
    this.rootView = rootView;
    this.contractHeadTv = contractHeadTv;
    this.contractRbt = contractRbt;
    this.deletePhoneNumberTv = deletePhoneNumberTv;
    this.deleteVerificationCodeTv = deleteVerificationCodeTv;
    this.emailRegisterTv = emailRegisterTv;
    this.goPasswordPageTv = goPasswordPageTv;
    this.phoneNumber = phoneNumber;
    this.phoneNumberLine = phoneNumberLine;
    this.pushServerContractTv = pushServerContractTv;
    this.pushServerTagChb = pushServerTagChb;
    this.quickIv = quickIv;
    this.registerTitleTv = registerTitleTv;
    this.requestVerificationTv = requestVerificationTv;
    this.verificationEdt = verificationEdt;
    this.verificationLine = verificationLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneRegisterPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, the same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneRegisterPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root. A non-null parent is
    // used only to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_phone_register_page, parent, false);
    // Attaching is done by hand so the return value stays the layout root. A true flag with a null
    // parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after the attach above, the root stays in the parent.
    return bind(root);
  }

  /**
   * Uses ids such as contract_head_tv, contract_rbt and quick_iv that the other binding classes
   * also use. It searches only under the root it is given, so this layout must contain its own
   * views with those ids.
   */
  @NonNull
  public static FragmentPhoneRegisterPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.contract_head_tv;
      TextView contractHeadTv = ViewBindings.findChildViewById(rootView, id);
      if (contractHeadTv == null) {
        break missingId;
      }

      id = R.id.contract_rbt;
      CheckBox contractRbt = ViewBindings.findChildViewById(rootView, id);
      if (contractRbt == null) {
        break missingId;
      }

      id = R.id.delete_phone_number_tv;
      ImageView deletePhoneNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (deletePhoneNumberTv == null) {
        break missingId;
      }

      id = R.id.delete_verification_code_tv;
      ImageView deleteVerificationCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteVerificationCodeTv == null) {
        break missingId;
      }

      id = R.id.email_register_tv;
      TextView emailRegisterTv = ViewBindings.findChildViewById(rootView, id);
      if (emailRegisterTv == null) {
        break missingId;
      }

      id = R.id.go_password_page_tv;
      TextView goPasswordPageTv = ViewBindings.findChildViewById(rootView, id);
      if (goPasswordPageTv == null) {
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

      id = R.id.push_server_contract_tv;
      TextView pushServerContractTv = ViewBindings.findChildViewById(rootView, id);
      if (pushServerContractTv == null) {
        break missingId;
      }

      // If push_server_tag_chb is missing, the nine earlier lookups succeed, the break leaves id
      // at R.id.push_server_tag_chb, and the exception names it. Later ids such as quick_iv are
      // never checked.
      id = R.id.push_server_tag_chb;
      CheckBox pushServerTagChb = ViewBindings.findChildViewById(rootView, id);
      if (pushServerTagChb == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.register_title_tv;
      TextView registerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (registerTitleTv == null) {
        break missingId;
      }

      id = R.id.request_verification_tv;
      TextView requestVerificationTv = ViewBindings.findChildViewById(rootView, id);
      if (requestVerificationTv == null) {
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

      // The cast throws ClassCastException when the root is not a ConstraintLayout, even after
      // every child lookup passed.
      return new FragmentPhoneRegisterPageBinding((ConstraintLayout) rootView, contractHeadTv,
          contractRbt, deletePhoneNumberTv, deleteVerificationCodeTv, emailRegisterTv,
          goPasswordPageTv, phoneNumber, phoneNumberLine, pushServerContractTv, pushServerTagChb,
          quickIv, registerTitleTv, requestVerificationTv, verificationEdt, verificationLine);
    }
    // Reached only through a break, so id is the id whose lookup returned null. getResourceName
    // gives its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries that name, so a broken layout is reported inside bind and no instance
    // with a null field is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
