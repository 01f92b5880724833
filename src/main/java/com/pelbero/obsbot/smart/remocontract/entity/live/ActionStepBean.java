/*
 * Serializable settings for one live-streaming step. They cover resolution, push URL, bitrate and
 * minimum bitrate, frame rate, mirror, orientation and keep-record flags, platform, title and two
 * drawable resource ids. The class has no logic beyond plain accessors, a -1 starting value for
 * actionType, and the null-to-empty rule in getPlatform.
 */
package com.pelbero.obsbot.smart.remocontract.entity.live;

import androidx.annotation.DrawableRes;

import java.io.Serializable;

public class ActionStepBean implements Serializable {
    /**
     * A fixed serial version lets stored or passed instances still deserialize after compatible
     * field changes. Changing this value makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 5082894202505926522L;

    /**
     * Starts at -1 instead of Java's default 0, so callers see -1 until setActionType is called.
     */
    private int actionType = -1;
    private int width;
    private int height;
    private String liveUrl;
    private int videoBitrate;
    private int minVideoBitrate;
    private int videoFps;
    private boolean encoderMirror;
    private boolean isVertical = false;
    private boolean isKeepRecordLive;
    private String platform;
    private String title;
    /**
     * Both icon fields carry Android drawable resource ids. The annotation lets lint flag plain
     * ints passed where a drawable id is expected.
     */
    @DrawableRes
    private int livePushIcon;
    @DrawableRes
    private int rtmpBtnIcon;

    public int getActionType() {
        return actionType;
    }

    public int getHeight() {
        return height;
    }

    public int getLivePushIcon() {
        return livePushIcon;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public int getMinVideoBitrate() {
        return minVideoBitrate;
    }

    /**
     * Never returns null: an unset platform comes back as an empty string. liveUrl and title have
     * no such guard and can return null.
     */
    public String getPlatform() {
        return platform == null ? "" : platform;
    }

    public int getRtmpBtnIcon() {
        return rtmpBtnIcon;
    }

    public String getTitle() {
        return title;
    }

    public int getVideoBitrate() {
        return videoBitrate;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public int getWidth() {
        return width;
    }

    public boolean isEncoderMirror() {
        return encoderMirror;
    }

    public boolean isKeepRecordLive() {
        return isKeepRecordLive;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setEncoderMirror(boolean encoderMirror) {
        this.encoderMirror = encoderMirror;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The boolean setters drop the "is" prefix but still write the isKeepRecordLive and isVertical
     * fields.
     */
    public void setKeepRecordLive(boolean keepRecordLive) {
        isKeepRecordLive = keepRecordLive;
    }

    public void setLivePushIcon(@DrawableRes int livePushIcon) {
        this.livePushIcon = livePushIcon;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setMinVideoBitrate(int minVideoBitrate) {
        this.minVideoBitrate = minVideoBitrate;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setRtmpBtnIcon(@DrawableRes int rtmpBtnIcon) {
        this.rtmpBtnIcon = rtmpBtnIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public void setVideoBitrate(int videoBitrate) {
        this.videoBitrate = videoBitrate;
    }

    public void setVideoFps(int videoFps) {
        this.videoFps = videoFps;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Prints the raw platform field, so an unset platform appears as null here, even though
     * getPlatform returns an empty string. isVertical is not included.
     */
    @Override
    public String toString() {
        return "ActionStepBean{" +
                "actionType=" + actionType +
                ", width=" + width +
                ", height=" + height +
                ", liveUrl='" + liveUrl + '\'' +
                ", videoBitrate=" + videoBitrate +
                ", minVideoBitrate=" + minVideoBitrate +
                ", videoFps=" + videoFps +
                ", encoderMirror=" + encoderMirror +
                ", isKeepRecordLive=" + isKeepRecordLive +
                ", platform='" + platform + '\'' +
                ", livePushIcon=" + livePushIcon +
                ", rtmpBtnIcon=" + rtmpBtnIcon +
                ", title='" + title + '\'' +
                '}';
    }
}
