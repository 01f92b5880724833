/*
 * Describes one platform channel's push state: platform, action, add time, RTMP URL, user and
 * session ids, and a showFail flag. Identity is platform, RTMP URL and user id only. Two reports
 * for the same channel with different actions or times therefore count as the same entry in sets
 * and in List.contains. RequestQueryPushStatus holds a list of these.
 */
package com.pelbero.obsbot.start.ui.rtmprecord.multiplatform;

import com.pelbero.obsbot.remocontract.entity.login.ErrorCodeBack;

import java.util.Objects;

public class LiveMultiPlatformResponse extends ErrorCodeBack {
    /**
     * Appends the inherited error code and message after this class's own fields, reading them
     * through the ErrorCodeBack getters.
     */
    @Override
    public String toString() {
        return "LiveMultiPlatformResponse{" +
                "platform='" + platform + '\'' +
                ", action='" + action + '\'' +
                ", addTime=" + addTime +
                ", rtmp_url='" + rtmp_url + '\'' +
                ", user_id='" + user_id + '\'' +
                ", session_id='" + session_id + '\'' +
                ", showFail=" + showFail +
                ", error_code='" + getError_code() + '\'' +
                ", error_msg='" + getError_msg() + '\'' +
                '}';
    }

    private String platform;
    private String action;
    private long addTime;
    private String rtmp_url;
    private String user_id;
    private String session_id;
    /**
     * Package-private, so classes in this package may set it directly. It defaults to false and is
     * not part of equality.
     */
    boolean showFail;

    /**
     * Only the platform is set here, and every other field stays null, 0 or false until its setter
     * runs.
     */
    public LiveMultiPlatformResponse(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getRtmp_url() {
        return rtmp_url;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }


    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public boolean isShowFail() {
        return showFail;
    }


    public void setShowFail(boolean showFail) {
        this.showFail = showFail;
    }

    /**
     * Uses getClass, so a subclass never equals this class. Null fields match other nulls through
     * Objects.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        LiveMultiPlatformResponse that = (LiveMultiPlatformResponse) obj;
        return Objects.equals(platform, that.platform) &&
                Objects.equals(rtmp_url, that.rtmp_url) &&
                Objects.equals(user_id, that.user_id);
    }

    /**
     * Built from the same three fields as equals. Objects.hash accepts nulls, so a report with
     * only a platform set still hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(platform, rtmp_url, user_id);
    }



}
