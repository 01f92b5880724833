/*
 * Holds three view and playback flags, which dataRestore resets to false together.
 */
package com.pelbero.obsbot.start.player

class StateManager {
    var isSurfaceUnAble: Boolean = false
    var isPhotoView: Boolean = false
    var isStartedPlay: Boolean = false

    fun dataRestore() {
        isSurfaceUnAble = false
        isPhotoView = false
        isStartedPlay = false
    }
}
