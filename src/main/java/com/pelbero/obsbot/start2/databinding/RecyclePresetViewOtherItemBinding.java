/*
 * Binds the recycle_preset_view_other_item layout, a RelativeLayout root with four required
 * children, to public final fields. Inflate creates the tree, and bind looks up name_tv,
 * out_preset_iv, preset_gtv and select_view in that order, throwing on the first one that is
 * absent. These four ids match four of the children bound for recycle_preset_view_item, but there
 * is no guideline, default icon or tip view here.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start.biz.preview.GLESTextureView;
import com.pelbero.obsbot.start2.R;

public final class RecyclePresetViewOtherItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView outPresetIv;

  /**
   * Must be a GLESTextureView or a subclass; otherwise bind fails with a ClassCastException
   * instead of the missing-view message.
   */
  @NonNull
  public final GLESTextureView presetGtv;

  @NonNull
  public final View selectView;

  private RecyclePresetViewOtherItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView nameTv, @NonNull ImageView outPresetIv,
      @NonNull GLESTextureView presetGtv, @NonNull View selectView) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.outPresetIv = outPresetIv;
    this.presetGtv = presetGtv;
    this.selectView = selectView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclePresetViewOtherItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclePresetViewOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; with attachToParent true and a null parent, the addView
    // call below throws.
    View root = inflater.inflate(R.layout.recycle_preset_view_other_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclePresetViewOtherItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // On a break, id names the failing lookup; for example, if preset_gtv is absent after name_tv
    // and out_preset_iv were found, the message names preset_gtv.
    missingId: {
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

      // The root must be a RelativeLayout for this cast, or a ClassCastException is thrown after
      // all four children were found.
      return new RecyclePresetViewOtherItemBinding((RelativeLayout) rootView, nameTv, outPresetIv,
          presetGtv, selectView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
