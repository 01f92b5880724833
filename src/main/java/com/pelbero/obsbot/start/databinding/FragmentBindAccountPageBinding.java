/*
 * Binds fragment_bind_account_page, a ConstraintLayout root with fourteen required children, to
 * final typed fields. The children are three edit fields, text views, image views and four plain
 * line views. inflate creates the view tree and passes it to bind. bind looks each child up by ID
 * in a fixed sequence and stops at the first one missing, throwing a NullPointerException with
 * that ID's resource name. Only when all fourteen are found does it call the private constructor.
 * Callers therefore either get a binding in which every field is non-null or get no binding at
 * all.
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

public final class FragmentBindAccountPageBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot with its concrete ConstraintLayout type, so callers
   * need no cast.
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
  public final EditText emailNumber;

  /**
   * Typed as plain View, so the layout may declare any view class for this ID without a cast
   * failure; the same holds for the other three line fields.
   */
  @NonNull
  public final View emailNumberLine;

  @NonNull
  public final TextView forgetTitleTv;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final View phoneNumberLine;

  @NonNull
  public final TextView phoneNumberText;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView requestVerificationTv;

  @NonNull
  public final EditText verificationEdt;

  @NonNull
  public final View verificationLine;

  /**
   * Private, so bind is the only way to obtain an instance, and it passes the arguments only after
   * checking every one for null.
   */
  private FragmentBindAccountPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView confirmVerificationTv, @NonNull ImageView deleteAccountIv,
      @NonNull ImageView deleteVerificationIv, @NonNull EditText emailNumber,
      @NonNull View emailNumberLine, @NonNull TextView forgetTitleTv, @NonNull View phoneLine,
      @NonNull EditText phoneNumber, @NonNull View phoneNumberLine,
      @NonNull TextView phoneNumberText, @NonNull ImageView quickIv,
      @NonNull TextView requestVerificationTv, @NonNull EditText verificationEdt,
      @NonNull View verificationLine) {
    this.rootView = rootView;
    this.confirmVerificationTv = confirmVerificationTv;
    this.deleteAccountIv = deleteAccountIv;
    this.deleteVerificationIv = deleteVerificationIv;
    this.emailNumber = emailNumber;
    this.emailNumberLine = emailNumberLine;
    this.forgetTitleTv = forgetTitleTv;
    this.phoneLine = phoneLine;
    this.phoneNumber = phoneNumber;
    this.phoneNumberLine = phoneNumberLine;
    this.phoneNumberText = phoneNumberText;
    this.quickIv = quickIv;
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
  public static FragmentBindAccountPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout parameters from one, and the result is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBindAccountPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here, and the explicit addView below attaches
    // when asked, so the root returned is always the inflated ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_bind_account_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBindAccountPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this fixed sequence, and the first ID not found is the one reported, even
      // if later ones are also absent.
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

      id = R.id.email_number;
      // Assigning to EditText casts the found view, so a view of another class under this ID fails
      // with ClassCastException rather than the missing-view error.
      EditText emailNumber = ViewBindings.findChildViewById(rootView, id);
      if (emailNumber == null) {
        break missingId;
      }

      id = R.id.email_number_line;
      View emailNumberLine = ViewBindings.findChildViewById(rootView, id);
      if (emailNumberLine == null) {
        break missingId;
      }

      id = R.id.forget_title_tv;
      TextView forgetTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetTitleTv == null) {
        break missingId;
      }

      id = R.id.phone_line;
      View phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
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

      // Reached only after all fourteen lookups returned non-null views, so every field of the new
      // binding is set.
      return new FragmentBindAccountPageBinding((ConstraintLayout) rootView, confirmVerificationTv,
          deleteAccountIv, deleteVerificationIv, emailNumber, emailNumberLine, forgetTitleTv,
          phoneLine, phoneNumber, phoneNumberLine, phoneNumberText, quickIv, requestVerificationTv,
          verificationEdt, verificationLine);
    }
    // Runs after any break; for example, a layout lacking phone_line fails here with its name even
    // though later views such as quick_iv were never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
