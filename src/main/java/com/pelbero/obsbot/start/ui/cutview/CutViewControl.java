/*
 * Turns single-finger, pinch and long-press input on a camera preview into a movable, resizable
 * crop rectangle and a set of saved preset areas, and paints both onto a Canvas. The owner should
 * call setOperateViewModel and then setBorderRectF before any touch or draw, because
 * setBorderRectF creates the CutViewRectF and passes the current OperateViewModel on to
 * CutAreaManager, while onTouchEvent and onDraw use both without null checks. onTouchEvent updates
 * shared state (currentMode, currentDrawStep, the touch-down point, CutViewRectF and
 * CutAreaManager) and then calls updateView, which asks UpdateDrawListener to redraw; onDraw reads
 * that same state to decide what to paint. Finished drags and pinches are reported through
 * CutViewRectListener.sendStartMoveOrScan, and a 500 ms press hands input to LongGimbalControl.
 * While isAiControl is set, taps and long presses go to AiSelectHandle instead of moving the crop.
 */
package com.pelbero.obsbot.start.ui.cutview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.entity.PresetHandleBean;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.CameraFocusViewModel;
import com.pelbero.obsbot.start.viewMode.OperateViewModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import handler.MainThreadHandler;

import app.util2.NullUtils;

/**
 * Passed to LongGimbalControl as its callback in the constructor; the interface method here only
 * triggers a redraw.
 */
public class CutViewControl implements GimbalControl.UpdateGimbalNarrow {
    private static final String TAG = "CutViewControl";
    private final Context context;
    /**
     * Holds the last ACTION_DOWN x; sendLongPress also writes it, and handLongPress, isOnClick and
     * the drag maths read it later.
     */
    private float touchDownX;
    private final LongGimbalControl mLongGimbalControl;
    private float touchDownY;
    /**
     * Copies made with MotionEvent.obtain in AI mode; each is recycled before it is replaced, so
     * this class owns them.
     */
    private MotionEvent firstUp;
    private MotionEvent firstDown;

    private OperateViewModel operateViewModel;

    /**
     * Set on ACTION_DOWN only when the finger lands inside the crop rectangle in the IDEL or
     * SELECT_PRESET step; it decides whether a move drags the whole rectangle or only moves the
     * preview border.
     */
    private boolean isKeyOnCutViewArea;
    /**
     * True while handLongPress is queued on the main handler; removeLongPress cancels only while
     * this is true, then clears it.
     */
    private boolean isCheckLongPress;

    private VibratorUtils mVibratorUtils;
    /**
     * Stored squared so the double-tap test can compare squared distances without a square root.
     */
    private final int mDoubleTapSlopSquare;
    private CutViewRectF mCutViewRectF;
    private final AiSelectHandle aiSelectHandle;

    /**
     * Values for currentMode: a second finger down switches to scaleMode, and ACTION_UP,
     * handleOutTouch or the next ACTION_DOWN switch back to normalMode.
     */
    public static final int scaleMode = 2;
    public static final int normalMode = 1;
    private int currentMode;
    private final HandleIcon mHandleIcon;
    private final CutViewShadow mCutViewShadow;
    private final DrawMoveLine mDrawMoveLine;
    private final DrawPresetPosition mDrawPresetPosition;
    private final CutAreaManager mCutAreaManager;
    private final UpdateDrawListener mUpdateDrawListener;
    private final DrawCutViewRectF mDrawCutViewRectF;
    private final Paint mPaint;
    private RectF borderRectF;
    private final int mTouchSlop;
    private CutViewRectListener mCutViewRectListener;
    /**
     * Current handling step; starts at IDEL, is changed by touch and preset handlers, and is
     * public, so outside code can read or set it.
     */
    @HandleStep.State
    public int currentDrawStep = HandleStep.IDEL;
    private final ScaleGestureDetector scaleGestureDetector;
    /**
     * Last factor seen by onScale; zero marks the first callback of a pinch, which only primes
     * this value.
     */
    private float cacheScaleFactor;
    /**
     * Written only on ACTION_DOWN, so every drag offset is measured from the down point, not from
     * the previous move.
     */
    private float cacheTouchMoveY;
    private float cacheTouchMoveX;
    private CameraFocusViewModel cameraFocusViewModel;
    /**
     * Offsets set by setTopNotchLength and added to the touch point before
     * CameraFocusViewModel.isContainsPoint is asked whether the press lies in its area.
     */
    private int reduceHeight = 0;
    private int reduceWidth = 0;

    /**
     * Written by modifyHandleType and read on every touch and draw; volatile makes a write from
     * another thread visible to the next read.
     */
    private volatile boolean isAiControl = false;
    private boolean isKeyOnCutArea;

    private Rect textBound;

    //长按后进入云台控制
    private final Runnable handLongPress = new Runnable() {
        @Override
        public void run() {
            // Runs 500 ms after sendLongPress unless cancelled; it gives up when the press is
            // inside the focus model's area or that model is sliding, so those presses never start
            // gimbal control.
            if (null != cameraFocusViewModel) {
                if (cameraFocusViewModel.isContainsPoint(touchDownX + reduceWidth, touchDownY + reduceHeight)) {
                    return;
                }
                if (cameraFocusViewModel.isSliding()) {
                    return;
                }
            }
            // Clears the preview border before entering gimbal mode, redraws, vibrates, flags
            // gimbal control on the view model, hands the down point to LongGimbalControl and
            // starts its send loop.
            mCutViewRectF.adjustPreviewBorder(0, 0);
            updateView();
            showVibrate();
            operateViewModel.setGimbalControl(true);
            mLongGimbalControl.setTouchDown((int) touchDownX, (int) touchDownY);
            mLongGimbalControl.startSendGimbalLoop();
        }
    };

    private Matrix narrowMatrix;

