/*
 * Turns taps on the camera preview into a focus-box command for the camera, then draws the focus
 * box and an exposure (EV) seekbar beside it. A touch that moves less than the touch slop is held
 * as a single tap for 230 ms and dropped if a second tap arrives. The tap point is clamped inside
 * the preview and scaled to 0–1 fractions. It is sent to the camera, and the overlay is placed
 * once the camera confirms. Dragging the seekbar maps its step to a P-gear EV bias value for the
 * camera through lookup tables. Main-thread timers fade the overlay after 3 s and hide it after 4
 * s.
 */
package com.pelbero.obsbot.start.ui;

import android.graphics.Rect;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.util2.DensityUtils;
import app.util2.NullUtils;

import logging.Logger;
import com.jaygoo.widget.RangeSeekBar;
import com.pelbero.obsbot.base.StatusAIManager;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.CameraFocusViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ActivityCameraMainBinding;

import toast.ToastUtils;
import handler.MainThreadHandler;
import com.jaygoo.widget.OnRangeChangedListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

/**
 * @describe 用于首页框选相关的帮助辅助类
 */
public class AiFocusViewHelper implements View.OnLayoutChangeListener {

    /**
     * Receives the sliding flag from the seekbar tracking callbacks, and the seekbar's on-screen
     * bounds from onLayoutChange and hideRunnable.
     */
    CameraFocusViewModel cameraFocusViewModel;

    private final ActivityCameraMainBinding activityCameraMainBinding;

    /**
     * Focus box size in pixels, read lazily in handleTouchEvent while either is 0, because the
     * view may not be laid out when the helper is built; the clamping and centering maths use half
     * of each.
     */
    private int focusBoxWidth = 0;
    private int focusBoxHeight = 0;

    /**
     * Pixel movement allowed between down and up for the touch to still count as a tap.
     */
    private final float touchSlop;
    /**
     * Copies made with MotionEvent.obtain so they outlive the system's event; the old firstDown is
     * recycled before each new copy.
     */
    private MotionEvent firstDown;
    private MotionEvent firstUp;
    /**
     * Kept squared so isConsideredDoubleTap can compare squared distances without a square root.
     */
    private final int mDoubleTapSlopSquare;
    /**
     * Position of the latest ACTION_DOWN; oneTapRunnable reads these when it fires, so focus uses
     * the down point rather than the up point.
     */
    private float actionDownX = 0f, actionDownY = 0f;

    /**
     * Camera bias value to seekbar step, the inverse of evBiasArray; SparseIntArray.get returns 0
     * for a value with no entry.
     */
    private SparseIntArray queryEvStep;

    /**
     * Seekbar step (0–18) to the bias value sent to the camera.
     */
    private SparseIntArray evBiasArray;

    /**
     * Bias value to the string resource used to display it.
     */
    private SparseIntArray showEvArray;

    public AiFocusViewHelper(CameraActivity cameraActivity, ActivityCameraMainBinding activityCameraMainBinding, CameraFocusViewModel cameraFocusViewModel) {
        this.activityCameraMainBinding = activityCameraMainBinding;
        this.cameraFocusViewModel = cameraFocusViewModel;
        touchSlop = ViewConfiguration.get(this.activityCameraMainBinding.getRoot().getContext()).getScaledTouchSlop();
        initEvBiasArray();
        initListener();
        int doubleTapSlop = ViewConfiguration.get(cameraActivity.getApplicationContext()).getScaledDoubleTapSlop();
        mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
    }

    /**
     * Posted 230 ms after a qualifying tap; removing it from the handler is how a second tap or
     * new press cancels the focus.
     */
    private final Runnable oneTapRunnable = () -> handleFocus(actionDownX, actionDownY);

