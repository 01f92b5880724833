/*
 * Makes smooth scrolling in a RecyclerView stop with the target item centred in the list, not just
 * brought into view. smoothScrollToPosition builds a CenterSmoothScroller for the requested
 * position and hands it to the layout manager. That scroller's calculateDtToFit sets the final
 * offset. The constructors only forward to LinearLayoutManager.
 */
package com.pelbero.obsbot.start.ui.album.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @描述 可以控制ScrollToPosition的情况使item在屏幕中央显示的LinearLayoutManager
 */
public class VideoPicLinearLayoutManager extends LinearLayoutManager {

    public VideoPicLinearLayoutManager(Context context) {
        super(context);
    }

    public VideoPicLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public VideoPicLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    public static class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns box centre minus view centre and ignores snapPreference: for a box 0..1000
            // and a view 800..1000, 500 - 900 = -400, so the view ends 400 px further toward the
            // start; the integer halves truncate.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }
}
