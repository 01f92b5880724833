/*
 * Serializable result of a preset query: the latest update timestamp, a user id, an SRT id and the
 * list of preset config beans. Callers read and replace the fields through plain getters and
 * setters.
 */
package com.pelbero.obsbot.database.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PresetQueryResponse implements Serializable {
    long latest_update_timestamp = 0;
    String userId = "";
    long srtId;
    /**
     * Starts as an empty list, so the getter returns non-null unless a caller passes null to the
     * setter.
     */
    private ArrayList<ConfigPresetBean> config_list = new ArrayList<>();

    public PresetQueryResponse() {

    }

    public long getLatest_update_timestamp() {
        return latest_update_timestamp;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this response.
     */
    public ArrayList<ConfigPresetBean> getPresetConfigList() {
        return config_list;
    }

    public long getSrtId() {
        return srtId;
    }

    public String getUserId() {
        return userId;
    }

    public void setLatest_update_timestamp(long latest_update_timestamp) {
        this.latest_update_timestamp = latest_update_timestamp;
    }

    /**
     * Stores the given reference as is. A null list is accepted and later returned by the getter.
     */
    public void setPresetConfigList(ArrayList<ConfigPresetBean> config_list) {
        this.config_list = config_list;
    }

    public void setSrtId(long srtId) {
        this.srtId = srtId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "PresetQueryResponse{" +
            "latest_update_timestamp=" + latest_update_timestamp +
            ", userId='" + userId + '\'' +
            ", srtId=" + srtId +
            ", config_list=" + config_list +
            '}';
    }
}
