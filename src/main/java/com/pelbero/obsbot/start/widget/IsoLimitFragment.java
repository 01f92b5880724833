/*
 * Shows a dialog with a two-thumb seek bar for choosing the camera's lower and upper ISO limits
 * from seven fixed steps. onCreate fills the step table, onCreateView wires the bar and buttons,
 * onStart sizes and places the window, and onResume reads the camera's current limits through
 * syncInfo to position the thumbs. Dragging only updates the two labels. Save converts both thumbs
 * to ISO values, sends them with syncIso2Device, and re-reads the status once the camera confirms.
 * The settings entry is marked red while the dialog is open and reset to normal in onDestroy
 * unless Cancel or Save closed it.
 */
package com.pelbero.obsbot.start.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.jaygoo.widget.RangeSeekBar;
import com.pelbero.obsbot.smart.remocontract.entity.camera.IqStatus;
import com.pelbero.obsbot.smart.remocontract.sendcommand.SendCommandManager;
import com.pelbero.obsbot.smart.remocontract.sendcommand.base.IDefaultCommandContract;
import com.pelbero.obsbot.smart.remocontract.status.CameraStatusManager;
import com.pelbero.obsbot.start.ui.CameraActivity;
import com.pelbero.obsbot.start.utils.BackListener;
import com.pelbero.obsbot.start.vertical.VerticalManager;
import com.pelbero.obsbot.start.viewMode.NormalSetViewModel;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PowIsoLimitMainBinding;

import java.util.Locale;

import app.util2.DeviceInfo;
import app.util2.DisplayUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import logging.Logger;

import com.jaygoo.widget.OnRangeChangedListener;

public class IsoLimitFragment extends DialogFragment {
    private static final String TAG = "IsoLimitFragment";

