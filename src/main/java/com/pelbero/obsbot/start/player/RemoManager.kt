/*
 * Singleton that owns at most one RemoPlayer in mPlayer and forwards player calls to it, skipping
 * them when no player exists. Two string-keyed maps record whether a surface was created and
 * whether setup was done for a key. Both maps are emptied when initPlayer builds a new player and
 * when releasePlayer drops one. initPlayer creates the player if needed and then resets it.
 * preparePlayer and startPlayer check the player's state first, and releasePlayer stops a running
 * or paused player before releasing it. updateTime copies the player's position into playerModel
 * for display.
 */
package com.pelbero.obsbot.start.player

import android.text.TextUtils
import android.util.Log
import android.view.SurfaceHolder
import logging.Logger
import com.pelbero.media.remomediaplayer.RemoMediaConstans
import com.pelbero.obsbot.log.UnitTest

object RemoManager : BasePlayerManager() {
    /**
     * Set by releasePlayer and never cleared in this object.
     */
    var hadRelease = false
    val TAG = "======TEST======"
    /**
     * A value of -1 means no page; restore puts it back to -1.
     */
    var currentPageIndex: Int = -1
    /**
     * Stored even when mPlayer is null, so the last requested path is kept.
     */
    var filePath: String = ""

    fun create() {
        errorState = false
        // Unlike initPlayer, replaces any existing player without registering listeners or
        // clearing the maps.
        mPlayer = RemoPlayer(System.currentTimeMillis())
        Logger.logEvent("RemoManager create ")
    }

    var surfaceMap: HashMap<String, Boolean> = HashMap()
    /**
     * A null or empty key, or a key that was never set, reads as false.
     */
    fun getSurfaceValue(key: String?): Boolean {
        if (TextUtils.isEmpty(key)) {
            return false
        }
        if (surfaceMap.containsKey(key!!)) {
            return surfaceMap[key] ?: false
        }
        return false
    }

