/*
 * Draws a rotating ISO dial and turns drags on it into camera ISO commands. setIsoLimit fills
 * iqCategoryBeans with the ISO steps inside a range, each placed splitAngle degrees after the one
 * before. onDraw turns the ticks and labels by currentAngle around the centre at (0, bigRadius),
 * so the step under the fixed selector icon sits at 90 degrees. onTouchEvent turns the finger's
 * angle around that centre into currentAngle, snaps it to a step on release and sends that step's
 * value through sendIsoValue. setCurrentIsoValue moves the dial from outside, and a main-thread
 * runnable hides the view 3000 ms after it is shown or released.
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
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.DefaultPacketManager;
import com.pelbero.obsbot.start.contract.IqViewCallBack;
import com.pelbero.obsbot.start.entity.IqCategoryBean;

import toast.ToastUtils;

import app.util2.DensityUtils;
import app.util2.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;

import handler.MainThreadHandler;

public class IqIsoView extends View {

    /*短刻度线颜色*/
    private final int shortScaleColor = Color.argb((int) (0xFF * 0.2f), 255, 255, 255);
    /*长刻度线颜色*/
    private final int longScaleColor = Color.argb((int) (0xFF * 1), 255, 255, 255);
    /**
     * Fill colours for the outer disc of radius bigRadius and the inner disc of radius
     * innerRadius; both are centred on the left edge of the view.
     */
    private final int bigCircularSolidColor = Color.argb((int) (0xFF * 0.2f), 0, 0, 0);
    private final int smallCircularSolidColor = Color.argb(115, 0, 0, 0);
    /**
     * bigRadius also sizes the view in onMeasure, and the tick lines end at innerRadius.
     */
    private final int bigRadius = (int) getContext().getResources().getDimension(R.dimen.bigRadius);
    private final int innerRadius = (int) getContext().getResources().getDimension(R.dimen.innerRadius);
    private final int shortLength = DensityUtils.dpToPx(getContext(), 7);
    private final int longLength = DensityUtils.dpToPx(getContext(), 9);
    private final int shortWidth = DensityUtils.dpToPx(getContext(), 1);
    private final int longWidth = DensityUtils.dpToPx(getContext(), 1.5f);
    private final int selectTextColor = Color.argb(255, 255, 255, 255);
    private final int normalTextColor = Color.argb((int) (0xFF * 0.8f), 255, 255, 255);
    /**
     * Labels sit textMargin * 1.2 + longLength + text height inside the outer edge of the dial.
     */
    private final int textMargin = DensityUtils.dpToPx(getContext(), 13);
    /*多少度算一个大刻度*/
    private final int splitAngle = 20;
    private final Matrix matrix = new Matrix();
    private final Rect textBound = new Rect();
    /**
     * Keys equal values, and SparseIntArray keeps its keys sorted, so setIsoLimit walks the steps
     * from 100 up to 6400.
     */
    private final SparseIntArray isoList = new SparseIntArray();
    /**
     * Decoded on attach or on first draw, and recycled on detach.
     */
    private Bitmap selectBitmap;
    private TextPaint textPaint;
    private Paint mPaint;
    /**
     * Number of beans times splitAngle, so four beans give 80 even though the last bean sits at
     * 60.
     */
    private int maxAngle;
    /**
     * Y of the last ACTION_DOWN; ACTION_UP compares against it to pick the rounding branch.
     */
    private float downTouchY;
    /**
     * Dial rotation in degrees; currentAngle / splitAngle is the index of the bean under the
     * selector.
     */
    private int currentAngle;
    /**
     * currentAngle at ACTION_DOWN; each move adds the finger's angle change to it.
     */
    private int lastAngle;
    private List<IqCategoryBean> iqCategoryBeans;
    /*触点旋转的角度*/
    private double downTouchAngle;
    private IqViewCallBack iqViewCallBack;
    private boolean isTouchUp;
    /**
     * Last value set from outside or sent on release; onDraw reports it through notifySelect.
     */
    private int shutterValue = 100;
    /**
     * Set by setIsoLimit and cleared by the next onDraw that has a callback.
     */
    private boolean isModifyIsoRange;
    /**
     * True when the last setCurrentIsoValue matched a bean in the current range.
     */
    boolean isIllegalData = false;

    public IqIsoView(Context context) {
        this(context, null);
    }

    public IqIsoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IqIsoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isoList.put(100, 100);
        isoList.put(200, 200);
        isoList.put(400, 400);
        isoList.put(800, 800);
        isoList.put(1600, 1600);
        isoList.put(3200, 3200);
        isoList.put(6400, 6400);
        init();
    }

    /**
     * Appends the bean and returns the angle for the next one, so callers chain it as 0, 20, 40
     * and so on.
     */
    private int addIqCategoryBean(IqCategoryBean bean, int maxScaleAngle) {
        iqCategoryBeans.add(bean);
        return maxScaleAngle + splitAngle;
    }

    /**
     * Expects the canvas to be translated to the dial centre and returns it there, so onDraw can
     * call it once per label without saving the canvas each time.
     */
    private void drawNum(Canvas canvas, int offset, String text, Paint paint) {
        //绘制文字时，将它置于对称的位置，在中心点旋转差值后，在旋转回去，这样就可以保持水平。
        int rotateOffset = offset + currentAngle;
        // Bounds are measured first because the distance moved outward depends on the text height.
        paint.getTextBounds(text, 0, text.length(), textBound);
        canvas.rotate(rotateOffset);
        // Rotating, moving along y, then rotating back puts the text origin on a circle around the
        // centre while the text stays level; an offset of 90 places it to the right of the centre,
        // on the selector.
        canvas.translate(0, textMargin * 1.2f + longLength + textBound.height() - bigRadius);
        canvas.rotate(-(rotateOffset));
        // Brings offsets below -260 back by a full turn, so -270 counts as 90.
        if (rotateOffset < -260) {
            rotateOffset = rotateOffset + 360;
        }
        // Only the label at about 90 degrees, under the selector, gets the bright medium face; the
        // changes go to the textPaint field and show because onDraw passes textPaint as paint.
        if (Math.abs(Math.round(rotateOffset)) >= 90 - 2 && Math.abs(Math.round(rotateOffset)) <= 92) {
            /*如果是在90度刻度时才需要，其他的文字设置为普通的就好。*/
            textPaint.setColor(selectTextColor);
            textPaint.setTypeface(TypefaceUtils.getCjkMedium(getContext()));
        } else {
            textPaint.setColor(normalTextColor);
            textPaint.setTypeface(TypefaceUtils.getCjkRegular(getContext()));
        }
        canvas.drawText(text, -textBound.width() / 2f, textBound.height() / 2f, paint);
        // Undoes the rotate-translate-rotate steps in reverse, returning the origin to the centre
        // for the next label.
        canvas.rotate((rotateOffset));
        canvas.translate(0, (bigRadius - (longLength + textMargin * 1.2f + textBound.height())));
        canvas.rotate(-(rotateOffset));
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
        textPaint.setColor(normalTextColor);
    }

    /**
     * Setting INVISIBLE triggers onVisibilityChanged, which tells the callback the view is hidden.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    private void removeDelayHideTime() {
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
    }

    /**
     * Removing first keeps a single pending hide, so each call restarts the 3000 ms countdown.
     */
    private void sendDelayHideTask() {
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
        MainThreadHandler.getInstance().postDelayed(hideRunnable, 3000);
    }

    /**
     * Angle of the vector from the start point to the end point, 0 to 360. With the end at the
     * centre, a touch right of it gives acos(-1) = 180, a touch straight above gives 90 and one
     * straight below gives 270.
     */
    public double calculationTouchPointAngle(float startX, float startY, float endX, float endY) {
        //两点之间的距离
        float distance = (float) Math.sqrt(Math.pow(endX - startX, 2) + Math.pow(startY - endY, 2));
        //夹角的余弦值
        float multi = (endX - startX) / distance;
        float angle = (float) Math.acos(multi);
        //角度值
        double result = Math.toDegrees(angle);
        // acos only covers 0 to 180, so a touch below the centre, where endY < startY, is mapped
        // to the lower half.
        if (endY < startY) {
            result = 360 - result;
        }
        return result;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selectBitmap == null || selectBitmap.isRecycled()) {
            selectBitmap = BitmapFactory.decodeResource(getResources(), com.pelbero.obsbot.start2.R.mipmap.icon_selected_n);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling after recycle lets onAttachedToWindow and onDraw decode a fresh bitmap.
        if (selectBitmap != null && !selectBitmap.isRecycled()) {
            selectBitmap.recycle();
            selectBitmap = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setIsoLimit has built the beans.
        if (iqCategoryBeans == null) {
            return;
        }
        canvas.save();
        /*绘制背景*/
        canvas.rotate(currentAngle, 0, bigRadius);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(bigCircularSolidColor);
        canvas.drawCircle(0, bigRadius, bigRadius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(smallCircularSolidColor);
        canvas.drawCircle(0, bigRadius, innerRadius, mPaint);
        //绘制刻度和背景
        for (int i = 0; i < maxAngle; i += splitAngle) {
            mPaint.setColor(longScaleColor);
            mPaint.setStrokeWidth(longWidth);
            canvas.drawLine(innerRadius - longLength, bigRadius, innerRadius, bigRadius, mPaint);
            canvas.rotate(-splitAngle, 0, bigRadius);
        }
        canvas.restore();

        //绘制文字，文字需要跟随旋转，但是不按出规定的步伐来
        canvas.save();
        textPaint.setColor(normalTextColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(1);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
        canvas.translate(0, bigRadius);
        // One label per step, rounded up if maxAngle is not a whole number of steps.
        int num = maxAngle / splitAngle;
        int remainder = maxAngle % splitAngle;
        if (remainder != 0) {
            //有个多少度余数，加一个范围
            ++num;
        }
        for (int i = 0; i < num; i++) {
            // Label i starts at 90 - i * 20 and drawNum adds currentAngle, so label i reaches 90
            // when currentAngle is i * 20.
            int startDrawAngle = 90 - i * splitAngle;
            drawNum(canvas, startDrawAngle, iqCategoryBeans.get(i).getStringName(), textPaint);
        }
        canvas.restore();
        //绘制选择内容
        mPaint.setColor(longScaleColor);
        if ((selectBitmap == null || selectBitmap.isRecycled())) {
            selectBitmap = BitmapFactory.decodeResource(getResources(), com.pelbero.obsbot.start2.R.mipmap.icon_selected_n);
        }
        // The selector icon is drawn after the restore, so it stays fixed just outside the inner
        // disc on the centre line.
        canvas.drawBitmap(selectBitmap, innerRadius, bigRadius - selectBitmap.getHeight() / 2f, mPaint);
        if (iqViewCallBack != null) {
            // Integer division, so 47 degrees during a drag selects index 2.
            int selectIndex = currentAngle / splitAngle;
            if (selectIndex < iqCategoryBeans.size()) {
                IqCategoryBean bean = iqCategoryBeans.get(selectIndex);
                iqViewCallBack.notifySelect(shutterValue);
                // One-shot after setIsoLimit: the bean now under the selector is sent only when
                // the last setCurrentIsoValue matched a bean.
                if (isModifyIsoRange) {
                    isModifyIsoRange = false;
                    if (isIllegalData) {
                        sendIsoValue(bean.getSendValue());
                    }
                }

            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs: the view is always bigRadius wide and twice that tall, the
        // right half of the dial.
        setMeasuredDimension(bigRadius, bigRadius << 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float downX = event.getX();
        float downY = event.getY();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downTouchY = downY;
                // Angle of the touch around the centre; moves are measured from it.
                downTouchAngle = calculationTouchPointAngle(downX, downY, 0, bigRadius);
                lastAngle = currentAngle;
                isTouchUp = false;
                // A pending hide is cancelled while the finger is down.
                removeDelayHideTime();
                break;
            case MotionEvent.ACTION_MOVE:
                isTouchUp = false;
                // Dragging down from the right side raises the touch angle, e.g. from 180 to 200,
                // adding 20 to lastAngle and turning the dial clockwise.
                currentAngle = (int) (calculationTouchPointAngle(downX, downY, 0, bigRadius) - downTouchAngle) + lastAngle;
                if (currentAngle < 0) {
                    currentAngle = 0;
                }
                // The upper bound is the last bean's angle, e.g. 60 for four beans, and 0 when no
                // bean is in range.
                if (currentAngle > maxAngle - splitAngle) {
                    currentAngle = Math.max(0, maxAngle - splitAngle);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                isTouchUp = true;
                //获取离哪个档位近
                int offsetAngle = currentAngle % splitAngle;
                if (offsetAngle != 0) {
                    // Both branches round the same way; the direction check only chooses which
                    // copy runs.
                    if (downY <= downTouchY) {
                        //up
                        if (Math.abs(offsetAngle) >= (splitAngle / 2f)) {
                            //当小于0度的时候，offset就是负数，这时候取绝对值
                            if (currentAngle < 0) {
                                currentAngle += (Math.abs(offsetAngle) - splitAngle);
                            } else {
                                currentAngle += (splitAngle - Math.abs(offsetAngle));
                            }
                        } else {
                            //当小于0度的时候，offset就是负数，这时候取绝对值
                            if (currentAngle < 0) {
                                currentAngle += Math.abs(offsetAngle);
                            } else {
                                currentAngle -= Math.abs(offsetAngle);
                            }
                        }
                    } else {
                        //down
                        if (Math.abs(offsetAngle) >= (splitAngle / 2f)) {
                            //当小于0度的时候，offset就是负数，这时候取绝对值
                            if (currentAngle < 0) {
                                currentAngle += (Math.abs(offsetAngle) - splitAngle);
                            } else {
                                currentAngle += (splitAngle - Math.abs(offsetAngle));
                            }
                        } else {
                            //当小于0度的时候，offset就是负数，这时候取绝对值
                            if (currentAngle < 0) {
                                currentAngle += Math.abs(offsetAngle);
                            } else {
                                currentAngle -= Math.abs(offsetAngle);
                            }
                        }
                    }
                    // The snap can step past either end, so the same clamp as in ACTION_MOVE is
                    // applied again.
                    if (currentAngle < 0) {
                        currentAngle = 0;
                    }

                    if (currentAngle > maxAngle - splitAngle) {
                        currentAngle = Math.max(0, maxAngle - splitAngle);
                    }
                    invalidate();
                }
                //延迟隐藏
                sendDelayHideTask();
                // Index of the bean now under the selector; an empty range gives no bean and
                // nothing is sent.
                int selectAngle = currentAngle / splitAngle;
                if (selectAngle < iqCategoryBeans.size()) {
                    IqCategoryBean bean = iqCategoryBeans.get(selectAngle);
                    Logger.d("send iso = " + bean.toString());
                    //send 数据
                    shutterValue = bean.getSendValue();
                    sendIsoValue(bean.getSendValue());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                sendDelayHideTask();
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }

    /**
     * Sends the value with setMIso and only reacts to failure, with a toast.
     */
    private void sendIsoValue(int shutter) {
        SendCommandManager.obtain().getCameraSender().setMIso(shutter,
                new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSuccess) {
                        if (!isSuccess) {
                            ToastUtils.showToast(R.string.setting_failed);
                        }
                    }
                });
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            /*显示IOS一段时间后不需要显示*/
            sendDelayHideTask();
        }
        if (iqViewCallBack != null) {
            // Reports true only for INVISIBLE; GONE reports false.
            iqViewCallBack.showOrHideView(View.INVISIBLE == visibility, changedView);
        }
    }

    /**
     * setIsoLimit must run first, since the loop walks iqCategoryBeans.
     */
    public void setCurrentIsoValue(int shutterValue) {
        this.shutterValue = shutterValue;
        isIllegalData = false;
        for (IqCategoryBean bean : iqCategoryBeans) {
            if (bean.getSendValue() == shutterValue) {
                currentAngle = bean.getCurrentAngle();
                isIllegalData = true;
                break;
            }
        }
        if (!isIllegalData) {
            int curr = shutterValue / 100;
            // A value outside the beans falls back to a scaled angle: 1000 gives curr 10, and the
            // result of getFloatAngle(10) is multiplied by splitAngle.
            currentAngle = (int) (DefaultPacketManager.INSTANCE.getFloatAngle(curr) * splitAngle);
        }
        invalidate();
    }

    public void setIqViewCallBack(IqViewCallBack iqViewCallBack) {
        this.iqViewCallBack = iqViewCallBack;
    }

    /**
     * With min 200 and max 1600 the beans are 200 at 0, 400 at 20, 800 at 40 and 1600 at 60, and
     * maxAngle becomes 80; min above max leaves the list empty and maxAngle 0.
     */
    public void setIsoLimit(int min, int max) {
        if (iqCategoryBeans == null) {
            iqCategoryBeans = new ArrayList<>();
        } else {
            iqCategoryBeans.clear();
        }
        int maxScaleAngle = 0;
        for (int i = 0, H = isoList.size(); i < H; i++) {
            int key = isoList.valueAt(i);
            if (key < min || key > max) {
                continue;
            }
            // The label is the ISO number as text and the angle is where the bean sits on the
            // dial.
            IqCategoryBean bean = IqCategoryBean.obtain(key, maxScaleAngle, key + "");
            maxScaleAngle = addIqCategoryBean(bean, maxScaleAngle);
        }
        maxAngle = maxScaleAngle;
        // Lets the next onDraw send the bean now under the selector, since the range just changed.
        isModifyIsoRange = true;
        invalidate();
    }
}
