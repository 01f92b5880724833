/*
 * Lets the user steer a gimbal with a joystick and change the camera zoom ratio with
 * press-and-hold buttons, sending each command through the AI sender from SendCommandManager.
 * onStart turns smart AI off if it was on, then starts a repeating task that sends the pitch and
 * yaw speeds. direction() rewrites those speeds while the stick moves. onFinish stops the task,
 * sends zero speed and turns AI back on only if onStart turned it off. For zoom, onTouch treats a
 * short press as one 0.1 step and a press held 300 ms as a repeating step task. Every zoom path
 * writes the shared currentSendRatioValue and the label set through setFocusTv.
 */
package com.pelbero.obsbot.start.biz.gimbal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.pelbero.obsbot.AppLog;
import com.pelbero.obsbot.smart.remocontract.entity.ai.AiStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.aicommand.AiSendCommandContractImpl;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.presenter.CutViewHelper;
import com.pelbero.obsbot.start.widget.RockerView;
import com.pelbero.obsbot.start2.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.config.PreferenceStore;
import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;
import handler.MainThreadHandler;

import listener.AiListener;

public class GimbalControlHandle implements RockerView.OnShakeListener, AiListener, View.OnTouchListener, OnRangeChangedListener {

    /**
     * Joystick speed that direction() copies into pitch and yaw as +speed, -speed or 0. The value
     * is read when direction() runs, so a change from the range bar applies from the next
     * direction event.
     */
    private int defaultMoveSpeed = 25;

    /**
     * Volatile so the value written by direction() is seen by sendGimbalControl in the scheduled
     * task. Until direction() first runs, the loop sends these starting values of 20.
     */
    private volatile float defaultSendPitch = 20.0f; // pitch is vertical direction, 控制上下 -=上  +=下
    private volatile float defaultSendYaw = 20.0f; // yaw is horizontal direction, 控制左右 +=左  -=右
    /**
     * Preference key under which setDefaultMoveSpeed stores the joystick speed.
     */
    public static String MOVE_SPEED = "Move_Speed";

    private final CutViewHelper mCutViewHelper;

    private TextView focusTv;

    /**
     * The helper may be null; each use checks it before calling cancelSelectPreset.
     */
    public GimbalControlHandle(CutViewHelper mCutViewHelper) {
        this.mCutViewHelper = mCutViewHelper;
    }

    @Override
    public void onStart() {
        closeSmartAi();
        startRunSendGimbalCycle();
        if (mCutViewHelper != null) {
            mCutViewHelper.cancelSelectPreset();
        }
    }

    /**
     * With speed 25, UP_LEFT stores pitch -25 and yaw 25, and sendGimbalControl then sends pitch
     * -25 and yaw -25. Each case resets sendDelayTime to 120, but the loop's period is fixed when
     * startRunSendGimbalCycle runs, so the reset only affects the next start. An unlisted
     * direction leaves both speeds unchanged.
     */
    @Override
    public void direction(RockerView.Direction direction) {
        switch (direction) {
            default:
                break;
            case DIRECTION_UP:
                defaultSendPitch = -defaultMoveSpeed;
                defaultSendYaw = 0;
                sendDelayTime = sendDefaultDelayTime;
                break;
            case DIRECTION_DOWN:
                defaultSendPitch = defaultMoveSpeed;
                defaultSendYaw = 0;
                sendDelayTime = sendDefaultDelayTime;
                break;
            case DIRECTION_LEFT:
                defaultSendPitch = 0;
                defaultSendYaw = defaultMoveSpeed;
                sendDelayTime = sendDefaultDelayTime;
                break;
            case DIRECTION_RIGHT:
                defaultSendPitch = 0;
                defaultSendYaw = -defaultMoveSpeed;
                sendDelayTime = sendDefaultDelayTime;
                break;
            case DIRECTION_UP_LEFT:
                defaultSendPitch = -defaultMoveSpeed;
                defaultSendYaw = defaultMoveSpeed;
                sendDelayTime = sendDefaultDelayTime;
                break;
            case DIRECTION_UP_RIGHT:
                defaultSendPitch = -defaultMoveSpeed;
                defaultSendYaw = -defaultMoveSpeed;
                sendDelayTime = sendDefaultDelayTime;
                break;
            case DIRECTION_DOWN_LEFT:
                defaultSendPitch = defaultMoveSpeed;
                defaultSendYaw = defaultMoveSpeed;
                sendDelayTime = sendDefaultDelayTime;
                break;
            case DIRECTION_DOWN_RIGHT:
                defaultSendPitch = defaultMoveSpeed;
                defaultSendYaw = -defaultMoveSpeed;
                sendDelayTime = sendDefaultDelayTime;
                break;
            case DIRECTION_CENTER:
                defaultSendPitch = 0;
                defaultSendYaw = 0;
                sendDelayTime = sendDefaultDelayTime;
                break;
        }
    }

