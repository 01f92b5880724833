/*
 * Binds the views of the fragment_iq_set_main layout to typed final fields; these include a
 * GLESTextureView, an IqGimbalView, the Iq* panels, a VerticalRangeSeekBar, a DottedLineRect and a
 * TrackBoxView. inflate inflates the layout detached, optionally attaches it, and passes the root
 * to bind, the only caller of the private constructor. bind requires 31 child views, accepts
 * llspace as optional, and reuses the root itself as viewRootCtl. If a required view is missing,
 * binding ends with a NullPointerException naming its resource, so no partially filled binding is
 * ever returned.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.VerticalRangeSeekBar;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.ui.camera_iq.IqGimbalView;
import com.pelbero.obsbot.start.widget.DottedLineRect;
import com.pelbero.obsbot.start.widget.IqEvView;
import com.pelbero.obsbot.start.widget.IqFocusView;
import com.pelbero.obsbot.start.widget.IqIsoView;
import com.pelbero.obsbot.start.widget.IqShutterView;
import com.pelbero.obsbot.start.widget.TrackBoxView;
import com.pelbero.obsbot.start2.R;

public final class FragmentIqSetMainBinding implements ViewBinding {
  /**
   * The same object as viewRootCtl; both hold the cast root that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView aeAfIv;

  @NonNull
  public final TextView afFocusTv;

  @NonNull
  public final TextView afFocusValueTv;

  @NonNull
  public final ImageView antiFlickerIv;

  @NonNull
  public final GLESTextureView cameraGtv;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final DottedLineRect cutView;

  @NonNull
  public final VerticalRangeSeekBar evSeekbar;

  @NonNull
  public final TextView evSetTv;

  @NonNull
  public final TextView evValueTv;

  @NonNull
  public final ImageView focusBoxIv;

  @NonNull
  public final TextView focusSetTv;

  @NonNull
  public final IqGimbalView gimbalView;

  @NonNull
  public final ImageView hdrIv;

  @NonNull
  public final IqEvView iqEvSet;

  @NonNull
  public final IqFocusView iqFocusSet;

  @NonNull
  public final IqIsoView iqIsoSet;

  @NonNull
  public final View iqModeBg;

  @NonNull
  public final IqShutterView iqShutterSet;

  @NonNull
  public final TextView isoSetTv;

  @NonNull
  public final TextView isoValueTv;

  @Nullable
  public final Space llspace;

  @NonNull
  public final ImageView mirrorIv;

  @NonNull
  public final ImageView nineGridIv;

  @NonNull
  public final TextView selectValueTv;

  @NonNull
  public final TextView shutterSetTv;

  @NonNull
  public final TextView shutterValueTv;

  @NonNull
  public final ConstraintLayout space;

  @NonNull
  public final TextView styleSetTv;

  @NonNull
  public final ImageView switchIqModeIv;

  @NonNull
  public final TrackBoxView trackBox;

  @NonNull
  public final ConstraintLayout viewRootCtl;

  @NonNull
  public final TextView whiteBalanceTv;

  /**
   * Arguments are positional and follow the field order. Swapping two arguments of the same type
   * would still compile but bind the wrong views, and llspace is the only argument allowed to be
   * null.
   */
  private FragmentIqSetMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView aeAfIv,
      @NonNull TextView afFocusTv, @NonNull TextView afFocusValueTv,
      @NonNull ImageView antiFlickerIv, @NonNull GLESTextureView cameraGtv,
      @NonNull ImageView closeIv, @NonNull DottedLineRect cutView,
      @NonNull VerticalRangeSeekBar evSeekbar, @NonNull TextView evSetTv,
      @NonNull TextView evValueTv, @NonNull ImageView focusBoxIv, @NonNull TextView focusSetTv,
      @NonNull IqGimbalView gimbalView, @NonNull ImageView hdrIv, @NonNull IqEvView iqEvSet,
      @NonNull IqFocusView iqFocusSet, @NonNull IqIsoView iqIsoSet, @NonNull View iqModeBg,
      @NonNull IqShutterView iqShutterSet, @NonNull TextView isoSetTv,
      @NonNull TextView isoValueTv, @Nullable Space llspace, @NonNull ImageView mirrorIv,
      @NonNull ImageView nineGridIv, @NonNull TextView selectValueTv,
      @NonNull TextView shutterSetTv, @NonNull TextView shutterValueTv,
      @NonNull ConstraintLayout space, @NonNull TextView styleSetTv,
      @NonNull ImageView switchIqModeIv, @NonNull TrackBoxView trackBox,
      @NonNull ConstraintLayout viewRootCtl, @NonNull TextView whiteBalanceTv) {
    this.rootView = rootView;
    this.aeAfIv = aeAfIv;
    this.afFocusTv = afFocusTv;
    this.afFocusValueTv = afFocusValueTv;
    this.antiFlickerIv = antiFlickerIv;
    this.cameraGtv = cameraGtv;
    this.closeIv = closeIv;
    this.cutView = cutView;
    this.evSeekbar = evSeekbar;
    this.evSetTv = evSetTv;
    this.evValueTv = evValueTv;
    this.focusBoxIv = focusBoxIv;
    this.focusSetTv = focusSetTv;
    this.gimbalView = gimbalView;
    this.hdrIv = hdrIv;
    this.iqEvSet = iqEvSet;
    this.iqFocusSet = iqFocusSet;
    this.iqIsoSet = iqIsoSet;
    this.iqModeBg = iqModeBg;
    this.iqShutterSet = iqShutterSet;
    this.isoSetTv = isoSetTv;
    this.isoValueTv = isoValueTv;
    this.llspace = llspace;
    this.mirrorIv = mirrorIv;
    this.nineGridIv = nineGridIv;
    this.selectValueTv = selectValueTv;
    this.shutterSetTv = shutterSetTv;
    this.shutterValueTv = shutterValueTv;
    this.space = space;
    this.styleSetTv = styleSetTv;
    this.switchIqModeIv = switchIqModeIv;
    this.trackBox = trackBox;
    this.viewRootCtl = viewRootCtl;
    this.whiteBalanceTv = whiteBalanceTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIqSetMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, the same as passing null and false to the three-argument
    // overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIqSetMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. parent only supplies layout params and addView does
    // the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_iq_set_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIqSetMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Required lookups follow the field order. Each one sets id first, so a break leaves id on the
    // missing view, and the return inside the block bypasses the throw.
    missingId: {
      id = R.id.ae_af_iv;
      // findChildViewById is generic, so each typed assignment casts. A view of the wrong class
      // under a required id throws ClassCastException instead of the missing-view error.
      ImageView aeAfIv = ViewBindings.findChildViewById(rootView, id);
      if (aeAfIv == null) {
        break missingId;
      }

      id = R.id.af_focus_tv;
      TextView afFocusTv = ViewBindings.findChildViewById(rootView, id);
      if (afFocusTv == null) {
        break missingId;
      }

      id = R.id.af_focus_value_tv;
      TextView afFocusValueTv = ViewBindings.findChildViewById(rootView, id);
      if (afFocusValueTv == null) {
        break missingId;
      }

      id = R.id.anti_flicker_iv;
      ImageView antiFlickerIv = ViewBindings.findChildViewById(rootView, id);
      if (antiFlickerIv == null) {
        break missingId;
      }

      id = R.id.camera_gtv;
      GLESTextureView cameraGtv = ViewBindings.findChildViewById(rootView, id);
      if (cameraGtv == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.cutView;
      DottedLineRect cutView = ViewBindings.findChildViewById(rootView, id);
      if (cutView == null) {
        break missingId;
      }

      id = R.id.ev_seekbar;
      VerticalRangeSeekBar evSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (evSeekbar == null) {
        break missingId;
      }

      id = R.id.ev_set_tv;
      TextView evSetTv = ViewBindings.findChildViewById(rootView, id);
      if (evSetTv == null) {
        break missingId;
      }

      id = R.id.ev_value_tv;
      TextView evValueTv = ViewBindings.findChildViewById(rootView, id);
      if (evValueTv == null) {
        break missingId;
      }

      id = R.id.focus_box_iv;
      ImageView focusBoxIv = ViewBindings.findChildViewById(rootView, id);
      if (focusBoxIv == null) {
        break missingId;
      }

      id = R.id.focus_set_tv;
      TextView focusSetTv = ViewBindings.findChildViewById(rootView, id);
      if (focusSetTv == null) {
        break missingId;
      }

      id = R.id.gimbal_view;
      IqGimbalView gimbalView = ViewBindings.findChildViewById(rootView, id);
      if (gimbalView == null) {
        break missingId;
      }

      id = R.id.hdr_iv;
      ImageView hdrIv = ViewBindings.findChildViewById(rootView, id);
      if (hdrIv == null) {
        break missingId;
      }

      id = R.id.iq_ev_set;
      IqEvView iqEvSet = ViewBindings.findChildViewById(rootView, id);
      if (iqEvSet == null) {
        break missingId;
      }

      id = R.id.iq_focus_set;
      IqFocusView iqFocusSet = ViewBindings.findChildViewById(rootView, id);
      if (iqFocusSet == null) {
        break missingId;
      }

      id = R.id.iq_iso_set;
      IqIsoView iqIsoSet = ViewBindings.findChildViewById(rootView, id);
      if (iqIsoSet == null) {
        break missingId;
      }

      id = R.id.iq_mode_bg;
      // Because the target type is View, this lookup can fail only by being absent, never by
      // class.
      View iqModeBg = ViewBindings.findChildViewById(rootView, id);
      if (iqModeBg == null) {
        break missingId;
      }

      id = R.id.iq_shutter_set;
      IqShutterView iqShutterSet = ViewBindings.findChildViewById(rootView, id);
      if (iqShutterSet == null) {
        break missingId;
      }

      id = R.id.iso_set_tv;
      TextView isoSetTv = ViewBindings.findChildViewById(rootView, id);
      if (isoSetTv == null) {
        break missingId;
      }

      id = R.id.iso_value_tv;
      TextView isoValueTv = ViewBindings.findChildViewById(rootView, id);
      if (isoValueTv == null) {
        break missingId;
      }

      // An optional lookup. id is not updated and there is no break, so a missing llspace just
      // leaves the field null. That is harmless because every later check sets id again before it
      // can break.
      Space llspace = ViewBindings.findChildViewById(rootView, R.id.llspace);

      id = R.id.mirror_iv;
      ImageView mirrorIv = ViewBindings.findChildViewById(rootView, id);
      if (mirrorIv == null) {
        break missingId;
      }

      id = R.id.nine_grid_iv;
      ImageView nineGridIv = ViewBindings.findChildViewById(rootView, id);
      if (nineGridIv == null) {
        break missingId;
      }

      id = R.id.select_value_tv;
      TextView selectValueTv = ViewBindings.findChildViewById(rootView, id);
      if (selectValueTv == null) {
        break missingId;
      }

      id = R.id.shutter_set_tv;
      TextView shutterSetTv = ViewBindings.findChildViewById(rootView, id);
      if (shutterSetTv == null) {
        break missingId;
      }

      id = R.id.shutter_value_tv;
      TextView shutterValueTv = ViewBindings.findChildViewById(rootView, id);
      if (shutterValueTv == null) {
        break missingId;
      }

      id = R.id.space;
      ConstraintLayout space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.style_set_tv;
      TextView styleSetTv = ViewBindings.findChildViewById(rootView, id);
      if (styleSetTv == null) {
        break missingId;
      }

      id = R.id.switch_iq_mode_iv;
      ImageView switchIqModeIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIqModeIv == null) {
        break missingId;
      }

      id = R.id.track_box;
      TrackBoxView trackBox = ViewBindings.findChildViewById(rootView, id);
      if (trackBox == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only below the root and skips the root's own id,
      // so the root is cast directly instead. If the root is not a ConstraintLayout, this throws
      // ClassCastException before white_balance_tv is even checked.
      ConstraintLayout viewRootCtl = (ConstraintLayout) rootView;

      id = R.id.white_balance_tv;
      TextView whiteBalanceTv = ViewBindings.findChildViewById(rootView, id);
      if (whiteBalanceTv == null) {
        break missingId;
      }

      // The rootView and viewRootCtl arguments are the same view. llspace may be null here, while
      // every other argument has passed its null check.
      return new FragmentIqSetMainBinding((ConstraintLayout) rootView, aeAfIv, afFocusTv,
          afFocusValueTv, antiFlickerIv, cameraGtv, closeIv, cutView, evSeekbar, evSetTv, evValueTv,
          focusBoxIv, focusSetTv, gimbalView, hdrIv, iqEvSet, iqFocusSet, iqIsoSet, iqModeBg,
          iqShutterSet, isoSetTv, isoValueTv, llspace, mirrorIv, nineGridIv, selectValueTv,
          shutterSetTv, shutterValueTv, space, styleSetTv, switchIqModeIv, trackBox, viewRootCtl,
          whiteBalanceTv);
    }
    // Reports only the first missing required view, by full resource name. For example, a layout
    // that lacks mirror_iv but has every view before it yields a message ending in id/mirror_iv,
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
