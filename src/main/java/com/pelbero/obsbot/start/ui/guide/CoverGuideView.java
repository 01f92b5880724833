/*
 * Draws the same guide overlay as the vertical variant: translucent black layer, cover bitmap at
 * the target, direction bitmap and wrapped text, with nothing drawn until setTargetView runs.
 * Placement depends on VerticalManager.INSTANCE.deviceDirection() and DeviceInfo.isNarrowAspect.
 * When deviceDirection() is true, the arrow bitmap is rotated 90 degrees, the wrap width comes
 * from size_310 or size_245, and onDraw moves the arrow and text by fixed dp offsets. Otherwise
 * the arrow and text are centred on the target and the wrap width is size_397. Every cover bitmap
 * is created by this view, so setTargetView recycles the previous one before loading the next.
 */
package com.pelbero.obsbot.start.ui.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.R;

import app.util2.DensityUtils;
import app.util2.DeviceInfo;
import app.util2.TypefaceUtils;

public class CoverGuideView extends View implements View.OnClickListener {

    private Paint mPaint;
    private static final String TAG = "CoverGuideView";
    private PorterDuffXfermode mMode;
    private Bitmap guideDirectBitmap;
    /**
     * Target bounds in window coordinates; null until setTargetView, which gates all drawing.
     */
    private RectF targetViewRect;
    private IStepContract iStepContract;
    private Bitmap coverBitmap;
    private ContentWrapper contentWrapper;
    private TextPaint mTextPaint;
    private Rect textRect;
    /**
     * The constructor replaces 800 with one of the size_310, size_245 or size_397 dimensions.
     */
    private int defaultTextWidth = 800;

    public CoverGuideView(Context context) {
        this(context, null);
    }

