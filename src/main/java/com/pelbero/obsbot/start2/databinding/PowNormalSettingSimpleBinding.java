/*
 * Gives typed access to the three child views of the pow_normal_setting_simple layout: two
 * TextViews and a plain View. inflate creates the layout and passes its root to bind. bind looks
 * up content_tv, then content_value_tv, then space. It builds the instance only when all three are
 * found, and otherwise throws a NullPointerException naming the first missing id.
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

public final class PowNormalSettingSimpleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final TextView contentValueTv;

    /**
     * Declared as View, so any view class with id space passes the lookup.
     */
    @NonNull
    public final View space;

    private PowNormalSettingSimpleBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView contentTv, @NonNull TextView contentValueTv, @NonNull View space) {
        this.rootView = rootView;
        this.contentTv = contentTv;
        this.contentValueTv = contentValueTv;
        this.space = space;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PowNormalSettingSimpleBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes cannot be turned into layout params.
        // The container that adds the view later supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowNormalSettingSimpleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the addView call below. A true attachToParent therefore requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.pow_normal_setting_simple, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PowNormalSettingSimpleBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be named in the exception.
        int id;
        // id is set before each search, so on a break it names the first absent view. For example,
        // if content_value_tv and space are both missing, the message reports content_value_tv.
        missingId: {
            id = R.id.content_tv;
            TextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = R.id.content_value_tv;
            TextView contentValueTv = ViewBindings.findChildViewById(rootView, id);
            if (contentValueTv == null) {
                break missingId;
            }

            id = R.id.space;
            View space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new PowNormalSettingSimpleBinding((ConstraintLayout) rootView, contentTv,
                    contentValueTv, space);
        }
        // getResourceName turns the int id into its package:id/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
