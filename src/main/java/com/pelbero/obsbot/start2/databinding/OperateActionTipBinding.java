/*
 * Binds the operate_action_tip layout. bind finds the close button and the tip text among the
 * root's descendants, and uses the root itself as operateTipCtl, so that field always refers to
 * the same object as getRoot. An absent child raises NullPointerException naming its ID.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class OperateActionTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final ConstraintLayout operateTipCtl;

  @NonNull
  public final TextView tipTv;

  private OperateActionTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull ConstraintLayout operateTipCtl,
      @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.operateTipCtl = operateTipCtl;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperateActionTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperateActionTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.operate_action_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperateActionTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly. This step cannot break to the error path, but
      // it throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout operateTipCtl = (ConstraintLayout) rootView;

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      return new OperateActionTipBinding((ConstraintLayout) rootView, closeBtn, operateTipCtl,
          tipTv);
    }
    // id still holds the ID whose lookup returned null, either close_btn or tip_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
