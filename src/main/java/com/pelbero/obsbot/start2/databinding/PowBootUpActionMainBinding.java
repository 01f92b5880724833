/*
 * Gives typed access to twenty-two children of the pow_boot_up_action_main layout: containers
 * whose ids start with boo_up, texts and images named boot_up, the boot_up_switch Switch, and a
 * title, an image, a multi-select text and a space view. Both inflate methods end in bind, which
 * can also wrap a root inflated elsewhere. bind walks the ids in a fixed order and stops at the
 * first one it cannot find, throwing a NullPointerException that names it. Otherwise it passes
 * every view to the private constructor. The binding holds nothing but these final view
 * references.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowBootUpActionMainBinding implements ViewBinding {
  /**
   * getRoot returns this field, which is the same view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The boo_up prefix differs from the boot_up prefix of the other fields. Each field is tied to
   * its id only through the explicit R.id constant used in bind, not through the field name.
   */
  @NonNull
  public final ConstraintLayout booUpCtl;

  @NonNull
  public final ConstraintLayout booUpLiveCtl;

  @NonNull
  public final ConstraintLayout booUpLivePlatformCtl;

  @NonNull
  public final ConstraintLayout booUpLiveRoomCtl;

  @NonNull
  public final ConstraintLayout booUpRecordCtl;

  @NonNull
  public final TextView bootUpLiveConfigTv;

  @NonNull
  public final ImageView bootUpLiveIv;

  @NonNull
  public final ImageView bootUpLivePlatformIv;

  @NonNull
  public final TextView bootUpLivePlatformTv;

  @NonNull
  public final TextView bootUpLivePlatformValueTv;

  @NonNull
  public final ImageView bootUpLiveRoomIv;

  @NonNull
  public final TextView bootUpLiveRoomTv;

  @NonNull
  public final TextView bootUpLiveRoomValueTv;

  @NonNull
  public final TextView bootUpLiveTv;

  @NonNull
  public final ImageView bootUpRecordIv;

  @NonNull
  public final TextView bootUpRecordTv;

  /**
   * The field is typed as android.widget.Switch, so the view with id boot_up_switch must be that
   * class or a subclass. Otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final Switch bootUpSwitch;

  @NonNull
  public final TextView bootUpTv;

  @NonNull
  public final TextView multiSelectTv;

  @NonNull
  public final ImageView quickIv;

  /**
   * The field is typed as a plain View, so a view of any class with id state_space is accepted.
   */
  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  /**
   * Only bind calls this constructor, after every argument has been checked for null. Many
   * parameters share a type, so swapping two arguments in bind's call would still compile but
   * would bind views to the wrong fields.
   */
  private PowBootUpActionMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout booUpCtl, @NonNull ConstraintLayout booUpLiveCtl,
      @NonNull ConstraintLayout booUpLivePlatformCtl, @NonNull ConstraintLayout booUpLiveRoomCtl,
      @NonNull ConstraintLayout booUpRecordCtl, @NonNull TextView bootUpLiveConfigTv,
      @NonNull ImageView bootUpLiveIv, @NonNull ImageView bootUpLivePlatformIv,
      @NonNull TextView bootUpLivePlatformTv, @NonNull TextView bootUpLivePlatformValueTv,
      @NonNull ImageView bootUpLiveRoomIv, @NonNull TextView bootUpLiveRoomTv,
      @NonNull TextView bootUpLiveRoomValueTv, @NonNull TextView bootUpLiveTv,
      @NonNull ImageView bootUpRecordIv, @NonNull TextView bootUpRecordTv,
      @NonNull Switch bootUpSwitch, @NonNull TextView bootUpTv, @NonNull TextView multiSelectTv,
      @NonNull ImageView quickIv, @NonNull View stateSpace, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.booUpCtl = booUpCtl;
    this.booUpLiveCtl = booUpLiveCtl;
    this.booUpLivePlatformCtl = booUpLivePlatformCtl;
    this.booUpLiveRoomCtl = booUpLiveRoomCtl;
    this.booUpRecordCtl = booUpRecordCtl;
    this.bootUpLiveConfigTv = bootUpLiveConfigTv;
    this.bootUpLiveIv = bootUpLiveIv;
    this.bootUpLivePlatformIv = bootUpLivePlatformIv;
    this.bootUpLivePlatformTv = bootUpLivePlatformTv;
    this.bootUpLivePlatformValueTv = bootUpLivePlatformValueTv;
    this.bootUpLiveRoomIv = bootUpLiveRoomIv;
    this.bootUpLiveRoomTv = bootUpLiveRoomTv;
    this.bootUpLiveRoomValueTv = bootUpLiveRoomValueTv;
    this.bootUpLiveTv = bootUpLiveTv;
    this.bootUpRecordIv = bootUpRecordIv;
    this.bootUpRecordTv = bootUpRecordTv;
    this.bootUpSwitch = bootUpSwitch;
    this.bootUpTv = bootUpTv;
    this.multiSelectTv = multiSelectTv;
    this.quickIv = quickIv;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This delegates with a null parent and no attach, so the returned root is detached and has no
   * parent-derived layout parameters.
   */
  @NonNull
  public static PowBootUpActionMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, since parent.addView is called
   * without a check.
   */
  @NonNull
  public static PowBootUpActionMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent is passed only so the root receives layout parameters
    // suited to it.
    View root = inflater.inflate(R.layout.pow_boot_up_action_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflating and binding share one path, so a layout that lacks a required id fails in bind
    // with the same message either way.
    return bind(root);
  }

  @NonNull
  public static PowBootUpActionMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookups run in field order, so when several ids are missing, only the earliest is
    // reported. For example, boo_up_ctl would be named ahead of title_tv.
    missingId: {
      id = R.id.boo_up_ctl;
      ConstraintLayout booUpCtl = ViewBindings.findChildViewById(rootView, id);
      if (booUpCtl == null) {
        break missingId;
      }

      id = R.id.boo_up_live_ctl;
      ConstraintLayout booUpLiveCtl = ViewBindings.findChildViewById(rootView, id);
      if (booUpLiveCtl == null) {
        break missingId;
      }

      id = R.id.boo_up_live_platform_ctl;
      ConstraintLayout booUpLivePlatformCtl = ViewBindings.findChildViewById(rootView, id);
      if (booUpLivePlatformCtl == null) {
        break missingId;
      }

      id = R.id.boo_up_live_room_ctl;
      ConstraintLayout booUpLiveRoomCtl = ViewBindings.findChildViewById(rootView, id);
      if (booUpLiveRoomCtl == null) {
        break missingId;
      }

      id = R.id.boo_up_record_ctl;
      ConstraintLayout booUpRecordCtl = ViewBindings.findChildViewById(rootView, id);
      if (booUpRecordCtl == null) {
        break missingId;
      }

      id = R.id.boot_up_live_config_tv;
      TextView bootUpLiveConfigTv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpLiveConfigTv == null) {
        break missingId;
      }

      id = R.id.boot_up_live_iv;
      ImageView bootUpLiveIv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpLiveIv == null) {
        break missingId;
      }

      id = R.id.boot_up_live_platform_iv;
      ImageView bootUpLivePlatformIv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpLivePlatformIv == null) {
        break missingId;
      }

      id = R.id.boot_up_live_platform_tv;
      TextView bootUpLivePlatformTv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpLivePlatformTv == null) {
        break missingId;
      }

      id = R.id.boot_up_live_platform_value_tv;
      TextView bootUpLivePlatformValueTv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpLivePlatformValueTv == null) {
        break missingId;
      }

      id = R.id.boot_up_live_room_iv;
      ImageView bootUpLiveRoomIv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpLiveRoomIv == null) {
        break missingId;
      }

      id = R.id.boot_up_live_room_tv;
      TextView bootUpLiveRoomTv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpLiveRoomTv == null) {
        break missingId;
      }

      id = R.id.boot_up_live_room_value_tv;
      TextView bootUpLiveRoomValueTv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpLiveRoomValueTv == null) {
        break missingId;
      }

      id = R.id.boot_up_live_tv;
      TextView bootUpLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpLiveTv == null) {
        break missingId;
      }

      id = R.id.boot_up_record_iv;
      ImageView bootUpRecordIv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpRecordIv == null) {
        break missingId;
      }

      id = R.id.boot_up_record_tv;
      TextView bootUpRecordTv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpRecordTv == null) {
        break missingId;
      }

      id = R.id.boot_up_switch;
      Switch bootUpSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bootUpSwitch == null) {
        break missingId;
      }

      id = R.id.boot_up_tv;
      TextView bootUpTv = ViewBindings.findChildViewById(rootView, id);
      if (bootUpTv == null) {
        break missingId;
      }

      id = R.id.multi_select_tv;
      TextView multiSelectTv = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectTv == null) {
        break missingId;
      }

      // The other bindings here also look up quick_iv, state_space and title_tv. Each lookup
      // searches only under this rootView, so the shared id constants do not clash between
      // layouts.
      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.state_space;
      View stateSpace = ViewBindings.findChildViewById(rootView, id);
      if (stateSpace == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // This is reached only when all twenty-two lookups succeeded, so the constructor never
      // receives null.
      return new PowBootUpActionMainBinding((ConstraintLayout) rootView, booUpCtl, booUpLiveCtl,
          booUpLivePlatformCtl, booUpLiveRoomCtl, booUpRecordCtl, bootUpLiveConfigTv, bootUpLiveIv,
          bootUpLivePlatformIv, bootUpLivePlatformTv, bootUpLivePlatformValueTv, bootUpLiveRoomIv,
          bootUpLiveRoomTv, bootUpLiveRoomValueTv, bootUpLiveTv, bootUpRecordIv, bootUpRecordTv,
          bootUpSwitch, bootUpTv, multiSelectTv, quickIv, stateSpace, titleTv);
    }
    // Control reaches this line only through a break, so id still holds the constant whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
