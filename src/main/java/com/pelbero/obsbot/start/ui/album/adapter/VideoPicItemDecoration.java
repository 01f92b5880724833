/*
 * Centres the first and last items of a horizontal LinearLayoutManager list by giving each of them
 * half of the leftover width. Any other layout manager, or a vertical list, gets no offsets from
 * this decoration.
 */
package com.pelbero.obsbot.start.ui.album.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.res.R;

public class VideoPicItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation != LinearLayoutManager.HORIZONTAL) {
                return;
            }
        } else {
            return;
        }
        //获取当前项
        int position = parent.getChildAdapterPosition(view);
        // The width is taken from the size_86 dimension rather than from the measured view, so
        // items of any other width will not be centred exactly.
        int itemWidth = (int) view.getContext().getResources().getDimension(R.dimen.size_86);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != null) {
            // For example, a 360px content width and an 86px item give (360 - 86) / 2 = 137px.
            // With a single item, position 0 takes the first branch, so only the left offset is
            // applied.
            int containerWidth = parent.getWidth() - parent.getPaddingStart() - parent.getPaddingEnd();
            int count = adapter.getItemCount();
            if (position == 0) { //第一项
                outRect.left = (containerWidth - itemWidth) / 2;
            } else if (position == count - 1) { //最后一项
                outRect.right = (containerWidth - itemWidth) / 2;
            }
        }
    }
}
