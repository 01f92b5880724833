/*
 * Wraps an inflated pow_category_rcy_item layout and exposes its root ConstraintLayout, the
 * itemNameTv text view and spaceView as fields. Callers can inflate the layout through either
 * inflate overload, both of which end in bind, or hand an already inflated root straight to bind.
 * bind looks up every child by id and throws before any object is built if one is missing.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowCategoryRcyItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemNameTv;

    @NonNull
    public final View spaceView;

    @NonNull
    public static PowCategoryRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root is left unattached and gets no layout params derived
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowCategoryRcyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can create layout params that suit it, but
        // attaching is left to the explicit addView below. When attachToParent is true, the parent
        // must be non-null.
        View root = inflater.inflate(R.layout.pow_category_rcy_item, parent, false);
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

    private PowCategoryRcyItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemNameTv,
                                      @NonNull View spaceView) {
        this.rootView = rootView;
        this.itemNameTv = itemNameTv;
        this.spaceView = spaceView;
    }

    @NonNull
    public static PowCategoryRcyItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            id = R.id.item_name_tv;
            TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
            if (itemNameTv == null) {
                break missingId;
            }

            id = R.id.space_view;
            View spaceView = ViewBindings.findChildViewById(rootView, id);
            if (spaceView == null) {
                break missingId;
            }

            return new PowCategoryRcyItemBinding((ConstraintLayout) rootView, itemNameTv, spaceView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
