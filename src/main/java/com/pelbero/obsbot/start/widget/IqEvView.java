/*
 * Draws a rotary exposure-compensation dial as the right half of a circle whose centre sits on the
 * view's left edge, with 19 entries spaced 6 degrees apart. initData fills the entry list and
 * maxAngle (19 × 6 = 114). onTouchEvent turns vertical drags around the centre into a rotation,
 * currentAngle, kept within 0..108. onDraw rotates the ticks and labels by currentAngle and picks
 * the entry at index currentAngle / 6, which lines up with the selection marker on the horizontal
 * axis. On release the angle snaps to a tick and that entry's send value goes to the camera. A
 * shared Runnable hides the view 3 s after it becomes visible or after the last touch, unless a
 * new touch cancels it.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.start.contract.IqViewCallBack;
import com.pelbero.obsbot.start.entity.IqCategoryBean;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import handler.MainThreadHandler;

import app.util2.TypefaceUtils;
import app.util2.DensityUtils;

public class IqEvView extends View {
    /**
     * Alpha (int)(255 × 0.2) = 51, so minor ticks are faint white, while long ticks use full alpha
     * 255.
     */
    private final int shortScaleColor = Color.argb((int) (255 * 0.2), 0xFF, 0xFF, 0xFF);
    private final int longScaleColor = Color.argb((int) (255 * 1), 0xFF, 0xFF, 0xFF);
    private final int bigCircularSolidColor = Color.argb((int) (255 * 0.2), 0x00, 0x00, 0x00);
    private final int smallCircularSolidColor = Color.argb(115, 0x00, 0x00, 0x00);

    /**
     * Outer radius of the dial; onMeasure also uses it as the view width and twice it as the
     * height.
     */
    private final int bigRadius = (int) getContext().getResources().getDimension(R.dimen.bigRadius);
    private final int innerRadius = (int) getContext().getResources().getDimension(R.dimen.innerRadius);
    private final int shortLength = DensityUtils.dpToPx(getContext(), 7);
    private final int longLength = DensityUtils.dpToPx(getContext(), 9);
    private final int shortWidth = DensityUtils.dpToPx(getContext(), 1);
    private final int longWidth = DensityUtils.dpToPx(getContext(), 1.5f);
    /**
     * Degrees between neighbouring entries; the dial's touch, draw and index maths all divide or
     * step by this 6, and several places also write 6 directly.
     */
    private final int splitAngle = 6;
    private final int selectTextColor = Color.argb((int) (255 * 1), 0xFF, 0xFF, 0xFF);
    private final int normalTextColor = Color.argb((int) (255 * 0.8), 0xFF, 0xFF, 0xFF);
    private final int textMargin = DensityUtils.dpToPx(getContext(), 13);
    private Paint mPaint;
    private Bitmap selectBitmap;
    private TextPaint textPaint;
    /**
     * Dial rotation in degrees, 0 for the first entry and up to maxAngle - splitAngle for the
     * last; currentAngle / 6 is the selected list index.
     */
    private int currentAngle;
    /**
     * Angle of the finger at ACTION_DOWN, used as the reference for each move.
     */
    private double downTouchAngle;
    private float downTouchY;
    /**
     * Value of currentAngle when the drag began, so each move adds the change in finger angle to
     * this and not to the running value.
     */
    private int lastAngle;
    private List<IqCategoryBean> iqCategoryBeans;
    /**
     * splitAngle times the number of entries (114 for 19 entries), one step past the last entry's
     * angle of 108.
     */
    private int maxAngle;
    private IqViewCallBack iqViewCallBack;
    private Bitmap cacheBitmap;

    public IqEvView(Context context) {
        this(context, null);
    }


    public IqEvView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IqEvView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initData();
    }

    /**
     * Posted through the shared main-thread handler by sendDelayHideTask and removed on touch
     * down; the view becomes INVISIBLE, not GONE, which onVisibilityChanged reports to the
     * callback.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
        textPaint.setColor(normalTextColor);
    }

    /**
     * Appends the entry and returns the angle for the next one; calling it 19 times from 0 yields
     * 114.
     */
    private int addIqCategoryBean(IqCategoryBean iqCategoryBean, int maxAngle) {
        iqCategoryBeans.add(iqCategoryBean);
        maxAngle += splitAngle;
        return maxAngle;
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * Reuses the list if it exists so repeated calls do not keep adding entries. Labels run from
     * -3.0 to 3.0 in thirds. Send values go 25 down to 17 for the negative side, then 1 up to 10
     * for 0.0 to 3.0. Each entry is created with the running angle 0, 6, …, 108, so the label and
     * the tick share one angle.
     */
    private void initData() {
        if (null == iqCategoryBeans) {
            iqCategoryBeans = new ArrayList<>();
        } else {
            iqCategoryBeans.clear();
        }

        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(25, 0, "-3.0"), 0);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(24, maxAngle, "-2.7"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(23, maxAngle, "-2.3"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(22, maxAngle, "-2.0"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(21, maxAngle, "-1.7"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(20, maxAngle, "-1.3"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(19, maxAngle, "-1.0"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(18, maxAngle, "-0.7"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(17, maxAngle, "-0.3"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(1, maxAngle, "0.0"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(2, maxAngle, "0.3"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(3, maxAngle, "0.7"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(4, maxAngle, "1.0"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(5, maxAngle, "1.3"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(6, maxAngle, "1.7"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(7, maxAngle, "2.0"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(8, maxAngle, "2.3"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(9, maxAngle, "2.7"), maxAngle);
        maxAngle = addIqCategoryBean(IqCategoryBean.obtain(10, maxAngle, "3.0"), maxAngle);

    }

    // Angle in degrees of the touch point around the centre (downTouchX, downTouchY)
    public double calculationTouchPointAngle(float currentTouchX, float currentTouchY, float downTouchX, float downTouchY) {
        // With the centre at (0, bigRadius), difX is minus the touch's x, so cos is negative on
        // the right-hand side. A point straight above the centre gives 90, straight right gives
        // 180, and straight below gives 360 - 90 = 270. Dragging downward along the right edge
        // therefore increases the angle. A touch exactly at the centre divides 0 by 0 and yields
        // NaN.
        float difX = downTouchX - currentTouchX;
        float difY = currentTouchY - downTouchY;
        double vectorModulus = Math.sqrt(Math.pow(difX, 2) + Math.pow(difY, 2));
        float cos = difX / (float) vectorModulus;
        double acosRadian = (float) Math.acos(cos);
        double angle = Math.toDegrees(acosRadian);
        // acos only returns 0..180, so points below the centre are mirrored into 180..360 to keep
        // the angle growing continuously as the finger moves down.
        if (downTouchY < currentTouchY) {
            angle = 360 - angle;
        }
        return angle;
    }

    private void removeDelayHideTime() {
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
    }

    /**
     * Removing first keeps only one pending hide, so the 3 s countdown restarts instead of
     * stacking.
     */
    private void sendDelayHideTask() {
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
        MainThreadHandler.getInstance().postDelayed(hideRunnable, 3000);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The marker bitmap is decoded on attach and recycled on detach; onDraw re-decodes it if a
        // draw happens while it is missing.
        if (selectBitmap == null || selectBitmap.isRecycled()) {
            selectBitmap = BitmapFactory.decodeResource(getResources(), com.pelbero.obsbot.start2.R.mipmap.icon_selected_n);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (selectBitmap != null && !selectBitmap.isRecycled()) {
            selectBitmap.recycle();
            selectBitmap = null;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Every tick is drawn around the circle centre (0, bigRadius), which lies on the left edge
        // at mid-height, so only the right half of each circle is visible.
        canvas.rotate(currentAngle, 0, bigRadius);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(bigCircularSolidColor);
        canvas.drawCircle(0, bigRadius, bigRadius, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(smallCircularSolidColor);
        canvas.drawCircle(0, bigRadius, innerRadius, mPaint);

        // Each tick is drawn pointing right along the horizontal, then the canvas turns 6 degrees
        // counter-clockwise. Tick k therefore ends up at currentAngle - 6k, and tick k sits on the
        // horizontal when currentAngle = 6k. Ticks at multiples of 30 degrees (0, 30, 60, 90) are
        // long and opaque.
        for (int j = 0; j < maxAngle; j += splitAngle) {
            if (j % 30 == 0) {
                mPaint.setColor(longScaleColor);
                mPaint.setStrokeWidth(longWidth);
                canvas.drawLine(innerRadius - longLength, bigRadius, innerRadius, bigRadius, mPaint);
            } else {
                mPaint.setColor(shortScaleColor);
                mPaint.setStrokeWidth(shortWidth);
                canvas.drawLine(innerRadius - shortLength, bigRadius, innerRadius, bigRadius, mPaint);
            }
            canvas.rotate(-splitAngle, 0, bigRadius);
        }
        // Restoring discards the tick rotations so the labels start from an unrotated canvas.
        canvas.restore();

        canvas.save();
        textPaint.setColor(normalTextColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);
        // Size and colour are reset on every frame because drawNum changes the colour and typeface
        // per label.
        textPaint.setTextSize(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));

        canvas.translate(0, bigRadius);

        // Number of labels, one per 30 degrees, rounded up: 114 / 30 = 3 with a remainder, so 4
        // labels.
        int drawNumberIqCount = maxAngle / 30 + (maxAngle % 30 == 0 ? 0 : 1);
        // Labels go on every fifth entry (indices 0, 5, 10, 15), so they match the long ticks 30
        // degrees apart; i = 0 starts at 90 degrees, which lies on the horizontal when
        // currentAngle is 0.
        for (int i = 0, j = 0; i < drawNumberIqCount; i++, j = j + 5) {
            drawNum(canvas, 90 - i * 30, iqCategoryBeans.get(j).getStringName(), textPaint);
        }
        canvas.restore();
        mPaint.setColor(longScaleColor);
        if (null == selectBitmap || selectBitmap.isRecycled()) {
            selectBitmap = BitmapFactory.decodeResource(getResources(), com.pelbero.obsbot.start2.R.mipmap.icon_selected_n);
        }
        // The marker sits just outside the inner circle on the horizontal axis, the line the
        // selected tick rotates onto.
        canvas.drawBitmap(selectBitmap, innerRadius, (bigRadius - selectBitmap.getHeight() / 2f), mPaint);

        // The callback gets the selected label on every frame, including frames in the middle of a
        // drag; index = currentAngle / 6, so an angle of 20 reports entry 3 ("-2.0").
        if (null != iqViewCallBack) {
            int index = currentAngle / 6;
            if (index < iqCategoryBeans.size()) {
                IqCategoryBean iqCategoryBean = iqCategoryBeans.get(index);
                iqViewCallBack.notifySelect(iqCategoryBean.getStringName());
            }
        }

    }

    private void drawNum(Canvas canvas, int angle, String name, Paint paint) {
        // Angles here are measured clockwise from straight up, so 90 plus currentAngle puts label
        // 0 on the horizontal at rest.
        int finalDrawIqAngle = angle + currentAngle;
        Rect bounds = textBound;
        paint.getTextBounds(name, 0, name.length(), bounds);
        // Rotate, move out from the centre, then rotate back: the label moves to its spot on the
        // circle but its text stays upright. The later rotate-translate-rotate undoes this so the
        // next label starts from the centre again.
        canvas.rotate(finalDrawIqAngle);
        canvas.translate(0, textMargin * 1.2f + longLength + bounds.height() - bigRadius);
        canvas.rotate(-finalDrawIqAngle);
        if (finalDrawIqAngle < -260) {
            finalDrawIqAngle += 360;
        }

        // A label within 2 degrees of 90, the marker's direction, is drawn bright and in the
        // medium weight; at 20 degrees of rotation, label 0 sits at 110 and stays normal.
        if (Math.abs(Math.round(finalDrawIqAngle)) >= (90 - 2) && (Math.abs(Math.round(finalDrawIqAngle)) <= (90 + 2))) {
            textPaint.setColor(selectTextColor);
            textPaint.setTypeface(TypefaceUtils.getCjkMedium(getContext()));
        } else {
            textPaint.setColor(normalTextColor);
            textPaint.setTypeface(TypefaceUtils.getCjkRegular(getContext()));
        }
        // Offsets by half the text bounds so the text is centred on the point reached by the
        // translation above.
        canvas.drawText(name, -bounds.width() / 2f, bounds.height() / 2f, paint);

        canvas.rotate(finalDrawIqAngle);
        canvas.translate(0, bigRadius - (textMargin * 1.2f + longLength + bounds.height()));

        canvas.rotate(-finalDrawIqAngle);

    }

    private final Matrix matrix = new Matrix();
    private final Rect textBound = new Rect();

    /**
     * Only a failure produces feedback (a toast); a success is silent.
     */
    private void sendEvValue(int value) {
        SendCommandManager.obtain().getCameraSender().setPGearEvBias(value, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                if (!isSuccess) {
                    ToastUtils.showToast(R.string.setting_failed);
                }
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both measure specs are ignored: the view is always bigRadius wide and 2 × bigRadius
        // high, just enough for the half circle.
        int width = bigRadius;
        int height = bigRadius << 1;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float currentTouchX = event.getX();
        float currentTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTouchY = currentTouchY;
                // The centre passed is the dial centre (0, bigRadius), not the touch point.
                downTouchAngle = calculationTouchPointAngle(currentTouchX, currentTouchY, 0, bigRadius);
                lastAngle = currentAngle;
                // Cancels any pending hide so the dial stays up while the finger is down.
                removeDelayHideTime();
                break;
            case MotionEvent.ACTION_MOVE:
                double moveAngle = calculationTouchPointAngle(currentTouchX, currentTouchY, 0, bigRadius);
                double defValue = moveAngle - downTouchAngle;
                // Example: if the finger went down at 120° with lastAngle 30 and now reads 135°,
                // the result is 30 + 15 = 45 before clamping. The double is truncated toward zero.
                int resultAngle = lastAngle + (int) defValue;
                currentAngle = resultAngle;
                // Clamps to 0..108 so the index currentAngle / 6 always refers to an existing
                // entry (0..18).
                if (currentAngle < 0) {
                    currentAngle = 0;
                }
                if (currentAngle > maxAngle - splitAngle) {
                    currentAngle = maxAngle - splitAngle;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // snap to the nearest scale mark
                int currentAngleDv = currentAngle % splitAngle;
                if (currentAngleDv != 0) {
                    if (currentTouchY > downTouchY) {
                        if (Math.abs(currentAngleDv) >= splitAngle / 2) {
                            if (currentAngle < 0) {
                                currentAngle += (Math.abs(currentAngleDv) - splitAngle);
                            } else {
                                currentAngle += (splitAngle - Math.abs(currentAngleDv));
                            }
                        } else {
                            if (currentAngle < 0) {
                                currentAngle += Math.abs(currentAngleDv);
                            } else {
                                currentAngle -= Math.abs(currentAngleDv);
                            }
                        }
                    } else {
                        if (Math.abs(currentAngleDv) >= splitAngle / 2) {
                            if (currentAngle < 0) {
                                currentAngle += (Math.abs(currentAngleDv) - splitAngle);
                            } else {
                                currentAngle += (splitAngle - Math.abs(currentAngleDv));
                            }
                        } else {
                            if (currentAngle < 0) {
                                currentAngle += Math.abs(currentAngleDv);
                            } else {
                                currentAngle -= Math.abs(currentAngleDv);
                            }
                        }
                    }
                    if (currentAngle < 0) {
                        currentAngle = 0;
                    }
                    if (currentAngle > maxAngle - splitAngle) {
                        currentAngle = maxAngle - splitAngle;
                    }
                }
                // Example: a snapped angle of 54 gives index 9, the "0.0" entry, whose send value
                // 1 goes to the camera.
                int index = currentAngle / 6;
                if (index < iqCategoryBeans.size()) {
                    sendEvValue(iqCategoryBeans.get(index).getSendValue());
                }
                invalidate();
                // Restarts the 3 s hide countdown that was cancelled on touch down.
                sendDelayHideTask();
                break;
            case MotionEvent.ACTION_CANCEL:
                sendDelayHideTask();
                break;
        }
        // Consuming every event, DOWN included, is what makes the view receive the following MOVE
        // and UP events.
        return true;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Each time the view becomes visible a new 3 s auto-hide is scheduled.
        if (visibility == VISIBLE) {
            sendDelayHideTask();
        }
        if (null != iqViewCallBack) {
            // The flag is true only for INVISIBLE (value 4), the state hideRunnable sets; both
            // VISIBLE and GONE report false.
            iqViewCallBack.showOrHideView(4 == visibility, changedView);
        }
    }

    /**
     * Returns the label of the first entry with a matching send value, or null when none matches.
     */
    public String queryCurrentSelectValue(int evBias) {
        for (IqCategoryBean e : iqCategoryBeans) {
            if (e.getSendValue() == evBias) {
                return e.getStringName();
            }
        }
        return null;
    }

    /**
     * Re-assigns each entry's angle from its list position (0, 6, …) and recomputes maxAngle as
     * count × 6. It then jumps straight to the matching entry's angle without snapping or sending
     * anything. If several entries match, the last one wins. An unknown value falls back to entry
     * 0, angle 0.
     */
    public void setCurrentEvValue(int evBias) {
        boolean isCurrentIndex = false;
        int calculationIndex = 0;
        int currentAngleTemp = 0;
        for (IqCategoryBean iqCategoryBean : iqCategoryBeans) {
            iqCategoryBean.setCurrentAngle(currentAngleTemp);

            if (evBias == iqCategoryBean.getSendValue()) {
                calculationIndex = iqCategoryBean.getCurrentAngle();
                isCurrentIndex = true;
            }

            currentAngleTemp += splitAngle;
        }

        maxAngle = iqCategoryBeans.size() * splitAngle;
        if (!isCurrentIndex) {
            calculationIndex = iqCategoryBeans.get(0).getCurrentAngle();
        }
        currentAngle = calculationIndex;
        invalidate();
    }

    public void setIqViewCallBack(IqViewCallBack iqViewCallBack) {
        this.iqViewCallBack = iqViewCallBack;
    }

}
