/*
 * Concrete binding for preset_style_window: it collects the layout's views into a 57-slot array,
 * hands the named ones to the base class, and keeps the unnamed bound ones in mboundView fields.
 * State lives in mDirtyFlags, a bit set guarded by synchronized(this): 0x1 marks the observable
 * field changed, 0x2 the click listener, 0x4 a full refresh. Setters and the observer callback
 * record bits and lead to a rebind. executeBindings later snapshots and clears the bits, turns the
 * field's integer into VISIBLE or GONE for four groups of views, and reattaches the listener to
 * fifteen clickable views.
 */
package com.pelbero.obsbot.start2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.start2.R;

public class PresetStyleWindowBindingImpl extends PresetStyleWindowBinding {

    /**
     * No included layouts, so mapBindings has nothing to resolve across include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that are found by id to their slot in the bindings array; slots 30 to 56
     * are filled this way, while slots 0 to 29 are the views whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // For example, R.id.vsBrightness lands in slot 54 and reaches the base constructor as
        // bindings[54].
        sViewsWithIds.put(R.id.state_space, 30);
        sViewsWithIds.put(R.id.title_tv, 31);
        sViewsWithIds.put(R.id.quick_iv, 32);
        sViewsWithIds.put(R.id.tvStandardTitle, 33);
        sViewsWithIds.put(R.id.tvSoftTitle, 34);
        sViewsWithIds.put(R.id.tvOutdoorTitle, 35);
        sViewsWithIds.put(R.id.tvCustomizationTitle, 36);
        sViewsWithIds.put(R.id.tvSharpness, 37);
        sViewsWithIds.put(R.id.vsSharpness, 38);
        sViewsWithIds.put(R.id.llSharpness, 39);
        sViewsWithIds.put(R.id.tvValueSharpness, 40);
        sViewsWithIds.put(R.id.tvContrastRatio, 41);
        sViewsWithIds.put(R.id.vsContrastRatio, 42);
        sViewsWithIds.put(R.id.llContrastRatio, 43);
        sViewsWithIds.put(R.id.tvValueContrastRatio, 44);
        sViewsWithIds.put(R.id.tvSaturation, 45);
        sViewsWithIds.put(R.id.vsSaturation, 46);
        sViewsWithIds.put(R.id.llSaturation, 47);
        sViewsWithIds.put(R.id.tvValueSaturation, 48);
        sViewsWithIds.put(R.id.tvTone, 49);
        sViewsWithIds.put(R.id.vsTone, 50);
        sViewsWithIds.put(R.id.llTone, 51);
        sViewsWithIds.put(R.id.tvValueTone, 52);
        sViewsWithIds.put(R.id.tvBrightness, 53);
        sViewsWithIds.put(R.id.vsBrightness, 54);
        sViewsWithIds.put(R.id.llBrightness, 55);
        sViewsWithIds.put(R.id.tvValueBrightness, 56);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bound views with no public field, kept to set their visibility; each name matches the slot
     * it is read from, so mboundView11 comes from bindings[11].
     */
    @NonNull
    private final ConstraintLayout mboundView11;
    @NonNull
    private final View mboundView14;
    @NonNull
    private final ConstraintLayout mboundView15;
    @NonNull
    private final View mboundView18;
    @NonNull
    private final ConstraintLayout mboundView19;
    @NonNull
    private final View mboundView26;
    @NonNull
    private final ConstraintLayout mboundView27;
    @NonNull
    private final View mboundView10;
    @NonNull
    private final View mboundView22;
    @NonNull
    private final ConstraintLayout mboundView23;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final ImageView mboundView6;
    @NonNull
    private final ImageView mboundView9;
    // variables
    private long mDirtyFlags = -1L;

