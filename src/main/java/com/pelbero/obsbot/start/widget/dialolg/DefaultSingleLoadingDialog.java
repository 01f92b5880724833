/*
 * Shows a centred loading dialog with one line of text, built through the nested Builder. The
 * dialog can close itself in two ways. If the Builder is given a positive show time, a dismiss is
 * posted when build runs. showTimeDismiss instead shows the dialog and posts a dismiss from that
 * moment on. The window is resized to 270 by 70 dp on every show.
 */
package com.pelbero.obsbot.start.widget.dialolg;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelbero.obsbot.start2.R;

import handler.MainThreadHandler;

import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

public class DefaultSingleLoadingDialog extends Dialog {


    public DefaultSingleLoadingDialog(@NonNull Context context) {
        super(context);
    }

    public DefaultSingleLoadingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public DefaultSingleLoadingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenAdapter.dpToPx(270.0F, getContext());
        layoutParams.height = ScreenAdapter.dpToPx(70.0F, getContext());
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

    }

    /**
     * showTime is in milliseconds. Each call posts its own dismiss, so calling this twice leaves
     * two pending on the main-thread handler.
     */
    public void showTimeDismiss(int showTime) {
        show();
        MainThreadHandler.getInstance().postDelayed(this::dismiss, showTime);
    }


    public static class Builder {
        /**
         * In milliseconds; the default of zero means build posts no automatic dismiss.
         */
        private int showTime;
        private String content;

        public Builder setShowTime(int showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public DefaultSingleLoadingDialog build(Context context, int themeResId) {
            DefaultSingleLoadingDialog defaultSingleLoadingDialog = new DefaultSingleLoadingDialog(context, themeResId);
            defaultSingleLoadingDialog.setCanceledOnTouchOutside(false);
            // The content is set here, before any show, so findViewById can reach content_tv
            // straight away; the layout must contain that id.
            defaultSingleLoadingDialog.setContentView(R.layout.dialog_wifi_scan);
            TextView contentTv = defaultSingleLoadingDialog.findViewById(R.id.content_tv);
            // A null or empty content keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(content)) {
                contentTv.setText(content);
            }
            TypefaceUtils.applyMediumFont(context, contentTv);
            // a positive show time dismisses the dialog automatically
            if (showTime > 0) {
                // The delay counts from build, not from show. For example, a showTime of 2000 with
                // show called 500 ms later leaves the dialog visible for about 1500 ms.
                MainThreadHandler.getInstance().postDelayed(defaultSingleLoadingDialog::dismiss, showTime);
            }
            return defaultSingleLoadingDialog;
        }

    }


}
