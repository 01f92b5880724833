/*
 * Sets the spacing around cells in an album grid, treating category headers and media items
 * differently. Each call reads the span index and row group from the GridLayoutManager's
 * SpanSizeLookup and looks up the MediaModel at the view's adapter position. Headers get no
 * offset, or a negative top offset from the third row group onward. Media cells in a vertical grid
 * get a fixed bottom gap plus left and right gaps chosen by column and by whether the device is in
 * landscape. The layout manager must be a GridLayoutManager, and the adapter's mDataList must line
 * up with adapter positions.
 */
package com.pelbero.obsbot.start.ui.album.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbero.obsbot.base.adapter.GenericBaseAdapter2;
import com.pelbero.obsbot.start.ui.album.entity.MediaModel;

import app.util2.AppContext;
import app.util2.DensityUtils;
import app.util2.DeviceInfo;

public class OnLineAlbumDecoration extends RecyclerView.ItemDecoration {
    /**
     * 3dp, converted to pixels once when the decoration is built; it is used both as the outer
     * portrait margin and as the header pull-up.
     */
    private final int mDividerSize = DensityUtils.dpToPx(3f, AppContext.getContext());
    /**
     * Landscape offsets for columns 0 to 5, each 3dp on both sides, so two neighbouring columns
     * are 6dp apart, the same as the bottom gap.
     */
    private final int spanIndex1Left = DensityUtils.dpToPx(3f, AppContext.getContext());
    private final int spanIndex1Right = DensityUtils.dpToPx(3f, AppContext.getContext());
    private final int spanIndex2Left = DensityUtils.dpToPx(3f, AppContext.getContext());
    private final int spanIndex2Right = DensityUtils.dpToPx(3f, AppContext.getContext());
    private final int spanIndex3Left = DensityUtils.dpToPx(3f, AppContext.getContext());
    private final int spanIndex3Right = DensityUtils.dpToPx(3f, AppContext.getContext());
    private final int spanIndex4Left = DensityUtils.dpToPx(3f, AppContext.getContext());
    private final int spanIndex4Right = DensityUtils.dpToPx(3f, AppContext.getContext());
    private final int spanIndex5Left = DensityUtils.dpToPx(3f, AppContext.getContext());
    private final int spanIndex5Right = DensityUtils.dpToPx(3f, AppContext.getContext());
    private final int spanIndex6Left = DensityUtils.dpToPx(3f, AppContext.getContext());
    private final int spanIndex6Right = DensityUtils.dpToPx(3f, AppContext.getContext());
    /**
     * The 6dp gap below every media cell in a vertical grid.
     */
    private final int bottomDividerSize = DensityUtils.dpToPx(6F, AppContext.getContext());

    /**
     * Portrait offsets for three columns. Column 0 gets 3 and 2.5dp, column 1 gets 5.5 and 4dp,
     * and column 2 gets 2.5 and 3dp. That puts 8dp between columns 0 and 1 and 6.5dp between
     * columns 1 and 2.
     */
    private final int protraitSpandIndex1Right = DensityUtils.dpToPx(2.5f, AppContext.getContext());
    private final int protraitSpandIndex2Left = DensityUtils.dpToPx(5.5f, AppContext.getContext());
    private final int protraitSpandIndex2Right = DensityUtils.dpToPx(4f, AppContext.getContext());
    private final int protraitSpandIndex3Left = DensityUtils.dpToPx(2.5f, AppContext.getContext());

    public OnLineAlbumDecoration() {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The cast fails for any layout manager other than a GridLayoutManager.
        GridLayoutManager mGridLayoutManager = (GridLayoutManager) parent.getLayoutManager();

        GridLayoutManager.LayoutParams mLayoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();

        int mPosition = parent.getChildAdapterPosition(view);

        // 总列数
        int mSpanCount = mGridLayoutManager.getSpanCount();

        // 当前item 的spanIndex
        int mSpanIndex = mGridLayoutManager.getSpanSizeLookup().getSpanIndex(mPosition, mSpanCount);

        // 当前item 的spanGroupIndex
        int mSpanGroupIndex = mGridLayoutManager.getSpanSizeLookup().getSpanGroupIndex(mPosition, mSpanCount);

        // 行数
        int spanGroupCount = mGridLayoutManager.getItemCount() / mSpanCount;

        // The adapter is cast to AlbumAdapter; its mDataList is indexed below by adapter position.
        GenericBaseAdapter2 adapter = (AlbumAdapter) parent.getAdapter();

        if (adapter == null) {
            return;
        }

        int position = parent.getChildAdapterPosition(view);

        // A view with no adapter position, for example one whose item has been removed, gets no
        // offsets from this decoration.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        MediaModel mediaModel = (MediaModel) adapter.mDataList.get(position);

        if (mediaModel.isCategory()) {  // 分类item
            if (mGridLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
                // Row groups 0 and 1 get no offset. From group 2 on, the header is pulled up 3dp
                // into the 6dp bottom gap of the row above, which leaves a 3dp gap.
                if (mSpanGroupIndex >= 2) {
                    outRect.set(0, -mDividerSize, 0, 0);
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
            return;
        }


        if (mGridLayoutManager.getOrientation() == RecyclerView.VERTICAL) {
            // Every media cell in a vertical grid gets this bottom gap, whatever its column.
            outRect.bottom = bottomDividerSize;

            if (DeviceInfo.isLandscape(view.getContext())) {
                // In landscape, only span indexes 0 to 5 get side offsets; any higher index keeps
                // just the bottom gap.
                if (mSpanIndex == 0) {
                    // 第一列
                    outRect.left = spanIndex1Left;
                    outRect.right = spanIndex1Right;
                } else if (mSpanIndex == 1) {
                    outRect.left = spanIndex2Left;
                    outRect.right = spanIndex2Right;
                } else if (mSpanIndex == 2) {
                    outRect.left = spanIndex3Left;
                    outRect.right = spanIndex3Right;
                } else if (mSpanIndex == 3) {
                    outRect.left = spanIndex4Left;
                    outRect.right = spanIndex4Right;
                } else if (mSpanIndex == 4) {
                    outRect.left = spanIndex5Left;
                    outRect.right = spanIndex5Right;
                } else if (mSpanIndex == 5) {
                    outRect.left = spanIndex6Left;
                    outRect.right = spanIndex6Right;
                }
            } else {
                // In portrait, only span indexes 0 to 2 get side offsets; any higher index keeps
                // just the bottom gap.
                if (mSpanIndex == 0) {
                    outRect.left = mDividerSize;
                    outRect.right = protraitSpandIndex1Right;
                } else if (mSpanIndex == 1) {
                    outRect.left = protraitSpandIndex2Left;
                    outRect.right = protraitSpandIndex2Right;
                } else if (mSpanIndex == 2) {
                    outRect.left = protraitSpandIndex3Left;
                    outRect.right = mDividerSize;
                }
            }
        }
    }

}
