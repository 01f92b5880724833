/*
 * Draws a soft shadow around a rounded rectangle as the view's background. At the first layout it
 * renders the shadow into a bitmap the size of the view and sets that bitmap as the background;
 * the bitmap is not rebuilt after that.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

public class ShadowView extends View {
    private Paint shadowPaint;
    private BitmapDrawable drawable;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The rectangle is inset 4dp on every side so its shadow has room inside the bitmap; at
     * density 3 a 300px-wide view gets a rectangle from 12px to 288px.
     */
    private Bitmap createShadowBitmap() {
        Bitmap shadowBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas shadowCanvas = new Canvas(shadowBitmap);
        float shadowSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        float shadowRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        RectF shadowContentRect = new RectF(
                shadowSize,
                shadowSize,
                getWidth() - shadowSize,
                getHeight() - shadowSize);
        // The fill is transparent, so only the shadow layer (blur radius 2dp, no offset) shows in
        // the bitmap.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowSize / 2f, 0, 0, Color.parseColor("#32000000"));
        shadowCanvas.drawRoundRect(shadowContentRect, shadowRadius, shadowRadius, shadowPaint);
        return shadowBitmap;
    }

    private void init() {
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setStyle(Paint.Style.FILL);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bitmap is built only once, using the size from this first layout; later size changes
        // keep the old background.
        if (drawable == null) {
            drawable = new BitmapDrawable(getResources(), createShadowBitmap());
            setBackground(drawable);
        }
    }
}
