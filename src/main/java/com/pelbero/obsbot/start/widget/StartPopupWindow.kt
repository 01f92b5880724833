/*
 * Blocks dismissal unless isOutsideTouchable or isClickBackTag is true.
 */
package com.pelbero.obsbot.start.widget

import android.view.View

import com.pelbero.obsbot.start.widget.custom.CustomPopupWindow

open class StartPopupWindow(contentView: View, width: Int, height: Int) :
    CustomPopupWindow(contentView, width, height) {

    open var isClickBackTag = false

    override fun dismiss() {
        // With both false, dismiss() returns without calling super, so the popup stays shown.
        if (isOutsideTouchable || isClickBackTag) {
            super.dismiss()
        }
    }
}
