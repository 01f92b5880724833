/*
 * Gives typed access to the widgets of the fragment_firmware_upgrade layout, so callers reach them
 * through final fields. Both inflate methods build that layout and pass its root to bind. bind
 * resolves all seventeen child ids under the root and calls the private constructor only when each
 * is found, so no instance has a null field. The constructor only stores the references, and
 * getRoot returns the root that bind received.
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

public final class FragmentFirmwareUpgradeBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to ConstraintLayout. It is returned by getRoot and is not
   * itself one of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTv;

  @NonNull
  public final TextView cancelDownloadTv;

  /**
   * downloadCtl and upgradeCtl are both typed ConstraintLayout. If a view with either id is of
   * another class, the unchecked generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout downloadCtl;

  @NonNull
  public final TextView downloadStateTv;

  @NonNull
  public final TextView firmwareSizeTv;

  /**
   * loadingPbr and upgradePbr are separate ProgressBar fields, each bound to its own id. A lookup
   * for one never falls back to the other.
   */
  @NonNull
  public final ProgressBar loadingPbr;

  @NonNull
  public final TextView logDetailTv;

  @NonNull
  public final TextView logTv;

  @NonNull
  public final ImageView quitIv;

  /**
   * splitLine and titleBg are typed as plain View, so any widget class with those ids satisfies
   * bind.
   */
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
   * The constructor runs only from bind, after every lookup has succeeded, so it does no checks of
   * its own.
   */
  private FragmentFirmwareUpgradeBinding(@NonNull ConstraintLayout rootView,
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

  /**
   * The return type is ConstraintLayout rather than the View that ViewBinding declares, so callers
   * get the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the inflater has no container for layout params, so
    // the root's layout_* attributes are not applied until it is placed somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root. Attaching is done only by the
    // explicit addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called after any attach, so a missing id throws while the root is already a child of
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareUpgradeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // id is updated before each lookup so that a break leaves the failed view's id behind. With
    // log_tv and version_tv both absent, for example, only log_tv is reported, because its step
    // comes first.
    missingId: {
      id = R.id.action_tv;
      // findChildViewById looks only beneath rootView and returns null rather than throwing when
      // no view matches.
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

      // This is reached only after all seventeen lookups succeed. Here the root itself must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentFirmwareUpgradeBinding((ConstraintLayout) rootView, actionTv,
          cancelDownloadTv, downloadCtl, downloadStateTv, firmwareSizeTv, loadingPbr, logDetailTv,
          logTv, quitIv, splitLine, titleBg, titleTv, upgradeCtl, upgradePbr, upgradeStateTv,
          upgradeTipTv, versionTv);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry. A failure on
    // quit_iv, for example, names quit_iv in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
