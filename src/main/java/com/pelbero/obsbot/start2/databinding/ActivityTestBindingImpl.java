/*
 * Implements the test layout binding with dirty flags, applying the single listener stored by
 * setClick to all seventeen buttons whenever the library runs executeBindings. The constructor
 * maps the layout's views into an array of 19 slots, assigns them to the parent's fields, clears
 * their tags and calls invalidateAll so that the first pass always runs. setClick and
 * invalidateAll each set a bit and request a rebind. executeBindings reads and clears the bits
 * under the lock before applying the listener. The marquee text view is held but gets no listener.
 */
package com.pelbero.obsbot.start2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.start2.R;

public class ActivityTestBindingImpl extends ActivityTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views reached by id rather than by a binding tag; only the marquee text view is
        // mapped, into slot 18.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.marqueeText, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityTestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count: index 0 holds the top view, 1 to 17 the buttons and 18 the marquee
        // text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots do not follow the field names; for example, button10 comes from slot 11 and
        // button11 from slot 8. The 0 is the count of observable fields, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (com.pelbero.obsbot.start.widget.MarqueeTextView) bindings[18]
            );
        // mapBindings used the tags on these views to place them in slots; once a view is held in
        // a field, its tag is reset to null.
        this.button1.setTag(null);
        this.button10.setTag(null);
        this.button11.setTag(null);
        this.button12.setTag(null);
        this.button13.setTag(null);
        this.button14.setTag(null);
        this.button15.setTag(null);
        this.button2.setTag(null);
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.button5.setTag(null);
        this.button55.setTag(null);
        this.button6.setTag(null);
        this.button66.setTag(null);
        this.button7.setTag(null);
        this.button8.setTag(null);
        this.button9.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so that a later bind call on the same view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment drops any pending click bit, but 0x2 alone still passes the 0x3
                // check in executeBindings, so every listener is reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled, and its value must be an OnClickListener or null. Any
        // other id returns false so the caller can tell the value was not applied, and a wrong
        // type for id 2 fails with a ClassCastException.
        if (2 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // The bit is set under the lock shared with executeBindings, so a pass that is already
            // running either sees it or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together, so a setClick that arrives during this pass
        // leaves a bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener click = mClick;

        // Either bit triggers the listener update. For example, after setClick alone the flags are
        // 0x1, and 0x1 & 0x3 is non-zero, so every button gets the new listener, even a null one.
        if ((dirtyFlags & 0x3L) != 0) {
            this.button1.setOnClickListener(click);
            this.button10.setOnClickListener(click);
            this.button11.setOnClickListener(click);
            this.button12.setOnClickListener(click);
            this.button13.setOnClickListener(click);
            this.button14.setOnClickListener(click);
            this.button15.setOnClickListener(click);
            this.button2.setOnClickListener(click);
            this.button3.setOnClickListener(click);
            this.button4.setOnClickListener(click);
            this.button5.setOnClickListener(click);
            this.button55.setOnClickListener(click);
            this.button6.setOnClickListener(click);
            this.button66.setOnClickListener(click);
            this.button7.setOnClickListener(click);
            this.button8.setOnClickListener(click);
            this.button9.setOnClickListener(click);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
