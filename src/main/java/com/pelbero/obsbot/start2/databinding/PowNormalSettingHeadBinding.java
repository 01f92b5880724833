/*
 * Gives typed access to the single TextView in the pow_normal_setting_head layout, so callers use
 * a field instead of looking the view up by id. Both inflate overloads create the layout and pass
 * its root to bind. bind finds head_tv and wraps it together with the ConstraintLayout root. bind
 * can also be called on its own, on a view that was inflated elsewhere.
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

public final class PowNormalSettingHeadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView headTv;

    private PowNormalSettingHeadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView headTv) {
        this.rootView = rootView;
        this.headTv = headTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PowNormalSettingHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PowNormalSettingHeadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the view while still letting parent
        // supply layout params. Attaching happens below only on request, so a true attachToParent
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.pow_normal_setting_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PowNormalSettingHeadBinding bind(@NonNull View rootView) {
        // Keeps the id being looked up so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.head_tv;
            TextView headTv = ViewBindings.findChildViewById(rootView, id);
            if (headTv == null) {
                break missingId;
            }

            // This cast throws ClassCastException unless the view passed in is a ConstraintLayout.
            return new PowNormalSettingHeadBinding((ConstraintLayout) rootView, headTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
