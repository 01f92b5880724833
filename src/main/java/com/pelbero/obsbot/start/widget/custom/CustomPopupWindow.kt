/*
 * Popup window that, when VerticalManager.deviceDirection() is true, is resized to full width and
 * half the screen height and always shown with Gravity.TOP; otherwise it behaves as a plain
 * PopupWindow.
 */
package com.pelbero.obsbot.start.widget.custom

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.vertical.VerticalManager
import app.util2.DisplayUtils

open class CustomPopupWindow(contentView: View, width: Int, height: Int)
    : PopupWindow(contentView, width, height) {

    init {
        if (VerticalManager.deviceDirection()) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            // Integer division, so a 1921-pixel screen height gives 960.
            setHeight(DisplayUtils.getScreenHeight() / 2)
            UnitTest.logTemp(UnitTest.VERTICAL_TAG, "CustomPopupWindow 弹窗宽高  width=$width   height=$height")
        }
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // In vertical mode the caller's gravity is replaced, while x and y still apply.
        if (!VerticalManager.deviceDirection()) {
            super.showAtLocation(parent, gravity, x, y)
        } else
            super.showAtLocation(parent, Gravity.TOP, x, y)
    }


}