    /**
     * Screen area that sizes and places the window. When it was not set before the dialog starts,
     * the window takes the full screen width and gets no x offset.
     */
    private RectF borderRectF;
    private PowIsoLimitMainBinding powIsoLimitMainBinding;
    /**
     * Maps a seek bar step index to its ISO value. It holds seven entries, from 0 → 100 to 6 →
     * 6400, each double the last. A missing key reads as 0.
     */
    private final SparseIntArray saveProgress = new SparseIntArray();
    private BackListener backListener;
    /**
     * Stays true unless Cancel or Save is pressed, so onDestroy resets the settings entry only
     * when the dialog closed some other way, such as a touch outside.
     */
    private boolean isTouchOut = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pow_iso_limit_main, container, false);
        powIsoLimitMainBinding = PowIsoLimitMainBinding.bind(view);
        setCancelable(true);
        changeFonts();
        initListener();
        return powIsoLimitMainBinding.getRoot();
    }

    private void initListener() {
        // The bar spans 100 to 6400 with a minimum interval of 1050. Progress divided by that
        // interval and rounded gives the step index. For example, a progress of 3250 gives 3.1,
        // which is step 3 and ISO 800, and 6400 gives 6.1, which is step 6 and ISO 6400.
        powIsoLimitMainBinding.isoSbr.setRange(100, 6400, 1050);
        powIsoLimitMainBinding.isoSbr.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Only refreshes the labels when a thumb is released; nothing reaches the camera
                // until Save is pressed.
                int min = Math.round(powIsoLimitMainBinding.isoSbr.getLeftSeekBar().getProgress() / powIsoLimitMainBinding.isoSbr.getMinInterval());
                int max = Math.round(powIsoLimitMainBinding.isoSbr.getRightSeekBar().getProgress() / powIsoLimitMainBinding.isoSbr.getMinInterval());
                int left = saveProgress.get(min);
                int right = saveProgress.get(max);
                powIsoLimitMainBinding.isoMinTv.setText(String.format(Locale.getDefault(), "%d", left));
                powIsoLimitMainBinding.isoMaxTv.setText(String.format(Locale.getDefault(), "%d", right));

            }
        });

        powIsoLimitMainBinding.cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before dismiss so onDestroy leaves the settings entry alone;
                // backListener, when set, takes over navigation.
                isTouchOut = false;
                dismiss();
                if (backListener != null)
                    backListener.goBackNormalSettingPage();
            }
        });

        powIsoLimitMainBinding.saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTouchOut = false;
                // Uses the same step conversion as the drag handler, so the values sent match the
                // labels last shown.
                int min = Math.round(powIsoLimitMainBinding.isoSbr.getLeftSeekBar().getProgress() / powIsoLimitMainBinding.isoSbr.getMinInterval());
                int max = Math.round(powIsoLimitMainBinding.isoSbr.getRightSeekBar().getProgress() / powIsoLimitMainBinding.isoSbr.getMinInterval());

                int left = saveProgress.get(min);
                int right = saveProgress.get(max);
                syncIso2Device(left, right);
                dismiss();
                if (backListener != null)
                    backListener.goBackNormalSettingPage();
            }
        });
    }

    private void changeFonts() {
        TypefaceUtils.applyRegularFont(requireContext(),
                powIsoLimitMainBinding.cancelTv,
                powIsoLimitMainBinding.saveTv,
                powIsoLimitMainBinding.isoMaxLimitTv,
                powIsoLimitMainBinding.isoMaxTv,
                powIsoLimitMainBinding.isoMinTv,
                powIsoLimitMainBinding.isoMinLimitTv);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isTouchOut) {
            modifySettingNormalState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the camera limits on every resume, so the thumbs follow the device rather than
        // the last drag.
        syncInfo();
    }

    private void syncInfo() {
        modifySettingRedState();
        try {
            IqStatus iqStatus = CameraStatusManager.obtain()
                    .getIqStatus();

            int minValue = iqStatus.getIso_min_threhold();
            int maxValue = iqStatus.getIso_max_threhold();
            // Clamps the device values into the table: anything below 100 shows as 100, and
            // anything above 3200 shows as 6400, so 5000 becomes 6400.
            if (minValue < 100) {
                minValue = 100;
            }
            if (maxValue > 3200) {
                maxValue = 6400;
            }
            // Labels are set before the step lookup, so they show the device values even if
            // positioning the thumbs fails.
            powIsoLimitMainBinding.isoMinTv.setText(String.format(Locale.getDefault(), "%d", minValue));
            powIsoLimitMainBinding.isoMaxTv.setText(String.format(Locale.getDefault(), "%d", maxValue));
            // A reverse lookup from ISO value to step index, times 1050, gives the thumb progress;
            // ISO 800 is step 3, which gives progress 3150. The value must match a table entry for
            // indexOfValue to find it.
            int minInterval = (int) (saveProgress.keyAt(saveProgress.indexOfValue(minValue)) * powIsoLimitMainBinding.isoSbr.getMinInterval());
            // Step 0 gives progress 0, which is below the bar's lower bound of 100, so the left
            // thumb is placed at 100 instead.
            if (minInterval == 0) {
                minInterval = 100;
            }
            int keyAtMax = (int) (saveProgress.keyAt(saveProgress.indexOfValue(maxValue)) * powIsoLimitMainBinding.isoSbr.getMinInterval());
            powIsoLimitMainBinding.isoSbr.setProgress(minInterval, keyAtMax);
        } catch (Exception e) {
            Logger.d("IsoLimitPowWindow syncInfo error" + e);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        modifySettingRedState();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (borderRectF != null) {
                // Width follows borderRectF when it is set, otherwise the screen width; height is
                // fixed at 130 dp.
                layoutParams.width = (int) borderRectF.width();
            } else {
                layoutParams.width = DeviceInfo.getMetricsWidth(requireContext());
            }
            layoutParams.height = ScreenAdapter.dpToPx(130, requireContext());
            // With gravity START | BOTTOM, the offsets count from the bottom-start corner. When
            // deviceDirection() is false, y comes from borderRectF.top. Otherwise y is half the
            // gap between the real and usable screen heights, so 2400 and 2280 give 60.
            if (!VerticalManager.INSTANCE.deviceDirection()) {
                if (borderRectF != null) {
                    layoutParams.y = (int) this.borderRectF.top;
                }
            } else {
                layoutParams.y = (DisplayUtils.getRealScreenHeight() - DisplayUtils.getScreenHeight()) / 2;
            }
            if (borderRectF != null) {
                layoutParams.x = (int) this.borderRectF.left;
            }
            layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
    }


    private void syncIso2Device(int left, int right) {
        // After a successful set, the limits are queried back. Only when that query also succeeds
        // does syncInfo redraw the labels and thumbs from the refreshed status.
        SendCommandManager.obtain().getCameraSender().setIsoLimit(left, right, new IDefaultCommandContract() {
            @Override
            public void commandStatus(boolean status) {
                if (status) {
                    Logger.d("IsoLimitFragment--" + "设置成功");
                    SendCommandManager.obtain().getCameraSender().queryIsoLimit(new IDefaultCommandContract() {
                        @Override
                        public void commandStatus(boolean isLimit) {
                            if (isLimit) {
                                Logger.d("IsoLimitFragment--" + "设置成功");
                                syncInfo();
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * 修改了某个选项将设置选项修改为正常
     */
    public void modifySettingNormalState() {
        // Uses the view model scoped to CameraActivity, so the flag is shared across that
        // activity; any other context does nothing. This needs the binding from onCreateView.
        Context context = powIsoLimitMainBinding.isoSbr.getContext();
        if (context instanceof CameraActivity) {
            NormalSetViewModel normalSetViewModel = new ViewModelProvider(((CameraActivity) context)).get(NormalSetViewModel.class);
            normalSetViewModel.modifySettingRedState(false);
        }
    }

    /**
     * 修改了某个选项将设置选项修改为红色
     */
    public void modifySettingRedState() {
        Context context = powIsoLimitMainBinding.isoSbr.getContext();
        if (context instanceof CameraActivity) {
            NormalSetViewModel normalSetViewModel = new ViewModelProvider(((CameraActivity) context)).get(NormalSetViewModel.class);
            normalSetViewModel.modifySettingRedState(true);
        }
    }

    /**
     * Must be called before the dialog starts for onStart to apply its width and offsets.
     */
    public void setBorderRectF(RectF borderRectF) {
        this.borderRectF = borderRectF;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ndi_active);
        // seek bar step index -> ISO value
        saveProgress.put(0,100);
        saveProgress.put(1,200);
        saveProgress.put(2,400);
        saveProgress.put(3,800);
        saveProgress.put(4,1600);
        saveProgress.put(5,3200);
        saveProgress.put(6,6400);
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }
}
