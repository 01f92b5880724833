/*
 * Draws a rule-of-thirds grid: two vertical and two horizontal white lines at one and two thirds
 * of the view, with a 1 dp stroke.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelbero.obsbot.start.R;

import app.util2.DensityUtils;

public class CompositionNineView extends View {
    private Paint paint;
    /**
     * Field initializers run after the View constructor, so getResources is already usable here;
     * onDraw reapplies this colour on every pass.
     */
    private final int targetColor = getResources().getColor(android.R.color.white);

    public CompositionNineView(Context context) {
        this(context, null);
    }

    public CompositionNineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompositionNineView(Context context,
                               @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.white));
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(targetColor);
        paint.setStrokeWidth(DensityUtils.dpToPx(1F, getContext()));
        int width = getWidth();
        int height = getHeight();
        // Integer division puts the lines on whole pixels. A 1000 px wide view gets lines at 333
        // and 666, leaving 334 px in the last column.
        int sizeX = width / 3;
        int sizeY = height / 3;

        //绘制竖线
        canvas.drawLine(sizeX, 0, sizeX, getHeight(), paint);
        canvas.drawLine(sizeX * 2, 0, sizeX * 2, getHeight(), paint);
        //绘制横线
        canvas.drawLine(0, sizeY, getWidth(), sizeY, paint);
        canvas.drawLine(0, sizeY * 2, getWidth(), sizeY * 2, paint);
    }
}
