/*
 * Builds and runs a side popup that shows the camera's AI gesture settings and sends the user's
 * changes to the device. Five switches and a zoom seek bar each send a command through
 * SendCommandManager's AI sender. Every command callback then calls syncGestureStatus, which
 * redraws all the controls from AiStatusManager's gesture config. Showing the window first fills
 * the controls from that cached config, then asks the device for all gesture values and fills them
 * again when it answers. The back icon tells the BackListener to go back to the normal settings
 * page and then dismisses the window.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.pelbero.obsbot.smart.remocontract.entity.ai.AiGestureConfig;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.AiStatusManager;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowAiGestureSetMainBinding;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import toast.ToastUtils;

import java.util.Locale;

import handler.MainThreadHandler;

public class GestureSetPowWindow {
    private static final String TAG = "GestureSetPowWindow";
    private PopupWindow popupWindow;
    /**
     * Set once in createPopWindow and read by every other method, so those methods rely on the
     * constructor having run first.
     */
    private PowAiGestureSetMainBinding powAiGestureSetMainBinding;
    /**
     * May stay null; the back-icon handler checks for null before calling it.
     */
    private BackListener backListener;

    public GestureSetPowWindow(Context context) {
        createPopWindow(context);
    }

    private void createPopWindow(Context context) {
        // The constructor is the only caller, so this guard makes a repeated call keep the first
        // window and its listeners.
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pow_ai_gesture_set_main, null, false);
            powAiGestureSetMainBinding = PowAiGestureSetMainBinding.bind(view);
            int width = (int) context.getResources().getDimension(com.pelbero.obsbot.res.R.dimen.size_310);
            // The width comes from the size_310 dimension in pixels, and the height fills the
            // parent.
            popupWindow = new CustomPopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            // The ColorDrawable has the default transparent color. Together with
            // setOutsideTouchable, a background lets a touch outside the window dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // The BackListener is told first and the window is dismissed after it, so the settings
            // page can be brought back before this popup closes.
            powAiGestureSetMainBinding.quickIv.setOnClickListener(v -> {
                if (backListener != null) {
                    backListener.goBackNormalSettingPage();
                }
                onDismiss();
            });
            modifyFont(context);
            initListener();
            // Progress 0 to 30 maps to a zoom ratio of (10 + progress) / 10, so 1.0 to 4.0 in
            // steps of 0.1. For example, progress 15 gives 2.5.
            powAiGestureSetMainBinding.zoomSeekbar.setMax(30);

        }
    }

    private void initListener() {
        powAiGestureSetMainBinding.selectTargetSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked calls from syncGestureStatus also fire this listener, but the switch
                // is not pressed then. So only a touch sends a command, and redrawing the switches
                // sends nothing back to the device.
                if (!buttonView.isPressed()) return;
                // The switch state goes out as a single byte, 1 for on and 0 for off.
                SendCommandManager.obtain().getAiSender().setGestureSelectEnableState(isChecked ? (byte) 1 : (byte) 0, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean status) {
                        if (!status) {
                            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);

                        }
                        // This runs whether or not the command succeeded, so the switches always
                        // show AiStatusManager's config afterwards rather than the tap alone.
                        syncGestureStatus();
                    }

                });
            }
        });
        powAiGestureSetMainBinding.recordSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) return;
                SendCommandManager.obtain().getAiSender().setGestureRecordEnableState(isChecked ? (byte) 1 : (byte) 0, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean status) {
                        if (!status) {
                            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);

                        }
                        syncGestureStatus();
                    }
                });
            }
        });
        powAiGestureSetMainBinding.zoomSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) return;
                SendCommandManager.obtain().getAiSender().setGestureFocusEnableState(isChecked ? (byte) 1 : (byte) 0, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean status) {
                        if (!status) {
                            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);

                        }
                        syncGestureStatus();
                    }
                });
            }
        });
        powAiGestureSetMainBinding.dynamicZoomSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) return;
                SendCommandManager.obtain().getAiSender().setGestureDynamicScale(isChecked ? (byte) 1 : (byte) 0, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean status) {
                        if (!status) {
                            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                        }
                        syncGestureStatus();
                    }
                });
            }
        });
        powAiGestureSetMainBinding.dynamicZoomMirrorSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) return;
                SendCommandManager.obtain().getAiSender().setGestureDynamicScaleMirror(isChecked ? (byte) 1 : (byte) 0, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean status) {
                        if (!status) {
                            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);

                        }
                        syncGestureStatus();
                    }
                });
            }
        });
        powAiGestureSetMainBinding.zoomSeekbar.
                setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // This updates the label on every progress change, including setProgress
                        // from syncGestureStatus. Progress 15 gives "2.5". Locale.getDefault picks
                        // the decimal separator, so some locales show "2,5".
                        powAiGestureSetMainBinding.zoomValueTv.setText(String.format(Locale.getDefault(), "%.1f", ((float) (10 + progress)) / 10f));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The ratio is sent only when the drag ends, so moving the thumb sends
                        // nothing until release. Progress 15 sends 2.5.
                        SendCommandManager.obtain().getAiSender().setCameraGestureFocusRatio(((float) (seekBar.getProgress() + 10)) / 10, new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean status) {
                                if (!status) {
                                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                                }
                                syncGestureStatus();
                            }
                        });
                        // A second command goes out with a fixed 30 and the same ratio. Its reply
                        // is ignored, so only the first command's failure shows a toast.
                        SendCommandManager.obtain().getAiSender().setCameraFocusSpeedAndRatio(30, (seekBar.getProgress() + 10) / 10f, new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean status) {

                            }
                        });
                    }
                });
    }

    private void modifyFont(Context context) {
        TypefaceUtils.applyMediumFont(context, powAiGestureSetMainBinding.titleTv);
        TypefaceUtils.applyRegularFont(context,
                powAiGestureSetMainBinding.selectTargetNameTv,
                powAiGestureSetMainBinding.selectTargetDescTv,
                powAiGestureSetMainBinding.recordNameTv,
                powAiGestureSetMainBinding.recordDescTv,
                powAiGestureSetMainBinding.zoomNameTv,
                powAiGestureSetMainBinding.zoomDescTv,
                powAiGestureSetMainBinding.zoomValueTv,
                powAiGestureSetMainBinding.dynamicZoomNameTv,
                powAiGestureSetMainBinding.dynamicZoomDescTv,
                powAiGestureSetMainBinding.dynamicZoomMirrorTv
        );
    }

    private void syncGestureStatus() {
        AiGestureConfig aiGestureConfig = AiStatusManager.obtain().getAiGestureConfig();
        // Each flag counts as on only when it equals 1; any other value unchecks the switch.
        powAiGestureSetMainBinding.selectTargetSw.setChecked(aiGestureConfig.getEnable_target_selection() == 1);
        powAiGestureSetMainBinding.recordSw.setChecked(aiGestureConfig.getEnable_record() == 1);
        powAiGestureSetMainBinding.zoomSw.setChecked(aiGestureConfig.getEnable_zoom() == 1);
        powAiGestureSetMainBinding.dynamicZoomSw.setChecked(aiGestureConfig.getEnable_dynamic_zoom() == 1);
        powAiGestureSetMainBinding.dynamicZoomMirrorSw.setChecked(aiGestureConfig.getDynamic_zoom_dir() == 1);
        powAiGestureSetMainBinding.zoomValueTv.setText(String.format(Locale.getDefault(), "%.1f", (aiGestureConfig.getHandpose_zoom_ratio())));
        // This inverts the seek bar mapping: ratio 2.5 gives 2.5 * 10 - 10 = 15. The cast
        // truncates, so 2.46 gives 14. A changed progress fires onProgressChanged, which rewrites
        // zoomValueTv from that progress.
        powAiGestureSetMainBinding.zoomSeekbar.setProgress((int) (aiGestureConfig.getHandpose_zoom_ratio() * 10.f - 10.f));
    }


    /**
     * Returns false when the popup has not been created.
     */
    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Dismissal runs on the main thread. From any other thread it is posted there, because Android
     * views must be touched on the UI thread.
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

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * The width argument is the x offset from the anchor's start edge, not the popup's size.
     * Nothing happens if the popup is null.
     */
    public void showPopupWindow(View view, int width) {
        if (!NullUtils.isNull(popupWindow)) {
            // The controls are filled from the cached config right away, then filled again once
            // the queryAllGesture reply arrives, whatever its status.
            syncGestureStatus();
            SendCommandManager.obtain().getAiSender().queryAllGesture(new IDefaultCommandContract() {
                @Override
                public void commandStatus(boolean status) {
                    syncGestureStatus();
                }
            });
            popupWindow.showAtLocation(view, Gravity.START, width, 0);
        }
    }
}
