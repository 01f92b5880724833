/*
 * A small no-title dialog with one text item: tapping it calls openModifyInitPresetPage on the
 * registered ClickListener, then closes the dialog. The caller passes a window offset in the
 * arguments under CENTER_X and CENTER_Y. onCreateView reads them, and onStart applies them to the
 * window. The listener's dismiss callback runs from onDestroyView, so it fires whenever the view
 * is torn down, whether by the tap, by a cancel or by removal. Without a listener, a tap only
 * closes the dialog.
 */
package com.pelbero.obsbot.start.ui.ai;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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

import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.ModifyInitPresetPositionBinding;

import app.util2.TypefaceUtils;

public class InitPresetFragment extends DialogFragment {
    private static final String TAG = "InitPresetFragment";
    /**
     * Argument keys the caller fills. Bundle.getFloat returns 0f for a missing key, which puts the
     * dialog in the bottom-start corner.
     */
    public static String CENTER_X = "centerX";
    public static String CENTER_Y = "centerY";
    private float centerx;
    private float centerY;
    private ModifyInitPresetPositionBinding modifyInitPresetPositionBinding;
    private ClickListener mClickListener;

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
            // The panel window type is set here and again in onStart, where the position
            // attributes are also applied.
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        }
        modifyInitPresetPositionBinding = ModifyInitPresetPositionBinding.bind(LayoutInflater.from(getContext()).inflate(R.layout.modify_init_preset_position, container, false));
        changeFonts();
        initListener();
        setCancelable(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            centerx = bundle.getFloat(CENTER_X);
            centerY = bundle.getFloat(CENTER_Y);
        }
        return modifyInitPresetPositionBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every teardown of the view, not only after a tap, so the caller learns about
        // cancels too.
        if (mClickListener != null) {
            mClickListener.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            // With START|BOTTOM gravity, x counts from the start edge and y from the bottom edge.
            // The floats are truncated, so a centerX of 120.7 becomes x = 120.
            params.gravity = Gravity.START | Gravity.BOTTOM;
            params.x = (int) centerx;
            params.y = (int) centerY;
            window.setAttributes(params);
        }
    }

    private void changeFonts() {
        Context context = getContext();
        TypefaceUtils.applyRegularFont(context, modifyInitPresetPositionBinding.modifyPresetTv);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        modifyInitPresetPositionBinding.modifyPresetTv.setOnClickListener(v -> {
            if (mClickListener !=null){
                // The listener is called before dismiss, so it runs while the dialog is still
                // attached.
                mClickListener.openModifyInitPresetPage();
            }
            dismiss();
        });
    }


    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * openModifyInitPresetPage fires only on a tap; dismiss fires on every view teardown,
     * including the one after a tap.
     */
    public interface ClickListener {
        void openModifyInitPresetPage();

        void dismiss();
    }
}
