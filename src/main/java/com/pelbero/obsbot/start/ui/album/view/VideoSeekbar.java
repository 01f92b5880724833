/*
 * Seek bar that paints markers over itself at the progress positions of a list of PicVideoBean
 * items. Selected items are drawn as circles and the rest as small rounded bars. Callers set the
 * list, mark selections by progress value, hide the thumb with hideProgress and bring it back with
 * showProgress, and can make the bar ignore touches.
 */
package com.pelbero.obsbot.start.ui.album.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start.entity.PicVideoBean;

import java.util.List;

import app.util2.DensityUtils;

public class VideoSeekbar extends AppCompatSeekBar {
    private Paint mPaint;
    private int roundRectColor;
    private int roundRectCorner;
    private int roundRectWidth;
    private int roundRectHeight;
    private int selectRadiusColor;
    private int selectRadius;
    /**
     * When true, onTouchEvent reports touches as unhandled, so the user can't drag the bar.
     */
    private boolean isFilterTouch = false;

    /**
     * Held by reference. setSelectIndex changes the select flag on its items, and null means no
     * markers are drawn.
     */
    private List<PicVideoBean> picVideoBeans;

    public VideoSeekbar(@NonNull Context context) {
        this(context, null);
    }

    public VideoSeekbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSeekbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sizes are converted from dp to pixels once, at construction.
     */
    private void init() {
        roundRectColor = ContextCompat.getColor(getContext(), R.color.white);
        roundRectCorner = DensityUtils.dpToPx(getContext(), 1.0f);
        roundRectWidth = DensityUtils.dpToPx(getContext(), 3.0f);
        roundRectHeight = DensityUtils.dpToPx(getContext(), 6.0f);

        selectRadius = DensityUtils.dpToPx(getContext(), 4.0f);
        selectRadiusColor = ContextCompat.getColor(getContext(), com.pelbero.obsbot.res.R.color.preset_position_select);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 清除指示器
     */
    public void clearIndicator() {
        picVideoBeans = null;
        invalidate();
    }

    /**
     * 隐藏进度
     */
    public void hideProgress() {
        // Pushes the thumb far off-screen instead of hiding it
        setThumbOffset(10000000);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picVideoBeans != null) {
            float width = getWidth();
            int height = getHeight();
            // Pixels per progress unit across the full view width: a width of 600 and a max of 100
            // give 6, so progress 50 lands at x 300.
            float per = width / getMax();
            for (PicVideoBean data : picVideoBeans) {
                if (data.isSelect()) {
                    mPaint.setColor(selectRadiusColor);
                    // The circle's centre is shifted right by its radius, so its left edge sits on
                    // the progress position; it is centred vertically.
                    canvas.drawCircle(per * data.getCurrentProgress() + selectRadius, height >> 1, selectRadius, mPaint);
                } else {
                    mPaint.setColor(roundRectColor);
                    // A bar roundRectWidth wide starts at the progress position and is centred
                    // vertically: with a view height of 40 and a bar height of 12, it spans 14 to
                    // 26.
                    canvas.drawRoundRect(per * data.getCurrentProgress(), (height - roundRectHeight) >> 1, (per * data.getCurrentProgress() + roundRectWidth), (height + roundRectHeight) >> 1, roundRectCorner, roundRectCorner, mPaint);
                }
            }
        }
    }

    /**
     * 显示进度
     */
    public void showProgress(int progress) {
        // Acts only after hideProgress has moved the thumb; while the offset is already zero, the
        // given progress is ignored.
        if (getThumbOffset() != 0) {
            setThumbOffset(0);
            setProgress(progress);
        }

    }

    public void setPicVideoBeans(List<PicVideoBean> picVideoBeans) {
        this.picVideoBeans = picVideoBeans;
        invalidate();
    }

    public void setSelectIndex(int index) {
        if (picVideoBeans != null) {
            for (PicVideoBean data : picVideoBeans) {
                // Matches on progress value, not list position, so every item at that progress is
                // selected and all others are cleared.
                data.setSelect(data.getCurrentProgress() == index);
            }
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isFilterTouch) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setFilterTouch(boolean filterTouch) {
        isFilterTouch = filterTouch;
    }
}
