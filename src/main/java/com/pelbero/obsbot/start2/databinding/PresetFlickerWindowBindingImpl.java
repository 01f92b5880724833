/*
 * Binds a small view tree in which one click listener is set on three LinearLayouts, llflicker50,
 * llflicker60 and llflickerOff, and at most one of three ImageViews is shown depending on an
 * observed integer. setOnclick and setField store their value, set a dirty bit and request a
 * rebind. Changes made inside the ObservableField arrive through onFieldChange and set the same
 * bit. executeBindings later takes and clears the dirty bits and updates only the views whose bits
 * are set. mDirtyFlags is the state shared by setters, observers and the binding pass, and every
 * access to it is guarded by synchronizing on this.
 */
package com.pelbero.obsbot.start2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.start2.R;

public class PresetFlickerWindowBindingImpl extends PresetFlickerWindowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array. Slots 7 to 12 are views found only by id,
     * while mapBindings fills the lower slots from views that carry binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.state_space, 7);
        sViewsWithIds.put(R.id.title_tv, 8);
        sViewsWithIds.put(R.id.quick_iv, 9);
        sViewsWithIds.put(R.id.tv50HZTitle, 10);
        sViewsWithIds.put(R.id.tv60HZTitle, 11);
        sViewsWithIds.put(R.id.tvOffTitle, 12);
    }
    /**
     * These root and ImageView references are private because only executeBindings updates them,
     * through their visibility.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;

    public PresetFlickerWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size is 13, so the slots run from 0 to 12. This must cover the highest index
        // used below, 12, or the casts will read past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PresetFlickerWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, slot 0, used by field. The casts
        // must follow the base constructor's parameter order.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        // Clearing the tags that mapBindings read leaves each view's tag free for other code.
        this.llflicker50.setTag(null);
        this.llflicker60.setTag(null);
        this.llflickerOff.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        // Records this binding on the root view so that later lookups on the same root find it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings applies both the listeners and the
        // visibilities.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "everything" bit. It falls inside both the 0x5 and 0x6 masks, so both
                // update branches run on the next pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 14 and 4 are the same ones the setters pass to notifyPropertyChanged. An unknown
        // id returns false, and a value of the wrong type throws ClassCastException at the cast.
        if (14 == variableId) {
            setOnclick((android.view.View.OnClickListener) variable);
        }
        else if (4 == variableId) {
            setField((androidx.databinding.ObservableField<java.lang.Integer>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
        // The field is stored before the dirty bit is set, so the rebind that follows reads the
        // new listener.
        this.mOnclick = Onclick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setField(@Nullable androidx.databinding.ObservableField<java.lang.Integer> Field) {
        // Moves the change observer for slot 0 onto the new ObservableField, so later set calls on
        // it reach onFieldChange with localFieldId 0.
        updateRegistration(0, Field);
        this.mField = Field;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot, so any other id returns false and no rebind
                // is triggered.
                return onChangeField((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeField(androidx.databinding.ObservableField<java.lang.Integer> Field, int fieldId) {
        // 0 is the "all properties" id
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // sets fresh bits and requests another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener Onclick = mOnclick;
        androidx.databinding.ObservableField<java.lang.Integer> Field = mField;
        int fieldOneVisibility = 0;
        int fieldTwoVisibility = 0;
        int fieldZeroVisibility = 0;

        if ((dirtyFlags & 0x5L) != 0) {
                    // read field.get()
                    int fieldValue = androidx.databinding.ViewDataBinding.safeUnbox(Field != null ? Field.get() : null);
                    boolean fieldIsTwo = 2 == fieldValue;
                    boolean fieldIsZero = fieldValue == 0;
                    boolean fieldIsOne = 1 == fieldValue;
            if ((dirtyFlags & 0x5L) != 0) {
                if(fieldIsTwo) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(fieldIsZero) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(fieldIsOne) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // Example: a value of 1 gives mboundView2 VISIBLE and mboundView4 and mboundView6
                // GONE. A value of 5 leaves all three GONE.
                fieldTwoVisibility = ((fieldIsTwo) ? android.view.View.VISIBLE : android.view.View.GONE);
                fieldZeroVisibility = ((fieldIsZero) ? android.view.View.VISIBLE : android.view.View.GONE);
                fieldOneVisibility = ((fieldIsOne) ? android.view.View.VISIBLE : android.view.View.GONE);
        }

        // 0x6 means the onclick bit or the everything bit. All three layouts get the same
        // listener, so the listener has to tell them apart by the view it receives, and a null
        // listener clears the click handling.
        if ((dirtyFlags & 0x6L) != 0) {
                {
                    llflicker50.setOnClickListener(Onclick);
                }
                {
                    llflicker60.setOnClickListener(Onclick);
                }
                {
                    llflickerOff.setOnClickListener(Onclick);
                }
        }
        // 0x5 means the field bit or the everything bit. A change to the listener alone leaves the
        // visibilities untouched.
        if ((dirtyFlags & 0x5L)  != 0) {
                {
                    mboundView2.setVisibility(fieldOneVisibility);
                }
                {
                    mboundView4.setVisibility(fieldTwoVisibility);
                }
                {
                    mboundView6.setVisibility(fieldZeroVisibility);
                }
        }
    }
    /**
     * Starts with all bits set. The constructor's invalidateAll then replaces this value with 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): field
        flag 1 (0x2L): onclick
        flag 2 (0x4L): null
    flag mapping end*/
}
