/*
 * Manages the camera screen's popups: a loading popup and a full-screen dialog that are reused, a
 * notice popup built fresh on each call, a traffic popup gated by a shared flag, and a content
 * popup rebuilt on every call. Each show method checks the current state before it acts, so
 * repeated show or dismiss calls do not stack windows. Confirm taps are passed on to the optional
 * ConfirmListener the caller supplies.
 */
package com.pelbero.obsbot.start.ui

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.pelbero.obsbot.mvp.view.widget.DefaultLoadingPopupWindow
import com.pelbero.obsbot.mvp.view.widget.DefaultPopWindow
import com.pelbero.obsbot.mvp.view.widget.FullScreenDialog
import com.pelbero.obsbot.res.R
import com.pelbero.obsbot.start.ui.rtmprecord.multiplatform.LiveApiManager

class CameraWindowManager {
    /**
     * Built on the first showFullWindow call and then reused, so it stays bound to the activity it
     * was first given.
     */
    private var fullScreenDialog: FullScreenDialog? = null
    private var defaultLoadingPopupWindow: DefaultLoadingPopupWindow? = null
    private var trafficDeficiencyWindow: DefaultPopWindow? = null
    private var showContentWindow: DefaultPopWindow? = null

    /**
     * Creates the popup once, then shows it centred on the decor view only if it is hidden, so a
     * second call while it is up does nothing.
     */
    fun showLoadingWindow(activity: AppCompatActivity) {
        if (defaultLoadingPopupWindow == null) {
            defaultLoadingPopupWindow = DefaultLoadingPopupWindow(activity)
        }
        if (defaultLoadingPopupWindow?.isShowing == false) {
            defaultLoadingPopupWindow?.showCenter(activity.window.decorView)
        }
    }

    fun dismissLoadingWindow() {
        // toggle() is reached only while the popup is showing; a popup that was never created is
        // left alone.
        if (defaultLoadingPopupWindow != null && defaultLoadingPopupWindow?.isShowing == true) {
            defaultLoadingPopupWindow?.toggle()
        }
    }

    fun showFullWindow(activity: AppCompatActivity) {
        if (fullScreenDialog == null) {
            fullScreenDialog = FullScreenDialog(activity)
        }
        if (fullScreenDialog?.isShowing == false) {
            fullScreenDialog?.show()
        }
    }

    fun dismissFullWindow() {
        if (fullScreenDialog?.isShowing == true) {
            fullScreenDialog?.dismiss()
        }
    }


    fun showNoticeWindow(
        @StringRes stringResource: Int, context: CameraActivity?, confirmListener: DefaultPopWindow.ConfirmListener? = null
    ) {
        // A new popup is built on every call and not stored, so two calls show two popups; a null,
        // finishing or destroyed activity gets none.
        if (context == null) {
            return
        }
        if (context.isDestroyed || context.isFinishing) {
            return
        }
        val defaultPopWindow = DefaultPopWindow(context)
        defaultPopWindow.listener = object : DefaultPopWindow.ActionListener {
            override fun confirm() {
                confirmListener?.confirm()
            }

            override fun cancel() {

            }

        }
        defaultPopWindow.showWithButtons(0, stringResource, R.string.common_confirm, 0, null)
    }

    fun showTrafficDeficiencyWindow(
        @StringRes msg: Int,
        @StringRes confirmText: Int,
        context: CameraActivity?,
        confirmListener: DefaultPopWindow.ConfirmListener? = null
    ) {
        if (context == null) {
            return
        }
        // LiveApiManager.isShownTrafficRemaing is shared state. Once a non-null activity gets past
        // this check, the flag is set before the activity-state check, and every later call
        // returns here until other code clears the flag.
        if (LiveApiManager.isShownTrafficRemaing) {
            return
        }
        LiveApiManager.isShownTrafficRemaing = true
        if (context.isDestroyed || context.isFinishing) {
            return
        }
        if (trafficDeficiencyWindow == null) {
            trafficDeficiencyWindow = DefaultPopWindow(context)
        }
        // The listener is replaced only while the window is hidden, so a call made while it is
        // showing keeps the earlier confirmListener.
        if (trafficDeficiencyWindow?.isShowing == false) {
            trafficDeficiencyWindow?.listener = object : DefaultPopWindow.ActionListener {
                override fun confirm() {
                    confirmListener?.confirm()
                }

                override fun cancel() {
                }

            }

            trafficDeficiencyWindow?.showWithButtons(0, msg, confirmText, R.string.common_cancel, null)
        }
    }

    fun showContentWindow(
        content: String, activity: CameraActivity, confirmListener: DefaultPopWindow.ConfirmListener? = null
    ) {
        // Any previous content popup is dismissed and dropped, so the new text and listener go on
        // a fresh window.
        showContentWindow?.apply {
            if (this.isShowing) {
                dismiss()
            }
        }
        showContentWindow = null
        showContentWindow = DefaultPopWindow(activity)

        showContentWindow?.listener = object : DefaultPopWindow.ActionListener {
            override fun confirm() {
                showContentWindow?.dismiss()
                confirmListener?.confirm()
            }

            override fun cancel() {
            }

        }
        showContentWindow?.apply {
            if (!this.isShowing) {
                this.showWithTitle(content, null)
            }
        }

    }
}
