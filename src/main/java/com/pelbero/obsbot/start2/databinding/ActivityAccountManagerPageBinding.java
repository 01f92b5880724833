/*
 * Binds the views of the activity_account_manager_page layout to typed, non-null fields so callers
 * reach them without repeated lookups. A caller gets an instance either from inflate, which
 * inflates the layout and passes its root to bind, or from bind directly with a view it already
 * holds. bind looks up each required child id in a fixed order, stops at the first one that is
 * absent and throws with that id's resource name. Only when all are present does it call the
 * private constructor. getRoot then returns the ConstraintLayout root, the view to hand to
 * setContentView or to attach elsewhere.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

/**
 * Holds references only and never queries the view tree again after bind, so a child swapped out
 * of the tree later is not reflected in these fields.
 */
public final class ActivityAccountManagerPageBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; every field below was found by searching
   * beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is cast to FrameLayout on assignment in bind, so the layout element with
   * this id must be a FrameLayout or subclass, or bind fails with ClassCastException instead of
   * the missing-view exception.
   */
  @NonNull
  public final FrameLayout accountContentFly;

  @NonNull
  public final TextView accountInfoTv;

  @NonNull
  public final TextView accountManagerTitleTv;

  @NonNull
  public final TextView emailAddressTv;

  /**
   * The email, login-off, more, password and phone rows each bind a ConstraintLayout container, a
   * plain View line, an ImageView and one or two TextViews; the platform row adds three more
   * ImageViews.
   */
  @NonNull
  public final ConstraintLayout emailCtl;

  /**
   * Typed as plain View, so any view class in the layout satisfies this field and its lookup
   * cannot fail on type.
   */
  @NonNull
  public final View emailLine;

  @NonNull
  public final ImageView emailNarrowIv;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final ConstraintLayout loginOffCtl;

  @NonNull
  public final View loginOffLine;

  @NonNull
  public final ImageView loginOffNarrowIv;

  @NonNull
  public final TextView loginOffTv;

  @NonNull
  public final TextView loginOutTv;

  /**
   * Typed as androidx.legacy.widget.Space, which is unrelated to android.widget.Space, so the
   * layout must use the androidx class or the cast in bind throws.
   */
  @NonNull
  public final Space marginEndPlaceholder;

  @NonNull
  public final ConstraintLayout moreCtl;

  @NonNull
  public final View moreLine;

  @NonNull
  public final ImageView moreNarrowIv;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final ConstraintLayout passwordCtl;

  @NonNull
  public final View passwordLine;

  @NonNull
  public final ImageView passwordNarrowIv;

  @NonNull
  public final TextView passwordNumberTv;

  @NonNull
  public final TextView passwordTv;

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
  public final ConstraintLayout platformCtl;

  @NonNull
  public final ImageView platformFacebookIv;

  @NonNull
  public final ImageView platformGoogleIv;

  @NonNull
  public final View platformLine;

  @NonNull
  public final ImageView platformNarrowIv;

  @NonNull
  public final TextView platformNumberTv;

  @NonNull
  public final TextView platformTv;

  @NonNull
  public final ImageView platformWechatIv;

  @NonNull
  public final ImageView quickIv;

  private ActivityAccountManagerPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout accountContentFly, @NonNull TextView accountInfoTv,
      @NonNull TextView accountManagerTitleTv, @NonNull TextView emailAddressTv,
      @NonNull ConstraintLayout emailCtl, @NonNull View emailLine, @NonNull ImageView emailNarrowIv,
      @NonNull TextView emailTv, @NonNull ConstraintLayout loginOffCtl, @NonNull View loginOffLine,
      @NonNull ImageView loginOffNarrowIv, @NonNull TextView loginOffTv,
      @NonNull TextView loginOutTv, @NonNull Space marginEndPlaceholder,
      @NonNull ConstraintLayout moreCtl, @NonNull View moreLine, @NonNull ImageView moreNarrowIv,
      @NonNull TextView moreTv, @NonNull ConstraintLayout passwordCtl, @NonNull View passwordLine,
      @NonNull ImageView passwordNarrowIv, @NonNull TextView passwordNumberTv,
      @NonNull TextView passwordTv, @NonNull ConstraintLayout phoneCtl, @NonNull View phoneLine,
      @NonNull ImageView phoneNarrowIv, @NonNull TextView phoneNumberTv, @NonNull TextView phoneTv,
      @NonNull ConstraintLayout platformCtl, @NonNull ImageView platformFacebookIv,
      @NonNull ImageView platformGoogleIv, @NonNull View platformLine,
      @NonNull ImageView platformNarrowIv, @NonNull TextView platformNumberTv,
      @NonNull TextView platformTv, @NonNull ImageView platformWechatIv,
      @NonNull ImageView quickIv) {
    this.rootView = rootView;
    this.accountContentFly = accountContentFly;
    this.accountInfoTv = accountInfoTv;
    this.accountManagerTitleTv = accountManagerTitleTv;
    this.emailAddressTv = emailAddressTv;
    this.emailCtl = emailCtl;
    this.emailLine = emailLine;
    this.emailNarrowIv = emailNarrowIv;
    this.emailTv = emailTv;
    this.loginOffCtl = loginOffCtl;
    this.loginOffLine = loginOffLine;
    this.loginOffNarrowIv = loginOffNarrowIv;
    this.loginOffTv = loginOffTv;
    this.loginOutTv = loginOutTv;
    this.marginEndPlaceholder = marginEndPlaceholder;
    this.moreCtl = moreCtl;
    this.moreLine = moreLine;
    this.moreNarrowIv = moreNarrowIv;
    this.moreTv = moreTv;
    this.passwordCtl = passwordCtl;
    this.passwordLine = passwordLine;
    this.passwordNarrowIv = passwordNarrowIv;
    this.passwordNumberTv = passwordNumberTv;
    this.passwordTv = passwordTv;
    this.phoneCtl = phoneCtl;
    this.phoneLine = phoneLine;
    this.phoneNarrowIv = phoneNarrowIv;
    this.phoneNumberTv = phoneNumberTv;
    this.phoneTv = phoneTv;
    this.platformCtl = platformCtl;
    this.platformFacebookIv = platformFacebookIv;
    this.platformGoogleIv = platformGoogleIv;
    this.platformLine = platformLine;
    this.platformNarrowIv = platformNarrowIv;
    this.platformNumberTv = platformNumberTv;
    this.platformTv = platformTv;
    this.platformWechatIv = platformWechatIv;
    this.quickIv = quickIv;
  }

  /**
   * Returns the same stored root on every call.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout attributes have no parent to build
   * layout params from until the view is added somewhere.
   */
  @NonNull
  public static ActivityAccountManagerPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards, so the view given to
   * bind is the layout root rather than the parent. If attachToParent is true, parent must be
   * non-null or addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityAccountManagerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though nothing is attached here, so the inflater can build layout
    // params for the root from that parent.
    View root = inflater.inflate(R.layout.activity_account_manager_page, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root pointing at the layout's own root view, which bind
      // and the root cast depend on.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source, for example one inflated earlier, and returns a new binding on
   * each call. Each lookup searches the descendants of rootView, not rootView itself, so a
   * required id placed on the root element would be reported missing.
   */
  @NonNull
  public static ActivityAccountManagerPageBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // Every failed lookup breaks out to the single throw after this block; the only normal exit is
    // the return at its end.
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the
      // earliest, e.g. account_content_fly even if quick_iv is also absent.
      id = R.id.account_content_fly;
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

      id = R.id.login_off_ctl;
      ConstraintLayout loginOffCtl = ViewBindings.findChildViewById(rootView, id);
      if (loginOffCtl == null) {
        break missingId;
      }

      id = R.id.login_off_line;
      View loginOffLine = ViewBindings.findChildViewById(rootView, id);
      if (loginOffLine == null) {
        break missingId;
      }

      id = R.id.login_off_narrow_iv;
      ImageView loginOffNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (loginOffNarrowIv == null) {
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

      id = R.id.margin_end_placeholder;
      Space marginEndPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (marginEndPlaceholder == null) {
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

      id = R.id.password_ctl;
      ConstraintLayout passwordCtl = ViewBindings.findChildViewById(rootView, id);
      if (passwordCtl == null) {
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

      id = R.id.platform_ctl;
      ConstraintLayout platformCtl = ViewBindings.findChildViewById(rootView, id);
      if (platformCtl == null) {
        break missingId;
      }

      id = R.id.platform_facebook_iv;
      ImageView platformFacebookIv = ViewBindings.findChildViewById(rootView, id);
      if (platformFacebookIv == null) {
        break missingId;
      }

      id = R.id.platform_google_iv;
      ImageView platformGoogleIv = ViewBindings.findChildViewById(rootView, id);
      if (platformGoogleIv == null) {
        break missingId;
      }

      id = R.id.platform_line;
      View platformLine = ViewBindings.findChildViewById(rootView, id);
      if (platformLine == null) {
        break missingId;
      }

      id = R.id.platform_narrow_iv;
      ImageView platformNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (platformNarrowIv == null) {
        break missingId;
      }

      id = R.id.platform_number_tv;
      TextView platformNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (platformNumberTv == null) {
        break missingId;
      }

      id = R.id.platform_tv;
      TextView platformTv = ViewBindings.findChildViewById(rootView, id);
      if (platformTv == null) {
        break missingId;
      }

      id = R.id.platform_wechat_iv;
      ImageView platformWechatIv = ViewBindings.findChildViewById(rootView, id);
      if (platformWechatIv == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 37 required children were found.
      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a missing child is always
      // reported before a root of the wrong type, which throws ClassCastException.
      return new ActivityAccountManagerPageBinding((ConstraintLayout) rootView, accountContentFly,
          accountInfoTv, accountManagerTitleTv, emailAddressTv, emailCtl, emailLine, emailNarrowIv,
          emailTv, loginOffCtl, loginOffLine, loginOffNarrowIv, loginOffTv, loginOutTv,
          marginEndPlaceholder, moreCtl, moreLine, moreNarrowIv, moreTv, passwordCtl, passwordLine,
          passwordNarrowIv, passwordNumberTv, passwordTv, phoneCtl, phoneLine, phoneNarrowIv,
          phoneNumberTv, phoneTv, platformCtl, platformFacebookIv, platformGoogleIv, platformLine,
          platformNarrowIv, platformNumberTv, platformTv, platformWechatIv, quickIv);
    }
    // Reached only through a break, so id holds the failed lookup. getResourceName gives the
    // package:type/entry form, e.g. a missing email_ctl yields a name ending in "id/email_ctl".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller that wants to survive a layout lacking a
    // required view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
