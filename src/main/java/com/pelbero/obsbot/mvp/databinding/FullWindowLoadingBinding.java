/*
 * Wraps the full-window loading layout, a ConstraintLayout root holding one ProgressBar. inflate
 * inflates the layout unattached, adds the root to the parent if asked, and binds it. bind is the
 * only place that checks that the progress bar exists.
 */
package com.pelbero.obsbot.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.mvp.R;

public final class FullWindowLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar loadingPbr;

    @NonNull
    public static FullWindowLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FullWindowLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent must be non-null when attachToParent is true, since addView is called on it here
        // rather than by LayoutInflater.
        View root = inflater.inflate(R.layout.full_window_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private FullWindowLoadingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar loadingPbr) {
        this.rootView = rootView;
        this.loadingPbr = loadingPbr;
    }

    @NonNull
    public static FullWindowLoadingBinding bind(@NonNull View rootView) {
        int id = R.id.loading_pbr;
        // With a single required view no labelled block is needed: a null result throws at once
        // with the resource name of loading_pbr.
        ProgressBar loadingPbr = ViewBindings.findChildViewById(rootView, id);
        if (loadingPbr == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

      // The root is cast only after the lookup succeeds. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException, not with the missing-view message.
      return new FullWindowLoadingBinding((ConstraintLayout) rootView, loadingPbr);
    }
}
