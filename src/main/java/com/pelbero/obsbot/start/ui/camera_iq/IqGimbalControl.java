/*
 * Turns a press-and-drag on IqGimbalView into gimbal speed commands and draws the joystick. Touch
 * down turns smart AI off if it was on, pins a fixed centre at the touch point and starts a
 * repeating task. That task converts the knob's offset from the centre into pitch and yaw speeds.
 * Moves update the knob and an arrow that points toward the finger. Release stops the task, which
 * sends zero speed, restores AI if this class turned it off, and blanks the drawing. The view must
 * pass its bounds in through setBorderRectF before speeds can be sent or landscape clamping can
 * run.
 */
package com.pelbero.obsbot.start.ui.camera_iq;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import androidx.annotation.DrawableRes;

import logging.Logger;

import com.pelbero.obsbot.smart.remocontract.entity.ai.AiStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start2.R;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import handler.MainThreadHandler;

import app.util2.DeviceInfo;
import app.util2.NullUtils;

public class IqGimbalControl {

    private Context context;
    /**
     * View-local bounds from IqGimbalView.onLayout; while null, sendGimbalControl sends nothing.
     */
    private RectF borderRectF;

    /**
     * Half the knob bitmap's width and height, used to centre the knob on the finger and to keep
     * it inside the view.
     */
    private int outCircleWidth;
    private int outCircleHeight;

    private Point centerPoint; //静止圆的中心点
    private Point movePoint; //移动后手指点击后的点
    private Point arrowPoint; //箭头的中心点
    private IqGimbalView iqGimbalView;
    private Bitmap controlBitmap;
    private Bitmap arrowBitmap;
    private Bitmap centerBitmap;
    private Paint mPaint;

    //旋转角度
    private float currentAngle;
    private boolean isShowArrowBitmap;
    /**
     * Non-null while the send loop runs; stopSendGimbalControlLoop clears it.
     */
    private ScheduledFuture<?> mScheduledFuture;
    private Matrix matrix;
    private int rotation;
    private boolean islandscape;
    /**
     * Set on release so that onDraw draws nothing until the next touch down.
     */
    private boolean isTouchUp;

    public IqGimbalControl(IqGimbalView iqGimbalView, Context context) {
        this.iqGimbalView = iqGimbalView;
        this.context = context;
        initView();
    }

    private Bitmap createBitMap(@DrawableRes int id) {
        return BitmapFactory.decodeResource(context.getResources(), id);
    }


    private float moveDistance(Point oldPoint, Point newPoint) {
        float xSpace = newPoint.x - oldPoint.x;
        float ySpace = newPoint.y - oldPoint.y;
        return ((float) Math.sqrt(xSpace * xSpace + ySpace * ySpace));
    }

    /**
     * The offset is scaled by view size. Example: in a view 200 px wide, a knob 100 px left of
     * centre gives yaw (100/200)*105 = 52.5, which is above 50 and becomes 50. Pitch is limited to
     * ±100. Yaw is sent negated.
     */
    private void sendGimbalControl() {
        if (borderRectF != null) {
            float yaw = (((float) (centerPoint.x - movePoint.x)) / borderRectF.width()) * 105;
            float pitch = (((float) (movePoint.y - centerPoint.y)) / borderRectF.height()) * 100;
            if (Math.abs(pitch) > 100) {
                pitch = pitch > 0 ? 100 : -100;
            }
            if (Math.abs(yaw) > 50) {
                yaw = yaw > 0 ? 50 : -50;
            }
            SendCommandManager.obtain().getAiSender().setGimbalRotateSpeed(0, pitch, -yaw, null);
        }
    }

    /**
     * 取消发送轨迹
     */
    private void stopSendGimbalControlLoop() {
        // Zero speed is sent only when a loop was actually running.
        if (!NullUtils.isNull(mScheduledFuture)) {
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;
            SendCommandManager.obtain().getAiSender().setGimbalRotateSpeed(0, 0, 0, null);
        }
    }

    /**
     * True only when closeSmartAi found AI enabled and turned it off, so release re-enables AI
     * only in that case.
     */
    private boolean smartAiDisabledHere = false;

    public void closeSmartAi() {
        AiStatus aiStatus = AiStatusManager.obtain().getAiStatus();
        // A null status counts as AI off.
        smartAiDisabledHere = aiStatus != null && aiStatus.isEnable();
        if (smartAiDisabledHere) {
            SendCommandManager.obtain().getAiSender().setAiEnableState((byte) 0, null);
        }
    }

    /**
     * 计算弧度 radian
     */
    public float getRad(float sx, float sy, float tx, float ty) {

        // Screen y grows downward, so y1 is flipped to point up. Example: a finger straight above
        // the centre gives x1 0 and cos 0, so rad is π/2; because ty < sy the stored angle is 270
        // and -π/2 is returned, and getXY turns that back into a point above the centre.
        float x1 = tx - sx;
        float y1 = sy - ty;

        //x轴间距
        float x2 = x1;

        // A zero offset makes this NaN; setTouchMove uses the result only once the offset passes a
        // threshold.
        float cos = x2 / ((float) Math.sqrt(Math.pow(x1, 2) + Math.pow(y1, 2)));
        float rad = (float) Math.acos(cos);
        // The cast to int keeps whole degrees only; onDraw uses this value to turn the arrow.
        currentAngle = (int) Math.toDegrees(rad);
        if (ty < sy) {
            currentAngle = 360 - currentAngle;
        }
        return ty < sy ? -rad : rad;
    }

