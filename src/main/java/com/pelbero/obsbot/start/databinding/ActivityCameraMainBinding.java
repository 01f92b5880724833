/*
 * Binds the views of the activity_camera_main layout to typed final fields, so callers can reach
 * each control without looking it up again. A caller can build the layout through either inflate
 * method, and both end in bind. A caller can also hand an existing root straight to bind. bind
 * resolves every id under the root in a fixed order. It builds the binding only when every lookup
 * succeeds; otherwise it throws, naming the first missing id. The fields never change after
 * construction, and getRoot returns the same root the lookups ran against.
 */
package com.pelbero.obsbot.start.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.VerticalRangeSeekBar;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start.widget.ShadowView;
import com.pelbero.obsbot.start.widget.TrackBoxView;
import com.pelbero.obsbot.start.widget.VoiceView;

/**
 * Holds one reference per bound view. Every field is non-null once an instance exists, because the
 * only way to reach the constructor is through bind after all of its null checks pass.
 */
public final class ActivityCameraMainBinding implements ViewBinding {
  /**
   * The root given to bind, cast to ConstraintLayout. It is exposed only through getRoot, not as a
   * public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout aiSet;

  @NonNull
  public final View aiSpace;

  @NonNull
  public final ImageButton aiSubControlBtn;

  /**
   * Inflating a ViewStub replaces it in the hierarchy. This field keeps pointing at the stub
   * itself, not at whatever content it inflates.
   */
  @NonNull
  public final ViewStub aiVsb;

  @NonNull
  public final ImageView albumIv;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final ConstraintLayout bottomOperateCtl;

  /**
   * Same stub rule as aiVsb: the reference stays on the stub after inflation.
   */
  @NonNull
  public final ViewStub cutAreaVsb;

  @NonNull
  public final ImageButton cutViewHandleBtn;

  @NonNull
  public final VerticalRangeSeekBar evSeekbar;

  @NonNull
  public final ImageView focusBoxIv;

  @NonNull
  public final ImageButton gimbalControlBtn;

  @NonNull
  public final View gimbalSpace;

  /**
   * Same stub rule as aiVsb: the reference stays on the stub after inflation.
   */
  @NonNull
  public final ViewStub gimbalVsb;

  @NonNull
  public final ConstraintLayout handleAreaCtl;

  @NonNull
  public final FrameLayout initPreset;

  @NonNull
  public final ImageButton initPresetBtn;

  @NonNull
  public final FrameLayout iqSet;

  @NonNull
  public final ImageView iqSettingIv;

  @NonNull
  public final ImageView liveLoadingIv;

  @NonNull
  public final ImageView liveUnderlayIv;

  @NonNull
  public final ImageView normalSettingIv;

  @NonNull
  public final ImageButton objectTrackBtn;

  @NonNull
  public final ImageView picInCaptureIv;

  @NonNull
  public final FrameLayout presetControlFrl;

  @NonNull
  public final LinearLayoutCompat presetPositionCtl;

  @NonNull
  public final RelativeLayout previewRtl;

  @NonNull
  public final GLESTextureView previewView;

  @NonNull
  public final ImageView quickCameraPageIv;

  @NonNull
  public final ImageView recordLoadingIv;

  @NonNull
  public final ImageView recordUnderlayIv;

  @NonNull
  public final FrameLayout rtmpRecordFrl;

  @NonNull
  public final ImageView rtmpRecordIv;

  @NonNull
  public final ShadowView shadowView;

  @NonNull
  public final TrackBoxView trackBox;

  @NonNull
  public final FrameLayout upgrade;

  @NonNull
  public final ImageView viewManagerIv;

