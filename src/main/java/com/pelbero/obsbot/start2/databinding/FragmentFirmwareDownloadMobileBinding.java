/*
 * Gives typed access to the five TextViews of the fragment_firmware_download_mobile layout. Both
 * inflate methods build that layout and hand its root to bind. bind finds each required child id
 * under the root, throws on the first absent one, and otherwise builds the binding. Every field is
 * therefore non-null on any instance.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentFirmwareDownloadMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView wlanDownloadTv;

  private FragmentFirmwareDownloadMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView confirmTv, @NonNull TextView contentTv,
      @NonNull TextView titleTv, @NonNull TextView wlanDownloadTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.contentTv = contentTv;
    this.titleTv = titleTv;
    this.wlanDownloadTv = wlanDownloadTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareDownloadMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareDownloadMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root. Attaching
    // happens only through the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_firmware_download_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareDownloadMobileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // The lookups run in field order, so if both confirm_tv and title_tv are missing, only
    // confirm_tv is named in the exception.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.wlan_download_tv;
      TextView wlanDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (wlanDownloadTv == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the bound root has another type,
      // even after all five lookups succeed.
      return new FragmentFirmwareDownloadMobileBinding((ConstraintLayout) rootView, cancelTv,
          confirmTv, contentTv, titleTv, wlanDownloadTv);
    }
    // id still holds the value set by the failed step, so the resource name in the message
    // identifies that exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
