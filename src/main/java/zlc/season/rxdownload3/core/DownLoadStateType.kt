/*
 * Integer codes for download states, shared as constants through the companion object.
 */
package zlc.season.rxdownload3.core

interface DownLoadStateType {
    companion object {
        /**
         * Only the error code is negative; the other states use 0 through 5.
         */
        const val DOWN_ERROR = -1
        const val DEFAULT = 0
        const val DOWN_START = 1
        const val DOWN_PAUSE = 2
        const val DOWN_DOING = 3
        const val DOWN_FINISH = 4
        const val DOWN_WAITING = 5
    }
}
