/*
 * Wraps the web fragment layout: a FrameLayout root that doubles as refreshLayout, plus the
 * WebView inside it. The inflate overloads inflate the layout without attaching it, add it to the
 * parent only on request, and then pass it to bind, which throws if the WebView is absent.
 */
package com.pelbero.obsbot.mvp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.mvp.R;

public final class FragmentTwkWebBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout refreshLayout;

    @NonNull
    public final WebView webView;

    @NonNull
    public static FragmentTwkWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTwkWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true the parent must be non-null, because addView is called on
        // it. When it is false, parent may be null and only informs the layout params.
        View root = inflater.inflate(R.layout.fragment_twk_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private FragmentTwkWebBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout refreshLayout,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.webView = webView;
    }

    @NonNull
    public static FragmentTwkWebBinding bind(@NonNull View rootView) {
        // refreshLayout is the root view itself rather than a child looked up by ID, so it and
        // getRoot are the same object.
        FrameLayout refreshLayout = (FrameLayout) rootView;

        int id;
        missingId: {
            id = R.id.webView;
            // If no view with the webView ID is found, the break skips the return and the code
            // below reports that resource name.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new FragmentTwkWebBinding((FrameLayout) rootView, refreshLayout, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
