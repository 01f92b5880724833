/*
 * Sizes the camera preview to a 16:9 or 9:16 frame that fits the screen, and adds, shows or
 * removes the IQ, AI and preset fragments of a CameraActivity. getWAndH and adapterCutViewY read
 * the orientation from VerticalManager.deviceDirection(), while transformLayoutParmas takes it as
 * an argument. Every fragment change uses commitNow, so it is applied before the method returns.
 */
package com.pelbero.obsbot.start.vertical

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.DeviceInfo
import com.pelbero.obsbot.log.UnitTest
import com.pelbero.obsbot.start.ui.CameraActivity
import com.pelbero.obsbot.start.ui.ai.CompositionLiveSetFragment
import com.pelbero.obsbot.start.ui.camera_iq.CameraIqSetFragment
import com.pelbero.obsbot.start2.R

object UIManager {
    //隐藏页面多余元素
    var hideButton = true

    //垂直为16：9  屏幕锁定横向就是 9：16
    const val HORIZONTAL_RATE_16_9 = 1.7777778f
    const val VERTICAL_RATE_9_16 = 0.5625f

    //两者距离的边距
    val presetPositionSpace = 0


    /**
     * Width and height of the computed preview surface; (0, 0) marks a missing context.
     */
    data class ScreenBean(val width: Int, val height: Int)

