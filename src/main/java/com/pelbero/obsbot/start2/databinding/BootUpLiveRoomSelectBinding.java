/*
 * Binds the boot_up_live_room_select layout, exposing seven required children: three text views, a
 * progress bar, an image view, a RecyclerView and a plain view. The two inflate overloads create
 * the tree and delegate to bind. bind resolves the children by id in a fixed order, stopping at
 * the first absent one and throwing with its resource name. The private constructor only stores
 * what bind found, so no field is ever null and the object never changes.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class BootUpLiveRoomSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyListTv;

  @NonNull
  public final TextView invalidNetworkIv;

  @NonNull
  public final ProgressBar loadingPbr;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final RecyclerView rtmpRcy;

  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public static BootUpLiveRoomSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BootUpLiveRoomSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate step below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.boot_up_live_room_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private BootUpLiveRoomSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyListTv, @NonNull TextView invalidNetworkIv,
      @NonNull ProgressBar loadingPbr, @NonNull ImageView quickIv, @NonNull RecyclerView rtmpRcy,
      @NonNull View stateSpace, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.emptyListTv = emptyListTv;
    this.invalidNetworkIv = invalidNetworkIv;
    this.loadingPbr = loadingPbr;
    this.quickIv = quickIv;
    this.rtmpRcy = rtmpRcy;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
  }

  @NonNull
  public static BootUpLiveRoomSelectBinding bind(@NonNull View rootView) {
    // A missing child breaks out to the error below with the id last looked up.
    int id;
    missingId: {
      id = R.id.empty_list_tv;
      TextView emptyListTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyListTv == null) {
        break missingId;
      }

      id = R.id.invalid_network_iv;
      // The found view is assigned as a TextView. If the layout placed a different view type at
      // this id, the assignment throws ClassCastException rather than reaching the missing-view
      // error.
      TextView invalidNetworkIv = ViewBindings.findChildViewById(rootView, id);
      if (invalidNetworkIv == null) {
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

      id = R.id.rtmp_rcy;
      // Only the view is captured here. Any adapter or layout manager for this RecyclerView has to
      // be set by whoever uses the binding.
      RecyclerView rtmpRcy = ViewBindings.findChildViewById(rootView, id);
      if (rtmpRcy == null) {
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

      // All seven lookups succeeded at this point. The root cast can still fail with
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new BootUpLiveRoomSelectBinding((ConstraintLayout) rootView, emptyListTv,
          invalidNetworkIv, loadingPbr, quickIv, rtmpRcy, stateSpace, titleTv);
    }
    // Example: if empty_list_tv through quick_iv are found but rtmp_rcy is not, id holds
    // R.id.rtmp_rcy, and the thrown message ends with package:id/rtmp_rcy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
