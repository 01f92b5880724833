/*
 * Draws a dial of shutter speeds on the right half of a circle whose centre sits on the view's
 * left edge, and lets the user drag it to pick one. initData builds the entries six degrees apart,
 * and setCurrentShutterValue may cut that list down. currentAngle divided by six gives the entry
 * lying at the horizontal marker. Touch moves turn the dial. Lifting the finger snaps it to a
 * tick, sends the picked value to the camera and arms a three-second hide. Each redraw reports the
 * label under the marker to the callback.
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
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.contract.IqViewCallBack;
import com.pelbero.obsbot.start.entity.IqCategoryBean;

import toast.ToastUtils;

import app.util2.DensityUtils;
import app.util2.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import handler.MainThreadHandler;

public class IqShutterView extends View {


    /**
     * The colours are ARGB. An alpha of 51 out of 255 is 20% opacity, used for short ticks and the
     * outer disc; 115 is about 45% and 204 is 80%.
     */
    private final int shortScaleColor = Color.argb(51, 255, 255, 255);
    private final int longScaleColor = Color.argb(255, 255, 255, 255);
    private final int bigCircularSolidColor = Color.argb(51, 0, 0, 0);
    private final int smallCircularSolidColor = Color.argb(115, 0, 0, 0);
    /**
     * bigRadius is both the circle radius and the y of its centre, so the centre is (0,
     * bigRadius), the midpoint of the left edge; onMeasure then shows only the right half.
     */
    private final int bigRadius = (int) getContext().getResources().getDimension(R.dimen.bigRadius);
    /**
     * Ticks end at innerRadius and run inward by shortLength or longLength; the marker bitmap
     * starts at innerRadius.
     */
    private final int innerRadius = (int) getContext().getResources().getDimension(R.dimen.innerRadius);
    private final int shortLength = DensityUtils.dpToPx(getContext(), 7f);
    private final int longLength = DensityUtils.dpToPx(getContext(), 9f);
    private final int shortWidth = DensityUtils.dpToPx(getContext(), 1f);
    private final int longWidth = DensityUtils.dpToPx(getContext(), 1.5f);

    private Paint mPaint;
    /**
     * maxAngle is the entry count times splitAngle, one step past the last entry; for example, 43
     * entries give 258.
     */
    private int maxAngle;    //最大角度
    /**
     * Dial rotation in degrees. Touch keeps it within 0..maxAngle-splitAngle, and dividing it by
     * splitAngle gives the selected index.
     */
    private int currentAngle;   //当前角度，拖动滚动
    /**
     * Degrees between neighbouring entries and ticks; every fifth tick (30 degrees) is long and
     * carries a label.
     */
    private final int splitAngle = 6;   //分割角度

    private List<IqCategoryBean> iqCategoryBeans;
    private Bitmap selectBitmap;

    /**
     * Captured on ACTION_DOWN. Each move adds the change in touch angle to lastAngle, and
     * ACTION_UP compares the current Y against downTouchY.
     */
    private double downTouchAngle;
    private float downTouchY;
    private int lastAngle;


    private final int selectTextColor = Color.argb(255, 255, 255, 255);
    private final int normalTextColor = Color.argb(204, 255, 255, 255);

    /**
     * Used by drawNum to pull labels inward from the rim.
     */
    private final int textMargin = DensityUtils.dpToPx(getContext(), 13f);
    private final Matrix matrix = new Matrix();
    /**
     * Scratch rectangle that getTextBounds refills for every label.
     */
    private final Rect textBound = new Rect();


    /**
     * Receives the label at the marker on each draw and on visibility changes; it may be null.
     */
    private IqViewCallBack iqViewCallBack;

    private TextPaint textPaint;
    private Bitmap cacheBitmap;

    public IqShutterView(Context context) {
        this(context, null);
    }

    public IqShutterView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IqShutterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init sets up the paints. initData then builds the full list and maxAngle, so drawing and
        // touch have entries even before setCurrentShutterValue runs.
        init();

        initData();
    }


    /**
     * 初始化全部快门档位，每档间隔一个分割角度
     */
    private void initData() {
        // The field may hold the sliced copy left by setCurrentShutterValue. It is cleared and
        // refilled in place.
        if (null == iqCategoryBeans) {
            iqCategoryBeans = new ArrayList<>();
        } else {
            iqCategoryBeans.clear();
        }
        // Each entry is created with the running angle, and the angle then grows by splitAngle, so
        // entry k sits at 6k degrees; send values go from 51 down to 9.
        int oldAngle = 0;
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(51, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_2)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(50, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_D6)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(49, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_D3)), oldAngle);

        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(48, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(47, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_1_25)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(46, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_1_67)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(45, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_2)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(44, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_2_5)), oldAngle);


        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(43, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_3)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(42, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_4)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(41, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_5)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(40, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_6_25)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(39, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_8)), oldAngle);

        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(38, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_10)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(37, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_12_5)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(36, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_15)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(35, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_20)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(34, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_25)), oldAngle);

        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(33, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_30)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(32, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_40)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(31, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_50)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(30, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_60)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(29, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_80)), oldAngle);


        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(28, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_100)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(27, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_120)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(26, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_160)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(25, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_200)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(24, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_240)), oldAngle);

        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(23, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_320)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(22, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_400)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(21, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_500)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(20, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_640)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(19, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_800)), oldAngle);


        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(18, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_1000)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(17, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_1250)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(16, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_1600)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(15, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_2000)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(14, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_2500)), oldAngle);

        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(13, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_3200)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(12, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_4000)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(11, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_5000)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(10, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_6400)), oldAngle);
        oldAngle = addIqCategoryBean(IqCategoryBean.obtain(9, oldAngle, getString(com.pelbero.obsbot.start2.R.string.shutter_time_1_8000)), oldAngle);


        // After the 43 entries oldAngle is 258, one step past the last entry at 252.
        maxAngle = oldAngle;
    }

    /**
     * Appends the entry and returns the next angle; the angle stored in the entry is the one the
     * caller passed to obtain.
     */
    private int addIqCategoryBean(IqCategoryBean iqCategoryBean, int oldAngle) {
        iqCategoryBeans.add(iqCategoryBean);
        return oldAngle + splitAngle;
    }

    private String getString(int resId) {
        return getContext().getString(resId);
    }


    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        // 8sp is converted to pixels with the display metrics; onDraw sets the size again on each
        // frame.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, this.getResources().getDisplayMetrics()));
        textPaint.setColor(normalTextColor);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Decodes the marker again on attach, because detaching recycles it and drops the
        // reference.
        if (null == selectBitmap || selectBitmap.isRecycled()) {
            selectBitmap = BitmapFactory.decodeResource(this.getResources(), com.pelbero.obsbot.start2.R.mipmap.icon_selected_n);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycles the marker; onAttachedToWindow or onDraw decodes a fresh one when it is needed
        // again.
        if (null != selectBitmap && !selectBitmap.isRecycled()) {
            selectBitmap.recycle();
            selectBitmap = null;
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //通过旋转绘制每一根刻度线
        canvas.save();
        // Rotating around the centre by currentAngle turns the whole dial, so the tick for entry k
        // ends up at currentAngle - 6k degrees from the rightward horizontal and faces the marker
        // when currentAngle equals 6k.
        canvas.rotate(currentAngle, 0, bigRadius);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(bigCircularSolidColor);
        // The outer disc is drawn first and the darker inner disc over it, both centred at (0,
        // bigRadius).
        canvas.drawCircle(0, bigRadius, bigRadius, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(smallCircularSolidColor);
        canvas.drawCircle(0, bigRadius, innerRadius, mPaint);

        int realMaxAngle = maxAngle;
        // One tick per entry: each is drawn horizontally to the right of the centre, then the
        // canvas turns back by splitAngle. Because i counts degrees, i % 30 == 0 makes every fifth
        // entry long.
        for (int i = 0; i < realMaxAngle; i += splitAngle) {
            if (i % 30 == 0) {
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
        // Restoring undoes the dial rotation and every per-tick rotation at once.
        canvas.restore();

        canvas.save();
        textPaint.setColor(normalTextColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1 * 1.0f);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, this.getResources().getDisplayMetrics()));

        // Labels are positioned relative to the centre, so the origin moves there first.
        canvas.translate(0, bigRadius);
        //将坐标系移动到圆心位置

        int maxSize;
        int angleSplit = 30;
        //取余
        if (realMaxAngle % angleSplit != 0) {
            maxSize = realMaxAngle / angleSplit + 1;
        } else {
            maxSize = realMaxAngle / angleSplit;
        }
        int j = 0;
        // drawNum measures label i from straight up at 90 - 30i, which is the same radius as the
        // long tick of entry j = 5i once currentAngle is added.
        for (int i = 0; i < maxSize; i++) {
            //文字范围
            drawNum(canvas, 90 - i * angleSplit, iqCategoryBeans.get(j).getStringName(), textPaint);
            j = j + 5;
        }


        canvas.restore();
        mPaint.setColor(longScaleColor);
        // The bitmap may be gone after a detach, so it is decoded again before drawing.
        if (null == selectBitmap || selectBitmap.isRecycled()) {
            selectBitmap = BitmapFactory.decodeResource(this.getResources(), com.pelbero.obsbot.start2.R.mipmap.icon_selected_n);
        }
        // The marker starts at innerRadius on the horizontal through the centre and is centred
        // vertically on it, which is where the selected tick points.
        canvas.drawBitmap(selectBitmap, innerRadius, bigRadius - selectBitmap.getHeight() / 2f, mPaint);

        //实时下发
        if (null != iqViewCallBack) {
            // pos comes from the current, possibly unsnapped, angle; integer division truncates,
            // so 17 gives entry 2. The callback fires on every redraw, including each move.
            int pos = currentAngle / (splitAngle);
            if (pos < iqCategoryBeans.size()) {
                IqCategoryBean selectBean = iqCategoryBeans.get(pos);
                iqViewCallBack.notifySelect(selectBean.getStringName());
            }
        }
    }


    /**
     * 在指定角度绘制刻度文字
     *
     * @param canvas
     * @param currentAngle 当前角度-相对坐标系
     * @param s            需要绘制的字符串
     * @param textPaint
     */
    private void drawNum(Canvas canvas, int currentAngle, String s, Paint textPaint) {
        // On-screen angle of the label, measured clockwise from straight up: the dial rotation
        // plus the base angle. 90 lands on the marker's horizontal.
        int viewCurrentAngle = this.currentAngle + currentAngle;
        textPaint.getTextBounds(s, 0, s.length(), textBound);
        // Rotate, step along the rotated up axis, then rotate back. This moves the origin
        // bigRadius - (1.2*textMargin + longLength + text height) out from the centre while
        // keeping the text upright.
        canvas.rotate(viewCurrentAngle);
        canvas.translate(0, textMargin * 1.2f + longLength + textBound.height() - bigRadius);
        canvas.rotate(-viewCurrentAngle);
        // Adding a full turn changes only the colour check below; the reverse move rotates by the
        // same amount either way.
        if (viewCurrentAngle < -260) {
            viewCurrentAngle += 360;
        }
        // A label within two degrees of 90, which is the one at the marker, is drawn brighter in
        // the medium face; all other labels get the normal colour and the regular face.
        if (Math.abs(Math.round(viewCurrentAngle)) >= 88 && Math.abs(Math.round(viewCurrentAngle)) <= 92) {
            textPaint.setColor(selectTextColor);
            textPaint.setTypeface(TypefaceUtils.getCjkMedium(getContext()));

        } else {
            textPaint.setColor(normalTextColor);
            textPaint.setTypeface(TypefaceUtils.getCjkRegular(getContext()));
        }
        // x is shifted left by half the text width so the label is centred on the moved origin.
        canvas.drawText(s, -1 * textBound.width() / 2f, textBound.height() / 2f, textPaint);    //第二个参数为，文字的中心轴线线，可以通过偏移来调整
        // Undoes the move in the same rotate, translate, rotate order, so the next label starts
        // again from the centre.
        canvas.rotate(viewCurrentAngle);
        canvas.translate(0, bigRadius - (textMargin * 1.2f + longLength + textBound.height()));
        canvas.rotate(-viewCurrentAngle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's specs and uses width bigRadius and height twice bigRadius (shift by
        // one), exactly the right half of the circle.
        setMeasuredDimension(bigRadius, bigRadius << 1);
    }


    /**
     * 交互事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Records the start point and dial angle so that moves are relative to them, and
                // cancels any pending hide while the finger is down.
                downTouchY = touchY;
                downTouchAngle = calculationTouchPointAngle(touchX, touchY, 0, bigRadius);
                lastAngle = currentAngle;
                removeDelayHideTime();
                break;
            case MotionEvent.ACTION_UP:
                //手指离开时，按余数对齐到最近的刻度
                int dec = currentAngle % splitAngle;

                // Remainders of at least half a step (3) round up to the next tick and smaller
                // ones round down: 16 has remainder 4 and becomes 18, while 14 has remainder 2 and
                // becomes 12. Java's remainder keeps the sign, so -4 becomes -6. Both drag
                // directions apply the same rule.
                if (dec != 0) {
                    if (touchY <= downTouchY) {
                        if (Math.abs(dec) >= splitAngle / 2) {
                            if (currentAngle < 0) {
                                currentAngle += Math.abs(dec) - splitAngle;
                            } else {
                                currentAngle += splitAngle - Math.abs(dec);
                            }
                        } else {
                            if (currentAngle < 0) {
                                currentAngle += Math.abs(dec);
                            } else {
                                currentAngle -= Math.abs(dec);
                            }
                        }
                    } else {
                        if (Math.abs(dec) >= splitAngle / 2) {
                            if (currentAngle < 0) {
                                currentAngle += Math.abs(dec) - splitAngle;
                            } else {
                                currentAngle += splitAngle - Math.abs(dec);
                            }
                        } else {
                            if (currentAngle < 0) {
                                currentAngle += Math.abs(dec);
                            } else {
                                currentAngle -= Math.abs(dec);
                            }
                        }
                    }


                    // Keeps the snapped angle within the same 0..maxAngle-splitAngle range that
                    // moves use.
                    if (currentAngle < 0) {
                        currentAngle = 0;
                    }
                    if (currentAngle > maxAngle - splitAngle) {
                        currentAngle = maxAngle - splitAngle;
                    }
                }

                /**
                 * 执行对应操作
                 *
                 */

                int pos = currentAngle / (splitAngle);
                // The entry at the snapped angle sends its value to the camera; a redraw then
                // shows the snapped dial, and the hide timer restarts at three seconds.
                if (pos < iqCategoryBeans.size()) {
                    IqCategoryBean selectBean = iqCategoryBeans.get(pos);
                    sendShutterValue(selectBean.getSendValue());
                }
                invalidate();
                sendDelayHideTask();


                break;
            case MotionEvent.ACTION_MOVE:
                // The new angle is the change in touch angle since down plus the dial angle at
                // down, with the fraction dropped by the cast. Dragging clockwise around the
                // centre raises the touch angle, so the dial turns with the finger.
                double touchPointAngle = calculationTouchPointAngle(touchX, touchY, 0, bigRadius);
                currentAngle = (int) (touchPointAngle - downTouchAngle) + lastAngle;
                // Clamped so the marker never goes past the first or the last entry.
                if (currentAngle < 0) {
                    currentAngle = 0;
                }
                if (currentAngle > maxAngle - splitAngle) {
                    currentAngle = maxAngle - splitAngle;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture sends no value and does not snap; it only re-arms the hide.
                sendDelayHideTask();
                break;

        }

        // Consuming every event lets the view receive the rest of the gesture.
        return true;
    }

    private void removeDelayHideTime() {
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
    }

    /**
     * Posted on the shared main-thread handler. Hiding the view triggers onVisibilityChanged and,
     * through it, the callback.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    private void sendDelayHideTask() {
        // Removing first leaves only one pending hide, so each call restarts the full three
        // seconds.
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
        MainThreadHandler.getInstance().postDelayed(hideRunnable, 3 * 1000);
    }


    /**
     * Returns the angle in degrees of (x, y) around the centre (x1, y1), growing clockwise on
     * screen: left of the centre is 0, above is 90, right is 180, below is 270. acos covers only
     * 0..180, so points below the centre (y > y1) are mirrored to 360 minus that. For example,
     * (10, y1) around (0, y1) gives acos(-1), which is 180.
     */
    public double calculationTouchPointAngle(float x, float y, float x1, float y1) {
        //坐标系中，两个点x轴的距离。邻边
        float distanceX = x1 - x;
        //坐标系中，两个点之间的距离。斜边
        float distance = (float) Math.sqrt(Math.pow(distanceX, 2) + Math.pow(y - y1, 2));
        //反余弦角度
        double angle = Math.toDegrees((float) Math.acos(distanceX / distance));
        if (y1 < y) {
            angle = 360 - angle;
        }
        return angle;
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Becoming visible starts the hide timer. The callback learns whether the change was to
        // INVISIBLE, so GONE is reported as false; changedView may be this view or an ancestor.
        if (visibility == View.VISIBLE) {
            sendDelayHideTask();
        }
        if (null != iqViewCallBack) {
            iqViewCallBack.showOrHideView(View.INVISIBLE == visibility, changedView);
        }
    }

    /**
     * 根据下发值查询对应的显示文字
     *
     * @return
     */
    public String queryCurrentSelectValue(int currentSendValue) {
        // Linear search over the current list, which after setCurrentShutterValue holds only the
        // kept entries; returns the first match's text, or null if none matches.
        for (IqCategoryBean iqCategoryBean : iqCategoryBeans) {
            if (iqCategoryBean.getSendValue() == currentSendValue) {
                return iqCategoryBean.getStringName();
            }
        }
        return null;
    }


    /**
     * Only a failed status shows a toast; success produces no feedback.
     */
    private void sendShutterValue(int sendValue) {
        SendCommandManager.obtain().getCameraSender().setMShutter(sendValue, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean status) {
                if (!status) {
                    ToastUtils.showToast(R.string.setting_failed);
                }
            }
        });
    }


    /**
     * 根据当前帧率确定可选的快门范围，并定位到当前值
     */
    public void setCurrentShutterValue(int iqSendValue) {
        // Each frame rate is shared by three mode codes; codes 7, 23 and 39 keep 120, and any code
        // not listed falls back to 30.
        int fpsValue = 120;
        switch (CameraStatusManager.obtain().getMainVideoRes()) {
            case 2:
            case 18:
            case 34:
                fpsValue = 25;
                break;
            case 3:
            case 19:
            case 35:
                fpsValue = 24;
                break;
            case 4:
            case 20:
            case 36:
                fpsValue = 60;
                break;
            case 5:
            case 21:
            case 37:
                fpsValue = 50;
                break;
            case 6:
            case 22:
            case 38:
                fpsValue = 48;
                break;
            case 7:
            case 23:
            case 39:
                break;
            default:
                fpsValue = 30;
                break;
        }
        // The rate becomes text such as "1/30", which is matched below against each entry's
        // display text.
        String currentValue = "1/" + fpsValue;

        // Rebuilding first restores the full list and its angles, so repeated calls never slice an
        // already sliced list.
        initData();
        // Rates of 24 and 48 are matched as 1/25 and 1/50.
        if ("1/24".equals(currentValue)) {
            currentValue = "1/25";
        }
        if ("1/48".equals(currentValue)) {
            currentValue = "1/50";
        }
        // If no entry's text equals currentValue, the start stays 0 and the whole list is kept.
        int currentStartPos = 0;
        for (int i = 0; i < iqCategoryBeans.size(); i++) {
            if (currentValue.equals(iqCategoryBeans.get(i).getStringName())) {
                currentStartPos = i;
                break;
            }
        }
        // Drops the entries before the match; the copy stops the field from being a view into the
        // full list.
        iqCategoryBeans = new ArrayList<>(iqCategoryBeans.subList(currentStartPos, iqCategoryBeans.size()));
        int oldAngle = 0;
        boolean isSelect = false;
        // Angles are renumbered from 0, so a start at index 10 puts that entry at 0 and the next
        // at 6. An entry whose send value equals iqSendValue places the dial on it.
        for (IqCategoryBean iqCategoryBean : iqCategoryBeans) {
            iqCategoryBean.setCurrentAngle(oldAngle);
            if(iqSendValue==iqCategoryBean.getSendValue()){
                currentAngle=iqCategoryBean.getCurrentAngle();
                isSelect=true;
            }
            oldAngle = oldAngle + splitAngle;
        }
        // maxAngle now covers only the kept entries, which limits dragging, ticks and labels.
        maxAngle = iqCategoryBeans.size() * splitAngle;
        // With no match the dial rests on the first kept entry, at angle 0.
        if(!isSelect){
            currentAngle=iqCategoryBeans.get(0).getCurrentAngle();
        }
        // Redrawing also reports the new selection to the callback through onDraw.
        invalidate();
    }

    /**
     * Every use checks for null, so passing null stops selection and visibility reports.
     */
    public void setIqViewCallBack(IqViewCallBack iqViewCallBack) {
        this.iqViewCallBack = iqViewCallBack;
    }
}
