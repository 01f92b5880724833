/*
 * Holds typed references to the views of the boot_up_select_live_platform_multi layout: five
 * groups named facebook, kwai, rtmp, twitch and youtube, each with a ConstraintLayout container,
 * three text views (Tv, TvName, TvTitel) and an arrow image, plus quickIv, stateSpace and titleTv.
 * inflate creates the layout and passes its root to bind, or a caller passes an inflated root to
 * bind directly. bind looks up all 28 child ids in a fixed order and returns an instance with
 * every field filled, or throws naming the first missing id. The private constructor sets each
 * final field once.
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
 * Shares the *_ctl and *_tv ids, quick_iv, state_space and title_tv with
 * BootUpSelectLivePlatformBinding, so both look up the same R.id constants. Here, though, the
 * arrows use iv_*_arrow ids instead of *_narrow_iv, and each group adds _name and _titel text
 * views.
 */
public final class BootUpSelectLivePlatformMultiBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout facebookCtl;

  @NonNull
  public final TextView facebookTv;

  @NonNull
  public final TextView facebookTvName;

  @NonNull
  public final TextView facebookTvTitel;

  /**
   * The five arrow fields sit together ahead of the kwai group, matching bind, which checks ids in
   * name order and so tests every iv_*_arrow before kwai_ctl.
   */
  @NonNull
  public final ImageView ivFacebookArrow;

  @NonNull
  public final ImageView ivKwaiArrow;

  @NonNull
  public final ImageView ivRtmpArrow;

  @NonNull
  public final ImageView ivTwitchArrow;

  @NonNull
  public final ImageView ivYoutubeArrow;

  @NonNull
  public final ConstraintLayout kwaiCtl;

  @NonNull
  public final TextView kwaiTv;

  @NonNull
  public final TextView kwaiTvName;

  @NonNull
  public final TextView kwaiTvTitel;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final ConstraintLayout rtmpCtl;

  @NonNull
  public final TextView rtmpTv;

  @NonNull
  public final TextView rtmpTvName;

  @NonNull
  public final TextView rtmpTvTitel;

  /**
   * Plain View, so bind puts no class requirement on state_space, while every other lookup must
   * match its declared widget type.
   */
  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ConstraintLayout twitchCtl;

  @NonNull
  public final TextView twitchTv;

  @NonNull
  public final TextView twitchTvName;

  @NonNull
  public final TextView twitchTvTitel;

  @NonNull
  public final ConstraintLayout youtubeCtl;

  @NonNull
  public final TextView youtubeTv;

  @NonNull
  public final TextView youtubeTvName;

  @NonNull
  public final TextView youtubeTvTitel;

  /**
   * Private; reached only from bind after all 28 views have been found, so no argument is null.
   */
  private BootUpSelectLivePlatformMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout facebookCtl, @NonNull TextView facebookTv,
      @NonNull TextView facebookTvName, @NonNull TextView facebookTvTitel,
      @NonNull ImageView ivFacebookArrow, @NonNull ImageView ivKwaiArrow,
      @NonNull ImageView ivRtmpArrow, @NonNull ImageView ivTwitchArrow,
      @NonNull ImageView ivYoutubeArrow, @NonNull ConstraintLayout kwaiCtl,
      @NonNull TextView kwaiTv, @NonNull TextView kwaiTvName, @NonNull TextView kwaiTvTitel,
      @NonNull ImageView quickIv, @NonNull ConstraintLayout rtmpCtl, @NonNull TextView rtmpTv,
      @NonNull TextView rtmpTvName, @NonNull TextView rtmpTvTitel, @NonNull View stateSpace,
      @NonNull TextView titleTv, @NonNull ConstraintLayout twitchCtl, @NonNull TextView twitchTv,
      @NonNull TextView twitchTvName, @NonNull TextView twitchTvTitel,
      @NonNull ConstraintLayout youtubeCtl, @NonNull TextView youtubeTv,
      @NonNull TextView youtubeTvName, @NonNull TextView youtubeTvTitel) {
    this.rootView = rootView;
    this.facebookCtl = facebookCtl;
    this.facebookTv = facebookTv;
    this.facebookTvName = facebookTvName;
    this.facebookTvTitel = facebookTvTitel;
    this.ivFacebookArrow = ivFacebookArrow;
    this.ivKwaiArrow = ivKwaiArrow;
    this.ivRtmpArrow = ivRtmpArrow;
    this.ivTwitchArrow = ivTwitchArrow;
    this.ivYoutubeArrow = ivYoutubeArrow;
    this.kwaiCtl = kwaiCtl;
    this.kwaiTv = kwaiTv;
    this.kwaiTvName = kwaiTvName;
    this.kwaiTvTitel = kwaiTvTitel;
    this.quickIv = quickIv;
    this.rtmpCtl = rtmpCtl;
    this.rtmpTv = rtmpTv;
    this.rtmpTvName = rtmpTvName;
    this.rtmpTvTitel = rtmpTvTitel;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
    this.twitchCtl = twitchCtl;
    this.twitchTv = twitchTv;
    this.twitchTvName = twitchTvName;
    this.twitchTvTitel = twitchTvTitel;
    this.youtubeCtl = youtubeCtl;
    this.youtubeTv = youtubeTv;
    this.youtubeTvName = youtubeTvName;
    this.youtubeTvTitel = youtubeTvTitel;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout so callers avoid a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; without a parent the root's layout_ attributes
   * are not turned into layout parameters.
   */
  @NonNull
  public static BootUpSelectLivePlatformMultiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only helps the inflater build the root's layout parameters, because attach is always
   * false there. Attaching is done afterwards by addView, which needs a non-null parent whenever
   * attachToParent is true, or it throws NullPointerException. bind runs on the root either way.
   */
  @NonNull
  public static BootUpSelectLivePlatformMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.boot_up_select_live_platform_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BootUpSelectLivePlatformMultiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id holding that lookup's id; the block ends in a return, so
    // control reaches the code after it only on failure.
    missingId: {
      id = R.id.facebook_ctl;
      // findChildViewById searches inside rootView, not rootView itself. Its result is cast to the
      // variable's type, so a view of a different class under this id throws ClassCastException
      // instead of failing the null check.
      ConstraintLayout facebookCtl = ViewBindings.findChildViewById(rootView, id);
      if (facebookCtl == null) {
        break missingId;
      }

      id = R.id.facebook_tv;
      TextView facebookTv = ViewBindings.findChildViewById(rootView, id);
      if (facebookTv == null) {
        break missingId;
      }

      id = R.id.facebook_tv_name;
      TextView facebookTvName = ViewBindings.findChildViewById(rootView, id);
      if (facebookTvName == null) {
        break missingId;
      }

      id = R.id.facebook_tv_titel;
      TextView facebookTvTitel = ViewBindings.findChildViewById(rootView, id);
      if (facebookTvTitel == null) {
        break missingId;
      }

      // Arrow ids start with iv_, so in name order all five are checked here, between the facebook
      // and kwai groups; a missing iv_youtube_arrow is therefore reported before kwai_ctl or any
      // later id is examined.
      id = R.id.iv_facebook_arrow;
      ImageView ivFacebookArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebookArrow == null) {
        break missingId;
      }

      id = R.id.iv_kwai_arrow;
      ImageView ivKwaiArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivKwaiArrow == null) {
        break missingId;
      }

      id = R.id.iv_rtmp_arrow;
      ImageView ivRtmpArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRtmpArrow == null) {
        break missingId;
      }

      id = R.id.iv_twitch_arrow;
      ImageView ivTwitchArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivTwitchArrow == null) {
        break missingId;
      }

      id = R.id.iv_youtube_arrow;
      ImageView ivYoutubeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutubeArrow == null) {
        break missingId;
      }

      id = R.id.kwai_ctl;
      ConstraintLayout kwaiCtl = ViewBindings.findChildViewById(rootView, id);
      if (kwaiCtl == null) {
        break missingId;
      }

      id = R.id.kwai_tv;
      TextView kwaiTv = ViewBindings.findChildViewById(rootView, id);
      if (kwaiTv == null) {
        break missingId;
      }

      id = R.id.kwai_tv_name;
      TextView kwaiTvName = ViewBindings.findChildViewById(rootView, id);
      if (kwaiTvName == null) {
        break missingId;
      }

      id = R.id.kwai_tv_titel;
      TextView kwaiTvTitel = ViewBindings.findChildViewById(rootView, id);
      if (kwaiTvTitel == null) {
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

      id = R.id.rtmp_tv;
      TextView rtmpTv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpTv == null) {
        break missingId;
      }

      id = R.id.rtmp_tv_name;
      TextView rtmpTvName = ViewBindings.findChildViewById(rootView, id);
      if (rtmpTvName == null) {
        break missingId;
      }

      id = R.id.rtmp_tv_titel;
      TextView rtmpTvTitel = ViewBindings.findChildViewById(rootView, id);
      if (rtmpTvTitel == null) {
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

      id = R.id.twitch_tv;
      TextView twitchTv = ViewBindings.findChildViewById(rootView, id);
      if (twitchTv == null) {
        break missingId;
      }

      id = R.id.twitch_tv_name;
      TextView twitchTvName = ViewBindings.findChildViewById(rootView, id);
      if (twitchTvName == null) {
        break missingId;
      }

      id = R.id.twitch_tv_titel;
      TextView twitchTvTitel = ViewBindings.findChildViewById(rootView, id);
      if (twitchTvTitel == null) {
        break missingId;
      }

      id = R.id.youtube_ctl;
      ConstraintLayout youtubeCtl = ViewBindings.findChildViewById(rootView, id);
      if (youtubeCtl == null) {
        break missingId;
      }

      id = R.id.youtube_tv;
      TextView youtubeTv = ViewBindings.findChildViewById(rootView, id);
      if (youtubeTv == null) {
        break missingId;
      }

      id = R.id.youtube_tv_name;
      TextView youtubeTvName = ViewBindings.findChildViewById(rootView, id);
      if (youtubeTvName == null) {
        break missingId;
      }

      id = R.id.youtube_tv_titel;
      TextView youtubeTvTitel = ViewBindings.findChildViewById(rootView, id);
      if (youtubeTvTitel == null) {
        break missingId;
      }

      // Reached only after all 28 lookups succeed; the ConstraintLayout cast of rootView is
      // checked last, so a root of another class throws ClassCastException only after every child
      // was found.
      return new BootUpSelectLivePlatformMultiBinding((ConstraintLayout) rootView, facebookCtl,
          facebookTv, facebookTvName, facebookTvTitel, ivFacebookArrow, ivKwaiArrow, ivRtmpArrow,
          ivTwitchArrow, ivYoutubeArrow, kwaiCtl, kwaiTv, kwaiTvName, kwaiTvTitel, quickIv, rtmpCtl,
          rtmpTv, rtmpTvName, rtmpTvTitel, stateSpace, titleTv, twitchCtl, twitchTv, twitchTvName,
          twitchTvTitel, youtubeCtl, youtubeTv, youtubeTvName, youtubeTvTitel);
    }
    // getResourceName maps the numeric id back to a package:id/entry name; e.g. if twitch_tv_name
    // is absent, the message ends in id/twitch_tv_name and twitch_tv_titel and the youtube lookups
    // are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
