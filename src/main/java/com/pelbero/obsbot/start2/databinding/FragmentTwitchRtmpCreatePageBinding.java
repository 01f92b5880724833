/*
 * Binds the fragment_twitch_rtmp_create_page layout to typed fields in the same way. inflate
 * builds the tree and calls bind, which looks up eight child views by id, among them an EditText,
 * a ProgressBar and a plain View. bind constructs the binding only when all eight are present. A
 * missing id ends the lookups and raises an exception naming it. The references are final and
 * never change after construction.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentTwitchRtmpCreatePageBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final TextView liveRoomNameTv;

  @NonNull
  public final ProgressBar loadingPbr;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final EditText roomEdt;

  @NonNull
  public final TextView saveRtmpTv;

  /**
   * Declared as plain View, so bind accepts any view type under title_bg, with no narrower cast.
   */
  @NonNull
  public final View titleBg;

  @NonNull
  public final TextView titleTv;

  private FragmentTwitchRtmpCreatePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoading, @NonNull TextView liveRoomNameTv,
      @NonNull ProgressBar loadingPbr, @NonNull ImageView quickIv, @NonNull EditText roomEdt,
      @NonNull TextView saveRtmpTv, @NonNull View titleBg, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.liveRoomNameTv = liveRoomNameTv;
    this.loadingPbr = loadingPbr;
    this.quickIv = quickIv;
    this.roomEdt = roomEdt;
    this.saveRtmpTv = saveRtmpTv;
    this.titleBg = titleBg;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTwitchRtmpCreatePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTwitchRtmpCreatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching to it, when asked, is done by
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_twitch_rtmp_create_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTwitchRtmpCreatePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order follows the constructor order; the first id not found is the one named in the
      // exception. For example, if clLoading and live_room_name_tv are present but loading_pbr is
      // not, loading_pbr is named.
      id = R.id.clLoading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.live_room_name_tv;
      TextView liveRoomNameTv = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomNameTv == null) {
        break missingId;
      }

      id = R.id.loading_pbr;
      ProgressBar loadingPbr = ViewBindings.findChildViewById(rootView, id);
      if (loadingPbr == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.room_edt;
      // Found as EditText; if the view under room_edt has another type, the assignment fails with
      // ClassCastException rather than the missing-view exception below.
      EditText roomEdt = ViewBindings.findChildViewById(rootView, id);
      if (roomEdt == null) {
        break missingId;
      }

      id = R.id.save_rtmp_tv;
      TextView saveRtmpTv = ViewBindings.findChildViewById(rootView, id);
      if (saveRtmpTv == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast makes a root that is not a
      // ConstraintLayout fail here.
      return new FragmentTwitchRtmpCreatePageBinding((ConstraintLayout) rootView, clLoading,
          liveRoomNameTv, loadingPbr, quickIv, roomEdt, saveRtmpTv, titleBg, titleTv);
    }
    // id still holds the id of the failed lookup, so getResourceName gives its readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
