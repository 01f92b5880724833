/*
 * Draws a thin vertical guide: a translucent bar and an opaque square at both the top and bottom
 * edges, joined by a 1 dp centre line. Sizes are converted from dp once in the constructor.
 * onMeasure fixes the width to the 22 dp bar length and takes the height from the parent.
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

public class CompositionHorizontalView extends View {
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
     * Same RGB as rectLongColor; the bars use alpha 204 of 255 (about 80%), while the squares are
     * fully opaque.
     */
    private final int color = Color.argb(255, 0xff, 0xd3, 0x0b);

    public CompositionHorizontalView(Context context) {
        this(context, null);
    }

    public CompositionHorizontalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompositionHorizontalView(Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Runs from the constructor, so the pixel sizes are fixed for the view's lifetime and follow
     * the density of the context at creation.
     */
    private void initPaint() {
        lineWidth = DensityUtils.dpToPx(getContext(), 1F);
        longRectWidth = DensityUtils.dpToPx(getContext(), 22F);
        longRectHeight = DensityUtils.dpToPx(getContext(), 2F);
        squareWidth = DensityUtils.dpToPx(getContext(), 4F);
        squareHeight = DensityUtils.dpToPx(getContext(), 4F);

        //初始化画笔并设置
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);//充满
        mPaint.setAntiAlias(true);// 设置画笔的锯齿效果
    }

    /**
     * Drawing after super.draw puts the marks over the view's background. The paint style is reset
     * to FILL first because the previous pass left it as STROKE for the centre line.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int height = getHeight();
        int width = getWidth();

        /******************  上方矩形开始  ********************/
        /*绘制上面的矩形背景*/
        mPaint.setStyle(Paint.Style.FILL);//充满
        mPaint.setColor(rectLongColor);
        // The bar is centred on the square's height. Example with squareHeight 12 px and
        // longRectHeight 6 px: the bar spans y 3 to 9 across the full width, and the square spans
        // y 0 to 12.
        canvas.drawRect(0,
                (squareHeight - longRectHeight) / 2F,
                width,
                (squareHeight - longRectHeight) / 2F + longRectHeight,
                mPaint);
        /*绘制上面的矩形*/
        mPaint.setColor(color);
        // Centred horizontally: in a 66 px wide view, a 12 px square spans x 27 to 39.
        canvas.drawRect((width - squareWidth) / 2F,
                0,
                (width - squareWidth) / 2F + squareWidth,
                squareHeight,
                mPaint);

        /******************  下方矩形开始  ********************/
        /*绘制下面的矩形背景*/
        mPaint.setColor(rectLongColor);
        // Mirrors the top pair, measured up from the bottom edge. With height 200, squareHeight 12
        // and longRectHeight 6, the bar spans y 191 to 197.
        canvas.drawRect(0,
                height - squareHeight / 2F - longRectHeight / 2F,
                width,
                height - squareHeight / 2F + longRectHeight / 2F,
                mPaint);
        /*绘制下面的矩形*/
        mPaint.setColor(color);
        canvas.drawRect((width - squareWidth) / 2F,
                height - squareHeight,
                (width - squareWidth) / 2F + squareWidth,
                height,
                mPaint);

        /******************  中间垂直线开始  ********************/
        //绘制中间垂直线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineWidth);
        canvas.drawLine(width / 2F,
                0,
                width / 2F,
                height,
                mPaint);

    }

    /**
     * The width spec is ignored. The height is the spec's size even for wrap_content, which for
     * AT_MOST is the parent's limit, and an UNSPECIFIED spec may give 0.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = longRectWidth;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}
