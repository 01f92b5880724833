/*
 * Shows a small floating popup for picking the live-push resolution from two choices, coded 0 for
 * 1080P and 1 for 720P. The caller builds it with the current code and pixel offsets, sets a
 * ResolutionDismissListener and shows it, and onStart then pins the window at those offsets from
 * the top-left corner. A tap on either row stores its code in selectedResolution, reports it and
 * closes the popup. onDestroy reports selectedResolution once more, so the listener also hears
 * from a popup closed without a choice and then gets the unchanged starting code.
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

import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.start2.databinding.PopLivePushResolutionBinding;

import widget.BackgroundShape;

import app.util2.DensityUtils;
import app.util2.TypefaceUtils;

//推流分辨率修改
public class LiveResolutionSelectFragment extends DialogFragment {

    /**
     * Starting code: 0 marks the 1080P row, and any other value marks the 720P row.
     */
    public final int defaultResolution;

    public PopLivePushResolutionBinding binding;

    /**
     * Window x and y in pixels, measured from the top-left because onStart uses START | TOP
     * gravity.
     */
    public final int offsetX;
    public final int offsetY;


    /**
     * Starts equal to defaultResolution, changes only on a row tap, and is the value onDestroy
     * reports.
     */
    public int selectedResolution;
    public ResolutionDismissListener dismissListener;


    // The system recreates a shown popup through this constructor; onCreate then closes it.
    public LiveResolutionSelectFragment() {
        this(0, 0, 0);
    }

    public LiveResolutionSelectFragment(int defaultResolution, int offsetX, int offsetY) {
        this.defaultResolution = defaultResolution;
        this.selectedResolution = defaultResolution;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public void setDismissListener(ResolutionDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored popup has lost its listener and place, so it closes at once.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        // setStyle only takes effect before the dialog is built, which is why it runs here in
        // onCreate rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.live_push_dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment builds its dialog before inflating the view, so the window already exists
        // here and its type is set before the dialog is shown.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.pop_live_push_resolution, container, false);
        binding = PopLivePushResolutionBinding.bind(inflate);
        Drawable shape = new BackgroundShape.Builder()
                .setFillColor(Color.parseColor("#cc000000"))
                .setStrokeColor(Color.parseColor("#cc383838"))
                .setStrokeWidth(0)
                .setOrientation(1)
                .setCornerRadius(DensityUtils.dpToPx(requireContext(), 8))
                .setTopOffset(0)
                .build();
        inflate.setBackground(shape);
        // Only the mark for the current code is visible; INVISIBLE keeps the hidden mark's space,
        // so both rows keep the same layout.
        if (defaultResolution == 0) {//1080P
            binding.res1080SelectIv.setVisibility(View.VISIBLE);
            binding.res720SelectIv.setVisibility(View.INVISIBLE);
        } else {
            binding.res1080SelectIv.setVisibility(View.INVISIBLE);
            binding.res720SelectIv.setVisibility(View.VISIBLE);
        }

        binding.live1080pCtl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismissing, so a tap reports 0 here and the same 0
                // again from onDestroy.
                selectedResolution = 0;
                if (dismissListener != null) {
                    dismissListener.dismiss(selectedResolution);
                }
                dismissAllowingStateLoss();
            }
        });
        binding.live720Ctl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedResolution = 1;
                if (dismissListener != null) {
                    dismissListener.dismiss(selectedResolution);
                }
                dismissAllowingStateLoss();
            }
        });
        TypefaceUtils.applyMediumFont(requireContext(),binding.res1080Tv,binding.res720Tv);
        return inflate;
    }

    @Override
    public void onDestroy() {
        // Runs on every close, including after a tap has already reported and for a restored
        // popup, where no listener has been set and nothing is sent.
        super.onDestroy();
        if (dismissListener!= null) {
            dismissListener.dismiss(selectedResolution);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            Window window = dialog.getWindow();

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is fixed from DensityUtils.dpToPx for 112, while height wraps the two rows.
            layoutParams.width = DensityUtils.dpToPx(112, requireContext());
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度自适应
            layoutParams.gravity = Gravity.START | Gravity.TOP;// 设置对话框的位置到左上角
            layoutParams.x = offsetX;// 从左到右移动的位移量
            layoutParams.y = offsetY;// 从上到下移动的位移量
            window.setAttributes(layoutParams);
        }
    }

    public interface ResolutionDismissListener {
        void dismiss(int selectedResolution);
    }
}
