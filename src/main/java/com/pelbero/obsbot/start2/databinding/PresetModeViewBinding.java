/*
 * Holds typed references to the views of the preset_mode_view layout, looked up once when the
 * binding is built. inflate creates the view tree, adds it to a parent if asked, and passes the
 * tree to bind. bind looks up each required child by id and hands every view to the private
 * constructor. If a lookup returns null, bind stops at that id and throws a NullPointerException
 * that names the resource, so no binding is ever built with a missing view.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

/**
 * Immutable once built: every field is final and is set only through bind.
 */
public final class PresetModeViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton articleBtn;

    @NonNull
    public final ImageButton btn1;

    @NonNull
    public final ImageButton btn10;

    @NonNull
    public final ImageButton btn2;

    @NonNull
    public final ImageButton btn3;

    @NonNull
    public final ImageButton btn4;

    @NonNull
    public final ImageButton btn5;

    @NonNull
    public final ImageButton btn6;

    @NonNull
    public final ImageButton btn7;

    @NonNull
    public final ImageButton btn8;

    @NonNull
    public final ImageButton btn9;

    @NonNull
    public final ImageButton closeBtn;

    @NonNull
    public final View closeSpace;

    @NonNull
    public final View compositionSpace;

    /**
     * This is the layout's root view itself, not a child, so it is identical to getRoot().
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Like the other View-typed fields, this is looked up as a plain View, so any view type with
     * that id passes.
     */
    @NonNull
    public final View scll;

    private PresetModeViewBinding(@NonNull LinearLayout rootView, @NonNull ImageButton articleBtn,
                                  @NonNull ImageButton btn1, @NonNull ImageButton btn10, @NonNull ImageButton btn2,
                                  @NonNull ImageButton btn3, @NonNull ImageButton btn4, @NonNull ImageButton btn5,
                                  @NonNull ImageButton btn6, @NonNull ImageButton btn7, @NonNull ImageButton btn8,
                                  @NonNull ImageButton btn9, @NonNull ImageButton closeBtn,
                                  @NonNull View closeSpace, @NonNull View compositionSpace,
                                  @NonNull LinearLayout root, @NonNull View scll) {
        this.rootView = rootView;
        this.articleBtn = articleBtn;
        this.btn1 = btn1;
        this.btn10 = btn10;
        this.btn2 = btn2;
        this.btn3 = btn3;
        this.btn4 = btn4;
        this.btn5 = btn5;
        this.btn6 = btn6;
        this.btn7 = btn7;
        this.btn8 = btn8;
        this.btn9 = btn9;
        this.closeBtn = closeBtn;
        this.closeSpace = closeSpace;
        this.compositionSpace = compositionSpace;
        this.root = root;
        this.scll = scll;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PresetModeViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned tree is detached and its root layout params
        // are resolved without a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PresetModeViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the tree afterwards, so the binding's root is
        // always the inflated view and never the parent. When attachToParent is true, parent must
        // be non-null or addView fails.
        View root = inflater.inflate(R.layout.preset_mode_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PresetModeViewBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id holding the id that failed.
        // The order of lookups therefore decides which id is reported when several views are
        // missing.
        missingId:
        {
            id = R.id.article_btn;
            ImageButton articleBtn = ViewBindings.findChildViewById(rootView, R.id.article_btn);
            if (articleBtn == null) {
                break missingId;
            }

            id = R.id.btn_1;
            ImageButton btn1 = ViewBindings.findChildViewById(rootView, R.id.btn_1);
            if (btn1 == null) {
                break missingId;
            }

            id = R.id.btn_10;
            ImageButton btn10 = ViewBindings.findChildViewById(rootView, R.id.btn_10);
            if (btn10 == null) {
                break missingId;
            }

            id = R.id.btn_2;
            ImageButton btn2 = ViewBindings.findChildViewById(rootView, R.id.btn_2);
            if (btn2 == null) {
                break missingId;
            }

            id = R.id.btn_3;
            ImageButton btn3 = ViewBindings.findChildViewById(rootView, R.id.btn_3);
            if (btn3 == null) {
                break missingId;
            }

            id = R.id.btn_4;
            ImageButton btn4 = ViewBindings.findChildViewById(rootView, R.id.btn_4);
            if (btn4 == null) {
                break missingId;
            }

            id = R.id.btn_5;
            ImageButton btn5 = ViewBindings.findChildViewById(rootView, R.id.btn_5);
            if (btn5 == null) {
                break missingId;
            }

            id = R.id.btn_6;
            ImageButton btn6 = ViewBindings.findChildViewById(rootView, R.id.btn_6);
            if (btn6 == null) {
                break missingId;
            }

            id = R.id.btn_7;
            ImageButton btn7 = ViewBindings.findChildViewById(rootView, R.id.btn_7);
            if (btn7 == null) {
                break missingId;
            }

            id = R.id.btn_8;
            ImageButton btn8 = ViewBindings.findChildViewById(rootView, R.id.btn_8);
            if (btn8 == null) {
                break missingId;
            }

            id = R.id.btn_9;
            ImageButton btn9 = ViewBindings.findChildViewById(rootView, R.id.btn_9);
            if (btn9 == null) {
                break missingId;
            }

            id = R.id.close_btn;
            ImageButton closeBtn = ViewBindings.findChildViewById(rootView, R.id.close_btn);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.close_space;
            View closeSpace = ViewBindings.findChildViewById(rootView, R.id.close_space);
            if (closeSpace == null) {
                break missingId;
            }

            id = R.id.composition_space;
            View compositionSpace = ViewBindings.findChildViewById(rootView, R.id.composition_space);
            if (compositionSpace == null) {
                break missingId;
            }

            // Not a lookup: the root is rootView itself. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.scll;
            View scll = ViewBindings.findChildViewById(rootView, R.id.scll);
            if (scll == null) {
                break missingId;
            }

            // Reached only after every lookup succeeded. rootView and root are passed as the same
            // object.
            return new PresetModeViewBinding((LinearLayout) rootView, articleBtn, btn1, btn10, btn2,
                    btn3, btn4, btn5, btn6, btn7, btn8, btn9, closeBtn, closeSpace, compositionSpace,
                    root, scll);
        }
        // getResourceName gives the qualified "package:type/name" form of the id that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
