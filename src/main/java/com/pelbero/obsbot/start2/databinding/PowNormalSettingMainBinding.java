/*
 * Gives typed access to the eleven child views of the pow_normal_setting_main layout, so callers
 * use fields instead of looking views up by id. Both inflate overloads create the layout and pass
 * its root to bind. bind resolves each id in a fixed order and builds the instance only when every
 * view is found. The first id that is missing stops the lookup, and a NullPointerException is
 * thrown that names that id. The fields are final and are set once by the private constructor.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowNormalSettingMainBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, returned unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView batteryIv;

    @NonNull
    public final TextView batteryTv;

    @NonNull
    public final ImageView chargeBaseIv;

    @NonNull
    public final TextView connectTv;

    @NonNull
    public final ImageView poeIv;

    @NonNull
    public final ImageView px30Iv;

    @NonNull
    public final TextView remoteBatteryTv;

    @NonNull
    public final ImageView remoteIv;

    @NonNull
    public final RecyclerView setRcy;

    @NonNull
    public final ImageView sleepIv;

    /**
     * Declared as a plain View, so a view of any class with this id passes the lookup, and callers
     * get only View methods.
     */
    @NonNull
    public final View stateSpace;

    private PowNormalSettingMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView batteryIv, @NonNull TextView batteryTv,
            @NonNull ImageView chargeBaseIv, @NonNull TextView connectTv,
            @NonNull ImageView poeIv, @NonNull ImageView px30Iv,
            @NonNull TextView remoteBatteryTv, @NonNull ImageView remoteIv,
            @NonNull RecyclerView setRcy, @NonNull ImageView sleepIv, @NonNull View stateSpace) {
        this.rootView = rootView;
        this.batteryIv = batteryIv;
        this.batteryTv = batteryTv;
        this.chargeBaseIv = chargeBaseIv;
        this.connectTv = connectTv;
        this.poeIv = poeIv;
        this.px30Iv = px30Iv;
        this.remoteBatteryTv = remoteBatteryTv;
        this.remoteIv = remoteIv;
        this.setRcy = setRcy;
        this.sleepIv = sleepIv;
        this.stateSpace = stateSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PowNormalSettingMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater cannot resolve the root's layout_ attributes. The container
        // that later adds the view assigns its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowNormalSettingMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and calling addView separately gives the same result
        // as attaching in inflate. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.pow_normal_setting_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PowNormalSettingMainBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be named in the exception.
        int id;
        // Each step sets id before searching, so after a break id holds the first missing view in
        // the order written. For example, if both battery_tv and set_rcy are absent, the message
        // names battery_tv.
        missingId: {
            id = R.id.battery_iv;
            ImageView batteryIv = ViewBindings.findChildViewById(rootView, id);
            if (batteryIv == null) {
                break missingId;
            }

            id = R.id.battery_tv;
            TextView batteryTv = ViewBindings.findChildViewById(rootView, id);
            if (batteryTv == null) {
                break missingId;
            }

            id = R.id.charge_base_iv;
            ImageView chargeBaseIv = ViewBindings.findChildViewById(rootView, id);
            if (chargeBaseIv == null) {
                break missingId;
            }

            id = R.id.connect_tv;
            TextView connectTv = ViewBindings.findChildViewById(rootView, id);
            if (connectTv == null) {
                break missingId;
            }

            id = R.id.poe_iv;
            ImageView poeIv = ViewBindings.findChildViewById(rootView, id);
            if (poeIv == null) {
                break missingId;
            }

            id = R.id.px30_iv;
            ImageView px30Iv = ViewBindings.findChildViewById(rootView, id);
            if (px30Iv == null) {
                break missingId;
            }

            id = R.id.remote_battery_tv;
            TextView remoteBatteryTv = ViewBindings.findChildViewById(rootView, id);
            if (remoteBatteryTv == null) {
                break missingId;
            }

            id = R.id.remote_iv;
            ImageView remoteIv = ViewBindings.findChildViewById(rootView, id);
            if (remoteIv == null) {
                break missingId;
            }

            id = R.id.set_rcy;
            // The generic lookup takes its type from this declaration. A view with this id that is
            // not a RecyclerView fails here with ClassCastException rather than producing null.
            RecyclerView setRcy = ViewBindings.findChildViewById(rootView, id);
            if (setRcy == null) {
                break missingId;
            }

            id = R.id.sleep_iv;
            ImageView sleepIv = ViewBindings.findChildViewById(rootView, id);
            if (sleepIv == null) {
                break missingId;
            }

            id = R.id.state_space;
            View stateSpace = ViewBindings.findChildViewById(rootView, id);
            if (stateSpace == null) {
                break missingId;
            }

            // All eleven references are non-null at this point. The constructor is private, so
            // bind is the only way to build an instance.
            return new PowNormalSettingMainBinding((ConstraintLayout) rootView, batteryIv,
                    batteryTv, chargeBaseIv, connectTv, poeIv, px30Iv, remoteBatteryTv, remoteIv,
                    setRcy, sleepIv, stateSpace);
        }
        // getResourceName returns the full package:type/entry form, so the message ends in
        // something like id/battery_iv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
