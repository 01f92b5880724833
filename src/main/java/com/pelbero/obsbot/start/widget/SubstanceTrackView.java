/*
 * Lets the user drag a rectangle over the view to pick a tracking target. Touch events record the
 * drag's start and end points, and onDraw outlines the box between them. On release the box is
 * converted to fractions of the view size and sent through the AI sender; when the command
 * answers, the clear flag makes the next draw skip the box and reset the points.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import logging.Logger;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;

import toast.ToastUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util2.DensityUtils;

public class SubstanceTrackView extends View {

    private Paint mPaint;
    private final int boxColor = Color.argb(255, 0, 255, 167);
    private int boxStrokeWidth;
    // 触摸点 x
    private float touchDownX;
    // 触摸点 y
    private float touchDownY;
    // 移动点 x
    private float touchMoveX;
    // 移动点 y
    private float touchMoveY;
    /**
     * Set in the command callback and read in onDraw; true means the next draw erases the box
     * instead of drawing it.
     */
    private final AtomicBoolean clearCanvas = new AtomicBoolean();

    public SubstanceTrackView(Context context) {
        this(context, null);
    }

    public SubstanceTrackView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubstanceTrackView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Min and max are taken so the drag direction does not matter; in a 1000x500 view, a drag from
     * (800,400) to (200,100) sends 0.2, 0.2, 0.8, 0.8.
     */
    private void handleSendBoxSelect() {
        double xScreen = this.getWidth();
        double yScreen = this.getHeight();
        float xmin = Math.min(touchDownX, touchMoveX);
        float xmax = Math.max(touchDownX, touchMoveX);
        float ymin = Math.min(touchDownY, touchMoveY);
        float ymax = Math.max(touchDownY, touchMoveY);

        float xminResult = (float) (xmin / xScreen);
        float yminResult = (float) (ymin / yScreen);
        float xmaxResult = (float) (xmax / xScreen);
        float ymaxResult = (float) (ymax / yScreen);
        Logger.d("xmin="+xminResult);
        Logger.d("ymin="+yminResult);
        Logger.d("xmax="+xmaxResult);
        Logger.d("ymax="+ymaxResult);
        SendCommandManager.obtain().getAiSender().setBoxSelectTarget(xminResult, yminResult, xmaxResult, ymaxResult, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isOk) {
                // A failure only shows a toast; the box is cleared in both cases.
                if (!isOk) {
                    ToastUtils.show(R.string.setting_failed);
                }
                clearCanvas.getAndSet(true);
                invalidate();
            }
        });
    }

    private void init() {
        // The stroke width is 1.5dp converted to pixels, so the outline has the same thickness on
        // every screen density.
        boxStrokeWidth = DensityUtils.dpToPx(getContext(), 1.5f);

        mPaint = new Paint();
        mPaint.setStrokeWidth(boxStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(boxColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!clearCanvas.get()) {
            canvas.drawRect(touchDownX, touchDownY, touchMoveX, touchMoveY, mPaint);
        } else {
            // Zeroing all four points means nothing is drawn until a new drag updates them.
            touchDownX = touchDownY = touchMoveX = touchMoveY = 0f;
            clearCanvas.getAndSet(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoveX = event.getX();
                touchMoveY = event.getY();
                invalidate();
                break;
            // The release point is stored before sending, so a tap without any move still sends a
            // box from the down point to the last stored move point.
            case MotionEvent.ACTION_UP:
                touchMoveX = event.getX();
                touchMoveY = event.getY();
                handleSendBoxSelect();
                break;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }
}