    public CoverGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);

        if (guideDirectBitmap == null) {
            // deviceDirection() is read here only once, but onDraw reads it again on every frame;
            // if its value changes, the offsets follow the new value while the arrow keeps its
            // constructed rotation.
            if (!VerticalManager.INSTANCE.deviceDirection()){
                guideDirectBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_direct);
            }else {
                Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.mipmap.guide_direct);
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // A 90-degree rotation swaps the bitmap's width and height, so a 40 by 60 source
                // becomes 60 by 40; filtering smooths the result.
                guideDirectBitmap = Bitmap.createBitmap(decodeResource, 0, 0, decodeResource.getWidth(), decodeResource.getHeight(), matrix, true);
                // The rotation produces a separate bitmap, so the decoded source is no longer
                // needed.
                decodeResource.recycle();
            }
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(TypefaceUtils.getFont(context));

        if (VerticalManager.INSTANCE.deviceDirection()){
            if (DeviceInfo.isNarrowAspect(context)){
                defaultTextWidth = DensityUtils.getDimenPx(context ,com.pelbero.obsbot.res.R.dimen.size_310);
            }else {
                defaultTextWidth = DensityUtils.getDimenPx(context ,com.pelbero.obsbot.res.R.dimen.size_245);
            }
        }else {
            defaultTextWidth = context.getResources().getDimensionPixelOffset(com.pelbero.obsbot.res.R.dimen.size_397);
        }
    }

    /**
     * Unlike the vertical variant, every path returns a bitmap this view created: a bitmap
     * drawable is copied into a new immutable ARGB_8888 bitmap. That lets setTargetView recycle
     * it. Any other drawable type throws IllegalArgumentException.
     */
    private Bitmap getBitmapFromDrawable(@DrawableRes final int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), drawableId);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
        } else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must equal the bitmap size so the vector fills it.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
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
            // Alpha B3 is about 70% opaque black over the entire view.
            canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);

            if (coverBitmap != null && !coverBitmap.isRecycled()) {
                // Resets the paint alpha to opaque so the cover bitmap is not faded by the
                // background alpha.
                mPaint.setColor(Color.WHITE);
                canvas.drawBitmap(coverBitmap, targetViewRect.left, targetViewRect.top, mPaint);
            }

            // Default placement centres the arrow above the target, with its bottom on the
            // target's top edge.
            float toX = (targetViewRect.left + targetViewRect.right) / 2f - guideDirectBitmap.getWidth() / 2f;
            float toY = targetViewRect.top - guideDirectBitmap.getHeight() ;
            if (VerticalManager.INSTANCE.deviceDirection()) {
                if (DeviceInfo.isNarrowAspect(getContext())) {
                    // left + right equals twice the target's centre, so a target spanning x 100 to
                    // 300 places the arrow at 400 minus 35 dp.
                    toX = targetViewRect.left + targetViewRect.right - DensityUtils.dpToPx(getContext(), 35);
                    // Lowers the arrow by 25 dp from its resting position on the target's top
                    // edge.
                    toY += DensityUtils.dpToPx(getContext(), 25);
                } else {
                    toX = targetViewRect.left + targetViewRect.right - DensityUtils.dpToPx(getContext(), 25);
                    toY += DensityUtils.dpToPx(getContext(), 25);
                }
            }

            // With no cover bitmap the paint still holds the background's 70% alpha, so the arrow
            // is drawn translucent.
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
                // Wraps the text at defaultTextWidth.
                Layout textLayout = StaticLayout.Builder.obtain(text, 0, text.length(), mTextPaint, defaultTextWidth).build();

                int layoutHeight = textLayout.getHeight();

                // Takes the narrower of the wrap width and the single-line width: a wrap of 800
                // and one line of 500 gives 500.
                int w = Math.min(textLayout.getWidth(), textRect.width());
                int centerX = (int) ((targetViewRect.left + targetViewRect.right) / 2);
                // Centres text of width w on the target; with centerX 200 and w 500, tx = -50 is
                // negative and falls back to 100.
                int tx = centerX - (w >> 1);
                if (tx < 0) {
                    tx = centerX / 2;
                }
                // Puts the text's bottom 8.5 dp above the arrow's top.
                float ty = toY - DensityUtils.dpToPx(getContext(), 8.5f) - layoutHeight;
                if (VerticalManager.INSTANCE.deviceDirection()) {
                    if (DeviceInfo.isNarrowAspect(getContext())) {
                        // Replaces the centred x: with a target spanning 100 to 300 on a narrow
                        // aspect, toX is 400 - 35 dp, so tx = 800 - 93 dp.
                        tx = (int) toX + (centerX * 2) - DensityUtils.dpToPx(getContext(), 58);
                        // Lowers the text by 22 dp, close to the 25 dp shift applied to the arrow.
                        ty += DensityUtils.dpToPx(getContext(), 22);
                    } else {
                        tx = (int) toX + (centerX * 2) - DensityUtils.dpToPx(getContext(), 8);
                        ty += DensityUtils.dpToPx(getContext(),22);
                    }
                }

                // save and restore keep the translate from affecting later drawing.
                canvas.save();
                canvas.translate(tx, ty);
                textLayout.draw(canvas);
                canvas.restore();
            }
        }
    }





    public void setIStepContract(IStepContract iStepContract) {
        this.iStepContract = iStepContract;
    }

    /**
     * 设置用于镂空的 view
     *
     * @param targetView 目标 view
     */
    public void setTargetView(View targetView, ContentWrapper contentWrapper, int drawableId) {
        // Throws before any field changes.
        if (targetView == null) throw new NullPointerException("target view cant be null");
        // A null wrapper is allowed; the text is then skipped.
        this.contentWrapper = contentWrapper;
        //准备内容
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            // Every cover bitmap comes from getBitmapFromDrawable and is owned by this view, so
            // the previous one is recycled here; onDraw skips recycled bitmaps.
            coverBitmap.recycle();
        }
        coverBitmap = getBitmapFromDrawable(drawableId);

        //计算出targetView的大小和位置，以用来确定覆盖的 icon 范围
        int targetViewWidth = targetView.getWidth();
        // Both sizes are 0 before the target is laid out, which gives an empty rectangle.
        int targetViewHeight = targetView.getHeight();
        int[] location = new int[2];
        // Window coordinates match this view's drawing coordinates only when the overlay starts at
        // the window origin.
        targetView.getLocationInWindow(location);
        if (targetViewRect == null) {
            targetViewRect = new RectF();
        }
        // For example, a target at (100, 500) that is 200 by 80 gives the rectangle 100, 500, 300,
        // 580.
        targetViewRect.set(location[0], location[1], location[0] + targetViewWidth, location[1] + targetViewHeight);
        invalidate();
    }

    /**
     * 内容封装
     */
    public static class ContentWrapper {

        /**
         * Must be non-null whenever this wrapper reaches setTargetView.
         */
        private String content;
        /**
         * Packed ARGB colour; the default 0 is transparent.
         */
        private int textColor;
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
