/*
 * Binds the pow_voice_set_page layout to an object that exposes its root ConstraintLayout and 18
 * required child views as public final fields. These include text labels, image views, a Switch,
 * plain divider-like views and two custom widgets. inflate builds the view tree from the layout
 * resource and then calls bind. bind resolves each child id in a fixed order under the root and
 * constructs the binding only when every lookup succeeds. The first missing id ends binding with
 * an exception, so no instance ever has a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.ui.album.view.VideoSeekbar;
import com.pelbero.obsbot.start.widget.HorizontalVoiceView;
import com.pelbero.obsbot.start2.R;

public final class PowVoiceSetPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoSeekbar agcSeekbar;

  @NonNull
  public final TextView audioSourceTv;

  @NonNull
  public final TextView autoGainTv;

  @NonNull
  public final TextView deNoiseStateTv;

  @NonNull
  public final TextView deNoiseTv;

  @NonNull
  public final View gainLine;

  @NonNull
  public final ImageView phoneVolumeIv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final Switch switchBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final View voiceArea;

  @NonNull
  public final View voiceInputLine;

  @NonNull
  public final TextView voiceInputSelectTv;

  @NonNull
  public final TextView voiceInputTv;

  @NonNull
  public final View voiceLine;

  @NonNull
  public final ImageView volumeIv;

  @NonNull
  public final HorizontalVoiceView volumeView;

  private PowVoiceSetPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoSeekbar agcSeekbar, @NonNull TextView audioSourceTv,
      @NonNull TextView autoGainTv, @NonNull TextView deNoiseStateTv, @NonNull TextView deNoiseTv,
      @NonNull View gainLine, @NonNull ImageView phoneVolumeIv, @NonNull ImageView quickIv,
      @NonNull View stateSpace, @NonNull Switch switchBtn, @NonNull TextView titleTv,
      @NonNull View voiceArea, @NonNull View voiceInputLine, @NonNull TextView voiceInputSelectTv,
      @NonNull TextView voiceInputTv, @NonNull View voiceLine, @NonNull ImageView volumeIv,
      @NonNull HorizontalVoiceView volumeView) {
    this.rootView = rootView;
    this.agcSeekbar = agcSeekbar;
    this.audioSourceTv = audioSourceTv;
    this.autoGainTv = autoGainTv;
    this.deNoiseStateTv = deNoiseStateTv;
    this.deNoiseTv = deNoiseTv;
    this.gainLine = gainLine;
    this.phoneVolumeIv = phoneVolumeIv;
    this.quickIv = quickIv;
    this.stateSpace = stateSpace;
    this.switchBtn = switchBtn;
    this.titleTv = titleTv;
    this.voiceArea = voiceArea;
    this.voiceInputLine = voiceInputLine;
    this.voiceInputSelectTv = voiceInputSelectTv;
    this.voiceInputTv = voiceInputTv;
    this.voiceLine = voiceLine;
    this.volumeIv = volumeIv;
    this.volumeView = volumeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes in the XML are not turned into layout params.
   * The root gets default params only when a container later adds it.
   */
  @NonNull
  public static PowVoiceSetPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowVoiceSetPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only provides layout params. Attaching is done by the explicit
    // addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pow_voice_set_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowVoiceSetPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the constructor call. It lands on
    // the error path with id still holding the id that failed.
    missingId: {
      id = R.id.agc_seekbar;
      // findChildViewById is generic, so its result is cast to the variable's type on assignment.
      // A view of another class under agc_seekbar throws ClassCastException here instead of
      // yielding null.
      VideoSeekbar agcSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (agcSeekbar == null) {
        break missingId;
      }

      id = R.id.audio_source_tv;
      TextView audioSourceTv = ViewBindings.findChildViewById(rootView, id);
      if (audioSourceTv == null) {
        break missingId;
      }

      id = R.id.auto_gain_tv;
      TextView autoGainTv = ViewBindings.findChildViewById(rootView, id);
      if (autoGainTv == null) {
        break missingId;
      }

      id = R.id.de_noise_state_tv;
      TextView deNoiseStateTv = ViewBindings.findChildViewById(rootView, id);
      if (deNoiseStateTv == null) {
        break missingId;
      }

      id = R.id.de_noise_tv;
      TextView deNoiseTv = ViewBindings.findChildViewById(rootView, id);
      if (deNoiseTv == null) {
        break missingId;
      }

      id = R.id.gain_line;
      View gainLine = ViewBindings.findChildViewById(rootView, id);
      if (gainLine == null) {
        break missingId;
      }

      id = R.id.phone_volume_iv;
      ImageView phoneVolumeIv = ViewBindings.findChildViewById(rootView, id);
      if (phoneVolumeIv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.state_space;
      View stateSpace = ViewBindings.findChildViewById(rootView, id);
      if (stateSpace == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      // The order of these lookups only decides which id is reported when several are missing,
      // because the first failure ends the search.
      Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      // R.id.title_tv is one app-wide constant that the white-balance binding also uses. The
      // search is confined to this rootView, so it finds only this page's title.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.voice_area;
      View voiceArea = ViewBindings.findChildViewById(rootView, id);
      if (voiceArea == null) {
        break missingId;
      }

      id = R.id.voice_input_line;
      View voiceInputLine = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputLine == null) {
        break missingId;
      }

      id = R.id.voice_input_select_tv;
      TextView voiceInputSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputSelectTv == null) {
        break missingId;
      }

      id = R.id.voice_input_tv;
      TextView voiceInputTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputTv == null) {
        break missingId;
      }

      id = R.id.voice_line;
      View voiceLine = ViewBindings.findChildViewById(rootView, id);
      if (voiceLine == null) {
        break missingId;
      }

      id = R.id.volume_iv;
      ImageView volumeIv = ViewBindings.findChildViewById(rootView, id);
      if (volumeIv == null) {
        break missingId;
      }

      id = R.id.volume_view;
      HorizontalVoiceView volumeView = ViewBindings.findChildViewById(rootView, id);
      if (volumeView == null) {
        break missingId;
      }

      // The root is cast without a check, so bind must receive a ConstraintLayout, such as the
      // root of this layout. Any other view class throws ClassCastException.
      return new PowVoiceSetPageBinding((ConstraintLayout) rootView, agcSeekbar, audioSourceTv,
          autoGainTv, deNoiseStateTv, deNoiseTv, gainLine, phoneVolumeIv, quickIv, stateSpace,
          switchBtn, titleTv, voiceArea, voiceInputLine, voiceInputSelectTv, voiceInputTv,
          voiceLine, volumeIv, volumeView);
    }
    // getResourceName gives the id in package:type/entry form. For example, if the first 15
    // lookups succeed and voice_line is missing, the message ends with the package followed by
    // :id/voice_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
