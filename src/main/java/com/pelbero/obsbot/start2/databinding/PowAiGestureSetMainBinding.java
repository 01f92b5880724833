/*
 * Holds typed references to the 29 child views of one inflated layout. For the dynamic zoom,
 * record, select target and zoom entries they form groups, each with a background, a cover image,
 * a name, a description and a switch, plus a title, quickIv, stateSpace and a few extras. The
 * inflate methods create the layout and hand the root to bind. bind fetches every child by id in
 * field order and constructs the holder only after all 29 are found. The holder cannot be changed
 * once built, so it stays tied to the root it came from and must be rebuilt for a new one.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowAiGestureSetMainBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which returns it as a ConstraintLayout
   * rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast; the same holds for the
   * other background and line fields and for stateSpace.
   */
  @NonNull
  public final View dynamicZoomBg;

  @NonNull
  public final ImageView dynamicZoomCoverIv;

  @NonNull
  public final TextView dynamicZoomDescTv;

  @NonNull
  public final View dynamicZoomLine;

  /**
   * dynamicZoomMirrorSw and dynamicZoomMirrorTv are a second switch and its text, found only in
   * the dynamic zoom group; the record and select target groups have a single switch each.
   */
  @NonNull
  public final Switch dynamicZoomMirrorSw;

  @NonNull
  public final TextView dynamicZoomMirrorTv;

  @NonNull
  public final TextView dynamicZoomNameTv;

  @NonNull
  public final Switch dynamicZoomSw;

  /**
   * quickIv belongs to no group; field order here is alphabetical by id, not by group or position
   * on screen.
   */
  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final View recordBg;

  @NonNull
  public final ImageView recordCoverIv;

  @NonNull
  public final TextView recordDescTv;

  @NonNull
  public final TextView recordNameTv;

  @NonNull
  public final Switch recordSw;

  @NonNull
  public final View selectTargetBg;

  @NonNull
  public final ImageView selectTargetCoverIv;

  @NonNull
  public final TextView selectTargetDescTv;

  @NonNull
  public final TextView selectTargetNameTv;

  @NonNull
  public final Switch selectTargetSw;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View zoomBg;

  @NonNull
  public final ImageView zoomCoverIv;

  @NonNull
  public final TextView zoomDescTv;

  @NonNull
  public final View zoomLine;

  @NonNull
  public final TextView zoomNameTv;

  /**
   * Of the four groups, only zoom carries a seek bar and a value text beside its switch.
   */
  @NonNull
  public final AppCompatSeekBar zoomSeekbar;

  @NonNull
  public final Switch zoomSw;

  @NonNull
  public final TextView zoomValueTv;

  /**
   * Private, so a holder can only come from bind, which has already checked every argument for
   * null. The parameter order must match the call at the end of bind, since many arguments share a
   * type and a swap would still compile.
   */
  private PowAiGestureSetMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dynamicZoomBg, @NonNull ImageView dynamicZoomCoverIv,
      @NonNull TextView dynamicZoomDescTv, @NonNull View dynamicZoomLine,
      @NonNull Switch dynamicZoomMirrorSw, @NonNull TextView dynamicZoomMirrorTv,
      @NonNull TextView dynamicZoomNameTv, @NonNull Switch dynamicZoomSw,
      @NonNull ImageView quickIv, @NonNull View recordBg, @NonNull ImageView recordCoverIv,
      @NonNull TextView recordDescTv, @NonNull TextView recordNameTv, @NonNull Switch recordSw,
      @NonNull View selectTargetBg, @NonNull ImageView selectTargetCoverIv,
      @NonNull TextView selectTargetDescTv, @NonNull TextView selectTargetNameTv,
      @NonNull Switch selectTargetSw, @NonNull View stateSpace, @NonNull TextView titleTv,
      @NonNull View zoomBg, @NonNull ImageView zoomCoverIv, @NonNull TextView zoomDescTv,
      @NonNull View zoomLine, @NonNull TextView zoomNameTv, @NonNull AppCompatSeekBar zoomSeekbar,
      @NonNull Switch zoomSw, @NonNull TextView zoomValueTv) {
    this.rootView = rootView;
    this.dynamicZoomBg = dynamicZoomBg;
    this.dynamicZoomCoverIv = dynamicZoomCoverIv;
    this.dynamicZoomDescTv = dynamicZoomDescTv;
    this.dynamicZoomLine = dynamicZoomLine;
    this.dynamicZoomMirrorSw = dynamicZoomMirrorSw;
    this.dynamicZoomMirrorTv = dynamicZoomMirrorTv;
    this.dynamicZoomNameTv = dynamicZoomNameTv;
    this.dynamicZoomSw = dynamicZoomSw;
    this.quickIv = quickIv;
    this.recordBg = recordBg;
    this.recordCoverIv = recordCoverIv;
    this.recordDescTv = recordDescTv;
    this.recordNameTv = recordNameTv;
    this.recordSw = recordSw;
    this.selectTargetBg = selectTargetBg;
    this.selectTargetCoverIv = selectTargetCoverIv;
    this.selectTargetDescTv = selectTargetDescTv;
    this.selectTargetNameTv = selectTargetNameTv;
    this.selectTargetSw = selectTargetSw;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
    this.zoomBg = zoomBg;
    this.zoomCoverIv = zoomCoverIv;
    this.zoomDescTv = zoomDescTv;
    this.zoomLine = zoomLine;
    this.zoomNameTv = zoomNameTv;
    this.zoomSeekbar = zoomSeekbar;
    this.zoomSw = zoomSw;
    this.zoomValueTv = zoomValueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowAiGestureSetMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout attributes from the
    // layout file are not turned into layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowAiGestureSetMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout parameters for the root.
    // Attaching is left to the check below, and attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.pow_ai_gesture_set_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate path, so a layout missing any of the 29 ids fails right after
    // inflation rather than on first use of a field.
    return bind(root);
  }

  @NonNull
  public static PowAiGestureSetMainBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming exactly the view not
    // found. The success path returns from inside the block, so the code after it runs only after
    // a break.
    missingId: {
      id = R.id.dynamic_zoom_bg;
      // findChildViewById searches the views under rootView, so the root's own id is not matched,
      // and it returns null rather than throwing when nothing is found.
      View dynamicZoomBg = ViewBindings.findChildViewById(rootView, id);
      if (dynamicZoomBg == null) {
        break missingId;
      }

      id = R.id.dynamic_zoom_cover_iv;
      ImageView dynamicZoomCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (dynamicZoomCoverIv == null) {
        break missingId;
      }

      id = R.id.dynamic_zoom_desc_tv;
      TextView dynamicZoomDescTv = ViewBindings.findChildViewById(rootView, id);
      if (dynamicZoomDescTv == null) {
        break missingId;
      }

      id = R.id.dynamic_zoom_line;
      View dynamicZoomLine = ViewBindings.findChildViewById(rootView, id);
      if (dynamicZoomLine == null) {
        break missingId;
      }

      id = R.id.dynamic_zoom_mirror_sw;
      Switch dynamicZoomMirrorSw = ViewBindings.findChildViewById(rootView, id);
      if (dynamicZoomMirrorSw == null) {
        break missingId;
      }

      id = R.id.dynamic_zoom_mirror_tv;
      TextView dynamicZoomMirrorTv = ViewBindings.findChildViewById(rootView, id);
      if (dynamicZoomMirrorTv == null) {
        break missingId;
      }

      id = R.id.dynamic_zoom_name_tv;
      TextView dynamicZoomNameTv = ViewBindings.findChildViewById(rootView, id);
      if (dynamicZoomNameTv == null) {
        break missingId;
      }

      id = R.id.dynamic_zoom_sw;
      Switch dynamicZoomSw = ViewBindings.findChildViewById(rootView, id);
      if (dynamicZoomSw == null) {
        break missingId;
      }

      // Lookups follow field order, so when several ids are missing, the one reported is the
      // alphabetically first, such as dynamic_zoom_bg before zoom_line.
      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.record_bg;
      View recordBg = ViewBindings.findChildViewById(rootView, id);
      if (recordBg == null) {
        break missingId;
      }

      id = R.id.record_cover_iv;
      ImageView recordCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (recordCoverIv == null) {
        break missingId;
      }

      id = R.id.record_desc_tv;
      TextView recordDescTv = ViewBindings.findChildViewById(rootView, id);
      if (recordDescTv == null) {
        break missingId;
      }

      id = R.id.record_name_tv;
      TextView recordNameTv = ViewBindings.findChildViewById(rootView, id);
      if (recordNameTv == null) {
        break missingId;
      }

      id = R.id.record_sw;
      Switch recordSw = ViewBindings.findChildViewById(rootView, id);
      if (recordSw == null) {
        break missingId;
      }

      id = R.id.select_target_bg;
      View selectTargetBg = ViewBindings.findChildViewById(rootView, id);
      if (selectTargetBg == null) {
        break missingId;
      }

      id = R.id.select_target_cover_iv;
      ImageView selectTargetCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (selectTargetCoverIv == null) {
        break missingId;
      }

      id = R.id.select_target_desc_tv;
      TextView selectTargetDescTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTargetDescTv == null) {
        break missingId;
      }

      id = R.id.select_target_name_tv;
      TextView selectTargetNameTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTargetNameTv == null) {
        break missingId;
      }

      id = R.id.select_target_sw;
      Switch selectTargetSw = ViewBindings.findChildViewById(rootView, id);
      if (selectTargetSw == null) {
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

      id = R.id.zoom_bg;
      View zoomBg = ViewBindings.findChildViewById(rootView, id);
      if (zoomBg == null) {
        break missingId;
      }

      id = R.id.zoom_cover_iv;
      ImageView zoomCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (zoomCoverIv == null) {
        break missingId;
      }

      id = R.id.zoom_desc_tv;
      TextView zoomDescTv = ViewBindings.findChildViewById(rootView, id);
      if (zoomDescTv == null) {
        break missingId;
      }

      id = R.id.zoom_line;
      View zoomLine = ViewBindings.findChildViewById(rootView, id);
      if (zoomLine == null) {
        break missingId;
      }

      id = R.id.zoom_name_tv;
      TextView zoomNameTv = ViewBindings.findChildViewById(rootView, id);
      if (zoomNameTv == null) {
        break missingId;
      }

      id = R.id.zoom_seekbar;
      // A view with id zoom_seekbar that is not an AppCompatSeekBar gets past the null check's
      // purpose entirely and fails with ClassCastException on this assignment instead.
      AppCompatSeekBar zoomSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (zoomSeekbar == null) {
        break missingId;
      }

      id = R.id.zoom_sw;
      Switch zoomSw = ViewBindings.findChildViewById(rootView, id);
      if (zoomSw == null) {
        break missingId;
      }

      id = R.id.zoom_value_tv;
      TextView zoomValueTv = ViewBindings.findChildViewById(rootView, id);
      if (zoomValueTv == null) {
        break missingId;
      }

      // Reached only after all 29 lookups succeed. The cast needs the root to be a
      // ConstraintLayout; otherwise ClassCastException is thrown even though every child was
      // found.
      return new PowAiGestureSetMainBinding((ConstraintLayout) rootView, dynamicZoomBg,
          dynamicZoomCoverIv, dynamicZoomDescTv, dynamicZoomLine, dynamicZoomMirrorSw,
          dynamicZoomMirrorTv, dynamicZoomNameTv, dynamicZoomSw, quickIv, recordBg, recordCoverIv,
          recordDescTv, recordNameTv, recordSw, selectTargetBg, selectTargetCoverIv,
          selectTargetDescTv, selectTargetNameTv, selectTargetSw, stateSpace, titleTv, zoomBg,
          zoomCoverIv, zoomDescTv, zoomLine, zoomNameTv, zoomSeekbar, zoomSw, zoomValueTv);
    }
    // Example: a layout lacking record_sw but holding every other id passes the first 13 checks
    // and breaks at the fourteenth with id set to record_sw. The message then carries its full
    // name, in the form package:id/record_sw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
