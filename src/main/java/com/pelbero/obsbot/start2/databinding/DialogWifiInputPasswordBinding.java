/*
 * Binds the dialog_wifi_input_password layout, exposing its title, cancel and join text views, an
 * image view and a password edit text. The inflate methods build the view tree and pass it to
 * bind, which looks up all five children by ID before creating the binding. A layout lacking any
 * of them therefore never yields a partly filled object.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class DialogWifiInputPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView joinTv;

  @NonNull
  public final ImageView passwordIv;

  @NonNull
  public final TextView titleTv;

  /**
   * The binding stores only a reference to this EditText, so its current text must be read from
   * the view itself.
   */
  @NonNull
  public final EditText wifiPasswordEdt;

  private DialogWifiInputPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView joinTv, @NonNull ImageView passwordIv,
      @NonNull TextView titleTv, @NonNull EditText wifiPasswordEdt) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.joinTv = joinTv;
    this.passwordIv = passwordIv;
    this.titleTv = titleTv;
    this.wifiPasswordEdt = wifiPasswordEdt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wifi_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiInputPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null breaks to the error path with id naming that
    // view.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.join_tv;
      TextView joinTv = ViewBindings.findChildViewById(rootView, id);
      if (joinTv == null) {
        break missingId;
      }

      id = R.id.password_iv;
      ImageView passwordIv = ViewBindings.findChildViewById(rootView, id);
      if (passwordIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.wifi_password_edt;
      // The generic findChildViewById result is cast to EditText here, so a different view type
      // with this ID throws ClassCastException instead of returning null.
      EditText wifiPasswordEdt = ViewBindings.findChildViewById(rootView, id);
      if (wifiPasswordEdt == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout here, so a layout with another root type fails even
      // after every child was found.
      return new DialogWifiInputPasswordBinding((ConstraintLayout) rootView, cancelTv, joinTv,
          passwordIv, titleTv, wifiPasswordEdt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
