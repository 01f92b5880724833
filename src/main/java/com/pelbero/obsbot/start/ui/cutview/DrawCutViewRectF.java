/*
 * Draws the stroked outline of a rectangle on a Canvas in a plain, dashed or shader variant, and
 * exposes five outline colors read from resources once at construction. Each draw method sets the
 * caller's Paint to stroke style, the current width and the given color. It then copies the
 * rectangle into one shared scratch RectF, shrinks it by half the stroke width and draws it. The
 * methods are synchronized because they all write that scratch rect.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.res.R;

public class DrawCutViewRectF {

    private int strokeWidth = 4;
    /**
     * Scratch rect reused by every draw call instead of a new RectF each time.
     */
    private final RectF drawCutRectF = new RectF();
    private final int defaultColor;
    private final int moveRectColor;
    private final int addOrDeleteColor;
    private final int outPresetColor;
    private final int presetSelectColor;
    private DashPathEffect mDashPathEffect;

    public synchronized void drawCutView(Canvas canvas, int color, RectF rect, Paint mPaint) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
        drawCutRectF.set(rect);
        // A stroke is centered on the rect's edge, so insetting by half the width keeps it inside
        // the bounds: width 4 turns (0,0,100,50) into (2,2,98,48). An odd width such as 5 shifts
        // by only 2, leaving half a pixel outside.
        drawCutRectF.inset(strokeWidth >> 1, strokeWidth >> 1);
        canvas.drawRect(drawCutRectF, mPaint);
    }

    public synchronized void drawCutView(Canvas canvas, int color, RectF rect, Paint mPaint, boolean isDrawDashPath) {

        if (isDrawDashPath) {
            if (mDashPathEffect == null) {
                // Created once and reused: 30 px drawn, 10 px gap, repeating.
                mDashPathEffect = new DashPathEffect(new float[]{30, 10, 30, 10}, 0);
            }
            mPaint.setPathEffect(mDashPathEffect);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
        drawCutRectF.set(rect);
        drawCutRectF.inset(strokeWidth >> 1, strokeWidth >> 1);
        canvas.drawRect(drawCutRectF, mPaint);
        // Cleared so the caller's Paint does not keep the dash for later draws; this runs even
        // when no dash was set.
        mPaint.setPathEffect(null);
    }

    public synchronized void drawCutView(Canvas canvas, int color, RectF rect, Paint mPaint, Shader shader) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setColor(color);
        mPaint.setShader(shader);
        drawCutRectF.set(rect);
        drawCutRectF.inset(strokeWidth >> 1, strokeWidth >> 1);
        canvas.drawRect(drawCutRectF, mPaint);
    }


    /**
     * Colors resolve once here; the draw methods take a color argument, so callers pass one of
     * these getters' values.
     */
    public DrawCutViewRectF(Context context) {
        this.defaultColor = ContextCompat.getColor(context, R.color.cut_view_rect_stroke);
        this.moveRectColor = ContextCompat.getColor(context, R.color.cut_view_move_rect_stroke);
        this.addOrDeleteColor = ContextCompat.getColor(context, R.color.white50);
        this.outPresetColor = ContextCompat.getColor(context, R.color.preset_out_color);
        this.presetSelectColor = ContextCompat.getColor(context, R.color.preset_select);
    }

    public int getAddOrDeleteColor() {
        return addOrDeleteColor;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public int getMoveRectColor() {
        return moveRectColor;
    }

    public int getOutPresetColor() {
        return outPresetColor;
    }

    public int getPresetSelectColor() {
        return presetSelectColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
