/*
 * Holds typed references to the views of the account manager page layout, so calling code reaches
 * them without its own id lookups. Either inflate overload turns the layout resource into a view
 * tree and hands its root to bind. bind looks up each of the twenty-five child views by id in a
 * fixed order and passes them, with the root, to the private constructor. It returns a binding
 * only after every lookup succeeds, so each public field refers to a view of that one tree; the
 * first id it cannot find ends it with a NullPointerException naming that id.
 */
package com.pelbero.obsbot.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.R;

/**
 * The constructor is private, so instances come only from bind; the binding holds no state beyond
 * final view references set once in the constructor.
 */
public final class ActivityAccountManagerPageBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout, kept private and handed out through getRoot; bind
   * casts the view it was given to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and, because bind rejects any missing id, non-null after
   * construction, so code using the binding can read them without null checks.
   */
  @NonNull
  public final FrameLayout accountContentFly;

  @NonNull
  public final TextView accountInfoTv;

  @NonNull
  public final TextView accountManagerTitleTv;

  @NonNull
  public final TextView emailAddressTv;

  @NonNull
  public final ConstraintLayout emailCtl;

  @NonNull
  public final View emailLine;

  @NonNull
  public final ImageView emailNarrowIv;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final TextView loginOffTv;

  @NonNull
  public final TextView loginOutTv;

  @NonNull
  public final ConstraintLayout moreCtl;

  @NonNull
  public final View moreLine;

  @NonNull
  public final ImageView moreNarrowIv;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final View passwordLine;

  @NonNull
  public final ImageView passwordNarrowIv;

  @NonNull
  public final TextView passwordNumberTv;

  @NonNull
  public final TextView passwordTv;

  @NonNull
  public final ConstraintLayout passwrodCtl;

  @NonNull
  public final ConstraintLayout phoneCtl;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final ImageView phoneNarrowIv;

  @NonNull
  public final TextView phoneNumberTv;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final ImageView quickIv;

  /**
   * Only stores its arguments; all checking happens in bind, its single caller, so the argument
   * order here must match the order in which bind passes them.
   */
  private ActivityAccountManagerPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout accountContentFly, @NonNull TextView accountInfoTv,
      @NonNull TextView accountManagerTitleTv, @NonNull TextView emailAddressTv,
      @NonNull ConstraintLayout emailCtl, @NonNull View emailLine, @NonNull ImageView emailNarrowIv,
      @NonNull TextView emailTv, @NonNull TextView loginOffTv, @NonNull TextView loginOutTv,
      @NonNull ConstraintLayout moreCtl, @NonNull View moreLine, @NonNull ImageView moreNarrowIv,
      @NonNull TextView moreTv, @NonNull View passwordLine, @NonNull ImageView passwordNarrowIv,
      @NonNull TextView passwordNumberTv, @NonNull TextView passwordTv,
      @NonNull ConstraintLayout passwrodCtl, @NonNull ConstraintLayout phoneCtl,
      @NonNull View phoneLine, @NonNull ImageView phoneNarrowIv, @NonNull TextView phoneNumberTv,
      @NonNull TextView phoneTv, @NonNull ImageView quickIv) {
    this.rootView = rootView;
    this.accountContentFly = accountContentFly;
    this.accountInfoTv = accountInfoTv;
    this.accountManagerTitleTv = accountManagerTitleTv;
    this.emailAddressTv = emailAddressTv;
    this.emailCtl = emailCtl;
    this.emailLine = emailLine;
    this.emailNarrowIv = emailNarrowIv;
    this.emailTv = emailTv;
    this.loginOffTv = loginOffTv;
    this.loginOutTv = loginOutTv;
    this.moreCtl = moreCtl;
    this.moreLine = moreLine;
    this.moreNarrowIv = moreNarrowIv;
    this.moreTv = moreTv;
    this.passwordLine = passwordLine;
    this.passwordNarrowIv = passwordNarrowIv;
    this.passwordNumberTv = passwordNumberTv;
    this.passwordTv = passwordTv;
    this.passwrodCtl = passwrodCtl;
    this.phoneCtl = phoneCtl;
    this.phoneLine = phoneLine;
    this.phoneNarrowIv = phoneNarrowIv;
    this.phoneNumberTv = phoneNumberTv;
    this.phoneTv = phoneTv;
    this.quickIv = quickIv;
  }

  /**
   * Returns the root passed to bind, narrowed to ConstraintLayout through a covariant return type
   * of the ViewBinding method.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container and the caller must place it itself.
   */
  @NonNull
  public static ActivityAccountManagerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is non-null it supplies the root's layout parameters; a true attachToParent
   * requires a non-null parent, because parent.addView is then called on it directly.
   */
  @NonNull
  public static ActivityAccountManagerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand afterwards lets parent supply layout
    // parameters while bind still receives the layout's own root rather than parent, which inflate
    // returns when it attaches.
    View root = inflater.inflate(R.layout.activity_account_manager_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing required view makes bind throw, so a layout that lacks an id fails here, after
    // any addView, instead of at first use of the field.
    return bind(root);
  }

  /**
   * Checks the ids in declaration order and stops at the first absent one; rootView must be the
   * ConstraintLayout root of this layout, as the final cast otherwise throws ClassCastException
   * after all lookups succeed.
   */
  @NonNull
  public static ActivityAccountManagerPageBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed, which the error message needs.
    int id;
    // Each failed lookup breaks out of this block to the error path below; control never falls off
    // its end, since the block ends with a return.
    missingId: {
      // Each step records the id before looking it up, keeping id in step with the view being
      // checked.
      id = R.id.account_content_fly;
      // Searches below rootView for this id and yields null when nothing matches; the generic
      // result takes the declared type of the local.
      FrameLayout accountContentFly = ViewBindings.findChildViewById(rootView, id);
      if (accountContentFly == null) {
        break missingId;
      }

      id = R.id.account_info_tv;
      TextView accountInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (accountInfoTv == null) {
        break missingId;
      }

      id = R.id.account_manager_title_tv;
      TextView accountManagerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (accountManagerTitleTv == null) {
        break missingId;
      }

      id = R.id.email_address_tv;
      TextView emailAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressTv == null) {
        break missingId;
      }

      id = R.id.email_ctl;
      ConstraintLayout emailCtl = ViewBindings.findChildViewById(rootView, id);
      if (emailCtl == null) {
        break missingId;
      }

      id = R.id.email_line;
      View emailLine = ViewBindings.findChildViewById(rootView, id);
      if (emailLine == null) {
        break missingId;
      }

      id = R.id.email_narrow_iv;
      ImageView emailNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (emailNarrowIv == null) {
        break missingId;
      }

      id = R.id.email_tv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.login_off_tv;
      TextView loginOffTv = ViewBindings.findChildViewById(rootView, id);
      if (loginOffTv == null) {
        break missingId;
      }

      id = R.id.login_out_tv;
      TextView loginOutTv = ViewBindings.findChildViewById(rootView, id);
      if (loginOutTv == null) {
        break missingId;
      }

      id = R.id.more_ctl;
      ConstraintLayout moreCtl = ViewBindings.findChildViewById(rootView, id);
      if (moreCtl == null) {
        break missingId;
      }

      id = R.id.more_line;
      View moreLine = ViewBindings.findChildViewById(rootView, id);
      if (moreLine == null) {
        break missingId;
      }

      id = R.id.more_narrow_iv;
      ImageView moreNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (moreNarrowIv == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.password_line;
      View passwordLine = ViewBindings.findChildViewById(rootView, id);
      if (passwordLine == null) {
        break missingId;
      }

      id = R.id.password_narrow_iv;
      ImageView passwordNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordNarrowIv == null) {
        break missingId;
      }

      id = R.id.password_number_tv;
      TextView passwordNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordNumberTv == null) {
        break missingId;
      }

      id = R.id.password_tv;
      TextView passwordTv = ViewBindings.findChildViewById(rootView, id);
      if (passwordTv == null) {
        break missingId;
      }

      id = R.id.passwrod_ctl;
      ConstraintLayout passwrodCtl = ViewBindings.findChildViewById(rootView, id);
      if (passwrodCtl == null) {
        break missingId;
      }

      id = R.id.phone_ctl;
      ConstraintLayout phoneCtl = ViewBindings.findChildViewById(rootView, id);
      if (phoneCtl == null) {
        break missingId;
      }

      id = R.id.phone_line;
      View phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.phone_narrow_iv;
      ImageView phoneNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNarrowIv == null) {
        break missingId;
      }

      id = R.id.phone_number_tv;
      TextView phoneNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTv == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned views; the cast of rootView is
      // unchecked until here, so a root of another type fails at this point.
      return new ActivityAccountManagerPageBinding((ConstraintLayout) rootView, accountContentFly,
          accountInfoTv, accountManagerTitleTv, emailAddressTv, emailCtl, emailLine, emailNarrowIv,
          emailTv, loginOffTv, loginOutTv, moreCtl, moreLine, moreNarrowIv, moreTv, passwordLine,
          passwordNarrowIv, passwordNumberTv, passwordTv, passwrodCtl, phoneCtl, phoneLine,
          phoneNarrowIv, phoneNumberTv, phoneTv, quickIv);
    }
    // Example: if every view up to email_line is present but email_line is absent, id equals
    // R.id.email_line here and getResourceName yields its full name in the form
    // package:id/email_line, which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers catching that type also catch a missing view;
    // nothing is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
