/*
 * Draws a battery gauge: a coloured fill rising from the bottom, covered by a battery outline
 * bitmap and, when charging or protected, an icon centred vertically at the left edge. The three
 * bitmaps are decoded at construction and again on attach if missing, and recycled on detach, so
 * they exist while the view is attached. setBatteryStatus stores the state and requests a redraw
 * from any thread, and onDraw chooses the fill colour and height from that state. The view always
 * measures itself to the outline bitmap's size.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelbero.obsbot.start2.R;

import handler.MainThreadHandler;

/**
 * 电池状态控件
 */
public class InnerBatteryView extends View {
    private int currentPercent = 0;
    private Paint mPaint;
    private boolean isCharging;
    private Bitmap batteryBodyBitmap;
    private Bitmap protectIcon;
    private Bitmap chargeIcon;
    private boolean isChargeProtect;

    /**
     * Horizontal inset of the fill on each side.
     */
    private final float startMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    private final float topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    private final float bottomMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    /**
     * Fill height at 100 percent.
     */
    private final float batteryFillHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.5f, getResources().getDisplayMetrics());
    private final float corner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    private final int colorCharging = Color.parseColor("#ff2ded7b");
    private final int colorNormal = Color.parseColor("#ffffffff");
    private final int colorLow = Color.parseColor("#fffb0036");
    private final int colorProtect = Color.parseColor("#ffcfcfcf");
    private PorterDuffXfermode porterDuffXfermode;
    private RectF cutRectF;
    private float perWidthValue;

    public InnerBatteryView(Context context) {
        this(context, null);
    }

    public InnerBatteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public InnerBatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Each create method decodes its bitmap only when it is null or recycled, so repeated attaches
     * reuse the existing bitmap.
     */
    private void createBatteryBodyBitmap() {
        if (null == batteryBodyBitmap || batteryBodyBitmap.isRecycled()) {
            batteryBodyBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.battery_empty_innner);
        }
    }

    private void createChargeBitmap() {
        if (null == chargeIcon || chargeIcon.isRecycled()) {
            chargeIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.battery_charge_inner);
        }
    }

    private void createProtectBitmap() {
        if (null == protectIcon || protectIcon.isRecycled()) {
            protectIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.battery_protect_inner);
        }
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        createBatteryBodyBitmap();
        createChargeBitmap();
        createProtectBitmap();
        // Pixels of fill per percent, e.g. at density 2 the 21 px full height gives 0.21 px per
        // percent.
        perWidthValue = batteryFillHeight / 100.0f;
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        cutRectF = new RectF();

    }

    /**
     * Nulls each recycled bitmap so the create methods decode it again on the next attach.
     */
    private void releaseBitmap() {
        if (null != batteryBodyBitmap && !batteryBodyBitmap.isRecycled()) {
            batteryBodyBitmap.recycle();
            batteryBodyBitmap = null;
        }
        if (null != chargeIcon && !chargeIcon.isRecycled()) {
            chargeIcon.recycle();
            chargeIcon = null;
        }
        if (null != protectIcon && !protectIcon.isRecycled()) {
            protectIcon.recycle();
            protectIcon = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        createBatteryBodyBitmap();
        createChargeBitmap();
        createProtectBitmap();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseBitmap();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Colour precedence: protection first, then charging, then red below 20 percent, otherwise
        // white.
        if (isChargeProtect) {
            mPaint.setColor(colorProtect);
        } else {
            if (isCharging) {
                mPaint.setColor(colorCharging);
            } else {
                if (currentPercent < 20) {
                    mPaint.setColor(colorLow);
                } else {
                    mPaint.setColor(colorNormal);
                }
            }
        }
        // The fill grows upward from bottomMargin, e.g. at 50 percent with 0.21 px per percent it
        // is 10.5 px tall.
        cutRectF.set(startMargin, getHeight() - bottomMargin - currentPercent * perWidthValue
                , getWidth() - startMargin, getHeight() - bottomMargin);
        canvas.drawRoundRect(cutRectF, corner, corner, mPaint);
        // The outline is drawn after the fill so it frames the fill.
        canvas.drawBitmap(batteryBodyBitmap, 0, 0, mPaint);
        if (isChargeProtect) {
            canvas.drawBitmap(protectIcon, 0, (getHeight() - protectIcon.getHeight()) >> 1, mPaint);
        } else {
            if (isCharging) {
                canvas.drawBitmap(chargeIcon, 0, (getHeight() - chargeIcon.getHeight()) >> 1, mPaint);
            }
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and uses the outline bitmap's size.
        setMeasuredDimension(batteryBodyBitmap.getWidth(), batteryBodyBitmap.getHeight());
    }

    public void setBatteryStatus(int percent, boolean charging, boolean chargeProtect) {
        isChargeProtect = chargeProtect;
        currentPercent = percent;
        isCharging = charging;
        // invalidate is used on the main thread and postInvalidate elsewhere, so the status can be
        // set from any thread.
        if (MainThreadHandler.getInstance().isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
