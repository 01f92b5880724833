/*
 * Holds album playback state for the whole process in one object: paths already dispatched for
 * download, per-path loading and success flags, a network status code with a connecting flag, and
 * a helper that sizes a player's ConstraintLayout params to the screen. Callers read and write the
 * fields directly or through these helpers.
 */
package com.pelbero.obsbot.start.ui.album.other

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.util2.DensityUtils
import app.util2.DeviceInfo
import com.pelbero.obsbot.res.R

object PlayerStateManager {
    var cameraResume: Boolean = false
    var hashMap = HashMap<String, Boolean>(0)
    var successHashMap = HashMap<String, Boolean>(0)
    private val hasDownPathList = ArrayList<String>()

    val NO_NET_VALUE = -1L
    val DEFAULT_VALUE = 0L
    var netHandleCode = DEFAULT_VALUE
    var netConnecting = false

    fun cleanDownList() {
        hasDownPathList.clear()
    }

    /**
     * Works as check-and-record. The first call for a path adds it and returns false, and later
     * calls return true until remoDownFile or cleanDownList removes it. A null path returns false
     * and records nothing.
     */
    fun hadDownFile(path: String?): Boolean {
        if (path == null) {
            return false
        }
        var flag = hasDownPathList.contains(path)
        if (!flag) {
            hasDownPathList.add(path)
        }
        return flag
    }

    /**
     * Overwrites any earlier flag for the path; a null path is ignored.
     */
    fun recordDownloadState(path: String?, isLoading: Boolean) {
        if (path == null) return
        if (hashMap.containsKey(path)) {
            hashMap.put(path, isLoading == true)
        } else {
            hashMap.put(path, isLoading == true)
        }

    }

    fun recordSuccessState(path: String?, isLoading: Boolean) {
        if (path == null) return
        if (successHashMap.containsKey(path)) {
            successHashMap.put(path, isLoading == true)
        } else {
            successHashMap.put(path, isLoading == true)
        }

    }

    /**
     * Returns false for null, for a path never recorded, and for one recorded as false.
     */
    fun isSuccessed(path: String?): Boolean {
        if (path == null) return false
        if (successHashMap.containsKey(path)) {
            return successHashMap.get(path) ?: false
        }

        return false
    }

    fun restoreNetData() {
        netConnecting = false
        netHandleCode = DEFAULT_VALUE
    }

    fun remoDownFile(path: String?) {
        if (path == null) return
        if (hasDownPathList.contains(path)) {
            hasDownPathList.remove(path)
        }
    }

    fun isLoadingState(): Boolean {
        // True while any recorded path is flagged true; entries are only overwritten here, never
        // removed.
        return hashMap.values.contains(true)
    }

    /**
     * Fits a 16:9 frame (9:16 when vertical) into the given area.
     */
    private fun setWH(
        widthPixels: Int,
        heightPixels: Int,
        isVertical: Boolean,
        layoutParams: ConstraintLayout.LayoutParams
    ) {
        if (isVertical) {
            layoutParams.height = (heightPixels)
            // Vertical mode fills the height, so a height of 2000 px gives a width of 1125.
            layoutParams.width = ((heightPixels) * (0.5625f)).toInt()
        } else {
            // Compares aspect ratios by integer products instead of division. An area wider than
            // 16:9 is limited by height: 2400x1080 gives 21600 > 17280, so the frame is 1920x1080.
            // Otherwise width limits it: 1080x2000 gives 1080x607.
            if (widthPixels * 9 > heightPixels * 16) {
                layoutParams.height = (heightPixels)
                layoutParams.width = ((heightPixels) * (1.7777778f)).toInt()
            } else {
                layoutParams.width = widthPixels
                layoutParams.height = ((widthPixels) * (0.5625f)).toInt()
            }
        }
    }

    fun setLayoutParams(
        context: Context?,
        isfullMode: Boolean,
        isVertical: Boolean,
        layoutParams: ConstraintLayout.LayoutParams
    ) {
        if (context == null) {
            return
        }
        val widthPixels = DeviceInfo.getScreenWidth(context)
        val heightPixels = DeviceInfo.getScreenHeight(context)

        if (isfullMode) {
            setWH(
                widthPixels,
                heightPixels,
                isVertical,
                layoutParams
            )
        } else {
            // Outside full mode the two dimension resources are taken off the screen height first,
            // so the frame fits the space left.
            setWH(
                widthPixels,
                heightPixels - DensityUtils.getDimenPx(context, R.dimen.size_65)
                    .toInt() - DensityUtils.getDimenPx(
                    context,
                    R.dimen.size_40
                ).toInt(),
                isVertical,
                layoutParams
            )
        }
    }

}
