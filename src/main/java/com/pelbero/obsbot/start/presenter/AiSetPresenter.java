/*
 * Handles the AI settings screen: choosing a framing category and touch input on the preview area.
 * handleSelectAiFocus reads whether human-track auto-zoom is on from AiStatusManager. It then
 * either switches auto-scale off, sets a rect mode directly, or turns auto-scale on and sets the
 * mode once that command succeeds. handleTouchEvent feeds each touch in the three known main modes
 * into a double-tap detector. The detector keeps the last DOWN and UP copies in fields across
 * events. A double tap sends the tap point, normalised to the rect, as the point-select target.
 */
package com.pelbero.obsbot.start.presenter;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.contract.IAiSetContract;
import com.pelbero.obsbot.start.entity.AiCategoryModel;

import toast.ToastUtils;

import presenter.BasePresenter;

import app.util2.AppContext;
import app.util2.NullUtils;

public class AiSetPresenter extends BasePresenter<IAiSetContract.View> implements IAiSetContract.Presenter {

    /**
     * Scaled double-tap slop in pixels from ViewConfiguration, read once in the constructor from
     * the app context.
     */
    private final int doubleTapSlop;

    /**
     * Copy of the most recent ACTION_DOWN; only checked for null by the double-tap test.
     */
    private MotionEvent firstDown;

    /**
     * Copy of the previous ACTION_UP, compared against the next UP to detect a double tap; null
     * until the first tap ends.
     */
    private MotionEvent firstUp;
    /**
     * Squared slop, so distances can be compared without a square root, e.g. a slop of 100 px
     * gives 10000.
     */
    private final int mDoubleTapSlopSquare;

    public AiSetPresenter() {
        this.doubleTapSlop = ViewConfiguration.get(AppContext.getContext()).getScaledDoubleTapSlop();
        this.mDoubleTapSlopSquare = this.doubleTapSlop * this.doubleTapSlop;
    }


    @Override
    public void handleSelectAiFocus(AiCategoryModel aiCategoryModel) {
        boolean autoScaleOpen = AiStatusManager.obtain().getAiControlParams().getHumanControllerParam().isAutoZoomEnable();
        // The category value 9999 is handled apart: it sends 0 to the auto-scale toggle instead of
        // setting a rect mode.
        if (aiCategoryModel.getValue() == 9999) {
            SendCommandManager.obtain().getAiSender().openOrCloseHumanTrackAutoScale((byte) 0, new IDefaultCommandContract() {
                @Override
                public void commandStatus(boolean send) {
                    if (!send) {
                        ToastUtils.show(R.string.setting_failed);
                    }
                }
            });
        } else {
            // If auto-scale is already on, only the rect mode is sent. Otherwise the toggle is
            // sent with 1 first, and the mode follows only if that send reports success, so the
            // two commands arrive in order.
            if (autoScaleOpen) {
                changeAiAutoScale((byte) aiCategoryModel.getValue());
            } else {
                SendCommandManager.obtain().getAiSender().openOrCloseHumanTrackAutoScale((byte) 1, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean send) {
                        if (!send) {
                            ToastUtils.show(R.string.setting_failed);
                        } else {
                            changeAiAutoScale((byte) aiCategoryModel.getValue());
                        }
                    }
                });
            }

        }
    }

    @Override
    public void handleTouchEvent(MotionEvent event, RectF rectF) {
        AiStatus aiStatus = AiStatusManager.obtain().getAiStatus();
        // Modes 0 and 1 pass isTemp as false, mode 2 passes true, and any other main mode ignores
        // the touch.
        if (aiStatus.getMainMode() == 0) {
            handleHumanTouchEvent(event, rectF, false);
        } else if (aiStatus.getMainMode() == 2) {
            handleHumanTouchEvent(event, rectF, true);
        } else if (aiStatus.getMainMode() == 1) {
            handleHumanTouchEvent(event, rectF, false);
        }
    }


    private void handleHumanTouchEvent(MotionEvent event, RectF rectF, boolean isTemp) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                // MotionEvent.obtain makes a copy, because the framework reuses the event object
                // it passes in after dispatch.
                firstDown = MotionEvent.obtain(event);
                break;
            case MotionEvent.ACTION_UP://抬起
                // Only a second UP can form a double tap; the first UP just gets stored below.
                if (!NullUtils.isNull(firstUp)) {
                    if (isConsideredDoubleTap(firstDown, firstUp, event)) {
                        float x = event.getX();
                        float y = event.getY();
                        // Converts the tap to a fraction of the rect size, e.g. x = 540 in a width
                        // of 1080 gives 0.5.
                        float valueX = x / rectF.width();
                        float valueY = y / rectF.height();
                        // The send result is ignored, so a failed target selection shows no
                        // message.
                        SendCommandManager.obtain().getAiSender().setPointSelectTarget(valueX, valueY, 0, new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean send) {

                            }
                        });
                    }
                    // Recycles the old copy before it is replaced, returning it to the MotionEvent
                    // pool.
                    firstUp.recycle();
                }
                this.firstUp = MotionEvent.obtain(event);
                break;
        }
    }

    /**
     * The current UP event is passed as secondDown, so timing and distance are measured from the
     * previous UP to this UP.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        boolean result = false;
        if (firstDown == null || secondDown == null) {
            return result;
        }
        // 如果两次点击距离较远，等同于逻辑上视为两个单击
        if (secondDown.getEventTime() - firstUp.getEventTime()
                > 300) {
            return result;
        }
        // Coordinates are truncated to int before subtracting. For example, ups at (100, 200) and
        // (130, 240) give 30² + 40² = 2500, which counts as a double tap when the squared slop is
        // above 2500.
        final int deltaX = (int) firstUp.getX() - (int) secondDown.getX();
        final int deltaY = (int) firstUp.getY() - (int) secondDown.getY();
        // 计算两次点击的距离
        if ((deltaX * deltaX + deltaY * deltaY)
                < mDoubleTapSlopSquare) {
            result = true;
        }
        return result;
    }


    /**
     * @param autoScaleMode
     * 切换场景模式
     */
    private void changeAiAutoScale(byte autoScaleMode) {
        // Sends the chosen category value as the rect mode byte; a failed send shows the generic
        // failure toast.
        SendCommandManager.obtain().getAiSender().setHumanAutoScaleRectMode(autoScaleMode, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean send) {
                if (!send) {
                    ToastUtils.show(R.string.setting_failed);
                }
            }
        });
    }

}
