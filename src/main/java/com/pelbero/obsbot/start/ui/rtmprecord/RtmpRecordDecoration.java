/*
 * Adds a 14dp gap to the right of each item in a horizontal LinearLayoutManager list, except the
 * last item.
 */
package com.pelbero.obsbot.start.ui.rtmprecord;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ScreenAdapter;

public class RtmpRecordDecoration extends RecyclerView.ItemDecoration {
    private final int rightSpace;

    public RtmpRecordDecoration(Context context) {
        // Converted to pixels once, from the context given at construction.
        rightSpace = ScreenAdapter.dpToPx(14.0F, context);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Other layout managers, and vertical ones, get no extra offset.
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            // With 5 items, positions 0 to 3 get the gap and position 4 does not, so no space is
            // left after the last item.
            if (manager.getOrientation() == LinearLayoutManager.HORIZONTAL && manager.getPosition(view) != manager.getItemCount() - 1) {
                outRect.right = rightSpace;
            }
        }
    }
}