    /**
     * Returns the largest 16:9 or 9:16 size that fits the display, with the portrait form chosen
     * when deviceDirection() is true.
     */
    fun getWAndH(context: Context?): ScreenBean {
        var surfaceWidth: Int
        var surfaceHeight: Int
        var realScreenWidth: Int
        var realScreenHeigh: Int
        if (context == null) {
            return ScreenBean(0, 0)
        }

        realScreenHeigh = DeviceInfo.getMetricsHeight(context)
        realScreenWidth = DeviceInfo.getMetricsWidth(context)

        // 保证 realScreenHeigh 为短边，realScreenWidth 为长边
        if (realScreenHeigh >= realScreenWidth) {
            var changeW = realScreenHeigh
            realScreenHeigh = realScreenWidth
            realScreenWidth = changeW
        }

        /**
         * Short*16 > long*9 means the screen is squarer than 16:9, so the long side limits the
         * frame. For 1080x2400, 17280 is not above 21600, so portrait gives 1080x1920 and
         * landscape gives 1920x1080. For 1200x1920, 19200 > 17280, so portrait gives 1080x1920 and
         * landscape gives 1920x1080.
         */
        if (VerticalManager.deviceDirection()) {
            //竖屏
            if ((realScreenHeigh * 16) > (realScreenWidth * 9)) {
                // 高 覆盖
                surfaceWidth = realScreenWidth * 9 / 16
                surfaceHeight = realScreenWidth
            } else {
                // 宽覆盖
                surfaceWidth = realScreenHeigh
                // Integer division truncates; a short side of 1000 gives a height of 1777.
                surfaceHeight = realScreenHeigh * 16 / 9
            }

        } else {
            //横屏
            if ((realScreenHeigh * 16) > (realScreenWidth * 9)) {
                // 宽覆盖
                surfaceWidth = realScreenWidth
                surfaceHeight = realScreenWidth * 9 / 16
            } else {
                // 高 覆盖
                surfaceHeight = realScreenHeigh
                surfaceWidth = realScreenHeigh * 16 / 9
            }
        }
        UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL, "宽高参数设置  getWAndH()  getWAndH =" + ScreenBean(surfaceWidth, surfaceHeight))
        return ScreenBean(surfaceWidth, surfaceHeight)
    }

    //摄像头页面用
    fun transformLayoutParmas(layoutParams: ConstraintLayout.LayoutParams?, context: Context?, isVertical: Boolean) {
        // Applies the same fit as getWAndH directly to the given params, with the orientation
        // passed in by the caller.
        var realScreenWidth: Int
        var realScreenHeigh: Int

        // If either argument is missing, the params are left untouched.
        if (layoutParams == null || context == null) return

        realScreenHeigh = DeviceInfo.getMetricsHeight(context)
        realScreenWidth = DeviceInfo.getMetricsWidth(context)
        UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL, "宽高参数设置  transformLayoutParmas()  realScreenWidth =" + realScreenWidth + "   realScreenHeight =" + realScreenHeigh + "  isVertical = $isVertical" )

        // 保证 realScreenHeigh 为短边，realScreenWidth 为长边
        if (realScreenHeigh >= realScreenWidth) {
            var changeW = realScreenHeigh
            realScreenHeigh = realScreenWidth
            realScreenWidth = changeW
        }

        if (isVertical) {
            //竖屏
            if ((realScreenHeigh * 16) > (realScreenWidth * 9)) {
                // 高 覆盖
                layoutParams.height = realScreenWidth
                layoutParams.width = realScreenWidth * 9 / 16
            } else {
                // 宽覆盖
                layoutParams.width = realScreenHeigh
                layoutParams.height = realScreenHeigh * 16 / 9
            }
        } else {
            //横屏
            if ((realScreenHeigh * 16) > (realScreenWidth * 9)) {
                // 宽覆盖
                layoutParams.width = realScreenWidth
                layoutParams.height = realScreenWidth * 9 / 16
            } else {
                // 高 覆盖
                layoutParams.height = realScreenHeigh
                layoutParams.width = realScreenHeigh * 16 / 9
            }
        }
        UnitTest.logTemp(UnitTest.VERTICAL_TAG_ALL, "宽高参数设置  transformLayoutParmas()  width =" + layoutParams.width + "   height =" + layoutParams.height )
    }

    /**
     * Creates and adds a fragment when R.id.iq_set is empty, adds the found one again when it is
     * detached, and shows it when it is added but hidden. A visible fragment is left as is.
     */
    fun showCameraIqSetFragment(activity: CameraActivity) {
        val childFM = activity.supportFragmentManager
        var cameraSetting = childFM.findFragmentById(R.id.iq_set)
        if (cameraSetting == null) {
            cameraSetting = CameraIqSetFragment()
            childFM.beginTransaction().add(R.id.iq_set, cameraSetting).commitNow()
        } else {
            if (cameraSetting.isDetached) {
                childFM.beginTransaction().add(R.id.iq_set, cameraSetting).commitNow()
            } else if (cameraSetting.isAdded) {
                if (cameraSetting.isHidden) {
                    childFM.beginTransaction().show(cameraSetting).commitNow()
                }
            }
        }
    }

    /**
     * Removes, rather than hides, the fragment in R.id.init_preset; nothing happens when the
     * container is empty.
     */
    fun hideCameraInitPresetFragment(activity: CameraActivity) {
        val childFM = activity.supportFragmentManager
        val presetFragment = childFM.findFragmentById(R.id.init_preset)
        if (presetFragment != null) {
            childFM.beginTransaction().remove(presetFragment).commitNow()
        }
    }

    /**
     * Uses the same logic as showCameraIqSetFragment for a CompositionLiveSetFragment in
     * R.id.ai_set.
     */
    fun showCameraAiSetFragment(activity: CameraActivity) {
        val childFM = activity.supportFragmentManager
        var aiSetFragment = childFM.findFragmentById(R.id.ai_set)
        if (aiSetFragment == null) {
            aiSetFragment = CompositionLiveSetFragment()
            childFM.beginTransaction().add(R.id.ai_set, aiSetFragment).commitNow()
        } else {
            if (aiSetFragment.isDetached) {
                childFM.beginTransaction().add(R.id.ai_set, aiSetFragment).commitNow()
            } else if (aiSetFragment.isAdded) {
                if (aiSetFragment.isHidden) {
                    childFM.beginTransaction().show(aiSetFragment).commitNow()
                }
            }
        }
    }

    /**
     * Removes the AI fragment, so the next showCameraAiSetFragment builds a new instance.
     */
    fun hideCameraAiSetFragment(activity: CameraActivity) {
        val childFM = activity.supportFragmentManager
        val cameraSetting = childFM.findFragmentById(R.id.ai_set)
        if (cameraSetting != null) {
            childFM.beginTransaction().remove(cameraSetting).commitNow()
        }
    }

    /**
     * This removes the IQ fragment, so the next showCameraIqSetFragment creates a fresh
     * CameraIqSetFragment.
     */
    fun onCreateCameraIqSetFragment(activity: CameraActivity) {
        val childFM = activity.supportFragmentManager
        val cameraSetting = childFM.findFragmentById(R.id.iq_set)
        if (cameraSetting != null) {
            childFM.beginTransaction().remove(cameraSetting).commitNow()
        }
    }

    /**
     * Returns the bottom y of a box that starts at top and spans left to right, with its height
     * taken from the ratio. For left 100, right 370 and top 50, the result is 530 when
     * deviceDirection() is true (270*16/9 = 480) and 201.875 otherwise (270*9/16 = 151.875).
     */
    fun adapterCutViewY(left: Float, top: Float, right: Float): Float {
        var y = 0f
        val cutWidth = right - left
        if (VerticalManager.deviceDirection()) {
            y = cutWidth * 16 / 9 + top
        } else {
            y = cutWidth * 9 / 16 + top
        }
        return y
    }
}