    @Override
    public void onFinish() {
        // The loop is cancelled before the zero-speed command, so no later tick resends the last
        // nonzero speed after the stop.
        stopRunSendGimbalCycle();
        SendCommandManager.obtain().getAiSender().
                setGimbalRotateSpeed(0.0f, 0.0f, 0.0f, null);
        // Smart AI is re-enabled here only when it was on at onStart.
        if (smartAiDisabledHere) {
            openSmartAi();
        }
    }

    /**
     * Set only by closeSmartAi; true when that call sent the command that switched AI off.
     */
    private boolean smartAiDisabledHere = false;


    public void closeSmartAi() {

        AiStatus aiStatus = AiStatusManager.obtain().getAiStatus();
        // Reset on every call. If AI is already off at onStart, the flag stays false and onFinish
        // leaves AI off. A null status counts as not enabled.
        smartAiDisabledHere = false;
        if (aiStatus != null) {
            if (aiStatus.isEnable()) {
                SendCommandManager.obtain().getAiSender().setAiEnableState((byte) 0, null);
                smartAiDisabledHere = true;
            }
        }

    }

    /**
     * Sends enable state 1 whatever the current state is; onFinish decides whether to call it.
     */
    public void openSmartAi() {
        SendCommandManager.obtain().getAiSender().setAiEnableState((byte) 1, null);
    }


    /**
     * 云台频繁控制或多频控制（摇杆类型进行控制）,防止多次发送指令，进行指令的发送间隔
     */
    private final int sendDefaultDelayTime = 120;
    /**
     * Period in milliseconds handed to the scheduler; it is read only when the loop starts.
     */
    private int sendDelayTime = sendDefaultDelayTime;

    /**
     * Handle of the running send loop, or null when no loop is running.
     */
    private ScheduledFuture<?> gimbalSendCommand;

