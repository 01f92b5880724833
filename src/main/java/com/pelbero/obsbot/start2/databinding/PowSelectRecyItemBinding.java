/*
 * Binds R.layout.pow_select_recy_item: three required views under a ConstraintLayout root, found
 * by bind and stored in final fields for reuse.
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

public final class PowSelectRecyItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemNameTv;

    @NonNull
    public final ImageView selectIv;

    /**
     * A plain View, so only View methods apply without a cast.
     */
    @NonNull
    public final View spaceView;

    @NonNull
    public static PowSelectRecyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowSelectRecyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned root is the inflated layout. Passing a parent with
        // attachToParent false lets its layout params apply without adding the view.
        View root = inflater.inflate(R.layout.pow_select_recy_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PowSelectRecyItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is assigned before each lookup so that a break reports the exact id not found; if
            // item_name_tv is missing, select_iv and space_view are never looked up.
            id = R.id.item_name_tv;
            TextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
            if (itemNameTv == null) {
                break missingId;
            }

            id = R.id.select_iv;
            ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
            if (selectIv == null) {
                break missingId;
            }

            id = R.id.space_view;
            View spaceView = ViewBindings.findChildViewById(rootView, id);
            if (spaceView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new PowSelectRecyItemBinding((ConstraintLayout) rootView, itemNameTv, selectIv,
                    spaceView);
        }
        // Only reached by a break; the message carries the id's resource name, not its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private PowSelectRecyItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView itemNameTv, @NonNull ImageView selectIv, @NonNull View spaceView) {
        this.rootView = rootView;
        this.itemNameTv = itemNameTv;
        this.selectIv = selectIv;
        this.spaceView = spaceView;
    }
}
