/*
 * Serializable description of one directory: its path, its object, picture, video and starred
 * counts, and four string fields named UTC, MAC, sd_cid and sd_sn. Every getter and setter only
 * reads or writes its field, and toString prints all nine data fields.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import java.io.Serializable;

/**
 * 服务器上的目录信息
 */
public class AlbumInfo implements Serializable {

    private static final long serialVersionUID = -1296752274301671941L;

    private String path;
    /**
     * The counts are independent ints that all start at 0; nothing here checks that obj_cnt equals
     * picture_cnt plus video_cnt or that star_cnt fits within them.
     */
    private int obj_cnt;
    private int picture_cnt;
    private int video_cnt;
    private int star_cnt;
    /**
     * UTC is kept as a String and never parsed here, so any format check falls to the code that
     * reads it.
     */
    private String UTC;
    private String MAC;
    /**
     * sd_cid and sd_sn are stored as opaque strings, null until set.
     */
    private String sd_cid;
    private String sd_sn;

    public String getMAC() {
        return MAC;
    }

    public int getObj_cnt() {
        return obj_cnt;
    }

    public String getPath() {
        return path;
    }

    public int getPicture_cnt() {
        return picture_cnt;
    }

    public String getSd_cid() {
        return sd_cid;
    }

    public String getSd_sn() {
        return sd_sn;
    }

    public int getStar_cnt() {
        return star_cnt;
    }

    public String getUTC() {
        return UTC;
    }

    public int getVideo_cnt() {
        return video_cnt;
    }

    public void setMAC(String MAC) {
        this.MAC = MAC;
    }

    public void setObj_cnt(int obj_cnt) {
        this.obj_cnt = obj_cnt;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPicture_cnt(int picture_cnt) {
        this.picture_cnt = picture_cnt;
    }

    public void setSd_cid(String sd_cid) {
        this.sd_cid = sd_cid;
    }

    public void setSd_sn(String sd_sn) {
        this.sd_sn = sd_sn;
    }

    public void setStar_cnt(int star_cnt) {
        this.star_cnt = star_cnt;
    }

    public void setUTC(String UTC) {
        this.UTC = UTC;
    }

    public void setVideo_cnt(int video_cnt) {
        this.video_cnt = video_cnt;
    }

    @Override
    public String toString() {
        return "AlbumInfo{" +
                "path='" + path + '\'' +
                ", obj_cnt=" + obj_cnt +
                ", picture_cnt=" + picture_cnt +
                ", video_cnt=" + video_cnt +
                ", star_cnt=" + star_cnt +
                ", UTC='" + UTC + '\'' +
                ", MAC='" + MAC + '\'' +
                ", sd_cid='" + sd_cid + '\'' +
                ", sd_sn='" + sd_sn + '\'' +
                '}';
    }
}
