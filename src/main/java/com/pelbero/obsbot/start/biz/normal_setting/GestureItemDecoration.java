/*
 * RecyclerView decoration that leaves an 8 dp gap under every item, converted to pixels by
 * ScreenAdapter with each item view's own context so the gap follows that view's display density.
 */
package com.pelbero.obsbot.start.biz.normal_setting;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ScreenAdapter;

public class GestureItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = ScreenAdapter.dpToPx(8.0F, view.getContext());
    }
}
