/*
 * Binds the pow_iq_default_select_category_rcy_item layout, exposing its contentTv text and
 * selectIv image under the root ConstraintLayout. inflate creates the views and passes the root to
 * bind, which looks up contentTv and then selectIv and builds the binding only if both exist.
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

public final class PowIqDefaultSelectCategoryRcyItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final ImageView selectIv;

    @NonNull
    public static PowIqDefaultSelectCategoryRcyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowIqDefaultSelectCategoryRcyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pow_iq_default_select_category_rcy_item, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come only from bind, after every child has been found.
     */
    private PowIqDefaultSelectCategoryRcyItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView contentTv,
                                                     @NonNull ImageView selectIv) {
        this.rootView = rootView;
        this.contentTv = contentTv;
        this.selectIv = selectIv;
    }

    @NonNull
    public static PowIqDefaultSelectCategoryRcyItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            id = R.id.content_tv;
            // findChildViewById searches below the root only, so an id set on the root itself
            // would not match.
            TextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.select_iv;
            ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
            if (selectIv == null) {
                break missingId;
            }

            return new PowIqDefaultSelectCategoryRcyItemBinding((ConstraintLayout) rootView, contentTv,
                    selectIv);
        }
        // Example: with content_tv present but select_iv missing, the second check breaks out and
        // id holds R.id.select_iv. The message then reads the fixed prefix followed by a name of
        // the form package:id/select_iv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
