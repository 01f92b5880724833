/*
 * Holds descriptive details of a YouTube live stream as plain string fields that callers fill
 * through setters, read through getters and print whole through toString. Field and accessor names
 * keep their underscore form (frame_rate, getFrame_rate), and nothing in the class validates or
 * converts any value.
 */
package com.pelbero.obsbot.remocontract.entity.pusher.youtube;

import java.io.Serializable;

public class YoutubeInfo implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized instances stay readable across rebuilds, as long as
     * the field set stays compatible.
     */
    private static final long serialVersionUID = 6688435668193613058L;

    private String nickname;
    private String picture;
    private String title;
    private String resolution;
    /**
     * Frame rate is kept as a string, like resolution, so no numeric check or parsing happens
     * here.
     */
    private String frame_rate;
    private String projection;
    private String privacy;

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

    /**
     * Every field is printed, and string concatenation renders an unset field as the word null
     * rather than failing.
     */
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
