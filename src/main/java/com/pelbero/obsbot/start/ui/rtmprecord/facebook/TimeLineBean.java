/*
 * Serializable holder for five text values, picture, name, title, cover and privacy, with plain
 * getters and setters and a toString that prints all five.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.facebook;

import java.io.Serializable;

public class TimeLineBean implements Serializable {

    private static final long serialVersionUID = -236656816724815821L;

    private String picture;
    private String name;
    private String title;
    private String cover;
    private String privacy;


    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getPrivacy() {
        return privacy;
    }

    public String getTitle() {
        return title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "TimeLineBean{" +
                "picture='" + picture + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", cover='" + cover + '\'' +
                ", privacy='" + privacy + '\'' +
                '}';
    }
}
