/*
 * Draws a full-screen guide overlay: a translucent black layer over the whole view, a cover bitmap
 * at a target view's window position, a direction bitmap centred above that target, and optional
 * wrapped text above the direction bitmap. onDraw draws nothing until setTargetView has run.
 * setTargetView loads the cover bitmap, records the target rectangle, sets offX to the target's
 * left edge and requests a redraw. A click forwards to the step contract's goNextStep when one is
 * set. The coverBitmapOwned flag decides whether a later setTargetView may recycle the current
 * cover bitmap.
 */
package com.pelbero.obsbot.start.ui.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.pelbero.obsbot.start.contract.IStepContract;
import com.pelbero.obsbot.start2.R;

import app.util2.DensityUtils;
import app.util2.TypefaceUtils;

public class CoverGuideVerticalView extends View implements View.OnClickListener {

    private Paint mPaint;
    private static final String TAG = "CoverGuideView";
    private PorterDuffXfermode mMode;
    /**
     * Decoded once in the constructor and never replaced; its width and height place it relative
     * to the target.
     */
    private Bitmap guideDirectBitmap;
    /**
     * Target bounds in window coordinates; stays null until setTargetView, and while null onDraw
     * draws nothing.
     */
    private RectF targetViewRect;
    private IStepContract iStepContract;
    private Bitmap coverBitmap;
    /**
     * True only when getBitmapFromDrawable rasterised a vector into a new bitmap; a bitmap
     * returned by a BitmapDrawable belongs to that drawable, so it is never recycled here.
     */
    private boolean coverBitmapOwned;
    private ContentWrapper contentWrapper;
    private TextPaint mTextPaint;
    private Rect textRect;
    /**
     * Wrap width in pixels for the text layout; the constructor replaces 800 with the size_310
     * dimension.
     */
    private int defaultTextWidth = 800;
    /**
     * Left edge, in pixels, of the drawn text; every setTargetView call resets it to the target's
     * window x.
     */
    private int offX;

    public CoverGuideVerticalView(Context context) {
        this(context, null);
    }

