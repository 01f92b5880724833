/*
 * Binds the dialog_jone_network_main layout. After inflating, bind finds two buttons and two text
 * views by ID and wraps them with the root. Lookups run in a fixed order and stop at the first
 * failure, so only one missing ID is ever reported even if several are absent.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class DialogJoneNetworkMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView contentSubTv;

  @NonNull
  public final TextView contentTv;

  /**
   * Private, because bind is the only caller and it passes only non-null views it has already
   * checked.
   */
  private DialogJoneNetworkMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelBtn, @NonNull Button confirmBtn, @NonNull TextView contentSubTv,
      @NonNull TextView contentTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.contentSubTv = contentSubTv;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJoneNetworkMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJoneNetworkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching, if asked for, is done afterwards with addView.
    View root = inflater.inflate(R.layout.dialog_jone_network_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJoneNetworkMainBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to that lookup's ID. For
    // example, a missing confirm_btn leaves id at R.id.confirm_btn and skips the content_sub_tv
    // and content_tv lookups.
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.content_sub_tv;
      TextView contentSubTv = ViewBindings.findChildViewById(rootView, id);
      if (contentSubTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      return new DialogJoneNetworkMainBinding((ConstraintLayout) rootView, cancelBtn, confirmBtn,
          contentSubTv, contentTv);
    }
    // The numeric ID is turned into its resource name so the exception message says which layout
    // element is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
