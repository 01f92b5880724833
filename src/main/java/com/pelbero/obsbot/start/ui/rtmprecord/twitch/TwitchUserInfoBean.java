/*
 * Serializable profile details for a user: nickname, picture, title and timezone, each a nullable
 * string with a plain getter and setter. Nothing is validated or derived; toString prints the four
 * values in that order.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.twitch;

import java.io.Serializable;

public class TwitchUserInfoBean implements Serializable {
    private static final long serialVersionUID = 2224857995328455168L;
    private    String nickname ;
    /**
     * Picture holds whatever string was set, with no format check.
     */
    private    String picture;
    private    String title ;
    /**
     * Timezone is free text; nothing here parses it, so callers convert it themselves.
     */
    private    String timezone ;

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
        return "TwitchUserInfoBean{" +
                "nickname='" + nickname + '\'' +
                ", picture='" + picture + '\'' +
                ", title='" + title + '\'' +
                ", timezone='" + timezone + '\'' +
                '}';
    }
}
