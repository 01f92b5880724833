/*
 * Holds one device's live-start settings: the three boolean flags is_on, is_on_live and
 * is_on_Record, plus device serial, user id, refresh token, RTMP id and URL, platform, a pattern
 * list and a platform index, each with a plain getter and setter. Equality and hashing read only
 * the three flags, so configs for different devices or URLs compare equal whenever their flags
 * match. It extends ErrorCodeBack, so it also carries that class's error fields.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform;

import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;

import java.util.List;
import java.util.Objects;

public class BootUpConfig extends ErrorCodeBack implements Cloneable {
    /**
     * All three default to false, and these are the only fields that equals and hashCode read.
     */
    private boolean is_on, is_on_live, is_on_Record;

    private String device_sn;
    /**
     * Package-private, unlike most fields, so classes in this package can read or write them
     * directly without the setters.
     */
    String name, rtmp_Url;

    private Object refresh_token;
    private String userId;
    private String platform;
    private int rtmp_id;

    private List<String> pattern;

    /**
     * Starts at 0 and plays no part in equality.
     */
    int platformIndex = 0;

    public BootUpConfig() {
        super();
    }

    public String getDevice_sn() {
        return device_sn;
    }

    public void setDevice_sn(String device_sn) {
        this.device_sn = device_sn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(Object refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getRtmp_id() {
        return rtmp_id;
    }

    public void setRtmp_id(int rtmp_id) {
        this.rtmp_id = rtmp_id;
    }

    public String getRtmp_Url() {
        return rtmp_Url;
    }

    public void setRtmp_Url(String rtmp_Url) {
        this.rtmp_Url = rtmp_Url;
    }

    public int getPlatformIndex() {
        return platformIndex;
    }

    public void setPlatformIndex(int platformIndex) {
        this.platformIndex = platformIndex;
    }
    public List<String> getPattern() {
        return pattern;
    }
    public void setPattern(List<String> pattern) {
        this.pattern = pattern;
    }

    public void setPatternContent(List<String> list) {
    }

    public boolean isIs_on() {
        return is_on;
    }

    public void setIs_on(boolean is_on) {
        this.is_on = is_on;
    }

    public boolean isIs_on_Record() {
        return is_on_Record;
    }

    public void setIs_on_Record(boolean is_on_Record) {
        this.is_on_Record = is_on_Record;
    }

    public boolean isIs_on_live() {
        return is_on_live;
    }

    public void setIs_on_live(boolean is_on_live) {
        this.is_on_live = is_on_live;
    }


    /**
     * Uses getClass rather than instanceof, so a subclass instance never equals a BootUpConfig.
     * Every field other than the three flags is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BootUpConfig that = (BootUpConfig) obj;
        return is_on == that.is_on &&
                is_on_Record == that.is_on_Record &&
                is_on_live == that.is_on_live;
    }

    /**
     * Hashes the same three flags that equals compares, so equal objects always share a hash. For
     * example, two configs with only is_on true hash the same whatever their device_sn.
     */
    @Override
    public int hashCode() {
        return Objects.hash(is_on, is_on_Record, is_on_live);
    }
}
