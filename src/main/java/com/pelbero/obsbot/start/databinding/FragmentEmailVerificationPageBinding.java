/*
 * Holds direct references to the views of the fragment_email_verification_page layout, so callers
 * can reach them without their own lookups. Both inflate overloads end in bind. bind looks up each
 * required view by id in a fixed order and only then calls the private constructor, so every
 * instance has all of its fields set. The root must be a ConstraintLayout and each child must
 * match its field's type. A missing view ends in a NullPointerException that names its id, and the
 * binding keeps no state beyond these final references.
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

public final class FragmentEmailVerificationPageBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to ConstraintLayout there, and getRoot
   * hands it back as the view the fragment displays.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emailReceiveCodeHintTv;

  @NonNull
  public final TextView goInputPasswordTv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView registerTitleTv;

  /**
   * The code boxes are numbered 1 to 6, and each EditText is paired with the View declared after
   * it. bind requires all twelve, so a layout with fewer boxes fails to bind instead of leaving a
   * field unset.
   */
  @NonNull
  public final EditText verificationCode1Edt;

  @NonNull
  public final View verificationCode1Line;

  @NonNull
  public final EditText verificationCode2Edt;

  @NonNull
  public final View verificationCode2Line;

  @NonNull
  public final EditText verificationCode3Edt;

  @NonNull
  public final View verificationCode3Line;

  @NonNull
  public final EditText verificationCode4Edt;

  @NonNull
  public final View verificationCode4Line;

  @NonNull
  public final EditText verificationCode5Edt;

  @NonNull
  public final View verificationCode5Line;

  @NonNull
  public final EditText verificationCode6Edt;

  @NonNull
  public final View verificationCode6Line;

  @NonNull
  public final TextView verificationCodeTip;

  /**
   * The constructor is private, so bind is the only path that builds a binding, and bind has
   * already checked every argument for null.
   */
  private FragmentEmailVerificationPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emailReceiveCodeHintTv, @NonNull TextView goInputPasswordTv,
      @NonNull ImageView quickIv, @NonNull TextView registerTitleTv,
      @NonNull EditText verificationCode1Edt, @NonNull View verificationCode1Line,
      @NonNull EditText verificationCode2Edt, @NonNull View verificationCode2Line,
      @NonNull EditText verificationCode3Edt, @NonNull View verificationCode3Line,
      @NonNull EditText verificationCode4Edt, @NonNull View verificationCode4Line,
      @NonNull EditText verificationCode5Edt, @NonNull View verificationCode5Line,
      @NonNull EditText verificationCode6Edt, @NonNull View verificationCode6Line,
      @NonNull TextView verificationCodeTip) {
    this.rootView = rootView;
    this.emailReceiveCodeHintTv = emailReceiveCodeHintTv;
    this.goInputPasswordTv = goInputPasswordTv;
    this.quickIv = quickIv;
    this.registerTitleTv = registerTitleTv;
    this.verificationCode1Edt = verificationCode1Edt;
    this.verificationCode1Line = verificationCode1Line;
    this.verificationCode2Edt = verificationCode2Edt;
    this.verificationCode2Line = verificationCode2Line;
    this.verificationCode3Edt = verificationCode3Edt;
    this.verificationCode3Line = verificationCode3Line;
    this.verificationCode4Edt = verificationCode4Edt;
    this.verificationCode4Line = verificationCode4Line;
    this.verificationCode5Edt = verificationCode5Edt;
    this.verificationCode5Line = verificationCode5Line;
    this.verificationCode6Edt = verificationCode6Edt;
    this.verificationCode6Line = verificationCode6Line;
    this.verificationCodeTip = verificationCodeTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentEmailVerificationPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailVerificationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, because LayoutInflater.inflate
    // would otherwise return the parent instead of the layout root. The parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_email_verification_page, parent, false);
    // Attaches by hand after inflating. A caller passing true must also pass a non-null parent,
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from a view inflated elsewhere, such as a fragment's existing view. Each
   * lookup searches under rootView by id, and the declared type of the local casts the result, so
   * a view of the wrong class throws ClassCastException here instead of the missing-id error.
   */
  @NonNull
  public static FragmentEmailVerificationPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Ids are checked in field order. If both quick_iv and verification_code_tip are absent, id
    // still holds quick_iv when the block is left, so only that name is reported.
    missingId: {
      id = R.id.email_receive_code_hint_tv;
      TextView emailReceiveCodeHintTv = ViewBindings.findChildViewById(rootView, id);
      if (emailReceiveCodeHintTv == null) {
        break missingId;
      }

      id = R.id.go_input_password_tv;
      TextView goInputPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (goInputPasswordTv == null) {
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

      id = R.id.verification_code_1_edt;
      EditText verificationCode1Edt = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode1Edt == null) {
        break missingId;
      }

      id = R.id.verification_code_1_line;
      View verificationCode1Line = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode1Line == null) {
        break missingId;
      }

      id = R.id.verification_code_2_edt;
      EditText verificationCode2Edt = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode2Edt == null) {
        break missingId;
      }

      id = R.id.verification_code_2_line;
      View verificationCode2Line = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode2Line == null) {
        break missingId;
      }

      id = R.id.verification_code_3_edt;
      EditText verificationCode3Edt = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode3Edt == null) {
        break missingId;
      }

      id = R.id.verification_code_3_line;
      View verificationCode3Line = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode3Line == null) {
        break missingId;
      }

      id = R.id.verification_code_4_edt;
      EditText verificationCode4Edt = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode4Edt == null) {
        break missingId;
      }

      id = R.id.verification_code_4_line;
      View verificationCode4Line = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode4Line == null) {
        break missingId;
      }

      id = R.id.verification_code_5_edt;
      EditText verificationCode5Edt = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode5Edt == null) {
        break missingId;
      }

      id = R.id.verification_code_5_line;
      View verificationCode5Line = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode5Line == null) {
        break missingId;
      }

      id = R.id.verification_code_6_edt;
      EditText verificationCode6Edt = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode6Edt == null) {
        break missingId;
      }

      id = R.id.verification_code_6_line;
      View verificationCode6Line = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode6Line == null) {
        break missingId;
      }

      id = R.id.verification_code_tip;
      TextView verificationCodeTip = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeTip == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The cast throws ClassCastException
      // if the layout's root is some other ViewGroup.
      return new FragmentEmailVerificationPageBinding((ConstraintLayout) rootView,
          emailReceiveCodeHintTv, goInputPasswordTv, quickIv, registerTitleTv, verificationCode1Edt,
          verificationCode1Line, verificationCode2Edt, verificationCode2Line, verificationCode3Edt,
          verificationCode3Line, verificationCode4Edt, verificationCode4Line, verificationCode5Edt,
          verificationCode5Line, verificationCode6Edt, verificationCode6Line, verificationCodeTip);
    }
    // Turns the numeric id into its resource name, for example one ending in ":id/quick_iv", so
    // the message names the view as it appears in the layout file. getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, makes a layout that lost a view fail at bind time
    // instead of on the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
