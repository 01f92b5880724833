/*
 * Draws a rounded rectangle twice: first with a paint that carries a shadow layer, then with a
 * plain paint of the same background colour, so only the shadow's edges show. The Builder collects
 * colours, radii and offsets and hands them once to the private constructor, where they become
 * final. onBoundsChange must run before draw, because it sizes the shared rect that both draw
 * calls use.
 */
package com.pelbero.obsbot.start.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Rounded background with a drop shadow; the shadow takes shadowRadius plus the offset from the
 * bounds, the background fills the rest.
 */
public class ShadowDrawable extends Drawable {
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int shapeRadius;
    private final int shadowRadius;
    private final int offsetX;
    private final int offsetY;
    /**
     * Inset copy of the bounds, recomputed on each bounds change and reused by both paints in
     * draw.
     */
    private final RectF rect = new RectF();

    private ShadowDrawable(Builder builder) {
        this.shapeRadius = builder.shapeRadius;
        this.shadowRadius = builder.shadowRadius;
        this.offsetX = builder.offsetX;
        this.offsetY = builder.offsetY;
        shadowPaint.setColor(builder.bgColor);
        // A shadow-layer radius of 0 clears the layer on Paint, so the blur stays at least 1 even
        // when shadowRadius is 0.
        shadowPaint.setShadowLayer(Math.max(shadowRadius, 1), offsetX, offsetY, builder.shadowColor);
        bgPaint.setColor(builder.bgColor);
    }

    @Override
    protected void onBoundsChange(@NonNull Rect bounds) {
        super.onBoundsChange(bounds);
        // Each side is inset by shadowRadius, plus the offset on the side the shadow is pushed
        // toward. For example, bounds 0,0,100,100 with shadowRadius 10, offsetX 4 and offsetY -6
        // give rect 10,16,86,90.
        rect.set(bounds.left + shadowRadius - Math.min(offsetX, 0), bounds.top + shadowRadius - Math.min(offsetY, 0),
                bounds.right - shadowRadius - Math.max(offsetX, 0), bounds.bottom - shadowRadius - Math.max(offsetY, 0));
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, shadowPaint);
        // Painting the same colour over the shadow pass hides the shadow under the shape and
        // leaves only the part outside it visible.
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, bgPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        shadowPaint.setAlpha(alpha);
        bgPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // Only bgPaint takes the filter; the shadow pass keeps its own colours.
        bgPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private int shadowColor;
        private int bgColor;
        private int offsetX;
        private int offsetY;
        private int shapeRadius;
        private int shadowRadius;

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setShapeRadius(int shapeRadius) {
            this.shapeRadius = shapeRadius;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        /**
         * Builder fields left unset stay 0, which the constructor passes on as is.
         */
        public ShadowDrawable builder() {
            return new ShadowDrawable(this);
        }
    }
}
