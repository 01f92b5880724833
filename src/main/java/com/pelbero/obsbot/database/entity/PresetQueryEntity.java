/*
 * Room row recording a preset query: a generated id, a timestamp that defaults to 0, and the user
 * id it belongs to.
 */
package com.pelbero.obsbot.database.entity;

import androidx.annotation.Keep;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Keep
@Entity(tableName = "PresetQueryEntity")
public class PresetQueryEntity implements Serializable {
    /**
     * Room treats a long key of 0 as unset on insert, so SQLite assigns a new id. After the insert
     * the stored row carries a positive value.
     */
    @PrimaryKey(autoGenerate = true)
    long srtId =  0;
    private long timestamp = 0;
    /**
     * Has no default, so it is null until set, and the column then stores NULL.
     */
    private String userId;

    public long getSrtId() {
        return srtId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setSrtId(long srtId) {
        this.srtId = srtId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
