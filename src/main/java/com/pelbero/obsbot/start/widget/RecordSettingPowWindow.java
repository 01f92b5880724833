/*
 * Shows a full-screen popup for choosing the camera's recording resolution, frame rate, bitrate
 * level and encoder, and for formatting its SD card. Each time the popup is shown, syncVideoInfo
 * reads the current values from CameraStatusManager and marks the matching options. Clicks only
 * change which options are marked. Save then reads the marks back and sends one command per
 * setting through SendCommandManager. Resolution, bitrate and encoder options count as chosen when
 * they have a background, frame-rate options when they are selected, and which frame rates are
 * visible depends on the resolution. Formatting asks for confirmation, sends the command, then
 * polls storage status until the first card reports status 2.
 */
package com.pelbero.obsbot.start.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.scheduler.CycleTask;
import app.scheduler.CycleWorker;
import app.util2.DensityUtils;
import app.util2.NullUtils;
import app.util2.TypefaceUtils;

import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow;
import com.pelbero.obsbot.smart.remocontract.entity.camera.StorageStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.ui.CameraManager;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowSdRecordSettingPageBinding;

import toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import handler.MainThreadHandler;

/**
 * Click listener for every option, Save and Format view. It is built once in the constructor and
 * reused on every show.
 */
public class RecordSettingPowWindow implements View.OnClickListener {
    /**
     * Frame-rate options, in the order 120, 60, 50, 48, 30, 25, 24. setSelectFps marks one of them
     * through the selected state, not the background.
     */
    final List<View> fpsView = new ArrayList<>();
    /**
     * Each of these three maps holds at most one entry, keyed by its own HANDLE_TYPE constant. The
     * entry remembers the frame-rate view last chosen for that resolution, so switching back to
     * that resolution restores it.
     */
    private final SparseArray<View> cache4KSelect = new SparseArray<>();
    private final SparseArray<View> cache2KSelect = new SparseArray<>();
    private final SparseArray<View> cache1080pSelect = new SparseArray<>();

    /**
     * Resolution options in the order 4K, 1080, 2K. handleSaveNewConfig stops at the first one
     * with a background, so this order decides which one wins.
     */
    final List<View> resView = new ArrayList<>();
    final List<View> bitrateView = new ArrayList<>();
    final List<View> encodeView = new ArrayList<>();
    /**
     * Resolution tags stored in currentValue and used as the SparseArray keys. setSelectFps writes
     * to a cache only when currentValue equals one of these three.
     */
    private final int HANDLE_TYPE_4K = 1;
    private final int HANDLE_TYPE_2K = 2;
    private final int HANDLE_TYPE_1080P = 3;
    private PowSdRecordSettingPageBinding powSdRecordSettingPageBinding;
    private PopupWindow popupWindow;
    /**
     * Resolution last clicked in this window. It stays 0 until a resolution option is clicked,
     * because syncRecordRes never sets it.
     */
    private int currentValue = 0;
    /**
     * Loading popup for formatting. It is created on first use and then reused.
     */
    private ModifyDeviceModePopupWindow modifyDeviceModePopupWindow;
    /**
     * Non-null only while the format-status polling task is registered. startCheckState and
     * stopCheckFormat use it to avoid starting the polling twice.
     */
    private CycleTask checkFormatStateJob;

    /**
     * Refreshes every option from the camera's current state before showing, so stale marks from
     * an earlier session are replaced. Does nothing if the window was never built.
     */
    public void showPopupWindow(View view) {
        if (!NullUtils.isNull(popupWindow)) {
            syncVideoInfo();
            popupWindow.showAtLocation(view, Gravity.START, 0, 0);
        }
    }

    /**
     * Same as the other overload, but shifts the popup horizontally by margin pixels from the
     * start edge.
     */
    public void showPopupWindow(View view, int margin) {
        if (!NullUtils.isNull(popupWindow)) {
            syncVideoInfo();
            popupWindow.showAtLocation(view, Gravity.START, margin, 0);
        }
    }

    /**
     * Builds the popup eagerly, so popupWindow is non-null for the whole life of this object.
     */
    public RecordSettingPowWindow(Context context) {
        createPopWindow(context);
    }

