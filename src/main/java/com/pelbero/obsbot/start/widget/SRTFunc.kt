/*
 * Click debouncing that shares one lastClickTime between both methods, so calls to either method
 * on the same instance delay the other.
 */
package com.pelbero.obsbot.start.widget

import android.os.SystemClock

class SRTFunc {
    private var lastClickTime: Long = 0
    private val CLICK_INTERVAL = 300;
    /**
     * Example: after a click accepted at 1000 ms, a call at 1150 is rejected and a call at 1200 is
     * accepted.
     */
    fun antiClickShake(intervalTime: Int = 200): Boolean {
        val currentTime = SystemClock.elapsedRealtime()
        val isEffect = currentTime - lastClickTime >= intervalTime
        if (isEffect) {
            lastClickTime = currentTime
        }
        return isEffect
    }

    private var currentType: Int = 0
    /**
     * Switching category is always accepted and restarts the 300 ms window. Repeating the same
     * category inside that window returns false.
     */
    fun antiShake(categoryType: Int): Boolean {
        var isEffect = true
        if (categoryType != currentType) {
            lastClickTime = SystemClock.elapsedRealtime()
            currentType = categoryType
        } else {
            val currentTime = SystemClock.elapsedRealtime()
            isEffect = currentTime - lastClickTime >= CLICK_INTERVAL
            if (isEffect) lastClickTime = currentTime
        }
        return isEffect
    }
}
