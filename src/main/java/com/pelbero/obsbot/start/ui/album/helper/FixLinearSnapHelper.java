/*
 * Snap helper for a RecyclerView that chooses the snap view by its own target centre. Middle items
 * aim for the centre of the padded space. The first and last adapter items aim for a point 86 dp
 * before the half-way mark, and the last item's distance subtracts that target twice. The child
 * with the smallest absolute distance is returned, and LinearSnapHelper then scrolls it into
 * place.
 */
package com.pelbero.obsbot.start.ui.album.helper;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ScreenAdapter;

public class FixLinearSnapHelper extends LinearSnapHelper {
    private static final String TAG = FixLinearSnapHelper.class.getSimpleName();
    /**
     * Orientation helpers are created on first use and then reused for every later call.
     */
    @Nullable
    private OrientationHelper mVerticalHelper;
    @Nullable
    private OrientationHelper mHorizontalHelper;

    public FixLinearSnapHelper() {
    }

    @NonNull
    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.mHorizontalHelper == null) {
            this.mHorizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        return this.mHorizontalHelper;
    }

    @NonNull
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (this.mVerticalHelper == null) {
            this.mVerticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }

        return this.mVerticalHelper;
    }

    /**
     * When the layout manager can scroll both ways, the vertical helper is used because it is
     * checked first.
     */
    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper = null;

        if (layoutManager.canScrollVertically()) {
            helper = this.getVerticalHelper(layoutManager);
        } else if (layoutManager.canScrollHorizontally()) {
            helper = this.getHorizontalHelper(layoutManager);
        }
        int childCount = layoutManager.getChildCount();
        // With no attached children there is nothing to snap to, so no snap happens.
        if (childCount == 0) {
            return null;
        }
        // Minimum gap between center points
        int minDistance = Integer.MAX_VALUE;
        View closestView = null;
        for (int i = 0; i < childCount; i++) {
            View childV = layoutManager.getChildAt(i);
            int itemPosition = layoutManager.getPosition(childV);
            // Target center for this item; first and last items use a shifted target
            int currentItemOffset;
            // Example: total space 1000 px, start padding 0, and 86 dp converting to 258 px.
            // Middle items aim at 500, while the first and last items aim at 500 - 258 = 242.
            if (itemPosition == 0 || itemPosition == layoutManager.getItemCount() - 1) {
                currentItemOffset = helper.getTotalSpace() / 2 - ScreenAdapter.dpToPx(86.0F, childV.getContext());
            } else {
                currentItemOffset = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
            }
            // Record the child that is closest to the target center
            int centerDistance = (helper.getDecoratedStart(childV) + helper.getDecoratedMeasurement(childV) / 2) - currentItemOffset;
            // With the 242 px target, a last item whose centre is at 484 scores 484 - 242 - 242 =
            // 0 and wins the snap.
            if (itemPosition == layoutManager.getItemCount() - 1) {
                centerDistance = (helper.getDecoratedStart(childV) + helper.getDecoratedMeasurement(childV) / 2) - currentItemOffset - currentItemOffset;
            }
            // The comparison is strict, so on a tie the earlier child in layout order is kept.
            if (Math.abs(centerDistance) < minDistance) {
                minDistance = Math.abs(centerDistance);
                closestView = childV;
            }
        }


        return closestView;
    }


}
