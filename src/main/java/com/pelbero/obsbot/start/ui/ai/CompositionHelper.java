/*
 * Lets the user drag two composition guide lines over the camera preview and turns the drag into
 * offsets the device stores. handleTouchEvent hit-tests the lines on touch down, moves one line
 * within a sixth of the preview on each move, and on touch up scales the pixel translation to an
 * offset within ±0.16 and sends it. syncCompositionLine does the reverse, placing the lines from
 * offsets cached by AiStatusManager. The save, reset and face framing buttons send their commands
 * through the shared AI sender, and face framing changes the UI only once the device confirms it.
 */
package com.pelbero.obsbot.start.ui.ai;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import logging.Logger;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.res.R;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiControlParams;
import com.pelbero.obsbot.smart.remocontract.sendcommand.AIManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.viewMode.PresetControlViewModel;
import com.pelbero.obsbot.start2.databinding.FragmentAiSetMainBinding;

import toast.ToastUtils;

public class CompositionHelper {

    private static final String TAG = "CompositionHelper";
    private final FragmentAiSetMainBinding fragmentAiSetMainBinding;
    private final PresetControlViewModel presetControlViewModel;

    /**
     * Screen-space bounds of each line, rebuilt on every ACTION_DOWN so the hit test uses where a
     * line sits after earlier drags.
     */
    private final RectF compositionHorizontalRectF = new RectF();
    private final RectF compositionVerticalRectF = new RectF();
    /**
     * Set on ACTION_DOWN and read on MOVE and UP. At most one is true per gesture, because the
     * vertical line is tested only when the horizontal one was missed.
     */
    private boolean isSelectHorizonLine;
    private boolean isSelectVerticalLine;
    private float touchDownX;
    private float touchDownY;
    /**
     * Translation captured at ACTION_DOWN. Each MOVE adds the total finger travel since DOWN to
     * it, so the line follows the finger absolutely rather than in steps.
     */
    private float compositionHorizontalLineTransX;
    private float compositionVerticalLineTransY;
    float moveX;
    float moveY;
    /**
     * Last clamped translation from MOVE. ACTION_UP turns it into the sent offset, so a tap with
     * no move sends the translation read at DOWN.
     */
    private float currentMoveX;
    private float currentMoveY;
    /**
     * Offsets sent to the device, kept within ±0.16. They persist between gestures, so a drag of
     * one line resends the other axis unchanged.
     */
    private float sendCompositionX;
    private float sendCompositionY;
    private final int[] location = new int[2];

    /**
     * A third of the preview width or height, taken on each ACTION_DOWN. Half of it, a sixth of
     * the preview, is how far a line may move from centre.
     */
    private int spaceWidthLimit;
    private int spaceHeightLimit;

