/*
 * Binds fragment_email_register_page, a ConstraintLayout root with eleven required children, to
 * final fields. The children include an email EditText, two CheckBoxes, several text and image
 * views and one plain line view. inflate builds the tree and passes it to bind. bind finds the
 * children by ID one after another and constructs the binding only if none is missing. A missing
 * child raises a NullPointerException carrying the first missing ID's resource name.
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

public final class FragmentEmailRegisterPageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clearEmailIv;

  @NonNull
  public final TextView contractHeadTv;

  @NonNull
  public final CheckBox contractRbt;

  @NonNull
  public final EditText emailEdt;

  @NonNull
  public final View emailEdtLine;

  @NonNull
  public final TextView goEmailVerificationPageTv;

  @NonNull
  public final TextView phoneRegisterTv;

  @NonNull
  public final TextView pushServerContractTv;

  @NonNull
  public final CheckBox pushServerTagChb;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView registerTitleTv;

  /**
   * Private, so every instance comes from bind with all eleven children already checked for null.
   */
  private FragmentEmailRegisterPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView clearEmailIv, @NonNull TextView contractHeadTv,
      @NonNull CheckBox contractRbt, @NonNull EditText emailEdt, @NonNull View emailEdtLine,
      @NonNull TextView goEmailVerificationPageTv, @NonNull TextView phoneRegisterTv,
      @NonNull TextView pushServerContractTv, @NonNull CheckBox pushServerTagChb,
      @NonNull ImageView quickIv, @NonNull TextView registerTitleTv) {
    this.rootView = rootView;
    this.clearEmailIv = clearEmailIv;
    this.contractHeadTv = contractHeadTv;
    this.contractRbt = contractRbt;
    this.emailEdt = emailEdt;
    this.emailEdtLine = emailEdtLine;
    this.goEmailVerificationPageTv = goEmailVerificationPageTv;
    this.phoneRegisterTv = phoneRegisterTv;
    this.pushServerContractTv = pushServerContractTv;
    this.pushServerTagChb = pushServerTagChb;
    this.quickIv = quickIv;
    this.registerTitleTv = registerTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailRegisterPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailRegisterPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root matching layout parameters without attaching it;
    // attachment, when requested, is done by addView so bind still receives the root view.
    View root = inflater.inflate(R.layout.fragment_email_register_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailRegisterPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.clear_email_iv;
      ImageView clearEmailIv = ViewBindings.findChildViewById(rootView, id);
      if (clearEmailIv == null) {
        break missingId;
      }

      id = R.id.contract_head_tv;
      TextView contractHeadTv = ViewBindings.findChildViewById(rootView, id);
      if (contractHeadTv == null) {
        break missingId;
      }

      id = R.id.contract_rbt;
      // The assignment casts the found view to CheckBox, so a different widget class under
      // contract_rbt fails with ClassCastException, not the missing-view message.
      CheckBox contractRbt = ViewBindings.findChildViewById(rootView, id);
      if (contractRbt == null) {
        break missingId;
      }

      id = R.id.email_edt;
      EditText emailEdt = ViewBindings.findChildViewById(rootView, id);
      if (emailEdt == null) {
        break missingId;
      }

      id = R.id.email_edt_line;
      // Kept as a plain View, so any view class under email_edt_line is accepted.
      View emailEdtLine = ViewBindings.findChildViewById(rootView, id);
      if (emailEdtLine == null) {
        break missingId;
      }

      id = R.id.go_email_verification_page_tv;
      TextView goEmailVerificationPageTv = ViewBindings.findChildViewById(rootView, id);
      if (goEmailVerificationPageTv == null) {
        break missingId;
      }

      id = R.id.phone_register_tv;
      TextView phoneRegisterTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegisterTv == null) {
        break missingId;
      }

      id = R.id.push_server_contract_tv;
      TextView pushServerContractTv = ViewBindings.findChildViewById(rootView, id);
      if (pushServerContractTv == null) {
        break missingId;
      }

      // A second CheckBox looked up separately; its state is independent of contract_rbt as far as
      // this binding is concerned.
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

      // Reached only when all eleven lookups found their views, so no field of the binding is
      // null.
      return new FragmentEmailRegisterPageBinding((ConstraintLayout) rootView, clearEmailIv,
          contractHeadTv, contractRbt, emailEdt, emailEdtLine, goEmailVerificationPageTv,
          phoneRegisterTv, pushServerContractTv, pushServerTagChb, quickIv, registerTitleTv);
    }
    // Runs only after a break; if, say, register_title_tv were the sole absent view, every earlier
    // lookup would succeed and the message would name register_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