    /**
     * Applies the medium font to the title and Save button and the regular font to every label and
     * option.
     */
    private void changeFonts(Context context) {
        TypefaceUtils.applyMediumFont(context, powSdRecordSettingPageBinding.titleTv, powSdRecordSettingPageBinding.saveTv);
        TypefaceUtils.applyRegularFont(context,
                powSdRecordSettingPageBinding.recordResTv,
                powSdRecordSettingPageBinding.record4kTv,
                powSdRecordSettingPageBinding.record1080Tv,
                powSdRecordSettingPageBinding.record2kTv,
                powSdRecordSettingPageBinding.recordFpsTv,
                powSdRecordSettingPageBinding.fps120Tv,
                powSdRecordSettingPageBinding.fps60Tv,
                powSdRecordSettingPageBinding.fps50Tv,
                powSdRecordSettingPageBinding.fps48Tv,
                powSdRecordSettingPageBinding.fps30Tv,
                powSdRecordSettingPageBinding.fps25Tv,
                powSdRecordSettingPageBinding.fps24Tv,
                powSdRecordSettingPageBinding.recordBitrateTv,
                powSdRecordSettingPageBinding.bitrateHighTv,
                powSdRecordSettingPageBinding.bitrateMiddleTv,
                powSdRecordSettingPageBinding.bitrateLowTv,
                powSdRecordSettingPageBinding.recordEncodeTv,
                powSdRecordSettingPageBinding.encodeH264Tv,
                powSdRecordSettingPageBinding.encodeH265Tv,
                powSdRecordSettingPageBinding.formatTv,
                powSdRecordSettingPageBinding.sdCalculationTv,
                powSdRecordSettingPageBinding.sdMemoryInfoTv,
                powSdRecordSettingPageBinding.recordResolutionTv,
                powSdRecordSettingPageBinding.sdUsedTv
                );
    }


    /**
     * Inflates the layout, wraps it in a full-screen PopupWindow and registers this object as the
     * click listener for every option group. The null check means repeated calls do nothing.
     */
    private void createPopWindow(Context context) {
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pow_sd_record_setting_page, null, false);
            powSdRecordSettingPageBinding = PowSdRecordSettingPageBinding.bind(view);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setAnimationStyle(R.style.normal_setting_pow);
            popupWindow.setOutsideTouchable(true);
            // PopupWindow needs a background drawable for touches outside it to dismiss it on
            // older Android versions. An empty ColorDrawable serves that purpose without adding
            // visible colour.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // The close icon goes through onDismiss, so format polling and the loading popup are
            // torn down along with the window.
            powSdRecordSettingPageBinding.quickIv.setOnClickListener(clickView -> onDismiss());
            changeFonts(context);
            // Adding views to these lists fixes the order that the selection helpers and
            // handleSaveNewConfig walk them in.
            resView.add(powSdRecordSettingPageBinding.record4kTv);
            resView.add(powSdRecordSettingPageBinding.record1080Tv);
            resView.add(powSdRecordSettingPageBinding.record2kTv);

            fpsView.add(powSdRecordSettingPageBinding.fps120Tv);
            fpsView.add(powSdRecordSettingPageBinding.fps60Tv);
            fpsView.add(powSdRecordSettingPageBinding.fps50Tv);
            fpsView.add(powSdRecordSettingPageBinding.fps48Tv);
            fpsView.add(powSdRecordSettingPageBinding.fps30Tv);
            fpsView.add(powSdRecordSettingPageBinding.fps25Tv);
            fpsView.add(powSdRecordSettingPageBinding.fps24Tv);
            bitrateView.add(powSdRecordSettingPageBinding.bitrateLowTv);
            bitrateView.add(powSdRecordSettingPageBinding.bitrateMiddleTv);
            bitrateView.add(powSdRecordSettingPageBinding.bitrateHighTv);
            encodeView.add(powSdRecordSettingPageBinding.encodeH264Tv);
            encodeView.add(powSdRecordSettingPageBinding.encodeH265Tv);
            // All four option groups share this object's onClick, which tells the views apart by
            // identity.
            for (View option : resView) {
                option.setOnClickListener(this);
            }

            for (View option : fpsView) {
                option.setOnClickListener(this);
            }

            for (View option : bitrateView) {
                option.setOnClickListener(this);
            }

            for (View option : encodeView) {
                option.setOnClickListener(this);
            }

