/*
 * Draws a dashed, semi-transparent outline around the full bounds of the view. The 3.2 dp stroke
 * is set up once in init and reused on every draw.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.util2.DensityUtils;

public class DottedLineRect extends View {

    private Paint mPaint;
    private DashPathEffect mDashPathEffect;


    public DottedLineRect(Context context) {
        this(context, null);
    }

    public DottedLineRect(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DottedLineRect(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        //定义虚线的(实线长度, 虚线长度, 实线长度, 虚线长度)，第二个参数为偏移量
        mDashPathEffect = new DashPathEffect(new float[]{30, 10, 30, 10}, 0);
        mPaint.setPathEffect(mDashPathEffect);
        mPaint.setColor(Color.parseColor("#80fb0036"));
        mPaint.setStyle(Paint.Style.STROKE);//Paint.Style.STROKE：只绘制图形轮廓（描边），Paint.Style.FILL：只绘制图形内容
        // The width is given in dp and converted to pixels, so the line keeps the same apparent
        // thickness across screen densities.
        mPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 3.2f));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the rectangle's edges, so half of its width falls outside the
        // view and is clipped, leaving about 1.6 dp visible on each side.
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
    }

}
