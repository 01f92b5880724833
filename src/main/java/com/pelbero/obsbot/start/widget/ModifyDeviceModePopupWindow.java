/*
 * Small wrap-content popup that shows a step description during a device mode change. The
 * constructor builds the window once. Callers set the text with changeShowStepContent, show the
 * popup centred or as a drop-down under a view, and close it from any thread with onDismiss.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PopwModifyWifiModeBinding;

import handler.MainThreadHandler;

import app.util2.NullUtils;
import app.util2.TypefaceUtils;

public class ModifyDeviceModePopupWindow {
    private final Context context;


    private PopwModifyWifiModeBinding popwModifyWifiModeBinding;

    private PopupWindow switchModeLoadingPw;

    public ModifyDeviceModePopupWindow(Context context) {
        this.context = context;
        initWindow();
    }


    private void initWindow() {
        // Only called from the constructor, so the window is always null here and is built exactly
        // once.
        if (switchModeLoadingPw == null) {
            View contentView = LayoutInflater.from(context).inflate(R.layout.popw_modify_wifi_mode, null, false);
            popwModifyWifiModeBinding = PopwModifyWifiModeBinding.bind(contentView);
            switchModeLoadingPw = new PopupWindow(contentView, ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            switchModeLoadingPw.setOutsideTouchable(false);

            TypefaceUtils.applyMediumFont(context, popwModifyWifiModeBinding.stepDescribeTv);
        }
    }

    public void changeShowStepContent(String describe) {
        if (popwModifyWifiModeBinding != null) {
            // Null or empty text hides the view; any other text shows it. The text is set either
            // way, so an empty call also clears old text.
            if (TextUtils.isEmpty(describe)) {
                popwModifyWifiModeBinding.stepDescribeTv.setVisibility(View.GONE);
            } else {
                popwModifyWifiModeBinding.stepDescribeTv.setVisibility(View.VISIBLE);
            }
            popwModifyWifiModeBinding.stepDescribeTv.setText(describe);
        }
    }

    /**
     * 弹窗是否是可见
     */
    public boolean isShown() {
        if (null != switchModeLoadingPw) {
            return switchModeLoadingPw.isShowing();
        }
        return false;
    }

    /**
     * Off the main thread the dismiss is posted and happens later; the null check is repeated
     * inside the posted block.
     */
    public void onDismiss() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (switchModeLoadingPw != null) {
                switchModeLoadingPw.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(() -> {
                if (switchModeLoadingPw != null) {
                    switchModeLoadingPw.dismiss();
                }
            });
        }
    }

    /**
     * Parameters come in the order y, gravity, x, but PopupWindow.showAsDropDown takes x, y,
     * gravity: showAsDropDown(v, 10, Gravity.START, 0) places the popup 10 px below the anchor
     * with no horizontal shift.
     */
    public void showAsDropDown(View v, int y, int gravity, int x) {
        if (!NullUtils.isNull(switchModeLoadingPw)) {
            switchModeLoadingPw.showAsDropDown(v, x, y, gravity);
        }
    }

    /**
     * Centres the popup in the window that holds contentView, with no offset.
     */
    public void showPopupWindow(View contentView) {
        if (!NullUtils.isNull(switchModeLoadingPw)) {
            switchModeLoadingPw.showAtLocation(contentView, Gravity.CENTER, 0, 0);
        }
    }
}
