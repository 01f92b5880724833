/*
 * Wraps an AppMediaPlayer behind the IPlayer interface and registers itself as that player's
 * PlayerInterface, so commands go down to the player and events come back to this object. Most
 * calls are forwarded as attribute settings, such as the seek target, server host and file name,
 * while the flags prepared, configReady and isStarted track setup progress. Incoming sendMessage
 * and sendError callbacks update shared state: runState, currentPosition, isPlayingFinished and
 * mediaError. While mediaError is set, start, pause, seek and cleanQueueData return early until
 * restoreStateFlag clears it. After releasePlayer nulls the player, forwarded calls do nothing and
 * the position and duration getters return 0.
 */
package com.pelbero.obsbot.start.player

import android.text.TextUtils
import android.view.Surface
import android.view.SurfaceHolder
import app.util2.AppConfig2
import logging.Logger
import com.pelbero.media.remomediaplayer.RemoMediaConstans
import com.pelbero.media.remomediaplayer.RemoMediaConstans.PlayerInterface
import com.pelbero.obsbot.log.UnitTest
import eventbus.LiveEventBus
import java.io.IOException

/**
 * The time value is used only to tag the completion log line in sendMessage.
 */
class RemoPlayer(var time: Long) : IPlayer, PlayerInterface {
    var isDebug: Boolean = false
    private var currentPosition: Int = 0
    var duration: Int = 0
    var isStarted: Boolean = false
    var player: AppMediaPlayer? = null
    var mRemoMediaListener: PlayerInterface? = null
    var onCompletionListener: PlayerListener.OnCompletionListener? = null
    /**
     * Starts at 210004 and is overwritten by every group-2100 eventId in sendMessage, or by 210091
     * in sendError.
     */
    private var runState = 210004
    private var prepared: Boolean = false
    var configReady: Boolean = false
    /**
     * Set only by sendError, for group 2100 with event 210091, and cleared only by
     * restoreStateFlag.
     */
    private var mediaError: Boolean = false

    init {
        Logger.info("生命周期监测AlbumDetailActivity RemoPlayer  init初始化 ")
        player = AppMediaPlayer()
        runState = 210004
        // Because the player is handed this object, its events arrive through sendMessage,
        // sendError and sendInfo below.
        player?.setPlayerInterface(this)
        Logger.debug("RemoPlayer  create ")
    }

    private fun isPlayErrorState(): Boolean {
        return mediaError
    }

    override fun canPausePlayer(): Boolean {
        return false
    }

    override fun canSeekBackwardPlayer(): Boolean {
        return false
    }

    override fun canSeekForwardPlayer(): Boolean {
        return false
    }

