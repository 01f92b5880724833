/*
 * Holds typed references to the views of the network_ip_modify layout, so callers do not have to
 * look them up again. Either inflate overload inflates the layout and hands its root to bind. bind
 * looks up nineteen child views by ID in a fixed order and stops at the first absent one, throwing
 * an exception that names it. On success every public field is final and non-null, and getRoot
 * returns the same root that bind received.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class NetworkIpModifyBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot; it is the View passed to
   * bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout autoCtl;

  @NonNull
  public final ImageView autoSelectIv;

  @NonNull
  public final TextView autoTv;

  @NonNull
  public final ConstraintLayout gatewayCtl;

  @NonNull
  public final EditText gatewayEdt;

  @NonNull
  public final TextView gatewayTv;

  @NonNull
  public final ConstraintLayout ipCtl;

  @NonNull
  public final EditText ipEdt;

  @NonNull
  public final TextView ipTv;

  @NonNull
  public final ConstraintLayout manualCtl;

  @NonNull
  public final ImageView manualSelectIv;

  @NonNull
  public final TextView manualTv;

  @NonNull
  public final ConstraintLayout netmaskCtl;

  @NonNull
  public final EditText netmaskEdt;

  @NonNull
  public final TextView netmaskTv;

  @NonNull
  public final ImageView quickIv;

  @NonNull
  public final TextView saveTv;

  /**
   * Typed only as View, so a view of any class with this ID satisfies the lookup and no narrower
   * cast is made.
   */
  @NonNull
  public final View stateSpace;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores them.
   */
  private NetworkIpModifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout autoCtl, @NonNull ImageView autoSelectIv, @NonNull TextView autoTv,
      @NonNull ConstraintLayout gatewayCtl, @NonNull EditText gatewayEdt,
      @NonNull TextView gatewayTv, @NonNull ConstraintLayout ipCtl, @NonNull EditText ipEdt,
      @NonNull TextView ipTv, @NonNull ConstraintLayout manualCtl,
      @NonNull ImageView manualSelectIv, @NonNull TextView manualTv,
      @NonNull ConstraintLayout netmaskCtl, @NonNull EditText netmaskEdt,
      @NonNull TextView netmaskTv, @NonNull ImageView quickIv, @NonNull TextView saveTv,
      @NonNull View stateSpace, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.autoCtl = autoCtl;
    this.autoSelectIv = autoSelectIv;
    this.autoTv = autoTv;
    this.gatewayCtl = gatewayCtl;
    this.gatewayEdt = gatewayEdt;
    this.gatewayTv = gatewayTv;
    this.ipCtl = ipCtl;
    this.ipEdt = ipEdt;
    this.ipTv = ipTv;
    this.manualCtl = manualCtl;
    this.manualSelectIv = manualSelectIv;
    this.manualTv = manualTv;
    this.netmaskCtl = netmaskCtl;
    this.netmaskEdt = netmaskEdt;
    this.netmaskTv = netmaskTv;
    this.quickIv = quickIv;
    this.saveTv = saveTv;
    this.stateSpace = stateSpace;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkIpModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container to build its layout params from and is
    // not attached; the caller must add it to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkIpModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for that container.
    // Attaching is left to the next step, so the returned view is always the layout root, never
    // the parent.
    View root = inflater.inflate(R.layout.network_ip_modify, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkIpModifyBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. Each step sets it before searching, so after a break it names
    // the first view that was not found.
    int id;
    // A lookup that returns null breaks out of this labeled block to the error path. Reaching the
    // return at its end means all nineteen views were found.
    missingId: {
      id = R.id.auto_ctl;
      // findChildViewById searches the root's descendants, not the root itself, and gives null
      // when nothing matches. The result is cast to the declared type, so a view of another class
      // with this ID throws ClassCastException instead.
      ConstraintLayout autoCtl = ViewBindings.findChildViewById(rootView, id);
      if (autoCtl == null) {
        break missingId;
      }

      id = R.id.auto_select_iv;
      ImageView autoSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (autoSelectIv == null) {
        break missingId;
      }

      id = R.id.auto_tv;
      TextView autoTv = ViewBindings.findChildViewById(rootView, id);
      if (autoTv == null) {
        break missingId;
      }

      id = R.id.gateway_ctl;
      ConstraintLayout gatewayCtl = ViewBindings.findChildViewById(rootView, id);
      if (gatewayCtl == null) {
        break missingId;
      }

      id = R.id.gateway_edt;
      EditText gatewayEdt = ViewBindings.findChildViewById(rootView, id);
      if (gatewayEdt == null) {
        break missingId;
      }

      id = R.id.gateway_tv;
      TextView gatewayTv = ViewBindings.findChildViewById(rootView, id);
      if (gatewayTv == null) {
        break missingId;
      }

      id = R.id.ip_ctl;
      ConstraintLayout ipCtl = ViewBindings.findChildViewById(rootView, id);
      if (ipCtl == null) {
        break missingId;
      }

      id = R.id.ip_edt;
      EditText ipEdt = ViewBindings.findChildViewById(rootView, id);
      if (ipEdt == null) {
        break missingId;
      }

      id = R.id.ip_tv;
      TextView ipTv = ViewBindings.findChildViewById(rootView, id);
      if (ipTv == null) {
        break missingId;
      }

      id = R.id.manual_ctl;
      ConstraintLayout manualCtl = ViewBindings.findChildViewById(rootView, id);
      if (manualCtl == null) {
        break missingId;
      }

      id = R.id.manual_select_iv;
      ImageView manualSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (manualSelectIv == null) {
        break missingId;
      }

      id = R.id.manual_tv;
      TextView manualTv = ViewBindings.findChildViewById(rootView, id);
      if (manualTv == null) {
        break missingId;
      }

      id = R.id.netmask_ctl;
      ConstraintLayout netmaskCtl = ViewBindings.findChildViewById(rootView, id);
      if (netmaskCtl == null) {
        break missingId;
      }

      id = R.id.netmask_edt;
      EditText netmaskEdt = ViewBindings.findChildViewById(rootView, id);
      if (netmaskEdt == null) {
        break missingId;
      }

      id = R.id.netmask_tv;
      TextView netmaskTv = ViewBindings.findChildViewById(rootView, id);
      if (netmaskTv == null) {
        break missingId;
      }

      id = R.id.quick_iv;
      ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
      if (quickIv == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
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

      // The root is cast to ConstraintLayout here, so a root of any other class fails with
      // ClassCastException even when every child was found.
      return new NetworkIpModifyBinding((ConstraintLayout) rootView, autoCtl, autoSelectIv, autoTv,
          gatewayCtl, gatewayEdt, gatewayTv, ipCtl, ipEdt, ipTv, manualCtl, manualSelectIv,
          manualTv, netmaskCtl, netmaskEdt, netmaskTv, quickIv, saveTv, stateSpace, titleTv);
    }
    // Reached only after a break. getResourceName turns the integer ID into its resource name, so
    // a missing save_tv is reported by that name rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that want to handle a missing view must catch
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
