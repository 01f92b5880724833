/*
 * Turns one touch gesture over a preview into an AI target selection. A tap becomes a point
 * command, and a drag becomes a box command, both sent through the SendCommandManager AI sender.
 * sendAiLongPress stores the down point and schedules a 30 ms task on the main-thread handler that
 * raises isAiLongPress. updateMoveTouch stores the current drag corner, which drawSelectBox paints
 * and sendSelectByBox turns into view fractions. removeAiLogPress ends the gesture and clears the
 * drag corner. The caller must therefore send the box before calling it.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import logging.Logger;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;

import java.util.concurrent.atomic.AtomicBoolean;

import handler.MainThreadHandler;

import app.util2.ScreenAdapter;

public class AiSelectHandle {
    private static final String TAG = "AiSelectHandle";
    private final Context context;
    private final int strokeWidth = 4;
    private final int defaultColor;
    /**
     * Smallest allowed box side, 15 dp converted to pixels and used for both axes.
     */
    private final float offsetXMinDistance;
    private float touchDownX;
    private float touchDownY;
    private float moveDownX;
    private float moveDownY;
    private boolean isAiLongPress;
    /**
     * Set by the first sendAiLongPress and never cleared here, so afterwards it no longer limits
     * removeAiLogPress.
     */
    private final AtomicBoolean addAiLongPress = new AtomicBoolean(false);
    private final Runnable aiLongPress = new Runnable() {
        @Override
        public void run() {
            isAiLongPress = true;
        }
    };

    public AiSelectHandle(Context context) {
        this.context = context;
        defaultColor = ContextCompat.getColor(context, R.color.box_select_target);
        offsetXMinDistance = ScreenAdapter.dpToPx(15, context);
    }

    /**
     * A tap means both axes moved strictly less than the system touch slop.
     */
    private boolean isOnClick(float touchDownX, float touchDownY, float endDownX, float endDownY) {
        float distance = ViewConfiguration.get(context).getScaledTouchSlop();
        return Math.abs(endDownX - touchDownX) < distance && Math.abs(endDownY - touchDownY) < distance;
    }

    public void drawSelectBox(Canvas canvas, Paint paint) {
        // The colour is set on the caller's paint and stays set after the call.
        paint.setColor(defaultColor);
        canvas.drawRect(touchDownX, touchDownY, moveDownX, moveDownY, paint);
    }

    public boolean isAiLongPress() {
        return isAiLongPress;
    }

    public void removeAiLogPress(float touchDownX, float touchDownY, float endDownX, float endDownY, boolean isContainRect
    ) {
        // Keeps the pending long-press only for a tap inside the rect. Any drag, or a tap outside
        // it, clears the flag and drops the scheduled task.
        if (addAiLongPress.get() && !(isOnClick(touchDownX, touchDownY, endDownX, endDownY) && isContainRect)) {
            isAiLongPress = false;
            MainThreadHandler.getInstance().removeCallbacks(aiLongPress);
        }

        // A zero move point is what sendSelectByBox reads as no drag.
        moveDownX = 0;
        moveDownY = 0;
    }

    public void sendAiLongPress(float x, float y) {
        touchDownX = x;
        touchDownY = y;
        // Removing before posting leaves at most one pending task when downs repeat.
        MainThreadHandler.getInstance().removeCallbacks(aiLongPress);
        MainThreadHandler.getInstance().postDelayed(aiLongPress, 30);

        addAiLongPress.getAndSet(true);
    }

    public void sendAiSelectByPoint(float x, float y) {
        SendCommandManager.obtain().getAiSender().setPointSelectTarget(x, y, 0, null);

    }

    public void sendSelectByBox(RectF mTempCutRectF) {
        float viewWidth = mTempCutRectF.width();
        float viewHeight = mTempCutRectF.height();
        // No drag was recorded. A drag whose last x is exactly 0 is treated the same way.
        if (moveDownX == 0) {
            return;
        }
        Logger.d(TAG + "touchDownX" + "touchDownX=" + touchDownX + "touchDownY=" + touchDownY + "moveDownX=" + moveDownX + "moveDownY=" + moveDownY);

        // Sorting the corners lets the box be dragged in any direction.
        float minX = Math.min(touchDownX, moveDownX);
        float maxX = Math.max(touchDownX, moveDownX);
        float minY = Math.min(touchDownY, moveDownY);
        float maxY = Math.max(touchDownY, moveDownY);

        // 框选区域过小时不发送
        if (maxX - minX < offsetXMinDistance || maxY - minY < offsetXMinDistance) {
            return;
        }
        // Example: a 1000x500 view with a box over x 200..600 and y 100..300 sends 0.2, 0.2, 0.6,
        // 0.6.
        float xmin = minX / viewWidth;
        float ymin = minY / viewHeight;
        float xmax = maxX / viewWidth;
        float ymax = maxY / viewHeight;

        Logger.d(TAG + "wutixmin=" + xmin + "ymin=" + ymin + "xmax=" + xmax + "ymax=" + ymax);
        SendCommandManager.obtain().getAiSender().setBoxSelectTarget(xmin, ymin, xmax, ymax, null);
        // Only the down point is reset here, and the move point is left as it was.
        touchDownX = 0;
        touchDownY = 0;

    }

    public void setAiLongPress(boolean aiLongPress) {
        isAiLongPress = aiLongPress;
    }


    public void updateMoveTouch(float x, float y) {
        moveDownX = x;
        moveDownY = y;
    }


}
