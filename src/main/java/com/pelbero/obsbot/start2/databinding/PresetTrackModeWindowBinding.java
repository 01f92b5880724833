/*
 * Gives typed access to the preset_track_mode_window layout. Public final fields hold its four
 * track-mode rows with their titles, plus the title text, the quick image and the state spacer.
 * Two bindable variables carry one shared click listener and an ObservableField<Integer>
 * selection. Every static bind and inflate overload ends in a data-binding library call with
 * R.layout.preset_track_mode_window and casts the result back to this type, so callers receive the
 * concrete subclass for that layout. The setters are abstract: the subclass stores the value in
 * mOnclick or mField and schedules a rebind, and the getters read those fields back.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.start2.R;

public abstract class PresetTrackModeWindowBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout lltrackModeCloseUp;
    @NonNull
    public final LinearLayout lltrackModeOff;
    @NonNull
    public final LinearLayout lltrackModeRegular;
    @NonNull
    public final LinearLayout lltrackModeUpperBody;
    @NonNull
    public final ImageView quickIv;
    @NonNull
    public final View stateSpace;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView tvCloseUpTitle;
    @NonNull
    public final TextView tvOffTitle;
    @NonNull
    public final TextView tvRegularTitle;
    @NonNull
    public final TextView tvUpperBodyTitle;
    /**
     * Listener the subclass attaches to every track-mode row; it stays null until setOnclick
     * stores one.
     */
    @Bindable
    protected View.OnClickListener mOnclick;

    /**
     * Observable selection whose integer value decides which of the subclass's images is visible;
     * it stays null until setField stores one.
     */
    @Bindable
    protected ObservableField<Integer> mField;

    /**
     * Only stores views the subclass has already located; _localFieldCount sizes the
     * observable-registration slots the base class keeps.
     */
    public PresetTrackModeWindowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout lltrackModeCloseUp, LinearLayout lltrackModeOff, LinearLayout lltrackModeRegular, LinearLayout lltrackModeUpperBody, ImageView quickIv, View stateSpace, TextView titleTv, TextView tvCloseUpTitle, TextView tvOffTitle, TextView tvRegularTitle, TextView tvUpperBodyTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lltrackModeCloseUp = lltrackModeCloseUp;
        this.lltrackModeOff = lltrackModeOff;
        this.lltrackModeRegular = lltrackModeRegular;
        this.lltrackModeUpperBody = lltrackModeUpperBody;
        this.quickIv = quickIv;
        this.stateSpace = stateSpace;
        this.titleTv = titleTv;
        this.tvCloseUpTitle = tvCloseUpTitle;
        this.tvOffTitle = tvOffTitle;
        this.tvRegularTitle = tvRegularTitle;
        this.tvUpperBodyTitle = tvUpperBodyTitle;
    }

    /**
     * Wraps a view tree already inflated from this layout, using the default binding component.
     */
    public static PresetTrackModeWindowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PresetTrackModeWindowBinding bind(@NonNull View view, @Nullable Object component) {
        return (PresetTrackModeWindowBinding) bind(component, view, R.layout.preset_track_mode_window);
    }

    /**
     * Inflates with the default component; root supplies layout parameters and becomes the parent
     * only when attachToRoot is true.
     */
    @NonNull
    public static PresetTrackModeWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PresetTrackModeWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object component) {
        return (PresetTrackModeWindowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.preset_track_mode_window, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the caller must add getRoot() to a view
     * hierarchy itself.
     */
    @NonNull
    public static PresetTrackModeWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PresetTrackModeWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PresetTrackModeWindowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.preset_track_mode_window, null, false, component);
    }

    /**
     * Implementations store the listener and schedule a rebind; a null listener is allowed and
     * removes click handling from the rows.
     */
    public abstract void setOnclick(@Nullable View.OnClickListener Onclick);

    @Nullable
    public View.OnClickListener getOnclick() {
        return mOnclick;
    }

    /**
     * Implementations move the change registration to the new field, so set() calls on it refresh
     * the views.
     */
    public abstract void setField(@Nullable ObservableField<Integer> Field);

    @Nullable
    public ObservableField<Integer> getField() {
        return mField;
    }
}
