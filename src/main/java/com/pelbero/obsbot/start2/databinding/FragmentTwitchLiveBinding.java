/*
 * Binds the fragment_twitch_live layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up eleven child views by id and passes
 * them, with the root, to the private constructor. bind stops at the first id it cannot find and
 * throws, so an instance exists only when every field refers to a found view. All references are
 * final and set once, and the object holds no other state.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentTwitchLiveBinding implements ViewBinding {
  /**
   * The inflated root itself; it is private and reached only through getRoot, while the child
   * views are public fields.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final ImageView createRtmpIv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView invalidNetworkIv;

  @NonNull
  public final TextView judgeLoginPageTv;

  @NonNull
  public final TextView logOutTv;

  @NonNull
  public final TextView loginTipTv;

  @NonNull
  public final TextView modifyTv;

  @NonNull
  public final TextView roomTv;

  @NonNull
  public final ConstraintLayout rtmpCtl;

  @NonNull
  public final TextView userNameTv;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; the arguments are
   * stored as given, with no further checks.
   */
  private FragmentTwitchLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryTv, @NonNull ImageView createRtmpIv, @NonNull ImageView iconIv,
      @NonNull TextView invalidNetworkIv, @NonNull TextView judgeLoginPageTv,
      @NonNull TextView logOutTv, @NonNull TextView loginTipTv, @NonNull TextView modifyTv,
      @NonNull TextView roomTv, @NonNull ConstraintLayout rtmpCtl, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.categoryTv = categoryTv;
    this.createRtmpIv = createRtmpIv;
    this.iconIv = iconIv;
    this.invalidNetworkIv = invalidNetworkIv;
    this.judgeLoginPageTv = judgeLoginPageTv;
    this.logOutTv = logOutTv;
    this.loginTipTv = loginTipTv;
    this.modifyTv = modifyTv;
    this.roomTv = roomTv;
    this.rtmpCtl = rtmpCtl;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container; the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static FragmentTwitchLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwitchLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when attachToParent is true: the parent is passed
    // only so the root's layout parameters are built for it, and attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.fragment_twitch_live, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwitchLiveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the code after it, with id still holding the
    // id that was not found; the return inside is reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.category_tv;
      // findChildViewById searches under rootView; a null result means the inflated tree has no
      // view with this id.
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

      // Lookups run in a fixed order and only the first missing id is reported; for example, if
      // category_tv is found but create_rtmp_iv is not, id stays R.id.create_rtmp_iv and the
      // exception names it even if later ids are also missing.
      id = R.id.create_rtmp_iv;
      ImageView createRtmpIv = ViewBindings.findChildViewById(rootView, id);
      if (createRtmpIv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.invalid_network_iv;
      TextView invalidNetworkIv = ViewBindings.findChildViewById(rootView, id);
      if (invalidNetworkIv == null) {
        break missingId;
      }

      id = R.id.judge_login_page_tv;
      TextView judgeLoginPageTv = ViewBindings.findChildViewById(rootView, id);
      if (judgeLoginPageTv == null) {
        break missingId;
      }

      id = R.id.log_out_tv;
      TextView logOutTv = ViewBindings.findChildViewById(rootView, id);
      if (logOutTv == null) {
        break missingId;
      }

      id = R.id.login_tip_tv;
      TextView loginTipTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTipTv == null) {
        break missingId;
      }

      id = R.id.modify_tv;
      TextView modifyTv = ViewBindings.findChildViewById(rootView, id);
      if (modifyTv == null) {
        break missingId;
      }

      id = R.id.room_tv;
      TextView roomTv = ViewBindings.findChildViewById(rootView, id);
      if (roomTv == null) {
        break missingId;
      }

      id = R.id.rtmp_ctl;
      ConstraintLayout rtmpCtl = ViewBindings.findChildViewById(rootView, id);
      if (rtmpCtl == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so binding a root of another type throws
      // ClassCastException here, after all children were found.
      return new FragmentTwitchLiveBinding((ConstraintLayout) rootView, categoryTv, createRtmpIv,
          iconIv, invalidNetworkIv, judgeLoginPageTv, logOutTv, loginTipTv, modifyTv, roomTv,
          rtmpCtl, userNameTv);
    }
    // Turns the numeric id into its resource name, which ends in id/ and the entry name, such as
    // id/user_name_tv, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