  /**
   * Not found by id. bind stores the root view itself here, so viewRoot and getRoot() are the same
   * ConstraintLayout object.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  @NonNull
  public final View voiceIv;

  @NonNull
  public final VoiceView voiceLeft;

  @NonNull
  public final VoiceView voiceRight;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument. The
   * constructor only stores references and does no lookup or validation of its own.
   */
  private ActivityCameraMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout aiSet,
      @NonNull View aiSpace, @NonNull ImageButton aiSubControlBtn, @NonNull ViewStub aiVsb,
      @NonNull ImageView albumIv, @NonNull View bgBottom,
      @NonNull ConstraintLayout bottomOperateCtl, @NonNull ViewStub cutAreaVsb,
      @NonNull ImageButton cutViewHandleBtn, @NonNull VerticalRangeSeekBar evSeekbar,
      @NonNull ImageView focusBoxIv, @NonNull ImageButton gimbalControlBtn,
      @NonNull View gimbalSpace, @NonNull ViewStub gimbalVsb, @NonNull ConstraintLayout handleAreaCtl,
      @NonNull FrameLayout initPreset, @NonNull ImageButton initPresetBtn,
      @NonNull FrameLayout iqSet, @NonNull ImageView iqSettingIv, @NonNull ImageView liveLoadingIv,
      @NonNull ImageView liveUnderlayIv, @NonNull ImageView normalSettingIv,
      @NonNull ImageButton objectTrackBtn, @NonNull ImageView picInCaptureIv,
      @NonNull FrameLayout presetControlFrl, @NonNull LinearLayoutCompat presetPositionCtl,
      @NonNull RelativeLayout previewRtl, @NonNull GLESTextureView previewView,
      @NonNull ImageView quickCameraPageIv, @NonNull ImageView recordLoadingIv,
      @NonNull ImageView recordUnderlayIv, @NonNull FrameLayout rtmpRecordFrl,
      @NonNull ImageView rtmpRecordIv, @NonNull ShadowView shadowView,
      @NonNull TrackBoxView trackBox, @NonNull FrameLayout upgrade,
      @NonNull ImageView viewManagerIv, @NonNull ConstraintLayout viewRoot, @NonNull View voiceIv,
      @NonNull VoiceView voiceLeft, @NonNull VoiceView voiceRight) {
    this.rootView = rootView;
    this.aiSet = aiSet;
    this.aiSpace = aiSpace;
    this.aiSubControlBtn = aiSubControlBtn;
    this.aiVsb = aiVsb;
    this.albumIv = albumIv;
    this.bgBottom = bgBottom;
    this.bottomOperateCtl = bottomOperateCtl;
    this.cutAreaVsb = cutAreaVsb;
    this.cutViewHandleBtn = cutViewHandleBtn;
    this.evSeekbar = evSeekbar;
    this.focusBoxIv = focusBoxIv;
    this.gimbalControlBtn = gimbalControlBtn;
    this.gimbalSpace = gimbalSpace;
    this.gimbalVsb = gimbalVsb;
    this.handleAreaCtl = handleAreaCtl;
    this.initPreset = initPreset;
    this.initPresetBtn = initPresetBtn;
    this.iqSet = iqSet;
    this.iqSettingIv = iqSettingIv;
    this.liveLoadingIv = liveLoadingIv;
    this.liveUnderlayIv = liveUnderlayIv;
    this.normalSettingIv = normalSettingIv;
    this.objectTrackBtn = objectTrackBtn;
    this.picInCaptureIv = picInCaptureIv;
    this.presetControlFrl = presetControlFrl;
    this.presetPositionCtl = presetPositionCtl;
    this.previewRtl = previewRtl;
    this.previewView = previewView;
    this.quickCameraPageIv = quickCameraPageIv;
    this.recordLoadingIv = recordLoadingIv;
    this.recordUnderlayIv = recordUnderlayIv;
    this.rtmpRecordFrl = rtmpRecordFrl;
    this.rtmpRecordIv = rtmpRecordIv;
    this.shadowView = shadowView;
    this.trackBox = trackBox;
    this.upgrade = upgrade;
    this.viewManagerIv = viewManagerIv;
    this.viewRoot = viewRoot;
    this.voiceIv = voiceIv;
    this.voiceLeft = voiceLeft;
    this.voiceRight = voiceRight;
  }

  /**
   * Narrows ViewBinding.getRoot's return type to ConstraintLayout. It returns the same object as
   * viewRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are not resolved against any
   * container and nothing gets attached.
   */
  @NonNull
  public static ActivityCameraMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calls LayoutInflater.inflate with attachToRoot forced to false and attaches by hand
   * afterwards. With true, inflate would return the parent instead of the layout root, and bind
   * would search the wrong view. A non-null parent still supplies the root's layout params.
   */
  @NonNull
  public static ActivityCameraMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_camera_main, parent, false);
    // A null parent combined with attachToParent set to true throws a NullPointerException from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment. So if an id is missing, the exception comes only after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves the required ids below rootView in field order and stops at the first one that fails.
   * Example: ai_set and ai_space resolve but ai_sub_control_btn does not. The block then exits
   * with id equal to R.id.ai_sub_control_btn, the message ends with that id's resource name, and
   * the later ids are never searched.
   */
  @NonNull
  public static ActivityCameraMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, which lets the code after the block report the lookup
    // that failed. Moving an assignment below its lookup would report the previous id instead.
    missingId: {
      id = R.id.ai_set;
      // findChildViewById searches the descendants of rootView, and null means none carries this
      // id. The result is cast to the declared field type, so a view with the right id but another
      // class fails with ClassCastException rather than taking the missing-id path.
      FrameLayout aiSet = ViewBindings.findChildViewById(rootView, id);
      if (aiSet == null) {
        break missingId;
      }

      id = R.id.ai_space;
      View aiSpace = ViewBindings.findChildViewById(rootView, id);
      if (aiSpace == null) {
        break missingId;
      }

      id = R.id.ai_sub_control_btn;
      ImageButton aiSubControlBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiSubControlBtn == null) {
        break missingId;
      }

      id = R.id.ai_vsb;
      // A stub leaves the hierarchy once it is inflated, so binding the same root again after that
      // cannot return this stub.
      ViewStub aiVsb = ViewBindings.findChildViewById(rootView, id);
      if (aiVsb == null) {
        break missingId;
      }

      id = R.id.album_iv;
      ImageView albumIv = ViewBindings.findChildViewById(rootView, id);
      if (albumIv == null) {
        break missingId;
      }

      id = R.id.bgBottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.bottom_operate_ctl;
      ConstraintLayout bottomOperateCtl = ViewBindings.findChildViewById(rootView, id);
      if (bottomOperateCtl == null) {
        break missingId;
      }

      id = R.id.cut_area_vsb;
      ViewStub cutAreaVsb = ViewBindings.findChildViewById(rootView, id);
      if (cutAreaVsb == null) {
        break missingId;
      }

      id = R.id.cut_view_handle_btn;
      ImageButton cutViewHandleBtn = ViewBindings.findChildViewById(rootView, id);
      if (cutViewHandleBtn == null) {
        break missingId;
      }

      id = R.id.ev_seekbar;
      VerticalRangeSeekBar evSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (evSeekbar == null) {
        break missingId;
      }

      id = R.id.focus_box_iv;
      ImageView focusBoxIv = ViewBindings.findChildViewById(rootView, id);
      if (focusBoxIv == null) {
        break missingId;
      }

      id = R.id.gimbal_control_btn;
      ImageButton gimbalControlBtn = ViewBindings.findChildViewById(rootView, id);
      if (gimbalControlBtn == null) {
        break missingId;
      }

      id = R.id.gimbal_space;
      View gimbalSpace = ViewBindings.findChildViewById(rootView, id);
      if (gimbalSpace == null) {
        break missingId;
      }

      id = R.id.gimbal_vsb;
      ViewStub gimbalVsb = ViewBindings.findChildViewById(rootView, id);
      if (gimbalVsb == null) {
        break missingId;
      }

      id = R.id.handle_area_ctl;
      ConstraintLayout handleAreaCtl = ViewBindings.findChildViewById(rootView, id);
      if (handleAreaCtl == null) {
        break missingId;
      }

      id = R.id.init_preset;
      FrameLayout initPreset = ViewBindings.findChildViewById(rootView, id);
      if (initPreset == null) {
        break missingId;
      }

      id = R.id.init_preset_btn;
      ImageButton initPresetBtn = ViewBindings.findChildViewById(rootView, id);
      if (initPresetBtn == null) {
        break missingId;
      }

      id = R.id.iq_set;
      FrameLayout iqSet = ViewBindings.findChildViewById(rootView, id);
      if (iqSet == null) {
        break missingId;
      }

      id = R.id.iq_setting_iv;
      ImageView iqSettingIv = ViewBindings.findChildViewById(rootView, id);
      if (iqSettingIv == null) {
        break missingId;
      }

      id = R.id.live_loading_iv;
      ImageView liveLoadingIv = ViewBindings.findChildViewById(rootView, id);
      if (liveLoadingIv == null) {
        break missingId;
      }

      id = R.id.live_underlay_iv;
      ImageView liveUnderlayIv = ViewBindings.findChildViewById(rootView, id);
      if (liveUnderlayIv == null) {
        break missingId;
      }

      id = R.id.normal_setting_iv;
      ImageView normalSettingIv = ViewBindings.findChildViewById(rootView, id);
      if (normalSettingIv == null) {
        break missingId;
      }

      id = R.id.object_track_btn;
      ImageButton objectTrackBtn = ViewBindings.findChildViewById(rootView, id);
      if (objectTrackBtn == null) {
        break missingId;
      }

      id = R.id.pic_in_capture_iv;
      ImageView picInCaptureIv = ViewBindings.findChildViewById(rootView, id);
      if (picInCaptureIv == null) {
        break missingId;
      }

      id = R.id.preset_control_frl;
      FrameLayout presetControlFrl = ViewBindings.findChildViewById(rootView, id);
      if (presetControlFrl == null) {
        break missingId;
      }

      id = R.id.preset_position_ctl;
      LinearLayoutCompat presetPositionCtl = ViewBindings.findChildViewById(rootView, id);
      if (presetPositionCtl == null) {
        break missingId;
      }

      id = R.id.preview_rtl;
      RelativeLayout previewRtl = ViewBindings.findChildViewById(rootView, id);
      if (previewRtl == null) {
        break missingId;
      }

      id = R.id.preview_view;
      // Resolved like any other view. A view with this id that is not a GLESTextureView fails with
      // a cast error, not the missing-id message.
      GLESTextureView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.quick_camera_page_iv;
      ImageView quickCameraPageIv = ViewBindings.findChildViewById(rootView, id);
      if (quickCameraPageIv == null) {
        break missingId;
      }

      id = R.id.record_loading_iv;
      ImageView recordLoadingIv = ViewBindings.findChildViewById(rootView, id);
      if (recordLoadingIv == null) {
        break missingId;
      }

      id = R.id.record_underlay_iv;
      ImageView recordUnderlayIv = ViewBindings.findChildViewById(rootView, id);
      if (recordUnderlayIv == null) {
        break missingId;
      }

      id = R.id.rtmp_record_frl;
      FrameLayout rtmpRecordFrl = ViewBindings.findChildViewById(rootView, id);
      if (rtmpRecordFrl == null) {
        break missingId;
      }

      id = R.id.rtmp_record_iv;
      ImageView rtmpRecordIv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpRecordIv == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      ShadowView shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.track_box;
      TrackBoxView trackBox = ViewBindings.findChildViewById(rootView, id);
      if (trackBox == null) {
        break missingId;
      }

      id = R.id.upgrade;
      FrameLayout upgrade = ViewBindings.findChildViewById(rootView, id);
      if (upgrade == null) {
        break missingId;
      }

      id = R.id.view_manager_iv;
      ImageView viewManagerIv = ViewBindings.findChildViewById(rootView, id);
      if (viewManagerIv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It sits between
      // lookups, so a missing view_manager_iv is reported before a wrong root type, while missing
      // voice views are reported only after the cast has passed.
      ConstraintLayout viewRoot = (ConstraintLayout) rootView;

      id = R.id.voice_iv;
      View voiceIv = ViewBindings.findChildViewById(rootView, id);
      if (voiceIv == null) {
        break missingId;
      }

      id = R.id.voice_left;
      VoiceView voiceLeft = ViewBindings.findChildViewById(rootView, id);
      if (voiceLeft == null) {
        break missingId;
      }

      id = R.id.voice_right;
      VoiceView voiceRight = ViewBindings.findChildViewById(rootView, id);
      if (voiceRight == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again here, giving the
      // same object already stored in viewRoot.
      return new ActivityCameraMainBinding((ConstraintLayout) rootView, aiSet, aiSpace,
          aiSubControlBtn, aiVsb, albumIv, bgBottom, bottomOperateCtl, cutAreaVsb, cutViewHandleBtn,
          evSeekbar, focusBoxIv, gimbalControlBtn, gimbalSpace, gimbalVsb, handleAreaCtl,
          initPreset, initPresetBtn, iqSet, iqSettingIv, liveLoadingIv, liveUnderlayIv,
          normalSettingIv, objectTrackBtn, picInCaptureIv, presetControlFrl, presetPositionCtl,
          previewRtl, previewView, quickCameraPageIv, recordLoadingIv, recordUnderlayIv,
          rtmpRecordFrl, rtmpRecordIv, shadowView, trackBox, upgrade, viewManagerIv, viewRoot,
          voiceIv, voiceLeft, voiceRight);
    }
    // getResourceName converts the numeric id into its package:type/entry form, so the message
    // names the XML id instead of an integer. The error surfaces as an unchecked
    // NullPointerException from bind or from either inflate method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
