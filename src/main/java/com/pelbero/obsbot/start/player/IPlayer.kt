package com.pelbero.obsbot.start.player

import android.view.Surface
import android.view.SurfaceHolder
import com.pelbero.media.remomediaplayer.RemoMediaConstans
import java.io.IOException

/**
 * BasePlayerManager leaves initConfig, setRemoPlayerInterface, setDurationPlayer and setOtherValue
 * to subclasses and forwards every other call to its player.
 */
interface IPlayer {
    /***
     * 配置播种器
     * @param position Int
     */
    fun initConfig(position: Int)
    fun setRemoPlayerInterface(playerInterface: RemoMediaConstans.PlayerInterface)

    /**
     * 设置路径
     * @param path String
     */
    @Throws(IOException::class)
    fun setSourcePlayer(path: String)

    /**
     * 设置播放器
     * @param sh SurfaceHolder
     */
    fun setShowDisplayPlayer(sh: SurfaceHolder)
    /**
     * Takes a bare Surface instead of a SurfaceHolder.
     */
    fun setSurfacePlayer(surface: Surface)

    /**
     * 准备播放
     */
    @Throws(IOException::class)
    fun preparePlayer()

    /**
     * Declared to throw IOException, like preparePlayer and setSourcePlayer, so callers must
     * handle it.
     */
    @Throws(IOException::class)
    fun prepareAsyncPlayer()
    /**
     * 开始播放
     */
    fun startPlayer()
    /**
     * 暂停播放
     */
    fun pausePlayer()
    /**
     * 释放播放
     */
    fun releasePlayer()
    /**
     * 停止播放
     */
    fun stopPlayer()


    /**
     * 重置
     */
    fun resetPlayer()


    /**
     * 跳转
     * @param pos Int
     */
    fun seekToPlayer(pos: Int,isNewVideo: Boolean)


    /***
     * 获取视频时长
     * @return Int
     */
    fun getDurationPlayer(): Int


    /**
     * 获取当前播放的位置
     * @return Int
     */
    fun getCurrentPositionPlayer(): Int

    /**
     * 拿到当前sessionID
     */
    fun getAudioSessionIdPlayer(): Int

    /**
     * 缓冲百分比
     * @return Int
     */
    fun getBufferPercentagePlayer(): Int

    /**
     * 判断是否在播放
     * @return Boolean
     */
    fun isPlayingPlayer(): Boolean



    /**
     * 告诉外界可以暂停
     * @return Boolean
     */
    fun canPausePlayer(): Boolean

    /**
     * 告诉外界可以跳转
     * @return Boolean
     */
    fun canSeekBackwardPlayer(): Boolean

    /**
     * BasePlayerManager answers true here, as for canPausePlayer and canSeekBackwardPlayer.
     */
    fun canSeekForwardPlayer(): Boolean


    /**
     * 播放器状态
     * @return Int
     */
    fun playerState(): Int
    /**
     * 设置当前时长
     * @param duration Int
     */
    fun setDurationPlayer(duration: Int)

    /**
     * 其他设置
     * @param value String
     */
    fun setOtherValue(value: String)


    /**
     * 准备监听
     * @param listener OnPreparedListener
     */
    fun setOnPlayerPreparedListener(listener: PlayerListener.OnPreparedListener)

    /**
     * In BasePlayerManager these setters drop the listener when no player is set.
     */
    fun setOnPlayerCompletionListener(listener: PlayerListener.OnCompletionListener)

    fun setOnPlayerErrorListener(listener: PlayerListener.OnErrorListener)

    fun setOnPlayerSeekCompleteListener(listener: PlayerListener.OnSeekCompleteListener)

    fun setOnPlayerInfoListener(listener: PlayerListener.OnInfoListener)

    fun setOnPlayerVideoSizeChangedListener(listener: PlayerListener.OnVideoSizeChangedListener)

}
