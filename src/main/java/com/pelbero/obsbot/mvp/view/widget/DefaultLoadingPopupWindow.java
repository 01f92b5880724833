/*
 * Shows a small fixed-size popup, built from the popw_default_loading layout, that consumes every
 * touch while it is visible. The constructor builds the single PopupWindow once. showCenter or
 * showAtLocation place it on screen, and isShowing reports whether it is up. toggle takes it down
 * from any thread, posting the dismissal to the main thread when called from another thread. Every
 * public method checks the popup for null, so none of them fails if it was never built.
 */
package com.pelbero.obsbot.mvp.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.pelbero.obsbot.mvp.R;

import app.util2.NullUtils;
import app.util2.ScreenAdapter;
import app.util2.TypefaceUtils;

import handler.MainThreadHandler;

public class DefaultLoadingPopupWindow {

    public final Context context;
    public PopupWindow popupWindow;

    public DefaultLoadingPopupWindow(Context context) {
        this.context = context;
        initPopup();
    }

    /**
     * The null check makes repeated calls reuse the one PopupWindow instead of building a second.
     * Width and height are both 80dp converted to pixels, so the popup is a square whose pixel
     * size grows with screen density.
     */
    public final void initPopup() {
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(context).inflate(R.layout.popw_default_loading, null, false);

            int width = ScreenAdapter.dpToPx(80.0F, context);
            int height = ScreenAdapter.dpToPx(80.0F, context);
            popupWindow = new PopupWindow(popupView, width, height);
            popupWindow.setOutsideTouchable(false);
            // Focusable together with not outside-touchable keeps input on the popup while it is
            // shown.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // The interceptor returns true, so each touch reaching the popup is consumed before
            // the popup's own views see it.
            popupWindow.setTouchInterceptor(DefaultLoadingPopupWindow::onTouchIntercept);

            TypefaceUtils.applyMediumFont(context);
        }
    }

    // Consumes every touch while the loading popup is shown
    public static boolean onTouchIntercept(View view, MotionEvent event) {
        return true;
    }

    public boolean isShowing() {
        if (null != popupWindow) {
            return popupWindow.isShowing();
        }
        return false;
    }

    /**
     * Despite its name this only ever dismisses. On the main thread it dismisses at once. From any
     * other thread it posts dismissPopup to the main thread, because Android window operations
     * must run on the UI thread.
     */
    public void toggle() {
        if (MainThreadHandler.getInstance().isMainThread()) {
            if (null != popupWindow) {
                popupWindow.dismiss();
            }
        } else {
            MainThreadHandler.getInstance().post(this::dismissPopup);
        }
    }

    private void dismissPopup() {
        if (null != popupWindow) {
            popupWindow.dismiss();
        }
    }

    /**
     * Centres the popup in the window that holds rootView, with zero offset. It does nothing if
     * the popup is null.
     */
    public void showCenter(View rootView) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * x and y are pixel offsets from the top-start corner of the window holding root. For example,
     * (0, 0) pins the popup to that corner.
     */
    public void showAtLocation(View root, int x, int y) {
        if (!NullUtils.isNull(popupWindow)) {
            popupWindow.showAtLocation(root, Gravity.TOP | Gravity.START, x, y);
        }
    }
}
