/*
 * Inflates or wraps the web-page activity layout and keeps typed references to its LinearLayout
 * root, toolbar and toolbar title. Both inflate overloads end in bind, and the constructor is
 * private, so bind is the only way to get an instance, and it throws naming the first required
 * view it cannot find.
 */
package com.pelbero.obsbot.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.mvp.R;

public final class ActivityWebPageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops LayoutInflater from attaching the view, so parent only shapes the
        // layout params. Attachment happens on the next lines instead, and bind still receives the
        // inflated root. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_web_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private ActivityWebPageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
            @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.container = container;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    @NonNull
    public static ActivityWebPageBinding bind(@NonNull View rootView) {
        // The root itself is exposed as container, so container and getRoot return the same
        // LinearLayout. A root of another type fails this cast.
        LinearLayout container = (LinearLayout) rootView;

        int id;
        // A failed lookup breaks out of this block with id still holding the missing ID. The
        // toolbar is checked before the toolbar title, so if both are absent only toolbar is
        // reported.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            return new ActivityWebPageBinding((LinearLayout) rootView, container, toolbar, toolbarTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