    /**
     * Runs 4 s after the last interaction: hides box and seekbar, clears the shared showing flag,
     * stops layout reports and resets the reported seekbar rectangle to (0,0,1,1).
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            activityCameraMainBinding.focusBoxIv.setVisibility(View.INVISIBLE);
            StatusAIManager.INSTANCE.setFocusBoXShowing(false);
            activityCameraMainBinding.evSeekbar.setVisibility(View.INVISIBLE);
            activityCameraMainBinding.evSeekbar.removeOnLayoutChangeListener(AiFocusViewHelper.this);
            cameraFocusViewModel.updateFocusRectFBar2(0f, 0f, 1f, 1f);
        }
    };

    /**
     * Runs 3 s after the last interaction, one second before hideRunnable, switching box and
     * thumbs to the weak drawables; it ends with both progress colors at 0 and invalidates so the
     * new thumbs are drawn.
     */
    private final Runnable changeWeakBg = new Runnable() {
        @Override
        public void run() {
            activityCameraMainBinding.focusBoxIv.setImageResource(R.mipmap.focus_weak);
            activityCameraMainBinding.evSeekbar.getLeftSeekBar().setThumbDrawableId(R.mipmap.btn_exposure_weak);
            activityCameraMainBinding.evSeekbar.getRightSeekBar().setThumbDrawableId(R.mipmap.btn_exposure_weak);
            activityCameraMainBinding.evSeekbar.setProgressDefaultColor(ContextCompat.getColor(activityCameraMainBinding.evSeekbar.getContext(), com.pelbero.obsbot.res.R.color.ev_see_bar_progress));
            activityCameraMainBinding.evSeekbar.setProgressColor(ContextCompat.getColor(activityCameraMainBinding.evSeekbar.getContext(), com.pelbero.obsbot.res.R.color.ev_see_bar_progress));

            activityCameraMainBinding.evSeekbar.setProgressColor(0);
            activityCameraMainBinding.evSeekbar.setProgressDefaultColor(0);

            activityCameraMainBinding.evSeekbar.invalidate();
        }
    };

    /**
     * 点击触发框选
     */
    private void handleFocus(float x, float y) {
        // Preview bounds in parent coordinates, while x and y are relative to the preview itself,
        // which is why getLeft/getTop are added before comparing with right/bottom.
        Rect previewViewRoundRect = new Rect(activityCameraMainBinding.previewView.getLeft(), activityCameraMainBinding.previewView.getTop(), activityCameraMainBinding.previewView.getLeft() + activityCameraMainBinding.previewView.getWidth(), activityCameraMainBinding.previewView.getTop() + activityCameraMainBinding.previewView.getHeight());

        // Keeps the whole box inside the preview horizontally: with width 1000 and box width 100,
        // a tap at x=980 becomes 950 and a tap at x=20 becomes 50.
        if ((x + (focusBoxWidth >> 1) + activityCameraMainBinding.previewView.getLeft()) > previewViewRoundRect.right) {
            x = previewViewRoundRect.right - (focusBoxWidth >> 1) - activityCameraMainBinding.previewView.getLeft();
        }

        if (x < (focusBoxWidth >> 1)) {
            x = focusBoxWidth >> 1;
        }

        // Same clamping vertically: y ends between half the box height and the preview height
        // minus that half.
        if (y < (focusBoxHeight >> 1)) {
            y = focusBoxHeight >> 1;
        }

        if ((y + activityCameraMainBinding.previewView.getTop() + (focusBoxHeight >> 1)) > previewViewRoundRect.bottom) {
            y = previewViewRoundRect.bottom - (activityCameraMainBinding.previewView.getTop() + (focusBoxHeight >> 1));
        }

        // Fraction of the preview size, the form setCameraFocusBox takes.
        float factX = x / previewViewRoundRect.width();
        float factY = y / previewViewRoundRect.height();
        // Rounds up to two decimals, e.g. x=333 on a 1000 px preview gives 0.333, which becomes
        // 0.34.
        float finalX = new BigDecimal(factX).setScale(2, RoundingMode.UP).floatValue();
        float finalY = new BigDecimal(factY).setScale(2, RoundingMode.UP).floatValue();

        // Screen position recomputed from the rounded fraction (0.34 gives 340), so the drawn box
        // matches what the camera was sent rather than the raw tap.
        float boxX = finalX * previewViewRoundRect.width();
        float boxY = finalY * previewViewRoundRect.height();

        handleCheckState(previewViewRoundRect, finalX, finalY, boxX, boxY, true);
    }

