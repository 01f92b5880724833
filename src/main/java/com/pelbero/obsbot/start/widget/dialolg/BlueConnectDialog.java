/*
 * Shows a small, centred, one-message dialog that closes itself three seconds after each show.
 * show resizes the window after the base show, and then posts a delayed dismiss on the main-thread
 * handler. onDetachedFromWindow removes that pending dismiss, so a timer cannot outlive the
 * showing that started it.
 */
package com.pelbero.obsbot.start.widget.dialolg;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelbero.obsbot.start2.databinding.DialogBlueConnectBinding;

import handler.MainThreadHandler;

import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

public class BlueConnectDialog extends Dialog {
    private DialogBlueConnectBinding dialogBlueConnectBinding;
    /**
     * One Runnable is held for the dialog's whole life, so removeCallbacks can find the same
     * object that show posted. A new method reference would not match and could never be removed.
     */
    private final Runnable autoDismiss = this::dismiss;

    public BlueConnectDialog(@NonNull Context context) {
        super(context);
    }

    public BlueConnectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public BlueConnectDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding exists only once Dialog has run onCreate, which happens during the first
        // show.
        dialogBlueConnectBinding = DialogBlueConnectBinding.inflate(getLayoutInflater());
        setContentView(dialogBlueConnectBinding.getRoot());
        TypefaceUtils.applyMediumFont(getContext(), dialogBlueConnectBinding.contentTv);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window is fixed at 240 by 70 dp and converted to pixels; these attributes are set
        // after super.show has created it.
        layoutParams.width = ScreenAdapter.dpToPx(240.0F, getContext());
        layoutParams.height = ScreenAdapter.dpToPx(70.0F, getContext());
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        // auto-dismiss after three seconds
        MainThreadHandler.getInstance().postDelayed(autoDismiss, 3000L);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Gone from the screen (dismissed, or its activity destroyed): this showing's auto-dismiss
        // must not close a later showing or dismiss against a destroyed window.
        MainThreadHandler.getInstance().removeCallbacks(autoDismiss);
    }
}
