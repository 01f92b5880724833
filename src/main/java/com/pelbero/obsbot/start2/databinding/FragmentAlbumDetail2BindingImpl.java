/*
 * Concrete binding for the default variant of the album detail layout: it locates sixteen views,
 * then shows or hides space and videoPicRcy to match an observable boolean. The setter and the
 * observable's change callback only set bits in mDirtyFlags and request a rebind. executeBindings
 * later reads and clears those bits and applies the visibility. Every access to mDirtyFlags locks
 * on this, because flag updates and the bind pass are separate calls.
 */
package com.pelbero.obsbot.start2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.start2.R;

public class FragmentAlbumDetail2BindingImpl extends FragmentAlbumDetail2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slots 0 to 2 are absent because the
     * root, space and videoPicRcy carry binding expressions and are found by their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.root, 3);
        sViewsWithIds.put(R.id.ijkView, 4);
        sViewsWithIds.put(R.id.photo_view, 5);
        sViewsWithIds.put(R.id.select_item_iv, 6);
        sViewsWithIds.put(R.id.video_handle_ctl, 7);
        sViewsWithIds.put(R.id.play_btn, 8);
        sViewsWithIds.put(R.id.current_duration_tv, 9);
        sViewsWithIds.put(R.id.total_duration_tv, 10);
        sViewsWithIds.put(R.id.video_seekbar, 11);
        sViewsWithIds.put(R.id.open_pic_list_iv, 12);
        sViewsWithIds.put(R.id.close_pic_list_iv, 13);
        sViewsWithIds.put(R.id.cover_bg, 14);
        sViewsWithIds.put(R.id.loading, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Bit 0x1 means the observable or its value changed, and 0x2 means everything must be rebound.
     * Starting at -1 marks every bit dirty, so the first pass always runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentAlbumDetail2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array: three tagged views plus the thirteen id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentAlbumDetail2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots. Each cast takes the slot that the id table or a
        // tag gave that view; for example, closePicListIv comes from slot 13 and space from slot
        // 1.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.view.SurfaceView) bindings[4]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.ImageView) bindings[12]
            , (com.github.chrisbanes.photoview.PhotoView) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (androidx.legacy.widget.Space) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.pelbero.obsbot.start.ui.album.view.VideoPicRecycleView) bindings[2]
            , (com.pelbero.obsbot.start.ui.album.view.VideoSeekbar) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags used to locate these views are cleared once the views are mapped.
        this.mboundView0.setTag(null);
        this.space.setTag(null);
        this.videoPicRcy.setTag(null);
        // Ties this binding to the root view, so a later lookup on the same view finds it.
        setRootTag(root);
        // Schedules the first bind so the views get their initial visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing them, because 0x2 alone already forces
                // every binding to be applied.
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
        // 13 is the same variable id that notifyPropertyChanged receives below. Any other id is
        // ignored and reported with false.
        if (13 == variableId) {
            setNeedShowRecyclerView((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNeedShowRecyclerView(@Nullable androidx.databinding.ObservableBoolean NeedShowRecyclerView) {
        // Moves the change listener from the old observable to the new one on local slot 0, so
        // later set calls on it reach onFieldChange.
        updateRegistration(0, NeedShowRecyclerView);
        this.mNeedShowRecyclerView = NeedShowRecyclerView;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's own observers and then asks for a rebind; the visibility changes
        // only when executeBindings runs.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. A true result tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNeedShowRecyclerView((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNeedShowRecyclerView(androidx.databinding.ObservableBoolean NeedShowRecyclerView, int fieldId) {
        // fieldId 0 is the whole-object change an ObservableBoolean reports when its value is set;
        // other ids are ignored.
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
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean needShowRecyclerView = mNeedShowRecyclerView;
        boolean needShowRecyclerViewGet = false;

        // Either a new value (0x1) or a full invalidation (0x2) triggers the read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null observable the value stays false, so both views become GONE.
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


                // Example: set(true) yields View.VISIBLE and the next pass shows both views.
                // set(false) yields View.GONE, which takes them out of layout instead of only
                // hiding them.
                androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE = ((needShowRecyclerViewGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views always receive the same value.
            this.space.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE);
            this.videoPicRcy.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE);
        }
    }
}
