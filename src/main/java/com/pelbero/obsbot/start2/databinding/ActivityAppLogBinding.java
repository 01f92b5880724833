/*
 * Binds the app log screen: a back button, a title, a log label, an editable text field inside its
 * own container, a tip icon, a divider, a question label and a submit label. inflate builds the
 * tree from activity_app_log and hands the root to bind. bind resolves nine children in a fixed
 * order and constructs the binding only when all are present. Otherwise it throws with the name of
 * the first missing id.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class ActivityAppLogBinding implements ViewBinding {
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final TextView commitFeelBack;
    /**
     * Holds the one EditText on this screen; bind casts the view found under custom_content_edt to
     * EditText, so that view must be an EditText or one of its subclasses.
     */
    @NonNull
    public final EditText customContentEdt;
    @NonNull
    public final ConstraintLayout edtContentCtl;
    @NonNull
    public final ImageView ivTip;
    /**
     * A plain View with no cast in bind, so the divider can be any widget class.
     */
    @NonNull
    public final View line;
    @NonNull
    public final TextView questionContentTv;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView tvLog;

    @NonNull
    public static ActivityAppLogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater only uses the parent to resolve layout params; attaching is left to addView,
     * which fails if attachToParent is true and parent is null.
     */
    @NonNull
    public static ActivityAppLogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_app_log, parent, false);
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

    private ActivityAppLogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv, @NonNull TextView commitFeelBack, @NonNull EditText customContentEdt, @NonNull ConstraintLayout edtContentCtl, @NonNull ImageView ivTip, @NonNull View line, @NonNull TextView questionContentTv, @NonNull TextView titleTv, @NonNull TextView tvLog) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.commitFeelBack = commitFeelBack;
        this.customContentEdt = customContentEdt;
        this.edtContentCtl = edtContentCtl;
        this.ivTip = ivTip;
        this.line = line;
        this.questionContentTv = questionContentTv;
        this.titleTv = titleTv;
        this.tvLog = tvLog;
    }

    /**
     * Resource ids are written to id before each lookup, so a failed lookup leaves id pointing at
     * the view that was not found.
     */
    @NonNull
    public static ActivityAppLogBinding bind(@NonNull View rootView) {
        View line;
        int id = R.id.back_iv;
        ImageView backIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (backIv != null) {
            id = R.id.commit_feel_back;
            TextView commitFeelBack = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (commitFeelBack != null) {
                id = R.id.custom_content_edt;
                EditText customContentEdt = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (customContentEdt != null) {
                    id = R.id.edt_content_ctl;
                    ConstraintLayout edtContentCtl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (edtContentCtl != null) {
                        // The resource ids ivTip and tvLog are spelled in camel case, unlike the
                        // other ids here, and must be referenced exactly as they are spelled.
                        id = R.id.ivTip;
                        ImageView ivTip = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        // The line id is assigned inside the condition, so if ivTip is found but
                        // line is not, the message names line.
                        if (ivTip != null && (line = ViewBindings.findChildViewById(rootView, (id = R.id.line))) != null) {
                            id = R.id.question_content_tv;
                            TextView questionContentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (questionContentTv != null) {
                                id = R.id.title_tv;
                                TextView titleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (titleTv != null) {
                                    id = R.id.tvLog;
                                    TextView tvLog = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvLog != null) {
                                        // rootView must be a ConstraintLayout; any other root
                                        // throws ClassCastException here, after all children have
                                        // been found.
                                        return new ActivityAppLogBinding((ConstraintLayout) rootView, backIv, commitFeelBack, customContentEdt, edtContentCtl, ivTip, line, questionContentTv, titleTv, tvLog);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the nine lookups returned null; getResourceName turns the
        // integer id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
