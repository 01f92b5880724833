/*
 * Binds a layout whose ConstraintLayout root carries buttons and spacer views, exposing each as a
 * public final field. inflate builds the views and hands the root to bind, which resolves children
 * by id in order and throws at the first gap, naming the absent view. The root is stored twice: as
 * the private rootView returned by getRoot and as the public aiOperate field.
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

public final class AiOperateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton aiControlViewBtn;

  @NonNull
  public final ConstraintLayout aiOperate;

  @NonNull
  public final ImageButton articleBtn;

  @NonNull
  public final ImageButton closeAiBtn;

  @NonNull
  public final View closeSpace;

  @NonNull
  public final ImageButton compositionLineBtn;

  @NonNull
  public final View compositionSpace;

  @NonNull
  public final ImageButton trackSpeedBtn;

  private AiOperateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton aiControlViewBtn, @NonNull ConstraintLayout aiOperate,
      @NonNull ImageButton articleBtn, @NonNull ImageButton closeAiBtn, @NonNull View closeSpace,
      @NonNull ImageButton compositionLineBtn, @NonNull View compositionSpace,
      @NonNull ImageButton trackSpeedBtn) {
    this.rootView = rootView;
    this.aiControlViewBtn = aiControlViewBtn;
    this.aiOperate = aiOperate;
    this.articleBtn = articleBtn;
    this.closeAiBtn = closeAiBtn;
    this.closeSpace = closeSpace;
    this.compositionLineBtn = compositionLineBtn;
    this.compositionSpace = compositionSpace;
    this.trackSpeedBtn = trackSpeedBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiOperateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiOperateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; if attachToParent is true, addView attaches the root, and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.ai_operate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiOperateViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id naming the view that failed.
    missingId: {
      id = R.id.ai_control_view_btn;
      ImageButton aiControlViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (aiControlViewBtn == null) {
        break missingId;
      }

      // This field is the root view itself, so it needs no lookup or null check. The cast runs
      // before the remaining lookups, so a root that is not a ConstraintLayout fails with a
      // ClassCastException even if later children are also missing.
      ConstraintLayout aiOperate = (ConstraintLayout) rootView;

      id = R.id.article_btn;
      ImageButton articleBtn = ViewBindings.findChildViewById(rootView, id);
      if (articleBtn == null) {
        break missingId;
      }

      id = R.id.close_ai_btn;
      ImageButton closeAiBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeAiBtn == null) {
        break missingId;
      }

      id = R.id.close_space;
      // closeSpace is held as a plain View, so any view class with this id is accepted.
      View closeSpace = ViewBindings.findChildViewById(rootView, id);
      if (closeSpace == null) {
        break missingId;
      }

      id = R.id.composition_line_btn;
      ImageButton compositionLineBtn = ViewBindings.findChildViewById(rootView, id);
      if (compositionLineBtn == null) {
        break missingId;
      }

      id = R.id.composition_space;
      View compositionSpace = ViewBindings.findChildViewById(rootView, id);
      if (compositionSpace == null) {
        break missingId;
      }

      id = R.id.track_speed_btn;
      ImageButton trackSpeedBtn = ViewBindings.findChildViewById(rootView, id);
      if (trackSpeedBtn == null) {
        break missingId;
      }

      // aiOperate and the first argument are the same object, so getRoot() == aiOperate holds for
      // every instance.
      return new AiOperateViewBinding((ConstraintLayout) rootView, aiControlViewBtn, aiOperate,
          articleBtn, closeAiBtn, closeSpace, compositionLineBtn, compositionSpace, trackSpeedBtn);
    }
    // Only reachable through a break; for example, a missing track_speed_btn gives a message
    // ending in ":id/track_speed_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
