/*
 * Binds the views of the fragment_rtmp_record_main layout to typed final fields. inflate builds
 * the layout and hands it to bind. bind looks up each required child by id in a fixed order and
 * builds the binding only if all of them are found. If any id is missing, no binding is made and
 * an exception names that id.
 */
package com.pelbero.obsbot.start.databinding;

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

import com.pelbero.obsbot.start.R;

/**
 * View binding for fragment_rtmp_record_main: every child view is required, and bind fails if one is
 * absent.
 */
public final class FragmentRtmpRecordMainBinding implements ViewBinding {
  /**
   * The layout's root, held privately and exposed only through getRoot. bind casts it to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TextView selectTv;

  @NonNull
  public final TextView startLiveTv;

  /**
   * Private, so bind is the only way a binding is made, and only with every view found.
   */
  private FragmentRtmpRecordMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentPage, @NonNull Switch keepRecordSth,
      @NonNull ConstraintLayout mediaCtrl, @NonNull TextView multiPlatformTv,
      @NonNull TextView openMediaSetTv, @NonNull RecyclerView platformRcy,
      @NonNull ImageView quickIv, @NonNull ImageView rtmpBitrateIv, @NonNull TextView rtmpBitrateTv,
      @NonNull ImageView rtmpResolutionIv, @NonNull TextView rtmpResolutionTv,
      @NonNull ImageView sdIv, @NonNull TextView selectTv, @NonNull TextView startLiveTv) {
    this.rootView = rootView;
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
    this.selectTv = selectTv;
    this.startLiveTv = startLiveTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static FragmentRtmpRecordMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRtmpRecordMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind sees the bare root. The parent, when given, is used
    // only for layout params. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_rtmp_record_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRtmpRecordMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails, it still names that view for the error
    // message.
    int id;
    // A labelled block: each break skips the return and falls through to the throw, so the first
    // missing view ends the search.
    missingId: {
      id = R.id.content_page;
      // findChildViewById searches below rootView and returns null when no view has the id. The
      // declared type must match the layout's view, or the assignment throws ClassCastException.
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

      // Reached only when all fourteen children were found. The root must itself be a
      // ConstraintLayout, or this cast throws.
      return new FragmentRtmpRecordMainBinding((ConstraintLayout) rootView, contentPage,
          keepRecordSth, mediaCtrl, multiPlatformTv, openMediaSetTv, platformRcy, quickIv,
          rtmpBitrateIv, rtmpBitrateTv, rtmpResolutionIv, rtmpResolutionTv, sdIv, selectTv,
          startLiveTv);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing sd_iv
    // produces a message ending in id/sd_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
