/*
 * Binds the fragment_verification_check_page layout to typed fields. inflate creates the tree from
 * the layout resource and hands the root to bind, which finds fourteen child views by id and
 * passes them, with the root, to the private constructor. The account, phone and verification
 * lines are held as plain View, the code field as EditText, and the rest as TextView or ImageView.
 * bind gives up at the first absent id and throws an exception naming it, so every public field of
 * a constructed binding refers to a found view.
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

public final class FragmentVerificationCheckPageBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View fields accept whatever view type the layout uses for that id, since no narrower
   * cast is applied.
   */
  @NonNull
  public final View accountLine;

  @NonNull
  public final TextView accountTipTv;

  @NonNull
  public final TextView accountTv;

  @NonNull
  public final TextView areaCodeTv;

  @NonNull
  public final ImageView deleteVerificationCodeIv;

  @NonNull
  public final TextView modifyAccountTitleTv;

  @NonNull
  public final TextView nextStepTv;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView requestVerificationTv;

  @NonNull
  public final TextView switchCheckTypeTv;

  @NonNull
  public final EditText verificationEdt;

  @NonNull
  public final TextView verificationHintTv;

  @NonNull
  public final View verificationLine;

  /**
   * Only bind calls this, after all fourteen lookups return non-null views. Many parameters share
   * a type, so a swapped argument would still compile; the call in bind must keep this exact
   * order.
   */
  private FragmentVerificationCheckPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View accountLine, @NonNull TextView accountTipTv, @NonNull TextView accountTv,
      @NonNull TextView areaCodeTv, @NonNull ImageView deleteVerificationCodeIv,
      @NonNull TextView modifyAccountTitleTv, @NonNull TextView nextStepTv, @NonNull View phoneLine,
      @NonNull ImageView quickIv, @NonNull TextView requestVerificationTv,
      @NonNull TextView switchCheckTypeTv, @NonNull EditText verificationEdt,
      @NonNull TextView verificationHintTv, @NonNull View verificationLine) {
    this.rootView = rootView;
    this.accountLine = accountLine;
    this.accountTipTv = accountTipTv;
    this.accountTv = accountTv;
    this.areaCodeTv = areaCodeTv;
    this.deleteVerificationCodeIv = deleteVerificationCodeIv;
    this.modifyAccountTitleTv = modifyAccountTitleTv;
    this.nextStepTv = nextStepTv;
    this.phoneLine = phoneLine;
    this.quickIv = quickIv;
    this.requestVerificationTv = requestVerificationTv;
    this.switchCheckTypeTv = switchCheckTypeTv;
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
  public static FragmentVerificationCheckPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the root is not attached and gets
    // no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationCheckPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the returned view is the layout root itself rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_verification_check_page, parent, false);
    // Attaching is done explicitly, so attachToParent true with a null parent throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationCheckPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check jumps past the return to the exception code; the block can only be
    // left by a break or by that return.
    missingId: {
      id = R.id.account_line;
      View accountLine = ViewBindings.findChildViewById(rootView, id);
      if (accountLine == null) {
        break missingId;
      }

      id = R.id.account_tip_tv;
      TextView accountTipTv = ViewBindings.findChildViewById(rootView, id);
      if (accountTipTv == null) {
        break missingId;
      }

      id = R.id.account_tv;
      TextView accountTv = ViewBindings.findChildViewById(rootView, id);
      if (accountTv == null) {
        break missingId;
      }

      id = R.id.area_code_tv;
      TextView areaCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (areaCodeTv == null) {
        break missingId;
      }

      id = R.id.delete_verification_code_iv;
      ImageView deleteVerificationCodeIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteVerificationCodeIv == null) {
        break missingId;
      }

      id = R.id.modify_account_title_tv;
      TextView modifyAccountTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyAccountTitleTv == null) {
        break missingId;
      }

      id = R.id.next_step_tv;
      TextView nextStepTv = ViewBindings.findChildViewById(rootView, id);
      if (nextStepTv == null) {
        break missingId;
      }

      id = R.id.phone_line;
      View phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
        break missingId;
      }

      // R.id.quick_iv is also looked up by the rtmp create page binding; each lookup searches only
      // under its own rootView, so this finds the view from this layout.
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

      id = R.id.switch_check_type_tv;
      TextView switchCheckTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (switchCheckTypeTv == null) {
        break missingId;
      }

      // The code entry field must be an EditText; a view of another type under this id fails with
      // ClassCastException at this assignment, not with the missing-view message.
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

      // Arguments follow the constructor's parameter order exactly; the root cast fails for any
      // root that is not a ConstraintLayout.
      return new FragmentVerificationCheckPageBinding((ConstraintLayout) rootView, accountLine,
          accountTipTv, accountTv, areaCodeTv, deleteVerificationCodeIv, modifyAccountTitleTv,
          nextStepTv, phoneLine, quickIv, requestVerificationTv, switchCheckTypeTv, verificationEdt,
          verificationHintTv, verificationLine);
    }
    // For example, if phone_line is absent after the first seven lookups succeed, id is
    // R.id.phone_line and the message ends with id/phone_line; the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