    private void changeFocusNormal() {
        activityCameraMainBinding.focusBoxIv.setImageResource(R.mipmap.focus_normal);
        activityCameraMainBinding.evSeekbar.getLeftSeekBar().setThumbDrawableId(R.mipmap.btn_exposure_normal);
        activityCameraMainBinding.evSeekbar.getRightSeekBar().setThumbDrawableId(R.mipmap.btn_exposure_normal);
        activityCameraMainBinding.evSeekbar.setProgressColor(0);
        activityCameraMainBinding.evSeekbar.setProgressDefaultColor(0);
    }

    /**
     * 处理各状态携带下的框选显示状态
     */
    private void handleCheckState(Rect previewViewRoundRect, float finalX, float finalY, float boxX, float boxY, boolean firstTouch) {
        // The status snapshot read here decides both the focus mode switch and, later, whether the
        // EV bias is reset.
        IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();

        //是否处于手动对焦状态
        boolean isManual = iqStatus.getAfParam().getAfMode() == 3;

        // Exposure mode 0x01 is treated as manual exposure here and in syncFocusViewState, where
        // it keeps the seekbar hidden.
        boolean isManualExpose = iqStatus.getMode() == 0x01;
        if (isManual) {
            // In AF mode 3 the camera is first set to AF mode 1 and queried, and only then is the
            // focus box sent; the set and query results are not checked, and only a successful
            // focus-box result updates the view.
            SendCommandManager.obtain().getCameraSender().setCurrentAfMode(1, set -> SendCommandManager.obtain().getCameraSender().queryCurrentAfMode(query -> SendCommandManager.obtain().getCameraSender().setCameraFocusBox(finalX, finalY, 0, 0, 100, result -> {
                if (result) {
                    handleFocusViewState(previewViewRoundRect, boxX, boxY, false, isManualExpose, firstTouch);
                }
            })));

        } else {
            // Outside mode 3 the focus box is sent directly; on failure nothing on screen changes.
            SendCommandManager.obtain().getCameraSender().setCameraFocusBox(finalX, finalY, 0, 0, 100, result -> {
                if (result) {
                    handleFocusViewState(previewViewRoundRect, boxX, boxY, false, isManualExpose, firstTouch);
                }
            });
        }
    }

    /**
     * 框选view的状态
     */
    private void handleFocusViewState(Rect previewViewRoundRect, float boxX, float boxY, boolean hideFocusBox, boolean manualExpose, boolean firstTouch) {
        // Unless exposure is manual or AE is locked, the P-gear EV bias is reset to 1 before the
        // view updates; if that command fails a toast is shown and the box is not drawn.
        if (!manualExpose) {

            boolean aeLock = CameraStatusManager.obtain().getIqStatus().isAeLock();

            //发送P状态ae
            if (!aeLock) {
                SendCommandManager.obtain().getCameraSender().setPGearEvBias(1, result -> {
                    if (result) {
                        syncFocusViewState(previewViewRoundRect, boxX, boxY, hideFocusBox, firstTouch);
                    } else {
                        ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                    }
                });
            } else {
                syncFocusViewState(previewViewRoundRect, boxX, boxY, hideFocusBox, firstTouch);
            }
        } else {
            syncFocusViewState(previewViewRoundRect, boxX, boxY, hideFocusBox, firstTouch);
        }
    }

