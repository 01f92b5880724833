/*
 * Binds the pow_iq_debug_page layout under a root ConstraintLayout: three CheckBox and Button
 * pairs named for ae, af and awb, plus a close ImageView. inflate loads the layout and passes its
 * root to bind. bind fetches all seven children by id, in the order the fields are declared, and
 * constructs the binding only if none is missing.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelbero.obsbot.start2.R;

public final class PowIqDebugPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox aeCkb;

    @NonNull
    public final Button aeTv;

    @NonNull
    public final CheckBox afCkb;

    @NonNull
    public final Button afTv;

    @NonNull
    public final CheckBox awbCkb;

    @NonNull
    public final Button awbTv;

    @NonNull
    public final ImageView close;

    @NonNull
    public static PowIqDebugPageBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the result is detached and the root's layout attributes have no
        // parent to turn them into params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowIqDebugPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pow_iq_debug_page, parent, false);
        // parent.addView is called directly here, so a true attachToParent with a null parent is
        // not allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private PowIqDebugPageBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox aeCkb,
                                  @NonNull Button aeTv, @NonNull CheckBox afCkb, @NonNull Button afTv,
                                  @NonNull CheckBox awbCkb, @NonNull Button awbTv,
                                  @NonNull ImageView close) {
        this.rootView = rootView;
        this.aeCkb = aeCkb;
        this.aeTv = aeTv;
        this.afCkb = afCkb;
        this.afTv = afTv;
        this.awbCkb = awbCkb;
        this.awbTv = awbTv;
        this.close = close;
    }

    @NonNull
    public static PowIqDebugPageBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId:
        {
            id = R.id.ae_ckb;
            // Each found view is checked before the next lookup, so only one missing id is ever
            // reported, even if several are absent.
            CheckBox aeCkb = ViewBindings.findChildViewById(rootView, id);
            if (aeCkb == null) {
                break missingId;
            }

            id = R.id.ae_tv;
            Button aeTv = ViewBindings.findChildViewById(rootView, id);
            if (aeTv == null) {
                break missingId;
            }

            id = R.id.af_ckb;
            CheckBox afCkb = ViewBindings.findChildViewById(rootView, id);
            if (afCkb == null) {
                break missingId;
            }

            id = R.id.af_tv;
            Button afTv = ViewBindings.findChildViewById(rootView, id);
            if (afTv == null) {
                break missingId;
            }

            id = R.id.awb_ckb;
            CheckBox awbCkb = ViewBindings.findChildViewById(rootView, id);
            if (awbCkb == null) {
                break missingId;
            }

            id = R.id.awb_tv;
            Button awbTv = ViewBindings.findChildViewById(rootView, id);
            if (awbTv == null) {
                break missingId;
            }

            // For example, with all six pairs present and close missing, id is R.id.close when the
            // block breaks, and the exception text ends with that id's resource name.
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // The root passed in must itself be a ConstraintLayout; otherwise the cast fails,
            // after all the child lookups have already succeeded.
            return new PowIqDebugPageBinding((ConstraintLayout) rootView, aeCkb, aeTv, afCkb, afTv,
                    awbCkb, awbTv, close);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
