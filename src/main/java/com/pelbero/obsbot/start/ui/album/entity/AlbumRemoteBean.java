/*
 * Serializable record of one remote media file: path, duration, times, size, dimensions, frame
 * rate, codec, lrv_size, picture fields, type, cloud and star flags, and a group count. It
 * implements Comparable so lists of these can be sorted by creation time, and every other member
 * is a plain field accessor. No serialVersionUID is declared, so the JVM derives one from the
 * class shape, and any change to the fields alters it.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import java.io.Serializable;

/**
 * 获取到远端相册实体类
 */
public class AlbumRemoteBean implements Serializable, Comparable<AlbumRemoteBean> {
    private String path;
    private int duration;
    private long ctime;
    private long mtime;
    private long size;
    private int width;
    private int height;
    private int framerate;
    private String codec;
    private long lrv_size;
    /**
     * has_pic, pic_path and pic_count are set independently; nothing here makes pic_count zero or
     * pic_path null when has_pic is false.
     */
    private boolean has_pic;
    private String pic_path;
    private int pic_count;
    private String type;
    private boolean cloud;
    private boolean star;
    private int group_count;

    /**
     * Orders by ctime ascending and looks at nothing else: ctime 100 against 250 gives diff -150
     * and returns -1, so the older file sorts first. Equal ctime returns 0, so a stable sort keeps
     * their input order, and a TreeSet or TreeMap using this ordering treats two files with the
     * same ctime as one entry.
     */
    @Override
    public int compareTo(AlbumRemoteBean o) {
        // Mapping the long difference to -1, 0 or 1 avoids narrowing it to int, where a gap above
        // 2147483647 would wrap around to the wrong sign.
        long diff = ctime - o.ctime;
        if (diff > 0) {
            return 1;
        } else if (diff == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    public String getCodec() {
        return codec;
    }

    public long getCtime() {
        return ctime;
    }

    public int getDuration() {
        return duration;
    }

    public int getFramerate() {
        return framerate;
    }

    public int getGroup_count() {
        return group_count;
    }

    public int getHeight() {
        return height;
    }

    public long getLrv_size() {
        return lrv_size;
    }

    public long getMtime() {
        return mtime;
    }

    public String getPath() {
        return path;
    }

    public int getPic_count() {
        return pic_count;
    }

    public String getPic_path() {
        return pic_path;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCloud() {
        return cloud;
    }

    public boolean isHas_pic() {
        return has_pic;
    }

    public boolean isStar() {
        return star;
    }

    public void setCloud(boolean cloud) {
        this.cloud = cloud;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setGroup_count(int group_count) {
        this.group_count = group_count;
    }

    public void setHas_pic(boolean has_pic) {
        this.has_pic = has_pic;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLrv_size(long lrv_size) {
        this.lrv_size = lrv_size;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPic_count(int pic_count) {
        this.pic_count = pic_count;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "AlbumRemoteBean{" +
                "path='" + path + '\'' +
                ", duration=" + duration +
                ", ctime=" + ctime +
                ", mtime=" + mtime +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                ", framerate=" + framerate +
                ", codec='" + codec + '\'' +
                ", lrv_size=" + lrv_size +
                ", has_pic=" + has_pic +
                ", pic_path='" + pic_path + '\'' +
                ", pic_count=" + pic_count +
                ", type='" + type + '\'' +
                ", cloud=" + cloud +
                ", star=" + star +
                ", group_count=" + group_count +
                '}';
    }
}
