/*
 * Exposes the seventeen child views of the fragment_platform_relation_page layout as public final
 * fields of one object. Either inflate overload leads into bind, which resolves each id in a fixed
 * order. bind stops at the first missing view and throws with its resource name; otherwise it
 * passes every view to the private constructor. Most of the views fall into three groups built the
 * same way, each with a ConstraintLayout, a View, a Switch, a TextView and an ImageView. The
 * object holds only these references.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

/**
 * The constructor is private, so bind is the only way to create an instance.
 */
public final class FragmentPlatformRelationPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountManagerTitleTv;

  /**
   * A nested ConstraintLayout, distinct from the private root, which is also a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout facebookCtl;

  @NonNull
  public final View facebookLine;

  /**
   * The platform android.widget.Switch, so its checked state is read with isChecked on this field.
   */
  @NonNull
  public final Switch facebookNarrowSw;

  @NonNull
  public final TextView facebookTv;

  @NonNull
  public final ConstraintLayout googleCtl;

  @NonNull
  public final View googleLine;

  @NonNull
  public final Switch googleNarrowSw;

  @NonNull
  public final TextView googleTv;

  @NonNull
  public final ImageView platformFacebookIv;

  @NonNull
  public final ImageView platformGoogleIv;

  @NonNull
  public final ImageView platformWechatIv;

  /**
   * Looked up by R.id.quick_iv, an id that FragmentModifyPasswordPageBinding also binds; each
   * lookup searches only its own root, so the two never mix.
   */
  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final ConstraintLayout wechatCtl;

  @NonNull
  public final View wechatLine;

  @NonNull
  public final Switch wechatNarrowSw;

  @NonNull
  public final TextView wechatTv;

  /**
   * The parameter order must match the constructor call in bind; two parameters of the same type
   * swapped there would still compile and would bind the wrong views.
   */
  private FragmentPlatformRelationPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountManagerTitleTv, @NonNull ConstraintLayout facebookCtl,
      @NonNull View facebookLine, @NonNull Switch facebookNarrowSw, @NonNull TextView facebookTv,
      @NonNull ConstraintLayout googleCtl, @NonNull View googleLine,
      @NonNull Switch googleNarrowSw, @NonNull TextView googleTv,
      @NonNull ImageView platformFacebookIv, @NonNull ImageView platformGoogleIv,
      @NonNull ImageView platformWechatIv, @NonNull ImageView quickIv,
      @NonNull ConstraintLayout wechatCtl, @NonNull View wechatLine, @NonNull Switch wechatNarrowSw,
      @NonNull TextView wechatTv) {
    this.rootView = rootView;
    this.accountManagerTitleTv = accountManagerTitleTv;
    this.facebookCtl = facebookCtl;
    this.facebookLine = facebookLine;
    this.facebookNarrowSw = facebookNarrowSw;
    this.facebookTv = facebookTv;
    this.googleCtl = googleCtl;
    this.googleLine = googleLine;
    this.googleNarrowSw = googleNarrowSw;
    this.googleTv = googleTv;
    this.platformFacebookIv = platformFacebookIv;
    this.platformGoogleIv = platformGoogleIv;
    this.platformWechatIv = platformWechatIv;
    this.quickIv = quickIv;
    this.wechatCtl = wechatCtl;
    this.wechatLine = wechatLine;
    this.wechatNarrowSw = wechatNarrowSw;
    this.wechatTv = wechatTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static FragmentPlatformRelationPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlatformRelationPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the root by hand below gives one path for both
    // cases, while still letting a non-null parent supply layout parameters.
    View root = inflater.inflate(R.layout.fragment_platform_relation_page, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root, as the cast before the constructor assumes, with all
   * seventeen ids present among its descendants.
   */
  @NonNull
  public static FragmentPlatformRelationPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only route to the exception below; finishing the block
    // normally always returns from inside it.
    missingId: {
      id = R.id.account_manager_title_tv;
      TextView accountManagerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (accountManagerTitleTv == null) {
        break missingId;
      }

      id = R.id.facebook_ctl;
      // The generic lookup takes its type from this variable, so a view of another class with this
      // id fails here with ClassCastException.
      ConstraintLayout facebookCtl = ViewBindings.findChildViewById(rootView, id);
      if (facebookCtl == null) {
        break missingId;
      }

      id = R.id.facebook_line;
      View facebookLine = ViewBindings.findChildViewById(rootView, id);
      if (facebookLine == null) {
        break missingId;
      }

      id = R.id.facebook_narrow_sw;
      Switch facebookNarrowSw = ViewBindings.findChildViewById(rootView, id);
      if (facebookNarrowSw == null) {
        break missingId;
      }

      id = R.id.facebook_tv;
      TextView facebookTv = ViewBindings.findChildViewById(rootView, id);
      if (facebookTv == null) {
        break missingId;
      }

      id = R.id.google_ctl;
      ConstraintLayout googleCtl = ViewBindings.findChildViewById(rootView, id);
      if (googleCtl == null) {
        break missingId;
      }

      id = R.id.google_line;
      View googleLine = ViewBindings.findChildViewById(rootView, id);
      if (googleLine == null) {
        break missingId;
      }

      id = R.id.google_narrow_sw;
      Switch googleNarrowSw = ViewBindings.findChildViewById(rootView, id);
      if (googleNarrowSw == null) {
        break missingId;
      }

      id = R.id.google_tv;
      TextView googleTv = ViewBindings.findChildViewById(rootView, id);
      if (googleTv == null) {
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

      id = R.id.platform_wechat_iv;
      ImageView platformWechatIv = ViewBindings.findChildViewById(rootView, id);
      if (platformWechatIv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.wechat_ctl;
      ConstraintLayout wechatCtl = ViewBindings.findChildViewById(rootView, id);
      if (wechatCtl == null) {
        break missingId;
      }

      id = R.id.wechat_line;
      View wechatLine = ViewBindings.findChildViewById(rootView, id);
      if (wechatLine == null) {
        break missingId;
      }

      id = R.id.wechat_narrow_sw;
      Switch wechatNarrowSw = ViewBindings.findChildViewById(rootView, id);
      if (wechatNarrowSw == null) {
        break missingId;
      }

      id = R.id.wechat_tv;
      TextView wechatTv = ViewBindings.findChildViewById(rootView, id);
      if (wechatTv == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view.
      return new FragmentPlatformRelationPageBinding((ConstraintLayout) rootView,
          accountManagerTitleTv, facebookCtl, facebookLine, facebookNarrowSw, facebookTv, googleCtl,
          googleLine, googleNarrowSw, googleTv, platformFacebookIv, platformGoogleIv,
          platformWechatIv, quickIv, wechatCtl, wechatLine, wechatNarrowSw, wechatTv);
    }
    // getResourceName turns the int id into a package:type/name string. Example: if only quick_iv
    // is absent, the first twelve lookups pass, the thirteenth breaks, and the message ends with
    // package:id/quick_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
