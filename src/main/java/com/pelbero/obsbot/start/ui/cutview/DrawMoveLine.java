/*
 * Draws drag feedback between two points: a dotted line whose color blends along its length, and a
 * bitmap centered on the end point. The path, dash effect and drag bitmap are created on first use
 * and reused. The caller's Paint gets a shader and path effect only for the line draw, and both
 * are cleared afterward.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Shader;

import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.res.R;

public class DrawMoveLine {
    private PathDashPathEffect mPathDashPathEffect;
    private Path path;
    private Context context;
    private Bitmap dragBitmap;

    public DrawMoveLine(Context context) {
        this.context = context;
        // Gradient colors, laid from the line's start to its stop in this order.
        colors = new int[]{
                ContextCompat.getColor(context, R.color.white20),
                ContextCompat.getColor(context, R.color.white40),
                ContextCompat.getColor(context, R.color.white60),
                ContextCompat.getColor(context, R.color.white80),
                ContextCompat.getColor(context, com.pelbero.obsbot.start.R.color.white)};
    }

    private final int[] colors;

    private void getDragBitmap() {
        if (dragBitmap == null) {
            dragBitmap = BitmapFactory.decodeResource(context.getResources(),
                    com.pelbero.obsbot.start2.R.mipmap.preset_drag_icon);
        }
    }

    public void drawDragBitmap(Canvas canvas, Paint mPaint, float stopX, float stopY) {
        getDragBitmap();
        // Offsets by half the bitmap size to center it: a 40x40 bitmap at (100,200) draws from
        // (80,180).
        canvas.drawBitmap(dragBitmap, stopX - (dragBitmap.getWidth() >> 1), stopY - (dragBitmap.getHeight() >> 1), mPaint);
    }

    public void drawPath(Canvas canvas, Paint mPaint, float startX, float startY, float stopX, float stopY) {
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        if (mPathDashPathEffect == null) {
            Path dashPath = new Path();
            dashPath.addCircle(0, 0,
                    5, Path.Direction.CW);//圆点
            // Stamps the dot every 20 px along the path, starting at phase 0; ROTATE turns each
            // stamp with the path direction.
            mPathDashPathEffect = new PathDashPathEffect(dashPath,
                    20, 0,
                    PathDashPathEffect.Style.ROTATE);
        }
        // Rebuilt on each call because it depends on the endpoints. With null positions the five
        // colors are spaced evenly, and CLAMP extends the end colors beyond the segment.
        Shader mShader = new LinearGradient(startX, startY,
                stopX, stopY,
                colors, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mShader);
        mPaint.setPathEffect(mPathDashPathEffect);
        canvas.drawPath(path, mPaint);
        // Reset so later draws with this Paint are neither dotted nor gradient-colored.
        mPaint.setPathEffect(null);
        mPaint.setShader(null);
    }
}
