/*
 * Binds the rtmp_create_page layout, a ConstraintLayout root with seventeen required children, to
 * public final fields. The children are three EditTexts, eight TextViews, three plain Views, one
 * ProgressBar, one ImageView and one nested ConstraintLayout. Inflate builds the tree, and bind
 * finds each child by id in declaration order. The first absent child aborts binding with a
 * NullPointerException naming it, so any returned binding has every field set. The binding holds
 * only references; reading or changing what those views show is left to callers.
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

public final class RtmpCreatePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressPasteTv;

  /**
   * A nested ConstraintLayout whose id is written clLoading rather than in snake case; it is found
   * by the same child lookup as the others and is distinct from the root.
   */
  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final TextView createRtmpTv;

  @NonNull
  public final TextView deleteRtmpTv;

  /**
   * Bound on its own id, independently of clLoading; any nesting between the two is defined by the
   * layout, not by this class.
   */
  @NonNull
  public final ProgressBar loadingPbr;

  @NonNull
  public final EditText nameEdt;

  @NonNull
  public final ImageView quickIv;

  /**
   * The three plain View fields accept any view class at their ids, so they can fail bind only by
   * being absent, never by type.
   */
  @NonNull
  public final View rtmpAddressBg;

  /**
   * The three EditText fields require an EditText or a subclass at their ids; a plain TextView
   * there would throw a ClassCastException in bind.
   */
  @NonNull
  public final EditText rtmpAddressEdt;

  @NonNull
  public final TextView rtmpAddressTv;

  @NonNull
  public final TextView rtmpNameTv;

  @NonNull
  public final View rtmpSecretBg;

  @NonNull
  public final EditText rtmpSecretKeyEdt;

  @NonNull
  public final TextView rtmpSecretKeyTv;

  @NonNull
  public final TextView secretKeyPasteTv;

  @NonNull
  public final View titleBg;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; bind is the only caller and passes views it has already checked for null.
   */
  private RtmpCreatePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressPasteTv, @NonNull ConstraintLayout clLoading,
      @NonNull TextView createRtmpTv, @NonNull TextView deleteRtmpTv,
      @NonNull ProgressBar loadingPbr, @NonNull EditText nameEdt, @NonNull ImageView quickIv,
      @NonNull View rtmpAddressBg, @NonNull EditText rtmpAddressEdt, @NonNull TextView rtmpAddressTv,
      @NonNull TextView rtmpNameTv, @NonNull View rtmpSecretBg, @NonNull EditText rtmpSecretKeyEdt,
      @NonNull TextView rtmpSecretKeyTv, @NonNull TextView secretKeyPasteTv, @NonNull View titleBg,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.addressPasteTv = addressPasteTv;
    this.clLoading = clLoading;
    this.createRtmpTv = createRtmpTv;
    this.deleteRtmpTv = deleteRtmpTv;
    this.loadingPbr = loadingPbr;
    this.nameEdt = nameEdt;
    this.quickIv = quickIv;
    this.rtmpAddressBg = rtmpAddressBg;
    this.rtmpAddressEdt = rtmpAddressEdt;
    this.rtmpAddressTv = rtmpAddressTv;
    this.rtmpNameTv = rtmpNameTv;
    this.rtmpSecretBg = rtmpSecretBg;
    this.rtmpSecretKeyEdt = rtmpSecretKeyEdt;
    this.rtmpSecretKeyTv = rtmpSecretKeyTv;
    this.secretKeyPasteTv = secretKeyPasteTv;
    this.titleBg = titleBg;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RtmpCreatePageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RtmpCreatePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the attaching is done by addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.rtmp_create_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RtmpCreatePageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Seventeen lookups run in field declaration order, and the first null breaks out with id
    // still set to it, so a layout missing both title_bg and title_tv reports title_bg.
    missingId: {
      id = R.id.address_paste_tv;
      TextView addressPasteTv = ViewBindings.findChildViewById(rootView, id);
      if (addressPasteTv == null) {
        break missingId;
      }

      id = R.id.clLoading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.create_rtmp_tv;
      TextView createRtmpTv = ViewBindings.findChildViewById(rootView, id);
      if (createRtmpTv == null) {
        break missingId;
      }

      id = R.id.delete_rtmp_tv;
      TextView deleteRtmpTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteRtmpTv == null) {
        break missingId;
      }

      id = R.id.loading_pbr;
      ProgressBar loadingPbr = ViewBindings.findChildViewById(rootView, id);
      if (loadingPbr == null) {
        break missingId;
      }

      id = R.id.name_edt;
      EditText nameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nameEdt == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.rtmp_address_bg;
      View rtmpAddressBg = ViewBindings.findChildViewById(rootView, id);
      if (rtmpAddressBg == null) {
        break missingId;
      }

      id = R.id.rtmp_address_edt;
      EditText rtmpAddressEdt = ViewBindings.findChildViewById(rootView, id);
      if (rtmpAddressEdt == null) {
        break missingId;
      }

      id = R.id.rtmp_address_tv;
      TextView rtmpAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpAddressTv == null) {
        break missingId;
      }

      id = R.id.rtmp_name_tv;
      TextView rtmpNameTv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpNameTv == null) {
        break missingId;
      }

      id = R.id.rtmp_secret_bg;
      View rtmpSecretBg = ViewBindings.findChildViewById(rootView, id);
      if (rtmpSecretBg == null) {
        break missingId;
      }

      id = R.id.rtmp_secret_key_edt;
      EditText rtmpSecretKeyEdt = ViewBindings.findChildViewById(rootView, id);
      if (rtmpSecretKeyEdt == null) {
        break missingId;
      }

      id = R.id.rtmp_secret_key_tv;
      TextView rtmpSecretKeyTv = ViewBindings.findChildViewById(rootView, id);
      if (rtmpSecretKeyTv == null) {
        break missingId;
      }

      id = R.id.secret_key_paste_tv;
      TextView secretKeyPasteTv = ViewBindings.findChildViewById(rootView, id);
      if (secretKeyPasteTv == null) {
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

      // The root must be a ConstraintLayout; a different root type throws a ClassCastException
      // here after all children were found.
      return new RtmpCreatePageBinding((ConstraintLayout) rootView, addressPasteTv, clLoading,
          createRtmpTv, deleteRtmpTv, loadingPbr, nameEdt, quickIv, rtmpAddressBg, rtmpAddressEdt,
          rtmpAddressTv, rtmpNameTv, rtmpSecretBg, rtmpSecretKeyEdt, rtmpSecretKeyTv,
          secretKeyPasteTv, titleBg, titleTv);
    }
    // Converts the failing id to its full resource name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
