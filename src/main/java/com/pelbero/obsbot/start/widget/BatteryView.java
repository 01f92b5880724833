/*
 * A custom view that draws a small battery icon. A rounded fill bar tracks the charge percent, the
 * battery body image sits on top, and a centered charging or protection icon is added when that
 * state is set. Inside an AppCompatActivity the bitmaps come from a BatteryViewModel; otherwise
 * they are decoded from resources. setCurrentPercent stores the state and triggers a redraw, and
 * the view always measures to the size of the body image.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelbero.obsbot.start.viewMode.BatteryViewModel;
import com.pelbero.obsbot.start2.R;

import handler.MainThreadHandler;

public class BatteryView extends View {
    private Paint mPaint;
    private int currentPercent = 0;
    /**
     * Fill colors, picked in onDraw in this order: protection, then charging, then low charge
     * below 20 percent, then normal.
     */
    private final int colorCharging = Color.parseColor("#ff2ded7b");
    private final int colorNormal = Color.parseColor("#ff404040");
    private final int colorLow = Color.parseColor("#fffb0036");
    private final int colorProtect = Color.parseColor("#ffcfcfcf");
    /**
     * The fill starts 2.5dp in from the left and top edges of the view, inside the body image.
     */
    private final float startMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5F, getResources().getDisplayMetrics());
    private final float topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5F, getResources().getDisplayMetrics());
    /**
     * 对应的width
     */
    private final float batteryFillWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14f, getResources().getDisplayMetrics());
    private final float batteryFillHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.5F, getResources().getDisplayMetrics());

    /**
     * Pixels of fill per percent, set in init as the full fill width divided by 100.
     */
    private float perWidthValue;
    private Bitmap batteryBodyBitmap;
    private RectF rectF;
    private Bitmap chargeIcon;
    private boolean isCharging;
    private boolean isChargeProtect;
    private Bitmap protectIcon;
    //圆角
    private final float corner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

    public BatteryView(Context context) {
        this(context, null);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Reuses the given bitmap unless it is null or recycled; in those cases the resource is
     * decoded again.
     */
    private Bitmap createBitmap(Bitmap tempPeak, int resourceId) {
        if (tempPeak == null || tempPeak.isRecycled()) {
            tempPeak = BitmapFactory.decodeResource(getResources(), resourceId);
        }
        return tempPeak;
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        perWidthValue = (batteryFillWidth / 100f);
        rectF = new RectF();
        // In an AppCompatActivity the bitmaps come from an activity-scoped ViewModel, so views in
        // the same activity can share them instead of each decoding its own.
        if (getContext() instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) getContext();
            BatteryViewModel batteryViewModel = new ViewModelProvider(appCompatActivity).get(BatteryViewModel.class);
            batteryBodyBitmap = batteryViewModel.getBatteryBodyBitmap(getContext());
            chargeIcon = batteryViewModel.getChargeIcon(getContext());
            protectIcon = batteryViewModel.getProtectIcon(getContext());
        } else {
            initBitmap();
        }
    }

    private void initBitmap() {
        batteryBodyBitmap = createBitmap(batteryBodyBitmap, R.mipmap.battery_body);
        chargeIcon = createBitmap(chargeIcon, R.mipmap.battery_charging);
        protectIcon = createBitmap(protectIcon, R.mipmap.battery_protect);

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fill length is perWidthValue times the percent, and the percent is expected to be from 0
        // to 100. With 14dp at a density of 2, the full width is 28px, so 50 percent gives 14px,
        // running from x=5 to x=19.
        rectF.set(startMargin, topMargin, startMargin + perWidthValue * currentPercent, batteryFillHeight + topMargin);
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
        canvas.drawRoundRect(rectF, corner, corner, mPaint);
        // The body image is drawn after the fill so it covers the edges of the bar.
        canvas.drawBitmap(batteryBodyBitmap, 0, 0, mPaint);
        if (isChargeProtect) {
            // Subtraction binds tighter than the shift, so x is (view width minus icon width) / 2,
            // which centers the icon; a 40px view and a 10px icon give x=15.
            canvas.drawBitmap(protectIcon, getWidth() - protectIcon.getWidth() >> 1, 0, mPaint);
        } else {
            if (isCharging) {//如果充电
                canvas.drawBitmap(chargeIcon, getWidth() - chargeIcon.getWidth() >> 1, 0, mPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(batteryBodyBitmap.getWidth(), batteryBodyBitmap.getHeight());
    }

    /**
     * Can be called from any thread: on the main thread it invalidates at once, and elsewhere
     * postInvalidate schedules the redraw.
     */
    public void setCurrentPercent(int currentPercent, boolean isCharging, boolean isChargeProtect) {
        this.currentPercent = currentPercent;
        this.isCharging = isCharging;
        this.isChargeProtect = isChargeProtect;
        if (MainThreadHandler.getInstance().isMainThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }
}
