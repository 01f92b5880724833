/*
 * Concrete binding for the sw580dp variant of the album detail layout, which Android chooses when
 * the smallest screen width is at least 580dp. It works like the default variant, but this layout
 * has a fourth tagged view: a plain View in slot 2 that is shown and hidden together with space
 * and videoPicRcy. Because of that extra slot, videoPicRcy and every id entry sit one slot higher.
 * Setter and change callbacks mark bits in mDirtyFlags, and executeBindings clears them under the
 * same lock before applying visibility.
 */
package com.pelbero.obsbot.start2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.start2.R;

public class FragmentAlbumDetail2BindingSw580dpImpl extends FragmentAlbumDetail2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id slots start at 4 here because slots 0 to 3 hold the root, space, the extra View and
        // videoPicRcy, which are found by their tags.
        sViewsWithIds.put(R.id.root, 4);
        sViewsWithIds.put(R.id.ijkView, 5);
        sViewsWithIds.put(R.id.photo_view, 6);
        sViewsWithIds.put(R.id.select_item_iv, 7);
        sViewsWithIds.put(R.id.video_handle_ctl, 8);
        sViewsWithIds.put(R.id.play_btn, 9);
        sViewsWithIds.put(R.id.current_duration_tv, 10);
        sViewsWithIds.put(R.id.total_duration_tv, 11);
        sViewsWithIds.put(R.id.video_seekbar, 12);
        sViewsWithIds.put(R.id.open_pic_list_iv, 13);
        sViewsWithIds.put(R.id.close_pic_list_iv, 14);
        sViewsWithIds.put(R.id.cover_bg, 15);
        sViewsWithIds.put(R.id.loading, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * The extra view in this variant. It has no id and is reachable only through this field.
     */
    @NonNull
    private final View mboundView2;

    /**
     * 0x1 marks a changed observable or value and 0x2 a full rebind; -1 sets every bit, so the
     * first executeBindings always applies visibility.
     */
    private long mDirtyFlags = -1L;

    public FragmentAlbumDetail2BindingSw580dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots: the four tagged views plus thirteen id entries, one more than the default
        // variant.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentAlbumDetail2BindingSw580dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot. Each cast reads the slot from the table above or the tag order; for
        // example, videoPicRcy is slot 3 here but slot 2 in the default variant.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.view.SurfaceView) bindings[5]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.ImageView) bindings[13]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (androidx.legacy.widget.Space) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.pelbero.obsbot.start.ui.album.view.VideoPicRecycleView) bindings[3]
            , (com.pelbero.obsbot.start.ui.album.view.VideoSeekbar) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        // The tag that let mapBindings find this view is cleared, like those of the other tagged
        // views.
        this.mboundView2.setTag(null);
        this.space.setTag(null);
        this.videoPicRcy.setTag(null);
        // Ties this binding to the root so a later lookup on that view returns it.
        setRootTag(root);
        // Schedules the first bind, so the three views start with the visibility the flag gives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags, since 0x2 alone already forces every binding in
                // executeBindings.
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
        // Same variable id 13 as the other variants; other ids are left alone and return false.
        if (13 == variableId) {
            setNeedShowRecyclerView((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNeedShowRecyclerView(@Nullable androidx.databinding.ObservableBoolean NeedShowRecyclerView) {
        // Moves the listener on local slot 0 to the new observable, so toggling it later reaches
        // onFieldChange.
        updateRegistration(0, NeedShowRecyclerView);
        this.mNeedShowRecyclerView = NeedShowRecyclerView;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told first; the views change only on the rebind that
        // follows.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable. Returning true makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNeedShowRecyclerView((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNeedShowRecyclerView(androidx.databinding.ObservableBoolean NeedShowRecyclerView, int fieldId) {
        // An ObservableBoolean reports fieldId 0 when set is called; any other id is not handled.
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
        synchronized(this) {
            // Snapshot and reset under the lock, so a change during this pass marks new bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean needShowRecyclerView = mNeedShowRecyclerView;
        boolean needShowRecyclerViewGet = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null observable keeps the value false, which hides all three views.
                if (needShowRecyclerView != null) {
                    // read needShowRecyclerView.get()
                    needShowRecyclerViewGet = needShowRecyclerView.get();
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(needShowRecyclerViewGet) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // Example: value true gives View.VISIBLE for the extra View, space and
                // videoPicRcy; false gives View.GONE and all three drop out of layout.
                androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE = ((needShowRecyclerViewGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three views always share one visibility.
            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE);
            this.space.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE);
            this.videoPicRcy.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE);
        }
    }
}
