/*
 * Turns the SRT settings window's bound values into view state and forwards most of them into the
 * included config layout. Most setters store their value, set one bit in mDirtyFlags and request a
 * rebind. Observable values are also registered, so a later set() on them arrives in
 * onFieldChange, which sets the same bit. executeBindings then takes and clears the bits under the
 * lock and updates only the views whose bits are set, with 0x800 standing for a full refresh. The
 * included layoutConfig binding is invalidated, given the lifecycle owner and flushed together
 * with this one.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelbero.obsbot.start2.R;

public class SrtSettingWindowBindingImpl extends SrtSettingWindowBinding  {

    /**
     * Fifteen slots match the 15 entries mapBindings collects. The include inside the container at
     * index 2 is stored as a binding at index 8.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(2, 
            new String[] {"layout_srt_config"},
            new int[] {8},
            new int[] {R.layout.layout_srt_config});
        // These six ids fill slots 9 to 14 of the bindings array. The private constructor casts
        // them to stateSpace, quickIv, titleTv, nsv, vMode and tvMode.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.state_space, 9);
        sViewsWithIds.put(R.id.quick_iv, 10);
        sViewsWithIds.put(R.id.title_tv, 11);
        sViewsWithIds.put(R.id.nsv, 12);
        sViewsWithIds.put(R.id.vMode, 13);
        sViewsWithIds.put(R.id.tvMode, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    /**
     * mapBindings walks root once and returns the 15-entry array that the private constructor
     * unpacks.
     */
    public SrtSettingWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SrtSettingWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of observed slots used by updateRegistration and onFieldChange (ids 0 to
        // 8). Array entries 0 to 8 come from the tagged views and the include; 9 to 14 come from
        // sViewsWithIds.
        super(bindingComponent, root, 9
            , (com.pelbero.obsbot.start2.databinding.LayoutSrtConfigBinding) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.pelbero.obsbot.start.widget.CustomRadioGroup) bindings[3]
            , (android.view.View) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[13]
            );
        // Registers the included binding as a child of this one, before the first invalidateAll
        // below touches it.
        setContainedBinding(this.layoutConfig);
        // Clears the tags mapBindings read, leaving each tag free. The views cleared are the six
        // this class updates plus the two containers.
        this.loadingPbr.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.rbCaller.setTag(null);
        this.rbListener.setTag(null);
        this.recycler.setTag(null);
        this.rgMode.setTag(null);
        this.tvFinish.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets every view from the current values.
        // Before any setter runs those are all null: isListenerMode null reads as false, giving
        // recycler VISIBLE, tvFinish and the config root GONE, and rbCaller checked.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is the full-refresh bit. Every block in executeBindings tests a mask
                // containing it (0x801, 0x802, 0x804, 0x840, 0x880, 0x900, 0xc00), so this one bit
                // reapplies them all. Plain assignment drops other pending bits, which 0x800
                // already covers.
                mDirtyFlags = 0x800L;
        }
        // The included layout is invalidated too, so both refresh together.
        layoutConfig.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in either this binding or the included one counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutConfig.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * variableId values are the ids of the layout's variables, and this mapping must match the
     * setters: for example, 1 goes to setBean and 14 to setOnclick. Unknown ids return false so
     * the caller can tell the variable is not part of this layout. A value of the wrong type fails
     * its cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setEncodeOpen((androidx.databinding.ObservableBoolean) variable);
        }
        else if (14 == variableId) {
            setOnclick((android.view.View.OnClickListener) variable);
        }
        else if (11 == variableId) {
            setIsShowName((androidx.databinding.ObservableBoolean) variable);
        }
        else if (10 == variableId) {
            setIsSaveEnable((androidx.databinding.ObservableBoolean) variable);
        }
        else if (9 == variableId) {
            setIsPassWordVisiable((androidx.databinding.ObservableBoolean) variable);
        }
        else if (5 == variableId) {
            setHdrEnable((androidx.databinding.ObservableBoolean) variable);
        }
        else if (8 == variableId) {
            setIsListenerMode((androidx.databinding.ObservableBoolean) variable);
        }
        else if (12 == variableId) {
            setIsShowing((androidx.databinding.ObservableBoolean) variable);
        }
        else if (6 == variableId) {
            setIsCheckPassword((androidx.databinding.ObservableBoolean) variable);
        }
        else if (1 == variableId) {
            setBean((com.pelbero.obsbot.database.entity.ConfigSRTBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.pelbero.obsbot.database.entity.ConfigSRTBean Bean) {
        // The bean is a plain object with no updateRegistration call, so only a new setBean call
        // sets its bit 0x400.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // notifyPropertyChanged tells listeners on this binding that variable id 1 changed.
        // requestRebind then schedules executeBindings rather than running it at once.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setEncodeOpen(@Nullable androidx.databinding.ObservableBoolean EncodeOpen) {
        // Moves the change listener from any previous ObservableBoolean to this one, or just drops
        // it when null. Later set() calls on it then come back to onFieldChange as slot 0.
        updateRegistration(0, EncodeOpen);
        this.mEncodeOpen = EncodeOpen;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setHdrEnable(@Nullable androidx.databinding.ObservableBoolean HdrEnable) {
        this.mHdrEnable = HdrEnable;
    }
    @Override
    public void setIsCheckPassword(@Nullable androidx.databinding.ObservableBoolean IsCheckPassword) {
        // Slot 8 pairs with bit 0x100, as in onFieldChange case 8. Slot numbers differ from the
        // variable id (6) passed to notifyPropertyChanged.
        updateRegistration(8, IsCheckPassword);
        this.mIsCheckPassword = IsCheckPassword;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setIsListenerMode(@Nullable androidx.databinding.ObservableBoolean IsListenerMode) {
        // Bit 0x40 drives the radio buttons, the recycler, tvFinish and the config root visibility
        // in one block.
        updateRegistration(6, IsListenerMode);
        this.mIsListenerMode = IsListenerMode;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setIsPassWordVisiable(@Nullable androidx.databinding.ObservableBoolean IsPassWordVisiable) {
        this.mIsPassWordVisiable = IsPassWordVisiable;
    }
    @Override
    public void setIsSaveEnable(@Nullable androidx.databinding.ObservableBoolean IsSaveEnable) {
        // Slot 2 and bit 0x4 gate only tvFinish's enabled state.
        updateRegistration(2, IsSaveEnable);
        this.mIsSaveEnable = IsSaveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setIsShowName(@Nullable androidx.databinding.ObservableBoolean IsShowName) {
        // Slot 1 and bit 0x2 gate only the value forwarded to layoutConfig.
        updateRegistration(1, IsShowName);
        this.mIsShowName = IsShowName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setIsShowing(@Nullable androidx.databinding.ObservableBoolean IsShowing) {
        // Slot 7 and bit 0x80 gate the loading bar, the radio group and the value forwarded to
        // layoutConfig.
        updateRegistration(7, IsShowing);
        this.mIsShowing = IsShowing;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
        this.mOnclick = Onclick;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner, so both bindings observe under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutConfig.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot given to updateRegistration, and fieldId 0 is the whole-value
     * change that ObservableBoolean.set reports. Returning true tells the base class a rebind is
     * needed. Any other fieldId, or an unknown slot, returns false and nothing is scheduled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEncodeOpen((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsShowName((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsSaveEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIsPassWordVisiable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeHdrEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeLayoutConfig((com.pelbero.obsbot.start2.databinding.LayoutSrtConfigBinding) object, fieldId);
            case 6 :
                return onChangeIsListenerMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeIsShowing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeIsCheckPassword((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets the same bit as its setter. For example, encodeOpen.set(true) arrives as
     * slot 0, fieldId 0 and sets 0x1.
     */
    private boolean onChangeEncodeOpen(androidx.databinding.ObservableBoolean EncodeOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsShowName(androidx.databinding.ObservableBoolean IsShowName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSaveEnable(androidx.databinding.ObservableBoolean IsSaveEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsPassWordVisiable(androidx.databinding.ObservableBoolean IsPassWordVisiable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHdrEnable(androidx.databinding.ObservableBoolean HdrEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutConfig(com.pelbero.obsbot.start2.databinding.LayoutSrtConfigBinding LayoutConfig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsListenerMode(androidx.databinding.ObservableBoolean IsListenerMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsShowing(androidx.databinding.ObservableBoolean IsShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsCheckPassword(androidx.databinding.ObservableBoolean IsCheckPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit layout of mDirtyFlags: 0x1 to 0x100 match observable slots 0 to 8, 0x400 is the bean,
     * and 0x800 is a full refresh. The pass reads the variables, computes derived values, then
     * writes to views, each step guarded by its mask.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock. A setter or onFieldChange that runs during the pass then
        // sets bits for the next pass instead of being wiped here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The locals fix which objects this pass uses, even if a setter replaces a field
        // meanwhile.
        androidx.databinding.ObservableBoolean encodeOpen = mEncodeOpen;
        androidx.databinding.ObservableBoolean isShowName = mIsShowName;
        boolean isSaveEnableValue = false;
        androidx.databinding.ObservableBoolean isSaveEnable = mIsSaveEnable;
        boolean callerChecked = false;
        boolean isListenerModeValue = false;
        // 0 equals View.VISIBLE. These defaults reach views only inside blocks that recompute them
        // first.
        int recyclerVisibility = 0;
        int finishVisibility = 0;
        int configVisibility = 0;
        androidx.databinding.ObservableBoolean isListenerMode = mIsListenerMode;
        // holds isShowing.get() and is negated below
        boolean rgModeEnabled = false;
        androidx.databinding.ObservableBoolean isShowing = mIsShowing;
        int loadingPbrVisibility = 0;
        androidx.databinding.ObservableBoolean isCheckPassword = mIsCheckPassword;
        com.pelbero.obsbot.database.entity.ConfigSRTBean bean = mBean;

        if ((dirtyFlags & 0x801L) != 0) {
                if (encodeOpen != null) {
                    encodeOpen.get();
                }
        }
        if ((dirtyFlags & 0x802L) != 0) {
                if (isShowName != null) {
                    isShowName.get();
                }
        }
        if ((dirtyFlags & 0x804L) != 0) {



                // A null isSaveEnable leaves isSaveEnableValue false, so tvFinish ends up
                // disabled.
                if (isSaveEnable != null) {
                    // read isSaveEnable.get()
                    isSaveEnableValue = isSaveEnable.get();
                }
        }
        // If true: recycler GONE, tvFinish and the config root VISIBLE, rbListener checked,
        // rbCaller unchecked. If false or the observable is null: the reverse, with rbCaller
        // checked.
        if ((dirtyFlags & 0x840L) != 0) {

                if (isListenerMode != null) {
                    // read isListenerMode.get()
                    isListenerModeValue = isListenerMode.get();
                }
            if((dirtyFlags & 0x840L) != 0) {
                if(isListenerModeValue) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
            }


                // read !isListenerMode.get()
                callerChecked = !isListenerModeValue;
            recyclerVisibility = ((isListenerModeValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            finishVisibility = ((isListenerModeValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            configVisibility = ((isListenerModeValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Traced: isShowing.set(true) gives true, negated to false, so the radio group is disabled
        // and loadingPbr is VISIBLE. False or a null isShowing enables the group and hides the
        // bar.
        if ((dirtyFlags & 0x880L) != 0) {

                if (isShowing != null) {
                    // read isShowing.get()
                    rgModeEnabled = isShowing.get();
                }
            if((dirtyFlags & 0x880L) != 0) {
                if(rgModeEnabled) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // read !isShowing.get()
                rgModeEnabled = !rgModeEnabled;
            loadingPbrVisibility = ((rgModeEnabled) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x900L) != 0) {

                if (isCheckPassword != null) {
                    // read isCheckPassword.get()
                    isCheckPassword.get();
                }
        }
        // Each view is written only under the mask used to compute its value, so a change to one
        // observable leaves the other views untouched.
        if ((dirtyFlags & 0x840L) != 0) {

                this.layoutConfig.getRoot().setVisibility(configVisibility);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbCaller, callerChecked);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbListener, isListenerModeValue);
                this.recycler.setVisibility(recyclerVisibility);
                this.tvFinish.setVisibility(finishVisibility);
        }
        // 0xc00 is the bean bit 0x400 plus the full-refresh bit.
        if ((dirtyFlags & 0xc00L) != 0) {

                this.layoutConfig.setBean(bean);
        }
        if ((dirtyFlags & 0x801L) != 0) {

                // The included binding receives the same ObservableBoolean instance, not its
                // current value.
                this.layoutConfig.setEncodeOpen(encodeOpen);
        }
        if ((dirtyFlags & 0x802L) != 0) {

                this.layoutConfig.setIsShowName(isShowName);
        }
        if ((dirtyFlags & 0x880L) != 0) {

                this.layoutConfig.setIsShowing(isShowing);
                this.loadingPbr.setVisibility(loadingPbrVisibility);
                this.rgMode.setEnabled(rgModeEnabled);
        }
        if ((dirtyFlags & 0x900L) != 0) {

                this.layoutConfig.setIsCheckPassword(isCheckPassword);
        }
        if ((dirtyFlags & 0x804L) != 0) {

                this.tvFinish.setEnabled(isSaveEnableValue);
        }
        // Runs last, so the included binding applies the variables handed to it in this same pass
        // instead of waiting for its own scheduled rebind.
        executeBindingsOn(layoutConfig);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
