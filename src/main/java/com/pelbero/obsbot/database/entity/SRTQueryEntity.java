/*
 * Room row recording an SRT query result: a generated id, a timestamp, the user id, two SRT flags
 * and the connection pattern string.
 */
package com.pelbero.obsbot.database.entity;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Keep
@Entity(tableName = "SRTQueryEntity")
public class SRTQueryEntity implements Serializable {
    /**
     * A key of 0 counts as unset for Room's autoGenerate, so each insert of a fresh object gets a
     * new id from SQLite.
     */
    @PrimaryKey(autoGenerate = true)
    long srtId =  0;
    private long timestamp = 0;
    private String userId;
    /**
     * Both booleans default to false when an object is built without setters.
     */
    private boolean srt_open_permission;
    private boolean srt_open_state;
    private String open_pattern;//连接方式（caller | listener)

    public String getOpen_pattern() {
        return open_pattern;
    }

    public long getSrtId() {
        return srtId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isSrt_open_permission() {
        return srt_open_permission;
    }

    public boolean isSrt_open_state() {
        return srt_open_state;
    }

    /**
     * Stores any string without checking it, including null.
     */
    public void setOpen_pattern(String open_pattern) {
        this.open_pattern = open_pattern;
    }

    public void setSrtId(long srtId) {
        this.srtId = srtId;
    }

    public void setSrt_open_permission(boolean srt_open_permission) {
        this.srt_open_permission = srt_open_permission;
    }

    public void setSrt_open_state(boolean srt_open_state) {
        this.srt_open_state = srt_open_state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
