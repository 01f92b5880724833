/*
 * Binds the bluetooth scan loading layout, holding a status label and a progress bar. Its root
 * ConstraintLayout doubles as the blueScanCtl field. inflate builds the tree from
 * activity_blue_scan_loading and passes it to bind, which looks up the two children and throws if
 * either is missing.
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

public final class ActivityBlueScanLoadingBinding implements ViewBinding {
    /**
     * The same object as the root returned by getRoot, not a separate child container.
     */
    @NonNull
    public final ConstraintLayout blueScanCtl;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView scanBlueTv;
    @NonNull
    public final ProgressBar scanLoadingPbr;

    @NonNull
    public static ActivityBlueScanLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBlueScanLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_blue_scan_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    private ActivityBlueScanLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout blueScanCtl, @NonNull TextView scanBlueTv, @NonNull ProgressBar scanLoadingPbr) {
        this.rootView = rootView;
        this.blueScanCtl = blueScanCtl;
        this.scanBlueTv = scanBlueTv;
        this.scanLoadingPbr = scanLoadingPbr;
    }

    @NonNull
    public static ActivityBlueScanLoadingBinding bind(@NonNull View rootView) {
        // Taken straight from rootView with no lookup, since findChildViewById searches only
        // descendants and would never find the root's own id. A root that is not a
        // ConstraintLayout throws ClassCastException here, before any child is looked up.
        ConstraintLayout blueScanCtl = (ConstraintLayout) rootView;
        int id = R.id.scan_blue_tv;
        TextView scanBlueTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (scanBlueTv != null) {
            id = R.id.scan_loading_pbr;
            ProgressBar scanLoadingPbr = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (scanLoadingPbr != null) {
                // The root is passed twice, filling both rootView and blueScanCtl with the same
                // view.
                return new ActivityBlueScanLoadingBinding(blueScanCtl, blueScanCtl, scanBlueTv, scanLoadingPbr);
            }
        }
        // Reached when either scan_blue_tv or scan_loading_pbr is missing; id holds whichever of
        // the two was looked up last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
