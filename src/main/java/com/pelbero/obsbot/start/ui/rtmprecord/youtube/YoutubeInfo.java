/*
 * Serializable description of a video stream's presentation: owner nickname and picture, title,
 * and the resolution, frame rate, projection and privacy settings. All seven values are strings
 * held as set, with no parsing or range checks, so numeric settings such as frame rate must be
 * converted by callers. toString lists every field in declaration order.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.youtube;

import java.io.Serializable;

public class YoutubeInfo implements Serializable {
    private static final long serialVersionUID = 6688435668193613058L;
    private     String nickname ;
    private     String picture;
    private     String title ;
    /**
     * Resolution is stored as given; no width or height is split out here.
     */
    private     String resolution;
    /**
     * Frame rate is a string like the rest, so comparing two values compares text, not numbers.
     */
    private     String frame_rate;
    private     String projection;
    /**
     * Privacy is a plain string, with no set of allowed values enforced.
     */
    private     String privacy;

    public String getFrame_rate() {
        return frame_rate;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getProjection() {
        return projection;
    }

    public String getResolution() {
        return resolution;
    }

    public String getTitle() {
        return title;
    }

    public void setFrame_rate(String frame_rate) {
        this.frame_rate = frame_rate;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setProjection(String projection) {
        this.projection = projection;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "YoutubeInfo{" +
                "nickname='" + nickname + '\'' +
                ", picture='" + picture + '\'' +
                ", title='" + title + '\'' +
                ", resolution='" + resolution + '\'' +
                ", frame_rate='" + frame_rate + '\'' +
                ", projection='" + projection + '\'' +
                ", privacy='" + privacy + '\'' +
                '}';
    }
}
