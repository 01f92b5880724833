/*
 * Binds seventeen views of the activity_live_main layout to typed final fields. inflate builds the
 * tree, optionally attaches it to a parent, and hands it to bind. bind resolves every id in a
 * fixed order and returns an instance only when all of them are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first missing id. Each field is final, so
 * one instance stays tied to one view tree for its whole life.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class ActivityLiveMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View configBg;

  @NonNull
  public final FrameLayout contentPage;

  @NonNull
  public final Switch keepRecordSth;

  @NonNull
  public final ConstraintLayout mediaCtrl;

  @NonNull
  public final TextView multiPlatformTv;

  @NonNull
  public final TextView openMediaSetTv;

  @NonNull
  public final RecyclerView platformRcy;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final ImageView rtmpBitrateIv;

  @NonNull
  public final TextView rtmpBitrateTv;

  @NonNull
  public final ImageView rtmpResolutionIv;

  @NonNull
  public final TextView rtmpResolutionTv;

  @NonNull
  public final ImageView sdIv;

  @NonNull
  public final View sdSpace;

  @NonNull
  public final TextView selectTv;

  @NonNull
  public final TextView startLiveTv;

  @NonNull
  public final View titleBg;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found.
   */
  private ActivityLiveMainBinding(@NonNull ConstraintLayout rootView, @NonNull View configBg,
      @NonNull FrameLayout contentPage, @NonNull Switch keepRecordSth,
      @NonNull ConstraintLayout mediaCtrl, @NonNull TextView multiPlatformTv,
      @NonNull TextView openMediaSetTv, @NonNull RecyclerView platformRcy,
      @NonNull ImageView quickIv, @NonNull ImageView rtmpBitrateIv, @NonNull TextView rtmpBitrateTv,
      @NonNull ImageView rtmpResolutionIv, @NonNull TextView rtmpResolutionTv,
      @NonNull ImageView sdIv, @NonNull View sdSpace, @NonNull TextView selectTv,
      @NonNull TextView startLiveTv, @NonNull View titleBg) {
    this.rootView = rootView;
    this.configBg = configBg;
    this.contentPage = contentPage;
    this.keepRecordSth = keepRecordSth;
    this.mediaCtrl = mediaCtrl;
    this.multiPlatformTv = multiPlatformTv;
    this.openMediaSetTv = openMediaSetTv;
    this.platformRcy = platformRcy;
    this.quickIv = quickIv;
    this.rtmpBitrateIv = rtmpBitrateIv;
    this.rtmpBitrateTv = rtmpBitrateTv;
    this.rtmpResolutionIv = rtmpResolutionIv;
    this.rtmpResolutionTv = rtmpResolutionTv;
    this.sdIv = sdIv;
    this.sdSpace = sdSpace;
    this.selectTv = selectTv;
    this.startLiveTv = startLiveTv;
    this.titleBg = titleBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against the parent without attaching lets the parent supply layout parameters; the
   * addView that follows runs only when asked, and it fails on a null parent.
   */
  @NonNull
  public static ActivityLiveMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveMainBinding bind(@NonNull View rootView) {
    // id holds whichever lookup is running, so a break leaves it pointing at the missing view.
    int id;
    missingId: {
      // Lookups run from config_bg to title_bg; if open_media_set_tv and sd_iv are both absent,
      // only open_media_set_tv appears in the error.
      id = R.id.config_bg;
      View configBg = ViewBindings.findChildViewById(rootView, id);
      if (configBg == null) {
        break missingId;
      }

      id = R.id.content_page;
      // The generic lookup casts to the declared type, so a view with this id but of another class
      // throws ClassCastException instead of taking the missing-id path.
      FrameLayout contentPage = ViewBindings.findChildViewById(rootView, id);
      if (contentPage == null) {
        break missingId;
      }

      id = R.id.keep_record_sth;
      Switch keepRecordSth = ViewBindings.findChildViewById(rootView, id);
      if (keepRecordSth == null) {
        break missingId;
      }

      id = R.id.media_ctrl;
      ConstraintLayout mediaCtrl = ViewBindings.findChildViewById(rootView, id);
      if (mediaCtrl == null) {
        break missingId;
      }

      id = R.id.multi_platform_tv;
      TextView multiPlatformTv = ViewBindings.findChildViewById(rootView, id);
      if (multiPlatformTv == null) {
        break missingId;
      }

      id = R.id.open_media_set_tv;
      TextView openMediaSetTv = ViewBindings.findChildViewById(rootView, id);
      if (openMediaSetTv == null) {
        break missingId;
      }

      id = R.id.platform_rcy;
      RecyclerView platformRcy = ViewBindings.findChildViewById(rootView, id);
      if (platformRcy == null) {
        break missingId;
      }

      // R.id.quick_iv is also used by other layouts, but the search covers only this rootView.
      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.rtmp_bitrate_iv;
      ImageView rtmpBitrateIv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpBitrateIv == null) {
        break missingId;
      }

      id = R.id.rtmp_bitrate_tv;
      TextView rtmpBitrateTv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpBitrateTv == null) {
        break missingId;
      }

      id = R.id.rtmp_resolution_iv;
      ImageView rtmpResolutionIv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpResolutionIv == null) {
        break missingId;
      }

      id = R.id.rtmp_resolution_tv;
      TextView rtmpResolutionTv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpResolutionTv == null) {
        break missingId;
      }

      id = R.id.sd_iv;
      ImageView sdIv = ViewBindings.findChildViewById(rootView, id);
      if (sdIv == null) {
        break missingId;
      }

      id = R.id.sd_space;
      // Typed as plain View, so any view class carrying this id is accepted.
      View sdSpace = ViewBindings.findChildViewById(rootView, id);
      if (sdSpace == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
        break missingId;
      }

      id = R.id.start_live_tv;
      TextView startLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (startLiveTv == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root must be a ConstraintLayout, or
      // the cast throws.
      return new ActivityLiveMainBinding((ConstraintLayout) rootView, configBg, contentPage,
          keepRecordSth, mediaCtrl, multiPlatformTv, openMediaSetTv, platformRcy, quickIv,
          rtmpBitrateIv, rtmpBitrateTv, rtmpResolutionIv, rtmpResolutionTv, sdIv, sdSpace, selectTv,
          startLiveTv, titleBg);
    }
    // Resolves the failed id to its resource name, so the message identifies the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
