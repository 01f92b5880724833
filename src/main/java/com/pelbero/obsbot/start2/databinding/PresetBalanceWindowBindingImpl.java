/*
 * Binds the balance window: an integer read from the observable field selects which of eight
 * marker views is visible, and one click listener is spread over nine tappable views. setField,
 * setOnclick and change events from the field itself set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits and touches only the views whose inputs
 * changed. Bit 0x1 marks the field, 0x2 the listener and 0x4 a full refresh from invalidateAll,
 * which the constructor calls so the first pass applies everything.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.start2.R;

public class PresetBalanceWindowBindingImpl extends PresetBalanceWindowBinding {

    /**
     * No included layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids to slots 18 to 30 of the bindings array for views that carry only an id; the
     * lower slots are filled from the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.state_space, 18);
        sViewsWithIds.put(R.id.title_tv, 19);
        sViewsWithIds.put(R.id.quick_iv, 20);
        sViewsWithIds.put(R.id.tvAutoTitle, 21);
        sViewsWithIds.put(R.id.tvSunTitle, 22);
        sViewsWithIds.put(R.id.tvTubularTitle, 23);
        sViewsWithIds.put(R.id.tvIncandescentTitle, 24);
        sViewsWithIds.put(R.id.tvCloudyTitle, 25);
        sViewsWithIds.put(R.id.tvCustomizationTitle, 26);
        sViewsWithIds.put(R.id.tvTitleIqSetIso, 27);
        sViewsWithIds.put(R.id.vsColorTemperature, 28);
        sViewsWithIds.put(R.id.llIqSetEv, 29);
        sViewsWithIds.put(R.id.tvValueEV, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These private views have no public field; only their visibility is driven by the field
     * value: index 10 for value 10, 13 to 15 for 255, and 2, 4, 6 and 8 for values 0 to 3.
     */
    @NonNull
    private final android.widget.ImageView mboundView10;
    @NonNull
    private final android.widget.ImageView mboundView13;
    @NonNull
    private final android.view.View mboundView14;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView15;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView8;

    /**
     * mapBindings walks root and fills a 31-slot array, one slot per indexed view, which the
     * private constructor then unpacks.
     */
    public PresetBalanceWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are handed to the superclass in its parameter order, which differs from slot order:
     * clCloudy is slot 9 and ivRaiseEV slot 17. A mismatch here would put a view in the wrong
     * field or fail the cast. The 1 passed along is the number of observables this binding
     * registers.
     */
    private PresetBalanceWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.ImageView) bindings[20]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[30]
            , (com.pelbero.obsbot.start.ui.album.view.VideoSeekbar) bindings[28]
            );
        // Tags are cleared once each view is captured into a field.
        this.clAutoTitle.setTag(null);
        this.clCloudy.setTag(null);
        this.clCustomization.setTag(null);
        this.clIncandescent.setTag(null);
        this.clSun.setTag(null);
        this.clTubular.setTag(null);
        this.ivFlush.setTag(null);
        this.ivRaiseEV.setTag(null);
        this.ivReduceEV.setTag(null);
        // Views bound only for visibility are held here rather than in the public fields.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.ImageView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        // Stores this binding on the root so a later bind of the same view can find it.
        setRootTag(root);
        // Sets the full-refresh bit so the first pass writes listeners and visibilities before any
        // setter is called.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x4 instead of OR-ing, since 0x4 already falls inside both masks that
     * executeBindings tests (0x5 and 0x6).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set, reading under the same lock the setters
     * use.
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
     * Generic entry point keyed by variable id: id 4 goes to setField, id 14 to setOnclick, and
     * any other id returns false. A non-null value of the wrong type fails its cast with
     * ClassCastException.
     */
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
     * Order matters: updateRegistration first moves the change listener from the previous
     * observable to this one in slot 0, so later set calls on it reach onFieldChange. Only then is
     * the value stored, bit 0x1 set and a rebind requested. With null nothing is observed, and the
     * pass shows the views for value 0.
     */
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
     * A plain listener raises no events of its own, so only this setter sets bit 0x2.
     */
    public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
        this.mOnclick = Onclick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change; slot 0 is the only one registered, so
     * every other id returns false.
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
     * fieldId 0 is the whole-object notice that ObservableField.set sends; returning true asks the
     * base class to rebind. Any other property id leaves the flags untouched.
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

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a setter that runs during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each input is read once, so the views see one consistent value even if a setter runs
        // mid-pass.
        androidx.databinding.ObservableField<java.lang.Integer> field = mField;
        android.view.View.OnClickListener onclick = mOnclick;
        int fieldGet = 0;
        boolean fieldEquals0 = false;
        boolean fieldEquals1 = false;
        boolean fieldEquals2 = false;
        boolean fieldEquals3 = false;
        boolean fieldEquals10 = false;
        boolean fieldEquals255 = false;
        int visibility0 = 0;
        int visibility1 = 0;
        int visibility2 = 0;
        int visibility3 = 0;
        int visibility10 = 0;
        int visibility255 = 0;

        // Field work runs for bit 0x1 or a full refresh (0x4). Example: value 255 makes
        // fieldEquals255 true, so the views at indices 13, 14 and 15 become VISIBLE and the other
        // five GONE; a value such as 7 matches none and hides all eight.
        if ((dirtyFlags & 0x5L) != 0) {
                // a null field or value counts as 0
                fieldGet = ViewDataBinding.safeUnbox(field != null ? field.get() : null);

                fieldEquals10 = (10) == (fieldGet);
                fieldEquals3 = (3) == (fieldGet);
                fieldEquals1 = (1) == (fieldGet);
                fieldEquals2 = (2) == (fieldGet);
                fieldEquals255 = (255) == (fieldGet);
                fieldEquals0 = (0) == (fieldGet);
            if((dirtyFlags & 0x5L) != 0) {
                if(fieldEquals10) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(fieldEquals3) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(fieldEquals1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(fieldEquals2) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(fieldEquals255) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(fieldEquals0) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
                // GONE rather than INVISIBLE, so hidden markers take no layout space.
                visibility3 = ((fieldEquals3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                visibility1 = ((fieldEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                visibility2 = ((fieldEquals2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                visibility0 = ((fieldEquals0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                visibility255 = ((fieldEquals255) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                visibility10 = ((fieldEquals10) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Listener work runs for bit 0x2 or a full refresh; a null listener is passed straight to
        // each view.
        if ((dirtyFlags & 0x6L) != 0) {
            this.clAutoTitle.setOnClickListener(onclick);
            this.clCloudy.setOnClickListener(onclick);
            this.clCustomization.setOnClickListener(onclick);
            this.clIncandescent.setOnClickListener(onclick);
            this.clSun.setOnClickListener(onclick);
            this.clTubular.setOnClickListener(onclick);
            this.ivFlush.setOnClickListener(onclick);
            this.ivRaiseEV.setOnClickListener(onclick);
            this.ivReduceEV.setOnClickListener(onclick);
        }
        // Each view is tied to exactly one compared value, and the values differ, so at most one
        // group of markers is visible at a time.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView10.setVisibility(visibility10);
            this.mboundView13.setVisibility(visibility255);
            this.mboundView14.setVisibility(visibility255);
            this.mboundView15.setVisibility(visibility255);
            this.mboundView2.setVisibility(visibility0);
            this.mboundView4.setVisibility(visibility1);
            this.mboundView6.setVisibility(visibility2);
            this.mboundView8.setVisibility(visibility3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
