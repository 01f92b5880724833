/*
 * Gives typed access to the views of the pow_live_setting_main layout, so callers need no lookups
 * of their own. Both inflate overloads end in bind, and a caller can also pass a root that was
 * inflated elsewhere straight to bind. bind resolves every required child by resource ID in a
 * fixed order and calls the private constructor only when all of them are found. A returned
 * instance therefore has its root cast to ConstraintLayout and all twenty-two child fields set.
 * The instance keeps no other state.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowLiveSettingMainBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same view that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is assigned once by the constructor and is never null in a returned
   * binding, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ConstraintLayout clFacebook;

  @NonNull
  public final ConstraintLayout clKwai;

  @NonNull
  public final ConstraintLayout clTwitch;

  @NonNull
  public final ConstraintLayout clYoutube;

  @NonNull
  public final ImageView quickIv;

  /**
   * Each name suffix has a plain button and an Auto button, for example rbFacebook and
   * rbFacebookAuto; the binding only stores them and sets no checked state or listeners.
   */
  @NonNull
  public final RadioButton rbFacebook;

  @NonNull
  public final RadioButton rbFacebookAuto;

  @NonNull
  public final RadioButton rbKwai;

  @NonNull
  public final RadioButton rbKwaiAuto;

  @NonNull
  public final RadioButton rbTwitch;

  @NonNull
  public final RadioButton rbTwitchAuto;

  @NonNull
  public final RadioButton rbYoutube;

  @NonNull
  public final RadioButton rbYoutubeAuto;

  @NonNull
  public final RadioGroup rgFacebook;

  @NonNull
  public final RadioGroup rgKwai;

  @NonNull
  public final RadioGroup rgTwitch;

  @NonNull
  public final RadioGroup rgYoutube;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvLiveNote;

  @NonNull
  public final TextView tvLiveWay;

  @NonNull
  public final TextView tvSave;

  /**
   * Private, so instances come only from bind. The parameter order must match the argument order
   * of the single call in bind, because many neighbouring parameters share a type and a swapped
   * pair would still compile.
   */
  private PowLiveSettingMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clFacebook, @NonNull ConstraintLayout clKwai,
      @NonNull ConstraintLayout clTwitch, @NonNull ConstraintLayout clYoutube,
      @NonNull ImageView quickIv, @NonNull RadioButton rbFacebook,
      @NonNull RadioButton rbFacebookAuto, @NonNull RadioButton rbKwai,
      @NonNull RadioButton rbKwaiAuto, @NonNull RadioButton rbTwitch,
      @NonNull RadioButton rbTwitchAuto, @NonNull RadioButton rbYoutube,
      @NonNull RadioButton rbYoutubeAuto, @NonNull RadioGroup rgFacebook,
      @NonNull RadioGroup rgKwai, @NonNull RadioGroup rgTwitch,
      @NonNull RadioGroup rgYoutube, @NonNull View stateSpace, @NonNull TextView titleTv,
      @NonNull TextView tvLiveNote, @NonNull TextView tvLiveWay, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.clFacebook = clFacebook;
    this.clKwai = clKwai;
    this.clTwitch = clTwitch;
    this.clYoutube = clYoutube;
    this.quickIv = quickIv;
    this.rbFacebook = rbFacebook;
    this.rbFacebookAuto = rbFacebookAuto;
    this.rbKwai = rbKwai;
    this.rbKwaiAuto = rbKwaiAuto;
    this.rbTwitch = rbTwitch;
    this.rbTwitchAuto = rbTwitchAuto;
    this.rbYoutube = rbYoutube;
    this.rbYoutubeAuto = rbYoutubeAuto;
    this.rgFacebook = rgFacebook;
    this.rgKwai = rgKwai;
    this.rgTwitch = rgTwitch;
    this.rgYoutube = rgYoutube;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
    this.tvLiveNote = tvLiveNote;
    this.tvLiveWay = tvLiveWay;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowLiveSettingMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowLiveSettingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // parent's type while still returning the inflated root; attachToRoot true would return parent
    // instead, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.pow_live_setting_main, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowLiveSettingMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed.
    int id;
    // The lookups run in this order and stop at the first null; a break skips the constructor call
    // and falls through to the exception after the block.
    missingId: {
      id = R.id.clFacebook;
      // findChildViewById searches the views below rootView; its generic result is cast to the
      // declared type, so a view of another class under this ID throws ClassCastException rather
      // than yielding null.
      ConstraintLayout clFacebook = ViewBindings.findChildViewById(rootView, id);
      if (clFacebook == null) {
        break missingId;
      }

      id = R.id.clKwai;
      ConstraintLayout clKwai = ViewBindings.findChildViewById(rootView, id);
      if (clKwai == null) {
        break missingId;
      }

      id = R.id.clTwitch;
      ConstraintLayout clTwitch = ViewBindings.findChildViewById(rootView, id);
      if (clTwitch == null) {
        break missingId;
      }

      id = R.id.clYoutube;
      ConstraintLayout clYoutube = ViewBindings.findChildViewById(rootView, id);
      if (clYoutube == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.rbFacebook;
      RadioButton rbFacebook = ViewBindings.findChildViewById(rootView, id);
      if (rbFacebook == null) {
        break missingId;
      }

      id = R.id.rbFacebookAuto;
      RadioButton rbFacebookAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbFacebookAuto == null) {
        break missingId;
      }

      id = R.id.rbKwai;
      RadioButton rbKwai = ViewBindings.findChildViewById(rootView, id);
      if (rbKwai == null) {
        break missingId;
      }

      id = R.id.rbKwaiAuto;
      RadioButton rbKwaiAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbKwaiAuto == null) {
        break missingId;
      }

      id = R.id.rbTwitch;
      RadioButton rbTwitch = ViewBindings.findChildViewById(rootView, id);
      if (rbTwitch == null) {
        break missingId;
      }

      id = R.id.rbTwitchAuto;
      RadioButton rbTwitchAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbTwitchAuto == null) {
        break missingId;
      }

      id = R.id.rbYoutube;
      RadioButton rbYoutube = ViewBindings.findChildViewById(rootView, id);
      if (rbYoutube == null) {
        break missingId;
      }

      id = R.id.rbYoutubeAuto;
      RadioButton rbYoutubeAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbYoutubeAuto == null) {
        break missingId;
      }

      id = R.id.rgFacebook;
      RadioGroup rgFacebook = ViewBindings.findChildViewById(rootView, id);
      if (rgFacebook == null) {
        break missingId;
      }

      id = R.id.rgKwai;
      RadioGroup rgKwai = ViewBindings.findChildViewById(rootView, id);
      if (rgKwai == null) {
        break missingId;
      }

      id = R.id.rgTwitch;
      RadioGroup rgTwitch = ViewBindings.findChildViewById(rootView, id);
      if (rgTwitch == null) {
        break missingId;
      }

      id = R.id.rgYoutube;
      RadioGroup rgYoutube = ViewBindings.findChildViewById(rootView, id);
      if (rgYoutube == null) {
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

      id = R.id.tvLiveNote;
      TextView tvLiveNote = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveNote == null) {
        break missingId;
      }

      id = R.id.tvLiveWay;
      TextView tvLiveWay = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveWay == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // This cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here, after every child lookup has succeeded.
      return new PowLiveSettingMainBinding((ConstraintLayout) rootView, clFacebook, clKwai,
          clTwitch, clYoutube, quickIv, rbFacebook, rbFacebookAuto, rbKwai, rbKwaiAuto, rbTwitch,
          rbTwitchAuto, rbYoutube, rbYoutubeAuto, rgFacebook, rgKwai, rgTwitch, rgYoutube,
          stateSpace, titleTv, tvLiveNote, tvLiveWay, tvSave);
    }
    // Example: if the layout lacked rbKwai, the seven lookups before it succeed, id is left as
    // R.id.rbKwai, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException, never a partial binding, so removing or renaming any of
    // these IDs in the layout fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
