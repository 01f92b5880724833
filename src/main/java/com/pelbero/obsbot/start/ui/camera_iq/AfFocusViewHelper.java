/*
 * Turns touches on the camera preview into focus, EV bias, AI target and gimbal actions, and keeps
 * the focus box and EV seek bar in step with the camera state. handleTouchEvent sorts each
 * gesture. A single tap waits 230 ms and then runs handleFocus, which clamps and normalizes the
 * point and passes it through handleCheckState, handleFocusViewState and syncFocusViewState before
 * the box is drawn. A double tap sends a point-select target, and a 350 ms hold routes later moves
 * to the gimbal view. Three SparseIntArray tables translate between seek bar steps, EV bias values
 * and label strings, and two posted runnables dim and then hide the overlay.
 */
package com.pelbero.obsbot.start.ui.camera_iq;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import logging.Logger;

import com.jaygoo.widget.RangeSeekBar;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.ui.cutview.VibratorUtils;
import com.pelbero.obsbot.start.viewMode.CameraFocusViewModel;
import com.pelbero.obsbot.start.viewMode.OperateViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.FragmentIqSetMainBinding;

import toast.ToastUtils;

import app.util2.DensityUtils;
import app.util2.NullUtils;

import handler.MainThreadHandler;

import com.jaygoo.widget.OnRangeChangedListener;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AfFocusViewHelper {
    /**
     * Private copies made with MotionEvent.obtain, so they stay valid after the framework reuses
     * its event; each old copy is recycled before it is replaced. firstUp is set only on a
     * tap-sized ACTION_UP.
     */
    private MotionEvent firstDown, firstUp;
    /**
     * Cached system touch slop, compared against the down-to-up distance in ACTION_UP to tell a
     * tap from a drag.
     */
    private final float touchSlop;
    private final FragmentIqSetMainBinding fragmentIqSetMainBinding;
    private SparseIntArray evBiasArray;
    private SparseIntArray queryEvStep;
    private SparseIntArray showEvArray;
    /**
     * Measured lazily on the first touch because the view has no size before layout; while either
     * value is 0 the measurement is retried on every event.
     */
    private int focusBoxWidth = 0;
    private int focusBoxHeight = 0;
    /**
     * Down position in the preview view's own coordinates, shared with oneTapRunnable and
     * handLongPress, which read it when they run later.
     */
    private float actionDownX = 0;
    private float actionDownY = 0;

    private static final String TAG = "AfFocusViewHelper";
    /**
     * Squared so that isConsideredDoubleTap can compare it with the squared distance and skip a
     * square root.
     */
    private final int mDoubleTapSlopSquare;
    /**
     * True from ACTION_DOWN until the pending long-press callback is removed; removeLongPress does
     * nothing once it is false.
     */
    private boolean isCheckLongPress;
    /**
     * Set by handLongPress; while true, MOVE and UP events go to the gimbal view instead of the
     * focus logic.
     */
    private boolean gimbalControlTag;
    private IqGimbalView iqGimbalView;
    private VibratorUtils mVibratorUtils;

    public AfFocusViewHelper(FragmentIqSetMainBinding fragmentIqSetMainBinding, CameraFocusViewModel cameraFocusViewModel) {
        this.fragmentIqSetMainBinding = fragmentIqSetMainBinding;
        // Initialization order matters: the tables must exist before any seek bar callback or
        // touch can look them up.
        final ViewConfiguration configuration = ViewConfiguration.get(fragmentIqSetMainBinding.viewRootCtl.getContext());
        touchSlop = configuration.getScaledTouchSlop();
        initEvBiasArray();
        initListener();

        Context context = fragmentIqSetMainBinding.getRoot().getContext();
        int doubleTapSlop = ViewConfiguration.get(context).getScaledDoubleTapSlop();
        mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
        iqGimbalView = fragmentIqSetMainBinding.gimbalView;
        // The view model is only obtained for an AppCompatActivity context; otherwise it stays
        // null and double taps send no AI target.
        if (context instanceof AppCompatActivity) {
            operateViewModel = new ViewModelProvider(((AppCompatActivity) context)).get(OperateViewModel.class);
        }
    }

    private OperateViewModel operateViewModel;

    /**
     * Restores the full-strength focus and thumb images and clears the progress colours, undoing
     * what changeWeakBg applies.
     */
    private void changeFocusNormal() {
        fragmentIqSetMainBinding.focusBoxIv.setImageResource(R.mipmap.focus_normal);
        fragmentIqSetMainBinding.evSeekbar.getLeftSeekBar().setThumbDrawableId(R.mipmap.btn_exposure_normal);
        fragmentIqSetMainBinding.evSeekbar.getRightSeekBar().setThumbDrawableId(R.mipmap.btn_exposure_normal);
        fragmentIqSetMainBinding.evSeekbar.setProgressColor(0);
        fragmentIqSetMainBinding.evSeekbar.setProgressDefaultColor(0);
    }

    /**
     * Sends the normalized focus point to the camera and, only on success, updates the on-screen
     * box. When the AF mode reads 3, the calls are chained: set AF mode 1, then query the mode,
     * then send the focus box. Each step starts from the previous callback, so the box is only
     * sent after the mode query returns. The query's own result is not checked. The AE mode is
     * read here once and passed down as isAeModeManual.
     */
    private void handleCheckState(Rect cameraGtvRect, final float sendCenterX, final float sendCenterY, final float finalTouchX, final float finalTouchY, final boolean isByUser) {
        IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
        boolean isAfSet = iqStatus.getAfParam().getAfMode() == 3;
        int mode = iqStatus.getMode();
        // Mode 1 is the value the code treats as manual exposure, in which case no EV bias reset
        // is sent.
        final boolean isAeModeManual = mode == 1;
        if (isAfSet) {
            SendCommandManager.obtain().getCameraSender().setCurrentAfMode(1, new IDefaultCommandContract() {
                @Override
                public void commandStatus(boolean isSuccess) {
                    SendCommandManager.obtain().getCameraSender().queryCurrentAfMode(new IDefaultCommandContract() {
                        @Override
                        public void commandStatus(boolean isSuccess) {
                            // The box is sent as a centre point with width and height 0 and a
                            // final argument of 100; the same call is used in the branch below.
                            SendCommandManager.obtain().getCameraSender().setCameraFocusBox(sendCenterX, sendCenterY, 0, 0, 100, new IDefaultCommandContract() {
                                @Override
                                public void commandStatus(boolean isSuccess) {
                                    if (isSuccess) {
                                        handleFocusViewState(cameraGtvRect, finalTouchX, finalTouchY, false, isAeModeManual, isByUser);
                                    }
                                }
                            });
                        }
                    });
                }
            });
        } else {
            SendCommandManager.obtain().getCameraSender().setCameraFocusBox(sendCenterX, sendCenterY, 0, 0, 100, new IDefaultCommandContract() {
                @Override
                public void commandStatus(boolean isSuccess) {
                    if (isSuccess) {
                        handleFocusViewState(cameraGtvRect, finalTouchX, finalTouchY, false, isAeModeManual, isByUser);
                    }
                }
            });
        }
    }

    /**
     * Clamps the tap so the whole focus box stays inside the preview, converts it to fractions of
     * the preview size and then forwards it. Example with preview left 0, width 1000 and box width
     * 100: tempX 980 gives 980+50 > 1000, so tempX becomes 950 and the sent X is 0.95.
     */
    private void handleFocus(float tempX, float tempY) {
        Rect cameraRect = new Rect(fragmentIqSetMainBinding.cameraGtv.getLeft(), fragmentIqSetMainBinding.cameraGtv.getTop(),
                (fragmentIqSetMainBinding.cameraGtv.getLeft() + fragmentIqSetMainBinding.cameraGtv.getWidth()), (fragmentIqSetMainBinding.cameraGtv.getTop() + fragmentIqSetMainBinding.cameraGtv.getHeight()));
        // cameraRect.right already includes getLeft, so adding it on the left side turns this into
        // tempX + half box > view width.
        if (tempX + (focusBoxWidth >> 1) + fragmentIqSetMainBinding.cameraGtv.getLeft() > cameraRect.right) {
            tempX = cameraRect.right - (focusBoxWidth >> 1) - fragmentIqSetMainBinding.cameraGtv.getLeft();
        }
        if (tempX < focusBoxWidth >> 1) {
            tempX = focusBoxWidth >> 1;
        }
        if (tempY < focusBoxHeight >> 1) {
            tempY = focusBoxHeight >> 1;
        }
        if (tempY + fragmentIqSetMainBinding.cameraGtv.getTop() + (focusBoxHeight >> 1) > cameraRect.bottom) {
            tempY = cameraRect.bottom - (fragmentIqSetMainBinding.cameraGtv.getTop() + (focusBoxHeight >> 1));
        }

        final float sendCenterX = tempX / cameraRect.width();
        final float sendCenterY = tempY / cameraRect.height();
        BigDecimal bigSendCenterX = new BigDecimal(sendCenterX);
        BigDecimal bigSendCenterY = new BigDecimal(sendCenterY);
        // RoundingMode.UP always moves away from zero, so any value that is not already exact at
        // two places rises, e.g. 0.4321 becomes 0.44. new BigDecimal(float) keeps the float's
        // exact binary value, so the result can differ from what decimal intuition suggests.
        bigSendCenterX = bigSendCenterX.setScale(2, RoundingMode.UP);
        bigSendCenterY = bigSendCenterY.setScale(2, RoundingMode.UP);
        final float finalSendCenterX = bigSendCenterX.floatValue();
        final float finalSendCenterY = bigSendCenterY.floatValue();

        // Scales the rounded fractions back to pixels so the drawn box sits exactly where the sent
        // coordinate points, e.g. 0.44 × 1000 = 440.
        float finalTouchX = finalSendCenterX * cameraRect.width();
        float finalTouchY = finalSendCenterY * cameraRect.height();
        handleCheckState(cameraRect, finalSendCenterX, finalSendCenterY, finalTouchX, finalTouchY, true);
    }

    /**
     * Unless exposure is manual or AE is locked, first sets the EV bias to 1 and draws the box
     * only if that succeeds; a failure shows a toast and leaves the overlay unchanged. Bias 1 maps
     * through queryEvStep to step 9, whose label is iq_ae_ev_0, so every new focus point starts
     * with the slider at that position.
     */
    final void handleFocusViewState(final Rect cameraGtvRect, final float touchX, final float touchY, final boolean isSetByCenter, boolean isAeModeManual, final boolean isByUser) {
        Logger.d("center handleFocusViewState sendCenterX =" + touchX + "--sendCenterY=" + touchY);
        if (!isAeModeManual) {
            final boolean isAeLock = CameraStatusManager.obtain().getIqStatus().isAeLock();
            if (!isAeLock) {
                SendCommandManager.obtain().getCameraSender().setPGearEvBias(1, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean isSuccess) {
                        if (isSuccess) {
                            syncFocusViewState(cameraGtvRect, touchX, touchY, isSetByCenter, isByUser);
                        } else {
                            ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                        }
                    }
                });
            } else {
                syncFocusViewState(cameraGtvRect, touchX, touchY, isSetByCenter, isByUser);
            }
        } else {
            syncFocusViewState(cameraGtvRect, touchX, touchY, isSetByCenter, isByUser);
        }
    }

    /**
     * Builds three lookup tables once. evBiasArray maps a seek bar step to the EV bias value to
     * send, queryEvStep is its exact inverse, and showEvArray maps a bias value to its label
     * string. Example: step 18 → bias 10 → iq_ae_ev_3_0, and bias 10 → step 18. Steps 0 to 8 map
     * to biases 25 down to 17, and steps 9 to 18 map to biases 1 to 10. A key missing from any
     * table returns SparseIntArray's default of 0.
     */
    private void initEvBiasArray() {
        if (evBiasArray == null) {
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
        if (queryEvStep == null) {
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

        if (showEvArray == null) {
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

    private void initListener() {
        // Only user drags send commands; programmatic setProgress calls from syncFocusViewState
        // also reach this listener but are ignored by the isFromUser check.
        fragmentIqSetMainBinding.evSeekbar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    fragmentIqSetMainBinding.evSeekbar.setProgressDefaultColor(ContextCompat.getColor(fragmentIqSetMainBinding.evSeekbar.getContext(), com.pelbero.obsbot.res.R.color.ev_see_bar_progress));
                    fragmentIqSetMainBinding.evSeekbar.setProgressColor(ContextCompat.getColor(fragmentIqSetMainBinding.evSeekbar.getContext(), com.pelbero.obsbot.res.R.color.ev_see_bar_progress));
                    // Restarting the dim and hide timers on every drag event keeps the overlay
                    // visible while the user is adjusting it.
                    sendDelayHideTask();
                    double steps = view.getSteps();
                    double stepWidth = view.getMaxProgress() / steps;
                    // Truncates to a whole step. For example, with maxProgress 180 and 18 steps
                    // the step width is 10, so leftValue 95 gives step 9, and evBiasArray turns
                    // that into bias 1.
                    int currentStep = (int) (leftValue / (float) stepWidth);
                    int sendEvStep = evBiasArray.get(currentStep);
                    // Skips the command when the camera already reports this bias, so repeated
                    // events within one step send nothing. The early return also skips the log
                    // line below.
                    if (CameraStatusManager.obtain().getIqStatus().getpGearEvBias() == sendEvStep) {
                        return;
                    } else {
                        SendCommandManager.obtain().getCameraSender().setPGearEvBias(sendEvStep, new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean isSuccess) {
                                if (!isSuccess) {
                                    ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
                                }
                            }
                        });
                    }
                    Logger.d("currentStep ="+currentStep+"-sendEv="+sendEvStep);

                }
            }

            // Touching the thumb brings the overlay back to full strength in case changeWeakBg has
            // already dimmed it.
            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                fragmentIqSetMainBinding.focusBoxIv.setImageResource(R.mipmap.focus_normal);
                fragmentIqSetMainBinding.evSeekbar.getLeftSeekBar().setThumbDrawableId(R.mipmap.btn_exposure_normal);
                fragmentIqSetMainBinding.evSeekbar.getRightSeekBar().setThumbDrawableId(R.mipmap.btn_exposure_normal);

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * The caller passes the previous tap-sized UP as both first arguments and the latest DOWN as
     * secondDown. The result is true only if that DOWN came within 200 ms of the previous UP and
     * lies strictly inside the double-tap slop circle around it. Coordinates are truncated to int
     * before subtracting.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        if (firstDown == null || secondDown == null) {
            return false;
        }
        long deltaTime = secondDown.getEventTime() - firstUp.getEventTime();
        if (deltaTime > 200) {
            return false;
        }
        int deltaX = (int) firstDown.getX() - (int) secondDown.getX();
        int deltaY = (int) firstDown.getY() - (int) secondDown.getY();
        return deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare;
    }

    /**
     * A move counts as a click only while both axes stay strictly under the touch slop; the slop
     * is re-read from the context on each call.
     */
    private boolean isOnClick(float actionDownX, float actionDownY, float currentX, float currentY) {
        float touchSlop = ViewConfiguration.get(fragmentIqSetMainBinding.cameraGtv.getContext()).getScaledTouchSlop();
        return Math.abs(currentX - actionDownX) < touchSlop && Math.abs(currentY - actionDownY) < touchSlop;
    }

    private void removeDelayHideTime() {
        MainThreadHandler.getInstance().removeCallbacks(changeWeakBg);
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
    }

    /**
     * With isCheckClick true, as on MOVE, the pending long press is cancelled only once the finger
     * leaves the slop. With false, as on UP or CANCEL, it is cancelled unconditionally. Once
     * cancelled, the flag stays false for the rest of the gesture.
     */
    private void removeLongPress(float downX, float downY, float currentX, float currentY, boolean isCheckClick) {
        if (isCheckLongPress) {
            if (!isOnClick(downX, downY, currentX, currentY) || !isCheckClick) {
                MainThreadHandler.getInstance().removeCallbacks(handLongPress);
                isCheckLongPress = false;
            }
        }
    }

    /**
     * Second stage of the idle timer, posted 4 s after the last interaction, which hides both the
     * focus box and the EV seek bar.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            fragmentIqSetMainBinding.focusBoxIv.setVisibility(View.INVISIBLE);
            fragmentIqSetMainBinding.evSeekbar.setVisibility(View.INVISIBLE);
        }
    };


    /**
     * Reads actionDownX/Y when it runs, i.e. the position of the most recent DOWN, not the UP that
     * scheduled it.
     */
    private final Runnable oneTapRunnable = () -> handleFocus(actionDownX, actionDownY);
    /**
     * First stage of the idle timer, posted 3 s after the last interaction, which swaps in the
     * weak images. The progress colours end at 0, since the zero calls come after the
     * colour-resource calls, before the bar is redrawn.
     */
    private final Runnable changeWeakBg = new Runnable() {
        @Override
        public void run() {
            fragmentIqSetMainBinding.focusBoxIv.setImageResource(R.mipmap.focus_weak);
            fragmentIqSetMainBinding.evSeekbar.getLeftSeekBar().setThumbDrawableId(R.mipmap.btn_exposure_weak);
            fragmentIqSetMainBinding.evSeekbar.getRightSeekBar().setThumbDrawableId(R.mipmap.btn_exposure_weak);
            fragmentIqSetMainBinding.evSeekbar.setProgressDefaultColor(ContextCompat.getColor(fragmentIqSetMainBinding.evSeekbar.getContext(), com.pelbero.obsbot.res.R.color.ev_see_bar_progress));
            fragmentIqSetMainBinding.evSeekbar.setProgressColor(ContextCompat.getColor(fragmentIqSetMainBinding.evSeekbar.getContext(), com.pelbero.obsbot.res.R.color.ev_see_bar_progress));
            fragmentIqSetMainBinding.evSeekbar.setProgressColor(0);
            fragmentIqSetMainBinding.evSeekbar.setProgressDefaultColor(0);
            fragmentIqSetMainBinding.evSeekbar.invalidate();
        }
    };


    /**
     * Removing both callbacks before reposting restarts the 3 s and 4 s countdowns from now rather
     * than letting older posts fire early.
     */
    private void sendDelayHideTask() {
        MainThreadHandler.getInstance().removeCallbacks(changeWeakBg);
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
        MainThreadHandler.getInstance().postDelayed(changeWeakBg, 3000L);
        MainThreadHandler.getInstance().postDelayed(hideRunnable, 4000L);
    }

    /**
     * Fires 350 ms after DOWN unless a MOVE beyond the slop, an UP or a CANCEL removed it first.
     * From then on the gesture belongs to the gimbal view, starting at the down point, with a
     * vibration as feedback.
     */
    private final Runnable handLongPress = new Runnable() {
        @Override
        public void run() {
            gimbalControlTag = true;
            iqGimbalView.setTouchDown((int) actionDownX, (int) actionDownY);
            showVibrate();
        }
    };


    /**
     * Must receive every event of a gesture in order: DOWN records the start and schedules the
     * long press, and MOVE, UP and CANCEL depend on that state. Coordinates are used as the
     * preview view's local coordinates.
     */
    public void handleTouchEvent(MotionEvent event) {
        final float currentX = event.getX();
        final float currentY = event.getY();
        if (focusBoxWidth == 0 || focusBoxHeight == 0) {
            focusBoxWidth = fragmentIqSetMainBinding.focusBoxIv.getWidth();
            focusBoxHeight = fragmentIqSetMainBinding.focusBoxIv.getHeight();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                actionDownX = currentX;
                actionDownY = currentY;
                isCheckLongPress = true;
                sendLongPress();
                // A new DOWN also cancels a single tap still waiting to fire, which is what lets a
                // quick second tap suppress the focus action.
                if (!NullUtils.isNull(firstDown)) {
                    firstDown.recycle();
                }
                firstDown = MotionEvent.obtain(event);
                MainThreadHandler.getInstance().removeCallbacks(oneTapRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                if (gimbalControlTag) {
                    iqGimbalView.setTouchMove((int) currentX, (int) currentY);
                } else {
                    removeLongPress(actionDownX, actionDownY, currentX, currentY, true);
                }
                break;
            // Cancel clears gimbal mode without calling touchUpOrCancel on the gimbal view.
            case MotionEvent.ACTION_CANCEL:
                removeLongPress(actionDownX, actionDownY, currentX, currentY, false);
                gimbalControlTag = false;
                break;
            case MotionEvent.ACTION_UP:
                // After a long press, lifting only ends gimbal control; no tap or focus logic runs
                // for that gesture.
                if (gimbalControlTag) {
                    iqGimbalView.touchUpOrCancel();
                    gimbalControlTag = false;
                } else {
                    removeLongPress(actionDownX, actionDownY, currentX, currentY, false);
                    // The names are crossed, with X holding the vertical distance, but both axes
                    // are tested against the same slop, so the check is symmetric.
                    float currentSlopX = Math.abs(actionDownY - currentY);
                    float currentSlopY = Math.abs(actionDownX - currentX);
                    if (currentSlopX < touchSlop && currentSlopY < touchSlop) {
                        // firstDown now holds this gesture's DOWN and firstUp the previous tap's
                        // UP, so this asks whether the current tap followed the last one closely
                        // in time and space.
                        if (!NullUtils.isNull(firstUp) && isConsideredDoubleTap(firstUp, firstUp, firstDown)) {
                            Logger.d("haha--- action up double -");
                            if (operateViewModel != null) {
                                // In the normal AI state the tap is sent as a target at fractions
                                // of the preview size. Otherwise a 0,0 point is sent, but only
                                // when a target is being tracked and article selection is on.
                                if (operateViewModel.isNormalAiState()) {
                                    RectF cameraRect = new RectF();
                                    cameraRect.set(fragmentIqSetMainBinding.cameraGtv.getLeft(), fragmentIqSetMainBinding.cameraGtv.getTop(),
                                            fragmentIqSetMainBinding.cameraGtv.getLeft() + fragmentIqSetMainBinding.cameraGtv.getWidth(), fragmentIqSetMainBinding.cameraGtv.getTop() + fragmentIqSetMainBinding.cameraGtv.getHeight());
                                    final float sendNumTargetW = event.getX() / cameraRect.width();
                                    final float sendNumTargetH = event.getY() / cameraRect.height();
                                    SendCommandManager.obtain().getAiSender().setPointSelectTarget(sendNumTargetW, sendNumTargetH, 0, null);
                                } else {
                                    if (AiStatusManager.obtain().getAiTrackTargetInfo().getNumber() > 0 && operateViewModel.isArticleSelect()) {
                                        SendCommandManager.obtain().getAiSender().setPointSelectTarget(0.0F, 0.0F, 0, null);
                                    }
                                }
                            }
                            // The single tap scheduled by the first UP is dropped, so a double tap
                            // never also refocuses. Storing this UP lets a third quick tap count
                            // as another double tap.
                            MainThreadHandler.getInstance().removeCallbacks(oneTapRunnable);
                            firstUp.recycle();
                            firstUp = MotionEvent.obtain(event);
                        } else {
                            firstUp = MotionEvent.obtain(event);
                            Logger.d("haha----");
                            MainThreadHandler.getInstance().removeCallbacks(oneTapRunnable);
                            // Delays focusing by 230 ms so that a second tap can arrive; its DOWN
                            // removes this runnable before it runs.
                            MainThreadHandler.getInstance().postDelayed(oneTapRunnable, 230);
                        }
                    }
                }
                break;
        }
    }


    /**
     * Returns a string resource id for a bias value; an unknown bias yields 0, which is not a
     * valid resource id.
     */
    public int queryEvShowContent(int pGearEvBias) {
        return showEvArray.get(pGearEvBias);
    }

    public void sendLongPress() {
        MainThreadHandler.getInstance().postDelayed(handLongPress, 350);
    }

    /**
     * Updates the EV seek bar visibility after the IQ mode changed, while the focus box is shown.
     */
    public void syncSwitchIqMode() {
        // Acts only while the focus box is showing; a hidden overlay picks up the mode again the
        // next time syncFocusViewState runs.
        if (fragmentIqSetMainBinding.focusBoxIv.getVisibility() == View.VISIBLE) {
            IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
            int mode = iqStatus.getMode();
            final boolean isAeLock = iqStatus.isAeLock();
            boolean isAeModeManual = mode == 1;
            if (isAeLock || isAeModeManual) {
                fragmentIqSetMainBinding.evSeekbar.setVisibility(View.INVISIBLE);
            } else {
                fragmentIqSetMainBinding.evSeekbar.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showVibrate() {
        if (mVibratorUtils == null) {
            mVibratorUtils = new VibratorUtils();
        }

        // The vibrator helper is created on first use and reused for every later long press.
        mVibratorUtils.createOneShot(100, 200, fragmentIqSetMainBinding.cameraGtv.getContext());
    }


    /**
     * Draws the box centred on the touch point and sets the seek bar from the camera's current EV
     * bias. The seek bar goes to the right of the box when it fits, otherwise to the left.
     * Example: with maxProgress 180 and 18 steps, bias 1 → step 9 → progress 90. Only user taps
     * restart the idle timer here.
     */
    private void syncFocusViewState(final Rect cameraGtvRect, final float touchX, final float touchY, final boolean isSetByCenter, final boolean isByUser) {
        if (isByUser) {
            changeFocusNormal();
            sendDelayHideTask();
        }

        final boolean isAeLock = CameraStatusManager.obtain().getIqStatus().isAeLock();
        int mode = CameraStatusManager.obtain().getIqStatus().getMode();
        boolean isAeModeManual = mode == 1;
        // EV bias can only be adjusted when exposure is neither manual nor locked
        boolean isHideEvBias = isAeModeManual || isAeLock;

        if (fragmentIqSetMainBinding.focusBoxIv.getVisibility() != View.VISIBLE) {
            fragmentIqSetMainBinding.focusBoxIv.setVisibility(View.VISIBLE);
        }
        // Centre-set boxes are made VISIBLE and then GONE again, so the box never shows in that
        // mode while its margins are still updated.
        if (isSetByCenter) {
            fragmentIqSetMainBinding.focusBoxIv.setVisibility(View.GONE);
        }
        final ConstraintLayout.LayoutParams focusParams = (ConstraintLayout.LayoutParams) fragmentIqSetMainBinding.focusBoxIv.getLayoutParams();
        focusParams.leftMargin = (int) (fragmentIqSetMainBinding.cameraGtv.getLeft() + touchX - (focusBoxWidth >> 1));
        focusParams.topMargin = (int) (fragmentIqSetMainBinding.cameraGtv.getTop() + touchY - (focusBoxHeight >> 1));
        fragmentIqSetMainBinding.focusBoxIv.setLayoutParams(focusParams);
        // The bar is only ever shown here, never hidden, so hiding for manual or locked AE relies
        // on hideRunnable or syncSwitchIqMode.
        if (!isHideEvBias && fragmentIqSetMainBinding.evSeekbar.getVisibility() != View.VISIBLE) {
            fragmentIqSetMainBinding.evSeekbar.setVisibility(View.VISIBLE);
        }

        // The room needed on the right is the seek bar width plus 20 dp, which covers the 10 dp
        // gap set below.
        final int minSpace = fragmentIqSetMainBinding.evSeekbar.getWidth() + DensityUtils.dpToPx(fragmentIqSetMainBinding.evSeekbar.getContext(), 20);
        int temEndNum = focusParams.leftMargin + (focusBoxWidth);
        int pGearEvBias = CameraStatusManager.obtain().getIqStatus().getpGearEvBias();
        // Inverse of the table used by the seek bar listener, so the slider shows the step whose
        // bias the camera reports.
        final int evStep = queryEvStep.get(pGearEvBias);

        double steps = fragmentIqSetMainBinding.evSeekbar.getSteps();
        double stepWidth = fragmentIqSetMainBinding.evSeekbar.getMaxProgress() / steps;
        float progress = (float) stepWidth * evStep;
        Logger.d("progress =" + progress);
        fragmentIqSetMainBinding.evSeekbar.setProgress(progress);
        if (!isSetByCenter) {
            // cameraGtvRect.right is in parent coordinates, like the box's left margin, so both
            // sides of the comparison share one origin.
            if (temEndNum + minSpace <= cameraGtvRect.right) {
                final ConstraintLayout.LayoutParams leftLayoutParams = (ConstraintLayout.LayoutParams) fragmentIqSetMainBinding.evSeekbar.getLayoutParams();
                leftLayoutParams.startToEnd = R.id.focus_box_iv;
                leftLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                leftLayoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET;
                leftLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                leftLayoutParams.leftMargin = DensityUtils.dpToPx(fragmentIqSetMainBinding.evSeekbar.getContext(), 10);
                // Vertically centres the seek bar on the box: box top + half box height − half bar
                // height.
                leftLayoutParams.topMargin = focusParams.topMargin + (focusBoxHeight >> 1) - fragmentIqSetMainBinding.evSeekbar.getHeight() / 2;
                fragmentIqSetMainBinding.evSeekbar.setLayoutParams(leftLayoutParams);
            } else {
                final ConstraintLayout.LayoutParams rightLayoutParams = (ConstraintLayout.LayoutParams) fragmentIqSetMainBinding.evSeekbar.getLayoutParams();
                rightLayoutParams.endToStart = R.id.focus_box_iv;
                rightLayoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                rightLayoutParams.startToEnd = ConstraintLayout.LayoutParams.UNSET;
                rightLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                rightLayoutParams.rightMargin = DensityUtils.dpToPx(fragmentIqSetMainBinding.evSeekbar.getContext(), 10);
                rightLayoutParams.topMargin = focusParams.topMargin + (focusBoxHeight >> 1) - fragmentIqSetMainBinding.evSeekbar.getHeight() / 2;
                fragmentIqSetMainBinding.evSeekbar.setLayoutParams(rightLayoutParams);
            }

        } else {
            // With no box to attach to, the bar is anchored to the parent start and begins at the
            // touch point.
            final ConstraintLayout.LayoutParams layoutNormal = (ConstraintLayout.LayoutParams) fragmentIqSetMainBinding.evSeekbar.getLayoutParams();
            layoutNormal.startToEnd = ConstraintLayout.LayoutParams.UNSET;
            layoutNormal.endToStart = ConstraintLayout.LayoutParams.UNSET;
            layoutNormal.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutNormal.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutNormal.leftMargin = (int) (touchX + fragmentIqSetMainBinding.cameraGtv.getLeft());
            layoutNormal.topMargin = focusParams.topMargin + (focusBoxHeight >> 1) - fragmentIqSetMainBinding.evSeekbar.getHeight() / 2;
            fragmentIqSetMainBinding.evSeekbar.setLayoutParams(layoutNormal);
        }
    }
}
