/*
 * A dialog with a zoom slider that shows the camera's zoom ratio, sends the user's changes to the
 * device, and polls the device every 500 ms to keep the slider in step. Progress maps to ratio as
 * (progress + 10) / 10, so progress 0 is 1.0x and each step adds 0.1x; the slider maximum comes
 * from the range the device reports. ignoreUpdate links the touch callbacks, the polling task and
 * the reply handler. It is set when a drag starts and cleared 2.5 s after it ends, so device
 * replies do not move the thumb during or just after a drag. Polling starts in onStart and stops
 * in onDestroy along with any pending reset.
 */
package com.pelbero.obsbot.start.ui.ai;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowAiZoomPageBinding;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import handler.MainThreadHandler;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import app.util2.TypefaceUtils;
import app.util2.DeviceInfo;
import app.util2.ScreenAdapter;

import logging.Logger;

public class ZoomFragment extends DialogFragment {
    private static final String TAG = "ZoomFragment";
    private PowAiZoomPageBinding powAiZoomPageBinding;
    /**
     * Argument keys. A missing key reads as 0f.
     */
    public static String CENTER_X = "centerX";
    public static String CENTER_Y = "centerY";
    private float centerx;
    private float centerY;
    /**
     * Non-null only while polling. The null check in startSyncFocusJob stops a repeated onStart
     * from queuing a second task.
     */
    private CycleTask syncFocusJob;
    /**
     * Read by the polling task and the reply path as well as the main-thread seek callbacks.
     */
    private final AtomicBoolean ignoreUpdate = new AtomicBoolean();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.default_dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        powAiZoomPageBinding = PowAiZoomPageBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.pow_ai_zoom_page, container, false));
        changeFonts();
        initListener();
        // One sync when the view is created, before polling begins in onStart.
        syncDeviceZoomParams();
        setCancelable(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            centerx = bundle.getFloat(CENTER_X);
            centerY = bundle.getFloat(CENTER_Y);
        }
        return powAiZoomPageBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        stopSyncFocusJob();
        MainThreadHandler.getInstance().removeCallbacks(delayResetIgnoreTag);
        // Cleared here so the flag does not stay set after the pending reset runnable has been
        // removed.
        ignoreUpdate.getAndSet(false);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ScreenAdapter.dpToPx(260, requireContext());
            params.height = ScreenAdapter.dpToPx(55, requireContext());
            params.gravity = Gravity.START | Gravity.BOTTOM;
            boolean hasNavigationBar = DeviceInfo.hasNavigationBar(requireContext());
            // With a navigation bar, x is centerx itself. Otherwise the dialog is centred on
            // centerx: at density 2 the width is 520 px, so centerx 800 gives x = 800 - 260 = 540
            // (integer halving).
            if (hasNavigationBar) {
                params.x = (int) centerx;
            } else {
                params.x = (int) (centerx - params.width / 2);

            }
            // The vertical offset comes from a dimension resource, not from the arguments.
            params.y = (int) requireContext().getResources().getDimension(com.pelbero.obsbot.res.R.dimen.heigt_size_73);
            window.setAttributes(params);
        }
        startSyncFocusJob();
    }

    private void changeFonts() {
        Context context = getContext();
        TypefaceUtils.applyRegularFont(context, powAiZoomPageBinding.zoomRatioTv);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        powAiZoomPageBinding.seekBarCtl.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect seekBarRect = new Rect();
                powAiZoomPageBinding.zoomSeekbar.getHitRect(seekBarRect);
                // Touches more than 500 px above or below the bar are not consumed, except a release
                // or cancel, which ends the drag there as a cancel; all others are forwarded to it.
                int action = event.getActionMasked();
                boolean far = event.getY() < seekBarRect.top - 500 || event.getY() > seekBarRect.bottom + 500;
                if (far && action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    return false;
                }
                // The forwarded event keeps the bar's middle line as y and clamps x to the bar's
                // width. Example: with left 40 and width 400, a touch at x 20 becomes 0 and one at
                // x 500 becomes 400. Touches anywhere in the container then move the thumb
                // horizontally.
                float middleLineY = seekBarRect.top + (seekBarRect.height() / 2f);
                float x = event.getX() - seekBarRect.left;
                if (x < 0) {
                    x = 0;
                } else if (x > seekBarRect.width()) {
                    x = seekBarRect.width();
                }
                MotionEvent currentMotionEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), far ? MotionEvent.ACTION_CANCEL : event.getAction(),
                        x, middleLineY, event.getMetaState());
                return powAiZoomPageBinding.zoomSeekbar.onTouchEvent(currentMotionEvent);
            }
        });
        powAiZoomPageBinding.zoomSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user changes are sent, so setProgress calls from syncZoomParams2View do not
                // echo back to the device.
                if (fromUser) {
                    sendNewZoom(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Removing a pending reset from an earlier release stops it from clearing the flag
                // in the middle of this drag.
                MainThreadHandler.getInstance().removeCallbacks(delayResetIgnoreTag);
                ignoreUpdate.getAndSet(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                MainThreadHandler.getInstance().removeCallbacks(delayResetIgnoreTag);
                // Device updates stay blocked for 2500 ms after release, giving the camera time to
                // reach the new zoom.
                MainThreadHandler.getInstance().postDelayed(delayResetIgnoreTag, 2500);
            }
        });
    }

    private void sendNewZoom(int progress) {
        // Example: progress 15 shows and sends 2.5x. The speed is fixed at 50, and no reply is
        // handled.
        powAiZoomPageBinding.zoomRatioTv.setText(String.format(Locale.getDefault(), "%.1f%s", (progress + 10) / 10f, "x"));
        SendCommandManager.obtain().getAiSender().setCameraFocusSpeedAndRatio(50, (progress + 10) / 10f, null);
    }

    private void startSyncFocusJob() {
        if (syncFocusJob == null) {
            syncFocusJob = new CycleTask() {
                @Override
                public void run() {
                    // Skipped while a drag is in progress, so no queries go out during it.
                    if (ignoreUpdate.get()) {
                        return;
                    }
                    syncDeviceZoomParams();

                }
            };
            syncFocusJob.setCycle(true);
            syncFocusJob.setDelayTime(500);
            CycleWorker.getInstance().sendTask(syncFocusJob);
        }
    }

    private void stopSyncFocusJob() {
        if (syncFocusJob != null) {
            syncFocusJob.setCycle(false);
            CycleWorker.getInstance().removeTask(syncFocusJob);
            // Nulling lets a later startSyncFocusJob create and queue a fresh task.
            syncFocusJob = null;
        }
    }

    private void syncDeviceZoomParams() {
        // Queries the range, then the ratio, then updates the view. The view update runs once both
        // replies arrive, whatever their success flags.
        SendCommandManager.obtain().getAiSender().queryCameraMaxFocusRange(isSuccess -> {
            SendCommandManager.obtain().getAiSender().queryCameraFocusRatio(isSuccess1 -> syncZoomParams2View());
        });
    }

    private void syncZoomParams2View() {
        // Checked again because a reply may arrive after a drag has begun.
        if (ignoreUpdate.get()) {
            return;
        }
        float currentRatio = AiStatusManager.obtain().getAiCameraFocus().getCurrentRatio();
        Logger.d("currentRatio =" + currentRatio);
        float range = AiStatusManager.obtain().getAiCameraFocus().getRange();
        powAiZoomPageBinding.zoomRatioTv.setText(String.format(Locale.getDefault(), "%.1f%s", currentRatio, "x"));
        // Example: range 4 gives a maximum of 30. Ratio 2.54 gives round(25.4) - 10 = 15; ratio
        // 5.0 gives 40, clamped to 30.
        int maxProgress = (int) ((range - 1) * 10);
        powAiZoomPageBinding.zoomSeekbar.setMax(maxProgress);
        int progress = Math.round(currentRatio * 10) - 10;
        progress = Math.min(progress, maxProgress);
        powAiZoomPageBinding.zoomSeekbar.setProgress(progress);
    }

    /**
     * Posted 2500 ms after a drag ends to resume device updates. Removed when a new drag starts
     * and in onDestroy.
     */
    private final Runnable delayResetIgnoreTag = () -> {
        ignoreUpdate.getAndSet(false);
    };
}