    /**
     * Builds the drawing helpers; mCutViewRectF is not created here but in setBorderRectF, so no
     * touch or draw may happen before that call.
     */
    public CutViewControl(Context context, UpdateDrawListener updateDrawListener) {
        this.context = context;
        this.mLongGimbalControl = new LongGimbalControl(this, context);
        // Squares the platform double-tap slop, e.g. 100 px gives 10000.
        this.mDoubleTapSlopSquare = ViewConfiguration.get(context).getScaledDoubleTapSlop() * ViewConfiguration.get(context).getScaledDoubleTapSlop();
        this.aiSelectHandle = new AiSelectHandle(context);
        this.mUpdateDrawListener = updateDrawListener;

        mCutViewShadow = new CutViewShadow(context);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mDrawCutViewRectF = new DrawCutViewRectF(context);
        mCutAreaManager = new CutAreaManager(this);
        mDrawPresetPosition = new DrawPresetPosition(context);
        // The area hit radius takes the width of the AI preset bitmap, so mDrawPresetPosition must
        // exist before this line.
        mCutAreaManager.setCutAreaRadiusWidth(mDrawPresetPosition.getAiPresetPositionBitmap().getWidth());
        mHandleIcon = new HandleIcon(context);

        mDrawMoveLine = new DrawMoveLine(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Fed only from ACTION_MOVE while in scaleMode and not under AI control.
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(@NonNull ScaleGestureDetector scaleGestureDetector) {
                float newHalfWidth;
                float newHalfHeight;
                float offSetX, offSetY;
                // Because onScale always returns false, ScaleGestureDetector keeps accumulating,
                // so this factor is measured from the start of the pinch and its difference from
                // cacheScaleFactor is the step since the last callback.
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // The first callback of a pinch only records the factor, so the first step is
                // never applied against zero.
                if (cacheScaleFactor == 0) {
                    cacheScaleFactor = scaleFactor;
                    return false;
                }

                // In one device direction width drives the change and height follows at 0.5625 of
                // it, a 16:9 shape; in the other height drives and width follows, a 9:16 shape.
                // Example: half width 400, factor 1.05 after 1.00 gives offSetX 20, half width 420
                // and half height 236.25.
                if (!VerticalManager.INSTANCE.deviceDirection()) {
                    offSetX = mCutViewRectF.getScaleHalfWidth() * (scaleFactor - cacheScaleFactor);
                    newHalfWidth = mCutViewRectF.getScaleHalfWidth() + offSetX;
                    newHalfHeight = newHalfWidth * 0.5625F;
                    offSetY = newHalfHeight - mCutViewRectF.getScaleHalfHeight();
                } else {
                    offSetY = mCutViewRectF.getScaleHalfHeight() * (scaleFactor - cacheScaleFactor);
                    newHalfHeight = mCutViewRectF.getScaleHalfHeight() + offSetY;
                    newHalfWidth = newHalfHeight * 0.5625F;
                    offSetX = newHalfWidth - mCutViewRectF.getScaleHalfWidth();
                }

                UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL_TEST, "CutViewControl onScale()  newHalfWidth= " + newHalfWidth + "    newHalfHeight= " + newHalfHeight);
                mCutViewRectF.modifyScaleWidthAndHeight(newHalfWidth, newHalfHeight);

                // The centre moves by half of each size change, so a 20 px wider half width moves
                // centreX by 10.
                float centerX = mCutViewRectF.getCenterX() + offSetX / 2;
                float centerY = mCutViewRectF.getCenterY() + offSetY / 2;
                mCutViewRectF.modifyScaleCenter(centerX, centerY);

                // Redraws only when the scaled half width is at least 2 px away from the minimum
                // half width.
                if (Math.abs(mCutViewRectF.getScaleHalfWidth() - mCutViewRectF.getScaleMinHalfWidth()) >= 2) {
                    updateView();
                }

                cacheScaleFactor = scaleFactor;
                // Any zoom step drops the selected preset, because the crop no longer matches it.
                if (mCutAreaManager.getSelectCutArea() != null) {
                    cancelSelectPreset();
                }
                return false;
            }

            @Override
            public boolean onScaleBegin(@NonNull ScaleGestureDetector scaleGestureDetector) {
                // Resets the factor cache and seeds the scale rectangle from the current
                // rectangle, so each pinch starts from what is on screen.
                cacheScaleFactor = 0;
                mCutViewRectF.setScaleHalfWidth(mCutViewRectF.getCurrentHalfWidth());
                mCutViewRectF.setScaleHalfHeight(mCutViewRectF.getCurrentHalfHeight());
                mCutViewRectF.setScaleCenterX(mCutViewRectF.getCenterX());
                mCutViewRectF.setScaleCenterY(mCutViewRectF.getCenterY());
                return true;
            }

            @Override
            public void onScaleEnd(@NonNull ScaleGestureDetector scaleGestureDetector) {
            }
        });
    }

    /**
     * 绘制移动框
     */
    private void drawMoveRectF(Canvas canvas) {
        // Only while a drag target differs from the current centre: draws the drag icon at the
        // target, a path from the centre to it and the target outline.
        if (mCutViewRectF.isDiffCenter()) {
            mPaint.setColor(mDrawCutViewRectF.getAddOrDeleteColor());
            mDrawMoveLine.drawDragBitmap(canvas, mPaint, mCutViewRectF.getTargetCenterX(), mCutViewRectF.getTargetCenterY());
            mDrawMoveLine.drawPath(canvas, mPaint, mCutViewRectF.getCenterX(), mCutViewRectF.getCenterY(), mCutViewRectF.getTargetCenterX(), mCutViewRectF.getTargetCenterY());
            mDrawCutViewRectF.drawCutView(canvas, mDrawCutViewRectF.getAddOrDeleteColor(), mCutViewRectF.getTargetViewRectF(), mPaint);
        }
    }

    //绘制预设点位
    private void drawPresetPosition(Canvas canvas) {

        // Presets are hidden whenever the AI track target count is above zero.
        if (AiStatusManager.obtain().getAiTrackTargetInfo().getNumber() > 0) {
            return;
        }

        CopyOnWriteArrayList<CutArea> cutAreas = mCutAreaManager.getCutAreas();
        // Iterates a CopyOnWriteArrayList, so changes made to the list during a draw do not throw.
        for (CutArea cutArea : cutAreas) {
            // Only drawable areas are painted; CREATE and SELECT areas use the create bitmap, or
            // the AI bitmap under AI control, in the add-or-delete colour.
            if (cutArea.isCanDraw()) {
                if (cutArea.getCurrentState() == CutStateEnum.CREATE) {//绘制默认的预设点
                    mPaint.setColor(mDrawCutViewRectF.getAddOrDeleteColor());
                    if (!isAiControl) {
                        mDrawPresetPosition.drawPreset(canvas, mPaint, mDrawPresetPosition.getCreatePresetPositionBitmap(), cutArea, mDrawCutViewRectF.getAddOrDeleteColor());
                    } else {
                        mDrawPresetPosition.drawPreset(canvas, mPaint, mDrawPresetPosition.getAiPresetPositionBitmap(), cutArea, mDrawCutViewRectF.getAddOrDeleteColor());
                    }
                } else if (cutArea.getCurrentState() == CutStateEnum.SELECT) {//选中的预设点
                    if (HandleStep.SHOW_DELETE_AREA == currentDrawStep || mCutViewRectF.isDiffCenter()) {
                        mPaint.setColor(mDrawCutViewRectF.getAddOrDeleteColor());
                        if (!isAiControl) {
                            mDrawPresetPosition.drawPreset(canvas, mPaint, mDrawPresetPosition.getCreatePresetPositionBitmap(), cutArea, mDrawCutViewRectF.getAddOrDeleteColor());
                        } else {
                            mDrawPresetPosition.drawPreset(canvas, mPaint, mDrawPresetPosition.getAiPresetPositionBitmap(), cutArea, mDrawCutViewRectF.getAddOrDeleteColor());
                        }
                    } else {
                        mPaint.setColor(mDrawCutViewRectF.getAddOrDeleteColor());
                        if (!isAiControl) {
                            mDrawPresetPosition.drawPreset(canvas, mPaint, mDrawPresetPosition.getCreatePresetPositionBitmap(), cutArea, mDrawCutViewRectF.getAddOrDeleteColor());
                        } else {
                            mDrawPresetPosition.drawPreset(canvas, mPaint, mDrawPresetPosition.getAiPresetPositionBitmap(), cutArea, mDrawCutViewRectF.getAddOrDeleteColor());
                        }
                    }
                } else {
                    // Any other state uses the handle bitmap with the paint set to the default
                    // colour, while the add-or-delete colour is still passed to drawPreset.
                    mPaint.setColor(mDrawCutViewRectF.getDefaultColor());
                    mDrawPresetPosition.drawPreset(canvas, mPaint, mDrawPresetPosition.getHandlePresetPositionBitmap(), cutArea, mDrawCutViewRectF.getAddOrDeleteColor());
                }
            }
        }
    }

    //绘制变焦的路线
    private void drawScaleMoveLine(Canvas canvas) {
        // Path from the current crop centre to the pending pinch centre.
        mPaint.setColor(mDrawCutViewRectF.getAddOrDeleteColor());
        mDrawMoveLine.drawPath(canvas, mPaint, mCutViewRectF.getCenterX(), mCutViewRectF.getCenterY(), mCutViewRectF.getScaleCenterX(), mCutViewRectF.getScaleCenterY());
    }

    //绘制选中预设点的移动路线
    private void drawSelectMoveLine(Canvas canvas) {
        // Same marks as drawMoveRectF without the isDiffCenter check; onDraw checks it before
        // calling.
        mPaint.setColor(mDrawCutViewRectF.getAddOrDeleteColor());
        mDrawMoveLine.drawDragBitmap(canvas, mPaint, mCutViewRectF.getTargetCenterX(), mCutViewRectF.getTargetCenterY());
        mDrawMoveLine.drawPath(canvas, mPaint, mCutViewRectF.getCenterX(), mCutViewRectF.getCenterY(), mCutViewRectF.getTargetCenterX(), mCutViewRectF.getTargetCenterY());
        mDrawCutViewRectF.drawCutView(canvas, mDrawCutViewRectF.getAddOrDeleteColor(), mCutViewRectF.getTargetViewRectF(), mPaint);
    }

    /**
     * Double-tap rule: at most 300 ms between the first up and the second down, and a squared
     * distance between them below mDoubleTapSlopSquare. Example: a slop of 100 gives 10000; dx 60
     * and dy 70 give 8500, which counts. firstUp must be non-null; the only caller checks it.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent thisUpEvent) {
        if (firstDown == null || thisUpEvent == null) {
            return false;
        }
        long timeDelta = thisUpEvent.getEventTime() - firstUp.getEventTime();
        if (timeDelta > 300) {
            return false;
        }
        // Coordinates are cut to int before subtracting, so sub-pixel movement is dropped.
        int deltaX = (int) firstDown.getX() - (int) thisUpEvent.getX();
        int deltaY = (int) firstDown.getY() - (int) thisUpEvent.getY();
        return (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare);
    }

    /**
     * Each axis is checked alone against the scaled slop with a strict less-than, a square rather
     * than a circle; with a slop of 24, moves of 20 and 23 count as a click, but 24 on either axis
     * does not.
     */
    private boolean isOnClick(float touchDownX, float touchDownY, float touchX, float touchY) {
        float scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        return Math.abs(touchX - touchDownX) < scaledTouchSlop && Math.abs(touchY - touchDownY) < scaledTouchSlop;
    }

    //移动时取消长按
    private void removeLongPress(float touchDownX, float touchDownY, float touchX, float touchY, boolean isUpModel) {
        // A call with isUpModel false cancels a pending long press at once; with true
        // (ACTION_MOVE) it cancels only after the finger leaves the click slop.
        if (isCheckLongPress) {
            if (!isOnClick(touchDownX, touchDownY, touchX, touchY) || !isUpModel) {
                MainThreadHandler.getInstance().removeCallbacks(handLongPress);
                isCheckLongPress = false;
            }
        }
    }

    //长按
    private void sendLongPress(float touchDownX, float touchDownY) {
        // Stores the point so the delayed runnable reads it, then queues handLongPress on the
        // main-thread handler for 500 ms.
        this.touchDownX = touchDownX;
        this.touchDownY = touchDownY;
        MainThreadHandler.getInstance().postDelayed(handLongPress, 500);
    }

    private void showVibrate() {
        // The vibrator helper is created on the first long press and reused afterwards.
        if (null == mVibratorUtils) {
            mVibratorUtils = new VibratorUtils();
        }
        mVibratorUtils.createOneShot(100, 200, context);
    }

    /**
     * Finds the area with this position, clears any drag target and either selects it or marks it
     * with setSelectCutAreaCreate, then moves to SELECT_PRESET; it redraws even when no area
     * matches.
     */
    public void activePresetPosition(int position, boolean isSelect) {
        if (null != mCutAreaManager) {
            CopyOnWriteArrayList<CutArea> cutAreas = mCutAreaManager.getCutAreas();
            mCutAreaManager.getSelectCutArea();
            if (null != cutAreas) {
                for (CutArea cutArea : cutAreas) {
                    if (cutArea.getPosition() == position) {
                        mCutViewRectF.modifyTargetCenter(0, 0, false);
                        if (isSelect) {
                            mCutAreaManager.setSelectCutArea(cutArea);
                        } else {
                            mCutAreaManager.setSelectCutAreaCreate(cutArea);
                        }
                        currentDrawStep = HandleStep.SELECT_PRESET;
                        mCutAreaManager.updateCutViewState();
                        break;
                    }
                }
            }
        }
        updateView();
    }

    /**
     * Acts only when a preset is selected: clears it, returns to IDEL and redraws; otherwise it
     * does nothing.
     */
    public void cancelSelectPreset() {
        if (null != mCutAreaManager) {
            CutArea selectCutArea = mCutAreaManager.getSelectCutArea();
            if (null != selectCutArea) {
                mCutAreaManager.setSelectCutArea(null);
                mCutAreaManager.updateCutViewState();
                currentDrawStep = HandleStep.IDEL;
                updateView();
            }
        }
    }

    /**
     * With both full-screen flags set, the area is selected and the crop is fitted to the border
     * by justFullScreen; otherwise the selection may change and the crop takes the area's
     * geometry.
     */
    public void changeSelectCutView(CutArea cutArea, boolean isCreate, boolean isSelect, boolean isAiFullScreen, boolean isSelectFullScreen) {
        if (isAiFullScreen && isSelectFullScreen) {
            mCutAreaManager.setSelectCutArea(cutArea);
            mCutAreaManager.updateCutViewState();
            justFullScreen();
        } else {
            // Only with isSelect does the selection change: isCreate with isSelectFullScreen
            // selects the area, isCreate alone leaves it, and no isCreate clears it; the manager
            // state is refreshed in all three cases.
            if (isSelect) {
                if (isCreate) {
                    if (isSelectFullScreen) {
                        mCutAreaManager.setSelectCutArea(cutArea);
                        currentDrawStep = HandleStep.SELECT_PRESET;
                    }
                } else {
                    mCutAreaManager.setSelectCutArea(null);
                }
                mCutAreaManager.updateCutViewState();
            }
            if (cutArea != null) {
                // The crop copies the area's half sizes and its centre, less the area's pan and
                // pitch differences.
                mCutViewRectF.modifyRectF(cutArea.getHalfDistanceWidth(), cutArea.getHalfDistanceHigh());
                mCutViewRectF.modifyCenter(cutArea.getCenterX() - cutArea.getDiffPanLength(), cutArea.getCenterY() - cutArea.getDiffPitchLength());
            }
            mCutViewRectF.modifyTargetCenter(0, 0, false);
            updateView();
        }
    }

    /**
     * Returns an empty RectF until setBorderRectF has created the crop rectangle.
     */
    public RectF getOutPutRectF() {
        if (null != mCutViewRectF) {
            return mCutViewRectF.getCutViewRectF();
        } else {
            return new RectF();
        }
    }

    /**
     * Delegates to CutAreaManager.syncDevicePreset when a gimbal event arrives.
     */
    public void handleGimbalEvent() {
        if (null != mCutAreaManager) {
            mCutAreaManager.syncDevicePreset();
        }
    }

    /**
     * Ends a pinch from outside the touch stream. A scale centre of 0 on either axis means no
     * pending zoom, since modifyScaleCenter(0, 0) is how the code clears it; the zoom is reported
     * only when the scaled half width differs from the current one by at least 2 px, and that path
     * does not redraw here.
     */
    public void handleOutTouch() {
        if (currentMode == scaleMode) {
            isKeyOnCutViewArea = false;
            if (mCutViewRectF.getScaleCenterX() != 0 && mCutViewRectF.getScaleCenterY() != 0) {
                if (Math.abs(mCutViewRectF.getScaleHalfWidth() - mCutViewRectF.getCurrentHalfWidth()) >= 2) {
                    if (null != mCutViewRectListener) {
                        mCutViewRectListener.sendStartMoveOrScan(mCutViewRectF.getScaleViewRectF());
                    }
                    mCutViewRectF.modifyScaleCenter(0, 0);
                    currentMode = normalMode;
                } else {
                    currentMode = normalMode;
                    updateView();
                }
            } else {
                currentMode = normalMode;
                updateView();
            }
        }
    }

    /**
     * Dispatches on the handle type: 4 activates a preset, 1 saves the crop, 3 deletes an area and
     * 2 overwrites one; any other type is ignored.
     */
    public void handlePresetHandleBean(PresetHandleBean presetHandleBean, boolean isStartAi) {
        if (presetHandleBean.getHandleType() == 4) {
            activePresetPosition(presetHandleBean.getPosition(), isStartAi);
        } else if (presetHandleBean.getHandleType() == 1) {
            // Saves the current centre and half sizes; when an area comes back, the crop adopts
            // the area's half sizes, which may differ from the values passed in, and the step
            // becomes SELECT_PRESET, else IDEL.
            CutArea cutArea = mCutAreaManager.saveCutArea(mCutViewRectF.getCenterX(), mCutViewRectF.getCenterY(), mCutViewRectF.getCurrentHalfWidth(), mCutViewRectF.getCurrentHalfHeight());
            if (cutArea != null) {
                mCutViewRectF.setCurrentHalfWidth(cutArea.getHalfDistanceWidth());
                mCutViewRectF.setCurrentHalfHeight(cutArea.getHalfDistanceHigh());
            }
            mCutViewRectF.adjustPreviewBorder(0, 0);
            mCutViewRectF.modifyTargetCenter(0, 0, false);
            mCutAreaManager.updateCutViewState();
            currentDrawStep = cutArea != null ? HandleStep.SELECT_PRESET : HandleStep.IDEL;
            mCutAreaManager.setDownPressCutArea(null);
            updateView();
        } else if (presetHandleBean.getHandleType() == 3) {
            // Deletes by position; if the deleted area was the selected one the selection is
            // cleared, and the step then follows whether a selection remains.
            CutArea cutArea = mCutAreaManager.deleteCutView(presetHandleBean.getPosition());
            CutArea selectCutArea = mCutAreaManager.getSelectCutArea();
            if (cutArea != null && selectCutArea != null) {
                if (cutArea.getPosition() == selectCutArea.getPosition()) {
                    mCutAreaManager.setSelectCutArea(null);
                    selectCutArea = mCutAreaManager.getSelectCutArea();
                }
            }
            mCutViewRectF.adjustPreviewBorder(0, 0);
            currentDrawStep = selectCutArea != null ? HandleStep.SELECT_PRESET : HandleStep.IDEL;
            mCutAreaManager.setDownPressCutArea(null);
            updateView();
        } else if (presetHandleBean.getHandleType() == 2) {
            // Copies the crop's centre and half sizes into the area with this position and
            // reselects it; nothing happens when no area matches.
            CutArea modifyCutView = mCutAreaManager.findCutArea(presetHandleBean.getPosition());
            if (null != modifyCutView) {
                modifyCutView.setCenterX(mCutViewRectF.getCenterX());
                modifyCutView.setCenterY(mCutViewRectF.getCenterY());
                modifyCutView.setHalfDistanceWidth(mCutViewRectF.getCurrentHalfWidth());
                modifyCutView.setHalfDistanceHigh(mCutViewRectF.getCurrentHalfHeight());
                mCutAreaManager.updateAndSelectCutView(modifyCutView);
                updateView();
            }
        }
    }

    public boolean isCutViewFullScreen() {
        if (null != mCutViewRectF) {
            return mCutViewRectF.isFullScreen();
        }
        return false;
    }

    /**
     * Returns the selected area, or null when none is selected.
     */
    public CutArea isSelectPresetPosition() {
        if (null != mCutAreaManager) {
            return mCutAreaManager.getSelectCutArea();
        }
        return null;
    }

    /**
     * Saves the current geometry in the pre fields, which resetDefaultCutArea restores, then fits
     * the crop to borderRectF: a 0,0,1920,1080 border gives centre 960,540 and half sizes 960,540.
     * Needs setBorderRectF first.
     */
    public void justFullScreen() {
        mCutViewRectF.setPreCenterX(mCutViewRectF.getCenterX());
        mCutViewRectF.setPreCenterY(mCutViewRectF.getCenterY());
        mCutViewRectF.setPreHalfWidth(mCutViewRectF.getCurrentHalfWidth());
        mCutViewRectF.setPreHalfHeight(mCutViewRectF.getCurrentHalfHeight());
        mCutViewRectF.setCenterX((borderRectF.left + borderRectF.right) / 2);
        mCutViewRectF.setCenterY((borderRectF.top + borderRectF.bottom) / 2);
        mCutViewRectF.modifyRectF(borderRectF.width() / 2, borderRectF.height() / 2);
        mCutViewRectF.modifyTargetCenter(0, 0, false);
        CutArea selectCutArea = mCutAreaManager.getSelectCutArea();
        if (selectCutArea != null) {
            mCutAreaManager.setSelectCutArea(null);
            mCutAreaManager.updateCutViewState();
        }
        currentDrawStep = HandleStep.IDEL;
        updateView();
    }

    /**
     * Clears the preview border and drag target when switching, so no drag from the old mode is
     * drawn in the new one.
     */
    public void modifyHandleType(boolean isAiControl) {
        this.isAiControl = isAiControl;
        if (null != mCutViewRectF) {
            mCutViewRectF.adjustPreviewBorder(0, 0);
            mCutViewRectF.modifyTargetCenter(0, 0, false);
        }
        updateView();
    }

    /**
     * Forwards the area to the listener when one is set.
     */
    public void notifySelectPreset(CutArea cutArea) {
        if (mCutViewRectListener != null) {
            mCutViewRectListener.notifySelectPreset(cutArea);
        }
    }

    /**
     * In scaleMode it draws the shadow and current outline, and when the scaled half width is at
     * least 1 px from the minimum and a scale centre is set, also the scaled outline, its path and
     * drag icon.
     */
    public void onDraw(Canvas canvas) {
        if (currentMode == scaleMode) {
            mCutViewShadow.drawShadow(canvas, mCutViewShadow.getShadowColor(), mCutViewRectF.getCutViewRectF(), borderRectF.width(), borderRectF.height(), mPaint);
            mDrawCutViewRectF.drawCutView(canvas, mDrawCutViewRectF.getDefaultColor(), mCutViewRectF.getCutViewRectF(), mPaint);
            UnitTest.logTest(UnitTest.CAMERA_CONFIG,"  mCutViewRectF.getCutViewRectF() left=" + mCutViewRectF.getCutViewRectF().left + "， top=" +
                            mCutViewRectF.getCutViewRectF().top + "， right=" + mCutViewRectF.getCutViewRectF().right + "， bottom=" +
                            mCutViewRectF.getCutViewRectF().bottom
             );
            boolean isScaleDraw = Math.abs(mCutViewRectF.getScaleHalfWidth() - mCutViewRectF.getScaleMinHalfWidth()) >= 1;
            if (isScaleDraw && mCutViewRectF.getScaleCenterX() != 0) {
                mDrawCutViewRectF.drawCutView(canvas, mDrawCutViewRectF.getAddOrDeleteColor(), mCutViewRectF.getScaleViewRectF(), mPaint);
                drawScaleMoveLine(canvas);
                mDrawMoveLine.drawDragBitmap(canvas, mPaint, mCutViewRectF.getScaleCenterX(), mCutViewRectF.getScaleCenterY());
            }
            if (null != mCutViewRectListener) {
                mCutViewRectListener.currentCutViewRect(mCutViewRectF.getCutViewRectF());
            }
        } else {
            // The listener is told on every normal-mode draw whether the add or delete step is
            // active.
            boolean isControlMode = currentDrawStep == HandleStep.SHOW_DELETE_AREA || currentDrawStep == HandleStep.SHOW_ADD_AREA;
            if (null != mCutViewRectListener) {
                mCutViewRectListener.judgeControlMode(isControlMode);
            }
            // Order matters: in add or delete mode the shadow is painted over the presets,
            // otherwise the presets sit on top of the shadow; under AI control no shadow is drawn.
            if (!isAiControl) {
                if (isControlMode) {
                    drawPresetPosition(canvas);
                    mCutViewShadow.drawShadow(canvas, mCutViewShadow.getShadowColor(), mCutViewRectF.getCutViewRectF(), borderRectF.width(), borderRectF.height(), mPaint);
                } else {
                    mCutViewShadow.drawShadow(canvas, mCutViewShadow.getShadowColor(), mCutViewRectF.getCutViewRectF(), borderRectF.width(), borderRectF.height(), mPaint);
                    drawPresetPosition(canvas);
                }
            } else {
                drawPresetPosition(canvas);
            }
            // The gimbal overlay is drawn only when the gimbal may move and gimbal control is
            // active.
            if (operateViewModel.isCanMoveGimbal()) {
                if (operateViewModel.isGimbalControl()) {
                    mLongGimbalControl.onDraw(canvas);
                }
            }
            int color;
            // Picks the outline colour: IDEL uses the default and draws any drag target;
            // SELECT_PRESET with a differing target uses the move colour and path, except under AI
            // control, where the target is cleared during the draw itself; step 4 also uses the
            // move colour.
            switch (currentDrawStep) {
                case HandleStep.IDEL:
                    color = mDrawCutViewRectF.getDefaultColor();
                    drawMoveRectF(canvas);
                    break;
                case HandleStep.SELECT_PRESET:
                    if (mCutViewRectF.isDiffCenter()) {
                        if (!isAiControl) {
                            color = mDrawCutViewRectF.getMoveRectColor();
                            drawSelectMoveLine(canvas);
                        } else {
                            mCutViewRectF.modifyTargetCenter(0, 0, false);
                            color = mDrawCutViewRectF.getDefaultColor();
                        }
                    } else {
                        color = mDrawCutViewRectF.getDefaultColor();
                    }
                    break;
                case 4:
                    color = mDrawCutViewRectF.getMoveRectColor();
                    break;
                default:
                    color = mDrawCutViewRectF.getDefaultColor();
                    break;
            }
            // Under AI control the AI form of drawCutView is used and an active AI long-press box
            // is drawn on top.
            if (isAiControl) {
                mDrawCutViewRectF.drawCutView(canvas, color, mCutViewRectF.getCutViewRectF(), mPaint, isAiControl);
                if (aiSelectHandle.isAiLongPress()) {
                    aiSelectHandle.drawSelectBox(canvas, mPaint);
                }
            } else {
                mDrawCutViewRectF.drawCutView(canvas, color, mCutViewRectF.getCutViewRectF(), mPaint);
            }

            // The preview rectangle from the border adjustment is drawn in the add-or-delete
            // colour only in these three steps and only outside gimbal and AI control.
            if (currentDrawStep == HandleStep.IDEL || currentDrawStep == HandleStep.SELECT_PRESET || currentDrawStep == HandleStep.SHOW_ADD_AREA) {
                if (mCutViewRectF.isDiffPreviewCenter() && !operateViewModel.isGimbalControl() && !isAiControl) {
                    int addOrDeleteColor = mDrawCutViewRectF.getAddOrDeleteColor();
                    mDrawCutViewRectF.drawCutView(canvas, addOrDeleteColor, mCutViewRectF.getPreViewCutViewRectF(), mPaint);
                }
            }
            if (null != mCutViewRectListener) {
                mCutViewRectListener.currentCutViewRect(mCutViewRectF.getCutViewRectF());
            }
        }
    }

    /**
     * Always returns false; every change is made through the fields and helpers, followed by
     * updateView.
     */
    public boolean onTouchEvent(MotionEvent event) {
        float touchX = event.getX();
        float touchY = event.getY();
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN matches for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A new press resets the down point, the drag caches, both hit flags and the mode.
                touchDownX = touchX;
                cacheTouchMoveX = touchX;
                touchDownY = touchY;
                cacheTouchMoveY = touchY;
                isKeyOnCutViewArea = false;
                isKeyOnCutArea = false;

                mCutAreaManager.isTouching(true);
                currentMode = normalMode;
                if (!isAiControl) {
                    if (currentDrawStep == HandleStep.IDEL || currentDrawStep == HandleStep.SELECT_PRESET) {
                        RectF cutViewRectF = mCutViewRectF.getCutViewRectF();
                        // The hit test uses the crop rectangle as it is at the moment of the
                        // press.
                        if (cutViewRectF.contains(touchDownX, touchDownY)) {
                            isKeyOnCutViewArea = true;
                            CutArea cutArea = mCutAreaManager.getSelectCutArea();
                            if (cutArea != null) {
                                float centerX = mCutViewRectF.getCenterX();
                                float centerY = mCutViewRectF.getCenterY();
                                float areaCenterX = cutArea.getCenterX();
                                float areaCenterY = cutArea.getCenterY();
                                // A selected preset is dropped once the crop centre is more than 5
                                // px from the preset centre on either axis: a crop at 500 and a
                                // preset at 506 differ by 6, so the selection is cleared.
                                if (Math.abs(centerX - areaCenterX) > 5 || Math.abs(centerY - areaCenterY) > 5) {
                                    mCutAreaManager.setSelectCutArea(null);
                                    mCutAreaManager.updateCutViewState();
                                    currentDrawStep = HandleStep.IDEL;
                                }
                            }
                        }
                    }
                } else {
                    // Under AI control, article selection starts AiSelectHandle's long-press
                    // check, and a copy of the down event is kept, recycling the previous copy.
                    if (operateViewModel.isArticleSelect()) {
                        aiSelectHandle.setAiLongPress(false);
                        aiSelectHandle.sendAiLongPress(event.getX(), event.getY());
                    }
                    if (!NullUtils.isNull(firstDown)) {
                        firstDown.recycle();
                    }
                    firstDown = MotionEvent.obtain(event);
                }
                // A long press is armed on every press while the gimbal may move; the first call
                // cancels any earlier pending one.
                if (operateViewModel.isCanMoveGimbal()) {
                    removeLongPress(touchDownX, touchDownY, touchX, touchY, false);
                    isCheckLongPress = true;
                    sendLongPress(touchDownX, touchDownY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Handles single-finger moves, and any move while a pinch is active.
                if (event.getPointerCount() <= 1 || currentMode == scaleMode) {
                    mCutAreaManager.isTouching(true);
                    // Passing true cancels the pending long press only after the finger leaves the
                    // click slop.
                    removeLongPress(touchDownX, touchDownY, touchX, touchY, true);
                    if (currentMode == scaleMode && !isAiControl) {
                        scaleGestureDetector.onTouchEvent(event);
                    } else {
                        if (isAiControl) {
                            // An active AI long press only resizes its box; the break skips all
                            // crop handling.
                            if (aiSelectHandle.isAiLongPress()) {
                                aiSelectHandle.updateMoveTouch(event.getX(), event.getY());
                                updateView();
                                break;
                            } else {
                                aiSelectHandle.removeAiLogPress(touchDownX, touchDownY, touchX, touchY, true);
                            }
                        }
                        if (operateViewModel.isCanMoveGimbal()) {
                            if (operateViewModel.isGimbalControl()) {
                                mLongGimbalControl.setTouchMove((int) touchX, (int) touchY);
                            }
                        }
                        // Any movement at all counts here; no slop is applied.
                        if (Math.abs(touchX - touchDownX) > 0 || Math.abs(touchY - touchDownY) > 0) {
                            if (currentDrawStep == HandleStep.SELECT_PRESET || currentDrawStep == HandleStep.IDEL) {
                                if (isKeyOnCutViewArea) {//开始移动cutView，算出cutView的中心点
                                    // Target equals centre plus the total finger offset since the
                                    // press: centre 500, down 300 and finger at 340 give a target
                                    // of 540.
                                    float positionX = mCutViewRectF.getCenterX() + touchX - cacheTouchMoveX;
                                    float positionY = mCutViewRectF.getCenterY() + touchY - cacheTouchMoveY;
                                    mCutViewRectF.modifyTargetCenter(positionX, positionY, true);//设置移动后的中心点
                                    updateView();
                                } else {//设置cutView的大小
                                    // Outside the crop with a pressed area and isKeyOnCutArea set,
                                    // the preview border follows the finger and, outside gimbal
                                    // control, the area is moved to the preview centre.
                                    CutArea cutArea = mCutAreaManager.getDownPressCutArea();
                                    if (cutArea != null && isKeyOnCutArea) {
                                        Logger.d("mCutArea isKeyOnCutArea");
                                        mCutViewRectF.adjustPreviewBorder(touchX, touchY);
                                        if (!operateViewModel.isGimbalControl()) {
                                            cutArea.adjustBorder(mCutViewRectF.getPreViewCenterX(), mCutViewRectF.getPreViewCenterY());
                                            mCutAreaManager.updateCutViewParams(cutArea);
                                            updateView();
                                        }
                                    } else {
                                        // Otherwise only the preview border follows the finger,
                                        // and under gimbal control any selection is dropped.
                                        mCutViewRectF.adjustPreviewBorder(touchX, touchY);
                                        if (operateViewModel.isGimbalControl()) {
                                            if (mCutAreaManager.getSelectCutArea() != null) {
                                                mCutAreaManager.setSelectCutArea(null);
                                                mCutAreaManager.updateCutViewState();
                                                currentDrawStep = HandleStep.IDEL;
                                                updateView();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Without AI control a second finger starts a pinch unless the add or delete step
                // is shown, seeding the scale rectangle from the current one; under AI control it
                // cancels both long presses.
                if (!isAiControl) {
                    mCutAreaManager.isTouching(true);
                    if (currentDrawStep != HandleStep.SHOW_ADD_AREA && currentDrawStep != HandleStep.SHOW_DELETE_AREA) {
                        currentMode = scaleMode;
                        mCutViewRectF.modifyScaleWidthAndHeight(mCutViewRectF.getCurrentHalfWidth(), mCutViewRectF.getCurrentHalfHeight());
                        mCutViewRectF.modifyScaleCenter(mCutViewRectF.getCenterX(), mCutViewRectF.getCenterY());
                    }
                } else {
                    removeLongPress(touchDownX, touchDownY, touchX, touchY, false);
                    aiSelectHandle.removeAiLogPress(touchDownX, touchDownY, touchX, touchY, false);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Release ends the touch, cancels a pending long press, clears the pinch cache and
                // ends gimbal control.
                mCutAreaManager.isTouching(false);
                removeLongPress(touchDownX, touchDownY, touchX, touchY, false);
                cacheScaleFactor = 0;
                if (operateViewModel.isCanMoveGimbal()) {
                    if (operateViewModel.isGimbalControl()) {
                        mLongGimbalControl.touchUpOrCancel();
                    }
                }
                // The release point is scaled by the border size, so a tap at 960,540 in a 1920 by
                // 1080 border becomes 0.5,0.5; in the normal AI state that point is sent,
                // otherwise with tracked targets and article selection 0,0 is sent. A copy of this
                // release is kept for the next check.
                if (isAiControl) {
                    if (!NullUtils.isNull(firstUp)) {
                        if (isConsideredDoubleTap(firstUp, firstUp, firstDown)) {
                            float x = event.getX() / borderRectF.width();
                            float y = event.getY() / borderRectF.height();
                            if (operateViewModel.isNormalAiState()) {
                                aiSelectHandle.sendAiSelectByPoint(x, y);
                            } else if (AiStatusManager.obtain().getAiTrackTargetInfo().getNumber() > 0 && operateViewModel.isArticleSelect()) {
                                aiSelectHandle.sendAiSelectByPoint(0, 0);
                            }
                        }
                        firstUp.recycle();
                    }
                    firstUp = MotionEvent.obtain(event);
                    // A finished AI long press sends its box, measured against borderRectF.
                    if (aiSelectHandle.isAiLongPress()) {
                        aiSelectHandle.sendSelectByBox(borderRectF);
                    }
                    aiSelectHandle.removeAiLogPress(touchDownX, touchDownY, touchX, touchY, false);
                } else {
                    // End of a pinch: reports the scaled rectangle when a scale centre is set,
                    // clears it and returns to normalMode.
                    if (currentMode == scaleMode) {
                        isKeyOnCutViewArea = false;
                        mCutViewRectF.adjustPreviewBorder(0, 0);
                        if (mCutViewRectF.getScaleCenterX() != 0 && mCutViewRectF.getScaleCenterY() != 0) {
                            if (null != mCutViewRectListener) {
                                mCutViewRectListener.sendStartMoveOrScan(mCutViewRectF.getScaleViewRectF());
                            }
                            mCutViewRectF.modifyScaleCenter(0, 0);
                            currentMode = normalMode;
                            updateView();
                        } else {
                            currentMode = normalMode;
                            updateView();
                        }
                    } else {
                        // A tap in IDEL or SELECT_PRESET recentres a default-size crop on the tap
                        // point and clears selection, pressed area and drag state; SELECT_PRESET
                        // then becomes IDEL, and taps in other steps change nothing.
                        if (isOnClick(touchDownX, touchDownY, touchX, touchY)) {
                            if (currentDrawStep == HandleStep.IDEL) {
                                mCutViewRectF.adjustPreviewBorder(0, 0);
                                mCutViewRectF.setCurrentHalfWidth(mCutViewRectF.getDefaultHalfWidth());
                                mCutViewRectF.setCurrentHalfHeight(mCutViewRectF.getDefaultHalfHeight());
                                mCutViewRectF.modifyCenter(touchX, touchY);
                                mCutAreaManager.setSelectCutArea(null);
                                mCutAreaManager.updateCutViewState();
                                mCutAreaManager.setDownPressCutArea(null);
                                mCutViewRectF.modifyTargetCenter(0, 0, false);
                                mCutViewRectF.adjustPreviewBorder(0, 0);
                                updateView();
                            } else if (currentDrawStep == HandleStep.SELECT_PRESET) {
                                mCutAreaManager.getSelectCutArea();
                                mCutViewRectF.adjustPreviewBorder(0, 0);
                                mCutViewRectF.setCurrentHalfWidth(mCutViewRectF.getDefaultHalfWidth());
                                mCutViewRectF.setCurrentHalfHeight(mCutViewRectF.getDefaultHalfHeight());
                                mCutViewRectF.modifyCenter(touchX, touchY);
                                mCutViewRectF.modifyTargetCenter(0, 0, false);
                                mCutAreaManager.setDownPressCutArea(null);
                                mCutAreaManager.setSelectCutArea(null);
                                mCutAreaManager.updateCutViewState();
                                currentDrawStep = HandleStep.IDEL;
                                updateView();
                            }
                        } else {
                            // Recomputes the final target as in ACTION_MOVE; in SELECT_PRESET it
                            // is set before the check so isDiffCenter sees the final point, and a
                            // differing target is reported before the target and preview are
                            // cleared.
                            if (isKeyOnCutViewArea) {//开始移动cutView，算出cutView的中心点
                                float positionX = mCutViewRectF.getCenterX() + touchX - cacheTouchMoveX;
                                float positionY = mCutViewRectF.getCenterY() + touchY - cacheTouchMoveY;

                                if (currentDrawStep == HandleStep.IDEL || currentDrawStep == HandleStep.SELECT_PRESET) {
                                    if (currentDrawStep == HandleStep.SELECT_PRESET) {
                                        mCutViewRectF.modifyTargetCenter(positionX, positionY, false);
                                    }
                                    if (mCutViewRectF.isDiffCenter()) {
                                        mCutViewRectF.modifyTargetCenter(positionX, positionY, false);
                                        if (null != mCutViewRectListener) {
                                            mCutViewRectListener.sendStartMoveOrScan(mCutViewRectF.getTargetViewRectF());
                                        }
                                    }
                                    mCutViewRectF.modifyTargetCenter(0, 0, false);
                                    mCutViewRectF.adjustPreviewBorder(0, 0);
                                    mCutAreaManager.setDownPressCutArea(null);
                                    updateView();
                                }
                            } else {//设置cutView的大小
                                // Releasing outside the crop ends the add or delete step;
                                // otherwise a pressed area is committed and selected, or any
                                // selection is cleared, and the step returns to IDEL.
                                if (currentDrawStep == HandleStep.SHOW_DELETE_AREA || currentDrawStep == HandleStep.SHOW_ADD_AREA) {
                                    currentDrawStep = HandleStep.IDEL;
                                } else {
                                    CutArea cutArea = mCutAreaManager.getDownPressCutArea();
                                    if (cutArea != null) {
                                        mCutAreaManager.updateAndSelectCutView(cutArea);
                                        mCutAreaManager.setDownPressCutArea(null);
                                    } else if (mCutAreaManager.getSelectCutArea() != null) {
                                        mCutAreaManager.setSelectCutArea(null);
                                        mCutAreaManager.updateCutViewState();
                                        currentDrawStep = HandleStep.IDEL;
                                    } else {
                                        currentDrawStep = HandleStep.IDEL;
                                    }
                                    mCutViewRectF.modifyTargetCenter(0, 0, false);
                                    mCutViewRectF.adjustPreviewBorder(0, 0);
                                }
                                updateView();
                            }
                        }
                    }
                }
                break;

            // Same teardown as a release, plus the AI long press is removed and the step forced to
            // IDEL, but no move or zoom is reported.
            case MotionEvent.ACTION_CANCEL:
                mCutAreaManager.isTouching(false);
                removeLongPress(touchDownX, touchDownY, touchX, touchY, false);
                if (operateViewModel.isCanMoveGimbal()) {
                    if (operateViewModel.isGimbalControl()) {
                        mLongGimbalControl.touchUpOrCancel();
                    }
                }
                aiSelectHandle.removeAiLogPress(touchDownX, touchDownY, touchX, touchY, false);
                currentDrawStep = HandleStep.IDEL;
                mCutViewRectF.modifyTargetCenter(0, 0, false);
                mCutViewRectF.adjustPreviewBorder(0, 0);
                updateView();
                break;

        }
        return false;
    }

    //获取添加和删除icon的点击位置
    public RectF queryAddOrDelHandleArea() {
        // Delegates to HandleIcon for the tap area of the add or delete icon.
        if (null != mHandleIcon) {
            return mHandleIcon.queryAddOrDelHandleArea();
        }
        return null;
    }

    /**
     * Returns the list that CutAreaManager.getCutAreas gives, typed as a List.
     */
    public List<CutArea> queryCurrentPresetList() {
        return mCutAreaManager.getCutAreas();
    }

    /**
     * Ends gimbal control through LongGimbalControl.touchUpOrCancel.
     */
    public void quitGimbalControl() {
        if (null != mLongGimbalControl) {
            mLongGimbalControl.touchUpOrCancel();
        }
    }

    /**
     * Passing the down point as the current point with isUpModel false cancels any pending long
     * press.
     */
    public void removeLongGimbal() {
        removeLongPress(touchDownX, touchDownY, touchDownX, touchDownY, false);
    }

    /**
     * Restores the geometry saved by justFullScreen when the saved centre x is above zero,
     * otherwise keeps the centre at default size; clears any selection and returns the rectangle
     * without redrawing.
     */
    public RectF resetDefaultCutArea() {
        if (mCutViewRectF.getPreCenterX() > 0) {
            mCutViewRectF.setCenterX(mCutViewRectF.getPreCenterX());
            mCutViewRectF.setCenterY(mCutViewRectF.getPreCenterY());
            mCutViewRectF.modifyRectF(mCutViewRectF.getPreHalfWidth(), mCutViewRectF.getPreHalfHeight());
        } else {
            mCutViewRectF.setCenterX(mCutViewRectF.getCenterX());
            mCutViewRectF.setCenterY(mCutViewRectF.getCenterY());
            mCutViewRectF.modifyRectF(mCutViewRectF.getDefaultHalfWidth(), mCutViewRectF.getDefaultHalfHeight());
        }
        CutArea cutArea = mCutAreaManager.getSelectCutArea();
        if (cutArea != null) {
            mCutAreaManager.setSelectCutArea(null);
            mCutAreaManager.updateCutViewState();
        }
        currentDrawStep = HandleStep.IDEL;
        return mCutViewRectF.getCutViewRectF();
    }

    /**
     * The first call creates the crop rectangle and later calls only update its border; the
     * manager receives the border, the crop and the OperateViewModel as they are now.
     */
    public void setBorderRectF(RectF borderRectF) {
        this.borderRectF = borderRectF;
        if (null == mCutViewRectF) {
            mCutViewRectF = new CutViewRectF(context, borderRectF);
        } else {
            mCutViewRectF.setBorderRectF(borderRectF);
        }
        if (null != mCutAreaManager) {
            mCutAreaManager.setBorderRectF(borderRectF);
            mCutAreaManager.setCutViewRectF(mCutViewRectF);
            mCutAreaManager.setOperateViewModel(operateViewModel);
        }
        if (null != mLongGimbalControl) {
            mLongGimbalControl.setBorderRectF(borderRectF);
        }
    }

    public void setCameraFocusViewModel(CameraFocusViewModel cameraFocusViewModel) {
        this.cameraFocusViewModel = cameraFocusViewModel;
    }

    public void setCutViewRectListener(CutViewRectListener cutViewRectListener) {
        this.mCutViewRectListener = cutViewRectListener;
    }

    public void setNormalMode() {
        currentDrawStep = HandleStep.IDEL;
        mCutViewRectF.adjustPreviewBorder(0, 0);
        updateView();
    }

    public void setOperateViewModel(OperateViewModel operateViewModel) {
        this.operateViewModel = operateViewModel;
    }

    public void setRectStrokeWidth(int stroke) {
        if (null != mDrawCutViewRectF) {
            mDrawCutViewRectF.setStrokeWidth(stroke);
        }
        if (null != mCutViewShadow) {
            mCutViewShadow.setStrokeWidth(stroke);
        }
    }

    /**
     * Stored as the offsets added to a press before the focus model hit test.
     */
    public void setTopNotchLength(int previewWidth, int previewHeight) {
        this.reduceWidth = previewWidth;
        this.reduceHeight = previewHeight;
    }

    //通过修改cutView大小来更新画幅尺寸
    public void updateCutRatio(int startUp, boolean isFinalUpdate) {
        // The value is divided by ten, so 15 gives a 1.5 ratio; only the final update clears the
        // selection, reapplies the current half sizes and redraws.
        if (null != mCutViewRectF) {
            float updateRatio = startUp / 10f;
            mCutViewRectF.changeDefaultRatio(updateRatio, false);
            if (isFinalUpdate) {
                CutArea selectCutArea = mCutAreaManager.getSelectCutArea();
                if (selectCutArea != null) {
                    mCutAreaManager.setSelectCutArea(null);
                    mCutAreaManager.updateCutViewState();
                    currentDrawStep = HandleStep.IDEL;
                }
                mCutViewRectF.modifyRectF(mCutViewRectF.getCurrentHalfWidth(), mCutViewRectF.getCurrentHalfHeight());
                updateView();
            }
        }
    }

    /**
     * Called back by LongGimbalControl; only redraws.
     */
    @Override
    public void updateGimbalNarrow() {
        updateView();
    }

    /**
     * Does nothing when no listener was passed to the constructor.
     */
    public void updateView() {
        if (null != mUpdateDrawListener) {
            mUpdateDrawListener.updateDraw();
        }
    }

    /**
     * Implemented by the owner to redraw after any state change.
     */
    public interface UpdateDrawListener {
        void updateDraw();
    }
}
