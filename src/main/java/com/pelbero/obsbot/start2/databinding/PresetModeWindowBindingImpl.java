/*
 * Binds the preset mode window layout to four variables: a ConfigPresetBean whose name fills the
 * etModeName field and is written back from it, one click listener shared by ten image buttons,
 * and two ObservableBooleans. isShowing turns the settings controls on or off and shows one
 * container, while isEVOpen swaps which groups of rows are visible. Each setter or observable
 * change ORs a bit into mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits under the lock and updates only the views whose bits are set. The constructor maps
 * all 71 views and ends with invalidateAll, so the first pass applies everything.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelbero.obsbot.database.entity.ConfigPresetBean;
import com.pelbero.obsbot.start2.R;

public class PresetModeWindowBindingImpl extends PresetModeWindowBinding  {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 33 to 70 of the bindings array for views that carry only an id.
        // Slots 0 to 32 hold the views with bound attributes, which mapBindings finds by their
        // tags. Each number here must equal the index the private constructor reads for that view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.state_space, 33);
        sViewsWithIds.put(R.id.title_tv, 34);
        sViewsWithIds.put(R.id.tvFinish, 35);
        sViewsWithIds.put(R.id.quick_iv, 36);
        sViewsWithIds.put(R.id.clDevicName, 37);
        sViewsWithIds.put(R.id.tvModetitle, 38);
        sViewsWithIds.put(R.id.tvPicture, 39);
        sViewsWithIds.put(R.id.warn_tone_ctl, 40);
        sViewsWithIds.put(R.id.tvTitleMirrorImage, 41);
        sViewsWithIds.put(R.id.tvTitleHDR, 42);
        sViewsWithIds.put(R.id.tvTitleAutoExposure, 43);
        sViewsWithIds.put(R.id.tvTitleCaptureFace, 44);
        sViewsWithIds.put(R.id.tvTitleIqShutter, 45);
        sViewsWithIds.put(R.id.llIqShutter, 46);
        sViewsWithIds.put(R.id.tvValueShutter, 47);
        sViewsWithIds.put(R.id.tvTitleIqSetIso, 48);
        sViewsWithIds.put(R.id.llvsIqSetIso, 49);
        sViewsWithIds.put(R.id.tvValueIso, 50);
        sViewsWithIds.put(R.id.tvTitleIqSetEv, 51);
        sViewsWithIds.put(R.id.llIqSetEv, 52);
        sViewsWithIds.put(R.id.tvValueEV, 53);
        sViewsWithIds.put(R.id.clBalance, 54);
        sViewsWithIds.put(R.id.tvBalance, 55);
        sViewsWithIds.put(R.id.narrow_iv_Balance, 56);
        sViewsWithIds.put(R.id.clAntiflicker, 57);
        sViewsWithIds.put(R.id.tvAntiflicker, 58);
        sViewsWithIds.put(R.id.narrow_iv_Antiflicker, 59);
        sViewsWithIds.put(R.id.clStyle, 60);
        sViewsWithIds.put(R.id.tvIqsetStyle, 61);
        sViewsWithIds.put(R.id.narrow_iv_IqsetStyle, 62);
        sViewsWithIds.put(R.id.tvAiCategory, 63);
        sViewsWithIds.put(R.id.clTrackSpeed, 64);
        sViewsWithIds.put(R.id.tvTrackSpeed, 65);
        sViewsWithIds.put(R.id.narrow_iv_TrackSpeed, 66);
        sViewsWithIds.put(R.id.clTrackMode, 67);
        sViewsWithIds.put(R.id.tvTrackMode, 68);
        sViewsWithIds.put(R.id.narrow_iv_TrackMode, 69);
        sViewsWithIds.put(R.id.loading_pbr, 70);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Views with bound attributes but no public field are kept in these fields; the numeric suffix
     * is the view's slot in the bindings array.
     */
    @NonNull
    private final android.view.View mboundView14;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView15;
    @NonNull
    private final android.view.View mboundView20;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView21;
    @NonNull
    private final android.view.View mboundView26;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView32;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView9;
    // listeners
    private InverseBindingListener etModeNameandroidTextAttrChanged = new InverseBindingListener() {
        // Runs on each text change of etModeName once setTextWatcher has installed it, and copies
        // the typed text into the current bean. This is the write-back half of the two-way name
        // binding.
        @Override
        public void onChange() {
            // Inverse of bean.name is bean.setName(newValue)
            java.lang.String newValue = TextViewBindingAdapter.getTextString(etModeName);
            // mBean is read once into a local so the null check and the setName call act on the
            // same object; with no bean the typed text is simply not stored.
            ConfigPresetBean beanJavaLangObjectNull = mBean;
            if (beanJavaLangObjectNull != null) {
                beanJavaLangObjectNull.setName(((java.lang.String) (newValue)));
            }
        }
    };

    // Field variables.
    private long mDirtyFlags = -1L;
    
    /**
     * mapBindings walks the view tree under root and fills a 71-slot array, which the private
     * constructor then hands out to fields.
     */
    public PresetModeWindowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 71, sIncludes, sViewsWithIds));
    }
    private PresetModeWindowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable slots, 0 for isShowing and 1 for isEVOpen, which
        // updateRegistration and onFieldChange refer to. The arguments must follow the superclass
        // constructor's parameter order. A wrong index gives a view to the wrong field or throws
        // ClassCastException on the cast.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[67]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[64]
            , (android.widget.EditText) bindings[1]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[52]
            , (android.widget.LinearLayout) bindings[46]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.ProgressBar) bindings[70]
            , (android.widget.ImageView) bindings[59]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[69]
            , (android.widget.ImageView) bindings[66]
            , (android.widget.ImageView) bindings[36]
            , (android.view.View) bindings[33]
            , (android.widget.Switch) bindings[5]
            , (android.widget.Switch) bindings[7]
            , (android.widget.Switch) bindings[4]
            , (android.widget.Switch) bindings[2]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[47]
            , (com.pelbero.obsbot.start.ui.album.view.VideoSeekbar) bindings[23]
            , (com.pelbero.obsbot.start.ui.album.view.VideoSeekbar) bindings[17]
            , (com.pelbero.obsbot.start.ui.album.view.VideoSeekbar) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            );
        // Clearing the tags that mapBindings used to locate these views leaves each View's tag
        // free for other code.
        this.etModeName.setTag(null);
        this.ivEV.setTag(null);
        this.ivHDR.setTag(null);
        this.ivISO.setTag(null);
        this.ivRaiseEV.setTag(null);
        this.ivRaiseIso.setTag(null);
        this.ivRaiseShutter.setTag(null);
        this.ivReduceEV.setTag(null);
        this.ivReduceIso.setTag(null);
        this.ivReduceShutter.setTag(null);
        this.ivShutter.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (android.view.View) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView20 = (android.view.View) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView26 = (android.view.View) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView32 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.switchAutoExposure.setTag(null);
        this.switchCaptureFace.setTag(null);
        this.switchHDR.setTag(null);
        this.switchMirrorImage.setTag(null);
        this.tvAntiflickerStatus.setTag(null);
        this.tvBalanceStatus.setTag(null);
        this.tvIqsetStyleStatus.setTag(null);
        this.tvTrackModeStatus.setTag(null);
        this.tvTrackSpeedStatus.setTag(null);
        this.vsIqSetEv.setTag(null);
        this.vsIqSetIso.setTag(null);
        this.vsIqShutter.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Marks every part dirty and schedules the first pass; nothing from the variables reaches
        // the views until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. Every mask tested in executeBindings includes it,
                // so on its own it redraws all views and installs the text watcher. Plain
                // assignment is enough because 0x10 already covers the bits for isShowing 0x1,
                // isEVOpen 0x2, onclick 0x4 and bean 0x8.
                mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings for later instead of running it here, so several
        // setter calls in a row are merged into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true while any dirty bit is waiting for executeBindings, including the all-ones
        // start value before the constructor's invalidateAll replaces it.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable to its typed setter by numeric id; the cast throws ClassCastException if
     * the object has the wrong type, while null passes through. Any other id returns false so the
     * caller knows this layout does not declare it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable ids: 12 isShowing, 14 onclick, 7 isEVOpen, 1 bean
        if (12 == variableId) {
            setIsShowing((androidx.databinding.ObservableBoolean) variable);
        }
        else if (14 == variableId) {
            setOnclick((android.view.View.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setIsEVOpen((androidx.databinding.ObservableBoolean) variable);
        }
        else if (1 == variableId) {
            setBean((com.pelbero.obsbot.database.entity.ConfigPresetBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsShowing(@Nullable androidx.databinding.ObservableBoolean IsShowing) {
        // updateRegistration moves the slot-0 observer from the previous ObservableBoolean to this
        // one, so later set calls on it reach onFieldChange; null only drops the observer.
        updateRegistration(0, IsShowing);
        this.mIsShowing = IsShowing;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 12 changed; requestRebind then schedules a
        // pass limited to bit 0x1.
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * The listener is not observable, so only a new call to this setter changes what the buttons
     * run; bit 0x4 limits the next pass to the click-listener block.
     */
    @Override
    public void setOnclick(@Nullable android.view.View.OnClickListener onclick) {
        this.mOnclick = onclick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    /**
     * Mirrors setIsShowing using observable slot 1 and dirty bit 0x2.
     */
    @Override
    public void setIsEVOpen(@Nullable androidx.databinding.ObservableBoolean IsEVOpen) {
        updateRegistration(1, IsEVOpen);
        this.mIsEVOpen = IsEVOpen;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * The bean is held as a plain reference with no observer, so calling setName on it elsewhere
     * does not refresh the text field. Only passing a bean through this setter does, and bit 0x8
     * then redraws just the name.
     */
    @Override
    public void setBean(@Nullable com.pelbero.obsbot.database.entity.ConfigPresetBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when a registered observable changes; localFieldId is the slot given to
     * updateRegistration. Returning true asks for a rebind, and unknown slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIsShowing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsEVOpen((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsShowing(androidx.databinding.ObservableBoolean IsShowing, int fieldId) {
        // 0: any property of the observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsEVOpen(androidx.databinding.ObservableBoolean IsEVOpen, int fieldId) {
        // Same rule as onChangeIsShowing: only fieldId 0 marks isEVOpen's bit 0x2 dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing mDirtyFlags inside the lock means a setter that fires during this
        // pass sets fresh bits and triggers another pass, instead of having its change wiped. Each
        // field is read once into a local so the whole pass works on one snapshot.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanName = null;
        androidx.databinding.ObservableBoolean isShowing = mIsShowing;
        int androidxDatabindingViewDataBindingSafeUnboxIsShowingViewVISIBLEViewGONE = 0;
        boolean isShowingGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1 = false;
        androidx.databinding.ObservableBoolean isEVOpen = mIsEVOpen;
        int androidxDatabindingViewDataBindingSafeUnboxIsEVOpenViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsEVOpenViewVISIBLEViewGONE = 0;
        boolean isEVOpenGet = false;
        android.view.View.OnClickListener onclick = mOnclick;
        com.pelbero.obsbot.database.entity.ConfigPresetBean bean = mBean;

        // Mask 0x11 means isShowing changed or a full refresh is due, and a null isShowing counts
        // as false. For example, true gives VISIBLE for mboundView32 and enabled=false for the
        // editable controls; false or null gives GONE and true.
        if ((dirtyFlags & 0x11L) != 0) {



                if (isShowing != null) {
                    // read IsShowing.get()
                    isShowingGet = isShowing.get();
                }
            if((dirtyFlags & 0x11L) != 0) {
                if(isShowingGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read IsShowing.get() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxIsShowingViewVISIBLEViewGONE = ((isShowingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read !IsShowing.get()
                androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1 = !isShowingGet;
        }
        // Mask 0x12 means isEVOpen changed or a full refresh is due, and null counts as false. The
        // two opposite visibilities split the rows into two groups that alternate. With true,
        // views 21, 26, 6 and 8 show and 14, 15, 20 and 9 are gone; with false it is the reverse.
        if ((dirtyFlags & 0x12L) != 0) {



                if (isEVOpen != null) {
                    // read IsEVOpen.get()
                    isEVOpenGet = isEVOpen.get();
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(isEVOpenGet) {
                        dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x200L;
                }
            }


                // read IsEVOpen.get() ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxIsEVOpenViewGONEViewVISIBLE = ((isEVOpenGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read IsEVOpen.get() ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxIsEVOpenViewVISIBLEViewGONE = ((isEVOpenGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Mask 0x18 means the bean was replaced or a full refresh is due; a null bean leaves
        // beanName null.
        if ((dirtyFlags & 0x18L) != 0) {



                if (bean != null) {
                    // read bean.name
                    beanName = bean.getName();
                }
        }
        // Disables the name field, the five status texts, and the four switches and three seekbars
        // while isShowing is true; the switches and seekbars also lose focusability. Those
        // controls become usable again when it is false.
        if ((dirtyFlags & 0x11L) != 0) {

            this.etModeName.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.mboundView32.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsShowingViewVISIBLEViewGONE);
            this.switchAutoExposure.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.switchAutoExposure.setFocusable(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.switchCaptureFace.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.switchCaptureFace.setFocusable(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.switchHDR.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.switchHDR.setFocusable(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.switchMirrorImage.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.switchMirrorImage.setFocusable(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.tvAntiflickerStatus.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.tvBalanceStatus.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.tvIqsetStyleStatus.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.tvTrackModeStatus.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.tvTrackSpeedStatus.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.vsIqSetEv.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.vsIqSetEv.setFocusable(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.vsIqSetIso.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.vsIqSetIso.setFocusable(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.vsIqShutter.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
            this.vsIqShutter.setFocusable(androidxDatabindingViewDataBindingSafeUnboxIsShowingGet1);
        }
        // TextViewBindingAdapter.setText skips the update when the content is unchanged, and a
        // null name shows as an empty field.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etModeName, beanName);
        }
        // Only the full-refresh bit installs the inverse watcher, because the listener object
        // never changes. This happens on the first pass after construction and after any later
        // invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etModeName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etModeNameandroidTextAttrChanged);
        }
        // The same onclick goes to all ten image buttons, so the handler can tell them apart only
        // through the View passed to onClick; a null listener removes their click handler.
        if ((dirtyFlags & 0x14L) != 0) {

            this.ivEV.setOnClickListener(onclick);
            this.ivHDR.setOnClickListener(onclick);
            this.ivISO.setOnClickListener(onclick);
            this.ivRaiseEV.setOnClickListener(onclick);
            this.ivRaiseIso.setOnClickListener(onclick);
            this.ivRaiseShutter.setOnClickListener(onclick);
            this.ivReduceEV.setOnClickListener(onclick);
            this.ivReduceIso.setOnClickListener(onclick);
            this.ivReduceShutter.setOnClickListener(onclick);
            this.ivShutter.setOnClickListener(onclick);
        }
        // Applies the two visibility values computed under mask 0x12 to the two groups of rows.
        if ((dirtyFlags & 0x12L) != 0) {

            this.mboundView14.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsEVOpenViewGONEViewVISIBLE);
            this.mboundView15.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsEVOpenViewGONEViewVISIBLE);
            this.mboundView20.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsEVOpenViewGONEViewVISIBLE);
            this.mboundView21.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsEVOpenViewVISIBLEViewGONE);
            this.mboundView26.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsEVOpenViewVISIBLEViewGONE);
            this.mboundView6.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsEVOpenViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsEVOpenViewVISIBLEViewGONE);
            this.mboundView9.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsEVOpenViewGONEViewVISIBLE);
        }
    }
}