    /**
     * Returns the point at distance rad from (sx, sy) along the angle, in radians, passed as cos,
     * using screen coordinates; both coordinates are truncated to int.
     */
    public Point getXY(int sx, int sy, float rad, double cos) {
        int x = (int) (rad * Math.cos(cos)) + sx;
        int y = (int) (rad * Math.sin(cos)) + sy;
        return new Point(x, y);
    }


    public void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStyle(Paint.Style.FILL);
        centerBitmap = createBitMap(R.mipmap.gimbal_fixed);
        arrowBitmap = createBitMap(R.mipmap.gimbal_connect);
        controlBitmap = createBitMap(R.mipmap.gimbal_control);
        // Shift by one halves the size, which puts the knob's centre on movePoint when drawn.
        outCircleWidth = controlBitmap.getWidth() >> 1;
        outCircleHeight = controlBitmap.getHeight() >> 1;
        // Start at the bitmap's middle; setTouchDown replaces both points before any send.
        centerPoint = new Point(controlBitmap.getWidth() / 2, controlBitmap.getHeight() / 2);
        movePoint = new Point(centerPoint.x, centerPoint.y);
        arrowPoint = new Point();
        matrix = new Matrix();
        rotation = DeviceInfo.getRotationDegrees(context);
        islandscape = DeviceInfo.isLandscape(context);
        Logger.d("reduceWidth" + mPaint.getStrokeWidth());
    }

    public void onDraw(Canvas canvas) {
        if (isTouchUp) {
            return;
        }
        // 画出手指点击时手指中心圆
        canvas.drawBitmap(centerBitmap, centerPoint.x - centerBitmap.getWidth() / 2f, centerPoint.y - centerBitmap.getHeight() / 2f, mPaint);
        // The fixed centre stays at the touch-down point while the knob follows the finger.
        canvas.drawBitmap(controlBitmap, movePoint.x - outCircleWidth, movePoint.y - outCircleHeight, mPaint);

        if (!NullUtils.isNull(arrowPoint) && isShowArrowBitmap) {
            matrix.reset();
            // Rotating before translating keeps the pivot at the arrow bitmap's own centre.
            matrix.postRotate(currentAngle + 180, arrowBitmap.getWidth() / 2f, arrowBitmap.getHeight() / 2f);
            matrix.postTranslate(arrowPoint.x - arrowBitmap.getWidth() / 2f, arrowPoint.y - arrowBitmap.getHeight() / 2f);

            canvas.drawBitmap(arrowBitmap, matrix, mPaint);
        }


    }

    public void openSmartAi() {
        SendCommandManager.obtain().getAiSender().setAiEnableState((byte) 1, null);
    }


    public void setBorderRectF(RectF borderRectF) {
        this.borderRectF = borderRectF;
    }

    public void setTouchDown(int touchX, int touchY) {
        // Disabling AI comes first, and the centre and knob start together, so sends carry zero
        // speed until the finger moves.
        closeSmartAi();
        centerPoint.set(touchX, touchY);
        movePoint.set(touchX, touchY);
        isTouchUp = false;
        iqGimbalView.updateView();
    }

    public void setTouchMove(int touchX, int touchY) {
        isTouchUp = false;
        // Clamping runs only in landscape and needs borderRectF; x is kept within [outCircleWidth,
        // right - outCircleWidth], so the whole knob stays inside the view.
        if (islandscape) {
            if (touchX < outCircleWidth) {
                touchX = outCircleWidth;
            }
            if (touchX > (borderRectF.right - outCircleWidth)) {
                touchX = (int) (borderRectF.right - outCircleWidth);
            }
            if (touchY < outCircleHeight) {
                touchY = outCircleHeight;
            }
            if (touchY > (borderRectF.bottom - outCircleHeight - borderRectF.top)) {
                touchY = (int) (borderRectF.bottom - outCircleHeight - borderRectF.top);
            }
        }
        movePoint.set(touchX, touchY);
        // This local shadows the rotation field and holds radians.
        float rotation = getRad(centerPoint.x, centerPoint.y, movePoint.x, movePoint.y);
        // Example: with a 40 px wide centre bitmap the arrow appears once the finger is 80 px
        // away; at 120 px it is drawn 30 px from the centre, toward the finger.
        float distance = moveDistance(centerPoint, movePoint) * 0.25f;
        if (distance >= (centerBitmap.getWidth() / 2f)) {
            isShowArrowBitmap = true;
            arrowPoint = getXY(centerPoint.x, centerPoint.y, distance, rotation);
        } else {
            isShowArrowBitmap = false;
        }
        iqGimbalView.updateView();

    }

    public void startSendGimbalLoop() {
        // Stopping first ensures only one loop runs at a time.
        stopSendGimbalControlLoop();
        // First send after 100 ms, then every 80 ms until release. A failing send is caught and
        // printed inside the task.
        mScheduledFuture = MainThreadHandler.getInstance().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    sendGimbalControl();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100L, 80, TimeUnit.MILLISECONDS);
    }

    public void touchUpOrCancel() {
        isTouchUp = true;
        isShowArrowBitmap = false;
        // The loop is stopped, which sends zero speed, before AI is enabled again if it was on.
        stopSendGimbalControlLoop();
        if (smartAiDisabledHere) {
            openSmartAi();
        }
        iqGimbalView.updateView();
    }
}
