/*
 * Adds a fixed gap to the right edge of each RecyclerView item; the size is given in dp and
 * converted to pixels once, when the decoration is built.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.rtmp;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.AppContext;
import app.util2.DensityUtils;

public class RtmpRcyDecoration extends RecyclerView.ItemDecoration {

    private final int rightOffset;

    public RtmpRcyDecoration() {
        rightOffset = DensityUtils.dpToPx(AppContext.getContext(), 20.0F);
    }

    public RtmpRcyDecoration(int offset) {
        rightOffset = DensityUtils.dpToPx(AppContext.getContext(), offset);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the right offset is set; the other sides stay as the base call leaves them, and the
        // last item gets the gap too.
        outRect.right = rightOffset;
    }
}
