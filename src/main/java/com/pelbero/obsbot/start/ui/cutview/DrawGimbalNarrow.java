/*
 * Draws a bitmap through a translate-and-rotate Matrix, gated by two flags. updateDrawMatrix
 * rebuilds the shared matrix and raises updateMatrix. drawNarrowBitmap consumes that flag, so one
 * matrix update allows at most one draw, and only while a target bitmap is set and canDraw is
 * true. Three bitmaps decode lazily from resources; releaseBitmap recycles them, and the getters
 * then decode again.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.pelbero.obsbot.start2.R;

import java.util.concurrent.atomic.AtomicBoolean;

public class DrawGimbalNarrow {
    private Context context;
    private Bitmap narrow2Bitmap;
    private Bitmap narrow3Bitmap;
    private Bitmap narrowBitmap;
    private Matrix narrowMatrix;
    /**
     * Raised by updateDrawMatrix and cleared by drawNarrowBitmap.
     */
    private final AtomicBoolean updateMatrix = new AtomicBoolean();
    private final AtomicBoolean canDraw = new AtomicBoolean();
    private Bitmap targetBitmap;


    public DrawGimbalNarrow(Context context) {
        this.context = context;
    }

    public void drawNarrowBitmap(Canvas canvas, Bitmap bitmap, Paint mPaint, Matrix matrix) {
        Bitmap bitmap1 = getTargetBitmap();
        if (bitmap1 == null) {
            return;
        }
        // getAndSet(false) reads and clears in one step, so a second call after one update draws
        // nothing until updateDrawMatrix runs again.
        if (updateMatrix.getAndSet(false)) {
            if (canDraw.get()) {
                canvas.drawBitmap(bitmap, matrix, mPaint);
            }
        }
    }

    public Bitmap getNarrow2Bitmap() {
        if (narrow2Bitmap == null) {
            narrow2Bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.gimbal_move_2);
        }
        return narrow2Bitmap;
    }

    public Bitmap getNarrow3Bitmap() {
        if (narrow3Bitmap == null) {
            narrow3Bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.gimbal_move_3);
        }
        return narrow3Bitmap;
    }

    public Bitmap getNarrowBitmap() {
        if (narrowBitmap == null) {
            narrowBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.gimbal_move_1);
        }
        return narrowBitmap;
    }

    /**
     * Shares the lock with updateDrawMatrix so the matrix is not read mid-rebuild; it returns the
     * live object, which later updates change in place.
     */
    public synchronized Matrix getNarrowMatrix() {
        return narrowMatrix;
    }



    public Bitmap getTargetBitmap() {
        return targetBitmap;
    }

    /**
     * Recycled bitmaps are nulled so the lazy getters decode a fresh copy on next use.
     */
    public void releaseBitmap() {
        if (narrowBitmap != null && !narrowBitmap.isRecycled()) {
            narrowBitmap.recycle();
            narrowBitmap = null;
        }
        if (narrow2Bitmap != null && !narrow2Bitmap.isRecycled()) {
            narrow2Bitmap.recycle();
            narrow2Bitmap = null;
        }
        if (narrow3Bitmap != null && !narrow3Bitmap.isRecycled()) {
            narrow3Bitmap.recycle();
            narrow3Bitmap = null;
        }
    }

    public void setCanDraw(boolean canDraw) {
        this.canDraw.getAndSet(canDraw);
    }

    public void setTargetBitmap(Bitmap targetBitmap) {
        this.targetBitmap = targetBitmap;
    }

    public synchronized void updateDrawMatrix(float x, float y, float pivotX, float pivotY, float angle) {
        if (narrowMatrix == null) {
            narrowMatrix = new Matrix();
        } else {
            narrowMatrix.reset();
        }
        // Translate first, then rotate about the pivot: with x=10, y=0, angle 90 and pivot (0,0),
        // the point (0,0) moves to (10,0) and then to (0,10).
        narrowMatrix.setTranslate(x, y);
        narrowMatrix.postRotate(angle, pivotX, pivotY);
        // Raised only after the matrix is complete.
        updateMatrix.getAndSet(true);
    }
}
