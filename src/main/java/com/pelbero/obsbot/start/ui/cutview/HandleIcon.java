/*
 * Draws an add or delete bitmap at a stored handle point and hit-tests touches against it. The two
 * bitmaps are decoded from resources on first request and then reused. Drawing puts the bitmap's
 * top-left corner at the stored point and records a wider area in handleRectF for
 * queryAddOrDelHandleArea. The click tests use a rectangle of the add bitmap's size starting at
 * that point.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.pelbero.obsbot.start2.R;

public class HandleIcon {
    private final RectF handleRectF = new RectF();
    private Context context;

    public HandleIcon(Context context) {
        this.context = context;
    }

    /* 图标的绘制位置
     */
    private float handleIconCenterX;
    private float handleIconCenterY;

    /**
     * handleRectF spans one bitmap size on each side of the point, so a 48x48 bitmap at (100,100)
     * gives 52..148 while the bitmap itself covers 100..148.
     */
    public void drawHandleIcon(Canvas canvas, Paint paint, Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        handleRectF.set(
                handleIconCenterX - bitmapWidth,
                handleIconCenterY - bitmapHeight,
                handleIconCenterX + bitmapWidth,
                handleIconCenterY + bitmapHeight);
        canvas.drawBitmap(bitmap, handleIconCenterX, handleIconCenterY, paint);
    }

    /**
     * 添加操作
     */
    private Bitmap addBitmap;

    /**
     * Decoded once and cached; later calls return the same Bitmap.
     */
    public Bitmap getAddBitmap() {
        if (null == addBitmap) {
            addBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.btn_lock_preset_position_normal);
        }
        return addBitmap;
    }


    /**
     * 删除操作
     */
    private Bitmap deleteBitmap;

    public Bitmap getDeleteBitmap() {
        if (null == deleteBitmap) {
            deleteBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.btn_delete_normal);
        }
        return deleteBitmap;
    }

    public float getHandleIconCenterX() {
        return handleIconCenterX;
    }

    public void setHandleIconCenterX(float handleIconCenterX) {
        this.handleIconCenterX = handleIconCenterX;
    }

    public float getHandleIconCenterY() {
        return handleIconCenterY;
    }

    public void setHandleIconCenterY(float handleIconCenterY) {
        this.handleIconCenterY = handleIconCenterY;
    }

    /**
     * The first argument is compared with the horizontal range and the second with the vertical
     * one.
     */
    public Boolean isClickInAddBitmap(float lastY, float lastX) {
        Bitmap addBitmap = getAddBitmap();
        RectF rectF =
                new RectF(
                        handleIconCenterX,
                        handleIconCenterY,
                        handleIconCenterX + addBitmap.getWidth(),
                        handleIconCenterY + addBitmap.getHeight()
                );
        return rectF.contains(lastY, lastX);
    }

    /**
     * Sized from getAddBitmap, like isClickInAddBitmap, with the same argument order.
     */
    public Boolean isClickInDeleteBitmap(float moveY, float moveX) {
        Bitmap addBitmap = getAddBitmap();
        RectF rectF =
                new RectF(
                        handleIconCenterX,
                        handleIconCenterY,
                        handleIconCenterX + addBitmap.getWidth(),
                        handleIconCenterY + addBitmap.getHeight()
                );
        return rectF.contains(moveY, moveX);
    }

    /**
     * Returns the shared rectangle itself, rewritten by each drawHandleIcon call.
     */
    public RectF queryAddOrDelHandleArea() {
        return handleRectF;
    }
}
