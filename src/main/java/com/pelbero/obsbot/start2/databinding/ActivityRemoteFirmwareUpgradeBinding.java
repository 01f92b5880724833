/*
 * Holds direct references to the views of the remote firmware upgrade screen, so callers reach
 * them without repeated lookups. Instances come only from bind, which inflate calls after
 * inflating the layout. bind looks up each required child by id and, when every one is found,
 * passes them all with the root to the private constructor. A missing child stops the lookups and
 * raises an exception that names its id. The root must be a ConstraintLayout, and because every
 * field is final, a binding stays tied to the views of the one inflation that made it.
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

public final class ActivityRemoteFirmwareUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final TextView cancelDownloadTv;

  @NonNull
  public final ConstraintLayout downloadCtl;

  @NonNull
  public final TextView downloadStateTv;

  @NonNull
  public final TextView firmwareSizeTv;

  @NonNull
  public final ProgressBar loadingPbr;

  @NonNull
  public final TextView logDetailTv;

  @NonNull
  public final TextView logTv;

  @NonNull
  public final ImageView quitIv;

  @NonNull
  public final View splitLine;

  @NonNull
  public final View titleBg;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ConstraintLayout upgradeCtl;

  @NonNull
  public final ProgressBar upgradePbr;

  @NonNull
  public final TextView upgradeStateTv;

  @NonNull
  public final TextView upgradeTipTv;

  @NonNull
  public final TextView versionTv;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private ActivityRemoteFirmwareUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTv, @NonNull TextView cancelDownloadTv,
      @NonNull ConstraintLayout downloadCtl, @NonNull TextView downloadStateTv,
      @NonNull TextView firmwareSizeTv, @NonNull ProgressBar loadingPbr,
      @NonNull TextView logDetailTv, @NonNull TextView logTv, @NonNull ImageView quitIv,
      @NonNull View splitLine, @NonNull View titleBg, @NonNull TextView titleTv,
      @NonNull ConstraintLayout upgradeCtl, @NonNull ProgressBar upgradePbr,
      @NonNull TextView upgradeStateTv, @NonNull TextView upgradeTipTv,
      @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.actionTv = actionTv;
    this.cancelDownloadTv = cancelDownloadTv;
    this.downloadCtl = downloadCtl;
    this.downloadStateTv = downloadStateTv;
    this.firmwareSizeTv = firmwareSizeTv;
    this.loadingPbr = loadingPbr;
    this.logDetailTv = logDetailTv;
    this.logTv = logTv;
    this.quitIv = quitIv;
    this.splitLine = splitLine;
    this.titleBg = titleBg;
    this.titleTv = titleTv;
    this.upgradeCtl = upgradeCtl;
    this.upgradePbr = upgradePbr;
    this.upgradeStateTv = upgradeStateTv;
    this.upgradeTipTv = upgradeTipTv;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build the root's layout
    // params from it while leaving the attach to the explicit addView below. That keeps root
    // pointing at the layout's own top view rather than at the parent.
    View root = inflater.inflate(R.layout.activity_remote_firmware_upgrade, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteFirmwareUpgradeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message below.
    int id;
    missingId: {
      id = R.id.action_tv;
      TextView actionTv = ViewBindings.findChildViewById(rootView, id);
      if (actionTv == null) {
        break missingId;
      }

      id = R.id.cancel_download_tv;
      TextView cancelDownloadTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelDownloadTv == null) {
        break missingId;
      }

      id = R.id.download_ctl;
      ConstraintLayout downloadCtl = ViewBindings.findChildViewById(rootView, id);
      if (downloadCtl == null) {
        break missingId;
      }

      id = R.id.download_state_tv;
      TextView downloadStateTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadStateTv == null) {
        break missingId;
      }

      id = R.id.firmware_size_tv;
      TextView firmwareSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (firmwareSizeTv == null) {
        break missingId;
      }

      id = R.id.loading_pbr;
      ProgressBar loadingPbr = ViewBindings.findChildViewById(rootView, id);
      if (loadingPbr == null) {
        break missingId;
      }

      id = R.id.log_detail_tv;
      TextView logDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (logDetailTv == null) {
        break missingId;
      }

      id = R.id.log_tv;
      TextView logTv = ViewBindings.findChildViewById(rootView, id);
      if (logTv == null) {
        break missingId;
      }

      id = R.id.quit_iv;
      ImageView quitIv = ViewBindings.findChildViewById(rootView, id);
      if (quitIv == null) {
        break missingId;
      }

      id = R.id.split_line;
      View splitLine = ViewBindings.findChildViewById(rootView, id);
      if (splitLine == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.upgrade_ctl;
      ConstraintLayout upgradeCtl = ViewBindings.findChildViewById(rootView, id);
      if (upgradeCtl == null) {
        break missingId;
      }

      id = R.id.upgrade_pbr;
      ProgressBar upgradePbr = ViewBindings.findChildViewById(rootView, id);
      if (upgradePbr == null) {
        break missingId;
      }

      id = R.id.upgrade_state_tv;
      TextView upgradeStateTv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeStateTv == null) {
        break missingId;
      }

      id = R.id.upgrade_tip_tv;
      TextView upgradeTipTv = ViewBindings.findChildViewById(rootView, id);
      if (upgradeTipTv == null) {
        break missingId;
      }

      id = R.id.version_tv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other view type
      // fails here with a ClassCastException even though every child was found.
      return new ActivityRemoteFirmwareUpgradeBinding((ConstraintLayout) rootView, actionTv,
          cancelDownloadTv, downloadCtl, downloadStateTv, firmwareSizeTv, loadingPbr, logDetailTv,
          logTv, quitIv, splitLine, titleBg, titleTv, upgradeCtl, upgradePbr, upgradeStateTv,
          upgradeTipTv, versionTv);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package-qualified resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
