/*
 * Gives typed access to the seven child views of the pow_normal_setting_rcy_item layout, including
 * a Switch and two other non-text views. inflate creates the layout and passes its root to bind.
 * bind resolves each id in a fixed order and builds the instance only when all seven are found. If
 * any is missing, it throws a NullPointerException naming the first absent id.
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

public final class PowNormalSettingRcyItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView actionTv;

    @NonNull
    public final TextView contentTip;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final ImageView narrowIv;

    /**
     * A plain View, so any view class carrying this id satisfies the lookup.
     */
    @NonNull
    public final View space;

    /**
     * Typed as android.widget.Switch, so the view with id switch_btn must be a Switch or a
     * subclass. Otherwise the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final Switch switchBtn;

    @NonNull
    public final TextView syncContentTv;

    private PowNormalSettingRcyItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView actionTv, @NonNull TextView contentTip, @NonNull TextView contentTv,
            @NonNull ImageView narrowIv, @NonNull View space, @NonNull Switch switchBtn,
            @NonNull TextView syncContentTv) {
        this.rootView = rootView;
        this.actionTv = actionTv;
        this.contentTip = contentTip;
        this.contentTv = contentTv;
        this.narrowIv = narrowIv;
        this.space = space;
        this.switchBtn = switchBtn;
        this.syncContentTv = syncContentTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PowNormalSettingRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowNormalSettingRcyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching the view but still uses parent for
        // layout params. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.pow_normal_setting_rcy_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PowNormalSettingRcyItemBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be named in the exception.
        int id;
        // The lookups run in declaration order. If content_tip and switch_btn are both missing, id
        // still holds content_tip when the block breaks, so that is the name reported.
        missingId: {
            id = R.id.action_tv;
            TextView actionTv = ViewBindings.findChildViewById(rootView, id);
            if (actionTv == null) {
                break missingId;
            }

            id = R.id.content_tip;
            TextView contentTip = ViewBindings.findChildViewById(rootView, id);
            if (contentTip == null) {
                break missingId;
            }

            id = R.id.content_tv;
            TextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.narrow_iv;
            ImageView narrowIv = ViewBindings.findChildViewById(rootView, id);
            if (narrowIv == null) {
                break missingId;
            }

            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.switch_btn;
            // The declared type Switch is applied when the result is assigned, so a wrong view
            // class fails here rather than returning null.
            Switch switchBtn = ViewBindings.findChildViewById(rootView, id);
            if (switchBtn == null) {
                break missingId;
            }

            id = R.id.sync_content_tv;
            TextView syncContentTv = ViewBindings.findChildViewById(rootView, id);
            if (syncContentTv == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout. Every other argument
            // has been checked as non-null above.
            return new PowNormalSettingRcyItemBinding((ConstraintLayout) rootView, actionTv,
                    contentTip, contentTv, narrowIv, space, switchBtn, syncContentTv);
        }
        // The id is turned into its full resource name, of the form package:id/entry, so the
        // message points to the exact view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
