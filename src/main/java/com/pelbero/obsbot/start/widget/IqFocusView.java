/*
 * Draws a dial of tick marks as the right half of a circle centred on the middle of the left edge.
 * The user spins it by dragging, and when the finger lifts it sends the manual focus value under
 * the fixed selection marker to the camera. setManualFocus must run first: it fills the list of
 * scale entries, one per degree, and sets maxAngle. onDraw and the touch handler both read
 * currentAngle, and dragging is clamped to 0..maxAngle. The view hides itself 3000 ms after it
 * becomes visible or a touch ends, and each press cancels that timer.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging.Logger;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.contract.IqViewCallBack;
import com.pelbero.obsbot.start.entity.IqCategoryBean;

import java.util.ArrayList;
import java.util.List;

import handler.MainThreadHandler;

import app.util2.DensityUtils;

public class IqFocusView extends View {
    /**
     * Faint colour for the short tick every 5 degrees; the long tick every 10 degrees uses the
     * opaque white below.
     */
    private final int shortScaleColor = Color.argb(51, 255, 255, 255);

    private final int longScaleColor = Color.argb(255, 255, 255, 255);
    //外框圆半透明色值
    private final int bigCircularSolidColor = Color.argb(51, 0, 0, 0);
    //外框圆半径
    private final int bigRadius = (int) getContext().getResources().getDimension(R.dimen.bigRadius);
    //内框圆半径
    private final int innerRadius = (int) getContext().getResources().getDimension(R.dimen.innerRadius);
    //刻度数据
    private List<IqCategoryBean> iqCategoryBeans;
    //内框半透明色值
    private final int smallCircularSolidColor = Color.argb(115, 0, 0, 0);

    private final int shortLength = DensityUtils.dpToPx(getContext(), 7.0F);

    private final int longLength = DensityUtils.dpToPx(getContext(), 9.0F);


    private final int shortWidth = DensityUtils.dpToPx(getContext(), 1.0F);

    private final int longWidth = DensityUtils.dpToPx(getContext(), 1.5f);
    //每个刻度的角度
    private final int splitAngle = 1;
    //最大的角度
    private int maxAngle;

    private Paint mPaint;
    //当前选择的角度
    private int currentAngle;

    /**
     * Finger angle at the press, from calculationTouchPointAngle; each move is measured as a
     * difference from it.
     */
    private double downTouchAngle;

    private float downTouchY;
    //按下时的角度
    private int lastAngle;

    /**
     * Decoded on attach and recycled on detach; onDraw decodes again any that are missing or
     * recycled.
     */
    private Bitmap selectBitmap;

    private Bitmap farBitmap;

    private Bitmap nearBitmap;

    /**
     * Shared by the near and far icons and reset before each one.
     */
    private final Matrix matrix = new Matrix();

    private IqViewCallBack iqViewCallBack;


    public IqFocusView(Context context) {
        this(context, null);
    }

    public IqFocusView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IqFocusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * 添加数据
     */
    private int addIqCategoryBean(IqCategoryBean iqCategoryBean, int mark) {
        // Returns the next angle mark, so setManualFocus can chain marks 0, 1, 2 and so on.
        iqCategoryBeans.add(iqCategoryBean);
        return mark + 1;
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    private void removeDelayHideTime() {
        // Cancels a pending hide so the dial stays shown while the finger is down.
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
    }


    /**
     * 计算两点的角度值
     */
    public double calculationTouchPointAngle(float brX, float brY, float centerX, float centerY) {
        //不同坐标系，都是Y父变小向下为正，向上为负，

        //反余玄函数，用于返回给定度数的角度值
        float 弧度 = (float) Math.acos(((centerX - brX)) / (float) Math.sqrt(Math.pow(centerX - brX, 2) + Math.pow(centerY - brY, 2)));
        // acos of the x offset over the distance gives 0..180 degrees: a point straight right of
        // the centre gives 180, straight above gives 90. A touch exactly on the centre divides 0
        // by 0 and yields NaN.
        double 角度 = Math.toDegrees(弧度);

        // y grows downward, so this is a touch below the centre, mapped to 360 minus the angle: 45
        // degrees below-right gives 360 - 135 = 225.
        if (centerY < brY) {
            角度 = 360 - 角度;
            return 角度;
        }
        return 角度;

    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(INVISIBLE);
        }
    };

    private void sendDelayHideTask() {
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
        // Removing first leaves one pending hide, so repeated calls restart the 3000 ms countdown
        // instead of stacking.
        MainThreadHandler.getInstance().postDelayed(hideRunnable, 3000);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (selectBitmap == null || selectBitmap.isRecycled()) {
            selectBitmap = BitmapFactory.decodeResource(getResources(), com.pelbero.obsbot.start2.R.mipmap.icon_selected_n);
        }

        if (farBitmap == null || farBitmap.isRecycled()) {
            farBitmap = BitmapFactory.decodeResource(getResources(), com.pelbero.obsbot.start2.R.mipmap.icon_far_n);
        }

        if (nearBitmap == null || nearBitmap.isRecycled()) {
            nearBitmap = BitmapFactory.decodeResource(getResources(), com.pelbero.obsbot.start2.R.mipmap.icon_near_n);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (selectBitmap != null && !selectBitmap.isRecycled()) {
            selectBitmap.recycle();
            selectBitmap = null;
        }

        if (farBitmap != null && !farBitmap.isRecycled()) {
            farBitmap.recycle();
            farBitmap = null;
        }

        if (nearBitmap != null && !nearBitmap.isRecycled()) {
            nearBitmap.recycle();
            nearBitmap = null;
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (iqCategoryBeans == null) {
            return;
        }
        // The dial turns clockwise by currentAngle about (0, bigRadius), then each loop step turns
        // back one degree, so tick i ends at currentAngle - i; the tick where i equals
        // currentAngle lies flat, under the marker at x = innerRadius.
        canvas.save();
        canvas.rotate(currentAngle, 0, bigRadius);
        //画圆
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(bigCircularSolidColor);
        canvas.drawCircle(0, bigRadius, bigRadius, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(smallCircularSolidColor);

        canvas.drawCircle(0, bigRadius, innerRadius, mPaint);

        //默认从零开始
        for (int index = 0; index <= maxAngle; index++) {
            // Every 10th degree gets a long tick and every 5th a short one; other degrees draw
            // nothing but still turn the canvas.
            if (index % 10 == 0) {
                mPaint.setColor(longScaleColor);
                mPaint.setColor(longScaleColor);
                mPaint.setStrokeWidth(longWidth);
                //极坐标系下的角度，因为旋转了坐标系统
                canvas.drawLine(innerRadius - longLength, bigRadius, innerRadius, bigRadius, mPaint);
            } else if (index % 5 == 0) {
                mPaint.setColor(shortScaleColor);
                mPaint.setStrokeWidth(shortWidth);
                //极坐标系下的角度，因为旋转了坐标系统
                canvas.drawLine(innerRadius - shortLength, bigRadius, innerRadius, bigRadius, mPaint);
            }
            //向右旋转，负数
            canvas.rotate(-splitAngle, 0, bigRadius);
        }

        //将坐标恢复到原始参考系
        canvas.restore();

        if (farBitmap == null || farBitmap.isRecycled()) {
            farBitmap = BitmapFactory.decodeResource(getResources(), com.pelbero.obsbot.start2.R.mipmap.icon_far_n);
        }

        if (nearBitmap == null || nearBitmap.isRecycled()) {
            nearBitmap = BitmapFactory.decodeResource(getResources(), com.pelbero.obsbot.start2.R.mipmap.icon_near_n);
        }

        canvas.save();
        canvas.rotate(currentAngle, 0, bigRadius);
        //加载近处的bitmap
        matrix.reset();
        // The canvas is turned by currentAngle, so turning the bitmap by -currentAngle about its
        // own centre keeps the near icon upright while it rides with tick 0.
        matrix.postRotate(-currentAngle, (float) nearBitmap.getWidth() / 2, (float) nearBitmap.getHeight() / 2);
        matrix.postTranslate(innerRadius - longLength - nearBitmap.getWidth() * 2, innerRadius);
        canvas.drawBitmap(nearBitmap, matrix, mPaint);
        canvas.restore();


        // The far icon sits at the last entry's tick: with currentValue 3 that entry's angle is 2,
        // so the canvas turns by currentAngle - 2 and the bitmap counter-turns by the same amount.
        if (!iqCategoryBeans.isEmpty()) {
            canvas.save();
            //当前角度 要减掉无穷角度的角度值
            canvas.rotate(currentAngle - iqCategoryBeans.get(iqCategoryBeans.size() - 1).getCurrentAngle(), 0, bigRadius);
            matrix.reset();
            //当前的角度需要减掉最后的值，减掉无穷的角度值
            matrix.postRotate(-currentAngle + iqCategoryBeans.get(iqCategoryBeans.size() - 1).getCurrentAngle(), (float) farBitmap.getWidth() / 2, (float) farBitmap.getHeight() / 2);
            matrix.postTranslate(innerRadius - longLength - farBitmap.getWidth() * 2, innerRadius);
            canvas.drawBitmap(farBitmap, matrix, mPaint);
            canvas.restore();
        }

        mPaint.setColor(longScaleColor);
        //画选择框
        if (selectBitmap == null || selectBitmap.isRecycled()) {
            selectBitmap = BitmapFactory.decodeResource(getResources(), com.pelbero.obsbot.start2.R.mipmap.icon_selected_n);
        }
        // Drawn after restore, so the marker never turns; its vertical centre is the dial's centre
        // line.
        canvas.drawBitmap(selectBitmap, innerRadius, bigRadius - (float) selectBitmap.getHeight() / 2, mPaint);

        // Runs on every redraw, so the callback hears each value passed during a drag, not only
        // the final one.
        if (iqViewCallBack != null) {
            //刻度盘上选择的位置
            int index = currentAngle / splitAngle;
            // When currentAngle equals maxAngle the index equals the list size, so nothing is
            // reported.
            if (index < iqCategoryBeans.size()) {
                IqCategoryBean iqCategoryBean = iqCategoryBeans.get(index);
                iqViewCallBack.notifySelect(iqCategoryBean.getSendValue());
            }
        }
    }

    /**
     * 测量大小
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The specs are ignored: width bigRadius and height twice that, which fits the right half
        // of the big circle centred at (0, bigRadius).
        setMeasuredDimension(bigRadius, bigRadius << 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //开始滑动，停止计时
                //依附于父亲的这个的中心轴就是零点为原点，看实际情况
                downTouchY = y;
                // Angles are measured around the dial centre, the middle of the left edge.
                downTouchAngle = calculationTouchPointAngle(x, y, 0, bigRadius);
                lastAngle = currentAngle;

                removeDelayHideTime();
                //记录坐标，滑动多少
                break;
            // Dragging down turns the dial clockwise: a press level with the centre (180) dragged
            // 45 degrees below it (225) adds 45. The cast truncates, and NaN from a touch on the
            // centre casts to 0, which leaves lastAngle unchanged.
            case MotionEvent.ACTION_MOVE:
                //计算移动的角度，以父亲的中心为原点
                currentAngle = (int) (calculationTouchPointAngle(x, y, 0, bigRadius) - downTouchAngle) + lastAngle;
                if (currentAngle < 0) {
                    currentAngle = 0;
                }
                if (currentAngle > maxAngle) {
                    currentAngle = maxAngle;
                }
                invalidate();
                break;
            // At maxAngle, or before setManualFocus has filled the list, no entry matches and 0 is
            // sent.
            case MotionEvent.ACTION_UP:
                //抬起时发送当前刻度对应的对焦值
                int index = currentAngle / splitAngle;
                //验证当前没有超出列表
                if (iqCategoryBeans != null && index < iqCategoryBeans.size()) {
                    IqCategoryBean iqCategoryBean = iqCategoryBeans.get(index);
                    //点击选中
                    sendAfFocusValue(iqCategoryBean.getSendValue());
                } else {
                    sendAfFocusValue(0);
                }
                sendDelayHideTask();
                break;
            case MotionEvent.ACTION_CANCEL:
                sendDelayHideTask();
                break;
            default:
                break;
        }

        // Consuming every event keeps ACTION_MOVE and ACTION_UP arriving after the press.
        return true;
    }


    private void sendAfFocusValue(int sendValue) {
        // Only a success is acted on, by logging the motor position; the dial is not moved back on
        // failure.
        SendCommandManager.obtain().getCameraSender().setAfManualFocus(sendValue, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                if (isSuccess) {
                    Logger.d("getMotorPos ||||||||=" + CameraStatusManager.obtain().getIqStatus().getAfParam().getMotorPos());
                }
            }
        });
    }


    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            //消失一会
            sendDelayHideTask();
        }
        if (iqViewCallBack != null) {
            // Only INVISIBLE counts as hidden; GONE is passed as false.
            iqViewCallBack.showOrHideView((INVISIBLE == visibility), changedView);
        }
    }


    public void setManualFocus(int currentValue) {
        // Reuses the list, dropping any earlier scale.
        if (iqCategoryBeans == null) {
            iqCategoryBeans = new ArrayList<>();
        } else {
            iqCategoryBeans.clear();
        }
        int mark = 0;
        // Entries run from currentValue down to 1, with marks counting up from 0: currentValue 3
        // gives obtain calls (3, 0), (2, 1), (1, 2), and maxAngle becomes 3.
        for (int i = currentValue; i > 0; i--) {
            mark = addIqCategoryBean(IqCategoryBean.obtain(i, mark, null), mark);
        }
        //最后的轴角度，就是我们的最大角度
        maxAngle = mark;
        invalidate();
    }

    public void setCurrentFocusValue(int sendAfFocusValue) {
        // Needs setManualFocus first, since the list is created there; a value with no match
        // leaves currentAngle unchanged but still redraws.
        for (IqCategoryBean iqCategoryBean : iqCategoryBeans) {
            if (iqCategoryBean.getSendValue() == sendAfFocusValue) {
                currentAngle = iqCategoryBean.getCurrentAngle();
                break;
            }
        }
        invalidate();
    }

    public void setIqViewCallBack(IqViewCallBack iqViewCallBack) {
        this.iqViewCallBack = iqViewCallBack;
    }
}
