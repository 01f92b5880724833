/*
 * EditText that draws a 1 dp underline in the login_edt_line color along its bottom edge, on top
 * of its normal drawing.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.res.R;

import app.util2.DensityUtils;

public class LineEditText extends AppCompatEditText {
    private Paint mPaint;

    public LineEditText(Context context) {
        this(context, null);
    }

    public LineEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // The line is drawn after super.draw so it lies over the background and the text.
        super.draw(canvas);
        //自定义画图添加底部下划线
        mPaint.setStrokeWidth(DensityUtils.dpToPx(getContext(), 1));
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.login_edt_line));
        // Adding scrollX and scrollY keeps the line on the visible bottom edge while the text
        // scrolls, because the canvas is offset by the scroll position.
        canvas.drawLine(getScrollX(), getScrollY() + getHeight(), getScrollX() + getWidth(), getScrollY() + getHeight(), mPaint);
    }
}
