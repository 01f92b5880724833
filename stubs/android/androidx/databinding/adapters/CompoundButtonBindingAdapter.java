package androidx.databinding.adapters;

import android.widget.CompoundButton;

/**
 * Stand-in for androidx.databinding:databinding-adapters (not served here): android:checked.
 */
public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
