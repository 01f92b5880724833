/*
 * Adds spacing around each cell of a vertical grid list. Cells in span columns 0 to 2 get equal
 * left and right insets, and every cell gets equal top and bottom insets. Each inset is 4 dp,
 * converted to pixels on first use and then cached.
 */
package com.pelbero.obsbot.start.ui.presetcontrol;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ScreenAdapter;

/**
 * Horizontal grids are left with untouched offsets. The two fields hold pixel values, and zero
 * means they have not been computed yet.
 */
public class CbItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "CbItemDecoration";
    private int widthSpace;
    private int bottomSpace;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The casts assume the list uses a GridLayoutManager with its layout params; any other
        // manager throws ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.LayoutParams param = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int itemPosition = parent.getChildAdapterPosition(view);
        // 每行多少个数据
        int spanCount = layoutManager.getSpanCount();
        // 当前位置所在列
        int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(itemPosition, spanCount);
        // 当前位置所在行
        int spanGroupIndex = layoutManager.getSpanSizeLookup().getSpanGroupIndex(itemPosition, spanCount);
        // 总行数
        int totalRow = layoutManager.getItemCount() / spanCount;
        // The dp conversion runs once per decoration instance, using the first view's context, and
        // the result is reused for every later cell.
        if (bottomSpace == 0) {
            bottomSpace = ScreenAdapter.dpToPx(4, view.getContext());
        }
        if (widthSpace == 0) {
            widthSpace = ScreenAdapter.dpToPx(4, view.getContext());
        }
        // Because each cell gets the inset on both sides, neighbouring cells end up 8 dp apart (4
        // + 4), while the outer edges of the grid get 4 dp.
        if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // All three branches assign the same value; column indexes 3 and above fall through
            // with zero side insets.
            if (spanIndex == 0) {
                // 第一列
                outRect.left = outRect.right = widthSpace;
            } else if (spanIndex == 1) {
                // 第二列
                outRect.left = outRect.right = widthSpace;
            } else if (spanIndex == 2) {
                // 第三列
                outRect.left = outRect.right = widthSpace;
            }
            // Top and bottom work the same way, so rows are 8 dp apart and the first and last rows
            // have 4 dp at the outer edge.
            outRect.bottom = outRect.top = bottomSpace;
        }
    }
}
