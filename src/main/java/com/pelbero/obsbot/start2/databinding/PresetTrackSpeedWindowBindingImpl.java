/*
 * Drives the preset_track_speed_window views from a click listener shared by the three speed rows
 * and an ObservableField<Integer> that picks one image. Values 1, 2 and 3 show the images in
 * binding slots 2, 4 and 6; 0, null or any other value hides all three. Setters and the field
 * callback only set bits in mDirtyFlags under a lock and request a rebind. executeBindings then
 * consumes the bits and writes only the affected views: 0x1 marks the field, 0x2 the listener and
 * 0x4 a full refresh.
 */
package com.pelbero.obsbot.start2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.start2.R;

public class PresetTrackSpeedWindowBindingImpl extends PresetTrackSpeedWindowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Places the unbound views at slots 7 to 12 of the bindings array, after the bound views
        // in slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.state_space, 7);
        sViewsWithIds.put(R.id.title_tv, 8);
        sViewsWithIds.put(R.id.quick_iv, 9);
        sViewsWithIds.put(R.id.tvSlowTitle, 10);
        sViewsWithIds.put(R.id.tvStanderTitle, 11);
        sViewsWithIds.put(R.id.tvFastTitle, 12);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final ImageView mboundView4;
    @NonNull
    private final ImageView mboundView6;

    public PresetTrackSpeedWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all 13 views in one tree walk into the array that the private constructor
        // unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private PresetTrackSpeedWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, index 0, which setField uses for mField.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[9]
                , (View) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[12]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
        );
        // Clears the tags mapBindings relied on, now that the views are held in fields.
        this.lltrackSpeedFast.setTag(null);
        this.lltrackSpeedSlow.setTag(null);
        this.lltrackSpeedStander.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        // Registers this binding on the root view so lookups from the root return it.
        setRootTag(root);
        // Overwrites the all-ones starting flags with the full-refresh bit, so the first pass sets
        // both the listener and the visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x4 is part of both masks executeBindings tests, so every
            // view is rewritten.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout lacks the variable; a wrong
        // type fails the cast.
        if (14 == variableId) {
            setOnclick((View.OnClickListener) variable);
        } else if (4 == variableId) {
            setField((ObservableField<Integer>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnclick(@Nullable View.OnClickListener Onclick) {
        this.mOnclick = Onclick;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setField(@Nullable ObservableField<Integer> Field) {
        // Unregisters the old field and registers the new one in slot 0, so its set() calls reach
        // onFieldChange; null only removes the old registration.
        updateRegistration(0, Field);
        this.mField = Field;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeField((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeField(ObservableField<Integer> Field, int fieldId) {
        // Only change id 0 marks the field dirty; a true result makes the caller schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock, so changes made during this pass set new bits
        // and trigger another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onclick = mOnclick;
        java.lang.Integer fieldGet = null;
        int safeUnboxField = 0;
        boolean fieldEqualsViewDataBindingSafeUnboxField0 = false;
        int fieldEqualsViewDataBindingSafeUnboxFieldViewVISIBLEViewGONE = 0;
        int fieldEqualsViewDataBindingSafeUnboxField2View8 = 0;
        boolean fieldEqualsViewDataBindingSafeUnboxField2 = false;
        androidx.databinding.ObservableField<java.lang.Integer> field = mField;
        boolean fieldEqualsViewDataBindingSafeUnboxField1 = false;
        int fieldEqualsViewDataBindingSafeUnboxFieldViewVISIBLEViewGONE1 = 0;

        if ((dirtyFlags & 0x5L) != 0) {


            if (field != null) {
                // read field.get()
                fieldGet = field.get();
            }


            // A missing field or a null value unboxes to 0, which matches none of the comparisons
            // below.
            safeUnboxField = androidx.databinding.ViewDataBinding.safeUnbox(fieldGet);


            // With a value of 3, for example, only mboundView6 becomes VISIBLE and mboundView2 and
            // mboundView4 become GONE.
            fieldEqualsViewDataBindingSafeUnboxField0 = (safeUnboxField == 1);
            fieldEqualsViewDataBindingSafeUnboxFieldViewVISIBLEViewGONE = fieldEqualsViewDataBindingSafeUnboxField0 ? android.view.View.VISIBLE : android.view.View.GONE;
            fieldEqualsViewDataBindingSafeUnboxField2 = (safeUnboxField == 3);
            fieldEqualsViewDataBindingSafeUnboxField2View8 = fieldEqualsViewDataBindingSafeUnboxField2 ? android.view.View.VISIBLE : android.view.View.GONE;
            fieldEqualsViewDataBindingSafeUnboxField1 = (safeUnboxField == 2);
            fieldEqualsViewDataBindingSafeUnboxFieldViewVISIBLEViewGONE1 = fieldEqualsViewDataBindingSafeUnboxField1 ? android.view.View.VISIBLE : android.view.View.GONE;

            if ((dirtyFlags & 0x5L) != 0) {
                if (fieldEqualsViewDataBindingSafeUnboxField0) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (fieldEqualsViewDataBindingSafeUnboxField2) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (fieldEqualsViewDataBindingSafeUnboxField1) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
        }


        // Runs on a listener change or a full refresh; the same listener, or null, is set on all
        // three rows.
        if ((dirtyFlags & 0x6L) != 0) {
            this.lltrackSpeedFast.setOnClickListener(onclick);
            this.lltrackSpeedSlow.setOnClickListener(onclick);
            this.lltrackSpeedStander.setOnClickListener(onclick);
        }
        // Runs on a field change or a full refresh; a change to the listener alone leaves
        // visibility untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView2.setVisibility(fieldEqualsViewDataBindingSafeUnboxFieldViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(fieldEqualsViewDataBindingSafeUnboxFieldViewVISIBLEViewGONE1);
            this.mboundView6.setVisibility(fieldEqualsViewDataBindingSafeUnboxField2View8);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): field
        flag 1 (0x2L): onclick
        flag 2 (0x4L): null
    flag mapping end*/
}
