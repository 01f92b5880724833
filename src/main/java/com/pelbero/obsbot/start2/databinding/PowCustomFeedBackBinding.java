/*
 * Binds the pow_custom_feed_back layout, exposing nine child views as public final fields next to
 * the root ConstraintLayout: four text views, a CheckBox, an EditText, a nested ConstraintLayout,
 * an ImageView and a plain View. inflate turns the layout resource into a view tree and hands its
 * root to bind. bind resolves the children one id at a time in a fixed order and calls the private
 * constructor only once all nine are present. The fields are set once and never reassigned, so a
 * binding stays tied to the view tree it was made from.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowCustomFeedBackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView commitFeelBack;

    @NonNull
    public final CheckBox contractRbt;

    @NonNull
    public final EditText customContentEdt;

    @NonNull
    public final ConstraintLayout edtContentCtl;

    @NonNull
    public final TextView questionContentTv;

    @NonNull
    public final ImageView quickIv;

    @NonNull
    public final View stateSpace;

    @NonNull
    public final TextView titleTv;

    @NonNull
    public final TextView updateFileTv;

    @NonNull
    public static PowCustomFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowCustomFeedBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater build layout params suited to it, while the false
        // argument keeps it from attaching. The addView below attaches only when asked, and it
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.pow_custom_feed_back, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the same view that was passed to bind, typed as ConstraintLayout.
        return rootView;
    }

    private PowCustomFeedBackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView commitFeelBack,
                                     @NonNull CheckBox contractRbt, @NonNull EditText customContentEdt,
                                     @NonNull ConstraintLayout edtContentCtl, @NonNull TextView questionContentTv,
                                     @NonNull ImageView quickIv, @NonNull View stateSpace,
                                     @NonNull TextView titleTv, @NonNull TextView updateFileTv) {
        this.rootView = rootView;
        this.commitFeelBack = commitFeelBack;
        this.contractRbt = contractRbt;
        this.customContentEdt = customContentEdt;
        this.edtContentCtl = edtContentCtl;
        this.questionContentTv = questionContentTv;
        this.quickIv = quickIv;
        this.stateSpace = stateSpace;
        this.titleTv = titleTv;
        this.updateFileTv = updateFileTv;
    }

    @NonNull
    public static PowCustomFeedBackBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            id = R.id.commit_feel_back;
            TextView commitFeelBack = ViewBindings.findChildViewById(rootView, id);
            if (commitFeelBack == null) {
                break missingId;
            }

            id = R.id.contract_rbt;
            // findChildViewById is generic, so the result is cast to the variable's type on
            // assignment. If a view with contract_rbt exists but is not a CheckBox, a
            // ClassCastException is thrown instead of the missing-view error.
            CheckBox contractRbt = ViewBindings.findChildViewById(rootView, id);
            if (contractRbt == null) {
                break missingId;
            }

            id = R.id.custom_content_edt;
            EditText customContentEdt = ViewBindings.findChildViewById(rootView, id);
            if (customContentEdt == null) {
                break missingId;
            }

            id = R.id.edt_content_ctl;
            // edtContentCtl is searched among all of the root's descendants, so it can sit at any
            // depth, and views nested inside it are found by the same search.
            ConstraintLayout edtContentCtl = ViewBindings.findChildViewById(rootView, id);
            if (edtContentCtl == null) {
                break missingId;
            }

            id = R.id.question_content_tv;
            TextView questionContentTv = ViewBindings.findChildViewById(rootView, id);
            if (questionContentTv == null) {
                break missingId;
            }

            id = R.id.quick_iv;
            ImageView quickIv = ViewBindings.findChildViewById(rootView, id);
            if (quickIv == null) {
                break missingId;
            }

            id = R.id.state_space;
            View stateSpace = ViewBindings.findChildViewById(rootView, id);
            if (stateSpace == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }

            id = R.id.update_file_tv;
            TextView updateFileTv = ViewBindings.findChildViewById(rootView, id);
            if (updateFileTv == null) {
                break missingId;
            }

            return new PowCustomFeedBackBinding((ConstraintLayout) rootView, commitFeelBack, contractRbt,
                    customContentEdt, edtContentCtl, questionContentTv, quickIv, stateSpace,
                    titleTv, updateFileTv);
        }
        // Example: if the first eight lookups succeed and update_file_tv is absent, id still holds
        // R.id.update_file_tv here. getResourceName then gives a name of the form
        // package:id/update_file_tv, and the exception message is the fixed prefix followed by
        // that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
