/*
 * Wraps the default pop-up loading layout, a ConstraintLayout root with one ProgressBar. inflate
 * creates the view without letting LayoutInflater attach it, optionally adds it to the parent,
 * then binds. It looks up the same loading_pbr ID that the full-window loading layout uses.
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

public final class PopwDefaultLoadingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar loadingPbr;

    @NonNull
    public static PopwDefaultLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopwDefaultLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only. With attachToParent true it must be non-null,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.popw_default_loading, parent, false);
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

    private PopwDefaultLoadingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar loadingPbr) {
        this.rootView = rootView;
        this.loadingPbr = loadingPbr;
    }

    @NonNull
    public static PopwDefaultLoadingBinding bind(@NonNull View rootView) {
        int id = R.id.loading_pbr;
        // A null result means this layout has no view with the loading_pbr ID, and the exception
        // names that resource.
        ProgressBar loadingPbr = ViewBindings.findChildViewById(rootView, id);
        if (loadingPbr == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

      // The cast happens after the lookup, so a root of the wrong type throws ClassCastException
      // once the progress bar is found.
      return new PopwDefaultLoadingBinding((ConstraintLayout) rootView, loadingPbr);
    }
}
