/*
 * Groups the callback interfaces used for IPlayer events. Each one receives the player as a
 * nullable IPlayer, and the error and info callbacks also pass two integer codes and return a
 * Boolean.
 */
package com.pelbero.obsbot.start.player

class PlayerListener {
    /**
     * OnPreparedListener
     */
    interface OnPreparedListener {
        fun onPrepared(mp: IPlayer?)
    }

    /**
     * onCompletionListener
     */
    interface OnCompletionListener {
        fun onCompletion(mp: IPlayer?)
    }

    /**
     * OnErrorListener
     */
    interface OnErrorListener {
        fun onError(mp: IPlayer?, what: Int, extra: Int): Boolean
    }

    /**
     * OnSeekCompleteListener
     */
    interface OnSeekCompleteListener {
        fun onSeekComplete(mp: IPlayer?)
    }

    /**
     * OnInfoListener
     */
    interface OnInfoListener {
        fun onInfo(mp: IPlayer?, what: Int, extra: Int): Boolean
    }

    /**
     * OnVideoSizeChangedListener
     */
    interface OnVideoSizeChangedListener {
        fun onVideoSizeChanged(mp: IPlayer?, width: Int, height: Int)
    }
}
