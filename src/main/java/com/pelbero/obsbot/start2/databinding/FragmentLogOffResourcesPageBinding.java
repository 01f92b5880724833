/*
 * Gives typed access to nine child views of the fragment_log_off_resources_page layout. Inflation
 * goes through either inflate overload, which hands the inflated root to bind; bind checks each id
 * in turn and only constructs the binding when all nine are present. The first absent view ends
 * the checks and surfaces as a NullPointerException naming that view's resource, so a binding that
 * exists always holds non-null references.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentLogOffResourcesPageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind supplies it after casting the incoming view to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contractContentTv;

  @NonNull
  public final TextView contractContentTvBottom;

  @NonNull
  public final TextView contractContentTvLeft;

  @NonNull
  public final TextView contractDescTv2;

  @NonNull
  public final CheckBox contractRbt;

  @NonNull
  public final TextView logOffHintTv;

  @NonNull
  public final TextView loginOffTv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private so the only path to an instance is bind, which null-checks every argument before
   * calling here.
   */
  private FragmentLogOffResourcesPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contractContentTv, @NonNull TextView contractContentTvBottom,
      @NonNull TextView contractContentTvLeft, @NonNull TextView contractDescTv2,
      @NonNull CheckBox contractRbt, @NonNull TextView logOffHintTv, @NonNull TextView loginOffTv,
      @NonNull ImageView quickIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contractContentTv = contractContentTv;
    this.contractContentTvBottom = contractContentTvBottom;
    this.contractContentTvLeft = contractContentTvLeft;
    this.contractDescTv2 = contractDescTv2;
    this.contractRbt = contractRbt;
    this.logOffHintTv = logOffHintTv;
    this.loginOffTv = loginOffTv;
    this.quickIv = quickIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogOffResourcesPageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogOffResourcesPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only shapes layout params, and addView below does
    // the attaching, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_log_off_resources_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogOffResourcesPageBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Example: if contract_content_tv resolves but contract_content_tv_bottom does not, id equals
    // R.id.contract_content_tv_bottom at the break, and the seven later ids are skipped.
    missingId: {
      id = R.id.contract_content_tv;
      TextView contractContentTv = ViewBindings.findChildViewById(rootView, id);
      if (contractContentTv == null) {
        break missingId;
      }

      id = R.id.contract_content_tv_bottom;
      TextView contractContentTvBottom = ViewBindings.findChildViewById(rootView, id);
      if (contractContentTvBottom == null) {
        break missingId;
      }

      id = R.id.contract_content_tv_left;
      TextView contractContentTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (contractContentTvLeft == null) {
        break missingId;
      }

      id = R.id.contract_desc_tv2;
      TextView contractDescTv2 = ViewBindings.findChildViewById(rootView, id);
      if (contractDescTv2 == null) {
        break missingId;
      }

      id = R.id.contract_rbt;
      // contract_rbt must be a CheckBox; a view of another class under that id throws
      // ClassCastException at this assignment.
      CheckBox contractRbt = ViewBindings.findChildViewById(rootView, id);
      if (contractRbt == null) {
        break missingId;
      }

      id = R.id.log_off_hint_tv;
      TextView logOffHintTv = ViewBindings.findChildViewById(rootView, id);
      if (logOffHintTv == null) {
        break missingId;
      }

      id = R.id.login_off_tv;
      TextView loginOffTv = ViewBindings.findChildViewById(rootView, id);
      if (loginOffTv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      // R.id.quick_iv is also looked up by the other page bindings; because the search starts at
      // this rootView, only the view inside this layout is returned.
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast, or ClassCastException is thrown
      // even though all nine children were found.
      return new FragmentLogOffResourcesPageBinding((ConstraintLayout) rootView, contractContentTv,
          contractContentTvBottom, contractContentTvLeft, contractDescTv2, contractRbt, logOffHintTv,
          loginOffTv, quickIv, titleTv);
    }
    // getResourceName turns the numeric id into its resource name so the exception message points
    // at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