    public CoverGuideVerticalView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverGuideVerticalView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);

        if (guideDirectBitmap == null) {
            guideDirectBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_direct);
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(TypefaceUtils.getFont(context));
        // getDimensionPixelOffset truncates the dimension to a whole pixel count.
        defaultTextWidth = context.getResources().getDimensionPixelOffset(com.pelbero.obsbot.res.R.dimen.size_310);
    }

    /**
     * Also sets coverBitmapOwned. Any drawable that is neither a bitmap nor a vector throws
     * IllegalArgumentException, which propagates out of setTargetView.
     */
    private Bitmap getBitmapFromDrawable(@DrawableRes final int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
        if (drawable instanceof BitmapDrawable) {
            coverBitmapOwned = false;
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must equal the bitmap size so the vector fills it at its intrinsic size.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            coverBitmapOwned = true;
            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    @Override
    public void onClick(View v) {
        if (iStepContract != null) {
            iStepContract.goNextStep();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (targetViewRect != null) {
            //绘制背景底色
            mPaint.setColor(Color.parseColor("#B3000000"));
            // Alpha B3 is 179 of 255, about 70% opaque black over the entire view.
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);

            // setTargetView may have recycled this bitmap, and drawing a recycled bitmap throws.
            if (coverBitmap != null && !coverBitmap.isRecycled()) {
                // Resets the paint alpha to opaque; otherwise the 70% alpha left from the
                // background would also fade the bitmap.
                mPaint.setColor(Color.WHITE);
                // Drawn unscaled, with its top-left corner at the target's top-left corner.
                canvas.drawBitmap(coverBitmap, targetViewRect.left, targetViewRect.top, mPaint);
            }

            // Centres the arrow on the target: a target spanning x 100 to 300 with a 40 px arrow
            // gives 200 - 20 = 180.
            float toX = (targetViewRect.left + targetViewRect.right) / 2f - guideDirectBitmap.getWidth() / 2f;
            // The arrow's bottom edge rests on the target's top edge.
            float toY = targetViewRect.top - guideDirectBitmap.getHeight();
            // With no cover bitmap the paint still carries the background's 70% alpha, so the
            // arrow is drawn translucent.
            canvas.drawBitmap(guideDirectBitmap, toX, toY, mPaint);

            if (contentWrapper != null) {
                // Content must be non-null, because its length is read below.
                String text = contentWrapper.getContent();
                mTextPaint.setTextSize(contentWrapper.getTextSize());
                mTextPaint.setColor(contentWrapper.getTextColor());
                if (textRect == null) {
                    textRect = new Rect();
                }
                mTextPaint.getTextBounds(text, 0, text.length(), textRect);
                // Wraps the text at defaultTextWidth; the lines stack downward from the layout's
                // top.
                Layout textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), mTextPaint, defaultTextWidth).build();

                int layoutHeight = textLayout.getHeight();

                int w = Math.min(textLayout.getWidth(), textRect.width());
                int centerX =  (int) ((targetViewRect.left + targetViewRect.right) / 2);
                // Puts the text's bottom 8.5 dp above the arrow's top: toY 440, 8.5 dp as 25 px
                // and a layout 90 px high give ty = 325.
                float ty = toY - DensityUtils.dpToPx(getContext(), 8.5f) - layoutHeight;
                int tx = centerX - (w >> 1);
                if (tx < 0) {
                    tx = centerX / 2;
                }
                // 文字水平位置始终取 offX
                canvas.save();
                // save and restore keep this translate from shifting anything drawn after the
                // text.
                canvas.translate(offX, ty);
                textLayout.draw(canvas);
                canvas.restore();
            }
        }
    }


    public void setIStepContract(IStepContract iStepContract) {
        this.iStepContract = iStepContract;
    }

    /**
     * 设置文字绘制的水平起始位置
     *
     * @param pX 水平偏移
     */
    public void setOffX(int pX) {
        // setTargetView overwrites this with the target's x, so a different offset only takes
        // effect if it is set after setTargetView.
        this.offX = pX;

    }

    /**
     * 设置用于镂空的 view
     *
     * @param targetView 目标 view
     */
    public void setTargetView(View targetView, ContentWrapper contentWrapper, int drawableId) {
        // Throws before any field changes, so a failed call leaves the previous state intact.
        if (targetView == null) throw new NullPointerException("target view cant be null");
        // A null wrapper is allowed; the overlay, cover and arrow are still drawn without text.
        this.contentWrapper = contentWrapper;
        //准备内容
        if (coverBitmap != null && coverBitmapOwned && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
        }
        // A previous cover bitmap rendered by this view is recycled before a new one is loaded,
        // and onDraw skips any recycled bitmap.
        coverBitmap = getBitmapFromDrawable(drawableId);

        //计算出targetView的大小和位置，以用来确定覆盖的 icon 范围
        int targetViewWidth = targetView.getWidth();
        // Both sizes are 0 if the target has not been laid out yet, which gives an empty rectangle
        // at its location.
        int targetViewHeight = targetView.getHeight();
        int[] location = new int[2];
        // These are window coordinates, while onDraw uses this view's own coordinates; they line
        // up only when the overlay's origin is the window origin.
        targetView.getLocationInWindow(location);

        setOffX(location[0]);

        if (targetViewRect == null) {
            targetViewRect = new RectF();
        }
        // For example, a target at (100, 500) that is 200 by 80 gives the rectangle 100, 500, 300,
        // 580.
        targetViewRect.set(location[0], location[1], location[0] + targetViewWidth, location[1] + targetViewHeight);
        // Schedules onDraw with the new target, cover and text.
        invalidate();
    }

    /**
     * 内容封装
     */
    public static class ContentWrapper {

        /**
         * Text drawn above the arrow; it must be non-null whenever the wrapper is passed to
         * setTargetView.
         */
        private String content;
        /**
         * Packed ARGB colour; the default 0 draws fully transparent text.
         */
        private int textColor;
        /**
         * Size in pixels, as passed to TextPaint.setTextSize.
         */
        private float textSize;

        public String getContent() {
            return content;
        }

        public int getTextColor() {
            return textColor;
        }

        public float getTextSize() {
            return textSize;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTextSize(float textSize) {
            this.textSize = textSize;
        }
    }
}