    /**
     * Builds the three lookup tables once each; the null checks make repeat calls do nothing.
     */
    private void initEvBiasArray() {
        if (Objects.isNull(evBiasArray)) {
            evBiasArray = new SparseIntArray(20);
            evBiasArray.put(18, 10);
            evBiasArray.put(17, 9);
            evBiasArray.put(16, 8);
            evBiasArray.put(15, 7);

            evBiasArray.put(14, 6);
            evBiasArray.put(13, 5);
            evBiasArray.put(12, 4);
            evBiasArray.put(11, 3);
            evBiasArray.put(10, 2);
            evBiasArray.put(9, 1);

            evBiasArray.put(8, 17);
            evBiasArray.put(7, 18);
            evBiasArray.put(6, 19);
            evBiasArray.put(5, 20);

            evBiasArray.put(4, 21);
            evBiasArray.put(3, 22);
            evBiasArray.put(2, 23);
            evBiasArray.put(1, 24);
            evBiasArray.put(0, 25);
        }

        // Each entry reverses one in evBiasArray, e.g. step 9 sends bias 1 and bias 1 reads back
        // as step 9, so the thumb returns to where the user left it.
        if (Objects.isNull(queryEvStep)) {
            queryEvStep = new SparseIntArray(20);

            queryEvStep.put(10, 18);
            queryEvStep.put(9, 17);
            queryEvStep.put(8, 16);
            queryEvStep.put(7, 15);
            queryEvStep.put(6, 14);

            queryEvStep.put(5, 13);
            queryEvStep.put(4, 12);
            queryEvStep.put(3, 11);
            queryEvStep.put(2, 10);
            queryEvStep.put(1, 9);

            queryEvStep.put(17, 8);
            queryEvStep.put(18, 7);
            queryEvStep.put(19, 6);
            queryEvStep.put(20, 5);

            queryEvStep.put(21, 4);
            queryEvStep.put(22, 3);
            queryEvStep.put(23, 2);
            queryEvStep.put(24, 1);
            queryEvStep.put(25, 0);
        }

        // Keys are the same bias values as queryEvStep, giving the label for each value the camera
        // can report.
        if (Objects.isNull(showEvArray)) {
            showEvArray = new SparseIntArray(20);
            showEvArray.put(10, R.string.iq_ae_ev_3_0);
            showEvArray.put(9, R.string.iq_ae_ev_2_7);
            showEvArray.put(8, R.string.iq_ae_ev_2_3);
            showEvArray.put(7, R.string.iq_ae_ev_2_0);

            showEvArray.put(6, R.string.iq_ae_ev_1_7);
            showEvArray.put(5, R.string.iq_ae_ev_1_3);
            showEvArray.put(4, R.string.iq_ae_ev_1_0);
            showEvArray.put(3, R.string.iq_ae_ev_0_7);
            showEvArray.put(2, R.string.iq_ae_ev_0_3);
            showEvArray.put(1, R.string.iq_ae_ev_0);

            showEvArray.put(17, R.string.iq_ae_ev_0_neg_3);
            showEvArray.put(18, R.string.iq_ae_ev_0_neg_7);
            showEvArray.put(19, R.string.iq_ae_ev_1_neg_0);
            showEvArray.put(20, R.string.iq_ae_ev_1_neg_3);

            showEvArray.put(21, R.string.iq_ae_ev_1_neg_7);
            showEvArray.put(22, R.string.iq_ae_ev_2_neg_0);
            showEvArray.put(23, R.string.iq_ae_ev_2_neg_3);
            showEvArray.put(24, R.string.iq_ae_ev_2_neg_7);
            showEvArray.put(25, R.string.iq_ae_ev_3_neg_0);
        }
    }


