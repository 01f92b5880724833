/*
 * Wraps the default pop-up layout: a ConstraintLayout root with four TextViews, two titles plus
 * cancel and confirm actions. inflate inflates the layout without attaching it, adds the root to
 * the parent on request, and passes it to bind. bind returns a binding only when all four lookups
 * succeed, and otherwise throws naming the missing ID.
 */
package com.pelbero.obsbot.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.mvp.R;

public final class PopwindDefaultBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView cancelTv;

    @NonNull
    public final TextView confirmTv;

    @NonNull
    public final TextView contentTitleTv;

    @NonNull
    public final TextView headTitleTv;

    @NonNull
    public static PopwindDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopwindDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must be non-null, since the root is added to it by
        // addView here rather than by LayoutInflater.
        View root = inflater.inflate(R.layout.popwind_default, parent, false);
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

    private PopwindDefaultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTv,
            @NonNull TextView confirmTv, @NonNull TextView contentTitleTv,
            @NonNull TextView headTitleTv) {
        this.rootView = rootView;
        this.cancelTv = cancelTv;
        this.confirmTv = confirmTv;
        this.contentTitleTv = contentTitleTv;
        this.headTitleTv = headTitleTv;
    }

    @NonNull
    public static PopwindDefaultBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order cancel, confirm, content title, head title. The first null
        // result breaks out with id set to its ID, so only that view is named even if later ones
        // are missing too. For example, a layout lacking both confirm_tv and head_title_tv reports
        // confirm_tv.
        missingId: {
            id = R.id.cancel_tv;
            TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
            if (cancelTv == null) {
                break missingId;
            }

            id = R.id.confirm_tv;
            TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
            if (confirmTv == null) {
                break missingId;
            }

            id = R.id.content_title_tv;
            TextView contentTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTitleTv == null) {
                break missingId;
            }

            id = R.id.head_title_tv;
            TextView headTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (headTitleTv == null) {
                break missingId;
            }

            return new PopwindDefaultBinding((ConstraintLayout) rootView, cancelTv, confirmTv,
                    contentTitleTv, headTitleTv);
        }
        // This line is reached only through a break. getResourceName turns the numeric ID into its
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
