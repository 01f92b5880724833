/*
 * Binds the child views of the pow_iso_limit_main layout to typed final fields: a RangeSeekBar,
 * text views for ISO minimum and maximum values and limits, and cancel and save text views.
 * inflate creates the view tree and passes it to bind. bind finds all seven children by id before
 * the private constructor runs, so no instance ever holds a null view. bind can also be applied to
 * a tree inflated elsewhere.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaygoo.widget.RangeSeekBar;
import com.pelbero.obsbot.start2.R;

public final class PowIsoLimitMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView isoMaxLimitTv;

  @NonNull
  public final TextView isoMaxTv;

  @NonNull
  public final TextView isoMinLimitTv;

  @NonNull
  public final TextView isoMinTv;

  /**
   * Declared as RangeSeekBar; bind throws a ClassCastException if the view at R.id.iso_sbr has a
   * different class.
   */
  @NonNull
  public final RangeSeekBar isoSbr;

  @NonNull
  public final TextView saveTv;

  private PowIsoLimitMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
      @NonNull TextView isoMaxLimitTv, @NonNull TextView isoMaxTv, @NonNull TextView isoMinLimitTv,
      @NonNull TextView isoMinTv, @NonNull RangeSeekBar isoSbr, @NonNull TextView saveTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.isoMaxLimitTv = isoMaxLimitTv;
    this.isoMaxTv = isoMaxTv;
    this.isoMinLimitTv = isoMinLimitTv;
    this.isoMinTv = isoMinTv;
    this.isoSbr = isoSbr;
    this.saveTv = saveTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PowIsoLimitMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PowIsoLimitMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pow_iso_limit_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PowIsoLimitMainBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.iso_max_limit_tv;
      TextView isoMaxLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (isoMaxLimitTv == null) {
        break missingId;
      }

      id = R.id.iso_max_tv;
      TextView isoMaxTv = ViewBindings.findChildViewById(rootView, id);
      if (isoMaxTv == null) {
        break missingId;
      }

      id = R.id.iso_min_limit_tv;
      TextView isoMinLimitTv = ViewBindings.findChildViewById(rootView, id);
      if (isoMinLimitTv == null) {
        break missingId;
      }

      id = R.id.iso_min_tv;
      TextView isoMinTv = ViewBindings.findChildViewById(rootView, id);
      if (isoMinTv == null) {
        break missingId;
      }

      id = R.id.iso_sbr;
      RangeSeekBar isoSbr = ViewBindings.findChildViewById(rootView, id);
      if (isoSbr == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, the type that getRoot returns.
      return new PowIsoLimitMainBinding((ConstraintLayout) rootView, cancelTv, isoMaxLimitTv,
          isoMaxTv, isoMinLimitTv, isoMinTv, isoSbr, saveTv);
    }
    // Reached only through a break; the numeric id is converted to its readable resource name so
    // the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