    /**
     * A null or empty key is ignored and not stored.
     */
    fun setSurfaceCreateValue(key: String?, value: Boolean) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        surfaceMap[key!!] = value
    }

    var initMap: HashMap<String, Boolean> = HashMap()
    fun hasInit(key: String?): Boolean {
        if (TextUtils.isEmpty(key)) {
            return false
        }
        if (initMap.containsKey(key!!)) {
            return initMap[key] ?: false
        }
        return false
    }

    fun setInitValue(key: String?, value: Boolean) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        initMap[key!!] = value
    }

    override fun initConfig(position: Int) {
        if (mPlayer != null) {
            mPlayer?.initConfig(position)
        }
    }

    override fun onSeekComplete(mp: IPlayer?) {
    }

    override fun onVideoSizeChanged(mp: IPlayer?, width: Int, height: Int) {

    }

    override fun setRemoPlayerInterface(listener: RemoMediaConstans.PlayerInterface) {
        if (mPlayer != null) {
            mPlayer?.setRemoPlayerInterface(listener)
        }
    }

    fun restore() {
        currentPageIndex = -1
    }

    override fun setSourcePlayer(path: String) {
        filePath = path
        if (mPlayer != null) {
            Logger.logEvent("RemoManager setSourcePlayer()  ")
            mPlayer?.setSourcePlayer(path)
        }
    }

    override fun setDurationPlayer(duration: Int) {
        if (mPlayer != null) {
            mPlayer?.setDurationPlayer(duration)
        }
    }

    fun preparedReady(): Boolean {
        // The && stops before the !! is reached when no player exists.
        return (mPlayer != null && mPlayer!!.preparedReady())
    }

    fun setPrepareState(preparedStatus: Boolean) {
        if (mPlayer != null) {
            mPlayer?.setPrepareState(preparedStatus)
        }
    }

    fun initPlayer() {
        if (mPlayer == null) {
            // Listeners and cleared maps are set up only here, when a new player is built.
            mPlayer = RemoPlayer(System.currentTimeMillis())
            surfaceMap.clear()
            initMap.clear()
            mPlayer?.setOnPlayerSeekCompleteListener(this)
            mPlayer?.setOnPlayerVideoSizeChangedListener(this)
        }
        // Runs on every call, including when the player already existed.
        mPlayer?.restoreStateFlag()
        logTest("RemoManager  initPlayer")
        if (mPlayer != null) {
            resetPlayer()
        } else {
            logTest("RemoManager  mPlayer == null")
        }
    }

    override fun preparePlayer() {
        // Calls in any other state are dropped without a message.
        if (playerState() == RemoMediaConstans.MEDIA_PLAYER_INITIALIZED) {
            super.preparePlayer()
        }
    }

    override fun releasePlayer() {
        if (mPlayer != null) {
            hadRelease = true
            // A running or paused player is stopped before release; players in other states are
            // released directly.
            if (playerState() == RemoMediaConstans.MEDIA_PLAYER_RUNNING) {
                Logger.logTrace("releasePlayer  stopPlayer()  ")
                super.stopPlayer()
            } else if (playerState() == RemoMediaConstans.MEDIA_PLAYER_PAUSED) {
                super.stopPlayer()
                Logger.logTrace("releasePlayer  stopPlayer()  ")
            }
            super.releasePlayer()
            surfaceMap.clear()
            initMap.clear()
            Logger.logEvent("RemoManager releasePlayer()  ")
            // Clearing the reference lets the next initPlayer build a fresh player.
            mPlayer = null
        }

    }

    override fun resetPlayer() {
        // A local copy lets the compiler smart-cast it to non-null for the calls below.
        val mPlayer = this.mPlayer
        if (mPlayer == null) {
            return
        }
        if (mPlayer.playerState() == RemoMediaConstans.MEDIA_PLAYER_RUNNING) {
            Logger.logTrace("resetPlayer  stopPlayer()  ")
            super.stopPlayer()
        } else if (mPlayer.playerState() == RemoMediaConstans.MEDIA_PLAYER_PAUSED) {
            Logger.logTrace("resetPlayer  stopPlayer()  ")
            super.stopPlayer()
        } else {
            mPlayer.playerState()
        }
        UnitTest.logTest("RemoManager resetPlayer()  ")
        super.resetPlayer()
    }

    override fun setOtherValue(value: String) {
    }

    override fun startPlayer() {
        // Keeps a second start call from reaching the player while it is running.
        if (playerState() == RemoMediaConstans.MEDIA_PLAYER_RUNNING) {
            return
        }
        Logger.logEvent("RemoManager startPlayer()  ")
        super.startPlayer()
    }

    fun notifyDisplayPlayer(sh: SurfaceHolder, position: Int) {
        setShowDisplayPlayer(sh)
    }

    /**
     * With duration 10000 and current 5000, playing becomes true and progress 5000. Position 0, or
     * any position at or past the duration, shows 0 and not playing. With duration 0, a current of
     * 300 takes the end branch and also shows 0.
     */
    fun updateTime() {
        val current = getCurrentPositionPlayer()
        val duration = getDurationPlayer()
        if (current <= 0) {
            if (playerModel.isPlaying.get()) {
                playerModel.isPlaying.set(false)
            }
            playerModel.currentTime.set(FormatTimeUtil.formatLongToTimeStr(0))
            playerModel.currentProgress.set(0)

        } else if (current >= duration) {
            if (playerModel.isPlaying.get()) {
                playerModel.isPlaying.set(false)
            }
            playerModel.currentTime.set(FormatTimeUtil.formatLongToTimeStr(0))
            playerModel.currentProgress.set(0)
        } else {
            if (!playerModel.isPlaying.get()) {
                playerModel.isPlaying.set(true)
            }
            playerModel.currentTime.set(FormatTimeUtil.formatLongToTimeStr(current))
            playerModel.currentProgress.set(current)
        }

    }

    fun logTest(s: String) {
        // Adds the calling thread's name so callers on different threads can be told apart.
        Log.i(TAG, "线程:${Thread.currentThread().name}    ,$s")
    }

}
