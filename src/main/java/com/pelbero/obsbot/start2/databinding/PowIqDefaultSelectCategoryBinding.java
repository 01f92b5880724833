/*
 * Binds the pow_iq_default_select_category layout, whose root ConstraintLayout holds one
 * RecyclerView, recycleView. Both inflate overloads end in bind, which resolves recycleView and
 * fails with the resource name if it is absent.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowIqDefaultSelectCategoryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recycleView;

    @NonNull
    public static PowIqDefaultSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the returned root is detached, and callers add it to a
        // hierarchy themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowIqDefaultSelectCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When given, the parent only supplies layout params here; attaching waits for the check
        // below.
        View root = inflater.inflate(R.layout.pow_iq_default_select_category, parent, false);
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

    private PowIqDefaultSelectCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycleView) {
        this.rootView = rootView;
        this.recycleView = recycleView;
    }

    @NonNull
    public static PowIqDefaultSelectCategoryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            id = R.id.recycle_view;
            // recycle_view is also the id used by the pow_catogory_main binding. Lookups are
            // scoped to this root's descendants, so each binding finds its own RecyclerView.
            RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
            if (recycleView == null) {
                break missingId;
            }

            return new PowIqDefaultSelectCategoryBinding((ConstraintLayout) rootView, recycleView);
        }
        // Reached only through the break above, so id is always R.id.recycle_view at this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
