/*
 * Binds the recycle_preset_view_item layout, a ConstraintLayout root with eight required children
 * including a Guideline and a GLESTextureView, to public final fields. Inflate creates the tree
 * and passes the root to bind. Bind checks the children in declaration order and throws, naming
 * the first id that is absent, so every field of a returned binding is non-null.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start2.R;

public final class RecyclePresetViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline draws nothing itself, but because it is bound here, a layout without guideline3
   * still fails bind.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView outPresetIv;

  @NonNull
  public final ImageView presetDefaultIconIv;

  /**
   * Typed as GLESTextureView, so the view with this id must be that class or a subclass; otherwise
   * the assignment in bind throws a ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final GLESTextureView presetGtv;

  /**
   * Declared as a plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View selectView;

  @NonNull
  public final ImageView tipIv;

  @NonNull
  public final TextView tipTv;

  private RecyclePresetViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline3, @NonNull TextView nameTv, @NonNull ImageView outPresetIv,
      @NonNull ImageView presetDefaultIconIv, @NonNull GLESTextureView presetGtv,
      @NonNull View selectView, @NonNull ImageView tipIv, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.guideline3 = guideline3;
    this.nameTv = nameTv;
    this.outPresetIv = outPresetIv;
    this.presetDefaultIconIv = presetDefaultIconIv;
    this.presetGtv = presetGtv;
    this.selectView = selectView;
    this.tipIv = tipIv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclePresetViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached item; use the other overload with a parent to get layout params that fit
    // that container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclePresetViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.recycle_preset_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclePresetViewItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Each null lookup breaks to the error path with id still set to that view; for example, a
    // missing tip_tv leaves id equal to R.id.tip_tv.
    missingId: {
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.out_preset_iv;
      ImageView outPresetIv = ViewBindings.findChildViewById(rootView, id);
      if (outPresetIv == null) {
        break missingId;
      }

      id = R.id.preset_default_icon_iv;
      ImageView presetDefaultIconIv = ViewBindings.findChildViewById(rootView, id);
      if (presetDefaultIconIv == null) {
        break missingId;
      }

      id = R.id.preset_gtv;
      GLESTextureView presetGtv = ViewBindings.findChildViewById(rootView, id);
      if (presetGtv == null) {
        break missingId;
      }

      id = R.id.select_view;
      View selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.tip_iv;
      ImageView tipIv = ViewBindings.findChildViewById(rootView, id);
      if (tipIv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout; any other root type throws a ClassCastException
      // even when all children exist.
      return new RecyclePresetViewItemBinding((ConstraintLayout) rootView, guideline3, nameTv,
          outPresetIv, presetDefaultIconIv, presetGtv, selectView, tipIv, tipTv);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
