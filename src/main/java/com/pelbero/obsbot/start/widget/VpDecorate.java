/*
 * Shows a row of 12 dp indicator squares with 2 dp gaps, followed by a fixed add icon, and scrolls
 * the row so the selected square moves under a fixed point. New squares are inserted at the front,
 * so the add icon stays the last child. The first layout offsets the row toward the middle. Each
 * setCurrentSelect shifts the scroll by one 14 dp step per position moved and restyles the
 * squares.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pelbero.obsbot.start2.R;

import app.util2.ScreenAdapter;

public class VpDecorate extends LinearLayout {

    private final int itemSize = 12;
    private final int itemMargin = 2;
    private boolean isFirst = true;

    private int currentSelect;

    /**
     * Pixel width of one square plus its gap, used only for the first-layout offset.
     */
    private int perScrollDistance;

    public VpDecorate(Context context) {
        this(context, null);

    }

    public VpDecorate(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VpDecorate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        addDecorateView(R.mipmap.icon_add_n);
        perScrollDistance = ScreenAdapter.dpToPx(itemSize + itemMargin, getContext());
    }

    public void addDecorateView(int resId) {
        View view = new View(getContext());
        LayoutParams layoutParams = new LayoutParams(ScreenAdapter.dpToPx(itemSize, getContext()), ScreenAdapter.dpToPx(itemSize, getContext()));
        view.setBackgroundResource(resId);
        // Every view except the first one added, the add icon, gets a 2 dp right margin that
        // separates it from its right neighbour.
        layoutParams.rightMargin = getChildCount() == 0 ? 0 : ScreenAdapter.dpToPx(itemMargin, getContext());
        // Index 0 puts the new square at the front, ahead of all earlier ones.
        addView(view, 0, layoutParams);
    }

    public int getCurrentSelect() {
        return currentSelect;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isFirst) {
            //滚动到中间 (一个itemView的宽是12dp，+里面的距离（2dp）)
            int scrollX = -getWidth() / 2 + perScrollDistance;
            scrollTo(scrollX, 0);
            isFirst = false;
        }
    }

    public void removeAllDecorateView() {
        removeAllViews();
        // Re-adds the add icon so it is again the last child; currentSelect and the scroll
        // position are left unchanged.
        addDecorateView(R.mipmap.icon_add_n);
    }

    public void setCurrentSelect(int select) {
        //计算方式：当前scrollX+ 每一个滚动距离
        int scrollX = getScrollX() + (select - currentSelect) * ScreenAdapter.dpToPx((itemSize + itemMargin), getContext());
        scrollTo(scrollX, 0);
        // Stored before the range check, so later scroll steps stay relative to it even when no
        // square is restyled.
        currentSelect = select;
        // The last child is the add icon, so it is excluded from selection and restyling.
        int childCount = getChildCount() - 1;
        if (select < 0 || select >= childCount) {
            return;
        }
        //循环遍历item，找到当前select的index
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (i == select) {
                childView.setBackgroundResource(R.mipmap.vp_decorate_select);
            } else {
                childView.setBackgroundResource(R.mipmap.vp_decorate_normal);
            }
        }
    }
}
