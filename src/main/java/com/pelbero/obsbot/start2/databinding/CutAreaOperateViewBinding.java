/*
 * Binds the cut_area_operate_view layout. inflate builds the tree, and bind collects three image
 * buttons and a spacer view by ID, plus the root itself under a second name. All lookups must
 * succeed before the immutable binding is built. Otherwise the first missing ID, in lookup order,
 * is reported in a NullPointerException.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class CutAreaOperateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeAiBtn;

  @NonNull
  public final View compositionSpace;

  /**
   * cutAreaOperate and rootView are the same object, both set from the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout cutAreaOperate;

  @NonNull
  public final ImageButton defaultRatioBtn;

  @NonNull
  public final ImageButton panoramaViewBtn;

  private CutAreaOperateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeAiBtn, @NonNull View compositionSpace,
      @NonNull ConstraintLayout cutAreaOperate, @NonNull ImageButton defaultRatioBtn,
      @NonNull ImageButton panoramaViewBtn) {
    this.rootView = rootView;
    this.closeAiBtn = closeAiBtn;
    this.compositionSpace = compositionSpace;
    this.cutAreaOperate = cutAreaOperate;
    this.defaultRatioBtn = defaultRatioBtn;
    this.panoramaViewBtn = panoramaViewBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CutAreaOperateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CutAreaOperateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root that bind expects, with any
    // attaching done afterwards by addView.
    View root = inflater.inflate(R.layout.cut_area_operate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CutAreaOperateViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the missing view for the message
    // below.
    missingId: {
      id = R.id.close_ai_btn;
      ImageButton closeAiBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeAiBtn == null) {
        break missingId;
      }

      id = R.id.composition_space;
      View compositionSpace = ViewBindings.findChildViewById(rootView, id);
      if (compositionSpace == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, because findChildViewById looks only
      // below the given view and could not return the root. No null check is made here, and a root
      // that is not a ConstraintLayout fails at this cast.
      ConstraintLayout cutAreaOperate = (ConstraintLayout) rootView;

      id = R.id.default_ratio_btn;
      ImageButton defaultRatioBtn = ViewBindings.findChildViewById(rootView, id);
      if (defaultRatioBtn == null) {
        break missingId;
      }

      id = R.id.panorama_view_btn;
      ImageButton panoramaViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (panoramaViewBtn == null) {
        break missingId;
      }

      return new CutAreaOperateViewBinding((ConstraintLayout) rootView, closeAiBtn,
          compositionSpace, cutAreaOperate, defaultRatioBtn, panoramaViewBtn);
    }
    // Converts the numeric ID to its resource name for the message. An ID the resources do not
    // know makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
