/*
 * Binds an SRT stream settings form to a ConfigSRTBean and four ObservableBoolean flags. Setters
 * store a variable, set its bit in mDirtyFlags under the lock and request a rebind. onFieldChange
 * sets the same bits when a registered ObservableBoolean changes. executeBindings takes and clears
 * the bits, then pushes only the affected values into the views. Eight inverse listeners copy
 * edited text back into the bean. The constructor ends with invalidateAll, so the first pass
 * writes every value and installs the text watchers.
 */
package com.pelbero.obsbot.start2.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;

import com.pelbero.obsbot.start2.R;

/**
 * The view fields (etDelay, gEncode, vPassword and so on) and the m-prefixed variables such as
 * mBean and mIsShowName are not declared here, so they live in the base class that this
 * constructor fills through super.
 */
public class LayoutSrtConfigBindingImpl extends LayoutSrtConfigBinding  {

    /**
     * Null because this layout maps no included layouts into the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID that carries no binding expression to its slot in the 46-entry bindings
     * array, slots 16 to 45; slots 0 to 15 hold the 16 views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each slot here must match the index the private constructor casts; for example,
        // btnDelete goes to slot 45, which is cast to Button.
        sViewsWithIds.put(R.id.vName, 16);
        sViewsWithIds.put(R.id.tvName, 17);
        sViewsWithIds.put(R.id.vIp, 18);
        sViewsWithIds.put(R.id.tvIp, 19);
        sViewsWithIds.put(R.id.lineIp, 20);
        sViewsWithIds.put(R.id.gIp, 21);
        sViewsWithIds.put(R.id.vHost, 22);
        sViewsWithIds.put(R.id.tvHost, 23);
        sViewsWithIds.put(R.id.lineHost, 24);
        sViewsWithIds.put(R.id.gHost, 25);
        sViewsWithIds.put(R.id.vPort, 26);
        sViewsWithIds.put(R.id.tvPort, 27);
        sViewsWithIds.put(R.id.gPort, 28);
        sViewsWithIds.put(R.id.vNetwork, 29);
        sViewsWithIds.put(R.id.tvNetwork, 30);
        sViewsWithIds.put(R.id.gNetwork, 31);
        sViewsWithIds.put(R.id.vDelay, 32);
        sViewsWithIds.put(R.id.tvDelay, 33);
        sViewsWithIds.put(R.id.tvUnit, 34);
        sViewsWithIds.put(R.id.gDelay, 35);
        sViewsWithIds.put(R.id.tvEncryption, 36);
        sViewsWithIds.put(R.id.vEncode, 37);
        sViewsWithIds.put(R.id.lineEncode, 38);
        sViewsWithIds.put(R.id.tvEncode, 39);
        sViewsWithIds.put(R.id.linePassword, 40);
        sViewsWithIds.put(R.id.tvPassword, 41);
        sViewsWithIds.put(R.id.tvHintPassword, 42);
        sViewsWithIds.put(R.id.ivPassword, 43);
        sViewsWithIds.put(R.id.viewBottom, 44);
        sViewsWithIds.put(R.id.btnDelete, 45);
    }
    /**
     * Runs when etDelay's text changes, through the watcher installed in executeBindings, and
     * writes the text into the bean; with no bean set, the edit is dropped.
     */
    private InverseBindingListener etDelayandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            android.widget.EditText target = (android.widget.EditText)etDelay;
            String textInObservableFieldValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(target);
            // localize variables for thread safety
            com.pelbero.obsbot.database.entity.ConfigSRTBean mBeanObj = mBean;
            if (mBeanObj != null) {
                mBeanObj.setDelayData(textInObservableFieldValue);
            }
        }
    };
    /**
     * etHost text is written to setTarget_ip.
     */
    private InverseBindingListener etHostandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            android.widget.EditText target = (android.widget.EditText)etHost;
            String textInObservableFieldValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(target);
            // localize variables for thread safety
            com.pelbero.obsbot.database.entity.ConfigSRTBean mBeanObj = mBean;
            if (mBeanObj != null) {
                mBeanObj.setTarget_ip(textInObservableFieldValue);
            }
        }
    };
    /**
     * etIp text is written to setLocal_ip.
     */
    private InverseBindingListener etIpandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            android.widget.EditText target = (android.widget.EditText)etIp;
            String textInObservableFieldValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(target);
            // localize variables for thread safety
            com.pelbero.obsbot.database.entity.ConfigSRTBean mBeanObj = mBean;
            if (mBeanObj != null) {
                mBeanObj.setLocal_ip(textInObservableFieldValue);
            }
        }
    };
    /**
     * etName text is written to setStream_name.
     */
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            android.widget.EditText target = (android.widget.EditText)etName;
            String textInObservableFieldValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(target);
            // localize variables for thread safety
            com.pelbero.obsbot.database.entity.ConfigSRTBean mBeanObj = mBean;
            if (mBeanObj != null) {
                mBeanObj.setStream_name(textInObservableFieldValue);
            }
        }
    };
    /**
     * etNetwork text is written to setStream_id.
     */
    private InverseBindingListener etNetworkandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            android.widget.EditText target = (android.widget.EditText)etNetwork;
            String textInObservableFieldValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(target);
            // localize variables for thread safety
            com.pelbero.obsbot.database.entity.ConfigSRTBean mBeanObj = mBean;
            if (mBeanObj != null) {
                mBeanObj.setStream_id(textInObservableFieldValue);
            }
        }
    };
    /**
     * etPassword text is written to setPassword.
     */
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            android.widget.EditText target = (android.widget.EditText)etPassword;
            String textInObservableFieldValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(target);
            // localize variables for thread safety
            com.pelbero.obsbot.database.entity.ConfigSRTBean mBeanObj = mBean;
            if (mBeanObj != null) {
                mBeanObj.setPassword(textInObservableFieldValue);
            }
        }
    };
    /**
     * etPort text is written to setPort, still as a String.
     */
    private InverseBindingListener etPortandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            android.widget.EditText target = (android.widget.EditText)etPort;
            String textInObservableFieldValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(target);
            // localize variables for thread safety
            com.pelbero.obsbot.database.entity.ConfigSRTBean mBeanObj = mBean;
            if (mBeanObj != null) {
                mBeanObj.setPort(textInObservableFieldValue);
            }
        }
    };
    /**
     * tvEncodeValue is a TextView, not an EditText, yet its text is written back to
     * setEncode_algorithm in the same way.
     */
    private InverseBindingListener tvEncodeValueandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            android.widget.TextView target = (android.widget.TextView)tvEncodeValue;
            String textInObservableFieldValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(target);
            // localize variables for thread safety
            com.pelbero.obsbot.database.entity.ConfigSRTBean mBeanObj = mBean;
            if (mBeanObj != null) {
                mBeanObj.setEncode_algorithm(textInObservableFieldValue);
            }
        }
    };

    /**
     * Bit layout follows the flag mapping at the end of the class. Every bit starts set, and the
     * constructor's invalidateAll then replaces the value with 0x80. Reads and writes happen
     * inside synchronized(this).
     */
    private long mDirtyFlags = -1L;
    /**
     * mapBindings walks root and fills a 46-slot array: 16 tagged views plus the 30 IDs in
     * sViewsWithIds.
     */
    public LayoutSrtConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private LayoutSrtConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 6 is the number of observable slots. It matches the cases 0 to 5 in onFieldChange
        // and the indices passed to updateRegistration.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[45]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[35]
            , (androidx.constraintlayout.widget.Group) bindings[13]
            , (androidx.constraintlayout.widget.Group) bindings[25]
            , (androidx.constraintlayout.widget.Group) bindings[21]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[31]
            , (androidx.constraintlayout.widget.Group) bindings[28]
            , (android.widget.ImageView) bindings[43]
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[40]
            , (android.widget.Switch) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[34]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[18]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[44]
            );
        // The tags on the 16 expression-bound views only served mapBindings, so they are cleared
        // once the views are resolved.
        this.cnsv.setTag(null);
        this.etDelay.setTag(null);
        this.etHost.setTag(null);
        this.etIp.setTag(null);
        this.etName.setTag(null);
        this.etNetwork.setTag(null);
        this.etPassword.setTag(null);
        this.etPort.setTag(null);
        this.gEncode.setTag(null);
        this.gName.setTag(null);
        this.switchEncryption.setTag(null);
        this.tvCheckPassword.setTag(null);
        this.tvEncodeValue.setTag(null);
        this.vCheckPassword.setTag(null);
        this.vEncryption.setTag(null);
        this.vPassword.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Schedules the first full pass. Without it, nothing would be written to the views and no
        // text watchers would be installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not OR-ed, because 0x80 alone is enough. Every update
                // block in executeBindings tests a mask that includes 0x80, and the watcher block
                // runs only on that bit.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or change notification until executeBindings takes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * IDs are the generated variable IDs; for example, 1 routes to setBean and 6 to
     * setIsCheckPassword. An unknown ID returns false and sets nothing. A value of the wrong type
     * throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setIsShowName((androidx.databinding.ObservableBoolean) variable);
        }
        else if (12 == variableId) {
            setIsShowing((androidx.databinding.ObservableBoolean) variable);
        }
        else if (6 == variableId) {
            setIsCheckPassword((androidx.databinding.ObservableBoolean) variable);
        }
        else if (3 == variableId) {
            setEncodeOpen((androidx.databinding.ObservableBoolean) variable);
        }
        else if (10 == variableId) {
            setIsSaveEnable((androidx.databinding.ObservableBoolean) variable);
        }
        else if (9 == variableId) {
            setIsPassWordVisiable((androidx.databinding.ObservableBoolean) variable);
        }
        else if (1 == variableId) {
            setBean((com.pelbero.obsbot.database.entity.ConfigSRTBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsShowName(@Nullable androidx.databinding.ObservableBoolean IsShowName) {
        // Observable slot 0 pairs with case 0 in onFieldChange, so later set() calls on this flag
        // reach onChangeIsShowName. 11 is the same ID that setVariable routes here.
        updateRegistration(0, IsShowName);
        this.mIsShowName = IsShowName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setIsShowing(@Nullable androidx.databinding.ObservableBoolean IsShowing) {
        // Slot 1 and bit 0x2 drive the enabled state of the editable fields.
        updateRegistration(1, IsShowing);
        this.mIsShowing = IsShowing;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setIsCheckPassword(@Nullable androidx.databinding.ObservableBoolean IsCheckPassword) {
        // Slot 2 and bit 0x4 drive the password-check row and the vPassword background.
        updateRegistration(2, IsCheckPassword);
        this.mIsCheckPassword = IsCheckPassword;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setEncodeOpen(@Nullable androidx.databinding.ObservableBoolean EncodeOpen) {
        // Slot 3 and bit 0x8 drive gEncode, the switch and the vEncryption background.
        updateRegistration(3, EncodeOpen);
        this.mEncodeOpen = EncodeOpen;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Only the reference is stored: there is no registration, no dirty bit and no rebind, and
     * executeBindings never reads this field.
     */
    public void setIsSaveEnable(@Nullable androidx.databinding.ObservableBoolean IsSaveEnable) {
        this.mIsSaveEnable = IsSaveEnable;
    }
    /**
     * Stored only, like setIsSaveEnable; no view reads it in executeBindings.
     */
    public void setIsPassWordVisiable(@Nullable androidx.databinding.ObservableBoolean IsPassWordVisiable) {
        this.mIsPassWordVisiable = IsPassWordVisiable;
    }
    /**
     * The bean is not registered with updateRegistration, so changes made inside it do not refresh
     * the views. Only another setBean call sets 0x40 and rewrites the eight texts.
     */
    public void setBean(@Nullable com.pelbero.obsbot.database.entity.ConfigSRTBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true makes the binding
        // schedule a rebind, and any unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeIsShowName((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsShowing((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeIsCheckPassword((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeEncodeOpen((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeIsSaveEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeIsPassWordVisiable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsShowName(androidx.databinding.ObservableBoolean IsShowName, int fieldId) {
        // fieldId 0 is the whole-object change that ObservableBoolean.set reports; any other field
        // ID is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsShowing(androidx.databinding.ObservableBoolean IsShowing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsCheckPassword(androidx.databinding.ObservableBoolean IsCheckPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEncodeOpen(androidx.databinding.ObservableBoolean EncodeOpen, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsSaveEnable(androidx.databinding.ObservableBoolean IsSaveEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsPassWordVisiable(androidx.databinding.ObservableBoolean IsPassWordVisiable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are taken and zeroed in one locked step. A change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once, so the whole pass uses one consistent set even if a
        // setter runs meanwhile.
        androidx.databinding.ObservableBoolean isShowName = mIsShowName;
        androidx.databinding.ObservableBoolean isShowing = mIsShowing;
        androidx.databinding.ObservableBoolean isCheckPassword = mIsCheckPassword;
        androidx.databinding.ObservableBoolean encodeOpen = mEncodeOpen;
        com.pelbero.obsbot.database.entity.ConfigSRTBean bean = mBean;
        java.lang.String beanGetTarget_ip = null;
        boolean isShowNameGet = false;
        int gNameVISIBLE = 0;
        boolean isCheckPasswordGet = false;
        int tvCheckPasswordAndroidViewVISIBLEViewGONE = 0;
        Drawable isCheckPasswordAppCompatResourcesGetDrawableVPasswo = null;
        java.lang.String beanPort = null;
        java.lang.String beanGetEncode_algorithm = null;
        java.lang.String beanPassword = null;
        boolean b_decode = false;
        int vEncryptionAndroidViewGONEAndroidViewVISIBLE = 0;
        Drawable b_decodeAppCompatResourcesGetDrawableVEncrypt = null;
        boolean isShowingGet = false;
        java.lang.String beanGetDelayData = null;
        java.lang.String beanLocal_ip = null;
        java.lang.String beanGetStream_name = null;
        java.lang.String beanGetStream_id = null;

        // 0x81 means the isShowName bit or the callbacks bit. A null isShowName leaves
        // isShowNameGet false, so gName becomes GONE.
        if ((dirtyFlags & 0x81L) != 0) {



                if (isShowName != null) {
                    // read isShowName.get()
                    isShowNameGet = isShowName.get();
                }
            if((dirtyFlags & 0x81L) != 0) {
                // For example, get() returning true gives VISIBLE.
                if(isShowNameGet) {
                        // read isShowName.get() ? View.VISIBLE : View.GONE
                    dirtyFlags |= 0x20000L;
                }
                else {
                        // read isShowName.get() ? View.VISIBLE : View.GONE
                    dirtyFlags |= 0x10000L;
                }
            }
                // read isShowName.get() ? View.VISIBLE : View.GONE
                gNameVISIBLE = (isShowNameGet) ? View.VISIBLE : View.GONE;
        }
        // Runs on a change to isShowing or on the first pass.
        if ((dirtyFlags & 0x82L) != 0) {



                if (isShowing != null) {
                    // read isShowing.get()
                    isShowingGet = isShowing.get();
                }


                // read !isShowing.get()
                isShowingGet = !isShowingGet;
        }
        // true shows tvCheckPassword and vCheckPassword and gives vPassword the middle background.
        // false or null hides both and gives the end background.
        if ((dirtyFlags & 0x84L) != 0) {



                if (isCheckPassword != null) {
                    // read isCheckPassword.get()
                    isCheckPasswordGet = isCheckPassword.get();
                }
            if((dirtyFlags & 0x84L) != 0) {
                if(isCheckPasswordGet) {
                        // read isCheckPassword.get() ? View.VISIBLE : View.GONE
                    dirtyFlags |= 0x2000L;
                        // read isCheckPassword.get() ? @drawable/normal_setting_middle : @drawable/normal_setting_end
                    dirtyFlags |= 0x8000L;
                }
                else {
                        // read isCheckPassword.get() ? View.VISIBLE : View.GONE
                    dirtyFlags |= 0x1000L;
                        // read isCheckPassword.get() ? @drawable/normal_setting_middle : @drawable/normal_setting_end
                    dirtyFlags |= 0x4000L;
                }
            }
                // read isCheckPassword.get() ? View.VISIBLE : View.GONE
                tvCheckPasswordAndroidViewVISIBLEViewGONE = (isCheckPasswordGet) ? View.VISIBLE : View.GONE;
                // read isCheckPassword.get() ? @drawable/normal_setting_middle : @drawable/normal_setting_end
                isCheckPasswordAppCompatResourcesGetDrawableVPasswo = isCheckPasswordGet ? AppCompatResources.getDrawable(this.vPassword.getContext(), R.drawable.normal_setting_middle
                )
            : AppCompatResources.getDrawable(this.vPassword.getContext(), R.drawable.normal_setting_end
                    );
        }
        // encodeOpen true makes gEncode VISIBLE, checks the switch and gives vEncryption the first
        // background. false or null hides gEncode, unchecks the switch and uses the complete
        // background.
        if ((dirtyFlags & 0x88L) != 0) {



                if (encodeOpen != null) {
                    // read encodeOpen.get()
                    b_decode = encodeOpen.get();
                }
            if((dirtyFlags & 0x88L) != 0) {
                if(b_decode) {
                        // read encodeOpen.get() ? View.VISIBLE : View.GONE
                    dirtyFlags |= 0x200L;
                        // read encodeOpen.get() ? @drawable/normal_setting_first : @drawable/normal_setting_complete
                    dirtyFlags |= 0x800L;
                }
                else {
                        // read encodeOpen.get() ? View.VISIBLE : View.GONE
                    dirtyFlags |= 0x100L;
                        // read encodeOpen.get() ? @drawable/normal_setting_first : @drawable/normal_setting_complete
                    dirtyFlags |= 0x400L;
                }
            }
                // read encodeOpen.get() ? View.VISIBLE : View.GONE
                vEncryptionAndroidViewGONEAndroidViewVISIBLE = (b_decode) ? View.VISIBLE : View.GONE;
                // read encodeOpen.get() ? @drawable/normal_setting_first : @drawable/normal_setting_complete
                b_decodeAppCompatResourcesGetDrawableVEncrypt = b_decode ? AppCompatResources.getDrawable(this.vEncryption.getContext(), R.drawable.normal_setting_first
                )
            : AppCompatResources.getDrawable(this.vEncryption.getContext(), R.drawable.normal_setting_complete
                    );
        }
        // 0xc0 means the bean bit or the callbacks bit. With a null bean, every string stays null,
        // and null is what gets written to all eight views.
        if ((dirtyFlags & 0xc0L) != 0) {



                // All eight getters are read together, so a single setBean refreshes every field.
                if (bean != null) {
                    // read bean.getTarget_ip()
                    beanGetTarget_ip = bean.getTarget_ip();
                    // read bean.getEncode_algorithm()
                    beanGetEncode_algorithm = bean.getEncode_algorithm();
                    // read bean.getPassword()
                    beanPassword = bean.getPassword();
                    // read bean.getPort()
                    beanPort = bean.getPort();
                    // read bean.getDelayData()
                    beanGetDelayData = bean.getDelayData();
                    // read bean.getLocal_ip()
                    beanLocal_ip = bean.getLocal_ip();
                    // read bean.getStream_name()
                    beanGetStream_name = bean.getStream_name();
                    // read bean.getStream_id()
                    beanGetStream_id = bean.getStream_id();
                }
        }
        // Applies the inverted isShowing value. etHost, etIp, etName and etPort are not touched
        // here.
        if ((dirtyFlags & 0x82L) != 0) {

                // read !isShowing.get()
                this.etDelay.setEnabled(isShowingGet);
                // read !isShowing.get()
                this.etNetwork.setEnabled(isShowingGet);
                // read !isShowing.get()
                this.etPassword.setEnabled(isShowingGet);
                // read !isShowing.get()
                this.switchEncryption.setEnabled(isShowingGet);
                // read !isShowing.get()
                this.switchEncryption.setFocusable(isShowingGet);
                // read !isShowing.get()
                this.tvEncodeValue.setEnabled(isShowingGet);
        }
        // The setText adapter skips a view whose content already equals the value, which avoids
        // resetting the cursor while the user types.
        if ((dirtyFlags & 0xc0L) != 0) {
                // read bean.getDelayData()
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etDelay, beanGetDelayData);
                // read bean.getTarget_ip()
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etHost, beanGetTarget_ip);
                // read bean.getLocal_ip()
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etIp, beanLocal_ip);
                // read bean.getStream_name()
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, beanGetStream_name);
                // read bean.getStream_id()
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etNetwork, beanGetStream_id);
                // read bean.getPassword()
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, beanPassword);
                // read bean.getPort()
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPort, beanPort);
                // read bean.getEncode_algorithm()
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEncodeValue, beanGetEncode_algorithm);
        }
        // Watchers are installed only on passes where 0x80 is set, which means after
        // invalidateAll. Each call replaces the watcher left on the view by the previous pass.
        if ((dirtyFlags & 0x80L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etDelay, null, null, null, etDelayandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etHost, null, null, null, etHostandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIp, null, null, null, etIpandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, null, null, null, etNameandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etNetwork, null, null, null, etNetworkandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, etPasswordandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPort, null, null, null, etPortandroidTextAttrChanged);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvEncodeValue, null, null, null, tvEncodeValueandroidTextAttrChanged);
        }
        // The computed encodeOpen values are applied to gEncode, switchEncryption and vEncryption.
        if ((dirtyFlags & 0x88L) != 0) {
                // read encodeOpen.get() ? View.VISIBLE : View.GONE
                this.gEncode.setVisibility(vEncryptionAndroidViewGONEAndroidViewVISIBLE);
                // read encodeOpen.get()
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchEncryption, b_decode);
                // read encodeOpen.get() ? @drawable/normal_setting_first : @drawable/normal_setting_complete
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.vEncryption, b_decodeAppCompatResourcesGetDrawableVEncrypt);
        }
        // Writes the visibility derived from isShowName.
        if ((dirtyFlags & 0x81L) != 0) {
                // read isShowName.get() ? View.VISIBLE : View.GONE
                this.gName.setVisibility(gNameVISIBLE);
        }
        // Both check-password views share one visibility value, so they always appear and
        // disappear together.
        if ((dirtyFlags & 0x84L) != 0) {
                // read isCheckPassword.get() ? View.VISIBLE : View.GONE
                this.tvCheckPassword.setVisibility(tvCheckPasswordAndroidViewVISIBLEViewGONE);
                // read isCheckPassword.get() ? View.VISIBLE : View.GONE
                this.vCheckPassword.setVisibility(tvCheckPasswordAndroidViewVISIBLEViewGONE);
                // read isCheckPassword.get() ? @drawable/normal_setting_middle : @drawable/normal_setting_end
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.vPassword, isCheckPasswordAppCompatResourcesGetDrawableVPasswo);
        }
    }
/* flag mapping
        flag 0 (0x1L): isShowName
        flag 1 (0x2L): isShowing
        flag 2 (0x4L): isCheckPassword
        flag 3 (0x8L): encodeOpen
        flag 4 (0x10L): isSaveEnable
        flag 5 (0x20L): isPassWordVisiable
        flag 6 (0x40L): bean
        flag 7 (0x80L): callbacks
        flag 8 (0x100L): encodeOpen.get() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): encodeOpen.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): encodeOpen.get() ? @drawable/normal_setting_first : @drawable/normal_setting_complete
        flag 11 (0x800L): encodeOpen.get() ? @drawable/normal_setting_first : @drawable/normal_setting_complete
        flag 12 (0x1000L): isCheckPassword.get() ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): isCheckPassword.get() ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): isCheckPassword.get() ? @drawable/normal_setting_middle : @drawable/normal_setting_end
        flag 15 (0x8000L): isCheckPassword.get() ? @drawable/normal_setting_middle : @drawable/normal_setting_end
        flag 16 (0x10000L): isShowName.get() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): isShowName.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
