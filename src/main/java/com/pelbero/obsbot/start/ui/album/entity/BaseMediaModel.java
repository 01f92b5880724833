/*
 * Serializable base class that carries per-item playback display state: full-screen, picture mode,
 * a finished flag and the current duration. Subclasses can reach the protected fields directly,
 * and stateRestore returns them to their starting values.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import java.io.Serializable;

/**
 * @描述 提取和视频播放详情相关的状态
 */
public class BaseMediaModel implements Serializable {
    /**
     * Starts true, unlike the other flags, and stateRestore sets it back to true.
     */
    protected boolean lastIndex0Playing = true;
    protected boolean videoPicMode = false;
    protected boolean isScreenFullMode = false;
    //记录播放结束的数据
    protected boolean playFinish = false;
    //记录当前播放时视频的时长
    protected int currentVideoDuration;
    /**
     * Private, so subclasses go through the accessors; stateRestore leaves this field and
     * isVertical unchanged, so download and orientation state survive a reset.
     */
    private boolean hadDownloadLocal;
    private boolean isVertical;


    public int getCurrentVideoDuration() {
        return currentVideoDuration;
    }

    public boolean isHadDownloadLocal() {
        return hadDownloadLocal;
    }

    public boolean isLastIndex0Playing() {
        return lastIndex0Playing;
    }

    public boolean isPlayFinish() {
        return playFinish;
    }

    public boolean isScreenFullMode() {
        return isScreenFullMode;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public boolean isVideoPicMode() {
        return videoPicMode;
    }

    public void setCurrentVideoDuration(int currentVideoDuration) {
        this.currentVideoDuration = currentVideoDuration;
    }

    public void setHadDownloadLocal(boolean hadDownloadLocal) {
        this.hadDownloadLocal = hadDownloadLocal;
    }

    public void setLastIndex0Playing(boolean lastIndex0Playing) {
        this.lastIndex0Playing = lastIndex0Playing;
    }

    public void setPlayFinish(boolean playFinish) {
        this.playFinish = playFinish;
    }

    public void setScreenFullMode(boolean screenFullMode) {
        isScreenFullMode = screenFullMode;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public void setVideoPicMode(boolean videoPicMode) {
        this.videoPicMode = videoPicMode;
    }

    /**
     * Resets the five protected fields to their declared defaults, with currentVideoDuration set
     * to 0, so afterwards they read as on a new instance.
     */
    public void stateRestore() {
        lastIndex0Playing = true;
        videoPicMode = false;
        isScreenFullMode = false;
        currentVideoDuration = 0;
        playFinish = false;
    }
}
