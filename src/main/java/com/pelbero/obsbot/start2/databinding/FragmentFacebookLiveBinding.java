/*
 * Binds the fragment_facebook_live layout: six required views (five TextViews and a RecyclerView)
 * and one optional TextView, all under a ConstraintLayout root. bind rejects the layout when a
 * required ID finds nothing but accepts it without tvNotice, leaving that field null. Code using
 * tvNotice must therefore check it first, while the other fields can be used directly.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class FragmentFacebookLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTv;

  @NonNull
  public final TextView invalidNetworkIv;

  @NonNull
  public final TextView judgeLoginPageTv;

  @NonNull
  public final TextView logOutTv;

  @NonNull
  public final TextView loginTipTv;

  @NonNull
  public final RecyclerView rtmpRcy;

  /**
   * The only field that may be null: it takes the lookup result unchecked.
   */
  @Nullable
  public final TextView tvNotice;

  /**
   * Only bind calls this; tvNotice is the one argument allowed to be null.
   */
  private FragmentFacebookLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView categoryTv, @NonNull TextView invalidNetworkIv,
      @NonNull TextView judgeLoginPageTv, @NonNull TextView logOutTv, @NonNull TextView loginTipTv,
      @NonNull RecyclerView rtmpRcy, @Nullable TextView tvNotice) {
    this.rootView = rootView;
    this.categoryTv = categoryTv;
    this.invalidNetworkIv = invalidNetworkIv;
    this.judgeLoginPageTv = judgeLoginPageTv;
    this.logOutTv = logOutTv;
    this.loginTipTv = loginTipTv;
    this.rtmpRcy = rtmpRcy;
    this.tvNotice = tvNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacebookLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacebookLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself for bind; attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_facebook_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacebookLiveBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Required IDs are tried in name order from category_tv to rtmp_rcy, so a layout missing
      // both log_out_tv and rtmp_rcy is reported as missing log_out_tv.
      id = R.id.category_tv;
      TextView categoryTv = ViewBindings.findChildViewById(rootView, id);
      if (categoryTv == null) {
        break missingId;
      }

      id = R.id.invalid_network_iv;
      TextView invalidNetworkIv = ViewBindings.findChildViewById(rootView, id);
      if (invalidNetworkIv == null) {
        break missingId;
      }

      id = R.id.judge_login_page_tv;
      TextView judgeLoginPageTv = ViewBindings.findChildViewById(rootView, id);
      if (judgeLoginPageTv == null) {
        break missingId;
      }

      id = R.id.log_out_tv;
      TextView logOutTv = ViewBindings.findChildViewById(rootView, id);
      if (logOutTv == null) {
        break missingId;
      }

      id = R.id.login_tip_tv;
      TextView loginTipTv = ViewBindings.findChildViewById(rootView, id);
      if (loginTipTv == null) {
        break missingId;
      }

      id = R.id.rtmp_rcy;
      RecyclerView rtmpRcy = ViewBindings.findChildViewById(rootView, id);
      if (rtmpRcy == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      TextView tvNotice = ViewBindings.findChildViewById(rootView, R.id.tvNotice);

      // Reaching here means all six required views were found. tvNotice goes in as found, null or
      // not, and the root must be a ConstraintLayout or the cast throws ClassCastException.
      return new FragmentFacebookLiveBinding((ConstraintLayout) rootView, categoryTv,
          invalidNetworkIv, judgeLoginPageTv, logOutTv, loginTipTv, rtmpRcy, tvNotice);
    }
    // Only a failed required lookup leads here, so id names that view and never tvNotice, whose
    // lookup does not set id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
