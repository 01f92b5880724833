/*
 * Draws a rule-of-thirds grid overlay: two vertical and two horizontal lines that split the view,
 * or a centred frame inside it, into three by three cells. With no border rectangle set, the lines
 * divide the whole view. Once setBorderRectF supplies one, the split follows the rectangle's width
 * in landscape or its height in portrait, centred in the view. Callers set the rectangle and then
 * call updateParams to redraw.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelbero.obsbot.res.R;

import app.util2.DensityUtils;
import app.util2.DeviceInfo;
import app.util2.NullUtils;

public class GridNineView extends View {
    private Paint paint;
    /**
     * The number of cells per side. onDraw always draws exactly two lines each way, at one and two
     * times the cell size.
     */
    private int defaultInternal = 3;
    /**
     * Applied at the start of every onDraw, so it replaces the color set in initView.
     */
    private int targetColor = getResources().getColor(R.color.white40);
    private RectF borderRectF;

    public GridNineView(Context context) {
        this(context, null);
    }

    public GridNineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridNineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1.0f));
        paint.setColor(getResources().getColor(com.pelbero.obsbot.start.R.color.white));
    }

    public RectF getBorderRectF() {
        return borderRectF;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(targetColor);
        paint.setStrokeWidth(DensityUtils.dpToPx(1.0f, getContext()));
        // Integer division, so for a width of 1000 each cell is 333 pixels and the vertical lines
        // fall at 333 and 666.
        int wInternal = getWidth() / defaultInternal;
        int hInternal = getHeight() / defaultInternal;
        if (!NullUtils.isNull(borderRectF)) {
            if (DeviceInfo.isLandscape(getContext())) {
                // For a view width of 1000 and a border width of 800, the offset is 100 and wInt
                // is 266, so the vertical lines fall at x = 366 and 632.
                int offset = (int) ((getWidth() - borderRectF.width()) / 2.f);
                int wInt = (int) (borderRectF.width() / defaultInternal);
                canvas.drawLine(wInt + offset, 0, wInt + offset, getHeight(), paint);
                canvas.drawLine(wInt * 2 + offset, 0, wInt * 2 + offset, getHeight(), paint);
                // The horizontal lines stay at thirds of the full view height, but they span only
                // between the side offsets.
                canvas.drawLine(offset, hInternal, getWidth() - offset, hInternal, paint);
                canvas.drawLine(offset, hInternal * 2, getWidth() - offset, hInternal * 2, paint);

            } else {
                // For a view height of 2000 and a border height of 1500, the offset is 250 and
                // hInt is 500, so the horizontal lines fall at y = 750 and 1250.
                int offset = (int) ((getHeight() - borderRectF.height()) / 2.f);
                int hInt = (int) (borderRectF.height() / defaultInternal);
                canvas.drawLine(wInternal, offset, wInternal, getHeight() - offset, paint);
                canvas.drawLine(wInternal * 2, offset, wInternal * 2, getHeight() - offset, paint);
                canvas.drawLine(0, offset + hInt, getWidth(), offset + hInt, paint);
                canvas.drawLine(0, offset + hInt * 2, getWidth(), offset + hInt * 2, paint);
            }
        } else {
            canvas.drawLine(wInternal, 0, wInternal, getHeight(), paint);
            canvas.drawLine(wInternal * 2, 0, wInternal * 2, getHeight(), paint);
            canvas.drawLine(0, hInternal, getWidth(), hInternal, paint);
            canvas.drawLine(0, hInternal * 2, getWidth(), hInternal * 2, paint);
        }
    }

    /**
     * This only stores the rectangle; nothing redraws until updateParams or another invalidate.
     */
    public void setBorderRectF(RectF borderRectF) {
        this.borderRectF = borderRectF;
    }

    public void updateParams() {
        invalidate();
    }
}
