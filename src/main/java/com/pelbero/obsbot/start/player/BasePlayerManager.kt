/*
 * Forwards IPlayer playback calls to the RemoPlayer held in mPlayer and logs most of them.
 * Concrete subclasses must assign mPlayer and supply the IPlayer members and listener callbacks
 * not defined here. Until mPlayer is set, every forwarded command does nothing and every query
 * returns a default value. Calls pass straight through, and the only state check is errorState
 * when pausing.
 */
package com.pelbero.obsbot.start.player

import android.view.Surface
import android.view.SurfaceHolder
import logging.Logger
import java.io.IOException

abstract class BasePlayerManager : IPlayer,
    PlayerListener.OnSeekCompleteListener,
    PlayerListener.OnVideoSizeChangedListener {
    /**
     * Once true, pausePlayer returns without reaching the player; no other method here reads it.
     */
    var errorState = false
    val playerModel: PlayerModel = PlayerModel()
    /**
     * Null until a subclass supplies a player; every use is null-safe, so a null player turns
     * commands into no-ops.
     */
    var mPlayer: RemoPlayer? = null

    @Throws(IOException::class)
    override fun setSourcePlayer(path: String) {
        Logger.logDebug("PlayerManager  setSourcePlayer ")
        mPlayer?.setSourcePlayer(path)
    }

    override fun setShowDisplayPlayer(sh: SurfaceHolder) {
        mPlayer?.let {
            Logger.logDebug("PlayerManager  setShowDisplayPlayer ")
            it.setShowDisplayPlayer(sh)
        }
    }

    override fun setSurfacePlayer(surface: Surface) {
        mPlayer?.let {
            Logger.logDebug("PlayerManager  setSurfacePlayer ")
            it.setSurfacePlayer(surface)
        }
    }

    override fun preparePlayer() {
        mPlayer?.let {
            Logger.logInfo("PlayerManager  preparePlayer ")
            it.preparePlayer()
        }
    }

    @Throws(IOException::class)
    override fun prepareAsyncPlayer() {
        mPlayer?.let {
            Logger.logDebug("PlayerManager  prepareAsyncPlayer ")
            it.prepareAsyncPlayer()
        }
    }

    override fun startPlayer() {
        Logger.logDebug("PlayerManager startPlayer  ")
        mPlayer?.startPlayer()
    }

    override fun pausePlayer() {
        if (errorState) {
            return
        }
        Logger.logDebug("PlayerManager pausePlayer  ")
        mPlayer?.pausePlayer()
    }

    override fun stopPlayer() {
        mPlayer?.let {
            Logger.logInfo("PlayerManager  stopPlayer ")
            it.stopPlayer()
        }
    }

    override fun resetPlayer() {
        mPlayer?.let {
            Logger.logInfo("PlayerManager  resetPlayer ")
            it.resetPlayer()
        }
    }

    override fun seekToPlayer(pos: Int, isNewVideo: Boolean) {
        mPlayer?.seekToPlayer(pos, isNewVideo)
    }

    override fun getDurationPlayer(): Int {
        // Duration, position, audio session and buffer queries all fall back to 0 while mPlayer is
        // null.
        return mPlayer?.getDurationPlayer() ?: 0
    }

    override fun getCurrentPositionPlayer(): Int {
        return mPlayer?.getCurrentPositionPlayer() ?: 0
    }

    override fun getAudioSessionIdPlayer(): Int {
        return mPlayer?.getAudioSessionIdPlayer() ?: 0
    }

    override fun getBufferPercentagePlayer(): Int {
        return mPlayer?.getBufferPercentagePlayer() ?: 0
    }

    override fun isPlayingPlayer(): Boolean {
        return mPlayer?.isPlayingPlayer() ?: let { false }
    }

    fun isStarted(): Boolean {
        // False while mPlayer is null; otherwise this is the player's own isStarted flag.
        return mPlayer != null && mPlayer!!.isStarted
    }

    fun isPlayingFinished(): Boolean {
        return mPlayer != null && mPlayer!!.isPlayingFinished
    }

    fun cleanQueueData() {
        Logger.logDebug("PlayerManager pausePlayer  ")
        mPlayer?.let {
            it.cleanQueueData()
        }
    }

    /**
     * These are fixed answers: pausing and seeking in either direction are always reported as
     * allowed, whatever the player's state.
     */
    override fun canPausePlayer(): Boolean {
        return true
    }

    override fun canSeekBackwardPlayer(): Boolean {
        return true
    }

    override fun canSeekForwardPlayer(): Boolean {
        return true
    }

    override fun playerState(): Int {
        // With no player, the reported state is 1.
        return mPlayer?.playerState() ?: let {
            1
        }
    }


    override fun releasePlayer() {
        mPlayer?.let {
            Logger.logDebug("PlayerManager  release ")
            it.releasePlayer()
        }
    }

    /**
     * Listeners go straight to the current mPlayer and are not stored here. A listener registered
     * while mPlayer is null is lost and must be set again once a player is assigned, and replacing
     * mPlayer drops them too.
     */
    override fun setOnPlayerPreparedListener(listener: PlayerListener.OnPreparedListener) {
        mPlayer?.setOnPlayerPreparedListener(listener)
    }

    override fun setOnPlayerCompletionListener(listener: PlayerListener.OnCompletionListener) {
        mPlayer?.setOnPlayerCompletionListener(listener)
    }

    override fun setOnPlayerErrorListener(listener: PlayerListener.OnErrorListener) {
        mPlayer?.setOnPlayerErrorListener(listener)
    }

    override fun setOnPlayerSeekCompleteListener(listener: PlayerListener.OnSeekCompleteListener) {
        mPlayer?.setOnPlayerSeekCompleteListener(listener)
    }

    override fun setOnPlayerInfoListener(listener: PlayerListener.OnInfoListener) {
        mPlayer?.setOnPlayerInfoListener(listener)
    }

    override fun setOnPlayerVideoSizeChangedListener(listener: PlayerListener.OnVideoSizeChangedListener) {
        mPlayer?.setOnPlayerVideoSizeChangedListener(listener)
    }
}
