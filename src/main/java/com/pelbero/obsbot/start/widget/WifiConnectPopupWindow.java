/*
 * Shows a fixed-width popup, centred on screen, that reports progress while joining a Wi-Fi
 * network: a progress bar while connecting, and an image in its place once done. The constructor
 * inflates the layout and builds the window once, and that window is reused for every showing.
 * setCurrentSsid stores the network name that fills the message text. showPopupWindow resets the
 * popup to the loading state before showing it, and showComplete switches it to the finished
 * state.
 */
package com.pelbero.obsbot.start.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.pelbero.obsbot.start2.R;
import com.pelbero.obsbot.start2.databinding.PopuConnectLoadingBinding;

import java.util.Locale;

import app.util2.NullUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

public class WifiConnectPopupWindow implements PopupWindow.OnDismissListener {


    /**
     * Built only by initPopupWindow, whose null check keeps a second call from replacing it; every
     * showing reuses this window and its inflated views.
     */
    private PopupWindow wifiConnectWindow;
    private Context context;
    private PopuConnectLoadingBinding popuConnectLoadingBinding;
    /**
     * Kept so that each showPopupWindow call can format the message again from the latest name.
     */
    private String currentSsid;

    public WifiConnectPopupWindow(Context context) {
        this.context = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        if (wifiConnectWindow == null) {
            View wifiConnectPopup = LayoutInflater.from(this.context).inflate(R.layout.popu_connect_loading, null, false);
            popuConnectLoadingBinding = PopuConnectLoadingBinding.bind(wifiConnectPopup);
            // The width is fixed at 270 dp, converted to pixels for the screen density; the height
            // comes from the measured content below.
            int width = ScreenAdapter.dpToPx(270.0F, context);
            // measure unconstrained so the popup height wraps its content
            wifiConnectPopup.measure(0, 0);
            int measuredHeight = wifiConnectPopup.getMeasuredHeight();
            wifiConnectWindow = new PopupWindow(wifiConnectPopup, width, measuredHeight);
            wifiConnectWindow.setOnDismissListener(this);
            wifiConnectWindow.setOutsideTouchable(false);
            // A ColorDrawable with no colour gives the popup a transparent background.
            wifiConnectWindow.setBackgroundDrawable(new ColorDrawable());
            TypefaceUtils.applyMediumFont(context, popuConnectLoadingBinding.airConnectTv);

        }
    }

    public boolean isShown() {
        if (wifiConnectWindow != null) {
            return wifiConnectWindow.isShowing();
        }
        return false;
    }

    @Override
    public void onDismiss() {
        if (!NullUtils.isNull(wifiConnectWindow)) {
            wifiConnectWindow.dismiss();
        }
    }

    public void setCurrentSsid(String currentSsid) {
        this.currentSsid = currentSsid;
        if (!TextUtils.isEmpty(currentSsid)) {
            if (popuConnectLoadingBinding != null) {
                // The string resource must take one argument for the name. A null or empty name
                // leaves the text unchanged.
                popuConnectLoadingBinding.airConnectTv.setText(String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_wifi_connect_device_1), currentSsid));
            }
        }
    }

    /**
     * Assumes the constructor has run, so the binding is already set. INVISIBLE keeps the progress
     * bar's space, so the content stays the size that was measured once.
     */
    public void showComplete() {
        popuConnectLoadingBinding.airConnectPb.setVisibility(View.INVISIBLE);
        popuConnectLoadingBinding.airConnectIv.setVisibility(View.VISIBLE);
    }

    /**
     * The view only supplies the window to attach to; Gravity.CENTER with zero offsets places the
     * popup in the middle of it. Each showing starts in the loading state, even after an earlier
     * showComplete.
     */
    public void showPopupWindow(View view) {
        if (!NullUtils.isNull(wifiConnectWindow)) {
            if (!TextUtils.isEmpty(currentSsid)) {
                popuConnectLoadingBinding.airConnectTv.setText(String.format(Locale.getDefault(), context.getString(com.pelbero.obsbot.res.R.string.activity_wifi_connect_device_1), currentSsid));
            }
            popuConnectLoadingBinding.airConnectPb.setVisibility(View.VISIBLE);
            popuConnectLoadingBinding.airConnectIv.setVisibility(View.INVISIBLE);
            wifiConnectWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }


}