    /**
     * Draws the confirmed focus box and positions the EV seekbar next to it; firstTouch resets the
     * visuals to normal and restarts the fade and hide timers.
     */
    private void syncFocusViewState(Rect previewViewRoundRect, float boxX, float boxY, boolean hideFocusBox, boolean firstTouch) {
        if (firstTouch) {
            changeFocusNormal();
            sendDelayHideTask();
        }

        //手动或者aeLock状态，ev显示为手动
        boolean aeLockAndEvManual = CameraStatusManager.obtain().getIqStatus().isAeLock();
        // AE lock counts as manual EV as well, so in either case the seekbar is not made visible.
        boolean evManual = CameraStatusManager.obtain().getIqStatus().getMode() == 0x01 || aeLockAndEvManual;

        // Makes the box visible and raises the shared flag, which hideRunnable clears; with
        // hideFocusBox the box is then set GONE again.
        if (activityCameraMainBinding.focusBoxIv.getVisibility() != View.VISIBLE) {
            activityCameraMainBinding.focusBoxIv.setVisibility(View.VISIBLE);
            StatusAIManager.INSTANCE.setFocusBoXShowing(true);
        }
        if (hideFocusBox) {
            activityCameraMainBinding.focusBoxIv.setVisibility(View.GONE);
            StatusAIManager.INSTANCE.setFocusBoXShowing(false);
        }
        // Centers the box on the tap: preview left 40, boxX 340 and box width 100 give leftMargin
        // 330.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) activityCameraMainBinding.focusBoxIv.getLayoutParams();
        //真实左边=父view的左边+box的中心 - （框的宽度二分之一）
        params.leftMargin = (int) (activityCameraMainBinding.previewView.getLeft() + boxX - (focusBoxWidth >> 1));
        //真实的top减去框的一半（居中）
        params.topMargin = (int) (activityCameraMainBinding.previewView.getTop() + boxY - (focusBoxHeight >> 1));
        activityCameraMainBinding.focusBoxIv.setLayoutParams(params);

        // The layout listener is added only on the invisible-to-visible change, so repeated taps
        // do not register it twice; hideRunnable removes it.
        if (!evManual) {
            //将Seekbar显示出来
            if (activityCameraMainBinding.evSeekbar.getVisibility() != View.VISIBLE) {
                activityCameraMainBinding.evSeekbar.setVisibility(View.VISIBLE);
                activityCameraMainBinding.evSeekbar.addOnLayoutChangeListener(this);
            }
        }
        //ev宽度加20dp间距
        int evWidth = activityCameraMainBinding.evSeekbar.getWidth() + DensityUtils.dpToPx(activityCameraMainBinding.evSeekbar.getContext(), 20);
        int boxSumWidth = params.leftMargin + focusBoxWidth;

        //计算中位和指针的Progress
        int pGearEvBias = CameraStatusManager.obtain().getIqStatus().getpGearEvBias();
        // Thumb position from the camera's current bias: with maxProgress 180 and 18 steps, bias 1
        // maps to step 9 and progress 90; an unmapped bias gives step 0.
        int currentStep = queryEvStep.get(pGearEvBias);

        double steps = activityCameraMainBinding.evSeekbar.getSteps();
        float currentProgress = (float) (activityCameraMainBinding.evSeekbar.getMaxProgress() / steps) * currentStep;
        Logger.debug("progress =" + currentProgress);

        activityCameraMainBinding.evSeekbar.setProgress(currentProgress);
        if (!hideFocusBox) {
            // The seekbar goes to the right of the box when box right edge plus seekbar width plus
            // gap fits inside the preview, otherwise to its left.
            if (boxSumWidth + evWidth <= previewViewRoundRect.right) {
                ConstraintLayout.LayoutParams evParams = (ConstraintLayout.LayoutParams) activityCameraMainBinding.evSeekbar.getLayoutParams();
                evParams.startToEnd = R.id.focus_box_iv;
                if (VerticalManager.INSTANCE.deviceDirection()) {
                    evParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                    evParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
                    // 0 is ConstraintLayout's parent id, so the top margin is measured from the
                    // parent's top.
                    evParams.topToTop = 0;
                } else {
                    evParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                    evParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
                    evParams.topToTop = 0;
                }

                evParams.leftMargin = DensityUtils.dpToPx(activityCameraMainBinding.evSeekbar.getContext(), 10);
                // Centers the seekbar vertically on the box: box top plus half its height minus
                // half the seekbar height.
                evParams.topMargin =params.topMargin + (focusBoxHeight >> 1) - activityCameraMainBinding.evSeekbar.getHeight() / 2;
                activityCameraMainBinding.evSeekbar.setLayoutParams(evParams);
            } else {
                // Left placement: end anchored to the box start with a 10 dp gap, clearing the
                // start constraints used by the right-hand placement.
                ConstraintLayout.LayoutParams evParams = (ConstraintLayout.LayoutParams) activityCameraMainBinding.evSeekbar.getLayoutParams();
                evParams.endToStart = R.id.focus_box_iv;
                evParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                evParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
                evParams.topToTop = 0;
                evParams.rightMargin = DensityUtils.dpToPx(activityCameraMainBinding.evSeekbar.getContext(), 10);
                evParams.topMargin =params.topMargin + (focusBoxHeight >> 1) - activityCameraMainBinding.evSeekbar.getHeight() / 2;
                activityCameraMainBinding.evSeekbar.setLayoutParams(evParams);
            }
        } else {
            // With hideFocusBox the seekbar is pinned to the parent start at the box center, since
            // there is no box to sit beside.
            ConstraintLayout.LayoutParams evParams = (ConstraintLayout.LayoutParams) activityCameraMainBinding.evSeekbar.getLayoutParams();
            evParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
            evParams.endToStart = ConstraintLayout.LayoutParams.UNSET;

            evParams.startToStart = 0;
            evParams.topToTop = 0;
            evParams.leftMargin = (int) (boxX + activityCameraMainBinding.previewView.getLeft());

            evParams.topMargin =params.topMargin + (focusBoxHeight >> 1) - activityCameraMainBinding.evSeekbar.getHeight() / 2;
            activityCameraMainBinding.evSeekbar.setLayoutParams(evParams);
        }
    }

