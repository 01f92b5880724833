/*
 * RadioGroup that lets an outside listener decide whether it takes over touch events from its
 * child buttons. Returning true from onInterceptTouchEvent sends the gesture to the group instead
 * of the children. Calls to check(id) go through a separate hook that returns false, so checking
 * in code still works.
 */
package com.pelbero.obsbot.start.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RadioGroup

import com.pelbero.obsbot.log.UnitTest

class CustomRadioGroup : RadioGroup {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    private var shouldIntercept = false
    /**
     * With no listener set, touches are never intercepted.
     */
    var interceptCheckListener: InterceptCheckListener? = null

    override fun check(id: Int) {
        UnitTest.logTemp(UnitTest.PRESET_TAG, " RG切换   check(id : Int)")
        // shouldInterceptCheck(id) returns false, so every call reaches super.check.
        if (shouldInterceptCheck(id)) {
            return
        }
        super.check(id)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        UnitTest.logTemp(UnitTest.PRESET_TAG, " RG切换   onInterceptTouchEvent    shouldIntercept =" + shouldIntercept)
        return if (shouldInterceptCheck(ev)) {
            UnitTest.logTemp(UnitTest.PRESET_TAG, " RG切换   onInterceptTouchEvent  成功")
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    private fun shouldInterceptCheck(id: Int): Boolean {
        return false
    }

    private fun shouldInterceptCheck(ev: MotionEvent): Boolean {
        return if (interceptCheckListener != null) {
            // The event itself is not inspected; the listener's answer alone decides, and it is
            // asked again for each event that reaches this method.
            interceptCheckListener!!.shouldIntercept()
        } else false
    }

    interface InterceptCheckListener {
        fun shouldIntercept(): Boolean // 返回 true 时拦截触摸事件
    }

}
