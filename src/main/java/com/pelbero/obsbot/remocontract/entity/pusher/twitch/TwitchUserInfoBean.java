/*
 * Serializable data holder for four user-profile strings, nickname, picture, title and timezone,
 * each with a plain getter and setter and no checks.
 */
package com.pelbero.obsbot.remocontract.entity.pusher.twitch;

import java.io.Serializable;

public class TwitchUserInfoBean implements Serializable {
    private static final long serialVersionUID = 2224857995328455168L;

    /**
     * title : 待机画面
     * timezone : 201912250043
     */

    private String nickname;
    private String picture;
    private String title;
    /**
     * Kept as raw text and never parsed or validated here, whatever its format; the sample above
     * is a string of digits.
     */
    private String timezone;

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTitle() {
        return title;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Each string is printed between single quotes, so unset fields show as 'null'.
        return "TwitchUserInfoBean{" +
                "nickname='" + nickname + '\'' +
                ", picture='" + picture + '\'' +
                ", title='" + title + '\'' +
                ", timezone='" + timezone + '\'' +
                '}';
    }
}
