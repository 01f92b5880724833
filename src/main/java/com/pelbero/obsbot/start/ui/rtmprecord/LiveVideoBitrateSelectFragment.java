/*
 * Shows a small floating popup with a slider for picking the live-push video bitrate from 500 to
 * 10000 in steps of 500. The caller passes the current bitrate and pixel offsets, sets a
 * BitrateDismissListener and shows it, and onStart places the window at those offsets from the
 * top-left corner. Drags on the slider update bitrate and the label through setupBitrateSeekBar
 * and updateBitrateLabel. onDestroy hands the last bitrate to the listener whenever the popup
 * closes, whether or not the user dragged.
 */
package com.pelbero.obsbot.start.ui.rtmprecord;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jaygoo.widget.RangeSeekBar;
import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start2.databinding.LiveVideoBitrateModifyBinding;

import widget.BackgroundShape;

import java.util.Locale;

import app.util2.DensityUtils;
import app.util2.TypefaceUtils;

import com.jaygoo.widget.OnRangeChangedListener;

//推流比特率修改
public class LiveVideoBitrateSelectFragment extends DialogFragment {

    public final int initialBitrate;

    public LiveVideoBitrateModifyBinding binding;


    /**
     * Current choice, read by onDestroy; after construction only user drags on the slider change
     * it.
     */
    public int bitrate;
    /**
     * Window x and y in pixels, measured from the top-left because onStart uses START | TOP
     * gravity.
     */
    public final int offsetX;
    public final int offsetY;
    public BitrateDismissListener dismissListener;


    // The system recreates a shown popup through this constructor; onCreate then closes it.
    public LiveVideoBitrateSelectFragment() {
        this(0, 0, 0);
    }

    public LiveVideoBitrateSelectFragment(int bitrate, int offsetX, int offsetY) {
        this.initialBitrate = bitrate;
        this.bitrate = bitrate;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setDismissListener(BitrateDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored popup has lost its listener and place, so it closes at once.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.live_push_dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // DialogFragment builds its dialog before inflating the view, so the window exists here
        // and its type is set before the dialog is shown.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }

        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.live_video_bitrate_modify, container, false);
        Drawable shape = new BackgroundShape.Builder()
                .setFillColor(Color.parseColor("#cc000000"))
                .setStrokeColor(Color.parseColor("#cc383838"))
                .setStrokeWidth(0)
                .setOrientation(1)
                .setCornerRadius(DensityUtils.dpToPx(requireContext(), 8))
                .setTopOffset(0)
                .build();
        inflate.setBackground(shape);
        // The binding must exist before updateBitrateLabel and setupBitrateSeekBar run, because
        // both read it.
        binding = LiveVideoBitrateModifyBinding.bind(inflate);
        TypefaceUtils.applyMediumFont(requireContext(), binding.videoBitrateTv);

        // The label is written from the constructor value first, because the slider listener
        // ignores changes that the user did not make.
        updateBitrateLabel(bitrate);

        // The range must be in place before setProgress, so that a starting value such as 3000
        // lands on one of its 500-wide ticks.
        binding.videoBitrateRsb.setRange(500, 10000, 500);

        setupBitrateSeekBar();

        binding.videoBitrateRsb.setProgress(bitrate);
        return inflate;
    }

    /**
     * Snaps each user-driven value down to a multiple of the slider's minimum interval, and only
     * the min value is read. With an interval of 500, a raw 1730 gives step 3 and bitrate 1500.
     * The int cast truncates, so the value always rounds down rather than to the nearest tick.
     */
    public final void setupBitrateSeekBar() {
        binding.videoBitrateRsb.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                if (isFromUser) {
                    // 按最小间隔对齐码率
                    int step = (int) (min / binding.videoBitrateRsb.getMinInterval());
                    bitrate = (int) (step * binding.videoBitrateRsb.getMinInterval());
                    updateBitrateLabel(bitrate);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Do nothing
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // Do nothing
            }
        });
    }

    /**
     * Uses the live_video_bitrate string resource as a format pattern and fills it with the
     * integer; Locale.getDefault decides how the digits are written.
     */
    public final void updateBitrateLabel(int bitrate) {
        binding.videoBitrateTv.setText(String.format(Locale.getDefault(),
                getString(R.string.live_video_bitrate), bitrate));
    }

    @Override
    public void onDestroy() {
        // If the user never dragged, this reports the value passed to the constructor.
        super.onDestroy();
        // 处理 Dialog 消失时的回调
        if (dismissListener != null) {
            dismissListener.dismiss(bitrate);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The window is fixed at 250 by 50 in dp, both converted through DensityUtils.dpToPx.
            layoutParams.width = DensityUtils.dpToPx(250, requireContext());
            layoutParams.height = DensityUtils.dpToPx(50, requireContext());
            layoutParams.gravity = Gravity.START | Gravity.TOP;// 设置对话框的位置到左上角
            layoutParams.x = offsetX;// 从左到右移动的位移量
            layoutParams.y = offsetY;// 从上到下移动的位移量
            window.setAttributes(layoutParams);
        }
    }

    public interface BitrateDismissListener {
        void dismiss(int bitrate);
    }
}
