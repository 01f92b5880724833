/*
 * Shows a popup panel for choosing a camera image style (standard, outdoor, soft or custom) and,
 * in custom mode, for tuning sharpness, contrast, saturation, hue and brightness with one shared
 * seek bar. The constructor builds the popup and wires its listeners once. Each showPopupWindow
 * call re-reads the style from CameraStatusManager, shows or hides the custom controls and makes
 * sure a repeating CycleTask is scheduled. Seek bar drags only write per-category cache fields,
 * and the repeating task sends the selected category's cached value while the custom controls are
 * visible. Style buttons send a style command whose callback re-reads the status and redraws the
 * panel, and the task keeps repeating until stopSendManualJob is called.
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
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowIqStyleSetPageBinding;

import logging.Logger;
import toast.ToastUtils;
import handler.MainThreadHandler;
import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;
import app.util2.NullUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class IqStylePowWindow {
    private PowIqStyleSetPageBinding powIqStyleSetPageBinding;
    private PopupWindow popupWindow;
    /**
     * Category tags are only compared with == against currentHandleCategory; their numbers matter
     * only in being distinct.
     */
    private final int categorySharpness = 1, categoryContrast = 2, categorySaturation = 3, categoryHue = 4, categoryBrightness = 5;
    /**
     * Picks which cache the seek bar edits, which icon is drawn as selected and which single value
     * the repeating task sends; it starts at sharpness.
     */
    private int currentHandleCategory = categorySharpness;
    /**
     * The four style buttons form one selection group; setTextViewDrawable marks one of them and
     * clears the rest.
     */
    private final List<TextView> categoryList = new ArrayList<>();
    /**
     * Written by syncStyleMode on each show and after each style command.
     */
    private volatile int currentStyleMode;
    /**
     * Null means no task is scheduled, so startSendManualJob can be called on every show and every
     * custom selection without queuing duplicates.
     */
    private CycleTask sendManualWidthBalanceJob;
    /**
     * Values the user has chosen per category; they are written by UI listeners and command
     * callbacks and read inside the repeating task, hence volatile.
     */
    private volatile int cacheSharpnessValue = 0, cacheContrastValue = 0, cacheSaturationValue = 0, cacheHueValue = 0,
            cacheBrightnessValue = 0;
    /**
     * True only while the custom controls are visible; the repeating task returns early when it is
     * false, so nothing is sent in a preset style.
     */
    private final AtomicBoolean manualTag = new AtomicBoolean();
    /**
     * Its left edge is the popup's x position when shown; its width and bottom were already used
     * while the popup was built.
     */
    private RectF borderRectF;

    /**
     * Shows with no vertical offset from the bottom edge.
     */
    public void showPopupWindow(View parentView) {
        showPopupWindow(parentView, 0);
    }

    /**
     * Syncing before showing makes the panel reflect style changes made elsewhere, and starting
     * the job here restores it after stopSendManualJob cleared it. With START|BOTTOM gravity, x
     * counts from the start edge and yOffset counts up from the bottom.
     */
    public void showPopupWindow(View parentView, int yOffset) {
        if (!NullUtils.isNull(popupWindow)) {
            syncStyleMode();
            startSendManualJob();
            popupWindow.showAtLocation(parentView, Gravity.START | Gravity.BOTTOM, (int) borderRectF.left, yOffset);
        }
    }


    /**
     * createPopWindow takes the rectangle as a parameter, so it works before the field is
     * assigned; the field is first needed in showPopupWindow.
     */
    public IqStylePowWindow(Context context, RectF borderRectF) {
        createPopWindow(context, borderRectF);
        this.borderRectF = borderRectF;
    }

    /**
     * Sets the drawable as the top compound drawable. setBounds is required because
     * setCompoundDrawables draws nothing without bounds; if the resource resolves to null the old
     * icon stays.
     */
    private void changeTextViewDrawable(TextView textView, int drawableRes) {
        Drawable draw = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        if (draw != null) {
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            textView.setCompoundDrawables(null, draw, null, null);
        }
    }

    /**
     * The null check on popupWindow makes the build run at most once per instance.
     */
    private void createPopWindow(Context context, RectF borderRectF) {
        if (popupWindow == null) {
            //创建弹窗布局
            View popupView = LayoutInflater.from(context).inflate(R.layout.pow_iq_style_set_page, null, false);
            powIqStyleSetPageBinding = PowIqStyleSetPageBinding.bind(popupView);
            //创建弹窗
            popupWindow = new PopupWindow(popupView, (int) borderRectF.width(), ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // Gives the popup a transparent background drawable together with outside-touchable.
            popupWindow.setBackgroundDrawable(new ColorDrawable());

            // Removes the "%s" placeholder from the title's text, so a title like "A %s" becomes
            // "A ".
            String titleText = powIqStyleSetPageBinding.titleTv.getText().toString();
            powIqStyleSetPageBinding.titleTv.setText(titleText.replace("%s", ""));

            // Returning true for ACTION_OUTSIDE consumes the outside touch, so tapping outside the
            // window does not close it through the PopupWindow's default handling.
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // 获取MotionEvent的动作
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        // 当点击了Popup窗口外部时的处理逻辑
                        return true;
                    }
                    // In custom mode every touch inside the window goes to the views and nothing
                    // here dismisses.
                    if (powIqStyleSetPageBinding.styleAreaCtl.getVisibility() == View.VISIBLE) {
                        return false;
                    }
                    // In a preset style, a touch above the custom strip dismisses. Example:
                    // borderRectF.bottom 1000 and strip height 200 give stripTop 800, so a touch
                    // at raw y 750 dismisses and one at 850 does not. The strip is INVISIBLE
                    // rather than GONE in preset mode, so its height is still laid out and
                    // measured.
                    float y = event.getRawY();
                    float viewHeight = powIqStyleSetPageBinding.customCategoryBg.getHeight();
                    float stripTop = borderRectF.bottom - viewHeight;
                    if (stripTop > y) {
                        // The event still returns false below, so the touched view also receives
                        // it.
                        onDismiss();
                    }
                    // 默认的触摸事件处理
                    return false;
                }
            });

            // These buttons are the group that setTextViewDrawable marks as selected.
            categoryList.add(powIqStyleSetPageBinding.standardTv);
            categoryList.add(powIqStyleSetPageBinding.outdoorTv);
            categoryList.add(powIqStyleSetPageBinding.softTv);
            categoryList.add(powIqStyleSetPageBinding.customTv);

            // Fonts are applied once, when the popup is built.
            syncFonts(context);

            initListener();
        }
    }

    /**
     * Style buttons send a style code at once. Category buttons send nothing themselves: they
     * switch currentHandleCategory and redraw, and the repeating task then sends that category's
     * cache on its next run.
     */
    private void initListener() {
        powIqStyleSetPageBinding.standardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 matches the standard branch of syncStyleMode; 2 and 3 below match outdoor
                // and soft.
                sendIqStyle(0);
            }
        });
        powIqStyleSetPageBinding.outdoorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIqStyle(2);
            }
        });
        powIqStyleSetPageBinding.softTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIqStyle(3);
            }
        });
        powIqStyleSetPageBinding.customTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 254 is the custom style; syncStyleMode treats any value other than 0, 2 and
                // 3 as custom.
                sendIqStyle(254);
            }
        });
        powIqStyleSetPageBinding.sharpnessTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Redraws the icons and moves the seek bar to the sharpness cache; the next task
                // run sends the sharpness value.
                currentHandleCategory = categorySharpness;
                syncCustomStatus();
            }
        });
        powIqStyleSetPageBinding.contrastRatioTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentHandleCategory = categoryContrast;
                syncCustomStatus();
            }
        });
        powIqStyleSetPageBinding.saturationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentHandleCategory = categorySaturation;
                syncCustomStatus();
            }
        });
        powIqStyleSetPageBinding.colorToneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentHandleCategory = categoryHue;
                syncCustomStatus();
            }
        });
        powIqStyleSetPageBinding.brightnessTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentHandleCategory = categoryBrightness;
                syncCustomStatus();
            }
        });
        // Only user drags are cached. The setProgress calls in syncCustomStatus arrive with
        // fromUser false, so redrawing never overwrites a cache, and nothing is sent from this
        // listener.
        powIqStyleSetPageBinding.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (currentHandleCategory == categorySharpness) {
                        cacheSharpnessValue = progress;
                    } else if (currentHandleCategory == categoryContrast) {
                        cacheContrastValue = progress;
                    } else if (currentHandleCategory == categorySaturation) {
                        cacheSaturationValue = progress;
                    } else if (currentHandleCategory == categoryHue) {
                        cacheHueValue = progress;
                    } else if (currentHandleCategory == categoryBrightness) {
                        cacheBrightnessValue = progress;
                    }
                    // On drags the label is updated here; after programmatic moves
                    // syncCustomStatus sets it instead.
                    powIqStyleSetPageBinding.currentValueTv.setText(String.format(Locale.getDefault(), "%d", progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Reset sets all five caches to 50 and sends them, then switches the camera to the
        // standard style, code 0.
        powIqStyleSetPageBinding.resetColorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCacheCurrentIqCustom(true);
                sendIqStyle(0);
            }
        });
        // In custom mode, save pushes all five cached values in one batch before closing; in a
        // preset style it only closes.
        powIqStyleSetPageBinding.saveColorIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (powIqStyleSetPageBinding.styleAreaCtl.getVisibility() == View.VISIBLE) {
                    syncCustomStyle();
                }
                onDismiss();
            }
        });
    }

    /**
     * With reset true, all caches become 50 and are sent at once through syncCustomStyle. With
     * false, caches are reloaded from the camera status and nothing is sent.
     */
    private void saveCacheCurrentIqCustom(boolean reset) {
        Logger.d("saveCacheCurrentIqCustom saveCacheCurrentIqCustom");
        if (reset) {
            cacheSharpnessValue = 50;
            cacheContrastValue = 50;
            cacheSaturationValue = 50;
            cacheHueValue = 50;
            cacheBrightnessValue = 50;
            syncCustomStyle();
        } else {
            // Reads the custom values from the status that CameraStatusManager holds, so the seek
            // bar starts from the camera's current settings.
            IqStatus iqStatus = CameraStatusManager.obtain().getIqStatus();
            cacheSharpnessValue = iqStatus.getCustomSharpness();
            cacheContrastValue = iqStatus.getCustomContrast();
            cacheSaturationValue = iqStatus.getCustomSaturation();
            cacheHueValue = iqStatus.getCustomHue();
            cacheBrightnessValue = iqStatus.getCustomBrightness();
        }

    }

    /**
     * The matching button gets the decorator as its bottom drawable with 6.5 dp padding and
     * setSelected(true); all others lose their compound drawables and selection. If the decorator
     * resolves to null, the target is left unchanged as well.
     */
    private void setTextViewDrawable(List<TextView> textViewList, TextView targetTextView) {
        for (TextView textView : textViewList) {
            if (textView == targetTextView) {
                Drawable draw = ContextCompat.getDrawable(textView.getContext(), R.drawable.pow_white_balance_category_select_decorator);
                if (draw != null) {
                    draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                    textView.setCompoundDrawablePadding(ScreenAdapter.dpToPx(6.5f, textView.getContext()));
                    textView.setCompoundDrawables(null, null, null, draw);
                    textView.setSelected(true);
                }
            } else {
                textView.setCompoundDrawables(null, null, null, null);
                textView.setSelected(false);
            }
        }
    }

    /**
     * Shows or hides the five custom controls together and sets manualTag to match. INVISIBLE
     * keeps their layout space, so the popup's height and the strip height used by the touch
     * interceptor stay the same between modes.
     */
    private void showCustomViews(int state) {
        powIqStyleSetPageBinding.customCategoryBg.setVisibility(state);
        powIqStyleSetPageBinding.styleAreaCtl.setVisibility(state);
        powIqStyleSetPageBinding.customSeekbarBg.setVisibility(state);
        powIqStyleSetPageBinding.seekbar.setVisibility(state);
        powIqStyleSetPageBinding.currentValueTv.setVisibility(state);
        // The previous value returned by getAndSet is unused; this acts as a plain set.
        manualTag.getAndSet(state == View.VISIBLE);

    }

    /**
     * Builds and schedules the task only when none exists; later calls do nothing until
     * stopSendManualJob resets the field to null.
     */
    private void startSendManualJob() {
        if (sendManualWidthBalanceJob == null) {
            sendManualWidthBalanceJob = new CycleTask() {
                @Override
                public void run() {
                    // Skips the run in preset styles while the task stays scheduled.
                    if (!manualTag.get()) {
                        return;
                    }
                    Logger.d("-----------------------");
                    // Each run sends just the current category's cached value, and it sends it
                    // even if the value has not changed since the last run.
                    if (currentHandleCategory == categorySharpness) {
                        SendCommandManager.obtain().getCameraSender().setCurrentSharpness(cacheSharpnessValue, new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean commandSuc) {
                                // On failure, shows a toast and redraws the icons, seek bar and
                                // label from the caches.
                                if (!commandSuc) {
                                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                                    syncCustomStatus();
                                }
                            }
                        });
                    } else if (currentHandleCategory == categoryContrast) {
                        SendCommandManager.obtain().getCameraSender().setCurrentContrast(cacheContrastValue, new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean commandSuc) {
                                if (!commandSuc) {
                                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                                    syncCustomStatus();
                                }
                            }
                        });
                    } else if (currentHandleCategory == categorySaturation) {
                        SendCommandManager.obtain().getCameraSender().setCurrentSaturation(cacheSaturationValue, new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean commandSuc) {
                                if (!commandSuc) {
                                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                                    syncCustomStatus();
                                }
                            }
                        });

                    } else if (currentHandleCategory == categoryHue) {
                        SendCommandManager.obtain().getCameraSender().setCurrentHue(cacheHueValue, new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean commandSuc) {
                                if (!commandSuc) {
                                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                                    syncCustomStatus();
                                }
                            }
                        });

                    } else if (currentHandleCategory == categoryBrightness) {
                        SendCommandManager.obtain().getCameraSender().setCurrentBrightness(cacheBrightnessValue, new IDefaultCommandContract() {
                            @Override
                            public void commandStatus(boolean commandSuc) {
                                if (!commandSuc) {
                                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                                    syncCustomStatus();
                                }
                            }
                        });
                    }

                }
            };
            // Cycling with a delay time of 300 makes the task run repeatedly rather than once.
            sendManualWidthBalanceJob.setCycle(true);
            sendManualWidthBalanceJob.setDelayTime(300L);
            CycleWorker.getInstance().sendTask(sendManualWidthBalanceJob);
        }
    }

    /**
     * Draws the selected icon for the current category and the normal icon for the other four,
     * then moves the seek bar and label to that category's cache. Example: with categoryHue and
     * cacheHueValue 70, colorToneTv gets btn_hue_selected, the seek bar goes to 70 and the label
     * reads "70".
     */
    private void syncCustomStatus() {
        if (currentHandleCategory == categorySharpness) {
            changeTextViewDrawable(powIqStyleSetPageBinding.sharpnessTv, R.mipmap.btn_sharpness_selected);
            changeTextViewDrawable(powIqStyleSetPageBinding.contrastRatioTv, R.mipmap.btn_contrast_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.saturationTv, R.mipmap.btn_saturation_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.colorToneTv, R.mipmap.btn_hue_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.brightnessTv, R.mipmap.btn_luminance_normal);
            powIqStyleSetPageBinding.seekbar.setProgress(cacheSharpnessValue);
            powIqStyleSetPageBinding.currentValueTv.setText(String.format(Locale.getDefault(), "%d", cacheSharpnessValue));

        } else if (currentHandleCategory == categoryContrast) {
            changeTextViewDrawable(powIqStyleSetPageBinding.sharpnessTv, R.mipmap.btn_sharpness_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.contrastRatioTv, R.mipmap.btn_contrast_selected);
            changeTextViewDrawable(powIqStyleSetPageBinding.saturationTv, R.mipmap.btn_saturation_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.colorToneTv, R.mipmap.btn_hue_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.brightnessTv, R.mipmap.btn_luminance_normal);
            powIqStyleSetPageBinding.seekbar.setProgress(cacheContrastValue);
            powIqStyleSetPageBinding.currentValueTv.setText(String.format(Locale.getDefault(), "%d", cacheContrastValue));
        } else if (currentHandleCategory == categorySaturation) {
            changeTextViewDrawable(powIqStyleSetPageBinding.sharpnessTv, R.mipmap.btn_sharpness_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.contrastRatioTv, R.mipmap.btn_contrast_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.saturationTv, R.mipmap.btn_saturation_selected);
            changeTextViewDrawable(powIqStyleSetPageBinding.colorToneTv, R.mipmap.btn_hue_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.brightnessTv, R.mipmap.btn_luminance_normal);
            powIqStyleSetPageBinding.seekbar.setProgress(cacheSaturationValue);
            powIqStyleSetPageBinding.currentValueTv.setText(String.format(Locale.getDefault(), "%d", cacheSaturationValue));
        } else if (currentHandleCategory == categoryHue) {
            changeTextViewDrawable(powIqStyleSetPageBinding.sharpnessTv, R.mipmap.btn_sharpness_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.contrastRatioTv, R.mipmap.btn_contrast_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.saturationTv, R.mipmap.btn_saturation_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.colorToneTv, R.mipmap.btn_hue_selected);
            changeTextViewDrawable(powIqStyleSetPageBinding.brightnessTv, R.mipmap.btn_luminance_normal);
            powIqStyleSetPageBinding.seekbar.setProgress(cacheHueValue);
            powIqStyleSetPageBinding.currentValueTv.setText(String.format(Locale.getDefault(), "%d", cacheHueValue));
        } else if (currentHandleCategory == categoryBrightness) {
            changeTextViewDrawable(powIqStyleSetPageBinding.sharpnessTv, R.mipmap.btn_sharpness_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.contrastRatioTv, R.mipmap.btn_contrast_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.saturationTv, R.mipmap.btn_saturation_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.colorToneTv, R.mipmap.btn_hue_normal);
            changeTextViewDrawable(powIqStyleSetPageBinding.brightnessTv, R.mipmap.btn_luminance_selected);
            powIqStyleSetPageBinding.seekbar.setProgress(cacheBrightnessValue);
            powIqStyleSetPageBinding.currentValueTv.setText(String.format(Locale.getDefault(), "%d", cacheBrightnessValue));
        }
    }

    /**
     * Sends all five cached values as five separate commands, each with its own callback. Each
     * success redraws through syncCustomStatus and each failure shows its own toast, so one call
     * can cause up to five redraws or five toasts.
     */
    private void syncCustomStyle() {
        Logger.d("send cacheSharpnessValue=" + cacheSharpnessValue);
        SendCommandManager.obtain().getCameraSender().setCurrentSharpness(cacheSharpnessValue, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean commandSuc) {
                if (commandSuc) {
                    syncCustomStatus();
                } else {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                }
            }
        });


        SendCommandManager.obtain().getCameraSender().setCurrentContrast(cacheContrastValue, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean commandSuc) {
                if (commandSuc) {
                    syncCustomStatus();
                } else {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                }
            }
        });


        SendCommandManager.obtain().getCameraSender().setCurrentSaturation(cacheSaturationValue, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean commandSuc) {
                if (commandSuc) {
                    syncCustomStatus();
                } else {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                }
            }
        });


        SendCommandManager.obtain().getCameraSender().setCurrentHue(cacheHueValue, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean commandSuc) {
                if (commandSuc) {
                    syncCustomStatus();
                } else {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);

                }
            }
        });


        SendCommandManager.obtain().getCameraSender().setCurrentBrightness(cacheBrightnessValue, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean commandSuc) {
                if (commandSuc) {
                    syncCustomStatus();
                } else {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                }
            }
        });

    }

    /**
     * The value label uses the medium font and every other label uses the regular font.
     */
    private void syncFonts(Context context) {
        TypefaceUtils.applyMediumFont(context, powIqStyleSetPageBinding.currentValueTv);
        TypefaceUtils.applyRegularFont(context, powIqStyleSetPageBinding.titleTv, powIqStyleSetPageBinding.standardTv,
                powIqStyleSetPageBinding.outdoorTv, powIqStyleSetPageBinding.softTv,
                powIqStyleSetPageBinding.customTv, powIqStyleSetPageBinding.sharpnessTv,
                powIqStyleSetPageBinding.contrastRatioTv, powIqStyleSetPageBinding.saturationTv,
                powIqStyleSetPageBinding.colorToneTv, powIqStyleSetPageBinding.brightnessTv);
    }

    /**
     * Values 0, 2 and 3 hide the custom controls, which also stops the repeating sends, and mark
     * the matching preset. Any other value is custom: the caches are reloaded first, so the
     * controls and task start from the camera's values, then the controls are shown, redrawn and
     * the custom button is marked.
     */
    private void syncStyleMode() {
        currentStyleMode = CameraStatusManager.obtain().getIqStatus().getStyleValue();
        if (currentStyleMode == 0) {
            showCustomViews(View.INVISIBLE);
            setTextViewDrawable(categoryList, powIqStyleSetPageBinding.standardTv);
        } else if (currentStyleMode == 2) {
            showCustomViews(View.INVISIBLE);
            setTextViewDrawable(categoryList, powIqStyleSetPageBinding.outdoorTv);
        } else if (currentStyleMode == 3) {
            showCustomViews(View.INVISIBLE);
            setTextViewDrawable(categoryList, powIqStyleSetPageBinding.softTv);
        } else {
            saveCacheCurrentIqCustom(false);
            showCustomViews(View.VISIBLE);
            syncCustomStatus();
            setTextViewDrawable(categoryList, powIqStyleSetPageBinding.customTv);
        }
    }

    /**
     * Reports whether the popup is currently on screen, and false if it was never built.
     */
    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Dismisses directly on the main thread and otherwise posts the dismiss there, since the
     * callers include command callbacks as well as touch handling.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            // The null check is repeated inside the posted block because it runs later.
            MainThreadHandler.getInstance().post(() -> {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            });
        }

    }

    /**
     * The callback calls syncStyleMode whether or not the command succeeded, so after a failure
     * the panel shows whatever style the status still reports. For 254 it first makes sure the
     * task is scheduled and reloads the caches from the status.
     */
    public void sendIqStyle(int styleType) {
        SendCommandManager.obtain().getCameraSender().setCurrentIqStyle(styleType, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean commandSuc) {
                if (!commandSuc) {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                }
                if (styleType == 254) {
                    startSendManualJob();
                    saveCacheCurrentIqCustom(false);
                }
                syncStyleMode();
            }
        });
    }

    /**
     * Registers the listener on the popup; if the popup was never built the call does nothing.
     */
    public void setDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * Stops cycling, removes the task from the worker and clears the field, so the next
     * showPopupWindow schedules a new task.
     */
    public void stopSendManualJob() {
        if (sendManualWidthBalanceJob != null) {
            sendManualWidthBalanceJob.setCycle(false);
            CycleWorker.getInstance().removeTask(sendManualWidthBalanceJob);
            sendManualWidthBalanceJob = null;
        }
    }

}
