/*
 * Turns the fragment_kwai_add_modify_page layout into an object with one typed field per child
 * view, so callers look each view up once. Both inflate overloads inflate the layout and pass the
 * root to bind, which resolves ten child ids in a fixed order and builds the binding only when all
 * of them are found. A missing view stops the lookup at once and is reported by its resource name
 * in a NullPointerException. Every field is final, so a binding never changes after bind returns.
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

public final class FragmentKwaiAddModifyPageBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addLiveIconIv;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final TextView liveIconTv;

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

  @NonNull
  public final View titleBg;

  @NonNull
  public final TextView titleTv;

  private FragmentKwaiAddModifyPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addLiveIconIv, @NonNull ConstraintLayout clLoading,
      @NonNull TextView liveIconTv, @NonNull TextView liveRoomNameTv,
      @NonNull ProgressBar loadingPbr, @NonNull ImageView quickIv, @NonNull EditText roomEdt,
      @NonNull TextView saveRtmpTv, @NonNull View titleBg, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.addLiveIconIv = addLiveIconIv;
    this.clLoading = clLoading;
    this.liveIconTv = liveIconTv;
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
  public static FragmentKwaiAddModifyPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKwaiAddModifyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params and the
    // explicit addView below does the attaching; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_kwai_add_modify_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKwaiAddModifyPageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: if add_live_icon_iv is found but clLoading is not, id still equals R.id.clLoading
    // at the break, so the message names clLoading and the remaining eight ids are never looked
    // up.
    missingId: {
      id = R.id.add_live_icon_iv;
      // The lookup returns a generic type, so a view of the wrong class fails at this assignment
      // with ClassCastException rather than yielding null.
      ImageView addLiveIconIv = ViewBindings.findChildViewById(rootView, id);
      if (addLiveIconIv == null) {
        break missingId;
      }

      id = R.id.clLoading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.live_icon_tv;
      TextView liveIconTv = ViewBindings.findChildViewById(rootView, id);
      if (liveIconTv == null) {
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

      // The cast means the layout root must be a ConstraintLayout; any other root type throws
      // ClassCastException here even after all ten children were found.
      return new FragmentKwaiAddModifyPageBinding((ConstraintLayout) rootView, addLiveIconIv,
          clLoading, liveIconTv, liveRoomNameTv, loadingPbr, quickIv, roomEdt, saveRtmpTv, titleBg,
          titleTv);
    }
    // getResourceName converts the numeric id into its package:type/name text so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
