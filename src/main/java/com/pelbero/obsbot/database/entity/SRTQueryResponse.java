/*
 * Serializable, cloneable result of an SRT query: one listener config, a list of caller configs,
 * permission and state flags, the connection pattern, and an update timestamp. Equality and
 * hashing cover only the flags and configs, so two responses can count as equal when their pattern
 * or timestamp differ. isListenerMode derives the mode from the pattern string.
 */
package com.pelbero.obsbot.database.entity;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class SRTQueryResponse implements Serializable, Cloneable {
    private long latest_update_timestamp = 0;
    private ConfigSRTBean listener;
    private List<ConfigSRTBean> caller;
    private boolean srt_open_permission;
    private boolean srt_open_state;
    private String open_pattern;//连接方式（caller | listener)

    public SRTQueryResponse() {

    }

    @NonNull
    @Override
    public SRTQueryResponse clone() throws CloneNotSupportedException {
        try {
            SRTQueryResponse clone = (SRTQueryResponse) super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new SRTQueryResponse();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SRTQueryResponse that = (SRTQueryResponse) o;
        // Objects.equals treats two nulls as equal, and on lists it compares them element by
        // element through ConfigSRTBean.equals.
        return srt_open_permission == that.srt_open_permission && srt_open_state == that.srt_open_state && Objects.equals(listener, that.listener) && Objects.equals(caller, that.caller);
    }

    public List<ConfigSRTBean> getCaller() {
        return caller;
    }

    public long getLatest_update_timestamp() {
        return latest_update_timestamp;
    }

    public ConfigSRTBean getListener() {
        return listener;
    }

    public String getOpen_pattern() {
        return open_pattern;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the four fields equals compares, so equal responses get equal hash codes.
        return Objects.hash(listener, srt_open_permission, srt_open_state, caller);
    }

    public boolean isListenerMode() {
        // The case-insensitive match returns true for "listener" or "LISTENER". It returns false
        // for "caller" or a null pattern, because the constant is the receiver.
        return "listener".equalsIgnoreCase(open_pattern);
    }

    public boolean isSrt_open_permission() {
        return srt_open_permission;
    }

    public boolean isSrt_open_state() {
        return srt_open_state;
    }

    public void setCaller(List<ConfigSRTBean> caller) {
        this.caller = caller;
    }

    public void setLatest_update_timestamp(long latest_update_timestamp) {
        this.latest_update_timestamp = latest_update_timestamp;
    }

    public void setListener(ConfigSRTBean listener) {
        this.listener = listener;
    }

    public void setOpen_pattern(String open_pattern) {
        this.open_pattern = open_pattern;
    }

    public void setSrt_open_permission(boolean srt_open_permission) {
        this.srt_open_permission = srt_open_permission;
    }

    public void setSrt_open_state(boolean srt_open_state) {
        this.srt_open_state = srt_open_state;
    }

    @Override
    public String toString() {
        return "SRTQueryResponse{" +
            "listener=" + listener +
            ", caller=" + caller +
            ", srt_open_permission=" + srt_open_permission +
            ", srt_open_state=" + srt_open_state +
            ", open_pattern='" + open_pattern +
            ", latest_update_timestamp=" + latest_update_timestamp +
            '}';
    }
}
