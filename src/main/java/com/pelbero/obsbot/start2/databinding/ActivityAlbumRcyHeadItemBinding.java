/*
 * Binds the header row of the album list, holding the select-all and time labels under a
 * ConstraintLayout root. Callers get an instance from one of the inflate overloads, which build
 * the tree and pass it to bind, or from bind on an existing view.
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

public final class ActivityAlbumRcyHeadItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView selectAllTv;
    @NonNull
    public final TextView timeTv;

    @NonNull
    public static ActivityAlbumRcyHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlbumRcyHeadItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout params but never lets the inflater attach the view,
        // so the root stays the value handed to bind. A null parent with attachToParent true fails
        // in addView.
        View root = inflater.inflate(R.layout.activity_album_rcy_head_item, parent, false);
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

    private ActivityAlbumRcyHeadItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView selectAllTv, @NonNull TextView timeTv) {
        this.rootView = rootView;
        this.selectAllTv = selectAllTv;
        this.timeTv = timeTv;
    }

    /**
     * Looks up select_all_tv, then time_tv, updating id before each lookup so a missing view is
     * named in the exception.
     */
    @NonNull
    public static ActivityAlbumRcyHeadItemBinding bind(@NonNull View rootView) {
        int id = R.id.select_all_tv;
        TextView selectAllTv = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (selectAllTv != null) {
            id = R.id.time_tv;
            TextView timeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeTv != null) {
                return new ActivityAlbumRcyHeadItemBinding((ConstraintLayout) rootView, selectAllTv, timeTv);
            }
        }
        // Reached only when a lookup returned null. id then holds either select_all_tv's or
        // time_tv's id, whichever was looked up last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
