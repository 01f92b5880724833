/*
 * Binds the fragment_sd_info_page layout to eight required child views: six TextViews, a
 * ProgressBar and an ImageView. The layout's root must be a ConstraintLayout. Both inflate methods
 * create the view tree and pass its root to bind, which looks up the ids in field order and throws
 * a NullPointerException naming the first absent one. Once built, the binding only holds
 * references; it sets no text or progress itself.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentSdInfoPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noSdTv;

  @NonNull
  public final TextView recordResolutionTv;

  @NonNull
  public final TextView sdCalculationTv;

  @NonNull
  public final TextView sdMemoryInfoTv;

  @NonNull
  public final ProgressBar sdMemoryPbr;

  @NonNull
  public final TextView sdRecordTv;

  @NonNull
  public final TextView sdUsedTv;

  @NonNull
  public final ImageView setIv;

  @NonNull
  public static FragmentSdInfoPageBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflate with a null parent and attachToParent false. The root is left
    // detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSdInfoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attachToRoot false keeps the returned view as
    // the layout root. When attachToParent is true, the addView call below requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_sd_info_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private FragmentSdInfoPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noSdTv, @NonNull TextView recordResolutionTv,
      @NonNull TextView sdCalculationTv, @NonNull TextView sdMemoryInfoTv,
      @NonNull ProgressBar sdMemoryPbr, @NonNull TextView sdRecordTv, @NonNull TextView sdUsedTv,
      @NonNull ImageView setIv) {
    this.rootView = rootView;
    this.noSdTv = noSdTv;
    this.recordResolutionTv = recordResolutionTv;
    this.sdCalculationTv = sdCalculationTv;
    this.sdMemoryInfoTv = sdMemoryInfoTv;
    this.sdMemoryPbr = sdMemoryPbr;
    this.sdRecordTv = sdRecordTv;
    this.sdUsedTv = sdUsedTv;
    this.setIv = setIv;
  }

  @NonNull
  public static FragmentSdInfoPageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.no_sd_tv;
      TextView noSdTv = ViewBindings.findChildViewById(rootView, id);
      if (noSdTv == null) {
        break missingId;
      }

      id = R.id.record_resolution_tv;
      TextView recordResolutionTv = ViewBindings.findChildViewById(rootView, id);
      if (recordResolutionTv == null) {
        break missingId;
      }

      id = R.id.sd_calculation_tv;
      TextView sdCalculationTv = ViewBindings.findChildViewById(rootView, id);
      if (sdCalculationTv == null) {
        break missingId;
      }

      id = R.id.sd_memory_info_tv;
      TextView sdMemoryInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (sdMemoryInfoTv == null) {
        break missingId;
      }

      id = R.id.sd_memory_pbr;
      // The ProgressBar type comes from this assignment. A view at sd_memory_pbr of another class
      // throws ClassCastException rather than breaking out.
      ProgressBar sdMemoryPbr = ViewBindings.findChildViewById(rootView, id);
      if (sdMemoryPbr == null) {
        break missingId;
      }

      id = R.id.sd_record_tv;
      TextView sdRecordTv = ViewBindings.findChildViewById(rootView, id);
      if (sdRecordTv == null) {
        break missingId;
      }

      id = R.id.sd_used_tv;
      TextView sdUsedTv = ViewBindings.findChildViewById(rootView, id);
      if (sdUsedTv == null) {
        break missingId;
      }

      id = R.id.set_iv;
      ImageView setIv = ViewBindings.findChildViewById(rootView, id);
      if (setIv == null) {
        break missingId;
      }

      // This is reached only when all eight lookups returned non-null, so every field passed in is
      // set. The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentSdInfoPageBinding((ConstraintLayout) rootView, noSdTv, recordResolutionTv,
          sdCalculationTv, sdMemoryInfoTv, sdMemoryPbr, sdRecordTv, sdUsedTv, setIv);
    }
    // Example: if no_sd_tv through sd_memory_info_tv are found but sd_memory_pbr is not, id was
    // last set to R.id.sd_memory_pbr. That name is reported, and sd_record_tv, sd_used_tv and
    // set_iv are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