    private void startRunSendGimbalCycle() {
        // Stopping first means calling onStart again never leaves two loops sending at once.
        stopRunSendGimbalCycle();
        gimbalSendCommand = MainThreadHandler.getInstance().scheduleWithFixedDelay(() -> {
            // The first send runs 500 ms after the start, then one every sendDelayTime ms.
            // Exceptions are caught inside the task so none reaches the scheduler.
            try {
                sendGimbalControl();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, 500, sendDelayTime, TimeUnit.MILLISECONDS);
    }

    private void stopRunSendGimbalCycle() {
        // Does nothing when no loop is running, so onFinish can call it safely before any onStart.
        if (gimbalSendCommand != null) {
            gimbalSendCommand.cancel(true);
            gimbalSendCommand = null;
        }
    }


    @Override
    public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {

        // Only drags by the user change the speed, so setting the bar from code does not rewrite
        // the stored preference. The left value is truncated, so 37.8 becomes 37.
        if (isFromUser) {
            setDefaultMoveSpeed((int) min);
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    private void sendGimbalControl() {
        //sendYaw is from left to right ,positive values make gimbal move from left to right; sendPitch: positive values make gimbal pitch down
        SendCommandManager.obtain().getAiSender().setGimbalRotateSpeed(0, defaultSendPitch, -defaultSendYaw, null);
    }


    public void setDefaultMoveSpeed(int defaultMoveSpeed) {
        // Updates the field and commits it under MOVE_SPEED in one step; the gimbal only sees it
        // after the next direction() call.
        this.defaultMoveSpeed = defaultMoveSpeed;
        PreferenceStore.getInstance().putIntAndCommit(MOVE_SPEED, defaultMoveSpeed);
    }

    private CycleTask syncFocusJob;
    private CycleTask timerSendFocus;
    /**
     * Posted 300 ms after a finger goes down; if it runs before the finger moves or lifts, the
     * press becomes a hold.
     */
    private final Runnable KeepTouchRunnable = this::startTimerSendFocus;
    private final AtomicBoolean firstSync = new AtomicBoolean();
    private boolean isPress = false; //手指是否按在对焦按钮上
    private float currentSendRatioValue; // 当前需要发给机器的变焦倍数(必须是1位小数点或者是整数)
    private final AtomicBoolean isReduceType = new AtomicBoolean(); //true 倍率减小


    /**
     * Raw screen coordinates of the latest event, compared with touchDownX and touchDownY to tell
     * a tap from a drag.
     */
    float x;
    float y;
    private float touchDownX, touchDownY;

    /**
     * 处理变焦面板
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returns true for every event so the view keeps receiving MOVE and UP after DOWN.
        x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                view.setPressed(true);
                isPress = true;
                MainThreadHandler.getInstance().removeCallbacks(KeepTouchRunnable);
                MainThreadHandler.getInstance().postDelayed(KeepTouchRunnable, 300);
                // Only the focus_reduce_iv view lowers the ratio; any other view this listener is
                // attached to raises it.
                isReduceType.getAndSet(view.getId() == R.id.focus_reduce_iv);
                // Stepping starts from the camera's last known ratio, which is not rounded yet.
                currentSendRatioValue = AiStatusManager.obtain().getAiCameraFocus().getCurrentRatio();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving past the touch slop cancels the pending hold, so a drag neither steps nor
                // starts the hold task.
                if (!isOnClick(view.getContext(), touchDownX, touchDownY, x, y)) {
                    MainThreadHandler.getInstance().removeCallbacks(KeepTouchRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A null timer means the hold never started. Releasing at 200 ms without moving
                // therefore sends exactly one 0.1 step.
                if (timerSendFocus == null && isOnClick(view.getContext(), touchDownX, touchDownY, x, y)) {
                    handleSendRatio(true);
                    view.setPressed(false);
                } else {
                    MainThreadHandler.getInstance().removeCallbacks(KeepTouchRunnable);
                }
                isPress = false;
                // The code falls through into the CANCEL cleanup. The second stopTimerSendFocus
                // call does nothing because the timer is already null.
                stopTimerSendFocus();
                // fall through
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                isPress = false;
                MainThreadHandler.getInstance().removeCallbacks(KeepTouchRunnable);
                stopTimerSendFocus();
                break;
        }
        return true;
    }

    /**
     * Both axes must move less than the density-scaled touch slop from ViewConfiguration for the
     * press to count as a tap.
     */
    private boolean isOnClick(Context context, float touchDownX, float touchDownY, float touchUpX, float touchUpY) {
        final float touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        return Math.abs(touchUpX - touchDownX) < touchSlop && Math.abs(touchUpY - touchDownY) < touchSlop;
    }

    /**
     * Showing chains the ratio query inside the max-range query's callback, then rounds the ratio
     * and shows it. Hiding stops the sync job and clears firstSync. focusTv must be set before the
     * callback runs.
     */
    public void showOrHide(boolean isShow) {
        if (isShow) {
            SendCommandManager.obtain().getAiSender().queryCameraMaxFocusRange(success ->
                    SendCommandManager.obtain().getAiSender().queryCameraFocusRatio(result -> {
                        float newValue = AiStatusManager.obtain().getAiCameraFocus().getCurrentRatio();
                        // 获取到当前变焦倍率
                        currentSendRatioValue = roundFloatToOneDecimalPlace(newValue);
                        focusTv.setText(String.format(Locale.getDefault(), "%.1f%s", currentSendRatioValue, "x"));

                    }));
        } else {
            stopSyncFocusJob();
            firstSync.getAndSet(false);
        }


    }


    /**
     * Creates at most one cyclic task, with a delay setting of 300, that repeatedly calls
     * syncCurrentFocus(false). Calling it while the job exists does nothing.
     */
    public void startSyncFocusJob() {
        if (syncFocusJob == null) {
            syncFocusJob = new CycleTask() {

                @Override
                public void run() {
                    syncCurrentFocus(false);
                }

            };
            syncFocusJob.setCycle(true);
            syncFocusJob.setDelayTime(300);
            CycleWorker.getInstance().sendTask(syncFocusJob);
        }
    }

    /**
     * Clearing the cycle flag before removal stops the task from repeating. Nulling the field lets
     * startSyncFocusJob create a new one.
     */
    public void stopSyncFocusJob() {
        if (syncFocusJob != null) {
            syncFocusJob.setCycle(false);
            CycleWorker.getInstance().removeTask(syncFocusJob);
            syncFocusJob = null;
        }
    }


    /**
     * @param isFirst 是否是第一次查询当前机器变焦值
     */
    public void syncCurrentFocus(boolean isFirst) {
        // The first sync reads the ratio only after the max-range reply arrives; later syncs query
        // the ratio alone. Both paths overwrite currentSendRatioValue with the rounded value and
        // update the label.
        if (isFirst) {
            AppLog.INSTANCE.logE(AiSendCommandContractImpl.class, "GROUP_CAMERA_CMD", "queryCameraFocusRatio()  查询变焦倍率 01");
            SendCommandManager.obtain().getAiSender().queryCameraMaxFocusRange(range ->
                    SendCommandManager.obtain().getAiSender().queryCameraFocusRatio(result -> {
                        float newValue = roundFloatToOneDecimalPlace(AiStatusManager.obtain().getAiCameraFocus().getCurrentRatio());
                        currentSendRatioValue = newValue;
                        AppLog.INSTANCE.logD(AiSendCommandContractImpl.class, "GROUP_CAMERA_CMD", "queryCameraFocusRatio()09  value=" + newValue);
                        focusTv.setText(String.format(Locale.getDefault(), "%.1f%s", newValue, "x"));

                    }));
        } else {
            AppLog.INSTANCE.logD(AiSendCommandContractImpl.class, "GROUP_CAMERA_CMD", "queryCameraFocusRatio()  查询变焦倍率 02");
            SendCommandManager.obtain().getAiSender().queryCameraFocusRatio(result -> {
                float newValue = roundFloatToOneDecimalPlace(AiStatusManager.obtain().getAiCameraFocus().getCurrentRatio());
                // 获取到当前变焦倍率
                currentSendRatioValue = newValue;
                focusTv.setText(String.format(Locale.getDefault(), "%.1f%s", newValue, "x"));

            });
        }
    }

    /**
     * 当前变焦值 放大一下倍数，并停止发送后调用 以给机器回调值显示
     */
    private void stopCameraZoom() {
        // The callback ignores the result and always reads back the ratio, so the label shows the
        // camera's value after the zoom stops.
        SendCommandManager.obtain().getAiSender().stopCameraFocus(result -> {
            syncCurrentFocus(false);
        });
    }

    private void startTimerSendFocus() {
        // Each tick steps 0.1, so ten ticks move the ratio by 1.0x. The null check keeps a
        // repeated post from starting a second task.
        if (timerSendFocus == null) {
            timerSendFocus = new CycleTask() {
                @Override
                public void run() {
                    handleSendRatio(false);
                }
            };
            timerSendFocus.setCycle(true);
            timerSendFocus.setDelayTime(100);
            CycleWorker.getInstance().sendTask(timerSendFocus);
        }
    }

    private void stopTimerSendFocus() {
        // Stop-focus is sent only when a hold task existed, so a plain tap never sends it.
        if (timerSendFocus != null) {
            timerSendFocus.setCycle(false);
            CycleWorker.getInstance().removeTask(timerSendFocus);
            stopCameraZoom();
            timerSendFocus = null;
        }
    }

    /**
     * 处理长按跟或者点击增加减少
     */
    private void handleSendRatio(boolean isClick) {
        // Steps 0.1 in the pressed direction and clamps to 1.0 to range. For example, reducing
        // from 1.0 gives 0.9, which clamps to 1.0, and increasing from 3.95 with range 4.0 gives
        // 4.05, which clamps to 4.0. Repeated float steps can drift, such as 1.2000000476, which
        // sendNewRatio rounds away.
        float range = AiStatusManager.obtain().getAiCameraFocus().getRange();
        if (isClick) {
            if (isReduceType.get()) {
                currentSendRatioValue = currentSendRatioValue - 0.1f;
            } else {
                currentSendRatioValue = currentSendRatioValue + 0.1f;
            }
            if (currentSendRatioValue < 1.0f) currentSendRatioValue = 1.0f;
            if (currentSendRatioValue > range) currentSendRatioValue = range;
            sendNewRatio(currentSendRatioValue, isClick);
        } else {
            if (isReduceType.get()) {
                currentSendRatioValue = currentSendRatioValue - 0.1f;
            } else {
                currentSendRatioValue = currentSendRatioValue + 0.1f;
            }
            if (currentSendRatioValue < 1.0f) currentSendRatioValue = 1.0f;
            if (currentSendRatioValue > range) currentSendRatioValue = range;
            sendNewRatio(currentSendRatioValue, isClick);
        }
    }

    private void sendNewRatio(float value, boolean noNeedRun) {

        float range = AiStatusManager.obtain().getAiCameraFocus().getRange();
        float currentVal = AiStatusManager.obtain().getAiCameraFocus().getCurrentRatio();
        // This checks the field, which callers have just set equal to value. It skips the send
        // when the camera is already at the maximum ratio and the target is that maximum, such as
        // holding increase at 4.0 with range 4.0.
        if (currentVal == currentSendRatioValue && currentSendRatioValue == range) {
            return;
        }

        if (mCutViewHelper != null) {
            mCutViewHelper.cancelSelectPreset();
        }
        if (value > range) {
            value = range;
        } else if (value < 1.0f) {
            value = 1.0f;
        }
        value = roundFloatToOneDecimalPlace(value);
        float finalValue = value;
        // 30 is sent as the zoom speed. Only a successful reply updates the shared status and the
        // label; on failure the field keeps the stepped, unconfirmed value and the next step
        // starts from it.
        SendCommandManager.obtain().getAiSender().setCameraFocusSpeedAndRatio(30, finalValue, success -> {
            if (success) {
                AiStatusManager.obtain().getAiCameraFocus().setCurrentRatio(finalValue);
                currentSendRatioValue = finalValue;
                focusTv.setText(String.format(Locale.getDefault(), "%.1f%s", finalValue, "x"));
            }
        });
    }


    /**
     * All ratio callbacks write to this label, so it must be set before showOrHide,
     * syncCurrentFocus or any touch runs.
     */
    public void setFocusTv(TextView focusTv) {
        this.focusTv = focusTv;
    }


    /**
     * Values below 1.001 become 1.0, and values from 1.001 up to 1.05 become 1.1, so 1.03 gives
     * 1.1 rather than 1.0. Other values are rounded HALF_UP from the float's exact double value,
     * so 2.35f (stored as 2.3499999) gives 2.3 and 2.26 gives 2.3. The result is capped at the
     * current range, so 4.04 with range 4.0 gives 4.0.
     */
    public float roundFloatToOneDecimalPlace(float value) {
        if (value < 1.001f) return 1.0f;

        // 1.001 到 1.05 之间的值直接设为 1.1
        if (value < 1.05) return 1.1f;

        // 四舍五入到小数点后一位，且不超过最大变焦范围
        float rounded = new BigDecimal((double) value).setScale(1, RoundingMode.HALF_UP).floatValue();
        float range = AiStatusManager.obtain().getAiCameraFocus().getRange();
        if (rounded > range) return range;
        return Math.max(rounded, 1.0f);
    }


}
