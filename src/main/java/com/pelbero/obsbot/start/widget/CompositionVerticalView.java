/*
 * Draws a thin horizontal guide, the counterpart of the horizontal composition view. A 2 dp
 * translucent bar with an opaque 4 dp square sits at the left and right edges, and a 1 dp line
 * runs across the middle. onMeasure fixes the height to the 22 dp bar length and takes the width
 * from the parent.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util2.DensityUtils;

public class CompositionVerticalView extends View {
    // 画笔
    private Paint mPaint;

    // 控件的宽高
    private int longRectWidth;
    private int longRectHeight;
    private int squareWidth;
    private int squareHeight;
    private int lineWidth;

    // 颜色
    private final int rectLongColor = Color.argb(204, 0xff, 0xd3, 0x0b);
    /**
     * The bars use this RGB at alpha 204 of 255, while the squares use it fully opaque.
     */
    private final int color = Color.argb(255, 0xff, 0xd3, 0x0b);

    public CompositionVerticalView(Context context) {
        this(context, null);
    }

    public CompositionVerticalView(Context context,
                                   @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompositionVerticalView(Context context,
                                   @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * The bars here are 2 dp wide and 22 dp tall, the transposed sizes of the horizontal guide.
     */
    private void initPaint() {
        lineWidth = DensityUtils.dpToPx(getContext(), 1F);
        longRectWidth = DensityUtils.dpToPx(getContext(), 2F);
        longRectHeight = DensityUtils.dpToPx(getContext(), 22F);
        squareWidth = DensityUtils.dpToPx(getContext(), 4F);
        squareHeight = DensityUtils.dpToPx(getContext(), 4F);

        //初始化画笔并设置
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);//充满
        mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
    }

    /**
     * The style goes back to FILL at the start because the last pass ended with STROKE for the
     * middle line.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int height = getHeight();
        int width = getWidth();

        /******************  左侧矩形开始  ********************/
        /*绘制左侧矩形背景*/
        mPaint.setStyle(Paint.Style.FILL);//充满
        mPaint.setColor(rectLongColor);
        canvas.drawRect(0,
                0,
                longRectWidth,
                longRectHeight,
                mPaint);
        /*绘制左侧矩形*/
        mPaint.setColor(color);
        // The square is centred on the bar's height rather than the view's, which lines up only
        // because onMeasure makes the view exactly longRectHeight tall. Example with
        // longRectHeight 66 px and squareHeight 12 px: y 27 to 39 and x 0 to 12, overhanging the 6
        // px bar.
        canvas.drawRect(0,
                longRectHeight / 2F - squareHeight / 2F,
                squareWidth,
                longRectHeight / 2F + squareHeight / 2F,
                mPaint);

        /******************  右侧矩形开始  ********************/
        /*绘制右侧侧矩形背景*/
        mPaint.setColor(rectLongColor);
        // The right pair is pinned to the right edge. In a 300 px wide view with 6 px bars, the
        // bar spans x 294 to 300.
        canvas.drawRect(width - longRectWidth,
                0,
                width,
                longRectHeight,
                mPaint);
        /*绘制右侧矩形*/
        mPaint.setColor(color);
        canvas.drawRect(width - squareWidth,
                longRectHeight / 2F - squareHeight / 2F,
                width,
                longRectHeight / 2F + squareHeight / 2F,
                mPaint);

        /******************  中间水平线开始  ********************/
        //绘制中间水平线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        // After measuring, height / 2F equals longRectHeight / 2F, so the line passes through the
        // centres of both squares.
        canvas.drawLine(0,
                height / 2F,
                width,
                height / 2F,
                mPaint);

    }

    /**
     * Only the width follows the parent's spec; the height is always longRectHeight, whatever the
     * layout asks for.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = longRectHeight;
        setMeasuredDimension(width, height);
    }
}
