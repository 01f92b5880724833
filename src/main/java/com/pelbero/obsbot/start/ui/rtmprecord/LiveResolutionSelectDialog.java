/*
 * Shows a small popup for picking one of two live push resolutions, 1080p coded as 0 and 720p
 * coded as 1, and reports the choice through DismissListener. The constructor fixes the starting
 * choice and the window offsets. onCreateView draws the checkmark and wires the two rows, and
 * onStart sizes and places the window. Tapping a row stores and reports that row's code, then
 * closes the dialog. onDestroy reports currentRes, which still holds the starting choice if no row
 * was tapped.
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

import com.pelbero.obsbot.start.widget.ShadowDrawable;
import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PopLivePushResolutionBinding;

import app.util2.DensityUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

public class LiveResolutionSelectDialog extends DialogFragment {

    private static final String TAG = "LiveResolutionSelectFragment";
    /**
     * Starting choice, used only to place the checkmark: 0 marks the 1080p row and any other value
     * marks the 720p row.
     */
    private final int selectRes;
    /**
     * Latest choice, starting equal to selectRes; onDestroy reports it, so closing without a tap
     * returns the starting value.
     */
    private int currentRes;
    /**
     * Copied straight into the window's x and y in onStart, so these are pixel offsets from the
     * screen's top-start corner.
     */
    private final int startMargin;
    private final int topMargin;
    private PopLivePushResolutionBinding popLivePushResolutionBinding;

    public interface DismissListener {

        void dismiss(int resultRes);
    }

    private DismissListener mDismissListener;

    // The system recreates a shown popup through this constructor; onCreate then closes it.
    public LiveResolutionSelectDialog() {
        this(0, 0, 0);
    }

    public LiveResolutionSelectDialog(int mSelectRes, int startMargin, int topMargin) {
        this.selectRes = mSelectRes;
        this.currentRes = mSelectRes;
        this.startMargin = startMargin;
        this.topMargin = topMargin;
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
            // The panel window type shows the popup above the window it is attached to.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }


        View contentView = LayoutInflater.from(requireContext()).inflate(R.layout.pop_live_push_resolution, container, false);
        popLivePushResolutionBinding = PopLivePushResolutionBinding.bind(contentView);

        // Draws a rounded, translucent dark card with an 8dp corner radius and a shadow shifted
        // one unit down with no blur.
        contentView.setBackground(new ShadowDrawable.Builder()
                .setShadowColor(Color.parseColor("#cc000000"))  //阴影颜色
                .setBgColor(Color.parseColor("#cc383838")) //背景颜色
                .setOffsetX(0)  //阴影在x轴方向上的偏移量
                .setOffsetY(1)  //阴影在y轴方向上的偏移量
                .setShapeRadius(DensityUtils.dpToPx(requireContext(), 8.0F))  //背景颜色的圆角
                .setShadowRadius(0)  //阴影边缘的模糊程度
                .builder());  //生成ShadowDrawable

        if (selectRes == 0) {
            popLivePushResolutionBinding.res1080SelectIv.setVisibility(View.VISIBLE);
            popLivePushResolutionBinding.res720SelectIv.setVisibility(View.INVISIBLE);

        } else {
            popLivePushResolutionBinding.res1080SelectIv.setVisibility(View.INVISIBLE);
            popLivePushResolutionBinding.res720SelectIv.setVisibility(View.VISIBLE);
        }
        // Each row sets currentRes before it reports and closes, so the onDestroy call that
        // follows reports the same code.
        popLivePushResolutionBinding.live1080pCtl.setOnClickListener(v -> {
            currentRes = 0;
            if (mDismissListener != null) {
                mDismissListener.dismiss(0);
            }
            dismissAllowingStateLoss();
        });
        popLivePushResolutionBinding.live720Ctl.setOnClickListener(v -> {
            currentRes = 1;
            if (mDismissListener != null) {
                mDismissListener.dismiss(1);
            }
            dismissAllowingStateLoss();
        });

        TypefaceUtils.applyRegularFont(requireContext(),
                popLivePushResolutionBinding.res1080Tv,
                popLivePushResolutionBinding.res720Tv);

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every teardown, whether from a row tap, a back press or the restore-time close
        // in onCreate.
        if (mDismissListener != null) {
            mDismissListener.dismiss(currentRes);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The width is fixed at 112dp and the height follows the content; top-start gravity
            // makes x and y count from that corner.
            layoutParams.width = ScreenAdapter.dpToPx(112F, requireContext());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.TOP | Gravity.START;
            layoutParams.x = startMargin;
            layoutParams.y = topMargin;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * The listener must be set before the dialog closes, or the choice is not passed on.
     */
    public void setDismissListener(DismissListener dismissListener) {
        mDismissListener = dismissListener;
    }
}