            powSdRecordSettingPageBinding.saveTv.setOnClickListener(this);
            powSdRecordSettingPageBinding.formatTv.setOnClickListener(this);
        }
    }

    public boolean isShown() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Dispatches on the exact view instance. Resolution clicks update currentValue first, so the
     * later setSelectFps call caches under the right resolution. They then change which frame
     * rates are visible: 4K leaves 30, 25 and 24; 2K adds 60, 50 and 48; 1080 shows all seven.
     * Finally they restore any cached frame rate for that resolution. Nothing is sent to the
     * camera until Save is clicked.
     */
    @Override
    public void onClick(View view) {
        // currentValue is set before setSelectFps runs, so the restored frame rate is written back
        // into the 4K cache and not another one.
        if (powSdRecordSettingPageBinding.record4kTv == view) {
            currentValue = HANDLE_TYPE_4K;
            setSelectViewBg(resView, powSdRecordSettingPageBinding.record4kTv);
            powSdRecordSettingPageBinding.fps120Tv.setVisibility(View.GONE);
            powSdRecordSettingPageBinding.fps60Tv.setVisibility(View.GONE);
            powSdRecordSettingPageBinding.fps50Tv.setVisibility(View.GONE);
            powSdRecordSettingPageBinding.fps48Tv.setVisibility(View.GONE);
            // If no frame rate was cached for 4K, the previous selection stays marked even if its
            // view is now hidden.
            if (cache4KSelect.get(HANDLE_TYPE_4K) != null) {
                setSelectFps(fpsView, cache4KSelect.get(HANDLE_TYPE_4K));
            }
        } else if (powSdRecordSettingPageBinding.record1080Tv == view) {
            currentValue = HANDLE_TYPE_1080P;
            setSelectViewBg(resView, powSdRecordSettingPageBinding.record1080Tv);
            powSdRecordSettingPageBinding.fps120Tv.setVisibility(View.VISIBLE);
            powSdRecordSettingPageBinding.fps60Tv.setVisibility(View.VISIBLE);
            powSdRecordSettingPageBinding.fps50Tv.setVisibility(View.VISIBLE);
            powSdRecordSettingPageBinding.fps48Tv.setVisibility(View.VISIBLE);
            if (cache1080pSelect.get(HANDLE_TYPE_1080P) != null) {
                setSelectFps(fpsView, cache1080pSelect.get(HANDLE_TYPE_1080P));
            }
        } else if (powSdRecordSettingPageBinding.record2kTv == view) {
            currentValue = HANDLE_TYPE_2K;
            setSelectViewBg(resView, powSdRecordSettingPageBinding.record2kTv);
            powSdRecordSettingPageBinding.fps120Tv.setVisibility(View.GONE);
            powSdRecordSettingPageBinding.fps60Tv.setVisibility(View.VISIBLE);
            powSdRecordSettingPageBinding.fps50Tv.setVisibility(View.VISIBLE);
            powSdRecordSettingPageBinding.fps48Tv.setVisibility(View.VISIBLE);
            if (cache2KSelect.get(HANDLE_TYPE_2K) != null) {
                setSelectFps(fpsView, cache2KSelect.get(HANDLE_TYPE_2K));
            }
        } else if (powSdRecordSettingPageBinding.fps120Tv == view) {
            setSelectFps(fpsView, powSdRecordSettingPageBinding.fps120Tv);
        } else if (powSdRecordSettingPageBinding.fps60Tv == view) {
            setSelectFps(fpsView, powSdRecordSettingPageBinding.fps60Tv);
        } else if (powSdRecordSettingPageBinding.fps50Tv == view) {
            setSelectFps(fpsView, powSdRecordSettingPageBinding.fps50Tv);
        } else if (powSdRecordSettingPageBinding.fps48Tv == view) {
            setSelectFps(fpsView, powSdRecordSettingPageBinding.fps48Tv);
        } else if (powSdRecordSettingPageBinding.fps30Tv == view) {
            setSelectFps(fpsView, powSdRecordSettingPageBinding.fps30Tv);
        } else if (powSdRecordSettingPageBinding.fps25Tv == view) {
            setSelectFps(fpsView, powSdRecordSettingPageBinding.fps25Tv);
        } else if (powSdRecordSettingPageBinding.fps24Tv == view) {
            setSelectFps(fpsView, powSdRecordSettingPageBinding.fps24Tv);
        } else if (powSdRecordSettingPageBinding.bitrateLowTv == view) {
            setSelectViewBg(bitrateView, powSdRecordSettingPageBinding.bitrateLowTv);
        } else if (powSdRecordSettingPageBinding.bitrateMiddleTv == view) {
            setSelectViewBg(bitrateView, powSdRecordSettingPageBinding.bitrateMiddleTv);
        } else if (powSdRecordSettingPageBinding.bitrateHighTv == view) {
            setSelectViewBg(bitrateView, powSdRecordSettingPageBinding.bitrateHighTv);
        } else if (powSdRecordSettingPageBinding.encodeH264Tv == view) {
            setSelectViewBg(encodeView, powSdRecordSettingPageBinding.encodeH264Tv);
        } else if (powSdRecordSettingPageBinding.encodeH265Tv == view) {
            setSelectViewBg(encodeView, powSdRecordSettingPageBinding.encodeH265Tv);
        } else if (powSdRecordSettingPageBinding.saveTv == view) {
            handleSaveNewConfig();
        } else if (powSdRecordSettingPageBinding.formatTv == view) {
            handleFormatSdCard();
        }
    }

    /**
     * Opens a confirm/cancel dialog anchored on the Format button. Only confirm sends the format
     * command. If the camera accepts, the loading popup appears and status polling starts. If it
     * rejects, a failure toast is shown.
     */
    private void handleFormatSdCard() {
        DefaultPopWindow defaultPopWindow = new DefaultPopWindow(powSdRecordSettingPageBinding.formatTv.getContext());
        defaultPopWindow.setListener(new DefaultPopWindow.ActionListener() {
            @Override
            public void cancel() {
                defaultPopWindow.dismiss();
            }

            @Override
            public void confirm() {
                // The success flag only means the command was accepted. Completion is detected
                // later by startCheckState polling the storage status.
                SendCommandManager.obtain().getCameraSender().formatSd(0L, 0L, new IDefaultCommandContract() {
                    @Override
                    public void commandStatus(boolean status) {
                        if (status) {
                            showFormatLoading();
                            startCheckState();
                        } else {
                            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.manage_sd_format_failed);
                        }
                    }
                });
            }
        });
        defaultPopWindow.setContentResources(com.pelbero.obsbot.res.R.string.manage_sd_format_title,
                com.pelbero.obsbot.res.R.string.manage_sd_format_tip_content, com.pelbero.obsbot.res.R.string.common_confirm,
                com.pelbero.obsbot.res.R.string.common_cancel);
        defaultPopWindow.showAsDropDown(powSdRecordSettingPageBinding.formatTv, Gravity.CENTER, 0, 0);
    }

    /**
     * Reads the marks back from the views and sends up to three commands, in order: video mode,
     * bitrate, then encoder. Each command's callback re-syncs the view on success. For example,
     * with 2K marked and 50 fps selected, the 2K flag is set, the fps50 branch runs and sends 21,
     * which syncSdStatus shows as the record_res_2_7k_50 label.
     */
    private void handleSaveNewConfig() {
        boolean modify4kMode = false;
        boolean modify1080Mode = false;
        boolean modify2kMode = false;
        // The first resolution view with a background sets exactly one flag, and break ends the
        // loop. If no resolution has a background, no flag is set and the frame-rate loop sends
        // nothing.
        for (View view : resView) {
            if (view.getBackground() == null) {
                continue;
            }
            if (view == powSdRecordSettingPageBinding.record4kTv) {
                modify4kMode = true;
            } else if (view == powSdRecordSettingPageBinding.record1080Tv) {
                modify1080Mode = true;
            }
            if (view == powSdRecordSettingPageBinding.record2kTv) {
                modify2kMode = true;
            }
            break;
        }

        // Frame rate and resolution are combined into one mode code. Within each frame rate the
        // 4K, 1080 and 2K codes sit in separate ranges (1-7, 33-39, 17-23), matching the label
        // switch in syncSdStatus.
        for (View view : fpsView) {
            if (!view.isSelected()) {
                continue;
            }
            if (view == powSdRecordSettingPageBinding.fps24Tv) {
                if (modify4kMode) {
                    modifyVideoRes(3);
                } else if (modify1080Mode) {
                    modifyVideoRes(35);
                } else if (modify2kMode) {
                    modifyVideoRes(19);
                }
            } else if (view == powSdRecordSettingPageBinding.fps25Tv) {
                if (modify4kMode) {
                    modifyVideoRes(2);
                } else if (modify1080Mode) {
                    modifyVideoRes(34);
                } else if (modify2kMode) {
                    modifyVideoRes(18);
                }
            } else if (view == powSdRecordSettingPageBinding.fps30Tv) {
                if (modify4kMode) {
                    modifyVideoRes(1);
                } else if (modify1080Mode) {
                    modifyVideoRes(33);
                } else if (modify2kMode) {
                    modifyVideoRes(17);
                }
            } else if (view == powSdRecordSettingPageBinding.fps48Tv) {
                if (modify4kMode) {
                    modifyVideoRes(6);
                } else if (modify1080Mode) {
                    modifyVideoRes(38);
                } else if (modify2kMode) {
                    modifyVideoRes(22);
                }
            } else if (view == powSdRecordSettingPageBinding.fps50Tv) {
                if (modify4kMode) {
                    modifyVideoRes(5);
                } else if (modify1080Mode) {
                    modifyVideoRes(37);
                } else if (modify2kMode) {
                    modifyVideoRes(21);
                }
            } else if (view == powSdRecordSettingPageBinding.fps60Tv) {
                if (modify4kMode) {
                    modifyVideoRes(4);
                } else if (modify1080Mode) {
                    modifyVideoRes(36);
                } else if (modify2kMode) {
                    modifyVideoRes(20);
                }
            } else if (view == powSdRecordSettingPageBinding.fps120Tv) {
                if (modify4kMode) {
                    modifyVideoRes(7);
                } else if (modify1080Mode) {
                    modifyVideoRes(39);
                } else if (modify2kMode) {
                    modifyVideoRes(23);
                }
            }
        }

        // Low, middle and high map to levels 1, 2 and 3, the same values syncRecordRes reads back
        // from getMainVideoBitRateLevel.
        for (View view : bitrateView) {
            if (view.getBackground() == null) {
                continue;
            }
            if (view == powSdRecordSettingPageBinding.bitrateLowTv) {
                modifyVideoBitrate(1);
            } else if (view == powSdRecordSettingPageBinding.bitrateMiddleTv) {
                modifyVideoBitrate(2);
            } else if (view == powSdRecordSettingPageBinding.bitrateHighTv) {
                modifyVideoBitrate(3);
            }
            break;
        }

        // H.264 and H.265 map to encoder types 1 and 2, the same values syncRecordRes reads from
        // getMainVideoEncoderFormat. A successful encoder command also closes the window, in
        // modifyVideoEncoder.
        for (View view : encodeView) {
            if (view.getBackground() == null) {
                continue;
            }
            if (view == powSdRecordSettingPageBinding.encodeH264Tv) {
                modifyVideoEncoder(1);
            } else if (view == powSdRecordSettingPageBinding.encodeH265Tv) {
                modifyVideoEncoder(2);
            }
        }
    }

    /**
     * Leaves only 30, 25 and 24 visible, the same set the 4K click branch shows.
     */
    private void hide4kFps() {
        powSdRecordSettingPageBinding.fps120Tv.setVisibility(View.GONE);
        powSdRecordSettingPageBinding.fps60Tv.setVisibility(View.GONE);
        powSdRecordSettingPageBinding.fps50Tv.setVisibility(View.GONE);
        powSdRecordSettingPageBinding.fps48Tv.setVisibility(View.GONE);
    }

    /**
     * Hides only 120 and makes 60, 50 and 48 visible, the same set the 2K click branch shows.
     */
    private void hide2kFps() {
        powSdRecordSettingPageBinding.fps120Tv.setVisibility(View.GONE);
        powSdRecordSettingPageBinding.fps60Tv.setVisibility(View.VISIBLE);
        powSdRecordSettingPageBinding.fps50Tv.setVisibility(View.VISIBLE);
        powSdRecordSettingPageBinding.fps48Tv.setVisibility(View.VISIBLE);
    }

    /**
     * Makes all seven frame rates visible, the same set the 1080 click branch shows.
     */
    private void show1080Fps() {
        powSdRecordSettingPageBinding.fps120Tv.setVisibility(View.VISIBLE);
        powSdRecordSettingPageBinding.fps60Tv.setVisibility(View.VISIBLE);
        powSdRecordSettingPageBinding.fps50Tv.setVisibility(View.VISIBLE);
        powSdRecordSettingPageBinding.fps48Tv.setVisibility(View.VISIBLE);
    }

    /**
     * Marks one option in a group by giving it the selected drawable and white text, and resets
     * every other option to no background and the default item colour. handleSaveNewConfig treats
     * a non-null background as chosen, so clearing the others keeps at most one option chosen per
     * group.
     */
    private void setSelectViewBg(List<View> views, View view) {
        for (View option : views) {
            if (option.equals(view)) {
                option.setBackgroundResource(R.drawable.record_item_select);
                if (option instanceof TextView) {
                    ((TextView) option).setTextColor(ContextCompat.getColor(option.getContext(), com.pelbero.obsbot.start.R.color.white));
                }
            } else {
                option.setBackground(null);
                ((TextView) (option)).setTextColor(ContextCompat.getColor(option.getContext(), com.pelbero.obsbot.res.R.color.record_setting_item_text));
            }
        }
    }

    /**
     * Caches the view for the resolution in currentValue. When currentValue is still 0, nothing is
     * cached. It then marks this view as selected with white text and clears the selected state
     * and colour of every other frame rate.
     */
    private void setSelectFps(List<View> views, View view) {
        if (currentValue == HANDLE_TYPE_4K) {
            cache4KSelect.put(HANDLE_TYPE_4K, view);
        } else if (currentValue == HANDLE_TYPE_2K) {
            cache2KSelect.put(HANDLE_TYPE_2K, view);
        } else if (currentValue == HANDLE_TYPE_1080P) {
            cache1080pSelect.put(HANDLE_TYPE_1080P, view);
        }

        for (View option : views) {
            if (option.equals(view)) {
                option.setSelected(true);
                if (option instanceof TextView) {
                    ((TextView) option).setTextColor(ContextCompat.getColor(option.getContext(), com.pelbero.obsbot.start.R.color.white));
                }
            } else {
                option.setSelected(false);
                if (option instanceof TextView) {
                    ((TextView) option).setTextColor(ContextCompat.getColor(option.getContext(), com.pelbero.obsbot.res.R.color.record_setting_item_text));
                }
            }
        }
    }

    /**
     * Shows the format progress popup 30 dp below the Format button. It does this only when the
     * button's context is an Activity, which the code then treats as a CameraActivity. The popup
     * and its text are created on the first call and reused after that.
     */
    private void showFormatLoading() {
        Context context = powSdRecordSettingPageBinding.formatTv.getContext();
        if (context instanceof Activity) {
            CameraActivity cameraActivity = (CameraActivity) context;
            if (modifyDeviceModePopupWindow == null) {
                modifyDeviceModePopupWindow = new ModifyDeviceModePopupWindow(cameraActivity);
                String content = context.getString(com.pelbero.obsbot.res.R.string.manage_sd_format_progress);
                modifyDeviceModePopupWindow.changeShowStepContent(content);
            }
            modifyDeviceModePopupWindow.showAsDropDown(powSdRecordSettingPageBinding.formatTv, Gravity.CENTER, 0, DensityUtils.dpToPx(context, 30.0F));
        }
    }

    /**
     * Safe to call before any format has started, because nothing happens while the loading popup
     * is null.
     */
    private void hideFormatLoading() {
        if (modifyDeviceModePopupWindow != null) {
            modifyDeviceModePopupWindow.onDismiss();
        }
    }

    /**
     * Registers a repeating task with CycleWorker, with a 1000 ms delay, that reads the first SD
     * card's status from CameraStatusManager. When the status is 2, the task hides the loading
     * popup, stops itself, shows a success toast and refreshes the SD info 3 seconds later. The
     * null check keeps a second confirm from starting a duplicate poller.
     */
    private void startCheckState() {
        if (checkFormatStateJob == null) {
            checkFormatStateJob = new CycleTask() {
                @Override
                public void run() {
                    StorageStatus storageStatus = CameraStatusManager.obtain().getStorageStatus();
                    // An empty card list is skipped, so polling simply continues until a card is
                    // reported.
                    if (storageStatus.getCount() > 0) {
                        StorageStatus.SdCardStatus sdCardStatus = storageStatus.getSdCardStatuses().get(0);
                        if (sdCardStatus.getStatus() == 2) {
                            //Format completed
                            hideFormatLoading();
                            stopCheckFormat();
                            ToastUtils.showToast(com.pelbero.obsbot.res.R.string.manage_sd_format_success);
                            // The 3-second delay gives the camera time to report updated capacity
                            // figures before syncSdStatus reads them.
                            MainThreadHandler.getInstance().postDelayed(() -> {
                                syncSdStatus();
                            }, 3000L);
                        }
                    }
                }
            };
            checkFormatStateJob.setDelayTime(1000L);
            checkFormatStateJob.setCycle(true);
            CycleWorker.getInstance().sendTask(checkFormatStateJob);
        }
    }

    /**
     * Turns cycling off and sends the task to CycleWorker again, then clears the field so the next
     * format creates a fresh task. It is called both on success and from onDismiss.
     */
    private void stopCheckFormat() {
        if (checkFormatStateJob != null) {
            checkFormatStateJob.setCycle(false);
            CycleWorker.getInstance().sendTask(checkFormatStateJob);
            checkFormatStateJob = null;
        }
    }

    /**
     * Sends a combined resolution and frame-rate code built by handleSaveNewConfig. On success it
     * re-syncs all options and SD figures from CameraStatusManager. On failure it only shows a
     * toast and leaves the marks as the user set them.
     */
    private void modifyVideoRes(int data) {
        SendCommandManager.obtain().getCameraSender().setRecordVideoRes(data, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean status) {
                if (status) {
                    syncVideoInfo();
                    syncSdStatus();
                } else {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                }
            }
        });
    }

    /**
     * Sends bitrate level 1, 2 or 3, and handles the result the same way as modifyVideoRes.
     */
    private void modifyVideoBitrate(int data) {
        SendCommandManager.obtain().getCameraSender().setVideoBitRateLevel(data, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean status) {
                if (status) {
                    syncVideoInfo();
                    syncSdStatus();
                } else {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                }
            }
        });
    }

    /**
     * Sends encoder type 1 or 2. This is the only command whose success also dismisses the window,
     * which is why onDismiss must work off the main thread.
     */
    private void modifyVideoEncoder(int data) {
        SendCommandManager.obtain().getCameraSender().setVideoEnCodeType(data, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean status) {
                if (status) {
                    syncVideoInfo();
                    syncSdStatus();
                    onDismiss();
                } else {
                    ToastUtils.showToast(com.pelbero.obsbot.res.R.string.setting_failed);
                }
            }
        });
    }

    /**
     * Refreshes the SD figures and all option marks. It then hides the SD block when no card is
     * inserted. INVISIBLE keeps the layout space, so the rest of the page does not shift.
     */
    private void syncVideoInfo() {
        syncSdStatus();
        syncRecordRes();

        if (!CameraStatusManager.obtain().getDeviceConnectStatus().isSdInsert()) {
            powSdRecordSettingPageBinding.sdCtl.setVisibility(View.INVISIBLE);
        } else {
            powSdRecordSettingPageBinding.sdCtl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the SD capacity, usage, remaining-time and current-mode labels from the first card in
     * StorageStatus. Nothing is changed when the list is null or empty. For example, a 64 GiB card
     * (68719476736 bytes) with 16 GiB used shows "64.0" total and "25.0" percent used.
     */
    private void syncSdStatus() {
        StorageStatus storageStatus = CameraStatusManager.obtain().getStorageStatus();
        storageStatus.getCount();
        List<StorageStatus.SdCardStatus> sdStatusList = storageStatus.getSdCardStatuses();
        if (sdStatusList != null && !sdStatusList.isEmpty()) {
            StorageStatus.SdCardStatus sdCardStatus = sdStatusList.get(0);
            long totalSize = sdCardStatus.getTotalSize();
            long usedSize = sdCardStatus.getUsedSize();
            long availableSize = sdCardStatus.getAvailable();
            int availableRecordTime = sdCardStatus.getAvailable_record_time();
            int availablePhotoCount = sdCardStatus.getAvailable_photo_count();
            // Dividing by 1024 three times turns bytes into GiB, and the values are shown with one
            // decimal in the default locale.
            float allGb = (float) totalSize / 1024 / 1024 / 1024;
            float availableGb = (float) availableSize / 1024 / 1024 / 1024;
            String allGBFormat = String.format(Locale.getDefault(), "%.1f", allGb);
            String availableGBFormat = String.format(Locale.getDefault(), "%.1f", availableGb);
            float usedSizePercent = (float) ((usedSize * 100.0) / totalSize);
            String usedSizeFormat = String.format(Locale.getDefault(), "%.1f", usedSizePercent);
            Context context = powSdRecordSettingPageBinding.sdMemoryInfoTv.getContext();
            powSdRecordSettingPageBinding.sdMemoryInfoTv.setText(String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.sd_memory_info), allGBFormat, availableGBFormat));
            // The percent sign is passed as an argument, so the localized format string needs no
            // escaped literal percent.
            powSdRecordSettingPageBinding.sdUsedTv.setText(String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.sd_used_info), usedSizeFormat, "%"));
            // Sizes are divided by 10000 so they fit in the int the progress bar takes. Raw byte
            // counts above about 2.1 billion would overflow. With the 64 GiB example, max becomes
            // 6871947 and progress 1717986.
            powSdRecordSettingPageBinding.sdMemoryPbr.setMax((int) (totalSize / 10000));
            powSdRecordSettingPageBinding.sdMemoryPbr.setProgress((int) (usedSize / 10000));
            // The camera reports remaining record time in seconds. Hours don't wrap at 24. For
            // example, 5400 s shows as "01:30:00".
            String timeFormat = CameraManager.INSTANCE.timeTransString(availableRecordTime);
            powSdRecordSettingPageBinding.sdCalculationTv.setText(String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.sd_calculation_info), timeFormat, availablePhotoCount));
            // Uses the same mode codes that handleSaveNewConfig sends. Codes without a case leave
            // the previous label in place.
            int videoRes =  CameraStatusManager.obtain().getMainVideoRes();
            switch (videoRes) {
                case 1:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_4k_30);
                    break;
                case 2:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_4k_25);
                    break;
                case 3:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_4k_24);
                    break;
                case 4:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_4k_60);
                    break;
                case 5:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_4k_50);
                    break;
                case 6:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_4k_48);
                    break;
                case 7:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_4k_120);
                    break;
                case 17:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_2_7k_30);
                    break;
                case 18:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_2_7k_25);
                    break;
                case 19:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_2_7k_24);
                    break;
                case 20:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_2_7k_60);
                    break;
                case 21:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_2_7k_50);
                    break;
                case 22:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_2_7k_48);
                    break;
                case 23:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_2_7k_120);
                    break;
                case 33:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_1080p_30);
                    break;
                case 34:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_1080p_25);
                    break;
                case 35:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_1080p_24);
                    break;
                case 36:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_1080p_60);
                    break;
                case 37:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_1080p_50);
                    break;
                case 38:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_1080p_48);
                    break;
                case 39:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_1080p_120);
                    break;
                case 9:
                    powSdRecordSettingPageBinding.recordResolutionTv.setText(R.string.record_res_4k_29_97);
                default:
                    break;
            }
        }
    }

    /**
     * Marks the resolution, frame rate, bitrate and encoder options to match the camera's current
     * mode, and sets the frame-rate visibility for that resolution. The explicit cache writes are
     * needed because setSelectFps caches by currentValue, which may be 0 or another resolution at
     * this point. Unknown codes leave the resolution and frame-rate marks unchanged.
     */
    private void syncRecordRes() {
        int videoRes = CameraStatusManager.obtain().getMainVideoRes();
        switch (videoRes) {
            case 1:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record4kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps30Tv);
                cache4KSelect.put(HANDLE_TYPE_4K, powSdRecordSettingPageBinding.fps30Tv);
                hide4kFps();
                break;
            case 2:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record4kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps25Tv);
                cache4KSelect.put(HANDLE_TYPE_4K, powSdRecordSettingPageBinding.fps25Tv);
                hide4kFps();
                break;
            case 3:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record4kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps24Tv);
                cache4KSelect.put(HANDLE_TYPE_4K, powSdRecordSettingPageBinding.fps24Tv);
                hide4kFps();
                break;
            // For 4K codes 4 to 7 the cache is not written here, so it keeps whatever it last
            // held.
            case 4:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record4kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps60Tv);
                hide4kFps();
                break;
            case 5:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record4kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps50Tv);
                hide4kFps();
                break;
            case 6:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record4kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps48Tv);
                hide4kFps();
                break;
            case 7:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record4kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps120Tv);
                hide4kFps();
                break;
            case 17:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record2kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps30Tv);
                hide2kFps();
                cache2KSelect.put(HANDLE_TYPE_2K, powSdRecordSettingPageBinding.fps30Tv);
                break;
            case 18:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record2kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps25Tv);
                hide2kFps();
                cache2KSelect.put(HANDLE_TYPE_2K, powSdRecordSettingPageBinding.fps25Tv);
                break;
            case 19:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record2kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps24Tv);
                hide2kFps();
                cache2KSelect.put(HANDLE_TYPE_2K, powSdRecordSettingPageBinding.fps24Tv);
                break;
            case 20:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record2kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps60Tv);
                hide2kFps();
                cache2KSelect.put(HANDLE_TYPE_2K, powSdRecordSettingPageBinding.fps60Tv);
                break;
            case 21:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record2kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps50Tv);
                hide2kFps();
                cache2KSelect.put(HANDLE_TYPE_2K, powSdRecordSettingPageBinding.fps50Tv);
                break;
            case 22:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record2kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps48Tv);
                hide2kFps();
                cache2KSelect.put(HANDLE_TYPE_2K, powSdRecordSettingPageBinding.fps48Tv);
                break;
            case 23:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record2kTv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps120Tv);
                hide2kFps();
                cache2KSelect.put(HANDLE_TYPE_2K, powSdRecordSettingPageBinding.fps120Tv);
                break;
            case 33:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record1080Tv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps30Tv);
                show1080Fps();
                cache1080pSelect.put(HANDLE_TYPE_1080P, powSdRecordSettingPageBinding.fps30Tv);
                break;
            case 34:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record1080Tv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps25Tv);
                show1080Fps();
                cache1080pSelect.put(HANDLE_TYPE_1080P, powSdRecordSettingPageBinding.fps25Tv);
                break;
            case 35:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record1080Tv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps24Tv);
                show1080Fps();
                cache1080pSelect.put(HANDLE_TYPE_1080P, powSdRecordSettingPageBinding.fps24Tv);
                break;
            case 36:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record1080Tv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps60Tv);
                show1080Fps();
                cache1080pSelect.put(HANDLE_TYPE_1080P, powSdRecordSettingPageBinding.fps60Tv);
                break;
            case 37:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record1080Tv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps50Tv);
                show1080Fps();
                cache1080pSelect.put(HANDLE_TYPE_1080P, powSdRecordSettingPageBinding.fps50Tv);
                break;
            case 38:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record1080Tv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps48Tv);
                show1080Fps();
                cache1080pSelect.put(HANDLE_TYPE_1080P, powSdRecordSettingPageBinding.fps48Tv);
                break;
            case 39:
                setSelectViewBg(resView, powSdRecordSettingPageBinding.record1080Tv);
                setSelectFps(fpsView, powSdRecordSettingPageBinding.fps120Tv);
                show1080Fps();
                cache1080pSelect.put(HANDLE_TYPE_1080P, powSdRecordSettingPageBinding.fps120Tv);
                break;
            default:
                break;
        }

        // Values other than 1, 2 or 3 leave the bitrate marks as they were, and the same holds for
        // the encoder check below.
        int videoBitrate = CameraStatusManager.obtain().getMainVideoBitRateLevel();
        if (videoBitrate == 1) {
            setSelectViewBg(bitrateView, powSdRecordSettingPageBinding.bitrateLowTv);
        } else if (videoBitrate == 2) {
            setSelectViewBg(bitrateView, powSdRecordSettingPageBinding.bitrateMiddleTv);
        } else if (videoBitrate == 3) {
            setSelectViewBg(bitrateView, powSdRecordSettingPageBinding.bitrateHighTv);
        }

        int encoderFormat = CameraStatusManager.obtain().getMainVideoEncoderFormat();
        if (encoderFormat == 1) {
            setSelectViewBg(encodeView, powSdRecordSettingPageBinding.encodeH264Tv);
        } else if (encoderFormat == 2) {
            setSelectViewBg(encodeView, powSdRecordSettingPageBinding.encodeH265Tv);
        }
    }

    /**
     * Stops format polling and hides the loading popup before closing the window. The dismiss runs
     * directly on the main thread and is posted there otherwise, so command callbacks such as
     * modifyVideoEncoder can call this method.
     */
    public void onDismiss() {
        stopCheckFormat();
        hideFormatLoading();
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
     * Registers the listener on the window built in the constructor. The listener replaces any
     * listener set earlier.
     */
    public void setDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
    }

}