    public CompositionHelper(FragmentAiSetMainBinding fragmentAiSetMainBinding, PresetControlViewModel presetControlViewModel) {
        this.fragmentAiSetMainBinding = fragmentAiSetMainBinding;
        this.presetControlViewModel = presetControlViewModel;
        initListener();
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        fragmentAiSetMainBinding.saveCompositionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current offsets first, then marks the composition line state as set on
                // the view model shared with the activity.
                sendCommandSaveConfig();
                presetControlViewModel.modifyCompositionLineState(true);
            }
        });
        fragmentAiSetMainBinding.resetCompositionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroes both the offsets and the line translations so that screen and device
                // agree. currentMoveX/Y need no reset, because the next ACTION_DOWN re-reads the
                // translations.
                sendCompositionX = 0;
                sendCompositionY = 0;
                fragmentAiSetMainBinding.compositionVerticalLine.setTranslationY(0);
                fragmentAiSetMainBinding.compositionHorizontalLine.setTranslationX(0);
                sendCommandSaveConfig();
            }
        });
        fragmentAiSetMainBinding.rbFaceFraming.setOnClickListener(v -> setFaceFramingSwitch(false));
    }

    /**
     * 发送指令保存构图偏移
     */
    private void sendCommandSaveConfig() {
        // X and Y go out as two separate commands. Each reports its own failure, so both may
        // toast, and one can succeed while the other fails.
        SendCommandManager.obtain().getAiSender().setHumanOffsetX(sendCompositionX, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                if (!isSuccess) {
                    ToastUtils.show(R.string.setting_failed);
                }
            }
        });

        SendCommandManager.obtain().getAiSender().setHumanOffsetY(sendCompositionY, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean isSuccess) {
                if (!isSuccess) {
                    ToastUtils.show(R.string.setting_failed);
                }
            }
        });
    }

    /**
     * 设置人脸框
     */
    private void sendFaceFraming(boolean enable) {
        // The stored switch and the UI change only after the device confirms, so a failed command
        // leaves both as they were.
        SendCommandManager.obtain().getAiSender().sendFaceFraming(enable ? (byte) 0x01 : (byte) 0x00, isSuccess -> {
            if (isSuccess) {
                AIManager.INSTANCE.setFaceFramingSwitch(enable);
                setFaceFramingUI(enable);
            }
        });
    }

    private void setFaceFramingSwitch(boolean enable) {
        // Toggles by sending the opposite of the stored state. The UI follows through
        // sendFaceFraming's success callback.
        boolean currentEnableState = AIManager.INSTANCE.getFaceFramingSwitch();
        sendFaceFraming(!currentEnableState);
    }

    /**
     * 设置人脸框UI
     */
    private void setFaceFramingUI(boolean enable) {
        // Turning face framing on hides the horizontal line, leaving only the vertical line to
        // hit-test and drag.
        if (enable) {
            fragmentAiSetMainBinding.compositionHorizontalLine.setVisibility(View.GONE);
            fragmentAiSetMainBinding.rbFaceFraming.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.btn_faceframing_selected);
            fragmentAiSetMainBinding.tvFaceFramingNotice.setText(R.string.open_faceframing_view_tip);
        } else {
            fragmentAiSetMainBinding.compositionHorizontalLine.setVisibility(View.VISIBLE);
            fragmentAiSetMainBinding.rbFaceFraming.setBackgroundResource(com.pelbero.obsbot.start2.R.drawable.btn_faceframing_n);
            fragmentAiSetMainBinding.tvFaceFramingNotice.setText(R.string.open_composition_view_tip);
        }
    }

    /**
     * 处理触摸事件
     */
    public void handleTouchEvent(MotionEvent event, RectF cameraGtaRectF) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen coordinates, matching the getLocationOnScreen rects
                // below and the preview rect passed in.
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                fragmentAiSetMainBinding.compositionHorizontalLine.getLocationOnScreen(location);
                compositionHorizontalRectF.set(
                        location[0],
                        location[1],
                        location[0] + fragmentAiSetMainBinding.compositionHorizontalLine.getWidth(),
                        location[1] + fragmentAiSetMainBinding.compositionHorizontalLine.getHeight()
                );
                fragmentAiSetMainBinding.compositionVerticalLine.getLocationOnScreen(location);
                compositionVerticalRectF.set(
                        location[0],
                        location[1],
                        location[0] + fragmentAiSetMainBinding.compositionVerticalLine.getWidth(),
                        location[1] + fragmentAiSetMainBinding.compositionVerticalLine.getHeight()
                );

                isSelectHorizonLine = false;
                isSelectVerticalLine = false;
                // The horizontal line is checked first, so it wins where the two rects overlap.
                if (compositionHorizontalRectF.contains(event.getRawX(), event.getRawY())) {
                    isSelectHorizonLine = true;
                    compositionHorizontalLineTransX = fragmentAiSetMainBinding.compositionHorizontalLine.getTranslationX();
                    currentMoveX = compositionHorizontalLineTransX;
                } else if (compositionVerticalRectF.contains(event.getRawX(), event.getRawY())) {
                    isSelectVerticalLine = true;
                    compositionVerticalLineTransY = fragmentAiSetMainBinding.compositionVerticalLine.getTranslationY();
                    currentMoveY = compositionVerticalLineTransY;
                    UnitTest.logTemp("水平数值  compositionVerticalLineTransY  =" + compositionVerticalLineTransY);
                }

                // Example: a 1200×900 preview gives limits of 400 and 300, so the lines may move
                // ±200 px in X and ±150 px in Y.
                spaceWidthLimit = (int) (cameraGtaRectF.width() / 3);
                spaceHeightLimit = (int) (cameraGtaRectF.height() / 3);
                Logger.d("isSelectHorizonLine =" + isSelectHorizonLine);
                Logger.d("isSelectVerticalLine =" + isSelectVerticalLine);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = event.getRawX();
                moveY = event.getRawY();
                if (isSelectHorizonLine) {
                    // Example: translation 150 at DOWN and a 100 px drag to the right give 250,
                    // which is clamped to 200 when rangeX is 200.
                    currentMoveX = (moveX - touchDownX) + compositionHorizontalLineTransX;
                    float rangeX = spaceWidthLimit / 2f;
                    // Dragging right can only exceed the upper bound and dragging left only the
                    // lower one, so each branch clamps one side.
                    if (moveX > touchDownX) {
                        // X轴向右滑动
                        if (currentMoveX > rangeX) {
                            currentMoveX = rangeX;
                        }
                    } else {
                        // X轴向左滑动
                        if (Math.abs(currentMoveX) > rangeX) {
                            currentMoveX = -rangeX;
                        }
                    }
                    fragmentAiSetMainBinding.compositionHorizontalLine.setTranslationX(currentMoveX);
                }
                if (isSelectVerticalLine) {
                    currentMoveY = (moveY - touchDownY) + compositionVerticalLineTransY;
                    float rangeY = spaceHeightLimit / 2f;
                    if (moveY > touchDownY) {
                        // Y轴向下滑动
                        if (currentMoveY > rangeY) {
                            currentMoveY = rangeY;
                        }
                    } else {
                        // Y轴向上滑动
                        if (Math.abs(currentMoveY) > rangeY) {
                            currentMoveY = -rangeY;
                        }
                    }
                    fragmentAiSetMainBinding.compositionVerticalLine.setTranslationY(currentMoveY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A sixth of the preview maps to 0.16. With width 1200, oneFaceSpaceWidth is 200
                // and precisionX is 0.0008, so a translation of 200 sends 0.16 and one of -100
                // sends -0.08.
                float oneFaceSpaceWidth = (float) (cameraGtaRectF.width() / 6f);
                float oneFaceSpaceHeight = (float) (cameraGtaRectF.height() / 6f);
                float precisionX = (float) (0.16 / oneFaceSpaceWidth);
                float precisionY = (float) (0.16 / oneFaceSpaceHeight);
                if (isSelectHorizonLine) {
                    sendCompositionX = currentMoveX * precisionX;
                }
                if (isSelectVerticalLine) {
                    sendCompositionY = currentMoveY * precisionY;
                }
                // 防止偏移越界异常
                if (sendCompositionX > 0.16f) {
                    sendCompositionX = 0.16f;
                }
                if (sendCompositionX < -0.16f) {
                    sendCompositionX = -0.16f;
                }
                if (sendCompositionY > 0.16f) {
                    sendCompositionY = 0.16f;
                }
                if (sendCompositionY < -0.16f) {
                    sendCompositionY = -0.16f;
                }
                // Runs on every ACTION_UP, even when no line was grabbed. It then resends the
                // stored offsets.
                sendCommandSaveConfig();
                break;
        }
    }

    /**
     * 同步取景线
     */
    public void syncCompositionLine(RectF cameraGtaRectF) {
        // Reads the offsets the status manager last cached. The fragment calls this only after
        // queryAiStatus has answered.
        AiControlParams.ControllerParam humanControllerParam = AiStatusManager.obtain().getAiControlParams().getHumanControllerParam();
        sendCompositionX = humanControllerParam.getOffsetX();
        sendCompositionY = humanControllerParam.getOffsetY();
        // Inverse of the ACTION_UP scaling: width 1200 gives 200 / 0.16 = 1250 px per unit, so an
        // offset of 0.16 puts the line at 200 px.
        float oneFaceSpaceWidth = (float) (cameraGtaRectF.width() / 6f / 0.16);
        float oneFaceSpaceHeight = (float) (cameraGtaRectF.height() / 6f / 0.16);
        fragmentAiSetMainBinding.compositionHorizontalLine.setTranslationX(sendCompositionX * oneFaceSpaceWidth);
        fragmentAiSetMainBinding.compositionVerticalLine.setTranslationY(sendCompositionY * oneFaceSpaceHeight);
    }
}
