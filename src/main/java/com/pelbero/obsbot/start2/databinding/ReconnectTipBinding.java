/*
 * Holds the reconnect_tip layout's root ConstraintLayout, its tip text and its progress bar.
 * Creation goes through inflate, which calls bind, and bind looks up each child by id and fails
 * fast if one is absent.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class ReconnectTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView connectTipTv;

    @NonNull
    public final ProgressBar loadingPbr;

    private ReconnectTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView connectTipTv,
            @NonNull ProgressBar loadingPbr) {
        this.rootView = rootView;
        this.connectTipTv = connectTipTv;
        this.loadingPbr = loadingPbr;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReconnectTipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReconnectTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the root still gets the parent's layout parameters, then
        // adds it only on request; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.reconnect_tip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReconnectTipBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup jump to one error path, with id still naming
        // the view that was not found.
        missingId: {
            id = R.id.connect_tip_tv;
            TextView connectTipTv = ViewBindings.findChildViewById(rootView, id);
            if (connectTipTv == null) {
                break missingId;
            }

            id = R.id.loading_pbr;
            ProgressBar loadingPbr = ViewBindings.findChildViewById(rootView, id);
            if (loadingPbr == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws.
            return new ReconnectTipBinding((ConstraintLayout) rootView, connectTipTv, loadingPbr);
        }
        // Turns the missing id into its resource name so the exception names the absent view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
