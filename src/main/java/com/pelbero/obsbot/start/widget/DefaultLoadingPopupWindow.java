/*
 * Modal loading indicator built on an 80 by 80 dp PopupWindow. The constructor inflates and
 * configures the popup once; the show methods place it centered or at given coordinates, and
 * dismissOnMainThread hides it from any thread by posting to the main thread when needed. While
 * shown, the window is focusable and its touch interceptor consumes every touch, so the user
 * cannot interact through it.
 */
package com.pelbero.obsbot.start.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.pelbero.obsbot.start.R;
import com.pelbero.obsbot.mvp.databinding.PopwDefaultLoadingBinding;

import handler.MainThreadHandler;

import app.util2.DensityUtils;
import util.PopupUtils;
import app.util2.TypefaceUtils;

public class DefaultLoadingPopupWindow {
    public final Context context;
    public PopwDefaultLoadingBinding binding;
    public PopupWindow popupWindow;

    public DefaultLoadingPopupWindow(Context context) {
        this.context = context;
        createPopup();
    }

    /**
     * The null check makes repeated calls no-ops, so the binding and window are created only once
     * per instance.
     */
    public final void createPopup() {

        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.popw_default_loading, null, false);
            binding = PopwDefaultLoadingBinding.bind(view);
            // Size is converted from dp so the box keeps the same physical size across screen
            // densities.
            int width = DensityUtils.dpToPx(80.0F, context);
            int height = DensityUtils.dpToPx(80.0F, context);

            popupWindow = new PopupWindow(view, width, height);

            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // Swallow all touches while loading is shown
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return true;
                }
            });
            TypefaceUtils.applyRegularFont(context);
        }
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Dismisses directly when already on the main thread; otherwise posts dismissPopup so the
     * window is only touched from the main thread.
     */
    public void dismissOnMainThread() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(this::dismissPopup);
        }
    }

    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }


    public void showCenter(View container) {
        if (!PopupUtils.isEmpty(popupWindow)) {
            popupWindow.showAtLocation(container, Gravity.CENTER, 0, 0);
        }
    }

    public void showAtPosition(View parent, int x, int y) {
        if (!PopupUtils.isEmpty(popupWindow)) {
            // x and y are offsets from the top-left (start) corner of the parent's window.
            popupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP, x, y);
        }
    }
}