    /**
     * rangeSeekBar 的监听设置
     */
    private void initListener() {
        // The listener sends a new EV bias while the user drags and swaps visuals when a drag
        // starts.
        activityCameraMainBinding.evSeekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar rangeSeekBar, float leftValue, float rightValue, boolean fromUser) {

                // Programmatic setProgress calls in syncFocusViewState also fire this, so only
                // user changes send commands and restart the timers.
                if (fromUser) {
                    activityCameraMainBinding.evSeekbar.setProgressDefaultColor(ContextCompat.getColor(activityCameraMainBinding.evSeekbar.getContext(), com.pelbero.obsbot.res.R.color.ev_see_bar_progress));
                    activityCameraMainBinding.evSeekbar.setProgressColor(ContextCompat.getColor(activityCameraMainBinding.evSeekbar.getContext(), com.pelbero.obsbot.res.R.color.ev_see_bar_progress));
                    sendDelayHideTask();

                    double steps = rangeSeekBar.getSteps();
                    float stepWidth = (float) (rangeSeekBar.getMaxProgress() / steps);
                    // Progress to step by truncation, e.g. leftValue 95 with maxProgress 180 and
                    // 18 steps gives step 9, sent as bias 1.
                    int currentStep = (int) (leftValue / stepWidth);
                    int sendEv = evBiasArray.get(currentStep);
                    int currentEv = CameraStatusManager.obtain().getIqStatus().getpGearEvBias();
                    // Skips the command when the camera already reports that bias, so moving
                    // within one step sends nothing.
                    if (currentEv == sendEv) {
                        return;
                    }
                    SendCommandManager.obtain().getCameraSender().setPGearEvBias(sendEv, result -> {
                        if (!result) {
                            ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                        }
                    });
                    Logger.debug("currentStep =" + currentStep + "-sendEv=" + sendEv);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar rangeSeekBar, boolean isLeft) {
                // Restores the normal drawables in case a drag starts after changeWeakBg has
                // already dimmed them.
                activityCameraMainBinding.focusBoxIv.setImageResource(R.mipmap.focus_normal);
                activityCameraMainBinding.evSeekbar.getLeftSeekBar().setThumbDrawableId(R.mipmap.btn_exposure_normal);
                activityCameraMainBinding.evSeekbar.getRightSeekBar().setThumbDrawableId(R.mipmap.btn_exposure_normal);
                if (cameraFocusViewModel != null) {
                    cameraFocusViewModel.setSliding(true);
                }
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (cameraFocusViewModel != null) {
                    cameraFocusViewModel.setSliding(false);
                }
            }
        });
    }

    /**
     * A double tap needs the new down within 200 ms of the previous up and within the double-tap
     * slop of the first event's position; either argument null gives false.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp,
                                          MotionEvent secondDown) {
        if (firstDown != null && secondDown != null) {
            final long deltaTime = secondDown.getEventTime() - firstUp.getEventTime();
            if (deltaTime > 200) {
                return false;
            }
            int deltaX = ((int) firstDown.getX()) - ((int) secondDown.getX());
            int deltaY = ((int) firstDown.getY()) - ((int) secondDown.getY());
            return (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare);
        }
        return false;
    }

    /**
     * Cancels both timers without reposting them, so the overlay stays until something posts them
     * again.
     */
    private void removeDelayHideTime() {
        MainThreadHandler.getInstance().removeCallbacks(changeWeakBg);
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
    }

    /**
     * Removing before posting restarts the countdown, so each interaction grants a full 3 s before
     * fading and 4 s before hiding.
     */
    private void sendDelayHideTask() {
        MainThreadHandler.getInstance().removeCallbacks(changeWeakBg);
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
        MainThreadHandler.getInstance().postDelayed(changeWeakBg, 3 * 1000L);
        MainThreadHandler.getInstance().postDelayed(hideRunnable, 4 * 1000L);
    }

    /**
     * Entry point for preview touches; only down and up matter, and a focus only happens through
     * the delayed oneTapRunnable.
     */
    public void handleTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();

        if (focusBoxWidth == 0 || focusBoxHeight == 0) {
            focusBoxWidth = activityCameraMainBinding.focusBoxIv.getWidth();
            focusBoxHeight = activityCameraMainBinding.focusBoxIv.getHeight();
        }

        int action = event.getAction();
        switch (action) {
            // A new press cancels any pending single tap, which lets a quick second tap suppress
            // the first tap's focus.
            case MotionEvent.ACTION_DOWN:
                actionDownX = eventX;
                actionDownY = eventY;
                if (!NullUtils.isNull(firstDown)) {
                    firstDown.recycle();
                }
                firstDown = MotionEvent.obtain(event);
                MainThreadHandler.getInstance().removeCallbacks(oneTapRunnable);
                break;
            case MotionEvent.ACTION_UP:
                // Only releases within the touch slop of the press on both axes count as taps;
                // drags are ignored.
                if ((Math.abs(actionDownY - eventY) < touchSlop) && (Math.abs(actionDownX - eventX) < touchSlop)) {
                    // On a double tap the pending focus is cancelled and the up is kept, so a
                    // third quick tap is compared against this one.
                    if (!NullUtils.isNull(firstUp) && isConsideredDoubleTap(firstUp, firstUp, firstDown)) {
                        Logger.debug("haha--- action up double -");
                        MainThreadHandler.getInstance().removeCallbacks(oneTapRunnable);
                        firstUp.recycle();
                        firstUp = MotionEvent.obtain(event);
                    } else {
                        firstUp = MotionEvent.obtain(event);
                        Logger.debug("haha----");
                        MainThreadHandler.getInstance().removeCallbacks(oneTapRunnable);
                        // The 230 ms wait is longer than the 200 ms double-tap window, so a second
                        // tap can arrive and cancel this before it runs.
                        MainThreadHandler.getInstance().postDelayed(oneTapRunnable, 230);
                    }
                }
                break;

            default:

                break;
        }
    }

    /**
     * Reports the seekbar's screen bounds to the view model whenever its layout changes while it
     * is shown.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int[] location = new int[2];
        activityCameraMainBinding.evSeekbar.getLocationOnScreen(location);
        int finalLeft = location[0];
        int finalTop = location[1];

        int finalRight = finalLeft + activityCameraMainBinding.evSeekbar.getWidth();
        int finalBottom = location[1] + activityCameraMainBinding.evSeekbar.getHeight();

        cameraFocusViewModel.updateFocusRectFBar2(finalLeft, finalTop, finalRight, finalBottom);
    }

    /**
     * Looks up the label resource for a camera bias value; values with no entry return 0.
     */
    public int queryEvShowContent(int evAe) {
        return showEvArray.get(evAe);
    }
}
