/*
 * Binds the modify-device-name layout to typed view references. inflate builds
 * R.layout.fragment_modify_device_name and passes its root to bind. bind finds five required
 * descendants by ID and stores them, with the root, in final fields. If any view is missing, bind
 * throws a NullPointerException naming the first absent ID, so no binding is returned with a null
 * field.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentModifyDeviceNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final EditText deviceNameEdt;

  @NonNull
  public final TextView errorTv;

  @NonNull
  public final TextView titleTv;

  private FragmentModifyDeviceNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTv, @NonNull TextView confirmTv, @NonNull EditText deviceNameEdt,
      @NonNull TextView errorTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.deviceNameEdt = deviceNameEdt;
    this.errorTv = errorTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, because the inflater always gets false.
    // attachToParent true adds the root below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_modify_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyDeviceNameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so a break leaves the first missing one there. For
    // example, if cancel_tv resolves but confirm_tv does not, the exception names confirm_tv.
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

      id = R.id.device_name_edt;
      EditText deviceNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEdt == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Four of the five arguments are TextViews, so their order must match the constructor
      // exactly. A swap would compile but bind the wrong views.
      return new FragmentModifyDeviceNameBinding((ConstraintLayout) rootView, cancelTv, confirmTv,
          deviceNameEdt, errorTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
