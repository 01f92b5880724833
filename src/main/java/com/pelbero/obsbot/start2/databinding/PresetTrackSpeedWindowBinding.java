/*
 * Gives typed access to the preset_track_speed_window layout. Public final fields hold its three
 * track-speed rows with their titles, plus the title text, the quick image and the state spacer.
 * Two bindable variables carry a shared click listener and an ObservableField<Integer> selection.
 * Every bind and inflate overload ends in a data-binding library call with
 * R.layout.preset_track_speed_window and casts the result, so callers get the subclass for that
 * layout. The abstract setters are implemented there, and the getters return whatever those
 * setters last stored.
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

public abstract class PresetTrackSpeedWindowBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout lltrackSpeedFast;
    @NonNull
    public final LinearLayout lltrackSpeedSlow;
    @NonNull
    public final LinearLayout lltrackSpeedStander;
    @NonNull
    public final ImageView quickIv;
    @NonNull
    public final View stateSpace;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final TextView tvFastTitle;
    @NonNull
    public final TextView tvSlowTitle;
    @NonNull
    public final TextView tvStanderTitle;
    /**
     * Listener the subclass puts on all three speed rows; it stays null until setOnclick stores
     * one.
     */
    @Bindable
    protected View.OnClickListener mOnclick;

    /**
     * Observable whose integer value chooses the visible image in the subclass; it stays null
     * until setField stores one.
     */
    @Bindable
    protected ObservableField<Integer> mField;

    /**
     * Only keeps references to views found by the subclass; _localFieldCount sizes the base
     * class's observable slots.
     */
    public PresetTrackSpeedWindowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout lltrackSpeedFast, LinearLayout lltrackSpeedSlow, LinearLayout lltrackSpeedStander, ImageView quickIv, View stateSpace, TextView titleTv, TextView tvFastTitle, TextView tvSlowTitle, TextView tvStanderTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lltrackSpeedFast = lltrackSpeedFast;
        this.lltrackSpeedSlow = lltrackSpeedSlow;
        this.lltrackSpeedStander = lltrackSpeedStander;
        this.quickIv = quickIv;
        this.stateSpace = stateSpace;
        this.titleTv = titleTv;
        this.tvFastTitle = tvFastTitle;
        this.tvSlowTitle = tvSlowTitle;
        this.tvStanderTitle = tvStanderTitle;
    }

    /**
     * Wraps an already inflated tree from this layout, using the default binding component.
     */
    public static PresetTrackSpeedWindowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PresetTrackSpeedWindowBinding bind(@NonNull View view, @Nullable Object component) {
        return (PresetTrackSpeedWindowBinding) bind(component, view, R.layout.preset_track_speed_window);
    }

    /**
     * Inflates with the default component; root gives layout parameters and becomes the parent
     * only when attachToRoot is true.
     */
    @NonNull
    public static PresetTrackSpeedWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PresetTrackSpeedWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root
            , boolean attachToRoot, @Nullable Object component) {
        return (PresetTrackSpeedWindowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.preset_track_speed_window, root, attachToRoot, component);
    }

    /**
     * Inflates detached, so the caller must place getRoot() in a hierarchy itself.
     */
    @NonNull
    public static PresetTrackSpeedWindowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PresetTrackSpeedWindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PresetTrackSpeedWindowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.preset_track_speed_window, null, false, component);
    }

    /**
     * Implementations store the listener and schedule a rebind; null removes click handling from
     * the rows.
     */
    public abstract void setOnclick(@Nullable View.OnClickListener Onclick);

    @Nullable
    public View.OnClickListener getOnclick() {
        return mOnclick;
    }

    /**
     * Implementations re-register for changes on the new field so its set() calls refresh the
     * views.
     */
    public abstract void setField(@Nullable ObservableField<Integer> Field);

    @Nullable
    public ObservableField<Integer> getField() {
        return mField;
    }
}
