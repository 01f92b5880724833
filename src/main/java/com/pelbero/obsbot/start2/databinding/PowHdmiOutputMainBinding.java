/*
 * Binds the pow_hdmi_output_main layout, giving typed access to quickIv, stateSpace and titleTv
 * and to two nested ConstraintLayout groups, outputCtl and panoramaCtl, each with its own
 * ImageView and TextView. A caller gets an instance only from inflate or bind. inflate turns the
 * layout resource into views and delegates to bind, which checks all nine child ids in declaration
 * order before calling the private constructor. A missing child aborts with a NullPointerException
 * naming the resource, so no partly filled binding can exist.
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

public final class PowHdmiOutputMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout outputCtl;

    @NonNull
    public final ImageView outputNarrowIv;

    @NonNull
    public final TextView outputTv;

    @NonNull
    public final ConstraintLayout panoramaCtl;

    @NonNull
    public final ImageView panoramaNarrowIv;

    @NonNull
    public final TextView panoramaTv;

    @NonNull
    public final ImageView quickIv;

    @NonNull
    public final View stateSpace;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public static PowHdmiOutputMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no parent type to build LayoutParams from, so the
        // root's own layout attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowHdmiOutputMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; attaching happens in the addView
        // below, and only then must parent be non-null.
        View root = inflater.inflate(R.layout.pow_hdmi_output_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private PowHdmiOutputMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout outputCtl,
                                     @NonNull ImageView outputNarrowIv, @NonNull TextView outputTv,
                                     @NonNull ConstraintLayout panoramaCtl, @NonNull ImageView panoramaNarrowIv,
                                     @NonNull TextView panoramaTv, @NonNull ImageView quickIv,
                                     @NonNull View stateSpace, @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.outputCtl = outputCtl;
        this.outputNarrowIv = outputNarrowIv;
        this.outputTv = outputTv;
        this.panoramaCtl = panoramaCtl;
        this.panoramaNarrowIv = panoramaNarrowIv;
        this.panoramaTv = panoramaTv;
        this.quickIv = quickIv;
        this.stateSpace = stateSpace;
        this.titleTv = titleTv;
    }

    @NonNull
    public static PowHdmiOutputMainBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            // The order of these lookups decides which id is reported when several children are
            // missing. output_ctl is checked first, so if both it and title_tv are absent, the
            // message names output_ctl.
            id = R.id.output_ctl;
            ConstraintLayout outputCtl = ViewBindings.findChildViewById(rootView, id);
            if (outputCtl == null) {
                break missingId;
            }

            id = R.id.output_narrow_iv;
            ImageView outputNarrowIv = ViewBindings.findChildViewById(rootView, id);
            if (outputNarrowIv == null) {
                break missingId;
            }

            id = R.id.output_tv;
            TextView outputTv = ViewBindings.findChildViewById(rootView, id);
            if (outputTv == null) {
                break missingId;
            }

            id = R.id.panorama_ctl;
            ConstraintLayout panoramaCtl = ViewBindings.findChildViewById(rootView, id);
            if (panoramaCtl == null) {
                break missingId;
            }

            id = R.id.panorama_narrow_iv;
            ImageView panoramaNarrowIv = ViewBindings.findChildViewById(rootView, id);
            if (panoramaNarrowIv == null) {
                break missingId;
            }

            id = R.id.panorama_tv;
            TextView panoramaTv = ViewBindings.findChildViewById(rootView, id);
            if (panoramaTv == null) {
                break missingId;
            }

            // quick_iv, state_space and title_tv also appear in the feed back layout's binding.
            // Each binding resolves them under its own root, so the same id in different layouts
            // does not clash.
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

            // Reached only when all nine lookups returned non-null; the cast requires the layout's
            // root to be a ConstraintLayout.
            return new PowHdmiOutputMainBinding((ConstraintLayout) rootView, outputCtl, outputNarrowIv,
                    outputTv, panoramaCtl, panoramaNarrowIv, panoramaTv, quickIv, stateSpace,
                    titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
