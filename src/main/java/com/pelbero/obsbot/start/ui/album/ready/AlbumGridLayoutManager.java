/*
 * Album grid layout manager that can switch off vertical scrolling with a flag. Any exception
 * thrown while laying out children is logged and not rethrown. Callers toggle scrolling with
 * setCanScroll, and each canScrollVertically query reads the flag.
 */
package com.pelbero.obsbot.start.ui.album.ready;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class AlbumGridLayoutManager extends GridLayoutManager {
    public AlbumGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AlbumGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AlbumGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Starts true, so the grid scrolls normally until setCanScroll(false) is called. It is atomic
     * so that a write from any thread is visible to the next query.
     */
    private final AtomicBoolean canScroll = new AtomicBoolean(true);

    @Override
    public boolean canScrollVertically() {
        if (!canScroll.get()) {
            return false;
        }
        return super.canScrollVertically();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            Logger.d("onLayoutChildren" + e.toString());
        }
    }

    public void setCanScroll(boolean can) {
        canScroll.getAndSet(can);
    }
}
