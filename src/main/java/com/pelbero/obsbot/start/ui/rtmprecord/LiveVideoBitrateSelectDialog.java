/*
 * Shows a small popup with a slider for the live video bitrate, from 500 to 10000 in steps of 500,
 * and reports the final value through DismissListener. The constructor sets the starting bitrate
 * and the window offsets. onCreateView builds the slider and label, and each drag by the user
 * snaps the value to a step and redraws the label. onStart sizes and places the window. onDestroy
 * hands the last value to the listener, so closing the popup in any way reports it.
 */
package com.pelbero.obsbot.start.ui.rtmprecord;

import android.app.Dialog;
import android.graphics.Color;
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

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.pelbero.obsbot.start.widget.ShadowDrawable;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.LiveVideoBitrateModifyBinding;

import java.util.Locale;

import app.util2.DensityUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

public class LiveVideoBitrateSelectDialog extends DialogFragment {

    public interface DismissListener {
        void dismiss(int currentVideoBitRate);
    }

    /**
     * Holds the bitrate shown and reported. It starts as the constructor value and is replaced
     * only by user drags, which snap it to a multiple of the slider step.
     */
    private int currentVideoBitRate;
    /**
     * Copied straight into the window's x and y in onStart, so these are pixel offsets from the
     * top-start corner.
     */
    private final int startMargin;
    private final int topMargin;
    private LiveVideoBitrateModifyBinding liveVideoBitrateModifyBinding;
    private DismissListener mDismissListener;

    // The system recreates a shown popup through this constructor; onCreate then closes it.
    public LiveVideoBitrateSelectDialog() {
        this(0, 0, 0);
    }

    public LiveVideoBitrateSelectDialog(int currentVideoBitRate, int startMargin, int topMargin) {
        this.currentVideoBitRate = currentVideoBitRate;
        this.startMargin = startMargin;
        this.topMargin = topMargin;
    }

    private void initListener() {
        liveVideoBitrateModifyBinding.videoBitrateRsb.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Values set from code, such as the setProgress call in onCreateView, are ignored
                // here; only drags by the user change the bitrate.
                if (isFromUser) {
                    // Truncates to a whole number of steps. With the 500 step, a left value of
                    // 1730 gives 3, and the next line turns that into 1500.
                    int min = (int) (leftValue / liveVideoBitrateModifyBinding.videoBitrateRsb.getMinInterval());
                    currentVideoBitRate = (int) (min * liveVideoBitrateModifyBinding.videoBitrateRsb.getMinInterval());
                    updateVideoBitrate(currentVideoBitRate);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    private void updateVideoBitrate(int value) {
        // Fills the live_video_bitrate format string with the integer value, using the device
        // locale.
        liveVideoBitrateModifyBinding.videoBitrateTv.setText(String.format(Locale.getDefault(), getString(R.string.live_video_bitrate), value));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored popup has lost its listener and place, so it closes at once.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        setStyle(STYLE_NO_TITLE, R.style.live_push_dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }

        View contentView = LayoutInflater.from(requireContext()).inflate(R.layout.live_video_bitrate_modify, container, false);

        contentView.setBackground(new ShadowDrawable.Builder()
                .setShadowColor(Color.parseColor("#cc000000"))  //阴影颜色
                .setBgColor(Color.parseColor("#cc383838")) //背景颜色
                .setOffsetX(0)  //阴影在x轴方向上的偏移量
                .setOffsetY(1)  //阴影在y轴方向上的偏移量
                .setShapeRadius(DensityUtils.dpToPx(requireContext(), 8.0F))  //背景颜色的圆角
                .setShadowRadius(0)  //阴影边缘的模糊程度
                .builder());  //生成ShadowDrawable

        liveVideoBitrateModifyBinding = LiveVideoBitrateModifyBinding.bind(contentView);

        TypefaceUtils.applyRegularFont(requireContext(), liveVideoBitrateModifyBinding.videoBitrateTv);
        // The label shows the constructor value before the slider exists, so it is right even
        // though the programmatic setProgress below does not pass the user check in the listener.
        updateVideoBitrate(currentVideoBitRate);
        // The range must be set before setProgress so that the starting value is placed on this
        // 500 to 10000 scale; the third argument is the step used by the listener.
        liveVideoBitrateModifyBinding.videoBitrateRsb.setRange(500F, 10000F, 500F);
        initListener();
        liveVideoBitrateModifyBinding.videoBitrateRsb.setProgress(currentVideoBitRate);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDismissListener != null) {
            // Reports the last snapped value, or the constructor value if the user never dragged.
            mDismissListener.dismiss(currentVideoBitRate);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The window has a fixed size of 250 by 50 dp, and top-start gravity makes x and y
            // count from that corner.
            layoutParams.width = ScreenAdapter.dpToPx(250F, requireContext());
            layoutParams.height = ScreenAdapter.dpToPx(50F, requireContext());
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.x = startMargin;
            layoutParams.y = topMargin;
            window.setAttributes(layoutParams);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }
}
