/*
 * Wraps the fragment_kwai_live layout in an object whose final fields point at eleven of its child
 * views. The inflate overloads inflate the layout and delegate to bind, and bind is also usable on
 * a view tree inflated elsewhere. bind looks the ids up in a fixed order and constructs the
 * binding only if every lookup succeeds; the first miss ends the search and is thrown as a
 * NullPointerException carrying the view's resource name.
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

public final class FragmentKwaiLiveBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind stores the view it was given after casting it to
   * ConstraintLayout.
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
   * Reachable only from bind, so each argument has already passed a null check before it is
   * stored.
   */
  private FragmentKwaiLiveBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static FragmentKwaiLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached and without
    // container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKwaiLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call and done by addView below, so parent is only
    // consulted for layout params; passing attachToParent true with a null parent is not
    // supported.
    View root = inflater.inflate(R.layout.fragment_kwai_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKwaiLiveBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // If category_tv and create_rtmp_iv resolve but icon_iv does not, id holds R.id.icon_iv at the
    // break and the message names icon_iv; later views such as user_name_tv are not searched.
    missingId: {
      id = R.id.category_tv;
      // Because the lookup result is generic, a view of another class under this id throws
      // ClassCastException at this assignment instead of returning null.
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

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
      // rtmp_ctl is found as a descendant of the root and is a separate view from rootView; it
      // must itself be a ConstraintLayout for this assignment to succeed.
      ConstraintLayout rtmpCtl = ViewBindings.findChildViewById(rootView, id);
      if (rtmpCtl == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; otherwise ClassCastException
      // is thrown here after all eleven lookups have passed.
      return new FragmentKwaiLiveBinding((ConstraintLayout) rootView, categoryTv, createRtmpIv,
          iconIv, invalidNetworkIv, judgeLoginPageTv, logOutTv, loginTipTv, modifyTv, roomTv,
          rtmpCtl, userNameTv);
    }
    // Resolving the id to its resource name makes the message readable instead of showing a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
