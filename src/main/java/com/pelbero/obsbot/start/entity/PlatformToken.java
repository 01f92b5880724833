/*
 * Describes one linked platform account: platform, nickname, picture, the platform token, a union
 * id, and expiry and add times. All are strings, stored with no parsing or checks. Setters fill it
 * one field at a time, and QueryPlatformTokenList holds a list of these.
 */
package com.pelbero.obsbot.start.entity;

import java.io.Serializable;

public class PlatformToken implements Serializable {
    private static final long serialVersionUID = -8700671473811288148L;
    private String platform;
    private String nickname;
    private String picture;
    private String platform_token;
    private String union_id;
    /**
     * Both times are plain strings, so checking expiry means the caller must parse them; nothing
     * here does it.
     */
    private String expired_time;
    private String add_time;

    public String getAdd_time() {
        return add_time;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPicture() {
        return picture;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatform_token() {
        return platform_token;
    }

    public String getUnion_id() {
        return union_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatform_token(String platform_token) {
        this.platform_token = platform_token;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    /**
     * Every field appears in the output, the token included, each in single quotes; a null field
     * prints as 'null'.
     */
    @Override
    public String toString() {
        return "PlatformToken{" +
                "platform='" + platform + '\'' +
                ", nickname='" + nickname + '\'' +
                ", picture='" + picture + '\'' +
                ", platform_token='" + platform_token + '\'' +
                ", union_id='" + union_id + '\'' +
                ", expired_time='" + expired_time + '\'' +
                ", add_time='" + add_time + '\'' +
                '}';
    }
}
