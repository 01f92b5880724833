/*
 * Drives the preset_track_mode_window views from two inputs. A click listener is copied onto all
 * four track-mode rows. An ObservableField<Integer> picks which image is visible: values 1, 2, 3
 * and 0 show the images in binding slots 2, 4, 6 and 8. Setters and observable callbacks only set
 * bits in mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears
 * those bits and writes only the views whose inputs changed: 0x1 marks the field, 0x2 the listener
 * and 0x4 a full refresh.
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

public class PresetTrackModeWindowBindingImpl extends PresetTrackModeWindowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 9 to 15 of the array mapBindings builds, so the constructor can
        // pick those views out by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.state_space, 9);
        sViewsWithIds.put(R.id.title_tv, 10);
        sViewsWithIds.put(R.id.quick_iv, 11);
        sViewsWithIds.put(R.id.tvRegularTitle, 12);
        sViewsWithIds.put(R.id.tvUpperBodyTitle, 13);
        sViewsWithIds.put(R.id.tvCloseUpTitle, 14);
        sViewsWithIds.put(R.id.tvOffTitle, 15);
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
    @NonNull
    private final ImageView mboundView8;

    public PresetTrackModeWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds all 16 views in one walk of the tree; slots 0 to 8 hold the views written by
        // executeBindings and slots 9 to 15 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private PresetTrackModeWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 sizes a single observable slot, index 0, which setField registers mField into.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[3]
                , (ImageView) bindings[11]
                , (View) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
        );
        // Clears the tags mapBindings used to locate these views, now that each one is held in a
        // field.
        this.lltrackModeCloseUp.setTag(null);
        this.lltrackModeOff.setTag(null);
        this.lltrackModeRegular.setTag(null);
        this.lltrackModeUpperBody.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (ImageView) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root so later lookups from the root view find it.
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit, so the first pass applies
        // both the listener and the visibilities even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: 0x4 replaces any pending bits and is included in both
            // masks executeBindings tests, 0x5 and 0x6.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, so the caller learns this layout has no such variable; a
        // value of the wrong type fails the cast.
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
        // Moves the change listener from the previous field to the new one in slot 0, so later
        // set() calls come back through onFieldChange; a null Field only drops the old
        // registration.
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
                // Slot 0 is the only registered observable, so changes reported for any other slot
                // are ignored.
                return onChangeField((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeField(ObservableField<Integer> Field, int fieldId) {
        // Only change id 0 marks the field dirty; returning true lets the caller schedule the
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
        // Snapshots and clears the flags under the lock, so a change arriving during this pass
        // sets fresh bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onclick = mOnclick;
        java.lang.Integer fieldGet = null;
        int safeUnboxField = 0;
        boolean fieldEqualsViewDataBindingSafeUnboxField3 = false;
        androidx.databinding.ObservableField<java.lang.Integer> field = mField;
        boolean fieldEqualsViewDataBindingSafeUnboxField2 = false;
        int fieldEqualsViewDataBindingSafeUnboxFieldViewVISIBLEViewGONE = 0;
        int fieldEqualsViewDataBindingSafeUnboxField3View0View8 = 0;
        boolean fieldEqualsViewDataBindingSafeUnboxField1 = false;
        int fieldEqualsViewDataBindingSafeUnboxField1ViewVISIBLEViewGONE = 0;
        boolean fieldEqualsViewDataBindingSafeUnboxField = false;
        int fieldEqualsViewDataBindingSafeUnboxFieldViewVISIBLEViewGONE2 = 0;

        if ((dirtyFlags & 0x5L) != 0) {


            // A null field leaves fieldGet null, and safeUnbox turns null into 0, which shows the
            // same image as a stored 0.
            if (field != null) {
                // read field.get()
                fieldGet = field.get();
            }


            safeUnboxField = androidx.databinding.ViewDataBinding.safeUnbox(fieldGet);


            // Each comparison controls one image: a value of 2, for example, makes only
            // mboundView4 VISIBLE and the other three GONE, while a value outside 0 to 3 hides all
            // four.
            fieldEqualsViewDataBindingSafeUnboxField = (safeUnboxField == 2);
            fieldEqualsViewDataBindingSafeUnboxField3View0View8 = fieldEqualsViewDataBindingSafeUnboxField ? android.view.View.VISIBLE : android.view.View.GONE;
            fieldEqualsViewDataBindingSafeUnboxField3 = (safeUnboxField == 0);
            fieldEqualsViewDataBindingSafeUnboxFieldViewVISIBLEViewGONE = fieldEqualsViewDataBindingSafeUnboxField3 ? android.view.View.VISIBLE : android.view.View.GONE;
            fieldEqualsViewDataBindingSafeUnboxField1 = (safeUnboxField == 3);
            fieldEqualsViewDataBindingSafeUnboxField1ViewVISIBLEViewGONE = fieldEqualsViewDataBindingSafeUnboxField1 ? android.view.View.VISIBLE : android.view.View.GONE;
            fieldEqualsViewDataBindingSafeUnboxField2 = (safeUnboxField == 1);
            fieldEqualsViewDataBindingSafeUnboxFieldViewVISIBLEViewGONE2 = fieldEqualsViewDataBindingSafeUnboxField2 ? android.view.View.VISIBLE : android.view.View.GONE;

            if ((dirtyFlags & 0x5L) != 0) {
                if (fieldEqualsViewDataBindingSafeUnboxField) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (fieldEqualsViewDataBindingSafeUnboxField3) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (fieldEqualsViewDataBindingSafeUnboxField1) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (fieldEqualsViewDataBindingSafeUnboxField2) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }


        // Runs on a listener change or a full refresh; one listener serves all four rows and
        // receives the clicked row's view, and a null listener clears handling from each row.
        if ((dirtyFlags & 0x6L) != 0) {
            this.lltrackModeCloseUp.setOnClickListener(onclick);
            this.lltrackModeOff.setOnClickListener(onclick);
            this.lltrackModeRegular.setOnClickListener(onclick);
            this.lltrackModeUpperBody.setOnClickListener(onclick);
        }
        // Runs on a field change or a full refresh; a change to the listener alone skips these
        // writes.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView2.setVisibility(fieldEqualsViewDataBindingSafeUnboxFieldViewVISIBLEViewGONE2);
            this.mboundView4.setVisibility(fieldEqualsViewDataBindingSafeUnboxField3View0View8);
            this.mboundView6.setVisibility(fieldEqualsViewDataBindingSafeUnboxField1ViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(fieldEqualsViewDataBindingSafeUnboxFieldViewVISIBLEViewGONE);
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
