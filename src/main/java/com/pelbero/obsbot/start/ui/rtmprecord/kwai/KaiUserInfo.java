/*
 * Serializable holder of the account profile. KwaiFragment reads it back from PreferenceStore
 * under kwaiUserSaveKey and receives it in showRtmpView. Every field starts null and the getters
 * return values unchanged, so callers check for empty values themselves. The fixed
 * serialVersionUID keeps stored instances readable while the fields stay compatible.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.kwai;

import java.io.Serializable;

/**
 * Kwai account profile as the live service's kuaishou/users answers it: nickname, avatar and the
 * live cover.
 */
public class KaiUserInfo implements Serializable {
    private static final long serialVersionUID = -4571020553519722391L;

    private String nickname;
    private String picture;
    private String cover;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    @Override
    public String toString() {
        return "KaiUserInfo{" +
                "nickname='" + nickname + '\'' +
                ", picture='" + picture + '\'' +
                ", cover='" + cover + '\'' +
                '}';
    }
}
