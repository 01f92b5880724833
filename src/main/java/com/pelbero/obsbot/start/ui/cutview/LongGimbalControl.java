/*
 * Draws an on-screen joystick for the gimbal and turns the drag offset into repeated rotate-speed
 * commands. setTouchDown puts both centerPoint and movePoint at the finger and turns AI off if it
 * was on. setTouchMove moves movePoint, recomputes angle and arrow position, then asks
 * cutViewControl to redraw, and onDraw paints from those shared points. startSendGimbalLoop is
 * called separately and samples the same two points every 80 ms. touchUpOrCancel hides the
 * drawing, stops the loop with a zero-speed command, and turns AI back on only if closeSmartAi
 * turned it off.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import androidx.annotation.DrawableRes;

import app.util2.NullUtils;

import com.pelbero.obsbot.smart.remocontract.entity.ai.AiStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start2.R;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import handler.MainThreadHandler;

public class LongGimbalControl {

    private final Context context;//上下文
    private final CutViewControl cutViewControl;
    private RectF borderRectF;//view的矩形
    private Bitmap centerBitmap;//中心圆
    private Bitmap controlBitmap;//控制圈
    private Bitmap arrowBitmap;//连接控制小圆圈的箭头线
    private Paint mPaint;//画笔
    private Point centerPoint;//中心圆圈的位置
    private Point movePoint;
    /**
     * Half of the control bitmap's width; used both to center the ring on movePoint and as the
     * clamping margin in setTouchMove.
     */
    private int outCircleWidth;//控制圆圈的半宽
    private int outCircleHeight;//控制圆圈的半高
    private Point arrowPoint;//箭头所指点
    private Matrix matrix;//矩阵
    /**
     * Clockwise screen angle in whole degrees from the +x axis, written by getRad and used to
     * rotate the arrow bitmap.
     */
    private float currentAngle;//当前旋转角度
    private boolean isTouchUp;//是否抬起
    private boolean isShowArrowBitmap;//是否显示连接点

    private ScheduledFuture<?> mScheduledFuture;


    public LongGimbalControl(CutViewControl cutViewControl, Context context) {
        this.cutViewControl = cutViewControl;
        this.context = context;
        initView();
    }

    private Bitmap createBitMap(@DrawableRes int drawableId) {
        return BitmapFactory.decodeResource(context.getResources(), drawableId);
    }

    public void initView() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        centerBitmap = createBitMap(R.mipmap.gimbal_fixed);
        arrowBitmap = createBitMap(R.mipmap.gimbal_connect);
        controlBitmap = createBitMap(R.mipmap.gimbal_control);
        outCircleWidth = controlBitmap.getWidth() >> 1;
        outCircleHeight = controlBitmap.getHeight() >> 1;

        // Until the first setTouchDown, both points sit at the middle of the control bitmap's own
        // size.
        centerPoint = new Point(controlBitmap.getWidth() / 2, controlBitmap.getHeight() / 2);
        movePoint = new Point(centerPoint.x, centerPoint.y);

        arrowPoint = new Point();

        matrix = new Matrix();

    }

    public void onDraw(Canvas canvas) {
        // After touchUpOrCancel nothing is drawn until the next setTouchDown clears the flag.
        if (isTouchUp) {
            return;
        }
        //中心点
        float leftPosition = centerPoint.x - centerBitmap.getWidth() / 2.0f;
        float topPosition = centerPoint.y - centerBitmap.getHeight() / 2.0f;
        canvas.drawBitmap(centerBitmap, leftPosition, topPosition, mPaint);

        //控制圈的位置
        canvas.drawBitmap(controlBitmap, movePoint.x - outCircleWidth, movePoint.y - outCircleHeight, mPaint);

        //箭头
        if (!NullUtils.isNull(arrowPoint) && isShowArrowBitmap) {
            matrix.reset();
            // Rotates the arrow by currentAngle plus 180 degrees about its own center, then
            // translates it so that center lands on arrowPoint.
            matrix.postRotate(currentAngle + 180, arrowBitmap.getWidth() / 2f, arrowBitmap.getHeight() / 2f);
            matrix.postTranslate(arrowPoint.x - arrowBitmap.getWidth() / 2f, arrowPoint.y - arrowBitmap.getHeight() / 2f);
            canvas.drawBitmap(arrowBitmap, matrix, mPaint);
        }
    }


    public void setTouchDown(int x, int y) {
        closeSmartAi();
        // Center and move point start together, so the drag offset, arrow and speeds all begin at
        // zero.
        centerPoint.set(x, y);
        movePoint.set(x, y);
        isTouchUp = false;
    }

    public void setBorderRectF(RectF borderRectF) {
        this.borderRectF = borderRectF;
    }

    public void setTouchMove(int x, int y) {
        //x移动范围
        if (!VerticalManager.INSTANCE.deviceDirection()) {
            if (x < outCircleWidth) {
                x = outCircleWidth;
            }
            if (x > (borderRectF.width() - outCircleWidth)) {
                x = (int) (borderRectF.width() - outCircleWidth);
            }
            if (y < outCircleHeight) {
                y = outCircleHeight;
            }
            if (y > (borderRectF.bottom - outCircleHeight - borderRectF.top)) {
                y = (int) (borderRectF.bottom - outCircleHeight - borderRectF.top);
            }
        }
        movePoint.set(x, y);

        float rad = getRad(centerPoint.x, centerPoint.y, movePoint.x, movePoint.y);

        float moveDistance = moveDistance(centerPoint, movePoint);

        // The arrow sits a quarter of the drag distance out from the center and appears only once
        // that quarter reaches half the center bitmap's width; for an 80 px wide bitmap the finger
        // must move 160 px.
        float radius = moveDistance * 0.25f;

        if (radius >= centerBitmap.getWidth() / 2.0f) {
            isShowArrowBitmap = true;
            arrowPoint = getXY(centerPoint.x, centerPoint.y, radius, rad);

        } else {
            isShowArrowBitmap = false;
        }
        cutViewControl.updateView();
    }



    /**
     * Returns the drag direction in radians, flipping y so that positive y points up, and sets
     * currentAngle as a side effect. For center (100,100) and move (100,200), x is 0, y is -100,
     * cos is 0 and acos is pi/2, so currentAngle is 90 and rad is pi/2, pointing down. Above the
     * center the sign flips, so (100,0) gives 270 and -pi/2.
     */
    public float getRad(float x1, float y1, float x2, float y2) {
        float y = y1 - y2;
        float x = x2 - x1;
        float hypotenuse = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        float cos = x / hypotenuse;

        float acos = (float) Math.acos(cos);

        currentAngle = (int) Math.toDegrees(acos);
        if (y2 < y1) {
            currentAngle = 360 - currentAngle;
        }

        float rad = acos;
        if (y2 < y1) {
            rad = -rad;
        }

        return rad;
    }

    /**
     * Converts polar offset to screen coordinates around the origin, truncating each axis to int
     * before adding it.
     */
    public Point getXY(int originX, int originY, float radius, double rad) {
        int x = (int) (radius * Math.cos(rad)) + originX;
        int y = (int) (radius * Math.sin(rad)) + originY;
        return new Point(x, y);
    }


    private float moveDistance(Point startPoint, Point movePoint) {
        float dx = movePoint.x - startPoint.x;
        float dy = movePoint.y - startPoint.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Clearing isShowArrowBitmap here keeps a stale arrow from showing on the next touch-down
     * before any move.
     */
    public void touchUpOrCancel() {
        isTouchUp = true;
        isShowArrowBitmap = false;

        stopSendGimbalControlLoop();
        // Only re-enables AI that this instance disabled, so AI the user had already turned off
        // stays off.
        if (smartAiDisabledHere) {
            openSmartAi();
        }
    }

    private void sendGimbalControl() {
        if (borderRectF != null) {
            // A horizontal offset is scaled by 105 over the border width and capped at ±50, a
            // vertical one by 100 over the height and capped at ±100. A 300 px drag left on a 1000
            // px wide border gives deviateX 300 and xSpeed 31.5, sent as -31.5, and a 400 px drag
            // down on an 800 px tall border gives ySpeed 50.
            float deviateX = centerPoint.x - movePoint.x;
            float xSpeed = (deviateX / borderRectF.width()) * 105f;

            float deviateY = movePoint.y - centerPoint.y;
            float ySpeed = (deviateY / borderRectF.height()) * 100f;
            if (Math.abs(ySpeed) > 100) {
                ySpeed = ySpeed > 0 ? 100 : -100;
            }

            if (Math.abs(xSpeed) > 50) {
                xSpeed = xSpeed > 0 ? 50 : -50;
            }

            SendCommandManager.obtain().getAiSender().setGimbalRotateSpeed(0, ySpeed, -xSpeed,null);
        }

    }
    public void startSendGimbalLoop() {
        // Stopping first keeps a single loop running; if one was active, the stop also sends a
        // zero speed.
        stopSendGimbalControlLoop();
        // First send after 100 ms, then every 80 ms; each send is wrapped so an exception is
        // printed instead of leaving the task.
        mScheduledFuture = MainThreadHandler.getInstance().scheduleAtFixedRate(() -> {
            try {
                sendGimbalControl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 100, 80, TimeUnit.MILLISECONDS);

    }
    private void stopSendGimbalControlLoop() {
        if (!NullUtils.isNull(mScheduledFuture)) {
            // After cancelling, a zero speed is sent so the gimbal does not keep the last speed
            // sent by the loop. This happens only when a loop existed.
            mScheduledFuture.cancel(true);
            mScheduledFuture = null;

            SendCommandManager.obtain().getAiSender().setGimbalRotateSpeed(0, 0, 0,null);
        }
    }

    /**
     * True only while AI is off because of this instance's closeSmartAi call.
     */
    private boolean smartAiDisabledHere = false;

    public void closeSmartAi() {
        AiStatus aiStatus = AiStatusManager.obtain().getAiStatus();
        // Reset on every call so a flag left over from an earlier touch cannot trigger
        // openSmartAi.
        smartAiDisabledHere = false;
        if (aiStatus!=null){
            if (aiStatus.isEnable()){
                SendCommandManager.obtain().getAiSender().setAiEnableState((byte) 0, null);
                smartAiDisabledHere = true;
            }
        }
    }

    /**
     * Enables unconditionally; touchUpOrCancel calls it only if closeSmartAi turned the AI off.
     */
    public void openSmartAi() {
        SendCommandManager.obtain().getAiSender().setAiEnableState((byte) 1, null);
    }
}
