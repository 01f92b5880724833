/*
 * Implements the srt_config_window binding: it locates the views, passes bound values into the
 * included configuration layout, and keeps the finish button's enabled state and a container's
 * visibility in step with observable flags. Most setters store a value, set its bit in mDirtyFlags
 * and request a rebind. Observables registered in numbered slots report their changes through
 * onFieldChange, which sets the same bits. executeBindings later takes and clears the bits under
 * the lock, pushes only the dirty values, then runs the included binding. Bit 0x200 marks a full
 * refresh and is part of every check.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.pelbero.obsbot.start2.R;

public class SrtConfigWindowBindingImpl extends SrtConfigWindowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, slot 0, holds one include, layout_srt_config, whose binding goes into slot 3
        // of an 8-slot bindings array.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"layout_srt_config"},
            new int[] {3},
            new int[] {com.pelbero.obsbot.start2.R.layout.layout_srt_config});
        // Maps view ids to slots 4 to 7; slots 1 and 2 are found by their binding tags instead,
        // and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.state_space, 4);
        sViewsWithIds.put(R.id.title_tv, 5);
        sViewsWithIds.put(R.id.quick_iv, 6);
        sViewsWithIds.put(R.id.loading_pbr, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView2 is shown only while isShowing is true; mboundView0 is the root layout.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    /**
     * mapBindings walks the root once and fills the 8-slot array from sIncludes and sViewsWithIds;
     * the private constructor then casts each slot to its view type.
     */
    public SrtConfigWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SrtConfigWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 7 registration slots, matching localFieldIds 0 to 6 in onFieldChange, with slot
        // 1 used by layoutConfig.
        super(bindingComponent, root, 7
            , (com.pelbero.obsbot.start2.databinding.LayoutSrtConfigBinding) bindings[3]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Links the included binding to this one, so its changes and rebinds are driven from here.
        setContainedBinding(this.layoutConfig);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing these tags removes the markers mapBindings used to find the views.
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tvFinish.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value; 0x200 alone is enough because every mask
                // in executeBindings includes it.
                mDirtyFlags = 0x200L;
        }
        // The included layout is invalidated too, so a full refresh reaches its views as well.
        layoutConfig.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the included binding counts as pending here, even when no bit of this
        // binding is set.
        if (layoutConfig.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The numeric ids match the ones each setter passes to notifyPropertyChanged. For example,
        // setVariable(12, flag) calls setIsShowing, while an id not listed here, such as 2,
        // returns false and leaves every variable unchanged.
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
            else if (7 == variableId) {
                setIsEVOpen((androidx.databinding.ObservableBoolean) variable);
            }
            else if (12 == variableId) {
                setIsShowing((androidx.databinding.ObservableBoolean) variable);
            }
            else if (6 == variableId) {
                setIsCheckPassword((androidx.databinding.ObservableBoolean) variable);
            }
            else if (10 == variableId) {
                setIsSaveEnable((androidx.databinding.ObservableBoolean) variable);
            }
            else if (1 == variableId) {
                setBean((com.pelbero.obsbot.database.entity.ConfigSRTBean) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setEncodeOpen(@Nullable androidx.databinding.ObservableBoolean EncodeOpen) {
        // Slot 0 now listens to the new observable instead of the previous one, so a later set()
        // on it arrives in onFieldChange with localFieldId 0.
        updateRegistration(0, EncodeOpen);
        this.mEncodeOpen = EncodeOpen;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        // Schedules executeBindings instead of running it at once, so several setter calls in a
        // row are applied in one pass.
        super.requestRebind();
    }
    public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
        this.mOnclick = Onclick;
    }
    public void setIsShowName(@Nullable androidx.databinding.ObservableBoolean IsShowName) {
        // Slot 2 follows the same pattern with bit 0x4; slots 4, 5 and 6 below use bits 0x10, 0x20
        // and 0x40.
        updateRegistration(2, IsShowName);
        this.mIsShowName = IsShowName;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setIsEVOpen(@Nullable androidx.databinding.ObservableBoolean IsEVOpen) {
        this.mIsEVOpen = IsEVOpen;
    }
    public void setIsShowing(@Nullable androidx.databinding.ObservableBoolean IsShowing) {
        updateRegistration(4, IsShowing);
        this.mIsShowing = IsShowing;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setIsCheckPassword(@Nullable androidx.databinding.ObservableBoolean IsCheckPassword) {
        updateRegistration(5, IsCheckPassword);
        this.mIsCheckPassword = IsCheckPassword;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setIsSaveEnable(@Nullable androidx.databinding.ObservableBoolean IsSaveEnable) {
        updateRegistration(6, IsSaveEnable);
        this.mIsSaveEnable = IsSaveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setBean(@Nullable com.pelbero.obsbot.database.entity.ConfigSRTBean Bean) {
        // The bean is not observable, so it gets no registration slot; only calling this setter
        // again refreshes it.
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding shares the same lifecycle owner.
        layoutConfig.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration or to the contained binding;
        // any other slot is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEncodeOpen((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeLayoutConfig((com.pelbero.obsbot.start2.databinding.LayoutSrtConfigBinding) object, fieldId);
            case 2 :
                return onChangeIsShowName((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeIsEVOpen((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeIsShowing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeIsCheckPassword((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeIsSaveEnable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEncodeOpen(androidx.databinding.ObservableBoolean EncodeOpen, int fieldId) {
        // fieldId 0 means the whole object changed, which is how an ObservableBoolean reports
        // set(); returning true asks for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutConfig(com.pelbero.obsbot.start2.databinding.LayoutSrtConfigBinding LayoutConfig, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsShowName(androidx.databinding.ObservableBoolean IsShowName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsEVOpen(androidx.databinding.ObservableBoolean IsEVOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsShowing(androidx.databinding.ObservableBoolean IsShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsCheckPassword(androidx.databinding.ObservableBoolean IsCheckPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSaveEnable(androidx.databinding.ObservableBoolean IsSaveEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a setter that runs during this
            // pass sets fresh bits and gets a pass of its own instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep each value fixed for the rest of this pass, even if a setter replaces
        // the field meanwhile.
        androidx.databinding.ObservableBoolean encodeOpen = mEncodeOpen;
        androidx.databinding.ObservableBoolean isShowing = mIsShowing;
        androidx.databinding.ObservableBoolean isCheckPassword = mIsCheckPassword;
        androidx.databinding.ObservableBoolean isSaveEnable = mIsSaveEnable;
        com.pelbero.obsbot.database.entity.ConfigSRTBean bean = mBean;
        androidx.databinding.ObservableBoolean isShowName = mIsShowName;

        if ((dirtyFlags & 0x201L) != 0) {
            if (encodeOpen != null) {
                // read encodeOpen.get()
                boolean encodeOpenGet = encodeOpen.get();
            }
        }
        if ((dirtyFlags & 0x204L) != 0) {
            if (isShowName != null) {
                // read isShowName.get()
                boolean isShowNameGet = isShowName.get();
            }
        }
        int isShowingViewVISIBLEViewGONE = 0;
        // Example: isShowing set to true marks 0x10, and 0x10 & 0x210 is non-zero, so the value
        // becomes VISIBLE; a null isShowing gives GONE.
        if ((dirtyFlags & 0x210L) != 0) {

                if (isShowing != null) {
                    // read isShowing.get()
                    isShowingViewVISIBLEViewGONE = isShowing.get()
                        ? View.VISIBLE
                        : View.GONE;
                }
                else {
                    isShowingViewVISIBLEViewGONE = View.GONE;
                }
        }
        if ((dirtyFlags & 0x220L) != 0) {
            if (isCheckPassword != null) {
                // read isCheckPassword.get()
                boolean isCheckPasswordGet = isCheckPassword.get();
            }
        }
        // Stays false when isSaveEnable is null, so the finish button is then disabled.
        boolean isSaveEnableGet = false;
        if ((dirtyFlags & 0x240L) != 0) {
            if (isSaveEnable != null) {
                // read isSaveEnable.get()
                isSaveEnableGet = isSaveEnable.get();
            }
        }
        if ((dirtyFlags & 0x240L) != 0) {
            // Example: after setIsSaveEnable with a flag whose get() is true, dirtyFlags is 0x40,
            // 0x40 & 0x240 is non-zero, and tvFinish becomes enabled.
            this.tvFinish.setEnabled(isSaveEnableGet);
        }
        // 0x300 is the bean bit 0x100 plus the full-refresh bit 0x200.
        if ((dirtyFlags & 0x300L) != 0) {
            this.layoutConfig.setBean(bean);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            // Passes the observable itself, not its value, so the included binding can register
            // its own listener on it.
            this.layoutConfig.setEncodeOpen(encodeOpen);
        }
        if ((dirtyFlags & 0x204L) != 0) {
            this.layoutConfig.setIsShowName(isShowName);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            this.layoutConfig.setIsCheckPassword(isCheckPassword);
        }
        if ((dirtyFlags & 0x210L) != 0) {
            this.layoutConfig.setIsShowing(isShowing);
            this.mboundView2.setVisibility(isShowingViewVISIBLEViewGONE);
        }
        // Runs the included binding's pending work in this same pass, after the new values have
        // been set on it.
        executeBindingsOn(layoutConfig);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): encodeOpen
        flag 1 (0x2L): layoutConfig
        flag 2 (0x4L): isShowName
        flag 3 (0x8L): isEVOpen
        flag 4 (0x10L): isShowing
        flag 5 (0x20L): isCheckPassword
        flag 6 (0x40L): isSaveEnable
        flag 8 (0x100L): bean
        flag 9 (0x200L): null
    flag mapping end*/
}
