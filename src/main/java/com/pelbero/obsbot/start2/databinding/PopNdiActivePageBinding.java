/*
 * Binds the pop_ndi_active_page layout, giving typed access to its title, description and error
 * texts, a key field of class CustomEditText, a progress bar and two action texts. bind finds the
 * seven children under the root in a fixed order and stops at the first one missing, throwing
 * NullPointerException that names its ID. Otherwise it stores them with the root, which getRoot
 * returns.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.widget.CustomEditText;
import com.pelbero.obsbot.start2.R;

public final class PopNdiActivePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ProgressBar loadingPbr;

  @NonNull
  public final TextView ndiDescTv;

  @NonNull
  public final TextView ndiErrorTv;

  /**
   * Declared as CustomEditText, so a view with this ID that is not a CustomEditText fails the
   * lookup with ClassCastException rather than returning null.
   */
  @NonNull
  public final CustomEditText ndiKeyEdt;

  @NonNull
  public final TextView titleTv;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private PopNdiActivePageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView confirmTv, @NonNull ProgressBar loadingPbr, @NonNull TextView ndiDescTv,
      @NonNull TextView ndiErrorTv, @NonNull CustomEditText ndiKeyEdt, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
    this.loadingPbr = loadingPbr;
    this.ndiDescTv = ndiDescTv;
    this.ndiErrorTv = ndiErrorTv;
    this.ndiKeyEdt = ndiKeyEdt;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopNdiActivePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopNdiActivePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value the inflated root, which bind requires. Attaching
    // is done separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_ndi_active_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopNdiActivePageBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported when several are missing: cancel_tv is checked
    // first and title_tv last.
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

      id = R.id.loading_pbr;
      ProgressBar loadingPbr = ViewBindings.findChildViewById(rootView, id);
      if (loadingPbr == null) {
        break missingId;
      }

      id = R.id.ndi_desc_tv;
      TextView ndiDescTv = ViewBindings.findChildViewById(rootView, id);
      if (ndiDescTv == null) {
        break missingId;
      }

      id = R.id.ndi_error_tv;
      TextView ndiErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (ndiErrorTv == null) {
        break missingId;
      }

      id = R.id.ndi_key_edt;
      CustomEditText ndiKeyEdt = ViewBindings.findChildViewById(rootView, id);
      if (ndiKeyEdt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new PopNdiActivePageBinding((ConstraintLayout) rootView, cancelTv, confirmTv,
          loadingPbr, ndiDescTv, ndiErrorTv, ndiKeyEdt, titleTv);
    }
    // id holds the failing ID at this point; getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
