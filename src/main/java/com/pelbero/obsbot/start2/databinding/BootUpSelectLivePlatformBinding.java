/*
 * Holds typed references to the views of the boot_up_select_live_platform layout: five groups
 * named facebook, kwai, rtmp, twitch and youtube, each with a ConstraintLayout container, a narrow
 * image and a text view, plus quickIv, stateSpace and titleTv. Either inflate creates the layout
 * and hands its root to bind, or a caller passes an already inflated root straight to bind. bind
 * looks up every child id in a fixed order. It either returns an instance with all fields filled
 * or throws naming the first id it could not find.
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

/**
 * Field names are the layout ids in camel case, e.g. facebook_narrow_iv becomes facebookNarrowIv,
 * and every field is non-null in any instance because bind checks each one before construction.
 */
public final class BootUpSelectLivePlatformBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is the very view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout facebookCtl;

  @NonNull
  public final ImageView facebookNarrowIv;

  @NonNull
  public final TextView facebookTv;

  @NonNull
  public final ConstraintLayout kwaiCtl;

  @NonNull
  public final ImageView kwaiNarrowIv;

  @NonNull
  public final TextView kwaiTv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final ConstraintLayout rtmpCtl;

  @NonNull
  public final ImageView rtmpNarrowIv;

  @NonNull
  public final TextView rtmpTv;

  /**
   * Declared as plain View, so bind places no class requirement on state_space, unlike the typed
   * fields, and only View methods are reachable through it.
   */
  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ConstraintLayout twitchCtl;

  @NonNull
  public final ImageView twitchNarrowIv;

  @NonNull
  public final TextView twitchTv;

  @NonNull
  public final ConstraintLayout youtubeCtl;

  @NonNull
  public final ImageView youtubeNarrowIv;

  @NonNull
  public final TextView youtubeTv;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument it
   * passes in.
   */
  private BootUpSelectLivePlatformBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout facebookCtl, @NonNull ImageView facebookNarrowIv,
      @NonNull TextView facebookTv, @NonNull ConstraintLayout kwaiCtl,
      @NonNull ImageView kwaiNarrowIv, @NonNull TextView kwaiTv, @NonNull ImageView quickIv,
      @NonNull ConstraintLayout rtmpCtl, @NonNull ImageView rtmpNarrowIv, @NonNull TextView rtmpTv,
      @NonNull View stateSpace, @NonNull TextView titleTv, @NonNull ConstraintLayout twitchCtl,
      @NonNull ImageView twitchNarrowIv, @NonNull TextView twitchTv,
      @NonNull ConstraintLayout youtubeCtl, @NonNull ImageView youtubeNarrowIv,
      @NonNull TextView youtubeTv) {
    this.rootView = rootView;
    this.facebookCtl = facebookCtl;
    this.facebookNarrowIv = facebookNarrowIv;
    this.facebookTv = facebookTv;
    this.kwaiCtl = kwaiCtl;
    this.kwaiNarrowIv = kwaiNarrowIv;
    this.kwaiTv = kwaiTv;
    this.quickIv = quickIv;
    this.rtmpCtl = rtmpCtl;
    this.rtmpNarrowIv = rtmpNarrowIv;
    this.rtmpTv = rtmpTv;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
    this.twitchCtl = twitchCtl;
    this.twitchNarrowIv = twitchNarrowIv;
    this.twitchTv = twitchTv;
    this.youtubeCtl = youtubeCtl;
    this.youtubeNarrowIv = youtubeNarrowIv;
    this.youtubeTv = youtubeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is detached and its layout_
   * attributes from the layout file are not turned into layout parameters.
   */
  @NonNull
  public static BootUpSelectLivePlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only to build the root's layout parameters, since attach is
   * always false there. Attaching happens afterwards through addView when attachToParent is true,
   * so parent must then be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static BootUpSelectLivePlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.boot_up_select_live_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BootUpSelectLivePlatformBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the failing id; the block
    // itself ends in a return, so the code after it runs only on failure.
    missingId: {
      id = R.id.facebook_ctl;
      // findChildViewById searches inside rootView, not rootView itself. Its result is cast to the
      // variable's type, so a view of another class under this id throws ClassCastException rather
      // than reaching the null check.
      ConstraintLayout facebookCtl = ViewBindings.findChildViewById(rootView, id);
      if (facebookCtl == null) {
        break missingId;
      }

      id = R.id.facebook_narrow_iv;
      ImageView facebookNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (facebookNarrowIv == null) {
        break missingId;
      }

      id = R.id.facebook_tv;
      TextView facebookTv = ViewBindings.findChildViewById(rootView, id);
      if (facebookTv == null) {
        break missingId;
      }

      id = R.id.kwai_ctl;
      ConstraintLayout kwaiCtl = ViewBindings.findChildViewById(rootView, id);
      if (kwaiCtl == null) {
        break missingId;
      }

      id = R.id.kwai_narrow_iv;
      ImageView kwaiNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (kwaiNarrowIv == null) {
        break missingId;
      }

      id = R.id.kwai_tv;
      TextView kwaiTv = ViewBindings.findChildViewById(rootView, id);
      if (kwaiTv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.rtmp_ctl;
      ConstraintLayout rtmpCtl = ViewBindings.findChildViewById(rootView, id);
      if (rtmpCtl == null) {
        break missingId;
      }

      id = R.id.rtmp_narrow_iv;
      ImageView rtmpNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpNarrowIv == null) {
        break missingId;
      }

      id = R.id.rtmp_tv;
      TextView rtmpTv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpTv == null) {
        break missingId;
      }

      id = R.id.state_space;
      View stateSpace = ViewBindings.findChildViewById(rootView, id);
      if (stateSpace == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.twitch_ctl;
      ConstraintLayout twitchCtl = ViewBindings.findChildViewById(rootView, id);
      if (twitchCtl == null) {
        break missingId;
      }

      id = R.id.twitch_narrow_iv;
      ImageView twitchNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (twitchNarrowIv == null) {
        break missingId;
      }

      id = R.id.twitch_tv;
      TextView twitchTv = ViewBindings.findChildViewById(rootView, id);
      if (twitchTv == null) {
        break missingId;
      }

      id = R.id.youtube_ctl;
      ConstraintLayout youtubeCtl = ViewBindings.findChildViewById(rootView, id);
      if (youtubeCtl == null) {
        break missingId;
      }

      id = R.id.youtube_narrow_iv;
      ImageView youtubeNarrowIv = ViewBindings.findChildViewById(rootView, id);
      if (youtubeNarrowIv == null) {
        break missingId;
      }

      id = R.id.youtube_tv;
      TextView youtubeTv = ViewBindings.findChildViewById(rootView, id);
      if (youtubeTv == null) {
        break missingId;
      }

      // Reached only after all 18 lookups succeed; the ConstraintLayout cast of rootView comes
      // last, so a root of another class passes every lookup and then throws ClassCastException
      // here.
      return new BootUpSelectLivePlatformBinding((ConstraintLayout) rootView, facebookCtl,
          facebookNarrowIv, facebookTv, kwaiCtl, kwaiNarrowIv, kwaiTv, quickIv, rtmpCtl,
          rtmpNarrowIv, rtmpTv, stateSpace, titleTv, twitchCtl, twitchNarrowIv, twitchTv,
          youtubeCtl, youtubeNarrowIv, youtubeTv);
    }
    // getResourceName maps the numeric id back to its package:id/entry name; e.g. if kwai_tv is
    // the first view absent, the message ends in id/kwai_tv and the lookups after it are never
    // tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
