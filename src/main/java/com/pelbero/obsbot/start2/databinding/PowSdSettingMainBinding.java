/*
 * Binds R.layout.pow_sd_setting_main. Either inflate overload builds the tree and passes it to
 * bind. bind resolves seven ids in order and throws, naming the first one missing; once all are
 * found, the private constructor stores them in final fields. getRoot returns the ConstraintLayout
 * root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

/**
 * Holds references only; reading or changing the displayed values is left to the code that owns
 * the binding.
 */
public final class PowSdSettingMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView formatSdTv;

    /**
     * quickIv and titleTv share their id names with PowSdRecordSettingPageBinding, but each is
     * looked up only inside this layout's own tree.
     */
    @NonNull
    public final ImageView quickIv;

    @NonNull
    public final TextView remainNameTv;

    /**
     * Typed ConstraintLayout, so ConstraintLayout calls need no cast; stateSpace, by contrast, is
     * a plain View.
     */
    @NonNull
    public final ConstraintLayout remainSdMemoryCtl;

    @NonNull
    public final TextView sdMemoryTv;

    @NonNull
    public final View stateSpace;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public static PowSdSettingMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowSdSettingMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout root; the parent, if given,
        // only supplies layout params.
        View root = inflater.inflate(R.layout.pow_sd_setting_main, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PowSdSettingMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so if, for example, format_sd_tv is present but
            // quick_iv is not, the break leaves id equal to R.id.quick_iv and the message names
            // it.
            id = R.id.format_sd_tv;
            TextView formatSdTv = ViewBindings.findChildViewById(rootView, id);
            if (formatSdTv == null) {
                break missingId;
            }

            id = R.id.quick_iv;
            ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
            if (quickIv == null) {
                break missingId;
            }

            id = R.id.remain_name_tv;
            TextView remainNameTv = ViewBindings.findChildViewById(rootView, id);
            if (remainNameTv == null) {
                break missingId;
            }

            id = R.id.remain_sd_memory_ctl;
            ConstraintLayout remainSdMemoryCtl = ViewBindings.findChildViewById(rootView, id);
            if (remainSdMemoryCtl == null) {
                break missingId;
            }

            id = R.id.sd_memory_tv;
            TextView sdMemoryTv = ViewBindings.findChildViewById(rootView, id);
            if (sdMemoryTv == null) {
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

            // Reached only when all seven lookups succeeded. The cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new PowSdSettingMainBinding((ConstraintLayout) rootView, formatSdTv, quickIv,
                    remainNameTv, remainSdMemoryCtl, sdMemoryTv, stateSpace, titleTv);
        }
        // Converts the failing id to its package:type/entry name so the exception message reads by
        // name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private PowSdSettingMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView formatSdTv, @NonNull ImageView quickIv,
            @NonNull TextView remainNameTv, @NonNull ConstraintLayout remainSdMemoryCtl,
            @NonNull TextView sdMemoryTv, @NonNull View stateSpace, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.formatSdTv = formatSdTv;
        this.quickIv = quickIv;
        this.remainNameTv = remainNameTv;
        this.remainSdMemoryCtl = remainSdMemoryCtl;
        this.sdMemoryTv = sdMemoryTv;
        this.stateSpace = stateSpace;
        this.titleTv = titleTv;
    }
}
