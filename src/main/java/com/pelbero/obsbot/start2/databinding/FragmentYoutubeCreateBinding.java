/*
 * Gives typed, non-null access to the views of the fragment_youtube_create layout, so fragment
 * code can reach them without its own id lookups. There are two ways in: inflate builds
 * R.layout.fragment_youtube_create and passes its root on, or a caller hands an existing root
 * straight to bind. bind searches the root's children for thirty required ids in a fixed order. It
 * calls the private constructor only when every id is found; the first absent id stops the search
 * and is named in a NullPointerException. The root must be a ConstraintLayout, since bind casts it
 * to that type.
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

public final class FragmentYoutubeCreateBinding implements ViewBinding {
  /**
   * This is the inflated layout root itself. It is private and exposed only through getRoot, while
   * the thirty public fields below are views found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, this is final and assigned once from a lookup that bind has
   * already checked for null, so callers never need a null check.
   */
  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ConstraintLayout createRtmpCtl;

  @NonNull
  public final TextView deleteRtmpTv;

  @NonNull
  public final TextView liveRoomNameTv;

  @NonNull
  public final ProgressBar loadingPbr;

  @NonNull
  public final View openLive;

  @NonNull
  public final ImageView openSelectIv;

  @NonNull
  public final ImageView openSelfIv;

  @NonNull
  public final TextView openTv;

  @NonNull
  public final ImageView openUnlistedIv;

  @NonNull
  public final TextView planTimeHandleTv;

  @NonNull
  public final TextView planTimeTv;

  @NonNull
  public final View privacyBg;

  @NonNull
  public final TextView privacyCompleteTv;

  @NonNull
  public final ConstraintLayout privacyCtl;

  @NonNull
  public final View privacyOpenBg;

  @NonNull
  public final View privacySelfBg;

  @NonNull
  public final TextView privacyTv;

  @NonNull
  public final View privacyUnlistedBg;

  @NonNull
  public final TextView privacyValueTv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final ImageView quickPrivacyIv;

  /**
   * bind assigns the view under room_edt directly to this EditText type, so that view must be an
   * EditText. A view of another class throws ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final EditText roomEdt;

  @NonNull
  public final TextView saveRtmpTv;

  @NonNull
  public final View selfLine;

  @NonNull
  public final TextView selfTv;

  @NonNull
  public final View titleBg;

  @NonNull
  public final TextView titlePrivacyTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView unlistedTv;

  /**
   * The constructor is private, so bind is the only way to create an instance. The argument order
   * must match the call in bind exactly: many parameters share a type, so a swap would compile but
   * wire the wrong view to a field.
   */
  private FragmentYoutubeCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull ConstraintLayout createRtmpCtl,
      @NonNull TextView deleteRtmpTv, @NonNull TextView liveRoomNameTv,
      @NonNull ProgressBar loadingPbr, @NonNull View openLive, @NonNull ImageView openSelectIv,
      @NonNull ImageView openSelfIv, @NonNull TextView openTv, @NonNull ImageView openUnlistedIv,
      @NonNull TextView planTimeHandleTv, @NonNull TextView planTimeTv, @NonNull View privacyBg,
      @NonNull TextView privacyCompleteTv, @NonNull ConstraintLayout privacyCtl,
      @NonNull View privacyOpenBg, @NonNull View privacySelfBg, @NonNull TextView privacyTv,
      @NonNull View privacyUnlistedBg, @NonNull TextView privacyValueTv, @NonNull ImageView quickIv,
      @NonNull ImageView quickPrivacyIv, @NonNull EditText roomEdt, @NonNull TextView saveRtmpTv,
      @NonNull View selfLine, @NonNull TextView selfTv, @NonNull View titleBg,
      @NonNull TextView titlePrivacyTv, @NonNull TextView titleTv, @NonNull TextView unlistedTv) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.createRtmpCtl = createRtmpCtl;
    this.deleteRtmpTv = deleteRtmpTv;
    this.liveRoomNameTv = liveRoomNameTv;
    this.loadingPbr = loadingPbr;
    this.openLive = openLive;
    this.openSelectIv = openSelectIv;
    this.openSelfIv = openSelfIv;
    this.openTv = openTv;
    this.openUnlistedIv = openUnlistedIv;
    this.planTimeHandleTv = planTimeHandleTv;
    this.planTimeTv = planTimeTv;
    this.privacyBg = privacyBg;
    this.privacyCompleteTv = privacyCompleteTv;
    this.privacyCtl = privacyCtl;
    this.privacyOpenBg = privacyOpenBg;
    this.privacySelfBg = privacySelfBg;
    this.privacyTv = privacyTv;
    this.privacyUnlistedBg = privacyUnlistedBg;
    this.privacyValueTv = privacyValueTv;
    this.quickIv = quickIv;
    this.quickPrivacyIv = quickPrivacyIv;
    this.roomEdt = roomEdt;
    this.saveRtmpTv = saveRtmpTv;
    this.selfLine = selfLine;
    this.selfTv = selfTv;
    this.titleBg = titleBg;
    this.titlePrivacyTv = titlePrivacyTv;
    this.titleTv = titleTv;
    this.unlistedTv = unlistedTv;
  }

  /**
   * Returns the same ConstraintLayout given to bind. The return type is narrower than the View
   * that the ViewBinding interface declares, which a covariant override allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container to build LayoutParams from, so the layout_
   * attributes on the root element are not applied.
   */
  @NonNull
  public static FragmentYoutubeCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true requires a non-null parent, because parent is dereferenced
   * directly to add the root.
   */
  @NonNull
  public static FragmentYoutubeCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can create matching LayoutParams for root. attachToRoot is
    // always false here, so the inflater returns the root rather than the parent, and the root is
    // what reaches bind.
    View root = inflater.inflate(R.layout.fragment_youtube_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added to parent before bind runs its checks, so a root that fails bind stays
    // attached when the exception propagates.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, not only one made by inflate. Each
   * found view is assigned to its declared type, so a view of another class under a matching id
   * throws ClassCastException.
   */
  @NonNull
  public static FragmentYoutubeCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets every failed lookup jump past the constructor call to the shared
    // error path below, with id still holding the id that was not found.
    missingId: {
      id = R.id.clLoading;
      // findChildViewById searches the views beneath rootView, not rootView itself, and returns
      // null when none carries the id.
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.create_rtmp_ctl;
      ConstraintLayout createRtmpCtl = ViewBindings.findChildViewById(rootView, id);
      if (createRtmpCtl == null) {
        break missingId;
      }

      id = R.id.delete_rtmp_tv;
      TextView deleteRtmpTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteRtmpTv == null) {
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

      id = R.id.open_unlisted_iv;
      ImageView openUnlistedIv = ViewBindings.findChildViewById(rootView, id);
      if (openUnlistedIv == null) {
        break missingId;
      }

      id = R.id.plan_time_handle_tv;
      TextView planTimeHandleTv = ViewBindings.findChildViewById(rootView, id);
      if (planTimeHandleTv == null) {
        break missingId;
      }

      id = R.id.plan_time_tv;
      TextView planTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (planTimeTv == null) {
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

      id = R.id.privacy_unlisted_bg;
      View privacyUnlistedBg = ViewBindings.findChildViewById(rootView, id);
      if (privacyUnlistedBg == null) {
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

      id = R.id.self_line;
      View selfLine = ViewBindings.findChildViewById(rootView, id);
      if (selfLine == null) {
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

      id = R.id.unlisted_tv;
      TextView unlistedTv = ViewBindings.findChildViewById(rootView, id);
      if (unlistedTv == null) {
        break missingId;
      }

      // This line is reached only when all thirty lookups succeed. The root is cast here, so a
      // root that is not a ConstraintLayout throws ClassCastException even though every id was
      // present.
      return new FragmentYoutubeCreateBinding((ConstraintLayout) rootView, clLoading,
          createRtmpCtl, deleteRtmpTv, liveRoomNameTv, loadingPbr, openLive, openSelectIv,
          openSelfIv, openTv, openUnlistedIv, planTimeHandleTv, planTimeTv, privacyBg,
          privacyCompleteTv, privacyCtl, privacyOpenBg, privacySelfBg, privacyTv, privacyUnlistedBg,
          privacyValueTv, quickIv, quickPrivacyIv, roomEdt, saveRtmpTv, selfLine, selfTv, titleBg,
          titlePrivacyTv, titleTv, unlistedTv);
    }
    // Example: if clLoading is found but create_rtmp_ctl is not, the break leaves id at
    // R.id.create_rtmp_ctl, and getResourceName turns it into a name of the form
    // package:id/create_rtmp_ctl for the message. Only the first missing id in lookup order is
    // reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown before any instance exists, so a failed bind leaves no partly filled
    // binding behind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