    fun cleanQueueData() {
        // Queue cleaning is skipped entirely while the error flag from sendError is set.
        if (isPlayErrorState()) {
            return
        }

        UnitTest.logWarn("**** RemoPlayer cleanQueueData() ")
        player?.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_CLEAN_QUEUE_DATA, 1)
    }

    override fun getAudioSessionIdPlayer(): Int {
        return 0
    }

    override fun getBufferPercentagePlayer(): Int {
        return 0
    }

    override fun getCurrentPositionPlayer(): Int {
        // Reports the last position recorded by initConfig, seekToPlayer or a 210105 event, and
        // reports 0 once releasePlayer has nulled the player.
        return if (player == null) 0 else currentPosition
    }

    override fun getDurationPlayer(): Int {
        return if (player == null) 0 else duration
    }

    override fun initConfig(position: Int) {
        UnitTest.logTest("RemoPlayer initConfig")
        // All settings are applied only when a player exists, so configReady stays unchanged on a
        // null player.
        player?.let {
            it.setDataSource("RemoPlayer")
            it.setMediaPlayerAttrString(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_STRING_SERVER_IP, AppConfig2.host)
            it.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_VIDEO_TYPE, 2)
            it.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_AUDIO_TYPE, 0)
            it.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_WATCHDOG, 0)
            UnitTest.logTest("*****后台测试   视频解码###视频渲染  SeekTo时间 ***************初始化设置position =$position")
            it.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_PLAY_SEEKTO, position)
            // Recording the start position here lets getCurrentPositionPlayer return it before the
            // first 210105 position event arrives.
            currentPosition = position
            it.setMediaPlayerAttrEnable(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_ENABLE_ZOOM_BOX, false)
            it.setMediaPlayerAttrEnable(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_ENABLE_AI_TARGET, false)
            configReady = true
            // Configuring again clears isStarted, so a fresh startPlayer call is expected
            // afterwards.
            isStarted = false
        }

        if (player == null) {
            UnitTest.logTest("RemoPlayer 为 null ")
        }
    }

    override fun isPlayingPlayer(): Boolean {
        // After a 210104 completion event this returns false even if the camera still reports
        // running, until startPlayer clears the flag.
        if (isPlayingFinished) {
            return false
        }
        // state 4 means the player is currently playing
        return player != null && player?.queryCurrentCameraState() == RemoMediaConstans.MEDIA_PLAYER_RUNNING
    }

    override fun pausePlayer() {
        if (isPlayErrorState()) {
            return
        }
        UnitTest.logWarn("****后台测试*************** RemoPlayer pause() ")
        player?.pause()
    }

    override fun playerState(): Int {
        val state = player?.queryCurrentCameraState()
        Logger.info("RemoPlayer playerState() = $state")
        // A null player yields 0, not a null state.
        return state ?: 0

    }

    @Throws(IOException::class)
    override fun prepareAsyncPlayer() {
        Logger.debug("RemoPlayer prepareAsyncPlayer()")
        // Behaves exactly like preparePlayer: both call prepare(2) and then mark prepared.
        player?.prepare(2)
        prepared = true
    }

    @Throws(IOException::class)
    override fun preparePlayer() {
        Logger.debug("RemoPlayer prepare()")
        player?.prepare(2)
        prepared = true
    }

    fun preparedReady(): Boolean {
        return prepared
    }

    override fun releasePlayer() {
        Logger.debug("RemoPlayer release()")
        player?.release()
        prepared = false
        configReady = false
        isStarted = false
        // Dropping the reference turns every later player?. call into a no-op.
        player = null
    }

    fun reload() {
        val state = player?.queryCurrentCameraState()
        // The player is reset only when its state is ERROR or IDLE; other states and a null player
        // leave it alone, while reloadStream resets unconditionally.
        val isNeedReset = (state != null && state == RemoMediaConstans.MEDIA_PLAYER_ERROR) || (state != null && state == RemoMediaConstans.MEDIA_PLAYER_IDLE)
        if (isNeedReset) {
            player?.reset()
        }
    }

    fun reloadStream() {
        player?.let {
            it.reset()
        }
    }

    /**
     * Unlike releasePlayer, this keeps the player instance and only clears the three lifecycle
     * flags.
     */
    override fun resetPlayer() {
        Logger.debug("RemoPlayer reset()")
        player?.reset()
        prepared = false
        configReady = false
        isStarted = false
    }

    fun restoreStateFlag() {
        mediaError = false
    }

    override fun seekToPlayer(pos: Int, isNewVideo: Boolean) {
        var pos = pos
        Logger.debug("后台测试   视频拉流   视频解码###视频渲染    *********** seekTo  pos =$pos , isNewVideo =$isNewVideo")

        if (isPlayErrorState()) {
            return
        }
        // The position is recorded before branching, so a new-video seek to 0 or 1 still updates
        // currentPosition even though nothing is sent.
        currentPosition = pos
        if (isNewVideo) {
            // For a new video, only positions above 1 are passed on as the seek state.
            if (pos > 1) {
                player?.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_SET_SEEKTO_STATE, pos)
            }
        } else if (isNewVideo && pos == 0) {
            return
        } else {
            // Within the same video, a seek to 0 is sent as 10, for example seekToPlayer(0, false)
            // sends 10 while currentPosition stays 0.
            if (pos == 0) {
                pos = 10
            }
            UnitTest.logTest("*****后台测试    视频拉流   视频解码###视频渲染  SeekTo时间 发送成功 pos =$pos , isNewVideo $isNewVideo")

            // Buffered audio is cleared before the new seek target is sent.
            player?.clearAudioData()
            player?.setMediaPlayerAttrVal(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_VAL_PLAY_SEEKTO, pos)
        }
    }

    override fun sendError(groupId: Int, eventId: Int, ext1: Int, ext2: Int) {
        Logger.logTag("9999999999", "RemoPlay sendError  eventId=$eventId   ,  ext1 =$ext1   ,  ext2 =$ext2")
        // Only this group and event pair sets the error flag; any other error is only logged.
        if (groupId == 2100
                && eventId == 210091) {
            runState = eventId
            mediaError = true
        }
    }

    override fun sendInfo(groupId: Int, eventId: Int, ext1: Int, ext2: Int) {
        Logger.logTag("9999999999", "RemoPlay  sendInfo  eventId=$eventId   ,  ext1 =$ext1   ,  ext2 =$ext2")
    }

    override fun sendMessage(groupId: Int, eventId: Int, ext1: Int, ext2: Int) {
        when (groupId) {
            2100 -> {
                // Every group-2100 event becomes the runState, and 210005 additionally posts
                // 810003 on the KCP event channel.
                runState = eventId
                if (eventId == 210005) {
                    LiveEventBus.getInstance().getChannel("LIVE_BUS_EVENT_KCP_EVENT", Int::class.java).post(810003)
                }
            }
            2101 -> {
                when (eventId) {
                    210104 -> {
                        // The flag makes completion fire once per play; startPlayer clears it for
                        // the next run.
                        if (!isPlayingFinished) {
                            UnitTest.logTemp("RemoPlay $time 解码播放完成  MESSAGE_CODEC_HANDLER_COMPLETE  eventId=$eventId   ,  ext1 =$ext1   ,  ext2 =$ext2")
                            isPlayingFinished = true
                            if (this.onCompletionListener != null) {
                                onCompletionListener?.onCompletion(this)
                            }
                        }
                    }
                    210105 -> {
                        // For event 210105, ext1 is taken as the current playback position.
                        currentPosition = ext1
                        if (isDebug)
                            UnitTest.logTest("后台测试  APP获取PTS  =$currentPosition")
                    }
                }
            }
            3101 -> {
                Logger.verbose("999999999999   RemoPlayer KCP 事件 eventId=$eventId , ext1 =$ext1   , ext2 =$ext2")
            }
        }
    }

    override fun setDurationPlayer(duration: Int) {
        this.duration = duration
        Logger.debug("RemoPlayer setDurationPlayer = $duration")
    }

    override fun setOnPlayerCompletionListener(listener: PlayerListener.OnCompletionListener) {
        this.onCompletionListener = listener
    }

    override fun setOnPlayerErrorListener(listener: PlayerListener.OnErrorListener) {

    }

    override fun setOnPlayerInfoListener(listener: PlayerListener.OnInfoListener) {

    }

    var onPreparedListener: PlayerListener.OnPreparedListener? = null

    override fun setOnPlayerPreparedListener(listener: PlayerListener.OnPreparedListener) {
        this.onPreparedListener = listener
    }

    override fun setOnPlayerSeekCompleteListener(listener: PlayerListener.OnSeekCompleteListener) {

    }

    override fun setOnPlayerVideoSizeChangedListener(listener: PlayerListener.OnVideoSizeChangedListener) {}

    override fun setOtherValue(value: String) {
        // A non-empty value only triggers the update and is logged; the address written is always
        // AppConfig2.host.
        if (!TextUtils.isEmpty(value)) {
            Logger.info("RemoPlayer SERVER_IP$value")
            player?.let {
                it.setMediaPlayerAttrString(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_STRING_SERVER_IP, AppConfig2.host)
            }
        }
    }

    fun setPrepareState(preparedStatus: Boolean) {
        // Lets callers set the prepared flag directly, without calling prepare on the player.
        prepared = preparedStatus
    }

    override fun setRemoPlayerInterface(listener: PlayerInterface) {
        this.mRemoMediaListener = listener
        Logger.debug(" mRemoMediaListener   设置监听成功   ")
    }

    override fun setShowDisplayPlayer(sh: SurfaceHolder) {
        Logger.info("RemoPlayer setDisplay")
        player?.setDisplay(sh)
    }

    @Throws(IOException::class)
    override fun setSourcePlayer(path: String) {
        player?.setMediaPlayerAttrString(RemoMediaConstans.REMO_MEDIA_PLAYER_ATTR_STRING_PLAY_FILE_NAME, path)
    }

    override fun setSurfacePlayer(surface: Surface) {
        Logger.info("RemoPlayer setDisplayOpGL")
        player?.setDisplayOpGL(surface)
    }

    var isPlayingFinished = false
    override fun startPlayer() {
        if (isPlayErrorState()) {
            return
        }
        UnitTest.logWarn("****后台测试*************** RemoPlayer startPlayer()")
        // Clearing the finished flag before starting lets isPlayingPlayer report running again and
        // allows the next completion event through.
        isPlayingFinished = false
        player?.start()
        isStarted = true
    }

    override fun stopPlayer() {
        Logger.info("RemoPlayer stop()")
        // Stopping leaves prepared, configReady and isStarted unchanged.
        player?.stop()
    }

}