    /**
     * Walks the inflated tree once, filling an array of 57 slots by tag and by sViewsWithIds, then
     * passes it on.
     */
    public PresetStyleWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed as local field count reserves one observer slot, which setField uses through
     * updateRegistration(0, ...). Each cast takes a fixed slot; for example ivFlush is slot 8 and
     * vsTone slot 50.
     */
    private PresetStyleWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[8]
            , (ImageView) bindings[29]
            , (ImageView) bindings[17]
            , (ImageView) bindings[21]
            , (ImageView) bindings[13]
            , (ImageView) bindings[25]
            , (ImageView) bindings[28]
            , (ImageView) bindings[16]
            , (ImageView) bindings[20]
            , (ImageView) bindings[12]
            , (ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[55]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[51]
            , (ImageView) bindings[32]
            , (android.view.View) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[52]
            , (com.pelbero.obsbot.start.ui.album.view.VideoSeekbar) bindings[54]
            , (com.pelbero.obsbot.start.ui.album.view.VideoSeekbar) bindings[42]
            , (com.pelbero.obsbot.start.ui.album.view.VideoSeekbar) bindings[46]
            , (com.pelbero.obsbot.start.ui.album.view.VideoSeekbar) bindings[38]
            , (com.pelbero.obsbot.start.ui.album.view.VideoSeekbar) bindings[50]
            );
        // Once a view sits in the bindings array its tag is reset to null, so only the root keeps
        // a binding tag, set by setRootTag below.
        this.ivFlush.setTag(null);
        this.ivRaiseBrightness.setTag(null);
        this.ivRaiseContrastRatio.setTag(null);
        this.ivRaiseSaturation.setTag(null);
        this.ivRaiseSharpness.setTag(null);
        this.ivRaiseTone.setTag(null);
        this.ivReduceBrightness.setTag(null);
        this.ivReduceContrastRatio.setTag(null);
        this.ivReduceSaturation.setTag(null);
        this.ivReduceSharpness.setTag(null);
        this.ivReduceTone.setTag(null);
        this.llCustomization.setTag(null);
        this.llOutdoor.setTag(null);
        this.llSoft.setTag(null);
        this.llStandard.setTag(null);
        // The root layout is kept only to clear its tag; executeBindings never changes it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.view.View) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (ConstraintLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (ConstraintLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView18 = (android.view.View) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (ConstraintLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView22 = (android.view.View) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (ConstraintLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView26 = (android.view.View) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView27 = (ConstraintLayout) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (ImageView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings applies visibility and the
        // listener to all views even before any setter runs.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x4; because 0x4 is in both masks 0x5 and 0x6, both blocks of
     * executeBindings run on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any nonzero bit, including one left by a setter whose rebind has not run yet, counts as
     * pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable ids 4 and 14 belong to field and onclick; any other id is left unset and reported
     * with false. A value of the wrong type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setField((androidx.databinding.ObservableField<java.lang.Integer>) variable);
        }
        else if (14 == variableId) {
            setOnclick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves the slot-0 observer from the old field to the new one, so
     * later set calls on the new field reach onFieldChange; passing null drops the observer.
     * notifyPropertyChanged(4) tells listeners on this binding that the field variable changed.
     */
    @Override
    public void setField(@Nullable androidx.databinding.ObservableField<java.lang.Integer> Field) {
        updateRegistration(0, Field);
        this.mField = Field;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * A plain listener can't be observed, so only bit 0x2 is set and the rebind reattaches it.
     */
    @Override
    public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
        this.mOnclick = Onclick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Slot 0 is the one registered in setField; returning true makes the base class schedule a
     * rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeField((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is reported when the field's value is replaced; any other property id is ignored
     * and returns false.
     */
    private boolean onChangeField(androidx.databinding.ObservableField<java.lang.Integer> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and zeroing the flags inside the lock means a setter that runs during this pass sets
     * a fresh bit and causes another pass, instead of being lost.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer fieldGet = null;
        android.view.View.OnClickListener onclick = mOnclick;
        int fieldValue = 0;
        androidx.databinding.ObservableField<java.lang.Integer> field = mField;
        boolean fieldIsOutDoor = false;
        boolean fieldIsStandardMode = false;
        boolean fieldIsSoftMode = false;
        boolean fieldIsCustomMode = false;
        int standardVisibility = 0;
        int softVisibility = 0;
        int outDoorVisibility = 0;
        int customVisibility = 0;

        // 0x5 means field changed or full refresh. Worked case: the field holds 3, so fieldValue
        // is 3 and only fieldIsSoftMode is true; softVisibility becomes VISIBLE and the other
        // three become GONE.
        if ((dirtyFlags & 0x5L) != 0) {

                // With no field set, fieldGet stays null and fieldValue becomes 0, so the standard
                // group is the one shown.
                if (field != null) {
                    // read field.get()
                    fieldGet = field.get();
                }

                // a null value counts as 0
                fieldValue = androidx.databinding.ViewDataBinding.safeUnbox(fieldGet);
                // read field == 254
                fieldIsCustomMode = 254 == fieldValue;
                // read field == 0
                fieldIsStandardMode = fieldValue == 0;
                // read field == 3
                fieldIsSoftMode = 3 == fieldValue;
                // read field == 2
                fieldIsOutDoor = 2 == fieldValue;
            if((dirtyFlags & 0x5L) != 0) {
                if(fieldIsCustomMode) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(fieldIsStandardMode) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(fieldIsSoftMode) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(fieldIsOutDoor) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // The four tests compare one value with distinct constants, so at most one group
                // is VISIBLE; a value such as 1 or 255 leaves all four GONE.
                customVisibility = fieldIsCustomMode ? View.VISIBLE : View.GONE;
                standardVisibility = fieldIsStandardMode ? View.VISIBLE : View.GONE;
                softVisibility = fieldIsSoftMode ? View.VISIBLE : View.GONE;
                outDoorVisibility = fieldIsOutDoor ? View.VISIBLE : View.GONE;
        }
        // 0x6 means listener changed or full refresh. The same listener goes on all fifteen views;
        // with null, none of them runs a click handler.
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivFlush.setOnClickListener(onclick);
            this.ivRaiseBrightness.setOnClickListener(onclick);
            this.ivRaiseContrastRatio.setOnClickListener(onclick);
            this.ivRaiseSaturation.setOnClickListener(onclick);
            this.ivRaiseSharpness.setOnClickListener(onclick);
            this.ivRaiseTone.setOnClickListener(onclick);
            this.ivReduceBrightness.setOnClickListener(onclick);
            this.ivReduceContrastRatio.setOnClickListener(onclick);
            this.ivReduceSaturation.setOnClickListener(onclick);
            this.ivReduceSharpness.setOnClickListener(onclick);
            this.ivReduceTone.setOnClickListener(onclick);
            this.llCustomization.setOnClickListener(onclick);
            this.llOutdoor.setOnClickListener(onclick);
            this.llSoft.setOnClickListener(onclick);
            this.llStandard.setOnClickListener(onclick);
        }
        // Eleven views follow customVisibility, while mboundView2, mboundView4 and mboundView6
        // follow the standard, soft and outdoor results, one view each.
        if ((dirtyFlags & 0x5L) != 0) {

                this.mboundView10.setVisibility(customVisibility);
                this.mboundView11.setVisibility(customVisibility);
                this.mboundView14.setVisibility(customVisibility);
                this.mboundView15.setVisibility(customVisibility);
                this.mboundView18.setVisibility(customVisibility);
                this.mboundView19.setVisibility(customVisibility);
                this.mboundView2.setVisibility(standardVisibility);
                this.mboundView22.setVisibility(customVisibility);
                this.mboundView23.setVisibility(customVisibility);
                this.mboundView26.setVisibility(customVisibility);
                this.mboundView27.setVisibility(customVisibility);
                this.mboundView4.setVisibility(softVisibility);
                this.mboundView6.setVisibility(outDoorVisibility);
                this.mboundView9.setVisibility(customVisibility);
        }
    }
}
