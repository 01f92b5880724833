/*
 * Serializable record of one media item inside a group: path, duration, creation and modification
 * times, size, dimensions, type, cloud and star flags, and a timestamp. Its fields are a subset of
 * AlbumRemoteBean's with timestamp added, but the two classes share no code. No serialVersionUID
 * is declared, so the JVM computes one from the class shape, and adding or removing fields stops
 * older serialized instances from being read.
 */
package com.pelbero.obsbot.start.ui.album.entity;

import java.io.Serializable;

public class AlbumGroupItem implements Serializable {
    private String path;
    /**
     * duration is an int, and this class fixes no unit for it.
     */
    private int duration;
    /**
     * ctime and mtime are long while timestamp is an int, so timestamp can only hold values up to
     * 2147483647; no conversion between them happens here.
     */
    private long ctime;
    private long mtime;
    private long size;
    private int width;
    private int height;
    private String type;
    /**
     * cloud and star default to false until set.
     */
    private boolean cloud;
    private boolean star;
    private int timestamp;

    public long getCtime() {
        return ctime;
    }

    public int getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public long getMtime() {
        return mtime;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public int getTimestamp() {
        return timestamp;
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

    public boolean isStar() {
        return star;
    }

    public void setCloud(boolean cloud) {
        this.cloud = cloud;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMtime(long mtime) {
        this.mtime = mtime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStar(boolean star) {
        this.star = star;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "AlbumGroupItem{" +
                "path='" + path + '\'' +
                ", duration=" + duration +
                ", ctime=" + ctime +
                ", mtime=" + mtime +
                ", size=" + size +
                ", width=" + width +
                ", height=" + height +
                ", type='" + type + '\'' +
                ", cloud=" + cloud +
                ", star=" + star +
                ", timestamp=" + timestamp +
                '}';
    }
}
