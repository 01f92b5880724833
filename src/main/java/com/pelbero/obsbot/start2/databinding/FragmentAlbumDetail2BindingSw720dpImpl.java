/*
 * Concrete binding for the sw720dp variant of the album detail layout, which Android chooses when
 * the smallest screen width is at least 720dp. Its view slots match the sw580dp variant: four
 * tagged views, namely the root, space, an extra plain View and videoPicRcy, followed by thirteen
 * id entries. One ObservableBoolean controls the visibility of the extra View, space and
 * videoPicRcy together. Writes to mDirtyFlags and the bind pass take the lock on this in turn, and
 * the views change only when executeBindings runs.
 */
package com.pelbero.obsbot.start2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelbero.obsbot.start2.R;

public class FragmentAlbumDetail2BindingSw720dpImpl extends FragmentAlbumDetail2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 to 3 are absent from this table because those views are located through their
        // tags.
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
     * Plain View without an id; this binding toggles it along with space and videoPicRcy.
     */
    @NonNull
    private final View mboundView2;

    /**
     * 0x1 is set when the observable or its value changes and 0x2 by invalidateAll. -1 starts with
     * every bit set so the first pass is never skipped.
     */
    private long mDirtyFlags = -1L;

    public FragmentAlbumDetail2BindingSw720dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 slots in total, because four tagged views come before the thirteen id entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentAlbumDetail2BindingSw720dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The single observable slot is declared by the 1. Casts pick each view's slot; for
        // example, the ProgressBar loading is slot 16 from the table.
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
        // Clears the binding tag once the view is mapped, as is done for space and videoPicRcy
        // next.
        this.mboundView2.setTag(null);
        this.space.setTag(null);
        this.videoPicRcy.setTag(null);
        // Records this binding on the root view so looking up a binding for it finds this one.
        setRootTag(root);
        // Queues the first bind so the initial visibility is applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment instead of OR, as 0x2 on its own forces every binding.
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
        // Only variable id 13 is handled; any other id returns false without changing state.
        if (13 == variableId) {
            setNeedShowRecyclerView((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNeedShowRecyclerView(@Nullable androidx.databinding.ObservableBoolean NeedShowRecyclerView) {
        // Registers the new observable on local slot 0 and drops the listener on the previous one,
        // so its later changes call onFieldChange.
        updateRegistration(0, NeedShowRecyclerView);
        this.mNeedShowRecyclerView = NeedShowRecyclerView;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property observers hear of the change at once; the visibility waits for the rebind
        // requested next.
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local slot 0 is the only observable here, and true tells the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeNeedShowRecyclerView((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNeedShowRecyclerView(androidx.databinding.ObservableBoolean NeedShowRecyclerView, int fieldId) {
        // fieldId 0 is the change an ObservableBoolean sends when set is called; other ids are not
        // handled.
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
            // Reading and zeroing under the lock ensures a concurrent change is kept for a later
            // pass and not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean needShowRecyclerView = mNeedShowRecyclerView;
        boolean needShowRecyclerViewGet = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // When no observable was set, the value stays false and the views are hidden.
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


                // Example: after set(false) the pass computes View.GONE, so all three views stop
                // taking space; after set(true) it computes View.VISIBLE.
                androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE = ((needShowRecyclerViewGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The extra View, space and videoPicRcy are always given the same visibility.
            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE);
            this.space.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE);
            this.videoPicRcy.setVisibility(androidxDatabindingViewDataBindingSafeUnboxNeedShowRecyclerViewViewVISIBLEViewGONE);
        }
    }
}
