/*
 * Turns a cut box pressed against the edge of the border area into continuous gimbal rotation with
 * an animated arrow. checkIsControlGimbal picks a direction and starts two self-reposting
 * main-thread loops once edge contact has lasted over 350 ms. In full-screen mode the direction
 * comes from the touch angle; otherwise it comes from the touched edges. changeMoveBitmap runs
 * every 100 ms, placing the arrow and sending a rotate-speed command, and updateNarrow runs every
 * 300 ms, stepping the arrow through three bitmaps. Both loops share currentDirection,
 * isTargetRedBox and the checkGimbalControl flag, and run until stopSendGimbal removes them; AI is
 * switched off when they start and back on when they stop.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelbero.obsbot.smart.remocontract.entity.ai.AiStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;

import handler.MainThreadHandler;

public class GimbalControl {


    /**
     * Both runnables are non-null only while the loops run; gimbalSendRunnable doubles as the
     * is-running check in initSendGimbal and stopSendGimbal.
     */
    private Runnable gimbalSendRunnable;
    private Runnable changeNarrowRunnable;
    /**
     * Volatile flag read by both loops to decide whether to repost themselves; set in
     * initSendGimbal and cleared only in stopSendGimbal.
     */
    private volatile boolean checkGimbalControl;
    private CutViewRectF mCutViewRectF;
    private Context context;
    /**
     * Bounds the cut box moves in; its width and height give the far edge limits, with 0 as the
     * near edge.
     */
    private RectF borderRectF;

    private DrawGimbalNarrow drawGimbalNarrow;

    /**
     * Called each time the arrow's bitmap, matrix or visibility changes, so the owner can redraw.
     */
    public interface UpdateGimbalNarrow {
        void updateGimbalNarrow();
    }

    private UpdateGimbalNarrow mUpdateGimbalNarrow;

    public GimbalControl(Context context, RectF rectF, CutViewRectF cutViewRectF, DrawGimbalNarrow drawGimbalNarrow, UpdateGimbalNarrow gimbalNarrow) {
        this.context = context;
        this.borderRectF = rectF;
        mCutViewRectF = cutViewRectF;
        this.drawGimbalNarrow = drawGimbalNarrow;
        this.mUpdateGimbalNarrow = gimbalNarrow;
    }

    /**
     * Direction codes set by checkIsControlGimbal and checkOutPutIsInLimit and read by
     * changeMoveBitmap and updateNarrowMatrix.
     */
    private final int noneDirection = 0;
    private final int leftDirection = 1;
    private final int rightDirection = 2;
    private final int topDirection = 3;
    private final int bottomDirection = 4;
    private final int leftAndTopDirection = 5;
    private final int rightAndTopDirection = 6;
    private final int leftAndBottomDirection = 7;
    private final int rightAndBottomDirection = 8;
    private int currentDirection = 0;

    /**
     * Chooses target-box or preview-box geometry; saved by checkIsControlGimbal so both loops use
     * the same choice.
     */
    private boolean isTargetRedBox;

    /**
     * Body of the 100 ms loop: it reposts itself first while the flag holds, then moves the arrow,
     * asks for a redraw and sends the speed for currentDirection.
     */
    private void changeMoveBitmap() {
        if (checkGimbalControl) {
            MainThreadHandler.getInstance().postDelayed(gimbalSendRunnable, 100);
        } else {
            stopSendGimbal();
        }
        updateNarrowMatrix();
        if (mUpdateGimbalNarrow != null) {
            mUpdateGimbalNarrow.updateGimbalNarrow();
        }
        // Each direction maps to a fixed yaw of ±15 and/or pitch of ±7; for example leftAndTop
        // gives pitch -7 and yaw 15, and noneDirection sends all zeros.
        float yaw = 0.0f;
        float pitch = 0.0f;
        float roll = 0.0f;
        switch (currentDirection) {
            case noneDirection:
                break;

            case leftDirection:
                yaw = 15;
                break;
            case rightDirection:
                yaw = -15;
                break;
            case topDirection:

                pitch = -7;

                break;
            case bottomDirection:

                pitch = 7;

                break;
            case leftAndTopDirection:

                pitch = -7;
                yaw = 15;
                break;
            case rightAndTopDirection:

                pitch = -7;
                yaw = -15;

                break;
            case leftAndBottomDirection:

                pitch = 7;
                yaw = 15;
                break;
            case rightAndBottomDirection:

                pitch = 7;
                yaw = -15;
                break;

            default:
                break;

        }
        roll = 0;
        // Yaw is sent negated, so left goes out as -15 and right as 15; roll is always 0.
        SendCommandManager.obtain().getAiSender().setGimbalRotateSpeedAndTime(roll, pitch, -yaw, 0, 200, 200, null);
    }

    /**
     * Time the box first touched an edge in the current contact; 0 means no contact is being
     * timed.
     */
    private long firstMoveTime = 0;

    /**
     * Called on each drag step with the touch point in changeX/changeY; it sets the direction,
     * starts the loops once contact has lasted over 350 ms, and stops them as soon as no edge is
     * touched.
     */
    public void checkIsControlGimbal(float lastX, float lastY, float changeX, float changeY, boolean isTargetRedBox) {
        updateCurrentAngle(lastX, lastY, changeX, changeY);
        this.isTargetRedBox = isTargetRedBox;
        // The red box uses the target geometry, otherwise the preview geometry; updateNarrowMatrix
        // repeats the same choice.
        float cutCenterX = isTargetRedBox ? mCutViewRectF.getTargetCenterX() : mCutViewRectF.getPreViewCenterX();
        float cutCenterY = isTargetRedBox ? mCutViewRectF.getTargetCenterY() : mCutViewRectF.getPreViewCenterY();
        float cutHalfWidth = isTargetRedBox ? mCutViewRectF.getCurrentHalfWidth() : mCutViewRectF.getPreViewHalfWidth();
        float cutHalfHeight = isTargetRedBox ? mCutViewRectF.getCurrentHalfHeight() : mCutViewRectF.getPreViewHalfHeight();
        // Edge contact is exact float equality, so it holds only when the center sits exactly on
        // its limit, e.g. centerX 50 with half width 50 is the left edge.
        boolean leftOrb = cutCenterX == cutHalfWidth ? true : false;
        boolean rightOrb = cutCenterX == borderRectF.width() - cutHalfWidth ? true : false;
        boolean topOrb = cutCenterY == cutHalfHeight ? true : false;
        boolean bottomOrb = cutCenterY == borderRectF.height() - cutHalfHeight ? true : false;
        // angle of the touch point seen from the center of the border
        updateCurrentAngle(changeX, changeY, borderRectF.width() / 2.0f, borderRectF.height() / 2.0f);
        // In full screen the direction follows the touch angle: a touch left of center gives about
        // 0, above gives 90, right gives 180 and below gives 270, so a touch straight above picks
        // topDirection.
        if (mCutViewRectF.isFullScreen()) {

            // Angles wrap, so 345–360 and 0–15 both mean left; the eight bands have different
            // widths.
            if ((345 <= this.currentAngle) || (this.currentAngle <= 15)) {

                currentDirection = leftDirection;

            } else if (this.currentAngle > 15 && this.currentAngle <= 35) {
                currentDirection = leftAndTopDirection;
            } else if (this.currentAngle > 35 && this.currentAngle <= 135) {
                currentDirection = topDirection;
            } else if (this.currentAngle > 135 && this.currentAngle <= 165) {

                currentDirection = rightAndTopDirection;
            } else if (this.currentAngle > 165 && this.currentAngle <= 190) {
                currentDirection = rightDirection;
            } else if (this.currentAngle > 190 && this.currentAngle <= 225) {

                currentDirection = rightAndBottomDirection;
            } else if (this.currentAngle > 225 && this.currentAngle <= 310) {
                currentDirection = bottomDirection;
            } else if (this.currentAngle > 310) {
                currentDirection = leftAndBottomDirection;
            }


        } else {
            // Corners are tested before single edges so a box sitting in a corner gets a diagonal
            // direction.
            if (leftOrb && topOrb) {
                currentDirection = leftAndTopDirection;
            } else if (leftOrb && bottomOrb) {
                currentDirection = leftAndBottomDirection;
            } else if (rightOrb && topOrb) {
                currentDirection = rightAndTopDirection;
            } else if (rightOrb && bottomOrb) {
                currentDirection = rightAndBottomDirection;
            } else if (leftOrb) {
                currentDirection = leftDirection;
            } else if (rightOrb) {
                currentDirection = rightDirection;
            } else if (topOrb) {
                currentDirection = topDirection;
            } else if (bottomOrb) {
                currentDirection = bottomDirection;
            } else {
                currentDirection = noneDirection;
            }
        }
        // Edge contact still decides start and stop in full-screen mode, even though the direction
        // came from the angle.
        boolean createHandler = (leftOrb || rightOrb || topOrb || bottomOrb);
        long nowTime = System.currentTimeMillis();
        if (createHandler) {
            // The first contact time is kept across calls; only stopSendGimbal or setFirstMoveTime
            // puts it back to 0.
            if (0 == firstMoveTime) {
                firstMoveTime = nowTime;
            }
        }
        // Example: contact first seen at t=1000; a call at t=1300 starts nothing, one at t=1351
        // starts the loops.
        boolean toControlGimbal = nowTime - firstMoveTime > 350;
        if (createHandler) {
            if (toControlGimbal) {
                initSendGimbal(createHandler);
            }
        } else {
            // Leaving every edge stops the loops at once and resets the timer.
            stopSendGimbal();
        }


    }

    /**
     * Same edge test as checkIsControlGimbal but on getCenterX/getCenterY and with no timer or
     * loops; it only sets currentDirection and reports whether any edge is touched.
     */
    public boolean checkOutPutIsInLimit(float lastX, float lastY, float changeX, float changeY) {
        float cutCenterX = mCutViewRectF.getCenterX();
        float cutCenterY = mCutViewRectF.getCenterY();
        float cutHalfWidth = mCutViewRectF.getCurrentHalfWidth();
        float cutHalfHeight = mCutViewRectF.getCurrentHalfHeight();
        boolean leftOrb = cutCenterX == cutHalfWidth ? true : false;
        boolean rightOrb = cutCenterX == borderRectF.width() - cutHalfWidth ? true : false;
        boolean topOrb = cutCenterY == cutHalfHeight ? true : false;
        boolean bottomOrb = cutCenterY == borderRectF.height() - cutHalfHeight ? true : false;
        if (leftOrb && topOrb) {
            currentDirection = leftAndTopDirection;
        } else if (leftOrb && bottomOrb) {
            currentDirection = leftAndBottomDirection;
        } else if (rightOrb && topOrb) {
            currentDirection = rightAndTopDirection;
        } else if (rightOrb && bottomOrb) {
            currentDirection = rightAndBottomDirection;
        } else if (leftOrb) {
            currentDirection = leftDirection;
        } else if (rightOrb) {
            currentDirection = rightDirection;
        } else if (topOrb) {
            currentDirection = topDirection;
        } else if (bottomOrb) {
            currentDirection = bottomDirection;
        } else {
            currentDirection = noneDirection;
        }
        return (leftOrb || rightOrb || topOrb || bottomOrb);


    }


    /**
     * Repeated calls while running only keep the flag set; AI is closed, the runnables created and
     * the first posts made only when no loop exists yet.
     */
    private void initSendGimbal(boolean createCheck) {

        if (createCheck) {
            checkGimbalControl = true;
            if (gimbalSendRunnable == null) {
                closeAi();
                gimbalSendRunnable = this::changeMoveBitmap;
                changeNarrowRunnable = this::updateNarrow;
                MainThreadHandler.getInstance().postDelayed(gimbalSendRunnable, 100);

                MainThreadHandler.getInstance().postDelayed(changeNarrowRunnable, 100);
            }
        }
    }

    /**
     * Set only when closeAi actually disabled AI, so stopSendGimbal re-enables AI only in that
     * case.
     */
    private boolean aiClosedByGimbal;

    private void closeAi() {
        AiStatus aiStatus = AiStatusManager.obtain().getAiStatus();
        if (aiStatus != null && aiStatus.isEnable()) {
            SendCommandManager.obtain().getAiSender().setAiEnableState((byte) 0, null);
            aiClosedByGimbal = true;
        }
    }

    private void openAi() {
        SendCommandManager.obtain().getAiSender().setAiEnableState((byte) 1, null);
    }

    /**
     * Body of the 300 ms loop: steps the arrow bitmap null → first → second → third → first so it
     * animates, then reposts itself or stops, and requests a redraw.
     */
    private void updateNarrow() {

        if (drawGimbalNarrow.getTargetBitmap() == null) {
            drawGimbalNarrow.setTargetBitmap(drawGimbalNarrow.getNarrowBitmap());
        } else if (drawGimbalNarrow.getTargetBitmap() == drawGimbalNarrow.getNarrowBitmap()) {
            drawGimbalNarrow.setTargetBitmap(drawGimbalNarrow.getNarrow2Bitmap());
        } else if (drawGimbalNarrow.getTargetBitmap() == drawGimbalNarrow.getNarrow2Bitmap()) {
            drawGimbalNarrow.setTargetBitmap(drawGimbalNarrow.getNarrow3Bitmap());
        } else if (drawGimbalNarrow.getTargetBitmap() == drawGimbalNarrow.getNarrow3Bitmap()) {
            drawGimbalNarrow.setTargetBitmap(drawGimbalNarrow.getNarrowBitmap());
        }

        if (checkGimbalControl) {

            MainThreadHandler.getInstance().postDelayed(changeNarrowRunnable, 300);

        } else {
            stopSendGimbal();
        }
        drawGimbalNarrow.setCanDraw(true);
        if (mUpdateGimbalNarrow != null) {
            mUpdateGimbalNarrow.updateGimbalNarrow();
        }
    }

    /**
     * Places the arrow inside the cut box on the side opposite the direction name and rotates it
     * about its own center; until updateNarrow has set a bitmap it does nothing.
     */
    private void updateNarrowMatrix() {
        boolean selectRedBox = isTargetRedBox;
        Bitmap narrowBitmap = drawGimbalNarrow.getTargetBitmap();
        if (narrowBitmap == null) {
            return;
        }
        RectF cutRectF = selectRedBox ? mCutViewRectF.getTargetViewRectF() : mCutViewRectF.getPreViewCutViewRectF();
        float cutCenterX = selectRedBox ? mCutViewRectF.getTargetCenterX() : mCutViewRectF.getPreViewCenterX();
        float cutCenterY = selectRedBox ? mCutViewRectF.getTargetCenterY() : mCutViewRectF.getPreViewCenterY();
        float leftX = 0;
        float leftY = 0;
        float centerX = 0;
        float centerY = 0;
        float rotation = 0;
        switch (currentDirection) {
            // noneDirection leaves every value 0, giving a matrix at the origin with no rotation.
            case noneDirection:

                break;
            case leftDirection:
                rotation = 180;
                // The bitmap's right edge sits on cutRectF.right and it is centered vertically on
                // the box center.
                leftX = cutRectF.right - narrowBitmap.getWidth();
                leftY = cutCenterY - (narrowBitmap.getHeight() >> 1);
                centerX = cutRectF.right - narrowBitmap.getWidth() / 2.0f;
                centerY = selectRedBox ? mCutViewRectF.getTargetCenterY() : mCutViewRectF.getPreViewCenterY();
                break;
            case rightDirection:
                rotation = 360;
                leftX = cutRectF.left;
                leftY = cutCenterY - (narrowBitmap.getHeight() >> 1);
                centerX = cutRectF.left + narrowBitmap.getWidth() / 2.0f;
                centerY = selectRedBox ? mCutViewRectF.getTargetCenterY() : mCutViewRectF.getPreViewCenterY();
                break;
            // After a 270° turn the bitmap's vertical extent is its width, so width/2 is the
            // offset: for a 40x20 bitmap centerY is bottom-20, leftY is bottom-30, and the turned
            // arrow spans bottom-40 to bottom.
            case topDirection:
                rotation = 270;
                leftX = cutCenterX - (narrowBitmap.getWidth() >> 1);
                leftY = cutRectF.bottom - ((narrowBitmap.getWidth() >> 1) + (narrowBitmap.getHeight() >> 1));
                centerX = cutCenterX;
                centerY = cutRectF.bottom - (narrowBitmap.getWidth() >> 1);
                break;
            case bottomDirection:
                rotation = 90;
                leftX = cutCenterX - (narrowBitmap.getWidth() >> 1);
                leftY = cutRectF.top + ((narrowBitmap.getWidth() >> 1) - (narrowBitmap.getHeight() >> 1));
                centerX = cutCenterX;
                centerY = cutRectF.top + (narrowBitmap.getWidth() >> 1);
                break;
            // Diagonals combine the side case's horizontal placement with the top or bottom case's
            // vertical placement, turned 45° between the two.
            case leftAndTopDirection:
                rotation = 225;
                leftX = cutRectF.right - narrowBitmap.getWidth();
                leftY = cutRectF.bottom - ((narrowBitmap.getWidth() >> 1) + (narrowBitmap.getHeight() >> 1));
                centerX = cutRectF.right - (narrowBitmap.getWidth() >> 1);
                centerY = cutRectF.bottom - (narrowBitmap.getWidth() >> 1);
                break;
            case rightAndTopDirection:
                rotation = 315;
                leftX = cutRectF.left;
                leftY = cutRectF.bottom - ((narrowBitmap.getWidth() >> 1) + (narrowBitmap.getHeight() >> 1));
                centerX = cutRectF.left + narrowBitmap.getWidth() / 2.0f;
                centerY = cutRectF.bottom - (narrowBitmap.getWidth() >> 1);
                break;
            case leftAndBottomDirection:
                rotation = 135;
                leftX = cutRectF.right - narrowBitmap.getWidth();
                leftY = cutRectF.top + ((narrowBitmap.getWidth() >> 1) - (narrowBitmap.getHeight() >> 1));
                centerX = cutRectF.right - (narrowBitmap.getWidth() >> 1);
                centerY = cutRectF.top + (narrowBitmap.getWidth() >> 1);
                break;
            case rightAndBottomDirection:
                rotation = 45;
                leftX = cutRectF.left;
                leftY = cutRectF.top + ((narrowBitmap.getWidth() >> 1) - (narrowBitmap.getHeight() >> 1));
                centerX = cutRectF.left + narrowBitmap.getWidth() / 2.0f;
                centerY = cutRectF.top + (narrowBitmap.getWidth() >> 1);
                break;

        }
        drawGimbalNarrow.updateDrawMatrix(leftX, leftY, centerX, centerY, rotation);

    }


    /**
     * Stops both loops, clears the arrow and sends a zero speed. AI is turned back on only when
     * closeAi turned it off.
     */
    public void stopSendGimbal() {
        // Reset even when nothing runs, so the next contact waits a fresh 350 ms.
        firstMoveTime = 0;
        if (gimbalSendRunnable != null) {
            MainThreadHandler.getInstance().removeCallbacks(gimbalSendRunnable);
            MainThreadHandler.getInstance().removeCallbacks(changeNarrowRunnable);
            gimbalSendRunnable = null;
            changeNarrowRunnable = null;
            // Clearing the bitmap restarts the animation from the first bitmap and makes
            // updateNarrowMatrix skip until updateNarrow runs again.
            drawGimbalNarrow.setTargetBitmap(null);
            checkGimbalControl = false;
            SendCommandManager.obtain().getAiSender().setGimbalRotateSpeedAndTime(0, 0, 0, 0, 100, 100, null);
            if (mUpdateGimbalNarrow != null) {
                mUpdateGimbalNarrow.updateGimbalNarrow();
            }
        }
        // Checked outside the running guard, so it does not depend on the runnables still
        // existing.
        if (aiClosedByGimbal) {
            aiClosedByGimbal = false;
            openAi();
        }
    }


    public boolean isCheckGimbalControl() {
        return checkGimbalControl;
    }

    /**
     * Lets the owner restart the 350 ms wait; 0 makes the next contact start timing anew.
     */
    public void setFirstMoveTime(long firstMoveTime) {
        this.firstMoveTime = firstMoveTime;
    }

    public void setBorderRectF(RectF borderRectF) {
        this.borderRectF = borderRectF;
    }

    /**
     * Whole degrees in the range 0 to 360, written by updateCurrentAngle.
     */
    private float currentAngle;


    /**
     * Angle of the vector from point 1 to point 2, measured clockwise on screen from the +x
     * direction: 90 when point 2 is below point 1, 270 when it is above.
     */
    private void updateCurrentAngle(float px1, float py1, float px2, float py2) {
        // 得到两点X的距离
        float x = px2 - px1;
        // 得到两点Y的距离
        float y = py1 - py2;
        //算出斜边长度
        float hypotenuse = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        // 得到这个角度的余弦值（通过三角函数中的定理 ：邻边/斜边=角度余弦值）
        float cosAngle = x / hypotenuse;
        // 通过反余弦定理 获取到 该角度的弧度
        float rad = (float) Math.acos(cosAngle);
        // The cast truncates to whole degrees; a zero-length vector gives 0/0 = NaN, which the
        // cast turns into 0.
        currentAngle = (int) Math.toDegrees(rad);
        // 注意：当第二个点的Y坐标<第一个点的Y坐标 角度取 360 减去该值
        if (py2 < py1) {
            currentAngle = 360 - currentAngle;
        }
    }

    /**
     * True when any one of the four limits is hit, e.g. centerX equal to border width minus half
     * width is the right limit; it uses getCenterX/getCenterY regardless of isTargetRedBox.
     */
    public boolean isRedBoxReachLimit() {

        boolean atLeftLimit = mCutViewRectF.getCenterX() == mCutViewRectF.getCurrentHalfWidth();
        boolean atRightLimit = mCutViewRectF.getCenterX() == borderRectF.width() - mCutViewRectF.getCurrentHalfWidth();
        boolean atTopLimit = mCutViewRectF.getCenterY() == mCutViewRectF.getCurrentHalfHeight();
        boolean atBottomLimit = mCutViewRectF.getCenterY() == borderRectF.height() - mCutViewRectF.getCurrentHalfHeight();
        return atRightLimit || atBottomLimit || atTopLimit || atLeftLimit;

    }
}
