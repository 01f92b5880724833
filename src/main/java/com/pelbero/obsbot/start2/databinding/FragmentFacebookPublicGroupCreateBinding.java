/*
 * Gives typed access to the widgets of the fragment_facebook_public_group_create layout, so
 * callers use final fields instead of repeated id lookups. Both inflate methods build the view
 * tree from that layout and pass its root to bind. bind looks up all twenty-nine child ids under
 * that root and calls the private constructor only when every one is found. Because bind throws
 * instead of returning a partial binding, every public field is non-null on any instance a caller
 * holds. getRoot returns the same ConstraintLayout that bind received.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

/**
 * Instances come only through bind, directly or by way of inflate, because the constructor is
 * private.
 */
public final class FragmentFacebookPublicGroupCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ConstraintLayout createRtmpCtl;

  @NonNull
  public final EditText descEdt;

  @NonNull
  public final TextView descTv;

  /**
   * Fields typed as plain View, such as this one, accept a widget of any class with the matching
   * id, so their lookup can fail only by absence.
   */
  @NonNull
  public final View friendsLine;

  @NonNull
  public final TextView friendsTv;

  @NonNull
  public final TextView liveRoomNameTv;

  @NonNull
  public final ProgressBar loadingPbr;

  @NonNull
  public final ImageView openFriendsIv;

  @NonNull
  public final View openLive;

  @NonNull
  public final ImageView openSelectIv;

  @NonNull
  public final ImageView openSelfIv;

  @NonNull
  public final TextView openTv;

  @NonNull
  public final View privacyBg;

  @NonNull
  public final TextView privacyCompleteTv;

  @NonNull
  public final ConstraintLayout privacyCtl;

  @NonNull
  public final View privacyFriendsBg;

  @NonNull
  public final View privacyOpenBg;

  @NonNull
  public final View privacySelfBg;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final TextView privacyValueTv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final ImageView quickPrivacyIv;

  @NonNull
  public final EditText roomEdt;

  @NonNull
  public final TextView saveRtmpTv;

  @NonNull
  public final TextView selfTv;

  @NonNull
  public final View titleBg;

  @NonNull
  public final TextView titlePrivacyTv;

  @NonNull
  public final TextView titleTv;

  private FragmentFacebookPublicGroupCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull ConstraintLayout createRtmpCtl,
      @NonNull EditText descEdt, @NonNull TextView descTv, @NonNull View friendsLine,
      @NonNull TextView friendsTv, @NonNull TextView liveRoomNameTv,
      @NonNull ProgressBar loadingPbr, @NonNull ImageView openFriendsIv, @NonNull View openLive,
      @NonNull ImageView openSelectIv, @NonNull ImageView openSelfIv, @NonNull TextView openTv,
      @NonNull View privacyBg, @NonNull TextView privacyCompleteTv,
      @NonNull ConstraintLayout privacyCtl, @NonNull View privacyFriendsBg,
      @NonNull View privacyOpenBg, @NonNull View privacySelfBg, @NonNull TextView privacyTv,
      @NonNull TextView privacyValueTv, @NonNull ImageView quickIv,
      @NonNull ImageView quickPrivacyIv, @NonNull EditText roomEdt,
      @NonNull TextView saveRtmpTv, @NonNull TextView selfTv, @NonNull View titleBg,
      @NonNull TextView titlePrivacyTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.createRtmpCtl = createRtmpCtl;
    this.descEdt = descEdt;
    this.descTv = descTv;
    this.friendsLine = friendsLine;
    this.friendsTv = friendsTv;
    this.liveRoomNameTv = liveRoomNameTv;
    this.loadingPbr = loadingPbr;
    this.openFriendsIv = openFriendsIv;
    this.openLive = openLive;
    this.openSelectIv = openSelectIv;
    this.openSelfIv = openSelfIv;
    this.openTv = openTv;
    this.privacyBg = privacyBg;
    this.privacyCompleteTv = privacyCompleteTv;
    this.privacyCtl = privacyCtl;
    this.privacyFriendsBg = privacyFriendsBg;
    this.privacyOpenBg = privacyOpenBg;
    this.privacySelfBg = privacySelfBg;
    this.privacyTv = privacyTv;
    this.privacyValueTv = privacyValueTv;
    this.quickIv = quickIv;
    this.quickPrivacyIv = quickPrivacyIv;
    this.roomEdt = roomEdt;
    this.saveRtmpTv = saveRtmpTv;
    this.selfTv = selfTv;
    this.titleBg = titleBg;
    this.titlePrivacyTv = titlePrivacyTv;
    this.titleTv = titleTv;
  }

  /**
   * The return type is narrowed from the View that ViewBinding declares to ConstraintLayout, so
   * callers can use constraint-layout APIs on the root without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacebookPublicGroupCreateBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to create layout params from, so the root's
    // layout_* attributes are not applied until the root is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacebookPublicGroupCreateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params. attachToRoot is
    // false so that the inflater returns the layout root rather than the parent, and so that
    // adding happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_facebook_public_group_create, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if an id is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Any view is accepted at compile time, but the final cast requires a ConstraintLayout root. A
   * root of another type can pass every lookup and still fail with ClassCastException.
   */
  @NonNull
  public static FragmentFacebookPublicGroupCreateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Each step sets id before its lookup, so after a break id holds exactly the failed view's id.
    // The fixed order decides which id is reported when several are absent: if both desc_edt and
    // title_tv are missing, only desc_edt appears in the message.
    missingId: {
      id = R.id.clLoading;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null rather than throwing when nothing matches.
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.create_rtmp_ctl;
      ConstraintLayout createRtmpCtl = ViewBindings.findChildViewById(rootView, id);
      if (createRtmpCtl == null) {
        break missingId;
      }

      id = R.id.desc_edt;
      EditText descEdt = ViewBindings.findChildViewById(rootView, id);
      if (descEdt == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.friends_line;
      View friendsLine = ViewBindings.findChildViewById(rootView, id);
      if (friendsLine == null) {
        break missingId;
      }

      id = R.id.friends_tv;
      TextView friendsTv = ViewBindings.findChildViewById(rootView, id);
      if (friendsTv == null) {
        break missingId;
      }

      id = R.id.live_room_name_tv;
      TextView liveRoomNameTv = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomNameTv == null) {
        break missingId;
      }

      id = R.id.loading_pbr;
      ProgressBar loadingPbr = ViewBindings.findChildViewById(rootView, id);
      if (loadingPbr == null) {
        break missingId;
      }

      id = R.id.open_friends_iv;
      ImageView openFriendsIv = ViewBindings.findChildViewById(rootView, id);
      if (openFriendsIv == null) {
        break missingId;
      }

      id = R.id.open_live;
      View openLive = ViewBindings.findChildViewById(rootView, id);
      if (openLive == null) {
        break missingId;
      }

      id = R.id.open_select_iv;
      ImageView openSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (openSelectIv == null) {
        break missingId;
      }

      id = R.id.open_self_iv;
      ImageView openSelfIv = ViewBindings.findChildViewById(rootView, id);
      if (openSelfIv == null) {
        break missingId;
      }

      id = R.id.open_tv;
      TextView openTv = ViewBindings.findChildViewById(rootView, id);
      if (openTv == null) {
        break missingId;
      }

      id = R.id.privacy_bg;
      View privacyBg = ViewBindings.findChildViewById(rootView, id);
      if (privacyBg == null) {
        break missingId;
      }

      id = R.id.privacy_complete_tv;
      TextView privacyCompleteTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyCompleteTv == null) {
        break missingId;
      }

      id = R.id.privacy_ctl;
      ConstraintLayout privacyCtl = ViewBindings.findChildViewById(rootView, id);
      if (privacyCtl == null) {
        break missingId;
      }

      id = R.id.privacy_friends_bg;
      View privacyFriendsBg = ViewBindings.findChildViewById(rootView, id);
      if (privacyFriendsBg == null) {
        break missingId;
      }

      id = R.id.privacy_open_bg;
      View privacyOpenBg = ViewBindings.findChildViewById(rootView, id);
      if (privacyOpenBg == null) {
        break missingId;
      }

      id = R.id.privacy_self_bg;
      View privacySelfBg = ViewBindings.findChildViewById(rootView, id);
      if (privacySelfBg == null) {
        break missingId;
      }

      id = R.id.privacy_tv;
      TextView privacyTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyTv == null) {
        break missingId;
      }

      id = R.id.privacy_value_tv;
      TextView privacyValueTv = ViewBindings.findChildViewById(rootView, id);
      if (privacyValueTv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.quick_privacy_iv;
      ImageView quickPrivacyIv = ViewBindings.findChildViewById(rootView, id);
      if (quickPrivacyIv == null) {
        break missingId;
      }

      id = R.id.room_edt;
      EditText roomEdt = ViewBindings.findChildViewById(rootView, id);
      if (roomEdt == null) {
        break missingId;
      }

      id = R.id.save_rtmp_tv;
      TextView saveRtmpTv = ViewBindings.findChildViewById(rootView, id);
      if (saveRtmpTv == null) {
        break missingId;
      }

      id = R.id.self_tv;
      TextView selfTv = ViewBindings.findChildViewById(rootView, id);
      if (selfTv == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.title_privacy_tv;
      TextView titlePrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (titlePrivacyTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // This is reached only after all twenty-nine lookups succeed. The cast here is the one place
      // where the root's own type is checked.
      return new FragmentFacebookPublicGroupCreateBinding((ConstraintLayout) rootView, clLoading,
          createRtmpCtl, descEdt, descTv, friendsLine, friendsTv, liveRoomNameTv, loadingPbr,
          openFriendsIv, openLive, openSelectIv, openSelfIv, openTv, privacyBg, privacyCompleteTv,
          privacyCtl, privacyFriendsBg, privacyOpenBg, privacySelfBg, privacyTv, privacyValueTv,
          quickIv, quickPrivacyIv, roomEdt, saveRtmpTv, selfTv, titleBg, titlePrivacyTv, titleTv);
    }
    // Turns the numeric id left by the failed step into its resource name. For example, a failure
    // on room_edt gives a name of the form package:id/room_edt in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
