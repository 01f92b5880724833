/*
 * Gives typed access to the views of the pow_media_setting layout, whose root is a
 * NestedScrollView. Both inflate overloads end in bind, which can also take a root that was
 * inflated elsewhere. bind resolves each of the twenty-one required child IDs in order and throws
 * at the first one missing, so the private constructor only ever receives non-null views. Fields
 * come in name groups of a ConstraintLayout with two TextViews, such as hdmiResCtl, hdmiResTv and
 * hdmiResValueTv. The binding only stores these references and sets no text or listeners.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowMediaSettingBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView because bind casts the received root to that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is set once in the constructor and is non-null in any instance that bind
   * returns.
   */
  @NonNull
  public final TextView completeTv;

  /**
   * encodeCtl matches mediaEncodeTv and mediaEncodeValueTv by name, not an encode-prefixed label,
   * so a change to this group must look under both prefixes.
   */
  @NonNull
  public final ConstraintLayout encodeCtl;

  @NonNull
  public final ConstraintLayout fpsCtl;

  @NonNull
  public final TextView fpsResTv;

  @NonNull
  public final TextView fpsValueTv;

  @NonNull
  public final ConstraintLayout hdmiResCtl;

  @NonNull
  public final TextView hdmiResTv;

  @NonNull
  public final TextView hdmiResValueTv;

  @NonNull
  public final TextView mediaEncodeTv;

  @NonNull
  public final TextView mediaEncodeValueTv;

  @NonNull
  public final ConstraintLayout mediaSetCtl;

  @NonNull
  public final TextView mediaSetHintTv;

  @NonNull
  public final ConstraintLayout ndiResCtl;

  @NonNull
  public final TextView ndiResTv;

  @NonNull
  public final TextView ndiResValueTv;

  /**
   * R.id.quick_iv, state_space and title_tv are also looked up by the other setting bindings;
   * since findChildViewById searches only below the given root, the shared IDs do not clash
   * between layouts.
   */
  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final ConstraintLayout recordResCtl;

  @NonNull
  public final TextView recordResTv;

  @NonNull
  public final TextView recordResValueTv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind. Its parameter order must match the single call in
   * bind, where many adjacent parameters are TextViews and a swap would still compile.
   */
  private PowMediaSettingBinding(@NonNull NestedScrollView rootView, @NonNull TextView completeTv,
      @NonNull ConstraintLayout encodeCtl, @NonNull ConstraintLayout fpsCtl,
      @NonNull TextView fpsResTv, @NonNull TextView fpsValueTv,
      @NonNull ConstraintLayout hdmiResCtl, @NonNull TextView hdmiResTv,
      @NonNull TextView hdmiResValueTv, @NonNull TextView mediaEncodeTv,
      @NonNull TextView mediaEncodeValueTv, @NonNull ConstraintLayout mediaSetCtl,
      @NonNull TextView mediaSetHintTv, @NonNull ConstraintLayout ndiResCtl,
      @NonNull TextView ndiResTv, @NonNull TextView ndiResValueTv, @NonNull ImageView quickIv,
      @NonNull ConstraintLayout recordResCtl, @NonNull TextView recordResTv,
      @NonNull TextView recordResValueTv, @NonNull View stateSpace, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.completeTv = completeTv;
    this.encodeCtl = encodeCtl;
    this.fpsCtl = fpsCtl;
    this.fpsResTv = fpsResTv;
    this.fpsValueTv = fpsValueTv;
    this.hdmiResCtl = hdmiResCtl;
    this.hdmiResTv = hdmiResTv;
    this.hdmiResValueTv = hdmiResValueTv;
    this.mediaEncodeTv = mediaEncodeTv;
    this.mediaEncodeValueTv = mediaEncodeValueTv;
    this.mediaSetCtl = mediaSetCtl;
    this.mediaSetHintTv = mediaSetHintTv;
    this.ndiResCtl = ndiResCtl;
    this.ndiResTv = ndiResTv;
    this.ndiResValueTv = ndiResValueTv;
    this.quickIv = quickIv;
    this.recordResCtl = recordResCtl;
    this.recordResTv = recordResTv;
    this.recordResValueTv = recordResValueTv;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PowMediaSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowMediaSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, not parent, while
    // parent still shapes its layout parameters; attaching is done by hand below.
    View root = inflater.inflate(R.layout.pow_media_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowMediaSettingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still names the lookup that
    // failed.
    int id;
    // Lookups run in this order and stop at the first null; a break skips construction and falls
    // through to the throw below.
    missingId: {
      id = R.id.complete_tv;
      // The generic result is cast to the declared type, so a view of another class under this ID
      // throws ClassCastException instead of breaking out.
      TextView completeTv = ViewBindings.findChildViewById(rootView, id);
      if (completeTv == null) {
        break missingId;
      }

      id = R.id.encode_ctl;
      ConstraintLayout encodeCtl = ViewBindings.findChildViewById(rootView, id);
      if (encodeCtl == null) {
        break missingId;
      }

      id = R.id.fps_ctl;
      ConstraintLayout fpsCtl = ViewBindings.findChildViewById(rootView, id);
      if (fpsCtl == null) {
        break missingId;
      }

      id = R.id.fps_res_tv;
      TextView fpsResTv = ViewBindings.findChildViewById(rootView, id);
      if (fpsResTv == null) {
        break missingId;
      }

      id = R.id.fps_value_tv;
      TextView fpsValueTv = ViewBindings.findChildViewById(rootView, id);
      if (fpsValueTv == null) {
        break missingId;
      }

      id = R.id.hdmi_res_ctl;
      ConstraintLayout hdmiResCtl = ViewBindings.findChildViewById(rootView, id);
      if (hdmiResCtl == null) {
        break missingId;
      }

      id = R.id.hdmi_res_tv;
      TextView hdmiResTv = ViewBindings.findChildViewById(rootView, id);
      if (hdmiResTv == null) {
        break missingId;
      }

      id = R.id.hdmi_res_value_tv;
      TextView hdmiResValueTv = ViewBindings.findChildViewById(rootView, id);
      if (hdmiResValueTv == null) {
        break missingId;
      }

      id = R.id.media_encode_tv;
      TextView mediaEncodeTv = ViewBindings.findChildViewById(rootView, id);
      if (mediaEncodeTv == null) {
        break missingId;
      }

      id = R.id.media_encode_value_tv;
      TextView mediaEncodeValueTv = ViewBindings.findChildViewById(rootView, id);
      if (mediaEncodeValueTv == null) {
        break missingId;
      }

      id = R.id.media_set_ctl;
      ConstraintLayout mediaSetCtl = ViewBindings.findChildViewById(rootView, id);
      if (mediaSetCtl == null) {
        break missingId;
      }

      id = R.id.media_set_hint_tv;
      TextView mediaSetHintTv = ViewBindings.findChildViewById(rootView, id);
      if (mediaSetHintTv == null) {
        break missingId;
      }

      id = R.id.ndi_res_ctl;
      ConstraintLayout ndiResCtl = ViewBindings.findChildViewById(rootView, id);
      if (ndiResCtl == null) {
        break missingId;
      }

      id = R.id.ndi_res_tv;
      TextView ndiResTv = ViewBindings.findChildViewById(rootView, id);
      if (ndiResTv == null) {
        break missingId;
      }

      id = R.id.ndi_res_value_tv;
      TextView ndiResValueTv = ViewBindings.findChildViewById(rootView, id);
      if (ndiResValueTv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.record_res_ctl;
      ConstraintLayout recordResCtl = ViewBindings.findChildViewById(rootView, id);
      if (recordResCtl == null) {
        break missingId;
      }

      id = R.id.record_res_tv;
      TextView recordResTv = ViewBindings.findChildViewById(rootView, id);
      if (recordResTv == null) {
        break missingId;
      }

      id = R.id.record_res_value_tv;
      TextView recordResValueTv = ViewBindings.findChildViewById(rootView, id);
      if (recordResValueTv == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view class under state_space passes this check.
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

      // Casts the root to NestedScrollView only after all child lookups have succeeded; any other
      // root type throws ClassCastException at this point.
      return new PowMediaSettingBinding((NestedScrollView) rootView, completeTv, encodeCtl, fpsCtl,
          fpsResTv, fpsValueTv, hdmiResCtl, hdmiResTv, hdmiResValueTv, mediaEncodeTv,
          mediaEncodeValueTv, mediaSetCtl, mediaSetHintTv, ndiResCtl, ndiResTv, ndiResValueTv,
          quickIv, recordResCtl, recordResTv, recordResValueTv, stateSpace, titleTv);
    }
    // Example: if fps_value_tv were absent, the lookups from complete_tv through fps_res_tv
    // succeed, id stays R.id.fps_value_tv, and that ID's full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a layout that drops or renames any required ID
    // fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
