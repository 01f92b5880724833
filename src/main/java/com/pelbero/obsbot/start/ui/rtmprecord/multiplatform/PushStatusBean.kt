/*
 * Tracks push counts for one platform, plus flags recording whether a success or a failure has
 * already been shown.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform

data class PushStatusBean(
    var platformName: String = "",
    var pushCount: Int = 0,
    var pushSuccessCount: Int = 0,
    var pushFailCount: Int = 0,
) {
    var hadShowSuccess: Boolean = false
    var hadShowFail: Boolean = false

    private fun restoreStatus() {
        hadShowSuccess = false
        hadShowFail = false
    }

    /**
     * Copies only the three counters; platformName and the shown flags are kept, and a null
     * argument does nothing.
     */
    fun copyData(pushBean: PushStatusBean?) {
        pushBean?.let {
            this.pushCount = it.pushCount
            this.pushFailCount = it.pushFailCount
            this.pushSuccessCount = it.pushSuccessCount
        }
    }

    /**
     * For example, 3 pushes with 1 success and 2 fails gives true, while 2 pushes with 1 success
     * and 2 fails gives false.
     */
    fun needShowIcon(): Boolean {
        return this.pushCount > 0
                && this.pushSuccessCount > 0
                && this.pushCount > this.pushFailCount
    }

    fun restore() {
        pushCount = 0
        pushFailCount = 0
        pushSuccessCount = 0
    }
    /**
     * restore resets only the counts; restoreAll also clears the shown flags.
     */
    fun restoreAll(){
        restore()
        restoreStatus()
    }
}
