/*
 * Shows a popup, below the anchor's bottom edge, for picking the camera's white balance mode: five
 * preset modes or a custom colour temperature set with a SeekBar. Each pick is sent through
 * SendCommandManager, and after a successful send the highlighted tab, custom controls and SeekBar
 * are refreshed from CameraStatusManager. isManualWhiteBalance is set by that refresh and cleared
 * by the preset clicks. While it is true, a CycleTask handed to CycleWorker with a 300 ms delay
 * keeps re-sending the SeekBar's temperature on the main thread. showPopupWindow starts that task
 * and stopSendManualJob removes it, so callers should pair them.
 */
package com.pelbero.obsbot.start.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.log.UnitTest;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowWhiteBalanceSetPageBinding;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import handler.MainThreadHandler;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;

import app.util2.ScreenAdapter;
import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class WhiteBalancePowWindow {
    private static final String TAG = "WhiteBalancePowWindow";
    private PopupWindow popupWindow;
    /**
     * Holds the six mode tabs in the order they are added in createPopWindow; setTextViewDrawable
     * walks this list to mark exactly one as selected.
     */
    private final List<TextView> categoryList = new ArrayList<>();
    private PowWhiteBalanceSetPageBinding powWhiteBalanceSetPageBinding;
    private CycleTask sendManualWidthBalanceJob;
    /**
     * Read by the CycleTask, by the save button and by the preset click handlers, so it is kept
     * atomic.
     */
    private final AtomicBoolean isManualWhiteBalance = new AtomicBoolean();
    private RectF borderRectF;

    public void showPopupWindow(View parent) {
        showPopupWindow(parent, 0);
    }

    /**
     * sbHeight is the y offset from the bottom edge and borderRectF.left is the x offset from the
     * start edge. syncDeviceInfo runs first so the window opens showing the camera's current mode
     * and temperature.
     */
    public void showPopupWindow(View parent, int sbHeight) {
        if (!NullUtils.isNull(popupWindow)) {
            syncDeviceInfo();
            startSendManualJob();
            popupWindow.showAtLocation(parent, Gravity.START | Gravity.BOTTOM, (int) borderRectF.left, sbHeight);
        }
    }

    public WhiteBalancePowWindow(Context context, RectF borderRectF) {
        createPopWindow(context, borderRectF);
        this.borderRectF = borderRectF;
    }

    /**
     * The view, binding and listeners are built only once, while popupWindow is still null; the
     * touch lambda keeps the rectF argument, which is the same object the constructor then stores
     * in borderRectF.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void createPopWindow(Context context, RectF rectF) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pow_white_balance_set_page, null, false);
            powWhiteBalanceSetPageBinding = PowWhiteBalanceSetPageBinding.bind(view);
            popupWindow = new PopupWindow(view, (int) rectF.width(), WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // An empty ColorDrawable gives the popup a transparent background.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            popupWindow.setTouchInterceptor((v, event) -> {
                // Consuming ACTION_OUTSIDE here stops PopupWindow from handling the outside tap,
                // so tapping outside does not close the window.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    return true;
                }
                // While the custom temperature controls are visible, every touch passes through
                // and none closes the window.
                if (powWhiteBalanceSetPageBinding.ledSeekbar.getVisibility() == View.VISIBLE) {
                    return false;
                }
                float y = event.getRawY();
                float bottomHeight = powWhiteBalanceSetPageBinding.bottomBg1.getHeight();
                // Closes the window for touches above the bottomBg1 band, measured up from
                // rectF.bottom; with a bottom of 1800 px and a band 300 px high, a touch at rawY
                // 1400 closes it and one at 1600 does not. False is still returned so the touch is
                // delivered.
                if (rectF.bottom - bottomHeight > y) {
                    onDismiss();
                }
                return false;
            });
            categoryList.add(powWhiteBalanceSetPageBinding.autoTv);
            categoryList.add(powWhiteBalanceSetPageBinding.sunlightTv);
            categoryList.add(powWhiteBalanceSetPageBinding.daylightLampTv);
            categoryList.add(powWhiteBalanceSetPageBinding.tungstenLampTv);
            categoryList.add(powWhiteBalanceSetPageBinding.overcastLampTv);
            categoryList.add(powWhiteBalanceSetPageBinding.customTv);
            // Progress 0..80 maps to 2000..10000 K in 100 K steps through progress * 100 + 2000.
            powWhiteBalanceSetPageBinding.ledSeekbar.setMax(80);
            syncFonts(context);
            initListener();
        }
    }


    private void initListener() {
        powWhiteBalanceSetPageBinding.autoTv.setOnClickListener(v -> {
            isManualWhiteBalance.getAndSet(false);
            // The mode codes sent here match those syncDeviceInfo checks: 0x0a is 10 and 0xFF is
            // 255.
            sendNewWhiteBalance(0x00, 0);
        });
        powWhiteBalanceSetPageBinding.sunlightTv.setOnClickListener(v -> {
            isManualWhiteBalance.getAndSet(false);
            sendNewWhiteBalance(0x01, 0);
        });

        powWhiteBalanceSetPageBinding.daylightLampTv.setOnClickListener(v -> {
            isManualWhiteBalance.getAndSet(false);
            sendNewWhiteBalance(0x02, 0);
        });

        powWhiteBalanceSetPageBinding.tungstenLampTv.setOnClickListener(v -> {
            isManualWhiteBalance.getAndSet(false);
            sendNewWhiteBalance(0x03, 0);
        });

        powWhiteBalanceSetPageBinding.overcastLampTv.setOnClickListener(v -> {
            isManualWhiteBalance.getAndSet(false);
            sendNewWhiteBalance(0x0a, 0);
        });

        //点击自定义按钮
        powWhiteBalanceSetPageBinding.customTv.setOnClickListener((v) -> {
            // Turns the temperature from getCustomWhiteBalance into a SeekBar step with integer
            // division, then sends the value rebuilt from that step, so 5550 gives progress 35 and
            // sends 5500. A value under 2000 gives a negative progress, which the SeekBar clamps
            // to 0, so 2000 is sent.
            startSendManualJob();
            int whiteBalanceParam = CameraStatusManager.obtain().getIqStatus().getCustomWhiteBalance();
            powWhiteBalanceSetPageBinding.ledSeekbar.setProgress((whiteBalanceParam - 2000) / 100);
            setTextViewDrawable(categoryList, powWhiteBalanceSetPageBinding.customTv);
            UnitTest.logTemp(UnitTest.DEVICE_TAG,"点击自定义按钮**************************");
            sendNewWhiteBalance(0xFF, powWhiteBalanceSetPageBinding.ledSeekbar.getProgress() * 100 + 2000);
        });
        //拖动色温值
        powWhiteBalanceSetPageBinding.ledSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Keeps the label in step with every progress change, whether from a drag or from
                // setProgress; progress 35 shows "5500K".
                powWhiteBalanceSetPageBinding.colorTemperatureValueTv.setText(String.format(Locale.getDefault(), "%d%s", progress * 100 + 2000, "K"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //重置
        powWhiteBalanceSetPageBinding.resetColorIv.setOnClickListener(v -> {
            UnitTest.logTemp(UnitTest.DEVICE_TAG,"点击重置按钮*************************");
            // The repeating task is removed before auto mode (0x00) is sent, so it stops
            // re-sending the custom value. The next showPopupWindow builds a new task.
            stopSendManualJob();
            sendNewWhiteBalance(0x00, 0);
        });
        powWhiteBalanceSetPageBinding.saveColorIv.setOnClickListener(v -> {
            // Only in custom mode is the current SeekBar value sent one last time before closing;
            // in preset modes the button just closes the window.
            if (isManualWhiteBalance.get()) {
                UnitTest.logTemp(UnitTest.DEVICE_TAG,"设置成功 自定义 02");
                sendNewWhiteBalance(0xFF, powWhiteBalanceSetPageBinding.ledSeekbar.getProgress() * 100 + 2000);
            }
            onDismiss();
        });
    }

    /**
     * value is only used with mode 0xFF, and every preset sends 0. On success the UI is rebuilt
     * from CameraStatusManager rather than from the local choice; on failure a toast is shown and
     * the UI is left unchanged.
     */
    private void sendNewWhiteBalance(int mode, int value) {
        UnitTest.logTemp(UnitTest.DEVICE_TAG,"设置准备 lightMode ="+mode);
        SendCommandManager.obtain().getCameraSender().setWhiteBalance(mode, value, success -> {
            if (success){
                UnitTest.logTemp(UnitTest.DEVICE_TAG,"设置成功 lightMode ="+mode);
                syncDeviceInfo();
            }else {
                ToastUtils.show(com.pelbero.obsbot.res.R.string.setting_failed);
            }
        });
    }


    /**
     * Compares views by identity. The target gets the indicator drawable below its text and the
     * selected state, and every other tab loses both. setBounds is needed because
     * setCompoundDrawables draws a drawable at the bounds it already has.
     */
    private void setTextViewDrawable(List<TextView> list, TextView targetTv) {
        for (TextView textView : list) {
            if (textView == targetTv) {
                Drawable drawable = ContextCompat.getDrawable(textView.getContext(), R.drawable.pow_white_balance_category_select_decorator);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    textView.setCompoundDrawablePadding(ScreenAdapter.dpToPx(6.5f, textView.getContext()));
                    textView.setCompoundDrawables(null, null, null, drawable);
                    textView.setSelected(true);
                }
            } else {
                textView.setCompoundDrawables(null, null, null, null);
                textView.setSelected(false);
            }
        }
    }

    /**
     * Toggles the custom temperature controls together. INVISIBLE rather than GONE is passed for
     * the preset modes.
     */
    private void showCustomViews(int visibility) {
        powWhiteBalanceSetPageBinding.spaceLine.setVisibility(visibility);
        powWhiteBalanceSetPageBinding.customBg.setVisibility(visibility);
        powWhiteBalanceSetPageBinding.colorTemperatureTv.setVisibility(visibility);
        powWhiteBalanceSetPageBinding.colorTemperatureValueTv.setVisibility(visibility);
        powWhiteBalanceSetPageBinding.ledSeekbar.setVisibility(visibility);
    }


    /**
     * The null check keeps repeat shows from queuing a second task. When not in manual mode, each
     * run does nothing.
     */
    private void startSendManualJob() {
        if (sendManualWidthBalanceJob == null) {
            sendManualWidthBalanceJob = new CycleTask() {
                @Override
                public void run() {
                    if (isManualWhiteBalance.get()) {
                        MainThreadHandler.getInstance().post(() -> {
                            UnitTest.logTemp(UnitTest.DEVICE_TAG,"设置成功 自定义 03");
                            // The SeekBar is read and the command sent inside a post to the main
                            // thread.
                            sendNewWhiteBalance(0xFF, powWhiteBalanceSetPageBinding.ledSeekbar.getProgress() * 100 + 2000);
                        });
                    }
                }
            };
            sendManualWidthBalanceJob.setCycle(true);
            sendManualWidthBalanceJob.setDelayTime(300L);
            CycleWorker.getInstance().sendTask(sendManualWidthBalanceJob);
        }

    }


    /**
     * A mode value outside 0, 1, 2, 3, 10 and 255 leaves the tab highlight as it was but still
     * hides the custom controls and clears the manual flag.
     */
    private void syncDeviceInfo() {
        int lightModeValue = CameraStatusManager.obtain().getIqStatus().getLightModeValue();
        if (lightModeValue == 0) {
            setTextViewDrawable(categoryList, powWhiteBalanceSetPageBinding.autoTv);
        } else if (lightModeValue == 1) {
            setTextViewDrawable(categoryList, powWhiteBalanceSetPageBinding.sunlightTv);
        } else if (lightModeValue == 2) {
            setTextViewDrawable(categoryList, powWhiteBalanceSetPageBinding.daylightLampTv);
        } else if (lightModeValue == 3) {
            setTextViewDrawable(categoryList, powWhiteBalanceSetPageBinding.tungstenLampTv);
        } else if (lightModeValue == 10) {
            setTextViewDrawable(categoryList, powWhiteBalanceSetPageBinding.overcastLampTv);
        } else if (lightModeValue == 255) {
            setTextViewDrawable(categoryList, powWhiteBalanceSetPageBinding.customTv);
        }
        if (lightModeValue == 255) {
            showCustomViews(View.VISIBLE);
            isManualWhiteBalance.getAndSet(true);
        } else {
            showCustomViews(View.INVISIBLE);
            isManualWhiteBalance.getAndSet(false);
        }
        UnitTest.logTemp(UnitTest.DEVICE_TAG,"刷新 UI lightMode ="+lightModeValue);
        // When the temperature is above 2000, the SeekBar takes the rounded-down step and the
        // label the exact value, so 4550 gives progress 25 and "4550K". Values above 10000 are
        // clamped by the SeekBar at 80. Anything at or below 2000 resets to progress 0 and
        // "2000K".
        if (CameraStatusManager.obtain().getIqStatus().getWhiteBalanceParam() > 2000) {
            powWhiteBalanceSetPageBinding.ledSeekbar.setProgress((CameraStatusManager.obtain().getIqStatus().getWhiteBalanceParam() - 2000) / 100);
            powWhiteBalanceSetPageBinding.colorTemperatureValueTv.setText(String.format(Locale.getDefault(), "%d%s", CameraStatusManager.obtain().getIqStatus().getWhiteBalanceParam(), "K"));

        } else {
            powWhiteBalanceSetPageBinding.ledSeekbar.setProgress(0);
            powWhiteBalanceSetPageBinding.colorTemperatureValueTv.setText(String.format(Locale.getDefault(), "%s", "2000K"));
        }
    }

    private void syncFonts(Context context) {
        TypefaceUtils.applyMediumFont(context, powWhiteBalanceSetPageBinding.colorTemperatureValueTv);
        TypefaceUtils.applyRegularFont(context, powWhiteBalanceSetPageBinding.titleTv
                , powWhiteBalanceSetPageBinding.autoTv
                , powWhiteBalanceSetPageBinding.sunlightTv
                , powWhiteBalanceSetPageBinding.daylightLampTv
                , powWhiteBalanceSetPageBinding.tungstenLampTv
                , powWhiteBalanceSetPageBinding.overcastLampTv
                , powWhiteBalanceSetPageBinding.customTv
                , powWhiteBalanceSetPageBinding.colorTemperatureTv);
    }


    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Dismissing touches the window's views, so calls from other threads are posted to the main
     * thread.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
        }
    }


    /**
     * The listener replaces any listener set earlier on the PopupWindow.
     */
    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(listener);
        }

    }

    /**
     * Cycling is switched off before the task is removed. The field is then nulled so
     * startSendManualJob will build a fresh task.
     */
    public void stopSendManualJob() {
        if (sendManualWidthBalanceJob != null) {
            sendManualWidthBalanceJob.setCycle(false);
            CycleWorker.getInstance().removeTask(sendManualWidthBalanceJob);
            sendManualWidthBalanceJob = null;
        }
    }


}
