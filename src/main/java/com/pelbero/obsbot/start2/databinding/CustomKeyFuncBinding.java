/*
 * Gives typed access to the views of the custom_key_func layout. The inflate methods build the
 * view tree and hand it to bind, which looks up all fifteen child views by ID and wraps them with
 * the root in one immutable object. A binding is only ever created through bind, so every field is
 * non-null once construction succeeds. A layout missing any of these IDs fails fast with an
 * exception naming that ID instead of yielding a partly filled binding.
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

public final class CustomKeyFuncBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot. bind casts the given view to ConstraintLayout, so a
   * layout whose top element is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public child references are final and set once in the constructor. They stay tied to the
   * views found in the tree passed to bind, so inflating the layout again needs a new binding.
   */
  @NonNull
  public final TextView keyLedCaptureTv;

  @NonNull
  public final ConstraintLayout keyLedCtl;

  @NonNull
  public final ImageView keyLedSelectIv;

  @NonNull
  public final TextView keyMuteCaptureTv;

  @NonNull
  public final ConstraintLayout keyMuteCtl;

  @NonNull
  public final ImageView keyMuteSelectIv;

  @NonNull
  public final ConstraintLayout keyNoneCtl;

  @NonNull
  public final ImageView keyNoneSelectIv;

  @NonNull
  public final TextView keyNoneTv;

  @NonNull
  public final TextView keyPanoramicCaptureTv;

  @NonNull
  public final ConstraintLayout keyPanoramicCtl;

  @NonNull
  public final ImageView keyPanoramicSelectIv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CustomKeyFuncBinding(@NonNull ConstraintLayout rootView, @NonNull TextView keyLedCaptureTv,
      @NonNull ConstraintLayout keyLedCtl, @NonNull ImageView keyLedSelectIv,
      @NonNull TextView keyMuteCaptureTv, @NonNull ConstraintLayout keyMuteCtl,
      @NonNull ImageView keyMuteSelectIv, @NonNull ConstraintLayout keyNoneCtl,
      @NonNull ImageView keyNoneSelectIv, @NonNull TextView keyNoneTv,
      @NonNull TextView keyPanoramicCaptureTv, @NonNull ConstraintLayout keyPanoramicCtl,
      @NonNull ImageView keyPanoramicSelectIv, @NonNull ImageView quickIv,
      @NonNull View stateSpace, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.keyLedCaptureTv = keyLedCaptureTv;
    this.keyLedCtl = keyLedCtl;
    this.keyLedSelectIv = keyLedSelectIv;
    this.keyMuteCaptureTv = keyMuteCaptureTv;
    this.keyMuteCtl = keyMuteCtl;
    this.keyMuteSelectIv = keyMuteSelectIv;
    this.keyNoneCtl = keyNoneCtl;
    this.keyNoneSelectIv = keyNoneSelectIv;
    this.keyNoneTv = keyNoneTv;
    this.keyPanoramicCaptureTv = keyPanoramicCaptureTv;
    this.keyPanoramicCtl = keyPanoramicCtl;
    this.keyPanoramicSelectIv = keyPanoramicSelectIv;
    this.quickIv = quickIv;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete layout
   * class without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static CustomKeyFuncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomKeyFuncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. That way the inflater returns the
    // layout's own root rather than parent, so bind receives the right view, and parent is still
    // used to build layout params.
    View root = inflater.inflate(R.layout.custom_key_func, parent, false);
    // Attaching is done by hand after inflating. Passing true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomKeyFuncBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up at the moment, so when the labeled block is left
    // early it names the view that was missing.
    int id;
    // Each break jumps past the return to the error path. Lookups run in field order, so when
    // several IDs are absent only the first in that order is reported.
    missingId: {
      id = R.id.key_led_capture_tv;
      // findChildViewById searches below the root and returns null when the ID is absent. The
      // result is cast to the local's type on assignment, so a view of another class with this ID
      // gives a ClassCastException rather than null.
      TextView keyLedCaptureTv = ViewBindings.findChildViewById(rootView, id);
      if (keyLedCaptureTv == null) {
        break missingId;
      }

      id = R.id.key_led_ctl;
      ConstraintLayout keyLedCtl = ViewBindings.findChildViewById(rootView, id);
      if (keyLedCtl == null) {
        break missingId;
      }

      id = R.id.key_led_select_iv;
      ImageView keyLedSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (keyLedSelectIv == null) {
        break missingId;
      }

      id = R.id.key_mute_capture_tv;
      TextView keyMuteCaptureTv = ViewBindings.findChildViewById(rootView, id);
      if (keyMuteCaptureTv == null) {
        break missingId;
      }

      id = R.id.key_mute_ctl;
      ConstraintLayout keyMuteCtl = ViewBindings.findChildViewById(rootView, id);
      if (keyMuteCtl == null) {
        break missingId;
      }

      id = R.id.key_mute_select_iv;
      ImageView keyMuteSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (keyMuteSelectIv == null) {
        break missingId;
      }

      id = R.id.key_none_ctl;
      ConstraintLayout keyNoneCtl = ViewBindings.findChildViewById(rootView, id);
      if (keyNoneCtl == null) {
        break missingId;
      }

      id = R.id.key_none_select_iv;
      ImageView keyNoneSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (keyNoneSelectIv == null) {
        break missingId;
      }

      id = R.id.key_none_tv;
      TextView keyNoneTv = ViewBindings.findChildViewById(rootView, id);
      if (keyNoneTv == null) {
        break missingId;
      }

      id = R.id.key_panoramic_capture_tv;
      TextView keyPanoramicCaptureTv = ViewBindings.findChildViewById(rootView, id);
      if (keyPanoramicCaptureTv == null) {
        break missingId;
      }

      id = R.id.key_panoramic_ctl;
      ConstraintLayout keyPanoramicCtl = ViewBindings.findChildViewById(rootView, id);
      if (keyPanoramicCtl == null) {
        break missingId;
      }

      id = R.id.key_panoramic_select_iv;
      ImageView keyPanoramicSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (keyPanoramicSelectIv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      // stateSpace is typed as a plain View, so a view of any class carrying this ID is accepted.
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

      // Reached only after all fifteen lookups have returned non-null views.
      return new CustomKeyFuncBinding((ConstraintLayout) rootView, keyLedCaptureTv, keyLedCtl,
          keyLedSelectIv, keyMuteCaptureTv, keyMuteCtl, keyMuteSelectIv, keyNoneCtl, keyNoneSelectIv,
          keyNoneTv, keyPanoramicCaptureTv, keyPanoramicCtl, keyPanoramicSelectIv, quickIv,
          stateSpace, titleTv);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, such
    // as a name ending in id/title_tv. It throws Resources.NotFoundException if the resources do
    // not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try/catch, and the crash message shows which
    // layout ID is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
